/*
 * Serializable data holder for one estate within a topic. It carries names, label strings, images,
 * price, ordering, sale state, vote data, a highlighted house layout, expert comments and a
 * distance. Accessors read and write fields directly, and toString lists every field for logging
 * or debugging.
 */
package com.norlavo.tinyhouse.client.ui.found;

import com.norlavo.tinyhouse.platform.domain.pojo.ExpertCommentArticle;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID, the derived one changes whenever members change, which breaks
 * deserialization of older data.
 */
public class _FullInfoTopicEstate implements Serializable {

    /**
     * Stored as single strings; this class does no splitting into separate labels.
     */
    private String addressLabelNames;

    private String estateCoverImg;

    private Integer estateId;
    private String estateName;
    private String estateOverviewImgs;
    /**
     * Held as a boxed Long, so it can be null when no price was set.
     */
    private Long estatePrice;

    private List<ExpertCommentArticle> expertCommentArticleList;
    private String labelNames;
    private Integer fullInfoTopicEstateRefId;
    private Integer fullInfoTopicId;
    /**
     * This field is separate from the boolean isPoll below, but both use the setPoll name.
     * setPoll(true) goes to the boolean overload, while setPoll(5) or setPoll(null) go to the
     * Integer one, since neither an int nor null can become a boolean.
     */
    private Integer poll; // 投票

    private Integer sort; // 排序

    private Integer saleStateType; // 上下架状态

    public Integer getSaleStateType() {
        return saleStateType;
    }

    public void setSaleStateType(Integer saleStateType) {
        this.saleStateType = saleStateType;
    }

    private HouseLayout starHouseLayout;

    public HouseLayout getStarHouseLayout() {
        return starHouseLayout;
    }

    public void setStarHouseLayout(HouseLayout starHouseLayout) {
        this.starHouseLayout = starHouseLayout;
    }

    /**
     * Reads the boolean flag, not the Integer field that getPoll returns.
     */
    public boolean isPoll() {
        return isPoll;
    }

    public void setPoll(boolean poll) {
        isPoll = poll;
    }

    /**
     * Primitive, so it defaults to false and cannot be null.
     */
    private boolean isPoll;

    public Integer getFullInfoTopicEstateRefId() {
        return fullInfoTopicEstateRefId;
    }

    public void setFullInfoTopicEstateRefId(Integer fullInfoTopicEstateRefId) {
        this.fullInfoTopicEstateRefId = fullInfoTopicEstateRefId;
    }

    public Integer getFullInfoTopicId() {
        return fullInfoTopicId;
    }

    public void setFullInfoTopicId(Integer fullInfoTopicId) {
        this.fullInfoTopicId = fullInfoTopicId;
    }

    public Integer getPoll() {
        return poll;
    }

    public void setPoll(Integer poll) {
        this.poll = poll;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getLabelNames() {
        return labelNames;
    }

    public void setLabelNames(String labelNames) {
        this.labelNames = labelNames;
    }

    public String getAddressLabelNames() {
        return addressLabelNames;
    }

    public void setAddressLabelNames(String addressLabelNames) {
        this.addressLabelNames = addressLabelNames;
    }

    public String getEstateCoverImg() {
        return estateCoverImg;
    }

    public void setEstateCoverImg(String estateCoverImg) {
        this.estateCoverImg = estateCoverImg;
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

    public String getEstateOverviewImgs() {
        return estateOverviewImgs;
    }

    public void setEstateOverviewImgs(String estateOverviewImgs) {
        this.estateOverviewImgs = estateOverviewImgs;
    }

    public Long getEstatePrice() {
        return estatePrice;
    }

    public void setEstatePrice(Long estatePrice) {
        this.estatePrice = estatePrice;
    }

    /**
     * Returns and stores the list reference itself, not a copy.
     */
    public List<ExpertCommentArticle> getExpertCommentArticleList() {
        return expertCommentArticleList;
    }

    public void setExpertCommentArticleList(List<ExpertCommentArticle> expertCommentArticleList) {
        this.expertCommentArticleList = expertCommentArticleList;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Primitive double defaulting to 0.0, so an estate with no distance set cannot be told apart
     * from one at distance zero.
     */
    private double distance;

    @Override
    public String toString() {
        // String concatenation calls toString on the article list and the layout, so their output
        // is embedded here, and null fields print as "null".
        return "_FullInfoTopicEstate{" +
                "addressLabelNames='" + addressLabelNames + '\'' +
                ", estateCoverImg='" + estateCoverImg + '\'' +
                ", estateId=" + estateId +
                ", estateName='" + estateName + '\'' +
                ", estateOverviewImgs='" + estateOverviewImgs + '\'' +
                ", estatePrice=" + estatePrice +
                ", expertCommentArticleList=" + expertCommentArticleList +
                ", labelNames='" + labelNames + '\'' +
                ", fullInfoTopicEstateRefId=" + fullInfoTopicEstateRefId +
                ", fullInfoTopicId=" + fullInfoTopicId +
                ", poll=" + poll +
                ", sort=" + sort +
                ", saleStateType=" + saleStateType +
                ", distance=" + distance +
                ", isPoll=" + isPoll +
                ", starHouseLayout=" + starHouseLayout +
                '}';
    }
}
