/*
 * Serializable bean for a user account: user id, level id, mobile number, nickname and avatar
 * address, each with a plain getter and setter.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 用户 (the logged-in user as the server sends it)
 */
public class THUser implements Serializable {

	private static final long serialVersionUID = 6733131366023003391L;

	/**
	 * 用户id
	 */
	private Integer userId;
	/**
	 * 用户等级id
	 */
	private Integer levelId;
	/**
	 * 手机号码
	 */
	private String mobilePhone;
	/**
	 * 昵称
	 */
	private String nickName;
	/**
	 * 头像地址
	 */
	private String avatarUrl;

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	/**
	 * Only the level's id is held; its name or meaning is not part of this bean.
	 */
	public Integer getLevelId() {
		return levelId;
	}

	public void setLevelId(Integer levelId) {
		this.levelId = levelId;
	}

	/**
	 * The mobile number is a String, so leading zeros or a plus sign are kept as given.
	 */
	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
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

}
