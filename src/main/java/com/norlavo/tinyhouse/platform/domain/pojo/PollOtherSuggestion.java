/*
 * Holds one free-text suggestion entered for a poll activity, together with the activity's id and
 * name and an Integer user mark. The activity name is a stored copy beside the id, so it is only
 * as current as the code that set it. Only plain accessors and a toString are provided.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * (PollOtherSuggestion)实体类
 *
 */
public class PollOtherSuggestion implements Serializable {


    private static final long serialVersionUID = -7076678412688997017L;
    private Integer otherSuggestionId; /*自增id*/

    /**
     * The suggestion is free text with no length or content check here.
     */
    private String otherSuggestion; /*其它建议*/

    private Integer pollActivityId; /*成绩活动id*/

    private String pollActivityName;/*投票活动名称*/

    /**
     * userMark is an Integer whose values this class does not define, and it is not included in
     * toString.
     */
    private Integer userMark; /*用户标识*/

    public Integer getUserMark() {
        return userMark;
    }

    public void setUserMark(Integer userMark) {
        this.userMark = userMark;
    }

    public String getPollActivityName() {
        return pollActivityName;
    }

    public void setPollActivityName(String pollActivityName) {
        this.pollActivityName = pollActivityName;
    }

    public Integer getOtherSuggestionId() {
        return otherSuggestionId;
    }

    public void setOtherSuggestionId(Integer otherSuggestionId) {
        this.otherSuggestionId = otherSuggestionId;
    }

    public String getOtherSuggestion() {
        return otherSuggestion;
    }

    public void setOtherSuggestion(String otherSuggestion) {
        this.otherSuggestion = otherSuggestion;
    }

    public Integer getPollActivityId() {
        return pollActivityId;
    }

    public void setPollActivityId(Integer pollActivityId) {
        this.pollActivityId = pollActivityId;
    }

    @Override
    public String toString() {
        return "PollOtherSuggestion{" +
                "otherSuggestionId=" + otherSuggestionId +
                ", otherSuggestion='" + otherSuggestion + '\'' +
                ", pollActivityId=" + pollActivityId +
                ", pollActivityName='" + pollActivityName + '\'' +
                '}';
    }
}
