/*
 * Holds an estate's five sub-scores (quality, house type, community, location, brand) with a text
 * description for each, and derives an overall score from them. getTotalScore weights the
 * sub-scores by an attached EstateScoreWeight when one is set, and otherwise averages them evenly.
 * It then rounds the result to the nearest half point and writes it back into totalScore on every
 * read.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.math.BigDecimal;

public class EstateScore implements Serializable{
	private static final long serialVersionUID = -4412812794446651153L;
	
	
	private Integer estateId;//所属楼盘
	private EstateScoreWeight estateScoreWeight; //楼盘评分权重
	/**
	 * Sub-scores start at 0.0, so one that is never set counts as zero in getTotalScore instead of
	 * failing to unbox. Setting one to null makes that method throw NullPointerException.
	 */
	private Double qualityScore=0.0; //品质评分
	private Double houseTypeScore=0.0; //户型评分
	private Double communityScore=0.0; //社区评分
	private Double loactionScore=0.0; //区位评分
	private Double brandScore=0.0; //品牌评分
	private String qualityDesc; // 品质描述
	private String houseTypeDesc; // 户型描述
	private String communityDesc; // 社区描述
	private String loactionDesc; // 区位描述
	private String brandDesc; // 品牌描述
	/**
	 * Every getTotalScore call overwrites this field, so a value given to setTotalScore lasts only
	 * until the next read.
	 */
	private Double totalScore; //楼盘总评分
	
	
	
	
	
	public Integer getEstateId() {
		return estateId;
	}
	public void setEstateId(Integer estateId) {
		this.estateId = estateId;
	}
	public Double getQualityScore() {
		return qualityScore;
	}
	public void setQualityScore(Double qualityScore) {
		this.qualityScore = qualityScore;
	}
	public Double getHouseTypeScore() {
		return houseTypeScore;
	}
	public void setHouseTypeScore(Double houseTypeScore) {
		this.houseTypeScore = houseTypeScore;
	}
	public Double getCommunityScore() {
		return communityScore;
	}
	public void setCommunityScore(Double communityScore) {
		this.communityScore = communityScore;
	}
	public Double getLoactionScore() {
		return loactionScore;
	}
	public void setLoactionScore(Double loactionScore) {
		this.loactionScore = loactionScore;
	}
	public Double getBrandScore() {
		return brandScore;
	}
	public void setBrandScore(Double brandScore) {
		this.brandScore = brandScore;
	}
	public String getQualityDesc() {
		return qualityDesc;
	}
	public void setQualityDesc(String qualityDesc) {
		this.qualityDesc = qualityDesc;
	}
	public String getHouseTypeDesc() {
		return houseTypeDesc;
	}
	public void setHouseTypeDesc(String houseTypeDesc) {
		this.houseTypeDesc = houseTypeDesc;
	}
	public String getCommunityDesc() {
		return communityDesc;
	}
	public void setCommunityDesc(String communityDesc) {
		this.communityDesc = communityDesc;
	}
	public String getLoactionDesc() {
		return loactionDesc;
	}
	public void setLoactionDesc(String loactionDesc) {
		this.loactionDesc = loactionDesc;
	}
	public String getBrandDesc() {
		return brandDesc;
	}
	public void setBrandDesc(String brandDesc) {
		this.brandDesc = brandDesc;
	}
	
	/**
	 * Both branches double the raw result, round half up to a whole number and halve it, which
	 * snaps the result to the nearest 0.5. Unweighted example: scores 4, 3, 5, 4 and 3 sum to 19,
	 * and 19*2/5 = 7.6, which rounds to 8 and halves to 4.0.
	 */
	public Double getTotalScore() {
		// The weighted sum is not divided by the total of the weights, so only weights that add up
		// to 1 keep the result on the same scale as the scores. Any null weight throws
		// NullPointerException when it is unboxed.
		if(this.estateScoreWeight!=null){
			BigDecimal tmp=new BigDecimal((this.estateScoreWeight.getQualityWeight()*this.qualityScore+
					this.estateScoreWeight.getHouseTypeWeight()*this.houseTypeScore+
					this.estateScoreWeight.getCommunityWeight()*this.communityScore+
					this.estateScoreWeight.getLoactionWeight()*this.loactionScore+
					this.estateScoreWeight.getBrandWeight()*this.brandScore)*2);
			
			this.totalScore=tmp.setScale(0,BigDecimal.ROUND_HALF_UP).doubleValue()/2;
		}else{
			BigDecimal tmp=new BigDecimal(((this.qualityScore+this.houseTypeScore+this.communityScore+this.loactionScore+this.brandScore)*2)/5);
			this.totalScore=tmp.setScale(0,BigDecimal.ROUND_HALF_UP).doubleValue()/2;
		}
		
		return totalScore;
	}
	public void setTotalScore(Double totalScore) {
		this.totalScore = totalScore;
	}
	public EstateScoreWeight getEstateScoreWeight() {
		return estateScoreWeight;
	}
	public void setEstateScoreWeight(EstateScoreWeight estateScoreWeight) {
		this.estateScoreWeight = estateScoreWeight;
	}
	
}
