/*
 * Links one estate to a poll topic, with a sort position and vote counts. pollTopicId points back
 * to the topic, and PollTopic.pollEstates holds a list of these entries. Only accessors and
 * toString are defined.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

public class PollTopicEstateRef {
  /**
   * Own row id, distinct from estateId and pollTopicId.
   */
  private Integer pollTopicEstateRefId;
  private Integer estateId;//楼盘
  private Integer sort;//排序
  private Integer poll;//总票数
  private String estateName;
  private Integer pollTopicId;
  /**
   * A count kept separately from poll; nothing in this class derives one from the other.
   */
  private Integer actualCount;

  public Integer getPollTopicEstateRefId() {
    return pollTopicEstateRefId;
  }

  public void setPollTopicEstateRefId(Integer pollTopicEstateRefId) {
    this.pollTopicEstateRefId = pollTopicEstateRefId;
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

  public Integer getPollTopicId() {
    return pollTopicId;
  }

  public void setPollTopicId(Integer pollTopicId) {
    this.pollTopicId = pollTopicId;
  }

  public Integer getActualCount() {
    return actualCount;
  }

  public void setActualCount(Integer actualCount) {
    this.actualCount = actualCount;
  }

  @Override
  public String toString() {
    // estateName is printed without quotes, unlike the name in PollTopic.toString, so an unset
    // name shows as the bare text null.
    return "PollTopicEstateRef {" +
            "pollTopicEstateRefId=" + pollTopicEstateRefId +
            ", estateId=" + estateId +
            ", sort=" + sort +
            ", poll=" + poll +
            ", estateName=" + estateName +
            ", pollTopicId=" + pollTopicId +
            ", actualCount=" + actualCount +
            '}';
  }

}
