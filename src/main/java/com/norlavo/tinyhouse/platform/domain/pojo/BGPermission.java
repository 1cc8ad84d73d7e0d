/*
 * Serializable permission record holding ids (permissionId, permUpId, roleId, treeCode), a name, a
 * URL and a dependent URL, a note, integer codes for type, use, display and switch, a nullable
 * isParent flag and an attached BGRole. Every method is a plain getter, setter or toString, and
 * nothing here validates or links the values.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * @description: 权限
 */
public class BGPermission implements Serializable {

	/**
	 * Fixed serialVersionUID keeps previously serialized permissions readable; changing it makes
	 * them fail to deserialize.
	 */
	private static final long serialVersionUID = -6425417970025097618L;
	private Integer permissionId;
	private Integer permUpId;
	private Integer permType;
	private String permName;
	private String permUrl;
	private String dependentUrl;
	private Integer permUse;
	private Integer permDisplay;
	private String permNote;
	private Integer permSwitch;
	private Integer treeCode;
	/**
	 * Boxed Boolean, so it may be null when unset; the accessors are named getIsParent and
	 * setIsParent, so bean tools see the property as isParent.
	 */
	private Boolean isParent;
	/**
	 * The role object and roleId are set independently; setting one does not update the other.
	 */
	private BGRole bgRole;
	private Integer roleId;
	
	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	public BGRole getBgRole() {
		return bgRole;
	}

	public void setBgRole(BGRole bgRole) {
		this.bgRole = bgRole;
	}

	public Boolean getIsParent() {
		return isParent;
	}
	
	public void setIsParent(Boolean isParent) {
		this.isParent = isParent;
	}
	
	public Integer getPermissionId() {
		return this.permissionId;
	}

	public void setPermissionId(Integer permissionId) {
		this.permissionId = permissionId;
	}

	public Integer getPermUpId() {
		return this.permUpId;
	}

	public void setPermUpId(Integer permUpId) {
		this.permUpId = permUpId;
	}

	public Integer getPermType() {
		return this.permType;
	}

	public void setPermType(Integer permType) {
		this.permType = permType;
	}

	public String getPermName() {
		return this.permName;
	}

	public void setPermName(String permName) {
		this.permName = permName;
	}

	public String getPermUrl() {
		return this.permUrl;
	}

	public void setPermUrl(String permUrl) {
		this.permUrl = permUrl;
	}

	public String getDependentUrl() {
		return this.dependentUrl;
	}

	public void setDependentUrl(String dependentUrl) {
		this.dependentUrl = dependentUrl;
	}

	public Integer getPermUse() {
		return this.permUse;
	}

	public void setPermUse(Integer permUse) {
		this.permUse = permUse;
	}

	public Integer getPermDisplay() {
		return this.permDisplay;
	}

	public void setPermDisplay(Integer permDisplay) {
		this.permDisplay = permDisplay;
	}

	public String getPermNote() {
		return this.permNote;
	}

	public void setPermNote(String permNote) {
		this.permNote = permNote;
	}

	public Integer getPermSwitch() {
		return this.permSwitch;
	}

	public void setPermSwitch(Integer PermSwitch) {
		this.permSwitch = PermSwitch;
	}

	public Integer getTreeCode() {
		return this.treeCode;
	}

	public void setTreeCode(Integer treeCode) {
		this.treeCode = treeCode;
	}

	@Override
	public String toString() {
		// Prints every field except bgRole and quotes the strings, so a null string shows as
		// 'null' in quotes.
		return "BGPermission{" +
				"permissionId=" + permissionId +
				", permUpId=" + permUpId +
				", permType=" + permType +
				", permName='" + permName + '\'' +
				", permUrl='" + permUrl + '\'' +
				", dependentUrl='" + dependentUrl + '\'' +
				", permUse=" + permUse +
				", permDisplay=" + permDisplay +
				", permNote='" + permNote + '\'' +
				", permSwitch=" + permSwitch +
				", treeCode=" + treeCode +
				", isParent=" + isParent +
				", roleId=" + roleId +
				'}';
	}
}
