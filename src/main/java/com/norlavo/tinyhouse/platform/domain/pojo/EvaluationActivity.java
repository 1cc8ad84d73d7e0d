/*
 * Describes one home-buying evaluation activity: its name, term number, city area, description,
 * display state, push time, home-page flag, status and a sort string. Besides these fields it can
 * carry the linked city area and three lists of related items: estates, house layouts and expert
 * articles. Each of these may be null when it has not been loaded. The three String constants name
 * the kinds of related item and match the value noted beside each list. toString prints the fields
 * and the three lists, but not cityArea.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 买房测评活动
 */
public class EvaluationActivity implements Serializable {
	private static final long serialVersionUID = -3723769986897762591L;
	/**
	 * The kind codes are Strings, not ints, so a numeric kind value must be converted before it is
	 * compared with them.
	 */
	public static final String ARTICLE = "3";
    public static final String ESTATE = "1";
    public static final String HOUSELAYOUT = "2";

    private Integer evaluationActivityId;//买房测评活动id
    private String evaluationActivityName;//买房测评活动名称
    /**
     * The id form of the cityArea object below. The two are set separately, so they can disagree
     * if only one of them is updated.
     */
    private Integer cityAreaId;//城市级别ID
    private Integer evaluationActivityTerm;//活动期数
    private String evaluationActivityDesc;//活动描述
    private Integer showState;//展示状态
    /**
     * showTime and createTime are separate Date fields. Their getters return the stored instances,
     * so changing a returned Date changes this object.
     */
    private Date showTime;//推送时间
    private Integer isHomeDisplay;//首页展示状态
    private Date createTime;//创建时间
    /* 活动状态 */
    private Integer activityStatus;

    /* 活动推荐楼盘排序 */
    private String activityLayoutSort;

    private CityArea cityArea;
    /**
     * The three lists are independent, and an activity may fill any of them. Each getter returns
     * the stored list itself, so changes made through it alter this object.
     */
    private List<Estate> relationEstates; //     取值1
    private List<HouseLayout> relationHouseLayouts; //取值2
    private List<ExpertCommentArticle> relationArticles;//取值3

    
    public CityArea getCityArea() {
		return cityArea;
	}

	public void setCityArea(CityArea cityArea) {
		this.cityArea = cityArea;
	}

	public List<Estate> getRelationEstates() {
        return relationEstates;
    }

    public void setRelationEstates(List<Estate> relationEstates) {
        this.relationEstates = relationEstates;
    }

    public List<HouseLayout> getRelationHouseLayouts() {
        return relationHouseLayouts;
    }

    public void setRelationHouseLayouts(List<HouseLayout> relationHouseLayouts) {
        this.relationHouseLayouts = relationHouseLayouts;
    }

	public List<ExpertCommentArticle> getRelationArticles() {
		return relationArticles;
	}

	public void setRelationArticles(List<ExpertCommentArticle> relationArticles) {
		this.relationArticles = relationArticles;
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

    public Integer getCityAreaId() {
        return cityAreaId;
    }

    public void setCityAreaId(Integer cityAreaId) {
        this.cityAreaId = cityAreaId;
    }

    public Integer getEvaluationActivityTerm() {
        return evaluationActivityTerm;
    }

    public void setEvaluationActivityTerm(Integer evaluationActivityTerm) {
        this.evaluationActivityTerm = evaluationActivityTerm;
    }

    public String getEvaluationActivityDesc() {
        return evaluationActivityDesc;
    }

    public void setEvaluationActivityDesc(String evaluationActivityDesc) {
        this.evaluationActivityDesc = evaluationActivityDesc;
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

    public Integer getIsHomeDisplay() {
        return isHomeDisplay;
    }

    public void setIsHomeDisplay(Integer isHomeDisplay) {
        this.isHomeDisplay = isHomeDisplay;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(Integer activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getActivityLayoutSort() {
        return activityLayoutSort;
    }

    public void setActivityLayoutSort(String activityLayoutSort) {
        this.activityLayoutSort = activityLayoutSort;
    }

    /**
     * Each list is printed through its own toString, so the toString output of every linked
     * element appears inside the quotes. A null list prints as null.
     */
    @Override
    public String toString() {
        return "EvaluationActivity{" +
                "evaluationActivityId=" + evaluationActivityId +
                ", evaluationActivityName='" + evaluationActivityName + '\'' +
                ", cityAreaId=" + cityAreaId +
                ", evaluationActivityTerm=" + evaluationActivityTerm +
                ", evaluationActivityDesc='" + evaluationActivityDesc + '\'' +
                ", showState=" + showState +
                ", showTime=" + showTime +
                ", isHomeDisplay=" + isHomeDisplay +
                ", createTime=" + createTime +
                ", activityStatus=" + activityStatus +
                ", activityLayoutSort='" + activityLayoutSort + '\'' +
                ", relationEstates='" + relationEstates + '\'' +
                ", relationHouseLayouts='" + relationHouseLayouts + '\'' +
                ", relationArticles='" + relationArticles + '\'' +
                '}';
    }
}
