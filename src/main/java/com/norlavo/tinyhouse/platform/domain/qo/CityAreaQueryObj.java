/*
 * Holds the filters for looking up city areas: one area id, a parent id, and three Boolean options
 * for top-level areas, linking surrounding areas and display status. It extends BaseQueryObj and
 * also declares Serializable with its own serial version id.
 */
package com.norlavo.tinyhouse.platform.domain.qo;

import java.io.Serializable;

public class CityAreaQueryObj extends BaseQueryObj implements Serializable{

    private static final long serialVersionUID = -653638925254484222L;

    private Integer cityAreaId;

    private Boolean isTop; //是否是城市顶层

    private Boolean isContainAroundCityArea; // 是否需要关联周边城市

    private Boolean isShow;//是否展示

    private Integer parentId;  //父城市id

    /**
     * The Boolean fields have no default, so each of these three getters returns null until its
     * setter has run.
     */
    public Boolean getIsTop() {
        return isTop;
    }

    /**
     * Assigns the field without a this prefix; this works because the parameter name top differs
     * from the field name isTop.
     */
    public void setIsTop(Boolean top) {
        isTop = top;
    }

    public Boolean getIsContainAroundCityArea() {
        return isContainAroundCityArea;
    }

    public void setIsContainAroundCityArea(Boolean containAroundCityArea) {
        isContainAroundCityArea = containAroundCityArea;
    }

    public Boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(Boolean show) {
        isShow = show;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public Integer getCityAreaId() {
        return cityAreaId;
    }

    public void setCityAreaId(Integer cityAreaId) {
        this.cityAreaId = cityAreaId;
    }


    @Override
    public String toString() {
        return "CityAreaQueryObj{" +
                "cityAreaId=" + cityAreaId +
                ", isTop=" + isTop +
                ", isContainAroundCityArea=" + isContainAroundCityArea +
                ", isShow=" + isShow +
                ", parentId=" + parentId +
                '}';
    }
}
