/*
 * Carries the five weights that EstateScore.getTotalScore multiplies its matching sub-scores by
 * when this object is attached to a score. Nothing here checks the values or their sum, and that
 * method uses them as given, so each weight must be non-null by then.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 *  楼盘总评分权重
 */
public class EstateScoreWeight implements Serializable {
	
	

	/**
	 * Pairs with EstateScore.qualityScore; each of the other four weights pairs with the score of
	 * the same name in the same way.
	 */
	private Double qualityWeight;
	private Double houseTypeWeight;
	private Double communityWeight;
	private Double loactionWeight;
	private Double brandWeight;
	public Double getQualityWeight() {
		return qualityWeight;
	}
	public void setQualityWeight(Double qualityWeight) {
		this.qualityWeight = qualityWeight;
	}
	public Double getHouseTypeWeight() {
		return houseTypeWeight;
	}
	public void setHouseTypeWeight(Double houseTypeWeight) {
		this.houseTypeWeight = houseTypeWeight;
	}
	public Double getCommunityWeight() {
		return communityWeight;
	}
	public void setCommunityWeight(Double communityWeight) {
		this.communityWeight = communityWeight;
	}
	public Double getLoactionWeight() {
		return loactionWeight;
	}
	public void setLoactionWeight(Double loactionWeight) {
		this.loactionWeight = loactionWeight;
	}
	public Double getBrandWeight() {
		return brandWeight;
	}
	public void setBrandWeight(Double brandWeight) {
		this.brandWeight = brandWeight;
	}
	
	@Override
	public String toString() {
		return "EstateScoreWeight {qualityWeight=" + qualityWeight
				+ ", houseTypeWeight=" + houseTypeWeight + ", communityWeight="
				+ communityWeight + ", loactionWeight=" + loactionWeight
				+ ", brandWeight=" + brandWeight + "}";
	}
	
}
