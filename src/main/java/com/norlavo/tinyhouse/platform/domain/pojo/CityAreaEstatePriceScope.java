/*
 * Holds one snapshot of a city area's price-change bands: five numeric band values, the time they
 * were collected, a display state and the area name. It is a serializable bean with plain
 * accessors and a toString, and every field starts null. Nothing here computes or checks the band
 * values; they are only stored and returned.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * 城市区域实时均价涨跌区间段实体
 *
 */
public class CityAreaEstatePriceScope implements Serializable {   

    // 城市区域实时涨跌区间段Id 
    private Integer priceScopeId;
     
    // 城市区域id 
    private Integer cityAreaId;
    
    // 一 
    private Double priceScopeOne;
    
    // 二 
    private Double priceScopeTwo; 

    // 三 
    private Double priceScopeThree;
    
    // 四 
    private Double priceScopeFour;
    
    // 五 
    private Double priceScopeFive;
    
    // 采集时间 
    private Date collectionTime;
    
    // 显示状态
    private Integer priceScopeDisplayState;
    
    // 城市区域名称 
    private String cityAreaName;

    public Integer getPriceScopeId() {
        return priceScopeId;
    }

    public void setPriceScopeId(Integer priceScopeId) {
        this.priceScopeId = priceScopeId;
    }

    public Integer getCityAreaId() {
        return cityAreaId;
    }

    public void setCityAreaId(Integer cityAreaId) {
        this.cityAreaId = cityAreaId;
    }

    /**
     * The five band values are independent boxed Doubles. Nothing makes One through Five ascend,
     * and any of them may be null, so readers must check each one before unboxing.
     */
    public Double getPriceScopeOne() {
        return priceScopeOne;
    }

    public void setPriceScopeOne(Double priceScopeOne) {
        this.priceScopeOne = priceScopeOne;
    }

    public Double getPriceScopeTwo() {
        return priceScopeTwo;
    }

    public void setPriceScopeTwo(Double priceScopeTwo) {
        this.priceScopeTwo = priceScopeTwo;
    }

    public Double getPriceScopeThree() {
        return priceScopeThree;
    }

    public void setPriceScopeThree(Double priceScopeThree) {
        this.priceScopeThree = priceScopeThree;
    }

    public Double getPriceScopeFour() {
        return priceScopeFour;
    }

    public void setPriceScopeFour(Double priceScopeFour) {
        this.priceScopeFour = priceScopeFour;
    }

    public Double getPriceScopeFive() {
        return priceScopeFive;
    }

    public void setPriceScopeFive(Double priceScopeFive) {
        this.priceScopeFive = priceScopeFive;
    }

    /**
     * Returns the stored Date object itself, so mutating the result changes this snapshot's
     * collection time.
     */
    public Date getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(Date collectionTime) {
        this.collectionTime = collectionTime;
    }

    /**
     * An Integer, not a Boolean, so it can hold more than two values. It is null when unset, and
     * unboxing it without a check throws NullPointerException.
     */
    public Integer getPriceScopeDisplayState() {
        return priceScopeDisplayState;
    }

    public void setPriceScopeDisplayState(Integer priceScopeDisplayState) {
        this.priceScopeDisplayState = priceScopeDisplayState;
    }
    
    /**
     * Stored alongside cityAreaId as a separate copy, and nothing in this class keeps the two in
     * step.
     */
    public String getCityAreaName() {
        return cityAreaName;
    }

    public void setCityAreaName(String cityAreaName) {
        this.cityAreaName = cityAreaName;
    }
    
	/**
	 * Prints all ten fields in declaration order, with null values printed as null and
	 * collectionTime in Date.toString form.
	 */
	@Override
	public String toString() {
		return "CityAreaEstatePriceScope {" +
            "priceScopeId=" + priceScopeId +
            ", cityAreaId=" + cityAreaId +
            ", priceScopeOne=" + priceScopeOne +
            ", priceScopeTwo=" + priceScopeTwo +
            ", priceScopeThree=" + priceScopeThree +
            ", priceScopeFour=" + priceScopeFour +
            ", priceScopeFive=" + priceScopeFive +
            ", collectionTime=" + collectionTime +
            ", priceScopeDisplayState=" + priceScopeDisplayState +
            ", cityAreaName=" + cityAreaName +
            "}";
	}


}
