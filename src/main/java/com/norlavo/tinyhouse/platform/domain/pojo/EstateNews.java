/*
 * Holds one estate news item: its id, the estate id, text content, a Date and an Integer read
 * state. All are nullable and set or read only through plain accessors with no checks. No code
 * here gives meaning to readState values; they pass through as stored.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * 楼盘快讯
 *
 */
public class EstateNews implements Serializable {
	
	private static final long serialVersionUID = -2147656863245124606L;
	
	/**
	 * 楼盘快讯id
	 */
    private Integer newsId;
	/**
	 * 楼盘id
	 */
    private Integer estateId;
	/**
	 * 楼盘快讯描述
	 */
    private String newsContent;
	/**
	 * 楼盘快讯日期
	 */
    private Date newsTime;
	/**
	 * 已读状态
	 */
    private Integer readState;
    
    
    public Integer getReadState() {
		return readState;
	}
	public void setReadState(Integer readState) {
		this.readState = readState;
	}
    public Integer getNewsId() {
        return newsId;
    }
    public void setNewsId(Integer newsId) {
        this.newsId = newsId;
    }
    public Integer getEstateId() {
        return estateId;
    }
    public void setEstateId(Integer estateId) {
        this.estateId = estateId;
    }
    public String getNewsContent() {
        return newsContent;
    }
    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }
    public Date getNewsTime() {
        return newsTime;
    }
    public void setNewsTime(Date newsTime) {
        this.newsTime = newsTime;
    }
    
    @Override
    public String toString() {
        // Includes every field. newsTime prints through Date.toString in the default time zone,
        // and null fields appear as the text null.
        return "EstateNews {newsId=" + newsId + ", estateId=" + estateId + ", newsContent=" + newsContent + ", newsTime=" + newsTime + ", readState=" + readState + "}";
    }
    
}
