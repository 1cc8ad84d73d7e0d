/*
 * Serializable record of one average-price change for a city area and channel, holding the change
 * amount, a description, a type code and the time the value was collected. It has plain accessors
 * and a toString, and every field starts null.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 *  城市区域楼盘均价变化历史记录类
 */
public class CityAreaEstatePriceHistory implements Serializable {
	
	private static final long serialVersionUID = -3379946154793603293L;

	// 记录ID
	private Integer historyId;
	
	// 均价变化城市区域ID
	private Integer cityAreaId;
	
	// 均价变化城市区域渠道
	private Integer channelId;
	
	// 涨跌价格 
	private Double price;
	
	// 采集时间 
	private Date collectionTime;
	
	// 涨跌幅度描述
	private String priceDesc;
	
	// 涨跌幅度类型
	private Integer type;

	public Integer getHistoryId() {
		return historyId;
	}

	public void setHistoryId(Integer historyId) {
		this.historyId = historyId;
	}

	public Integer getCityAreaId() {
		return cityAreaId;
	}

	public void setCityAreaId(Integer cityAreaId) {
		this.cityAreaId = cityAreaId;
	}

	public Integer getChannelId() {
		return channelId;
	}

	public void setChannelId(Integer channelId) {
		this.channelId = channelId;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	/**
	 * Returns the stored Date object itself, so a caller that mutates it changes this record's
	 * collection time.
	 */
	public Date getCollectionTime() {
		return collectionTime;
	}

	/**
	 * Keeps the caller's Date reference, so later changes the caller makes to that Date show up
	 * here.
	 */
	public void setCollectionTime(Date collectionTime) {
		this.collectionTime = collectionTime;
	}

	public String getPriceDesc() {
		return priceDesc;
	}

	public void setPriceDesc(String priceDesc) {
		this.priceDesc = priceDesc;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	/**
	 * Prints all seven fields in declaration order. collectionTime uses Date.toString, which
	 * formats in the JVM default time zone.
	 */
	@Override
	public String toString() {
		return "CityAreaEstatePriceHistory {" +
            "historyId=" + historyId +
            ", cityAreaId=" + cityAreaId +
            ", channelId=" + channelId +
            ", price=" + price +
            ", collectionTime=" + collectionTime +
            ", priceDesc=" + priceDesc +
            ", type=" + type +
            "}";
	}
 
}
