/*
 * Serializable bean for an advertisement on the discovery page: an id and the address of its
 * image, with plain getters and setters.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 发现页广告
 */
public class Discovery implements Serializable {

	private static final long serialVersionUID = 631200871636111610L;

	private Integer discoveryId;
	/**
	 * 广告图片地址
	 */
	private String adImgUrl;

	public Integer getDiscoveryId() {
		return discoveryId;
	}

	public void setDiscoveryId(Integer discoveryId) {
		this.discoveryId = discoveryId;
	}

	public String getAdImgUrl() {
		return adImgUrl;
	}

	public void setAdImgUrl(String adImgUrl) {
		this.adImgUrl = adImgUrl;
	}

}
