/*
 * Serializable bean linking a user to an estate picked for comparison: the link's own id, the
 * user's id, the estate's id and name, and when the link was made.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户对比楼盘
 */
public class UserEstateRef implements Serializable {

	private static final long serialVersionUID = -1566622676683807415L;

	private Integer userEstateRefId;
	private Integer userId;
	private Integer estateId;
	private String estateName;
	private Date createTime;

	public Integer getUserEstateRefId() {
		return userEstateRefId;
	}

	public void setUserEstateRefId(Integer userEstateRefId) {
		this.userEstateRefId = userEstateRefId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getEstateId() {
		return estateId;
	}

	public void setEstateId(Integer estateId) {
		this.estateId = estateId;
	}

	public String getEstateName() {
		return estateName;
	}

	public void setEstateName(String estateName) {
		this.estateName = estateName;
	}

	/**
	 * Returns the stored Date instance itself, so changing it changes this record.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

}
