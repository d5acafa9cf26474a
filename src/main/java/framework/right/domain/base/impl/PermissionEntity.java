/*
 * Mapped superclass giving subclass entities a dataOwner text column and a non-persisted user
 * view. When partitionFilter is enabled, its condition reaches the SQL as `<alias>.dataOwner #`,
 * which LayerResourceIntercepter.realFilter replaces with LIKE tests;
 * installDataOwner4LayerResource fills the column before flush.
 */
package framework.right.domain.base.impl;

import framework.right.domain.base.IPermissionEntity;
import framework.right.utils.IUserView;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

import org.hibernate.annotations.Filter;
import org.hibernate.annotations.FilterDef;
import org.hibernate.annotations.Filters;

/**
 * 用于系统资源授权机制的抽象实体。
 */
@MappedSuperclass
@FilterDef(name="partitionFilter") 
@Filters( { 
	@Filter(name="partitionFilter",condition="dataOwner #")
}) 
public class PermissionEntity implements Serializable,IPermissionEntity  {
	
	   // Holds comma-separated permission tokens, capped at 4000 characters by the mapping.
	   @Column(length = 4000)
	   public String dataOwner = null; //数据拥有者集合
	   @Transient
	   public IUserView userView = null; //登录用户信息
	   public PermissionEntity(){
		   
	   }
	   @Override
	   public String getDataOwner() {
			return dataOwner;
	   }
	   @Override
	   public void setDataOwner(String dataOwner) {
			this.dataOwner = dataOwner;
	   }
	   public IUserView getUserView() {
		   return userView;
	   }

	   public void setUserView(IUserView userView) {
				this.userView = userView;
	   }

}
