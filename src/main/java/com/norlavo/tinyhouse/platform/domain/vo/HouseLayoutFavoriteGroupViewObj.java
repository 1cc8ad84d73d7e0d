/*
 * View object that bundles an estate's id and name with the list of THUserFavorite entries saved
 * under that estate, with plain getters and setters.
 */
package com.norlavo.tinyhouse.platform.domain.vo;

import com.norlavo.tinyhouse.platform.domain.pojo.THUserFavorite;
import java.io.Serializable;
import java.util.List;

/**
 * 收藏的户型, grouped by estate
 */
public class HouseLayoutFavoriteGroupViewObj implements Serializable {

	private static final long serialVersionUID = 4003377155545844410L;

	/**
	 * 楼盘id
	 */
	private Integer estateId;
	/**
	 * 楼盘名称
	 */
	private String estateName;
	/**
	 * 该楼盘下收藏的户型
	 */
	private List<THUserFavorite> favoriteList;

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
	 * Returns the held list itself, not a copy; it is null until setFavoriteList is called.
	 */
	public List<THUserFavorite> getFavoriteList() {
		return favoriteList;
	}

	public void setFavoriteList(List<THUserFavorite> favoriteList) {
		this.favoriteList = favoriteList;
	}

}
