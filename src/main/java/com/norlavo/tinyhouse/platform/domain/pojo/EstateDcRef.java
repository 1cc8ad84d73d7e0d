/*
 * Holds one link between an estate and a developer company as a serializable bean: the link's own
 * id, the two ids it joins, a develop begin and end Date, an Integer develop state, and a
 * sub-developer name and description. Every field is a nullable wrapper or reference that is set
 * and read only through plain accessors, with no checks or defaults, so a new instance has all
 * fields null.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * 楼盘的开发商有可能不止一个<br>
 *
 */
public class EstateDcRef implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = 3750911958748213005L;
	
	/**
	 * 开发商关系ID
	 */
	private Integer estateDcRefId;
	/**
	 * 楼盘id
	 */
	private Integer estateId;
	/**
	 * 开发商id
	 */
	private Integer developCompanyId;
	/**
	 * 开发开始时间
	 */
	private Date developBeginTime;
	/**
	 * 开发结束时间
	 */
	private Date developEndTime;
	/**
	 * 开发状态
	 */
	private Integer developState;
	/**
	 * 子开发商/项目备注描述
	 */
	private String subDevelopCompanyDesc;
	/**
	 * 子开发商/项目名称
	 */
	private String subDevelopCompanyName;
	
	public Integer getEstateDcRefId() {
		return estateDcRefId;
	}
	public void setEstateDcRefId(Integer estateDcRefId) {
		this.estateDcRefId = estateDcRefId;
	}
	public Integer getDevelopCompanyId() {
		return developCompanyId;
	}
	public void setDevelopCompanyId(Integer developCompanyId) {
		this.developCompanyId = developCompanyId;
	}
	public Integer getEstateId() {
		return estateId;
	}
	public void setEstateId(Integer estateId) {
		this.estateId = estateId;
	}
	public Date getDevelopBeginTime() {
		return developBeginTime;
	}
	public void setDevelopBeginTime(Date developBeginTime) {
		this.developBeginTime = developBeginTime;
	}
	public Date getDevelopEndTime() {
		return developEndTime;
	}
	public void setDevelopEndTime(Date developEndTime) {
		this.developEndTime = developEndTime;
	}
	public Integer getDevelopState() {
		return developState;
	}
	public void setDevelopState(Integer developState) {
		this.developState = developState;
	}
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
	@Override
	public String toString() {
		// Fields print in a different order than declared, with developCompanyId before estateId.
		// The two Date values go through Date.toString, so their text follows the JVM default time
		// zone.
		return "EstateDcRef {estateDcRefId=" + estateDcRefId + ", developCompanyId=" + developCompanyId + ", estateId=" + estateId
				+ ", developBeginTime=" + developBeginTime + ", developEndTime=" + developEndTime + ", developState=" + developState
				+ ", subDevelopCompanyDesc=" + subDevelopCompanyDesc + ", subDevelopCompanyName=" + subDevelopCompanyName + "}";
	}
	
}
