/*
 * Links a user id to an account on an external platform, keyed by a platform type and that
 * platform's unique id string, with the nickname and avatar taken from it and a current-use
 * marker. It is a plain serializable bean whose accessors store and return values unchanged.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

public class THUserPlatformLogin implements Serializable {

	private static final long serialVersionUID = -1252745599336110429L;

	private Integer userId;
	private String platformUniqueId;
	private String platformNickName; //第三方平台昵称
	private String platformAvatarUrl; //第三方平台头像
	private Integer platformType;
	/**
	 * An Integer rather than a boolean, so any number or null can be stored; the class does not
	 * restrict its values.
	 */
	private Integer isCurrentUse;
	
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public String getPlatformUniqueId() {
		return platformUniqueId;
	}
	public void setPlatformUniqueId(String platformUniqueId) {
		this.platformUniqueId = platformUniqueId;
	}
	public String getPlatformNickName() {
		return platformNickName;
	}
	public void setPlatformNickName(String platformNickName) {
		this.platformNickName = platformNickName;
	}
	public String getPlatformAvatarUrl() {
		return platformAvatarUrl;
	}
	public void setPlatformAvatarUrl(String platformAvatarUrl) {
		this.platformAvatarUrl = platformAvatarUrl;
	}
	public Integer getPlatformType() {
		return platformType;
	}
	public void setPlatformType(Integer platformType) {
		this.platformType = platformType;
	}
	public Integer getIsCurrentUse() {
		return isCurrentUse;
	}
	public void setIsCurrentUse(Integer isCurrentUse) {
		this.isCurrentUse = isCurrentUse;
	}
	
	@Override
	public String toString() {
		// String fields are wrapped in single quotes, so a null nickname prints as 'null', while
		// the Integer fields print bare.
		return "THUserPlatformLogin{" +
				"userId=" + userId +
				", platformUniqueId='" + platformUniqueId + '\'' +
				", platformNickName='" + platformNickName + '\'' +
				", platformAvatarUrl='" + platformAvatarUrl + '\'' +
				", platformType=" + platformType +
				", isCurrentUse=" + isCurrentUse +
				'}';
	}
}
