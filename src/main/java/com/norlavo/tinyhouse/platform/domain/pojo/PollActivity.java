/*
 * Describes one poll activity for a city area and term: its name, description, display state and
 * time, creation time and poll status. It also carries its list of PollSuggestion options and the
 * city area name, so one instance can hold an activity together with all its choices. The getter
 * returns the stored list itself and the setter stores the given list, so changes made through
 * either reference show in both.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class PollActivity  implements Serializable {


    private static final long serialVersionUID = -1371583354636440221L;
    private Integer pollActivityId; /*自增id*/

    private String pollActivityName; /*成绩活动名称*/

    private String pollActivityDesc; /*成绩活动描述*/

    private Integer cityAreaId; /*城市区域id*/

    /**
     * The term is a plain Integer with no range or uniqueness check in this class.
     */
    private Integer term; /*期数*/

    /**
     * showState and pollActivityStatus are separate Integer codes; neither is derived from the
     * other or from showTime.
     */
    private Integer showState; /*展示状态*/

    private Date showTime; /*展示时间*/

    private Date createTime; /*创建时间*/

    private Integer pollActivityStatus; /*投票状态*/

    /**
     * These are the options for this activity; the list is null until setPollSuggestions is
     * called, and each PollSuggestion repeats the activity id in its own pollActivityId field.
     */
    private List<PollSuggestion> pollSuggestions;

    private String cityAreaName;

    public List<PollSuggestion> getPollSuggestions() {
        return pollSuggestions;
    }

    public String getCityAreaName() {
        return cityAreaName;
    }

    public void setCityAreaName(String cityAreaName) {
        this.cityAreaName = cityAreaName;
    }

    public void setPollSuggestions(List<PollSuggestion> pollSuggestions) {
        this.pollSuggestions = pollSuggestions;
    }

    public Integer getPollActivityStatus() {
        return pollActivityStatus;
    }

    public void setPollActivityStatus(Integer pollActivityStatus) {
        this.pollActivityStatus = pollActivityStatus;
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

    public String getPollActivityDesc() {
        return pollActivityDesc;
    }

    public void setPollActivityDesc(String pollActivityDesc) {
        this.pollActivityDesc = pollActivityDesc;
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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // pollSuggestions prints through List.toString, so each option's PollSuggestion.toString
        // appears inline, and a null list prints as null.
        return "PollActivity{" +
                "pollActivityId=" + pollActivityId +
                ", pollActivityName='" + pollActivityName + '\'' +
                ", pollActivityDesc='" + pollActivityDesc + '\'' +
                ", cityAreaId=" + cityAreaId +
                ", term=" + term +
                ", showState=" + showState +
                ", showTime=" + showTime +
                ", createTime=" + createTime +
                ", pollActivityStatus=" + pollActivityStatus +
                ", pollSuggestions=" + pollSuggestions +
                '}';
    }
}
