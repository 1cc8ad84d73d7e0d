/*
 * Serializable bean for a developer company: its id, name and description, one sub-developer name
 * and description, and the id of a row linking it to a building. It has plain accessors and a
 * toString, and every field starts null.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 开发商实体
 */
public class DevelopCompany implements Serializable {
	private static final long serialVersionUID = -6514701743603940680L;

	// 开发商ID
	private Integer developCompanyId;

	// 开发商名称
	private String developCompanyName;

	// 开发商描述
	private String developCompanyDesc;

	//子开发商描述
	private String subDevelopCompanyDesc;

	//子开发商名称
	private String subDevelopCompanyName;

	// 楼盘开发商对照ID
	private Integer estateDcRefId;

	public Integer getDevelopCompanyId() {
		return developCompanyId;
	}

	public void setDevelopCompanyId(Integer developCompanyId) {
		this.developCompanyId = developCompanyId;
	}

	public String getDevelopCompanyName() {
		return developCompanyName;
	}

	public void setDevelopCompanyName(String developCompanyName) {
		this.developCompanyName = developCompanyName;
	}

	public String getDevelopCompanyDesc() {
		return developCompanyDesc;
	}

	public void setDevelopCompanyDesc(String developCompanyDesc) {
		this.developCompanyDesc = developCompanyDesc;
	}

	/**
	 * The sub-developer fields sit on the same object as the main developer's, so one instance
	 * holds at most one sub-developer name and description.
	 */
	public String getSubDevelopCompanyDesc() {
		return subDevelopCompanyDesc;
	}

	public void setSubDevelopCompanyDesc(String subDevelopCompanyDesc) {
		this.subDevelopCompanyDesc = subDevelopCompanyDesc;
	}

	public String getSubDevelopCompanyName() {
		return subDevelopCompanyName;
	}

	public void setSubDevelopCompanyName(String subDevelopCompanyName) {
		this.subDevelopCompanyName = subDevelopCompanyName;
	}

	/**
	 * estateDcRefId belongs to the building link, not to the developer. The same developer id can
	 * appear with different values here.
	 */
	public Integer getEstateDcRefId() {
		return estateDcRefId;
	}

	public void setEstateDcRefId(Integer estateDcRefId) {
		this.estateDcRefId = estateDcRefId;
	}

	/**
	 * Prints the five company fields in declaration order and leaves out estateDcRefId. Null
	 * values print as null.
	 */
	@Override
	public String toString() {
		return "DevelopCompany {" +
            "developCompanyId=" + developCompanyId +
            ", developCompanyName=" + developCompanyName +
            ", developCompanyDesc=" + developCompanyDesc +
            ", subDevelopCompanyDesc=" + subDevelopCompanyDesc +
            ", subDevelopCompanyName=" + subDevelopCompanyName +
            "}";
	}
}
