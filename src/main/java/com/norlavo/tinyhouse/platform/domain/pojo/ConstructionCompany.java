/*
 * Serializable bean for a construction company: its id, name and description, plus the id of a row
 * linking it to a building. It has plain accessors and a toString.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 施工单位
 */
public class ConstructionCompany implements Serializable {
	private static final long serialVersionUID = -3498870325988893483L;

	// 施工单位ID
	private Integer constructionCompanyId;

	// 施工单位名称
	private String constructionCompanyName;

	// 施工单位描述
	private String constructionCompanyDesc;

	// 楼盘施工单位对照ID
	private Integer estateCcRefId;


	public Integer getConstructionCompanyId() {
		return constructionCompanyId;
	}

	public void setConstructionCompanyId(Integer constructionCompanyId) {
		this.constructionCompanyId = constructionCompanyId;
	}

	public String getConstructionCompanyName() {
		return constructionCompanyName;
	}

	public void setConstructionCompanyName(String constructionCompanyName) {
		this.constructionCompanyName = constructionCompanyName;
	}

	public String getConstructionCompanyDesc() {
		return constructionCompanyDesc;
	}

	public void setConstructionCompanyDesc(String constructionCompanyDesc) {
		this.constructionCompanyDesc = constructionCompanyDesc;
	}

	/**
	 * estateCcRefId belongs to the building link, not to the company. Two instances with the same
	 * company id can carry different values here.
	 */
	public Integer getEstateCcRefId() {
		return estateCcRefId;
	}

	public void setEstateCcRefId(Integer estateCcRefId) {
		this.estateCcRefId = estateCcRefId;
	}

	/**
	 * Prints id, name and description only. estateCcRefId is not included, so two instances that
	 * differ only in that field print the same.
	 */
	@Override
	public String toString() {
		return "ConstructionCompany {" +
            "constructionCompanyId=" + constructionCompanyId +
            ", constructionCompanyName=" + constructionCompanyName +
            ", constructionCompanyDesc=" + constructionCompanyDesc +
            "}";
	}
}
