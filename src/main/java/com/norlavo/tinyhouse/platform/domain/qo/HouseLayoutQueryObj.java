/*
 * Holds the filter, sort and display values of a house layout search in a mutable, serializable
 * bean. Each private field has a public getter and setter that store or return it directly, with
 * no validation, copying or conversion. Single values such as estateId or houseLayoutId sit beside
 * array filters (rooms, productTypes, orientationTypes, labels) and min/max pairs for total price
 * and building area. Five themes (transparent, activeStatic, publicPrivate, flow, wetDry) each get
 * an images string, an Integer level and a comment string. toString builds a one-line text form of
 * most fields.
 */
package com.norlavo.tinyhouse.platform.domain.qo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 查询对象：户型查询对象
 *
 */
public class HouseLayoutQueryObj implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes streams written under the old
	 * value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 3941924631263466910L;

	/**
	 * Like every field here except score, this is a reference type that stays null until its
	 * setter runs, so null is how an unset filter shows.
	 */
	private Integer estateId;

    private String estateName;

    private Integer houseLayoutId;

    private Integer buildingId;

    private String houseLayoutNo;

    private String houseLayoutName;
    
    /**
     * The setter keeps the caller's array itself, not a copy, so later writes to that array show
     * through getRooms and toString.
     */
    private Integer[] rooms;//室
    
    private Integer toilet;//卫

    private Integer[] productTypes;

    /**
     * roomCount and hallCount are kept as text while bathroomCount is an Integer; nothing here
     * parses or checks the strings.
     */
    private String roomCount;

    private String hallCount;

    private Integer bathroomCount;

    /**
     * buildingArea, usableArea and gainRate are single Float values, separate from the Double
     * minBuildingArea/maxBuildingArea bounds below.
     */
    private Float buildingArea;

    private Float usableArea;

    private Float gainRate;

    private Integer[] orientationTypes;

    /**
     * Stored by reference like the arrays, so changes the caller makes to this list after
     * setRoomParam are seen by this object.
     */
    private List<String> roomParam;

    private String houseLayoutCoverImg;

    /**
     * Each image field is one String whatever its plural name suggests; no splitting or parsing of
     * its contents is done in this class.
     */
    private String houseLayoutImgs;

    private String houseLayoutProjectImg;

    private String transparentImgs;

    private String activeStaticImgs;

    private String publicPrivateImgs;

    private String flowImgs;

    private String wetDryImgs;

    /**
     * The five level fields accept any Integer, including null and negatives; no range is enforced
     * here.
     */
    private Integer transparentLevel;

    private Integer activeStaticLevel;

    private Integer publicPrivateLevel;

    private Integer flowLevel;

    private Integer wetDryLevel;

    /**
     * Each min/max pair is two independent fields: the setters accept null or a minimum above its
     * maximum without complaint.
     */
    private Double minTotalPrice;

    private Double maxTotalPrice;

    private Double minBuildingArea;

    private Double maxBuildingArea;

    /**
     * Free text stored as given; this class does not check it against any list of sort keys.
     */
    private String sort;
    
    /**
     * Primitive, so it defaults to 0.0f and can never be null; an unset score and a real score of
     * zero cannot be told apart.
     */
    private float score;

    /**
     * The five comment fields, score and labels are left out of toString, so two objects differing
     * only in them print the same.
     */
    private String flowComment;//人流组织分

    private String transparentComment;//通透度分

    private String wetDryComment;//干湿分

    private String activeStaticComment;//动静分

    private String publicPrivateComment;//公私分
    
    private Integer[] labels;//标签
    
    /**
     * Returns the stored array itself; writing into it changes this object's labels.
     */
    public Integer[] getLabels() {
		return labels;
	}

	public void setLabels(Integer[] labels) {
		this.labels = labels;
	}

	public String getFlowComment() {
        return flowComment;
    }

    public void setFlowComment(String flowComment) {
        this.flowComment = flowComment;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getTransparentComment() {
        return transparentComment;
    }

    public void setTransparentComment(String transparentComment) {
        this.transparentComment = transparentComment;
    }

    public String getWetDryComment() {
        return wetDryComment;
    }

    public void setWetDryComment(String wetDryComment) {
        this.wetDryComment = wetDryComment;
    }

    public String getActiveStaticComment() {
        return activeStaticComment;
    }

    public void setActiveStaticComment(String activeStaticComment) {
        this.activeStaticComment = activeStaticComment;
    }

    public String getPublicPrivateComment() {
        return publicPrivateComment;
    }

    public void setPublicPrivateComment(String publicPrivateComment) {
        this.publicPrivateComment = publicPrivateComment;
    }

    /**
     * Static, so it returns the same serialization constant whichever instance it is called
     * through.
     */
    public static long getSerialVersionUID() {
    	return serialVersionUID;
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

    public Integer getHouseLayoutId() {
        return houseLayoutId;
    }

    public void setHouseLayoutId(Integer houseLayoutId) {
        this.houseLayoutId = houseLayoutId;
    }

    public Integer getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    public String getHouseLayoutNo() {
        return houseLayoutNo;
    }

    public void setHouseLayoutNo(String houseLayoutNo) {
        this.houseLayoutNo = houseLayoutNo;
    }

    public String getHouseLayoutName() {
        return houseLayoutName;
    }

    public void setHouseLayoutName(String houseLayoutName) {
        this.houseLayoutName = houseLayoutName;
    }

    public Integer[] getProductTypes() {
        return productTypes;
    }

    public void setProductTypes(Integer[] productTypes) {
        this.productTypes = productTypes;
    }

    public String getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(String roomCount) {
        this.roomCount = roomCount;
    }

    public String getHallCount() {
        return hallCount;
    }

    public void setHallCount(String hallcount) {
        this.hallCount = hallcount;
    }

    public Integer getBathroomCount() {
        return bathroomCount;
    }

    public void setBathroomCount(Integer bathroomCount) {
        this.bathroomCount = bathroomCount;
    }

    public Float getBuildingArea() {
        return buildingArea;
    }

    public void setBuildingArea(Float buildingArea) {
        this.buildingArea = buildingArea;
    }

    public Float getUsableArea() {
        return usableArea;
    }

    public void setUsableArea(Float usableArea) {
        this.usableArea = usableArea;
    }

    public Float getGainRate() {
        return gainRate;
    }

    public void setGainRate(Float gainRate) {
        this.gainRate = gainRate;
    }

    public Integer[] getOrientationTypes() {
        return orientationTypes;
    }

    public void setOrientationTypes(Integer[] orientationTypes) {
        this.orientationTypes = orientationTypes;
    }

    public List<String> getRoomParam() {
        return roomParam;
    }

    public void setRoomParam(List<String> roomParam) {
        this.roomParam = roomParam;
    }

    public String getHouseLayoutImgs() {
        return houseLayoutImgs;
    }

    public void setHouseLayoutImgs(String houseLayoutImgs) {
        this.houseLayoutImgs = houseLayoutImgs;
    }

    public String getTransparentImgs() {
        return transparentImgs;
    }

    public void setTransparentImgs(String transparentImgs) {
        this.transparentImgs = transparentImgs;
    }

    public String getActiveStaticImgs() {
        return activeStaticImgs;
    }

    public void setActiveStaticImgs(String activeStaticImgs) {
        this.activeStaticImgs = activeStaticImgs;
    }

    public String getPublicPrivateImgs() {
        return publicPrivateImgs;
    }

    public void setPublicPrivateImgs(String publicPrivateImgs) {
        this.publicPrivateImgs = publicPrivateImgs;
    }

    public String getFlowImgs() {
        return flowImgs;
    }

    public void setFlowImgs(String flowImgs) {
        this.flowImgs = flowImgs;
    }

    public String getWetDryImgs() {
        return wetDryImgs;
    }

    public void setWetDryImgs(String wetDryImgs) {
        this.wetDryImgs = wetDryImgs;
    }

    public Integer getTransparentLevel() {
        return transparentLevel;
    }

    public void setTransparentLevel(Integer transparentLevel) {
        this.transparentLevel = transparentLevel;
    }

    public Integer getActiveStaticLevel() {
        return activeStaticLevel;
    }

    public void setActiveStaticLevel(Integer activeStaticLevel) {
        this.activeStaticLevel = activeStaticLevel;
    }

    public Integer getPublicPrivateLevel() {
        return publicPrivateLevel;
    }

    public void setPublicPrivateLevel(Integer publicPrivateLevel) {
        this.publicPrivateLevel = publicPrivateLevel;
    }

    public Integer getFlowLevel() {
        return flowLevel;
    }

    public void setFlowLevel(Integer flowLevel) {
        this.flowLevel = flowLevel;
    }

    public Integer getWetDryLevel() {
        return wetDryLevel;
    }

    public void setWetDryLevel(Integer wetDryLevel) {
        this.wetDryLevel = wetDryLevel;
    }

    public Double getMinTotalPrice() {
        return minTotalPrice;
    }

    public void setMinTotalPrice(Double minTotalPrice) {
        this.minTotalPrice = minTotalPrice;
    }

    public Double getMaxTotalPrice() {
        return maxTotalPrice;
    }

    public void setMaxTotalPrice(Double maxTotalPrice) {
        this.maxTotalPrice = maxTotalPrice;
    }

    public Double getMinBuildingArea() {
        return minBuildingArea;
    }

    public void setMinBuildingArea(Double minBuildingArea) {
        this.minBuildingArea = minBuildingArea;
    }

    public Double getMaxBuildingArea() {
        return maxBuildingArea;
    }

    public void setMaxBuildingArea(Double maxBuildingArea) {
        this.maxBuildingArea = maxBuildingArea;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getHouseLayoutCoverImg() {
        return houseLayoutCoverImg;
    }

    public void setHouseLayoutCoverImg(String houseLayoutCoverImg) {
        this.houseLayoutCoverImg = houseLayoutCoverImg;
    }

    public String getHouseLayoutProjectImg() {
        return houseLayoutProjectImg;
    }

    public void setHouseLayoutProjectImg(String houseLayoutProjectImg) {
        this.houseLayoutProjectImg = houseLayoutProjectImg;
    }

    public Integer[] getRooms() {
		return rooms;
	}

	public void setRooms(Integer[] rooms) {
		this.rooms = rooms;
	}

	public Integer getToilet() {
		return toilet;
	}

	public void setToilet(Integer toilet) {
		this.toilet = toilet;
	}

	@Override
	public String toString() {
		// Arrays are printed with Arrays.toString, giving their contents instead of an identity
		// hash: rooms {2, 3} and toilet 1 appear as "rooms=[2, 3], toilet=1", and a null array
		// prints as "null". Fields wrapped in single quotes, including the Float areas and
		// gainRate, print a null as 'null'.
		return "HouseLayoutQueryObj{" +
				"estateId=" + estateId +
				", estateName=" + estateName +
				", houseLayoutId=" + houseLayoutId +
				", buildingId=" + buildingId +
				", houseLayoutNo='" + houseLayoutNo + '\'' +
				", houseLayoutName='" + houseLayoutName + '\'' +
				", rooms=" + Arrays.toString(rooms) +
				", toilet=" + toilet +
				", productTypes=" + Arrays.toString(productTypes) +
				", roomCount='" + roomCount + '\'' +
				", hallCount='" + hallCount + '\'' +
				", bathroomCount=" + bathroomCount +
				", buildingArea='" + buildingArea + '\'' +
				", usableArea='" + usableArea + '\'' +
				", gainRate='" + gainRate + '\'' +
				", orientationTypes=" + Arrays.toString(orientationTypes) +
				", roomParam=" + roomParam +
				", houseLayoutCoverImg='" + houseLayoutCoverImg + '\'' +
				", houseLayoutImgs='" + houseLayoutImgs + '\'' +
				", houseLayoutProjectImg='" + houseLayoutProjectImg + '\'' +
				", transparentImgs='" + transparentImgs + '\'' +
				", activeStaticImgs='" + activeStaticImgs + '\'' +
				", publicPrivateImgs='" + publicPrivateImgs + '\'' +
				", flowImgs='" + flowImgs + '\'' +
				", wetDryImgs='" + wetDryImgs + '\'' +
				", transparentLevel=" + transparentLevel +
				", activeStaticLevel=" + activeStaticLevel +
				", publicPrivateLevel=" + publicPrivateLevel +
				", flowLevel=" + flowLevel +
				", wetDryLevel=" + wetDryLevel +
				", minTotalPrice=" + minTotalPrice +
				", maxTotalPrice=" + maxTotalPrice +
				", minBuildingArea=" + minBuildingArea +
				", maxBuildingArea=" + maxBuildingArea +
				", sort='" + sort + '\'' +
				'}';
	}

}
