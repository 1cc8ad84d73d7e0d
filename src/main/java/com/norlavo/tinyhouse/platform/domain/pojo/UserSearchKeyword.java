/*
 * Holds one search keyword entered by a user, with its id, its date and a count. It is a
 * serializable bean whose accessors store and return values without validation or trimming.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.Date;

// 用户搜索关键字
public class UserSearchKeyword implements Serializable {

	private static final long serialVersionUID = 6103771662970090518L;
	private Integer searchKeywordId;
	private Integer userId;
	private String searchKeyword;
	private Date searchKeywordDate;
	/**
	 * An Integer, so it starts as null rather than zero; code that adds to it must set it first,
	 * or unboxing throws.
	 */
	private Integer count;

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getSearchKeywordId() {
		return searchKeywordId;
	}

	public void setSearchKeywordId(Integer searchKeywordId) {
		this.searchKeywordId = searchKeywordId;
	}

	public String getSearchKeyword() {
		return searchKeyword;
	}

	public void setSearchKeyword(String searchKeyword) {
		this.searchKeyword = searchKeyword;
	}

	public Date getSearchKeywordDate() {
		return searchKeywordDate;
	}

	public void setSearchKeywordDate(Date searchKeywordDate) {
		this.searchKeywordDate = searchKeywordDate;
	}

	@Override
	public String toString() {
		// Prints the keyword without quotes, so a keyword containing commas or braces can make the
		// output ambiguous to read.
		return "UserSearchKeyword {" + "searchKeywordId=" + searchKeywordId + ", userId=" + userId
				+ ", searchKeyword=" + searchKeyword + ", searchKeywordDate=" + searchKeywordDate + ", count=" + count
				+ "}";
	}
}
