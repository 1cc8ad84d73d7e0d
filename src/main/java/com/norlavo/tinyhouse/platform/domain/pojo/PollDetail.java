/*
 * Records one vote in a poll topic: the topic id, the chosen topic-estate link, the voting user,
 * the visitor's MAC and IP strings and the vote time. It does not implement Serializable, so Java
 * serialization of an instance throws NotSerializableException.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.util.Date;

/**
 * 投票详情(PollDetail)实体类
 *
 */
public class PollDetail{


    private Integer pollDetailId; /*自增id*/

    /**
     * pollTopicEstateRefId and pollTopicId are stored separately, so one vote carries both the
     * chosen link and its topic, and nothing here checks that they agree.
     */
    private Integer pollTopicEstateRefId; /*专题楼盘关联id*/

    private Integer userId; /*用户id*/

    private String visitMac; /*mac地址*/

    private Integer pollTopicId;/*专题ID*/

    private String visitIp;/*用户ip*/

    private Date pollTime;


    public Integer getPollDetailId() {
        return pollDetailId;
    }

    public void setPollDetailId(Integer pollDetailId) {
        this.pollDetailId = pollDetailId;
    }

    public Integer getPollTopicEstateRefId() {
        return pollTopicEstateRefId;
    }

    public void setPollTopicEstateRefId(Integer pollTopicEstateRefId) {
        this.pollTopicEstateRefId = pollTopicEstateRefId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getVisitMac() {
        return visitMac;
    }

    public void setVisitMac(String visitMac) {
        this.visitMac = visitMac;
    }

    public Integer getPollTopicId() {
        return pollTopicId;
    }

    public void setPollTopicId(Integer pollTopicId) {
        this.pollTopicId = pollTopicId;
    }

    public String getVisitIp() {
        return visitIp;
    }

    public void setVisitIp(String visitIp) {
        this.visitIp = visitIp;
    }

    public Date getPollTime() {
        return pollTime;
    }

    public void setPollTime(Date pollTime) {
        this.pollTime = pollTime;
    }

    @Override
    public String toString() {
        // Unlike PollActivityDetail, strings print without quotes here, so an empty visitMac shows
        // as blank and a null one as null.
        return "PollDetail {" +
                "pollDetailId=" + pollDetailId +
                ", pollTopicEstateRefId=" + pollTopicEstateRefId +
                ", userId=" + userId +
                ", visitMac=" + visitMac +
                ", pollTopicId=" + pollTopicId +
                ", visitIp=" + visitIp +
                ", pollTime=" + pollTime +
                '}';
    }
}
