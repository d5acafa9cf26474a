/*
 * Station entity whose initProperty fills defaults before the first save and returns the same
 * instance for chaining.
 */
package framework.right.domain;

import framework.right.domain.base.AbstractStation;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.apache.commons.lang.StringUtils;

/**
 * 岗位
 */
@Entity
@Table(name = "SECURITY_STATION")
public class Station extends AbstractStation implements Serializable {
	private static final long serialVersionUID = 8712449348249983444L;
	
	/**
	 * 初始化属性
	 */
	public Station initProperty() {		
		if (this.getEnabled() == null) {
			this.setEnabled(true);
		}
		if (this.getIsSystem() == null) {
			this.setIsSystem(false);
		}
		if (this.getOrderNo() == null) {
			this.setOrderNo(0);
		}
		// Name and description are copied from the station spec only when they are null or "", so
		// any values already set are kept.
		if (this.getStationSpec() != null) {
			if(StringUtils.isEmpty(this.getName())) {
				this.setName(this.getStationSpec().getName());
			}
			if(StringUtils.isEmpty(this.getDescription())) {
				this.setDescription(this.getStationSpec().getDescription());
			}
		}
        // Both timestamps are reset on every call, so calling this on a station that was loaded
        // from the database also overwrites its original recordDate.
        this.setRecordDate(new Date());
        this.setModifyDate(new Date());

        return this;
    }

}
