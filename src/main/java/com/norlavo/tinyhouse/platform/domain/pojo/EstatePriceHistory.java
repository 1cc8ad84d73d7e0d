/*
 * Records one collected price for an estate: the estate id, the channel it came from by id and by
 * name, the price as a nullable Double, when it was collected and a free-text description. All
 * fields are set and read through plain accessors with no checks, so channelName is not derived
 * from channelId and may disagree with it.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * 楼盘历史价格
 *
 */
public class EstatePriceHistory implements Serializable {
	
	private static final long serialVersionUID = 5303396671318652705L;
	
	/**
	 * 楼盘历史价格id
	 */
    private Integer estatePriceHistoryId;
	/**
	 * 楼盘id
	 */
    private Integer estateId;
	/**
	 * 渠道id
	 */
    private Integer channelId;
	/**
	 * 楼盘价格
	 */
    private Double price;
	/**
	 * 采集时间
	 */
    private Date collectionTime;
	/**
	 * 采集楼盘价格描述
	 */
    private String priceDesc;
    /**
     * 渠道名称
     */
    private String channelName;
    
    
    public Integer getEstatePriceHistoryId() {
        return estatePriceHistoryId;
    }
    public void setEstatePriceHistoryId(Integer estatePriceHistoryId) {
        this.estatePriceHistoryId = estatePriceHistoryId;
    }
    public Integer getEstateId() {
        return estateId;
    }
    public void setEstateId(Integer estateId) {
        this.estateId = estateId;
    }
    public Integer getChannelId() {
        return channelId;
    }
    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }
    /**
     * Returns the boxed Double, so a caller that unboxes it to a double gets a
     * NullPointerException when no price was set.
     */
    public Double getPrice() {
        return price;
    }
    public void setPrice(Double price) {
        this.price = price;
    }
    public Date getCollectionTime() {
        return collectionTime;
    }
    public void setCollectionTime(Date collectionTime) {
        this.collectionTime = collectionTime;
    }
    public String getPriceDesc() {
        return priceDesc;
    }
    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }
    public String getChannelName() {
        return channelName;
    }
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
    @Override
    public String toString() {
        // Prints every field. price goes through Double.toString, which switches to scientific
        // notation for large or small magnitudes; for example, 10000000.0 prints as 1.0E7.
        return "EstatePriceHistory {estatePriceHistoryId=" + estatePriceHistoryId + ", estateId=" + estateId + ", channelId=" + channelId
                + ", price=" + price + ", collectionTime=" + collectionTime + ", priceDesc=" + priceDesc + ", channelName=" + channelName + "}";
    }
    
}
