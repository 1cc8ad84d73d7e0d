/*
 * Serializable bean for one keyword search a user made: the record id, the user's id, the keyword
 * and when the search happened.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * 关键词搜索记录
 */
public class SearchKeywordRecord implements Serializable {

	private static final long serialVersionUID = -2391255910322615627L;

	private Integer searchKeywordRecordId;
	private Integer userId;
	/**
	 * 搜索关键词
	 */
	private String keyword;
	/**
	 * The getter and setter pass the same mutable Date instance through, so changing the returned
	 * Date changes this record.
	 */
	private Date searchTime;

	public Integer getSearchKeywordRecordId() {
		return searchKeywordRecordId;
	}

	public void setSearchKeywordRecordId(Integer searchKeywordRecordId) {
		this.searchKeywordRecordId = searchKeywordRecordId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public Date getSearchTime() {
		return searchTime;
	}

	public void setSearchTime(Date searchTime) {
		this.searchTime = searchTime;
	}

}
