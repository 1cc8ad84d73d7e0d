/*
 * Serializable data holder for a topic. It carries a name, description, images string, term, begin
 * and end times, display and audit states, city area and expert comment articles. It also holds an
 * estate and a house layout, each alongside its own separate id. Every getter returns the field as
 * stored and every setter assigns it, with no validation, conversion or copying.
 */
package com.norlavo.tinyhouse.client.ui.found;

import com.norlavo.tinyhouse.platform.domain.pojo.ExpertCommentArticle;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping members changes it, and previously serialized instances can then no longer be read
 * back.
 */
public class _FullInfoTopic implements Serializable {

    private Integer cityAreaId;
    /**
     * The Date fields hold mutable Date objects by reference, so changing a Date after passing it
     * in or reading it out changes the value held here.
     */
    private Date createTime;
    private List<ExpertCommentArticle> expertCommentArticleList;
    /**
     * The estate object and fullInfoEstateId are set independently; nothing here keeps the id
     * equal to the estate's own id.
     */
    private _FullInfoTopicEstate fullInfoEstate;
    private Integer fullInfoEstateId;
    private String fullInfoTopicDesc;
    /**
     * Nothing here checks that the begin time precedes the end time, and either may be null.
     */
    private Date fullInfoTopicBeginTime;
    private Date fullInfoTopicEndTime;
    private Integer fullInfoTopicId;
    private String fullInfoTopicImgs;
    private String fullInfoTopicName;
    private Integer term;
    /**
     * As with the estate, the layout object and fullInfoHouseLayoutId are separate fields that are
     * not kept in sync.
     */
    private HouseLayout houseLayout;
    private Integer fullInfoHouseLayoutId;
    private Integer showState;
    private Date showTime;
    private Integer auditState;
    private Date updateTime;

    /**
     * Boxed Boolean: it stays null until set, and unboxing that null into a boolean throws
     * NullPointerException.
     */
    private Boolean activityFlag;

    public Boolean getActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(Boolean activityFlag) {
        this.activityFlag = activityFlag;
    }

    public Integer getCityAreaId() {
        return cityAreaId;
    }

    public void setCityAreaId(Integer cityAreaId) {
        this.cityAreaId = cityAreaId;
    }

    public _FullInfoTopicEstate getFullInfoEstate() {
        return fullInfoEstate;
    }

    public void setFullInfoEstate(_FullInfoTopicEstate fullInfoEstate) {
        this.fullInfoEstate = fullInfoEstate;
    }

    public Integer getFullInfoEstateId() {
        return fullInfoEstateId;
    }

    public void setFullInfoEstateId(Integer fullInfoEstateId) {
        this.fullInfoEstateId = fullInfoEstateId;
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

    public Integer getFullInfoTopicId() {
        return fullInfoTopicId;
    }

    public void setFullInfoTopicId(Integer fullInfoTopicId) {
        this.fullInfoTopicId = fullInfoTopicId;
    }

    public String getFullInfoTopicImgs() {
        return fullInfoTopicImgs;
    }

    public void setFullInfoTopicImgs(String fullInfoTopicImgs) {
        this.fullInfoTopicImgs = fullInfoTopicImgs;
    }

    public String getFullInfoTopicName() {
        return fullInfoTopicName;
    }

    public void setFullInfoTopicName(String fullInfoTopicName) {
        this.fullInfoTopicName = fullInfoTopicName;
    }

    public Integer getTerm() {
        return term;
    }

    public void setTerm(Integer term) {
        this.term = term;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this object; the
     * setter likewise keeps the caller's list rather than a copy.
     */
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

    public Integer getFullInfoHouseLayoutId() {
        return fullInfoHouseLayoutId;
    }

    public void setFullInfoHouseLayoutId(Integer fullInfoHouseLayoutId) {
        this.fullInfoHouseLayoutId = fullInfoHouseLayoutId;
    }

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
}
