/*
 * Carries one topic record as a serializable bean. It holds scalar values for name, description,
 * time window, images, link and state codes. It also holds three ids (city area, estate, house
 * layout) beside objects of the matching types, plus a list of expert comment articles. Every
 * accessor reads or writes one field directly, with no check or default, so each id and its object
 * are set separately and nothing keeps them in step. Wrapper types let any value be null.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class FullInfoTopic implements Serializable {

	/**
	 * Fixed so the serialized form stays stable across builds; changing it makes earlier
	 * serialized instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -1654438987468679793L;

	/**
	 * Paired with the houseLayout field below, but setting this id neither loads nor clears that
	 * object.
	 */
	private Integer fullInfoHouseLayoutId;

	private Integer fullInfoTopicId;

	private String fullInfoTopicName;

	private String fullInfoTopicDesc;

	/**
	 * Begin and end of the topic's time window; no check here that begin comes before end.
	 */
	private Date fullInfoTopicBeginTime;

	/**
	 * The getter returns this same mutable Date rather than a copy, so a caller that changes it
	 * changes this object.
	 */
	private Date fullInfoTopicEndTime;

	/**
	 * 活动标识
	 */
	private Boolean activityFlag;

	/**
	 * 期号
	 */
	private Integer term;

	private String fullInfoTopicImgs;

	private String fullInfoTopicUrl;

	private Integer cityAreaId;

	private Integer fullInfoEstateId;

	/**
	 * Object counterpart of cityAreaId; it stays null unless a caller sets it, even when the id is
	 * present.
	 */
	private CityArea cityArea;

	private Estate fullInfoEstate;

	/**
	 * The setter stores the caller's list reference as is, so later changes to that list show
	 * through this topic.
	 */
	private List<ExpertCommentArticle> expertCommentArticleList;

	private HouseLayout houseLayout;

	/**
	 * State codes are kept as raw Integers whose meanings this class does not define; an unset
	 * code is null, not zero.
	 */
	private Integer showState;

	private Date showTime;

	private Integer auditState;

	private Date createTime;

	private Date updateTime;

	public Integer getShowState() {
		return showState;
	}

	public void setShowState(Integer showState) {
		this.showState = showState;
	}

	public Date getShowTime() {
		return showTime;
	}

	public void setShowTime(Date showTime) {
		this.showTime = showTime;
	}

	public Integer getAuditState() {
		return auditState;
	}

	public void setAuditState(Integer auditState) {
		this.auditState = auditState;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Integer getFullInfoHouseLayoutId() {
		return fullInfoHouseLayoutId;
	}

	public void setFullInfoHouseLayoutId(Integer fullInfoHouseLayoutId) {
		this.fullInfoHouseLayoutId = fullInfoHouseLayoutId;
	}

	public Integer getFullInfoTopicId() {
		return fullInfoTopicId;
	}

	public void setFullInfoTopicId(Integer fullInfoTopicId) {
		this.fullInfoTopicId = fullInfoTopicId;
	}

	public String getFullInfoTopicName() {
		return fullInfoTopicName;
	}

	public void setFullInfoTopicName(String fullInfoTopicName) {
		this.fullInfoTopicName = fullInfoTopicName;
	}

	public String getFullInfoTopicDesc() {
		return fullInfoTopicDesc;
	}

	public void setFullInfoTopicDesc(String fullInfoTopicDesc) {
		this.fullInfoTopicDesc = fullInfoTopicDesc;
	}

	public Date getFullInfoTopicBeginTime() {
		return fullInfoTopicBeginTime;
	}

	public void setFullInfoTopicBeginTime(Date fullInfoTopicBeginTime) {
		this.fullInfoTopicBeginTime = fullInfoTopicBeginTime;
	}

	public Date getFullInfoTopicEndTime() {
		return fullInfoTopicEndTime;
	}

	public void setFullInfoTopicEndTime(Date fullInfoTopicEndTime) {
		this.fullInfoTopicEndTime = fullInfoTopicEndTime;
	}

	/**
	 * Returns the wrapper as stored; using it directly in a condition unboxes it and throws
	 * NullPointerException when the flag was never set.
	 */
	public Boolean getActivityFlag() {
		return activityFlag;
	}

	public void setActivityFlag(Boolean activityFlag) {
		this.activityFlag = activityFlag;
	}

	public Integer getTerm() {
		return term;
	}

	public void setTerm(Integer term) {
		this.term = term;
	}

	public String getFullInfoTopicImgs() {
		return fullInfoTopicImgs;
	}

	public void setFullInfoTopicImgs(String fullInfoTopicImgs) {
		this.fullInfoTopicImgs = fullInfoTopicImgs;
	}

	public String getFullInfoTopicUrl() {
		return fullInfoTopicUrl;
	}

	public void setFullInfoTopicUrl(String fullInfoTopicUrl) {
		this.fullInfoTopicUrl = fullInfoTopicUrl;
	}

	public Integer getCityAreaId() {
		return cityAreaId;
	}

	public void setCityAreaId(Integer cityAreaId) {
		this.cityAreaId = cityAreaId;
	}

	public Integer getFullInfoEstateId() {
		return fullInfoEstateId;
	}

	public void setFullInfoEstateId(Integer fullInfoEstateId) {
		this.fullInfoEstateId = fullInfoEstateId;
	}

	public CityArea getCityArea() {
		return cityArea;
	}

	public void setCityArea(CityArea cityArea) {
		this.cityArea = cityArea;
	}

	public Estate getFullInfoEstate() {
		return fullInfoEstate;
	}

	public void setFullInfoEstate(Estate fullInfoEstate) {
		this.fullInfoEstate = fullInfoEstate;
	}

	public List<ExpertCommentArticle> getExpertCommentArticleList() {
		return expertCommentArticleList;
	}

	public void setExpertCommentArticleList(List<ExpertCommentArticle> expertCommentArticleList) {
		this.expertCommentArticleList = expertCommentArticleList;
	}

	public HouseLayout getHouseLayout() {
		return houseLayout;
	}

	public void setHouseLayout(HouseLayout houseLayout) {
		this.houseLayout = houseLayout;
	}

	@Override
	public String toString() {
		// Builds one line from every field without quoting, so a null name prints as
		// fullInfoTopicName=null. The nested cityArea, fullInfoEstate, houseLayout and each list
		// element add their own toString output. fullInfoHouseLayoutId is printed after
		// fullInfoEstateId rather than in declaration order.
		return "FullInfoTopic {" + "fullInfoTopicId=" + fullInfoTopicId + ", fullInfoTopicName=" + fullInfoTopicName
				+ ", fullInfoTopicDesc=" + fullInfoTopicDesc + ", fullInfoTopicBeginTime=" + fullInfoTopicBeginTime
				+ ", fullInfoTopicEndTime=" + fullInfoTopicEndTime + ", activityFlag=" + activityFlag + ", term=" + term
				+ ", fullInfoTopicImgs=" + fullInfoTopicImgs + ", fullInfoTopicUrl=" + fullInfoTopicUrl + ", cityAreaId="
				+ cityAreaId + ", fullInfoEstateId=" + fullInfoEstateId + ", fullInfoHouseLayoutId="
				+ fullInfoHouseLayoutId + ", showState=" + showState + ", showTime=" + showTime + ", auditState="
				+ auditState + ", createTime=" + createTime + ", updateTime=" + updateTime + ", cityArea=" + cityArea
				+ ", fullInfoEstate=" + fullInfoEstate + ", houseLayout=" + houseLayout + ", expertCommentArticleList="
				+ expertCommentArticleList + "}";
	}

}
