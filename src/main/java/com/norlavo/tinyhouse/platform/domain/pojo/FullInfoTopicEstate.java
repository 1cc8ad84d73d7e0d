/*
 * Pairs a topic id with an estate id under its own ref id, adding a sort value, poll and the
 * estate name; each accessor reads or writes one field directly with no validation.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

public class FullInfoTopicEstate implements Serializable {
	private static final long serialVersionUID = 475946081356174541L;

	private Integer fullInfoTopicEstateRefId;

	private Integer fullInfoTopicId;

	private Integer estateId;

	/**
	 * This class applies no ordering by sort, and sort may be null.
	 */
	private Integer sort;

	private Integer poll;

	/**
	 * estateName sits beside estateId and is not looked up from it, so the two can disagree if
	 * only one is set.
	 */
	private String estateName;// 楼盘名

	public Integer getFullInfoTopicEstateRefId() {
		return fullInfoTopicEstateRefId;
	}

	public void setFullInfoTopicEstateRefId(Integer fullInfoTopicEstateRefId) {
		this.fullInfoTopicEstateRefId = fullInfoTopicEstateRefId;
	}

	public Integer getFullInfoTopicId() {
		return fullInfoTopicId;
	}

	public void setFullInfoTopicId(Integer fullInfoTopicId) {
		this.fullInfoTopicId = fullInfoTopicId;
	}

	public Integer getEstateId() {
		return estateId;
	}

	public void setEstateId(Integer estateId) {
		this.estateId = estateId;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public Integer getPoll() {
		return poll;
	}

	public void setPoll(Integer poll) {
		this.poll = poll;
	}

	public String getEstateName() {
		return estateName;
	}

	public void setEstateName(String estateName) {
		this.estateName = estateName;
	}

	@Override
	public String toString() {
		// Prints every field unquoted; for example estateId 5 with no name gives "estateId=5,
		// sort=..., estateName=null".
		return "FullInfoTopicEstate {" + "fullInfoTopicEstateRefId=" + fullInfoTopicEstateRefId + ", fullInfoTopicId="
				+ fullInfoTopicId + ", estateId=" + estateId + ", sort=" + sort + ", poll=" + poll + ", estateName="
				+ estateName + "}";
	}
}
