/*
 * Records one praise on a comment: the praise id, the comment id, two user ids and the praise
 * time, plus a read flag and read time. Unlike the comment and favourite beans it does not
 * implement Serializable, and its accessors apply no checks.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.util.Date;

public class THUserPraise {
	private Integer userPraiseId;
	private Integer userCommentId;
	/**
	 * userCommentUserId and userPraiseUserId are separate user ids set independently; the class
	 * does not check either one against the comment.
	 */
	private Integer userCommentUserId;
	private Date praiseTime;
	/**
	 * A Boolean object with three states: null until set, then true or false; unboxing a null into
	 * a boolean throws NullPointerException.
	 */
	private Boolean readState;
	private Date readTime;
	private Integer userPraiseUserId;

	public Integer getUserPraiseId() {
		return userPraiseId;
	}

	public void setUserPraiseId(Integer userPraiseId) {
		this.userPraiseId = userPraiseId;
	}

	public Integer getUserCommentId() {
		return userCommentId;
	}

	public void setUserCommentId(Integer userCommentId) {
		this.userCommentId = userCommentId;
	}

	public Integer getUserCommentUserId() {
		return userCommentUserId;
	}

	public void setUserCommentUserId(Integer userCommentUserId) {
		this.userCommentUserId = userCommentUserId;
	}

	public Date getPraiseTime() {
		return praiseTime;
	}

	public void setPraiseTime(Date praiseTime) {
		this.praiseTime = praiseTime;
	}

	public Boolean getReadState() {
		return readState;
	}

	public void setReadState(Boolean readState) {
		this.readState = readState;
	}

	public Date getReadTime() {
		return readTime;
	}

	public void setReadTime(Date readTime) {
		this.readTime = readTime;
	}

	public Integer getUserPraiseUserId() {
		return userPraiseUserId;
	}

	public void setUserPraiseUserId(Integer userPraiseUserId) {
		this.userPraiseUserId = userPraiseUserId;
	}

	@Override
	public String toString() {
		return "THUserPraise {" + "userPraiseId=" + userPraiseId + ", userCommentId=" + userCommentId
				+ ", userCommentUserId=" + userCommentUserId + ", praiseTime=" + praiseTime + ", readState=" + readState
				+ ", readTime=" + readTime + ", userPraiseUserId=" + userPraiseUserId + "}";
	}

}
