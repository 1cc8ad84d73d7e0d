/*
 * Holds one user comment as a mutable bean: its id, an optional link to the comment it answers,
 * text, image URL string, time and the entity it targets, plus display data for the author and
 * praise data. Every accessor only reads or writes its field, with no checks, conversion or
 * copying. Replies of the same type can nest through the reply list, and toString walks that list
 * and every embedded object.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class THUserComment implements Serializable {

	/**
	 * Fixed serial version, so Java serialization keeps reading streams written before compatible
	 * field changes; changing it makes earlier serialized comments unreadable.
	 */
	private static final long serialVersionUID = -1110577104542621647L;
	private Integer userCommentId;
	/**
	 * Holds another comment's id as a plain number; nothing here checks it against
	 * replyCommentList or against any comment that holds this one as a reply.
	 */
	private Integer replyUserCommentId;
	private String userCommentContent;
	/**
	 * One string for all image URLs; the class neither splits nor joins it, so any separator is up
	 * to the code that fills it.
	 */
	private String userCommentImgUrls;
	private Date userCommentTime;
	private Integer entityType;
	private Integer entityId;
	private Integer userId;
	private Integer sort;
	private Integer isShielding; // 是否屏蔽
	/**
	 * The author object and the flat nickName, avatarUrl, level and levelName fields are set
	 * independently, so nothing keeps the flat copies equal to the values inside user.
	 */
	private THUser user;
	private String nickName;
	private String avatarUrl;
	private Integer level;
	private String levelName;
	/**
	 * Counts are stored as given: userReplyCount is not derived from replyCommentList, so a list
	 * of 3 replies can sit beside a count of 10.
	 */
	private Integer userPraiseCount; // 点赞数量
	private Integer userReplyCount; // 回复数量
	/**
	 * A primitive, so a new instance reads false until set, unlike the Integer fields, which start
	 * as null.
	 */
	private boolean userPraiseStatus; // 用户点赞状态 false 未点赞 true 已点赞
	private List<THUserComment> replyCommentList; // 回复列表
	private Estate estate; // 楼盘
	private HouseLayout houseLayout; // 户型
	/**
	 * Set separately from userPraiseStatus; a true status does not fill this id or praiseTime.
	 */
	private Integer userPraiseId;
	private Date praiseTime;
	

	public Integer getUserPraiseId() {
		return userPraiseId;
	}

	public void setUserPraiseId(Integer userPraiseId) {
		this.userPraiseId = userPraiseId;
	}

	/**
	 * Date getters and setters pass the same object reference, so mutating a returned Date also
	 * changes this comment.
	 */
	public Date getPraiseTime() {
		return praiseTime;
	}

	public void setPraiseTime(Date praiseTime) {
		this.praiseTime = praiseTime;
	}

	public Integer getIsShielding() {
		return isShielding;
	}

	public void setIsShielding(Integer isShielding) {
		this.isShielding = isShielding;
	}

	public HouseLayout getHouseLayout() {
		return houseLayout;
	}

	public void setHouseLayout(HouseLayout houseLayout) {
		this.houseLayout = houseLayout;
	}

	public Estate getEstate() {
		return estate;
	}

	public void setEstate(Estate estate) {
		this.estate = estate;
	}

	public Integer getUserCommentId() {
		return userCommentId;
	}

	public void setUserCommentId(Integer userCommentId) {
		this.userCommentId = userCommentId;
	}

	public Integer getReplyUserCommentId() {
		return replyUserCommentId;
	}

	public void setReplyUserCommentId(Integer replyUserCommentId) {
		this.replyUserCommentId = replyUserCommentId;
	}

	public String getUserCommentContent() {
		return userCommentContent;
	}

	public void setUserCommentContent(String userCommentContent) {
		this.userCommentContent = userCommentContent;
	}

	public String getUserCommentImgUrls() {
		return userCommentImgUrls;
	}

	public void setUserCommentImgUrls(String userCommentImgUrls) {
		this.userCommentImgUrls = userCommentImgUrls;
	}

	public Date getUserCommentTime() {
		return userCommentTime;
	}

	public void setUserCommentTime(Date userCommentTime) {
		this.userCommentTime = userCommentTime;
	}

	public Integer getEntityType() {
		return entityType;
	}

	public void setEntityType(Integer entityType) {
		this.entityType = entityType;
	}

	public Integer getEntityId() {
		return entityId;
	}

	public void setEntityId(Integer entityId) {
		this.entityId = entityId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public THUser getUser() {
		return user;
	}

	public void setUser(THUser user) {
		this.user = user;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public Integer getUserPraiseCount() {
		return userPraiseCount;
	}

	public void setUserPraiseCount(Integer userPraiseCount) {
		this.userPraiseCount = userPraiseCount;
	}

	public boolean isUserPraiseStatus() {
		return userPraiseStatus;
	}

	public void setUserPraiseStatus(boolean userPraiseStatus) {
		this.userPraiseStatus = userPraiseStatus;
	}

	/**
	 * Returns the stored list itself, possibly null; adding to it changes this comment's replies.
	 */
	public List<THUserComment> getReplyCommentList() {
		return replyCommentList;
	}

	public void setReplyCommentList(List<THUserComment> replyCommentList) {
		this.replyCommentList = replyCommentList;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public Integer getUserReplyCount() {
		return userReplyCount;
	}

	public void setUserReplyCount(Integer userReplyCount) {
		this.userReplyCount = userReplyCount;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	@Override
	public String toString() {
		// Builds the text by concatenation, so null fields print as null, embedded objects use
		// their own toString, and each reply prints its full toString in turn, so output grows
		// with nesting depth.
		return "THUserComment {" + "userCommentId=" + userCommentId + ", replyUserCommentId=" + replyUserCommentId
				+ ", userCommentContent=" + userCommentContent + ", userCommentImgUrls=" + userCommentImgUrls
				+ ", userCommentTime=" + userCommentTime + ", entityType=" + entityType + ", entityId=" + entityId
				+ ", userId=" + userId + ", sort=" + sort + ", isShielding=" + isShielding + ", user=" + user
				+ ", nickName=" + nickName + ", avatarUrl=" + avatarUrl + ", level=" + level + ", levelName="
				+ levelName + ", userPraiseCount=" + userPraiseCount + ", userReplyCount=" + userReplyCount
				+ ", userPraiseStatus=" + userPraiseStatus + ", replyCommentList=" + replyCommentList + ", estate="
				+ estate + ", houseLayout=" + houseLayout + ", userPraiseId=" + userPraiseId + ", praiseTime="
				+ praiseTime + "}";
	}

	
}
