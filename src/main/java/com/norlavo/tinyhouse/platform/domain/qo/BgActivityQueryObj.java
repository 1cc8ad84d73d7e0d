/*
 * Carries the filter values that an admin-side activity query is built from: display status,
 * timed-publish flag, delivery area ids and name, poll and evaluation activity ids and names,
 * evaluation term, full-info topic id and a single area id. Each value sits in its own private
 * field, reached only through a plain getter and setter that do no checks, so any field never set
 * stays null. Fields shared with other query objects come from BaseQueryObj, which it extends.
 */
package com.norlavo.tinyhouse.platform.domain.qo;

/**
 *  管理端活动查询对象
 */
public class BgActivityQueryObj extends BaseQueryObj{

    //展示状态
    private Integer showStatus;

    // 是否是定时发布
    private Integer isTimer;

    // 投放区域id
    private String cityAreaIds;

    // 投票活动id
    private Integer pollActivityId;

    // 投票活动名称
    private String pollActivityName;

    // 投放区域名称
    private String cityAreaName;

    // 评测活动id
    private Integer evaluationActivityId;

    // 评测活动名称
    private String evaluationActivityName;

    // 评测活动期
    private Integer evaluationActivityTerm;

    // 全信息话题id
    private Integer fullInfoTopicId;

    // 区域id
    private Integer cityAreaId;

    /**
     * Boxed Integer with no default, so this returns null until the term has been set.
     */
    public Integer getEvaluationActivityTerm() {
        return evaluationActivityTerm;
    }

    public void setEvaluationActivityTerm(Integer evaluationActivityTerm) {
        this.evaluationActivityTerm = evaluationActivityTerm;
    }

    public Integer getEvaluationActivityId() {
        return evaluationActivityId;
    }

    public void setEvaluationActivityId(Integer evaluationActivityId) {
        this.evaluationActivityId = evaluationActivityId;
    }

    public String getEvaluationActivityName() {
        return evaluationActivityName;
    }

    public void setEvaluationActivityName(String evaluationActivityName) {
        this.evaluationActivityName = evaluationActivityName;
    }

    public Integer getFullInfoTopicId() {
        return fullInfoTopicId;
    }

    public void setFullInfoTopicId(Integer fullInfoTopicId) {
        this.fullInfoTopicId = fullInfoTopicId;
    }

    public Integer getPollActivityId() {
        return pollActivityId;
    }

    public void setPollActivityId(Integer pollActivityId) {
        this.pollActivityId = pollActivityId;
    }

    public String getPollActivityName() {
        return pollActivityName;
    }

    public void setPollActivityName(String pollActivityName) {
        this.pollActivityName = pollActivityName;
    }

    public String getCityAreaName() {
        return cityAreaName;
    }

    public void setCityAreaName(String cityAreaName) {
        this.cityAreaName = cityAreaName;
    }

    public Integer getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(Integer showStatus) {
        this.showStatus = showStatus;
    }

    public Integer getCityAreaId() {
        return cityAreaId;
    }

    public void setCityAreaId(Integer cityAreaId) {
        this.cityAreaId = cityAreaId;
    }

    /**
     * Returns the timed-publish flag as an Integer rather than a Boolean, so callers compare
     * numeric values instead of testing it directly.
     */
    public Integer getIsTimer() {
        return isTimer;
    }

    public void setIsTimer(Integer isTimer) {
        this.isTimer = isTimer;
    }

    /**
     * cityAreaIds is one String, separate from the Integer cityAreaId; setting either one never
     * changes the other.
     */
    public String getCityAreaIds() {
        return cityAreaIds;
    }

    public void setCityAreaIds(String cityAreaIds) {
        this.cityAreaIds = cityAreaIds;
    }

    /**
     * Joins the listed fields into one line of text; string concatenation turns any null field
     * into the text null instead of throwing.
     */
    @Override
    public String toString() {
        return "BgActivityQueryObj{" +
                "showStatus=" + showStatus +
                ", isTimer=" + isTimer +
                ", cityAreaIds='" + cityAreaIds + '\'' +
                ", pollActivityId=" + pollActivityId +
                ", pollActivityName=" + pollActivityName +
                ", cityAreaName='" + cityAreaName + '\'' +
                ", evaluationActivityId=" + evaluationActivityId +
                ", evaluationActivityName='" + evaluationActivityName + '\'' +
                '}';
    }
}
