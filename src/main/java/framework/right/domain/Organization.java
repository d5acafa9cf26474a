/*
 * Adds to the inherited organization fields a nature string and the set of stations that belong to
 * the organization. The set is loaded lazily, and it is the inverse side of the
 * Station.organization association.
 */
package framework.right.domain;

import framework.right.domain.base.AbstractOrganization;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * 机构管理
 */
@Entity
@Table(name = "SECURITY_ORGANIZATION")
public class Organization extends AbstractOrganization implements Serializable {
	private static final long serialVersionUID = -8059596616496284093L;

	/**
	 * mappedBy makes Station's organization field the owner of the link, so adding a station to
	 * this set alone writes no foreign key. Cascade applies only to persist, so merges and deletes
	 * do not reach the stations.
	 */
	@OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.PERSIST, mappedBy = "organization")
	private Set<Station> stations = new HashSet<Station>();

	private String nature;

	public Set<Station> getStations() {
		return stations;
	}

	public void setStations(Set<Station> stations) {
		this.stations = stations;
	}
	
	public String getNature() {
		return nature;
	}

	public void setNature(String nature) {
		this.nature = nature;
	}

}
