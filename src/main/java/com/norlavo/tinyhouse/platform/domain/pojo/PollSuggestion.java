/*
 * Describes one option of a poll activity: its text, sort position, shown vote count and actual
 * vote count, linked back to the activity by pollActivityId. poll and actualCount are separate
 * fields that this class never reconciles, so either may be set without the other.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

public class PollSuggestion implements Serializable {


    private static final long serialVersionUID = -5709522079675698601L;
    private Integer pollSuggestionId; /*自增id*/

    private Integer pollActivityId; /*成绩活动id*/

    private String pollSuggestion; /*投票建议*/

    /**
     * sort is a nullable Integer; ordering options by it is left to callers, and equal values have
     * no defined order here.
     */
    private Integer sort; /*排序*/

    private Integer poll; /*投票数*/
    /**
     * The boxed counts start as null rather than 0, so arithmetic on getPoll or getActualCount
     * before they are set throws NullPointerException on unboxing.
     */
    private Integer actualCount; /*投票真实值*/

    public Integer getActualCount() {
        return actualCount;
    }

    public void setActualCount(Integer actualCount) {
        this.actualCount = actualCount;
    }

    public Integer getPollSuggestionId() {
        return pollSuggestionId;
    }

    public void setPollSuggestionId(Integer pollSuggestionId) {
        this.pollSuggestionId = pollSuggestionId;
    }

    public Integer getPollActivityId() {
        return pollActivityId;
    }

    public void setPollActivityId(Integer pollActivityId) {
        this.pollActivityId = pollActivityId;
    }

    public String getPollSuggestion() {
        return pollSuggestion;
    }

    public void setPollSuggestion(String pollSuggestion) {
        this.pollSuggestion = pollSuggestion;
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

    @Override
    public String toString() {
        return "PollSuggestion{" +
                "pollSuggestionId=" + pollSuggestionId +
                ", pollActivityId=" + pollActivityId +
                ", pollSuggestion='" + pollSuggestion + '\'' +
                ", sort=" + sort +
                ", poll=" + poll +
                ", actualCount=" + actualCount +
                '}';
    }
}
