/*
 * Records that one user saved one item, named by a numeric type and id, and can carry the loaded
 * item in any of four content fields plus three index and size values. Accessors only store and
 * return references, without checks. Nothing ties favoriteEntityType to which content field is
 * filled, so several or none may be set.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.Date;

public class THUserFavorite implements Serializable {

	/**
	 * Fixed serial version, so earlier serialized favourites stay readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 3278229872936017478L;
	private Integer favoriteId;
	private Integer userId;
	private Integer favoriteEntityType; // 收藏实体类型
	private Integer favoriteEntityId;
	private Date favoriteTime;
	private Estate estate; // 楼盘内容
	private HouseLayout houseLayout; // 户型内容
	private ExpertCommentArticle expertCommentArticle; // 专家点评文章内容
	private EstateNews estateNews; // 楼盘新闻内容
	/**
	 * pullIndex, downIndex and pageSize are plain Integers with no range checks, so null, zero or
	 * negative values pass through unchanged.
	 */
	private Integer pullIndex;
	private Integer downIndex;
	private Integer pageSize;

	public Integer getPullIndex() {
		return pullIndex;
	}

	public void setPullIndex(Integer pullIndex) {
		this.pullIndex = pullIndex;
	}

	public Integer getDownIndex() {
		return downIndex;
	}

	public void setDownIndex(Integer downIndex) {
		this.downIndex = downIndex;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getFavoriteId() {
		return favoriteId;
	}

	public void setFavoriteId(Integer favoriteId) {
		this.favoriteId = favoriteId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getFavoriteEntityType() {
		return favoriteEntityType;
	}

	public void setFavoriteEntityType(Integer favoriteEntityType) {
		this.favoriteEntityType = favoriteEntityType;
	}

	public Integer getFavoriteEntityId() {
		return favoriteEntityId;
	}

	public void setFavoriteEntityId(Integer favoriteEntityId) {
		this.favoriteEntityId = favoriteEntityId;
	}

	/**
	 * Returns the stored Date object itself, so changes made through the returned reference show
	 * up in this record.
	 */
	public Date getFavoriteTime() {
		return favoriteTime;
	}

	public void setFavoriteTime(Date favoriteTime) {
		this.favoriteTime = favoriteTime;
	}

	public Estate getEstate() {
		return estate;
	}

	public void setEstate(Estate estate) {
		this.estate = estate;
	}

	public HouseLayout getHouseLayout() {
		return houseLayout;
	}

	public void setHouseLayout(HouseLayout houseLayout) {
		this.houseLayout = houseLayout;
	}

	public ExpertCommentArticle getExpertCommentArticle() {
		return expertCommentArticle;
	}

	public void setExpertCommentArticle(ExpertCommentArticle expertCommentArticle) {
		this.expertCommentArticle = expertCommentArticle;
	}

	public EstateNews getEstateNews() {
		return estateNews;
	}

	public void setEstateNews(EstateNews estateNews) {
		this.estateNews = estateNews;
	}

	@Override
	public String toString() {
		// Includes every field, with nested content objects printed through their own toString, so
		// the output grows with whatever content is attached; null fields print as null.
		return "THUserFavorite{" + "favoriteId=" + favoriteId + ", userId=" + userId + ", favoriteEntityType="
				+ favoriteEntityType + ", favoriteEntityId=" + favoriteEntityId + ", favoriteTime=" + favoriteTime
				+ ", estate=" + estate + ", houseLayout=" + houseLayout + ", expertCommentArticle="
				+ expertCommentArticle + ", estateNews=" + estateNews + ", pullIndex=" + pullIndex + ", downIndex=" + downIndex
				+ ", pageSize=" + pageSize + "}";
	}

}
