/*
 * Records one vote in a poll activity: which activity and which PollSuggestion were chosen, the
 * voting user, the visitor's MAC and IP strings and the vote time. pollActivityId and
 * pollSuggestionId are bare ids matching PollActivity and PollSuggestion, and this class does not
 * check that the suggestion belongs to the activity. It has only plain accessors and a toString.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * (PollActivityDetail)实体类
 *
 */
public class PollActivityDetail implements Serializable {
    private static final long serialVersionUID = 4643562803693638293L;

    private Integer pollDetailId; /*自增id*/

    private Integer pollActivityId; /*成绩活动id*/

    private Integer pollSuggestionId; /*成绩建议id*/

    /**
     * userId, visitMac and visitIP are all nullable, and nothing here requires any of them to be
     * present.
     */
    private Integer userId; /*用户id*/

    private String visitMac; /*mac地址*/

    /**
     * The field is named visitIP here but visitIp in PollDetail, so code that copies values
     * between the two classes by property name must map this pair by hand.
     */
    private String visitIP; /*用户ip*/

    private Date pollTime; /*投票时间*/


    public Integer getPollDetailId() {
        return pollDetailId;
    }

    public void setPollDetailId(Integer pollDetailId) {
        this.pollDetailId = pollDetailId;
    }

    public Integer getPollActivityId() {
        return pollActivityId;
    }

    public void setPollActivityId(Integer pollActivityId) {
        this.pollActivityId = pollActivityId;
    }

    public Integer getPollSuggestionId() {
        return pollSuggestionId;
    }

    public void setPollSuggestionId(Integer pollSuggestionId) {
        this.pollSuggestionId = pollSuggestionId;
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

    public String getVisitIP() {
        return visitIP;
    }

    public void setVisitIP(String visitIP) {
        this.visitIP = visitIP;
    }

    public Date getPollTime() {
        return pollTime;
    }

    public void setPollTime(Date pollTime) {
        this.pollTime = pollTime;
    }

    @Override
    public String toString() {
        return "PollActivityDetail{" +
                "pollDetailId=" + pollDetailId +
                ", pollActivityId=" + pollActivityId +
                ", pollSuggestionId=" + pollSuggestionId +
                ", userId=" + userId +
                ", visitMac='" + visitMac + '\'' +
                ", visitIP='" + visitIP + '\'' +
                ", pollTime=" + pollTime +
                '}';
    }
}
