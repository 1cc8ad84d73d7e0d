/*
 * Serializable bean for a tag shown on an estate: an id and a name with plain getters and setters.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 楼盘标签
 */
public class Label implements Serializable {

	private static final long serialVersionUID = -3196725921109904760L;

	/**
	 * 标签id
	 */
	private Integer labelId;
	/**
	 * 标签名称
	 */
	private String labelName;

	/**
	 * Integer, so the id is null until set.
	 */
	public Integer getLabelId() {
		return labelId;
	}

	public void setLabelId(Integer labelId) {
		this.labelId = labelId;
	}

	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

}
