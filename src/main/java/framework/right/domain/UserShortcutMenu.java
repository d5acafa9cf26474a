/*
 * Records one shortcut menu entry per row of SECURITY_USER_SHORTCUT_MENU. Each entry ties an
 * account and a business system, both held as plain id strings, to a menu reached through a lazy
 * reference.
 */
package framework.right.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 用户快捷菜单
 */
@Entity
@Table(name = "SECURITY_USER_SHORTCUT_MENU")
public class UserShortcutMenu implements Serializable {
	private static final long serialVersionUID = 5207839413565298412L;

	/**
	 * 快捷菜单标识
	 */
	@Id
	@GenericGenerator(name = "id-generator", strategy = "uuid")
	@GeneratedValue(generator = "id-generator", strategy = GenerationType.IDENTITY)
	private String id;
	/**
	 * 帐号标识
	 */
	@Column(name = "ACCOUNT_ID")
	private String accountId;
	/**
	 * 业务系统标识
	 */
	@Column(name = "BUSINESS_SYSTEM_ID")
	private String businessSystemId;
	/**
	 * 菜单
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "MENU_ID")
	private Menu menu;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * accountId and businessSystemId are bare strings, so reading them triggers no join or lookup;
	 * filtering on them compares ids.
	 */
	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getBusinessSystemId() {
		return businessSystemId;
	}

	public void setBusinessSystemId(String businessSystemId) {
		this.businessSystemId = businessSystemId;
	}

	/**
	 * menu is lazy, so reading its properties needs an open persistence session, or the proxy
	 * fails to initialize.
	 */
	public Menu getMenu() {
		return menu;
	}

	public void setMenu(Menu menu) {
		this.menu = menu;
	}
}
