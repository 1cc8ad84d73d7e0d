/*
 * Serializable bean for a feature a room type can have: an id and a name, each with a plain getter
 * and setter.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 居室类型特征
 */
public class RoomTypeFeature implements Serializable {

	private static final long serialVersionUID = 1876632572181650306L;

	/**
	 * 特征id
	 */
	private Integer featureId;
	/**
	 * 特征名称
	 */
	private String featureName;

	public Integer getFeatureId() {
		return featureId;
	}

	public void setFeatureId(Integer featureId) {
		this.featureId = featureId;
	}

	public String getFeatureName() {
		return featureName;
	}

	public void setFeatureName(String featureName) {
		this.featureName = featureName;
	}

}
