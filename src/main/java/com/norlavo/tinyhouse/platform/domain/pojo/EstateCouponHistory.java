/*
 * Serializable bean for one past discount of an estate, tied to the estate by its id, naming the
 * channel that offered it and describing the offer, with plain getters and setters.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 楼盘历史优惠
 */
public class EstateCouponHistory implements Serializable {

	private static final long serialVersionUID = 3017375220482498139L;

	/**
	 * Id of this discount record itself, separate from estateId, which points to the estate it
	 * belongs to.
	 */
	private Integer estateCouponHistoryId;
	/**
	 * 楼盘id
	 */
	private Integer estateId;
	/**
	 * 优惠渠道
	 */
	private String channelName;
	/**
	 * 优惠说明
	 */
	private String couponDesc;

	public Integer getEstateCouponHistoryId() {
		return estateCouponHistoryId;
	}

	public void setEstateCouponHistoryId(Integer estateCouponHistoryId) {
		this.estateCouponHistoryId = estateCouponHistoryId;
	}

	public Integer getEstateId() {
		return estateId;
	}

	public void setEstateId(Integer estateId) {
		this.estateId = estateId;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getCouponDesc() {
		return couponDesc;
	}

	public void setCouponDesc(String couponDesc) {
		this.couponDesc = couponDesc;
	}

}
