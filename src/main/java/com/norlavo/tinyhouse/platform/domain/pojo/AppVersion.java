/*
 * Holds one app release as a serializable bean: its version number, description, package download
 * address and whether updating is forced, each a private field with a plain getter and setter.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 应用版本
 */
public class AppVersion implements Serializable {

	/**
	 * Kept fixed so serialized copies stay readable while the fields keep compatible types;
	 * changing it makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = -8907186339906318643L;

	/**
	 * 版本号, compared with the installed versionCode
	 */
	private Integer appVersionCode;
	/**
	 * 版本说明
	 */
	private String appVersionDesc;
	/**
	 * 安装包下载地址
	 */
	private String appVersionDownloadUrl;
	/**
	 * 是否强制更新
	 */
	private Boolean isConstraint;

	public Integer getAppVersionCode() {
		return appVersionCode;
	}

	public void setAppVersionCode(Integer appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	public String getAppVersionDesc() {
		return appVersionDesc;
	}

	public void setAppVersionDesc(String appVersionDesc) {
		this.appVersionDesc = appVersionDesc;
	}

	public String getAppVersionDownloadUrl() {
		return appVersionDownloadUrl;
	}

	public void setAppVersionDownloadUrl(String appVersionDownloadUrl) {
		this.appVersionDownloadUrl = appVersionDownloadUrl;
	}

	/**
	 * Boolean, not boolean, so it returns null when the flag was never set, and unboxing it then
	 * throws.
	 */
	public Boolean getIsConstraint() {
		return isConstraint;
	}

	public void setIsConstraint(Boolean isConstraint) {
		this.isConstraint = isConstraint;
	}

}
