/*
 * Collects every condition that a house-layout search can carry: free text, city area and estate
 * name, a centre point and radius, total and average price ranges, room and toilet counts,
 * product, orientation and label id lists, building area range, parking rate, sort order, paging
 * start and size, expected price, family structure, the requesting user and display state. Array
 * fields hold the caller's own array, so later edits to that array show through the getters.
 * Unlike most sibling query objects, it does not extend BaseQueryObj and keeps its own paging
 * fields.
 */
package com.norlavo.tinyhouse.platform.domain.qo;

import com.norlavo.tinyhouse.platform.domain.pojo.THUser;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;

public class EstateHouseLayoutQueryObj implements Serializable{

    /**
     * Serial version id for Java serialization; writing this object also writes user, and
     * serialization throws NotSerializableException if that THUser instance is not serializable.
     */
    private static final long serialVersionUID = -4477556804264666336L;

    // 搜索选项
    private String searchText;

    //城区id
    private Integer cityAreaId;

    //楼盘名称
    private String estateName;

    //楼盘中心经度
    private BigDecimal centerLongitude;

    //楼盘中心纬度
    private BigDecimal centerLatitude;

    //停车位百分比
    private Integer carportRate;

    //范围半径
    private Integer radius;

    //楼盘最小总价
    private Double minTotalPrice;

    //楼盘最大总价
    private Double maxTotalPrice;

    // 楼盘最小均价
    private Double minEstatePrice;

    // 楼盘最大均价
    private Double maxEstatePrice;

    // 房间数量
    private Integer [] rooms;

    // 卫生间数量
    private Integer toilet;

    //户型分类
    private Integer[] productTypes;

    // 建筑面积范围
    private Double minBuildingArea;
    /**
     * Upper end of the building area range, paired with minBuildingArea; both are boxed Doubles
     * and stay null until set.
     */
    private Double maxBuildingArea;

    // 朝向类型
    private Integer[] orientationTypes;

    //排序方式
    private String order;

    //起始页
    private Integer beginNum;

    //大小
    private Integer size;

    //label标签id列表
    private Integer[] labelIds;

    //期望房价
    private Double expectHousePrice;

    //家庭结构
    private String familyStructure;

    /**
     * The requesting user's record, kept alongside the filters and printed through its own
     * toString in this class's toString.
     */
    private THUser user;

    //展示状态
    private Integer showState;


    public THUser getUser() {
        return user;
    }

    public void setUser(THUser user) {
        this.user = user;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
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

    /**
     * Longitude and latitude are BigDecimal while radius is an Integer; this class fixes no unit
     * for the radius.
     */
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

    /**
     * Total price and average price are two independent Double ranges, so setting one pair leaves
     * the other pair null.
     */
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

    /**
     * Returns the stored array without copying it, so a caller that changes its elements changes
     * the query.
     */
    public Integer[] getProductTypes() {
        return productTypes;
    }

    /**
     * Stores the caller's array reference, so editing that array afterwards also alters this
     * query.
     */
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

    public Integer[] getOrientationTypes() {
        return orientationTypes;
    }

    public void setOrientationTypes(Integer[] orientationTypes) {
        this.orientationTypes = orientationTypes;
    }

    /**
     * carportRate is an Integer, so a percentage is held as a whole number such as 30, with no
     * fraction.
     */
    public Integer getCarportRate() {
        return carportRate;
    }

    public void setCarportRate(Integer carportRate) {
        this.carportRate = carportRate;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * Paging is two plain Integers stored exactly as given; nothing here derives beginNum from a
     * page number and size.
     */
    public Integer getBeginNum() {
        return beginNum;
    }

    public void setBeginNum(Integer beginNum) {
        this.beginNum = beginNum;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Integer getRadius() {
        return radius;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    public Integer[] getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(Integer[] labelIds) {
        this.labelIds = labelIds;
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

    public Integer getShowState() {
        return showState;
    }

    public void setShowState(Integer showState) {
        this.showState = showState;
    }

    /**
     * rooms holds several values in an array, while toilet holds a single Integer.
     */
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

    /**
     * Prints the arrays with Arrays.toString, which shows their elements (or null) instead of an
     * identity hash; user is printed through its own toString.
     */
    @Override
    public String toString() {
        return "EstateHouseLayoutQueryObj{" +
                "searchText='" + searchText + '\'' +
                ", cityAreaId=" + cityAreaId +
                ", estateName='" + estateName + '\'' +
                ", centerLongitude=" + centerLongitude +
                ", centerLatitude=" + centerLatitude +
                ", carportRate=" + carportRate +
                ", radius=" + radius +
                ", minTotalPrice=" + minTotalPrice +
                ", maxTotalPrice=" + maxTotalPrice +
                ", minEstatePrice=" + minEstatePrice +
                ", maxEstatePrice=" + maxEstatePrice +
                ", rooms=" + Arrays.toString(rooms) +
                ", toilet=" + toilet +
                ", productTypes=" + Arrays.toString(productTypes) +
                ", minBuildingArea=" + minBuildingArea +
                ", maxBuildingArea=" + maxBuildingArea +
                ", orientationTypes=" + Arrays.toString(orientationTypes) +
                ", order='" + order + '\'' +
                ", beginNum=" + beginNum +
                ", size=" + size +
                ", labelIds=" + Arrays.toString(labelIds) +
                ", expectHousePrice=" + expectHousePrice +
                ", familyStructure='" + familyStructure + '\'' +
                ", user=" + user +
                ", showState=" + showState +
                '}';
    }
}
