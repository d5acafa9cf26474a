/*
 * Adds a TENANT column to PermissionEntity; the static TENANT holds the property name as a string.
 * Its partitionFilter condition is the bare token ` $Tenant$ `, and realFilter only rewrites
 * `.dataOwner #`, so that token passes through it unchanged.
 */
package framework.right.domain.base.impl;

import framework.right.domain.base.IPermissionTenantEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.Filter;
import org.hibernate.annotations.FilterDef;
import org.hibernate.annotations.Filters;

/**
 * 用于系统资源授权机制的带租户的抽象实体。
 */
@MappedSuperclass
@FilterDef(name="partitionFilter") 
@Filters( { 
	@Filter(name="partitionFilter",condition=" $Tenant$ ")
}) 
public class PermissionTenantEntity extends PermissionEntity implements Serializable,IPermissionTenantEntity  {
	   public static String TENANT="tenant";
	   @Column(name="TENANT")
	   public String tenant = null;
	   public PermissionTenantEntity(){
		   
	   }
	   
	   @Override
	   public String getTenant() {
		return tenant;
	   }

	   @Override
	   public void setTenant(String tenant) {
		this.tenant = tenant;
	   }
}
