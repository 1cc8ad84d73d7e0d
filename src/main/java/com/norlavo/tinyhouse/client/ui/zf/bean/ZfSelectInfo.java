/*
 * Holds the filter and sort choices for a house search as mutable fields with getters and setters.
 * It is Serializable so it can travel as an Intent extra, and HouseTypeActivity also parses one
 * from a JSON string kept in shared preferences. Wrapper types such as Integer and Double let an
 * unset filter stay null instead of zero, while the four float index fields default to 0.
 */
package com.norlavo.tinyhouse.client.ui.zf.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;

public class ZfSelectInfo implements Serializable {
    /**
     * Every field except parentCityAreaId has package access, so code in this package can read or
     * write it without the accessors.
     */
    Integer cityAreaId;
    String estateName;
    BigDecimal centerLongitude;
    BigDecimal centerLatitude;
    Integer carportRate;
    /**
     * HouseTypeActivity nulls both price bounds when it restores saved filters, and sets the
     * maximum from expectHousePrice when a filter is passed in.
     */
    Double minEstatePrice;
    Double maxEstatePrice;


    /**
     * The constructor never sets these four floats, so they stay 0 until their setters are called;
     * toString still prints them.
     */
    float mLeftIndex;
    float mRightIndex;
    float mLeftAreaIndex;
    float mRightAreaIndex;
    //房型
    Integer[] rooms;
    Integer[] productTypes;
    Double minBuildingArea;
    Double maxBuildingArea;
    Integer toilet;
    Integer[] orientationTypes;
    Integer order;
    Integer[] labelIds;//标签
    /**
     * The constructor does not set this. HouseTypeActivity copies it into maxEstatePrice and
     * replaces any maximum already there, even with null.
     */
    Double expectHousePrice;

    public float getmLeftIndex() {
        return mLeftIndex;
    }

    public void setmLeftIndex(float mLeftIndex) {
        this.mLeftIndex = mLeftIndex;
    }

    public float getmRightIndex() {
        return mRightIndex;
    }

    public void setmRightIndex(float mRightIndex) {
        this.mRightIndex = mRightIndex;
    }

    public float getmLeftAreaIndex() {
        return mLeftAreaIndex;
    }

    public void setmLeftAreaIndex(float mLeftAreaIndex) {
        this.mLeftAreaIndex = mLeftAreaIndex;
    }

    public float getmRightAreaIndex() {
        return mRightAreaIndex;
    }

    public void setmRightAreaIndex(float mRightAreaIndex) {
        this.mRightAreaIndex = mRightAreaIndex;
    }

    public Double getExpectHousePrice() {
        return expectHousePrice;
    }

    public void setExpectHousePrice(Double expectHousePrice) {
        this.expectHousePrice = expectHousePrice;
    }

    public String getFamilyStructure() {
        return familyStructure;
    }

    public void setFamilyStructure(String familyStructure) {
        this.familyStructure = familyStructure;
    }

    /**
     * Declared after its accessors, which is legal in Java. When it is non-null, HouseTypeActivity
     * passes it to FamilyStructureTypeConstants.getRoomsByName to fill rooms.
     */
    String familyStructure;

    /**
     * Takes fifteen filter values; the arguments minTotalPrice and maxTotalPrice go into
     * minEstatePrice and maxEstatePrice. Arrays are kept by reference, so later writes into a
     * caller's array show up here. The float indexes, expectHousePrice, familyStructure and
     * parentCityAreaId keep their defaults.
     */
    public ZfSelectInfo(Integer cityAreaId, String estateName, BigDecimal centerLongitude, BigDecimal centerLatitude, Integer carportRate, Double minTotalPrice, Double maxTotalPrice, Integer[] rooms, Integer[] productTypes, Double minBuildingArea, Double maxBuildingArea, Integer toilet, Integer[] orientationTypes, Integer order,Integer labelIds[]) {
        this.cityAreaId = cityAreaId;
        this.estateName = estateName;
        this.centerLongitude = centerLongitude;
        this.centerLatitude = centerLatitude;
        this.carportRate = carportRate;
        this.minEstatePrice = minTotalPrice;
        this.maxEstatePrice = maxTotalPrice;
        this.rooms = rooms;
        this.productTypes = productTypes;
        this.minBuildingArea = minBuildingArea;
        this.maxBuildingArea = maxBuildingArea;
        this.toilet = toilet;
        this.orientationTypes = orientationTypes;
        this.order = order;
        this.labelIds = labelIds;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes this object.
     */
    public Integer[] getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(Integer[] labelIds) {
        this.labelIds = labelIds;
    }

    /**
     * Leaves every field at its default: null for wrappers, arrays and strings, and 0 for the
     * floats. HouseTypeActivity falls back to this when the saved JSON yields no object.
     */
    public ZfSelectInfo() {
    }

    public Integer getCityAreaId() {
        return cityAreaId;
    }

    public void setCityAreaId(Integer cityAreaId) {
        this.cityAreaId = cityAreaId;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public BigDecimal getCenterLongitude() {
        return centerLongitude;
    }

    public void setCenterLongitude(BigDecimal centerLongitude) {
        this.centerLongitude = centerLongitude;
    }

    public BigDecimal getCenterLatitude() {
        return centerLatitude;
    }

    public void setCenterLatitude(BigDecimal centerLatitude) {
        this.centerLatitude = centerLatitude;
    }

    public Integer getCarportRate() {
        return carportRate;
    }

    public void setCarportRate(Integer carportRate) {
        this.carportRate = carportRate;
    }

    public Double getMinEstatePrice() {
        return minEstatePrice;
    }

    public void setMinEstatePrice(Double minEstatePrice) {
        this.minEstatePrice = minEstatePrice;
    }

    public Double getMaxEstatePrice() {
        return maxEstatePrice;
    }

    public void setMaxEstatePrice(Double maxEstatePrice) {
        this.maxEstatePrice = maxEstatePrice;
    }

    public Integer[] getProductTypes() {
        return productTypes;
    }

    public void setProductTypes(Integer[] productTypes) {
        this.productTypes = productTypes;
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

    public Integer[] getOrientationTypes() {
        return orientationTypes;
    }

    public void setOrientationTypes(Integer[] orientationTypes) {
        this.orientationTypes = orientationTypes;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    /**
     * The only private field; neither constructor sets it.
     */
    private Integer parentCityAreaId;

    public Integer getParentCityAreaId() {
        return parentCityAreaId;
    }

    public void setParentCityAreaId(Integer parentCityAreaId) {
        this.parentCityAreaId = parentCityAreaId;
    }

    @Override
    public String toString() {
        // Arrays.toString prints array elements, or null for an unset array, where plain
        // concatenation would print only an identity string. Strings are quoted, so a null
        // estateName prints as estateName='null'.
        return "ZfSelectInfo{" +
                "cityAreaId=" + cityAreaId +
                ", estateName='" + estateName + '\'' +
                ", centerLongitude=" + centerLongitude +
                ", centerLatitude=" + centerLatitude +
                ", carportRate=" + carportRate +
                ", minEstatePrice=" + minEstatePrice +
                ", maxEstatePrice=" + maxEstatePrice +
                ", mLeftIndex=" + mLeftIndex +
                ", mRightIndex=" + mRightIndex +
                ", mLeftAreaIndex=" + mLeftAreaIndex +
                ", mRightAreaIndex=" + mRightAreaIndex +
                ", rooms=" + Arrays.toString(rooms) +
                ", productTypes=" + Arrays.toString(productTypes) +
                ", minBuildingArea=" + minBuildingArea +
                ", maxBuildingArea=" + maxBuildingArea +
                ", toilet=" + toilet +
                ", orientationTypes=" + Arrays.toString(orientationTypes) +
                ", order=" + order +
                ", labelIds=" + Arrays.toString(labelIds) +
                ", expectHousePrice=" + expectHousePrice +
                ", familyStructure='" + familyStructure + '\'' +
                '}';
    }
}
