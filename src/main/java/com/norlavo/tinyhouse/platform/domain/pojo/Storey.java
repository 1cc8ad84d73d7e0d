/*
 * Holds one floor of a building: its ids, number, name and alias, underground flag, floor height,
 * sort order and a list of House objects. It is a serializable bean with only accessors and
 * toString.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 楼层信息
 * </p>
 */
public class Storey implements Serializable {

	/**
	 * A fixed version id; changing it breaks deserializing previously stored instances.
	 */
	private static final long serialVersionUID = -8352249132469507574L;

	/**
	 * 楼层信息ID
	 */
	private Integer storeyId;
	/**
	 * 楼栋ID
	 */
	private Integer buildingId;
	/**
	 * 楼层编码
	 */
	private String storeyNo;
	/**
	 * 楼层名称
	 */
	private String storeyName;
	/**
	 * 楼层别名
	 */
	private String storeyAlias;
	/**
	 * 是否地下
	 */
	private Boolean isUnderGround;
	/**
	 * 层高
	 */
	private Float storeyHigh;
	/**
	 * 排序
	 */
	private Integer sort;
	/**
	 * 房源列表
	 */
	private List<House> houseList;


    /**
     * Returns the stored list itself, so changes a caller makes to it alter this floor's houses.
     */
    public List<House> getHouseList()
    {
        return houseList;
    }

    public void setHouseList( List<House> houseList )
    {
        this.houseList = houseList;
    }

    public Integer getStoreyId() {
        return storeyId;
    }

    public void setStoreyId(Integer storeyId) {
        this.storeyId = storeyId;
    }

    public Integer getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    public String getStoreyNo() {
        return storeyNo;
    }

    public void setStoreyNo(String storeyNo) {
        this.storeyNo = storeyNo;
    }

    public String getStoreyName() {
        return storeyName;
    }

    public void setStoreyName(String storeyName) {
        this.storeyName = storeyName;
    }

    public String getStoreyAlias() {
        return storeyAlias;
    }

    public void setStoreyAlias(String storeyAlias) {
        this.storeyAlias = storeyAlias;
    }

    /**
     * This Boolean getter is named getIsUnderGround rather than isUnderGround, so bean tools see a
     * property called isUnderGround; it may also return null.
     */
    public Boolean getIsUnderGround() {
        return isUnderGround;
    }

    public void setIsUnderGround(Boolean isUnderGround) {
        this.isUnderGround = isUnderGround;
    }

    /**
     * A Float wrapper, so the height can be null; the unit is not fixed by this class.
     */
    public Float getStoreyHigh() {
        return storeyHigh;
    }

    public void setStoreyHigh(Float storeyHigh) {
        this.storeyHigh = storeyHigh;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    @Override public String toString()
    {
        // Prints every field except houseList, with the string fields wrapped in single quotes.
        return "Storey{" + "storeyId=" + storeyId + ", buildingId=" + buildingId + ", storeyNo='" + storeyNo + '\''
                + ", storeyName='" + storeyName + '\'' + ", storeyAlias='" + storeyAlias + '\'' + ", isUnderGround="
                + isUnderGround + ", storeyHigh=" + storeyHigh + ", sort=" + sort + '}';
    }
}
