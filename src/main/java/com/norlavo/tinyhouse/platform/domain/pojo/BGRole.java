/*
 * Serializable bean for a back-office role: an id and a name, each with a plain getter and setter.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 后台角色
 */
public class BGRole implements Serializable {

	private static final long serialVersionUID = -1730142987879398416L;

	/**
	 * Integer, so it stays null until set.
	 */
	private Integer roleId;
	private String roleName;

	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

}
