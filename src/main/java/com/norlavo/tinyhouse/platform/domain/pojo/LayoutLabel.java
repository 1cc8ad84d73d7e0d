/*
 * Serializable bean for a tag on a floor plan: id, name and a type that the field comment marks as
 * 1 for a strength and 2 for a weakness.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 户型标签
 */
public class LayoutLabel implements Serializable {

	private static final long serialVersionUID = -6921692654056874783L;

	/**
	 * 标签id
	 */
	private Integer labelId;
	/**
	 * 标签名称
	 */
	private String labelName;
	/**
	 * 标签类型: 1 优点, 2 缺点
	 */
	private Integer labelType;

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

	/**
	 * Returns null when the type was never set, which matches neither 1 nor 2.
	 */
	public Integer getLabelType() {
		return labelType;
	}

	public void setLabelType(Integer labelType) {
		this.labelType = labelType;
	}

}
