/*
 * Holds one poll topic as a plain mutable bean. It carries the topic's own columns (id, name,
 * enabled flag, city area id, term, display state and start time, audit state, create and update
 * times) plus related data set alongside: a city area name, a list of PollTopicEstateRef entries
 * and a CityArea object. There is no logic beyond getters, setters and toString. Every field is a
 * reference type with no initializer, so each starts as null until a caller sets it.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.util.Date;
import java.util.List;

public class PollTopic {

  private Integer pollTopicId;//投票主题ID

  private String pollTopicName;//投票主题名称

  /**
   * A Boolean wrapper, so it can hold null as well as true or false; a test such as if
   * (getActivityFlag()) throws NullPointerException when it is unset.
   */
  private Boolean activityFlag;//启用标记

  private Integer cityAreaId;//城区ID

  /**
   * term, showState and auditState are Integer codes whose allowed values are not defined in this
   * class.
   */
  private Integer term;//期次
  private Integer showState;//展示状态

  private Date showTime;//投票展示开始时间

  private Integer auditState;//审核状态

  private Date createTime;//主题创建时间

  private Date updateTime;//主题更新时间

  /**
   * Held apart from cityArea and cityAreaId; nothing here keeps the three in agreement.
   */
  private String cityAreaName;
  /**
   * The setter stores the given list reference and the getter returns that same list, so a caller
   * adding to or removing from it changes this topic's entries.
   */
  private List<PollTopicEstateRef> pollEstates;
  private CityArea cityArea;

  public String getCityAreaName() {
    return cityAreaName;
  }

  public void setCityAreaName(String cityAreaName) {
    this.cityAreaName = cityAreaName;
  }

  public List<PollTopicEstateRef> getPollEstates() {
    return pollEstates;
  }

  public void setPollEstates(List<PollTopicEstateRef> pollEstates) {
    this.pollEstates = pollEstates;
  }

  public Integer getPollTopicId() {
    return pollTopicId;
  }

  public void setPollTopicId(Integer pollTopicId) {
    this.pollTopicId = pollTopicId;
  }

  public String getPollTopicName() {
    return pollTopicName;
  }

  public void setPollTopicName(String pollTopicName) {
    this.pollTopicName = pollTopicName;
  }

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

  public Integer getTerm() {
    return term;
  }

  public void setTerm(Integer term) {
    this.term = term;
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

  public CityArea getCityArea() {
    return cityArea;
  }

  public void setCityArea(CityArea cityArea) {
    this.cityArea = cityArea;
  }

  @Override
  public String toString() {
    // Prints the estate list through the list's own toString, which calls
    // PollTopicEstateRef.toString for each element; cityArea is left out of the output.
    return "PollTopic{" +
            "pollTopicId=" + pollTopicId +
            ", pollTopicName='" + pollTopicName + '\'' +
            ", activityFlag=" + activityFlag +
            ", cityAreaId=" + cityAreaId +
            ", term=" + term +
            ", showState=" + showState +
            ", showTime=" + showTime +
            ", auditState=" + auditState +
            ", createTime=" + createTime +
            ", updateTime=" + updateTime +
            ", cityAreaName='" + cityAreaName + '\'' +
            ", pollEstates=" + pollEstates +
            '}';
  }
}
