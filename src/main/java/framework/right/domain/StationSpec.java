/*
 * Station spec entity with two named lookups that both return only enabled specs. One matches name
 * with like, so the caller supplies the wildcards. The other compares the organization field with
 * :orgId. initProperty sets the defaults and returns this.
 */
package framework.right.domain;

import framework.right.domain.base.AbstractStationSpec;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * 岗位规格
 */
@Entity
@Table(name = "SECURITY_STATION_SPEC")
@NamedQueries(value = {
	@NamedQuery(name = "stationSpecDAO.getStationSpecListByName",
			query = "from StationSpec s where s.name like :name " +
					"and s.enabled = true"),
	@NamedQuery(name = "stationSpecDAO.getStationSpecListByOrgId",
			query = "from StationSpec s where s.organization = :orgId " +
					"and s.enabled = true")
})
public class StationSpec extends AbstractStationSpec implements Serializable {

	private static final long serialVersionUID = 8922855018963087893L;
	/**
	 * 初始化属性
	 */
	public StationSpec initProperty() {		
		// Only null values get defaults, so enabled is set to true and orderNo to 0, while an
		// explicit false or another order number is left as it is.
		if (this.getEnabled() == null) {
			this.setEnabled(true);
		}
		if (this.getOrderNo() == null) {
			this.setOrderNo(0);
		}
        // Both dates are set on each call, so reusing this on an existing spec also moves its
        // recordDate forward.
        this.setRecordDate(new Date());
        this.setModifyDate(new Date());

        return this;
    }
}
