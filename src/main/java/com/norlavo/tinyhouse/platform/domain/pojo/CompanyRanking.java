/*
 * Serializable bean for one entry of a company ranking: the company's id and name and its rank,
 * each read and written through a plain getter and setter.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 公司排行
 */
public class CompanyRanking implements Serializable {

	private static final long serialVersionUID = 3889521338961411446L;

	/**
	 * 公司id
	 */
	private Integer companyId;
	/**
	 * 公司名称
	 */
	private String companyName;
	/**
	 * 排名
	 */
	private Integer companySortNum;

	public Integer getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Integer companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * Integer, so it is null when no rank was set, and sorting or unboxing by it must check for
	 * that.
	 */
	public Integer getCompanySortNum() {
		return companySortNum;
	}

	public void setCompanySortNum(Integer companySortNum) {
		this.companySortNum = companySortNum;
	}

}
