/*
 * Describes one house layout as a serializable bean. It holds identity and estate link, areas and
 * rates, image links, and five aspects that each have an Integer level, an images string and a
 * comment. It also holds room counts, price, sale state, and attached lists of rooms, houses and
 * labels. Ten fields carry SolrJ @Field annotations, so DocumentObjectBinder maps only those
 * between this class and search documents. Accessors read and write fields directly, and values
 * such as roomCount, gainRate or onSaleHouseTotalCount are stored as given, never computed here.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.List;

import org.apache.solr.client.solrj.beans.Field;

public class HouseLayout implements Serializable {
    /**
     * Fixed serialization version; changing it makes instances serialized under the old value fail
     * with InvalidClassException on read.
     */
    private static final long serialVersionUID = 8708009845505425995L;
    /**
     * 户型ID
     */
    @Field("houseLayoutId")
    private Integer houseLayoutId;
    /**
     * 楼盘ID
     */
    @Field("estateId")
    private Integer estateId;
    /**
     * 户型编码
     */
    private String houseLayoutNo;
    /**
     * 户型名称
     */
    private String houseLayoutName;
    /**
     * 户型信息描述
     */
    private String houseLayoutInfo;
    /**
     * 户型产品类型
     */
    @Field("productType")
    private Integer productType;

    /**
     * 户型朝向
     */
    @Field("orientationType")
    private Integer orientationType;
    /**
     * 建筑面积
     */
    @Field("buildingArea")
    private Float buildingArea;
    /**
     * 使用面积
     */
    private Float usableArea;
    /**
     * 分摊面积
     */
    private Float sharedArea;
    /**
     * 得房率
     */
    private Float gainRate;
    /**
     * 装修标准
     */
    private String decorationInfo;
    /**
     * 层高
     */
    private Float storeyHigh;
    /**
     * 户型描述
     */
    private String houseLayoutDesc;
    /**
     * 户型封面图链接
     */
    private String houseLayoutCoverImg;
    /**
     * 户型内部图链接
     */
    private String houseLayoutImgs;
    /**
     * 户型指标图链接
     */
    private String houseLayoutProjectImg;
    /**
     * 户型分布图链接
     */
    private String houseLayoutDistributionImg;
    /**
     * 透光性评分
     */
    private Integer transparentLevel;
    /**
     * 透光性图片
     */
    private String transparentImgs;
    /**
     * 干湿分离度 干湿分离评分
     */
    private Integer wetDryLevel;
    /**
     * 干湿分离图片
     */
    private String wetDryImgs;
    /**
     * 动静分离评分
     */
    private Integer activeStaticLevel;
    /**
     * 动静分离度图片
     */
    private String activeStaticImgs;
    /**
     * 公私分离评分
     */
    private Integer publicPrivateLevel;
    /**
     * 公私分离图片
     */
    private String publicPrivateImgs;
    /**
     * 流线设计评分
     */
    private Integer flowLevel;
    /**
     * 流线设计图片
     */
    private String flowImgs;

    /**
     * 卧
     */
    @Field("room")
    private Integer room;
    /**
     * 厅
     */
    @Field("hall")
    private Integer hall;
    /**
     * 厨
     */
    @Field("kitchen")
    private Integer kitchen;
    /**
     * 卫
     */
    @Field("toilet")
    private Integer toilet;
    /**
     * 房间列表
     */
    private List<Room> roomList;
    /**
     * 房屋总价
     */
    @Field("totalPrice")
    private Double totalPrice;

    /**
     * 排序值
     */
    private Integer sort;

    /**
     * 销售状态
     */
    private Integer saleState;

    /**
     * 分数
     */
    private float score;

    /**
     * 透光性评论
     */
    private String transparentComment;

    /**
     * 干湿分离评论
     */
    private String wetDryComment;

    /**
     * 动静分离评论
     */
    private String activeStaticComment;

    /**
     * 公私分离评论
     */
    private String publicPrivateComment;

    /**
     * 流线设计评论
     */
    private String flowComment;

    /**
     * 户型房源列表
     */
    private List<House> houseList;

    /**
     * 户型房间数量
     */
    private Integer roomCount;

    /**
     * fullinfo 通知信息
     */
    private Integer fullInfoState;

    /**
     * 户型对应楼盘的均价
     */
    private Double estatePrice;

    /**
     * 户型对应楼盘名字
     */
    private String estateName;

    /**
     * 户型楼盘的在售房源总数
     * */
    private Integer onSaleHouseTotalCount;

    /**
     * 关联测评活动ID
     */
    private Integer evaluationActivityId;

    /**
     * 户型标签
     */
    private List<LayoutLabel> layoutLabels;


    /**
     * The id is held alone, with no matching object, and toString leaves it out.
     */
    public Integer getEvaluationActivityId() {
        return evaluationActivityId;
    }

    public void setEvaluationActivityId(Integer evaluationActivityId) {
        this.evaluationActivityId = evaluationActivityId;
    }

    /**
     * Returns the stored list reference itself, so a caller that adds to it changes this layout;
     * it is null when never set, and toString does not print it.
     */
    public List<LayoutLabel> getLayoutLabels() {
        return layoutLabels;
    }

    public void setLayoutLabels(List<LayoutLabel> layoutLabels) {
        this.layoutLabels = layoutLabels;
    }

    /**
     * sort is a plain Integer; this class never orders anything by it and it may be null.
     */
    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    /**
     * score is a primitive float, unlike the wrapper fields, so an unset score reads 0.0 instead
     * of null and cannot mark absence.
     */
    public float getScore() {
        return score;
    }

    /**
     * Takes a primitive float, so passing a null Float auto-unboxes and throws
     * NullPointerException.
     */
    public void setScore(float score) {
        this.score = score;
    }

    /**
     * Each of the five comment getters pairs with the level and image fields of the same aspect;
     * nothing here requires a comment when a level is set.
     */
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

    public String getFlowComment() {
        return flowComment;
    }

    public void setFlowComment(String flowComment) {
        this.flowComment = flowComment;
    }

    /**
     * fullInfoState is an Integer code whose values this class does not define; null when unset.
     */
    public Integer getFullInfoState() {
        return fullInfoState;
    }

    public void setFullInfoState(Integer fullInfoState) {
        this.fullInfoState = fullInfoState;
    }

    /**
     * roomCount is stored apart from room and roomList: setting a roomList of three Room entries
     * leaves roomCount unchanged until a caller sets it.
     */
    public Integer getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(Integer roomCount) {
        this.roomCount = roomCount;
    }

    /**
     * Returns the held list reference; each House in it may carry its own houseLayout, which
     * House.toString prints.
     */
    public List<House> getHouseList() {
        return houseList;
    }

    public void setHouseList(List<House> houseList) {
        this.houseList = houseList;
    }

    public Integer getHouseLayoutId() {
        return houseLayoutId;
    }

    public void setHouseLayoutId(Integer houseLayoutId) {
        this.houseLayoutId = houseLayoutId;
    }

    public Integer getEstateId() {
        return estateId;
    }

    public void setEstateId(Integer estateId) {
        this.estateId = estateId;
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

    public String getHouseLayoutInfo() {
        return houseLayoutInfo;
    }

    public void setHouseLayoutInfo(String houseLayoutInfo) {
        this.houseLayoutInfo = houseLayoutInfo;
    }

    /**
     * productType and orientationType are indexed Integer codes whose meanings this class does not
     * define.
     */
    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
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

    public Float getSharedArea() {
        return sharedArea;
    }

    public void setSharedArea(Float sharedArea) {
        this.sharedArea = sharedArea;
    }

    /**
     * Stored as given, not derived: with usableArea 80 and buildingArea 100 this still returns
     * whatever setGainRate last received, not 0.8.
     */
    public Float getGainRate() {
        return gainRate;
    }

    public void setGainRate(Float gainRate) {
        this.gainRate = gainRate;
    }

    public String getDecorationInfo() {
        return decorationInfo;
    }

    public void setDecorationInfo(String decorationInfo) {
        this.decorationInfo = decorationInfo;
    }

    /**
     * A Float that may be null; no unit or range is enforced here.
     */
    public Float getStoreyHigh() {
        return storeyHigh;
    }

    public void setStoreyHigh(Float storeyHigh) {
        this.storeyHigh = storeyHigh;
    }

    public String getHouseLayoutDesc() {
        return houseLayoutDesc;
    }

    public void setHouseLayoutDesc(String houseLayoutDesc) {
        this.houseLayoutDesc = houseLayoutDesc;
    }

    /**
     * Image fields hold Strings as stored; this class neither splits multi-image values nor checks
     * them.
     */
    public String getHouseLayoutCoverImg() {
        return houseLayoutCoverImg;
    }

    public void setHouseLayoutCoverImg(String houseLayoutCoverImg) {
        this.houseLayoutCoverImg = houseLayoutCoverImg;
    }

    public String getHouseLayoutImgs() {
        return houseLayoutImgs;
    }

    public void setHouseLayoutImgs(String houseLayoutImgs) {
        this.houseLayoutImgs = houseLayoutImgs;
    }

    public String getHouseLayoutProjectImg() {
        return houseLayoutProjectImg;
    }

    public void setHouseLayoutProjectImg(String houseLayoutProjectImg) {
        this.houseLayoutProjectImg = houseLayoutProjectImg;
    }

    /**
     * The level stays null until set, and no range of levels is enforced by this class.
     */
    public Integer getTransparentLevel() {
        return transparentLevel;
    }

    public void setTransparentLevel(Integer transparentLevel) {
        this.transparentLevel = transparentLevel;
    }

    public String getTransparentImgs() {
        return transparentImgs;
    }

    public void setTransparentImgs(String transparentImgs) {
        this.transparentImgs = transparentImgs;
    }

    /**
     * totalPrice is indexed and kept apart from the prices of the houses in houseList; no total is
     * summed from them here.
     */
    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Sale state is a raw Integer code, also present on each House; this class does not keep the
     * two in step.
     */
    public Integer getSaleState() {
        return saleState;
    }

    public void setSaleState(Integer saleState) {
        this.saleState = saleState;
    }

    public Integer getWetDryLevel() {
        return wetDryLevel;
    }

    public void setWetDryLevel(Integer wetDryLevel) {
        this.wetDryLevel = wetDryLevel;
    }

    public String getWetDryImgs() {
        return wetDryImgs;
    }

    public void setWetDryImgs(String wetDryImgs) {
        this.wetDryImgs = wetDryImgs;
    }

    public Integer getActiveStaticLevel() {
        return activeStaticLevel;
    }

    public void setActiveStaticLevel(Integer activeStaticLevel) {
        this.activeStaticLevel = activeStaticLevel;
    }

    public String getActiveStaticImgs() {
        return activeStaticImgs;
    }

    public void setActiveStaticImgs(String activeStaticImgs) {
        this.activeStaticImgs = activeStaticImgs;
    }

    public Integer getPublicPrivateLevel() {
        return publicPrivateLevel;
    }

    public void setPublicPrivateLevel(Integer publicPrivateLevel) {
        this.publicPrivateLevel = publicPrivateLevel;
    }

    public String getPublicPrivateImgs() {
        return publicPrivateImgs;
    }

    public void setPublicPrivateImgs(String publicPrivateImgs) {
        this.publicPrivateImgs = publicPrivateImgs;
    }

    public Integer getFlowLevel() {
        return flowLevel;
    }

    public void setFlowLevel(Integer flowLevel) {
        this.flowLevel = flowLevel;
    }

    public String getFlowImgs() {
        return flowImgs;
    }

    public void setFlowImgs(String flowImgs) {
        this.flowImgs = flowImgs;
    }

    /**
     * The getter and setter for roomList are not next to each other but use the same field; the
     * setter stores the caller's list, not a copy.
     */
    public List<Room> getRoomList() {
        return roomList;
    }

    public Integer getOrientationType() {
        return orientationType;
    }

    public void setOrientationType(Integer orientationType) {
        this.orientationType = orientationType;
    }

    public void setRoomList(List<Room> roomList) {
        this.roomList = roomList;
    }

    /**
     * estateName and estatePrice sit beside estateId without any lookup, and they keep whatever
     * was set even if estateId changes later.
     */
    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public Double getEstatePrice() {
        return estatePrice;
    }

    public void setEstatePrice(Double estatePrice) {
        this.estatePrice = estatePrice;
    }

    public String getHouseLayoutDistributionImg() {
        return houseLayoutDistributionImg;
    }

    public void setHouseLayoutDistributionImg(String houseLayoutDistributionImg) {
        this.houseLayoutDistributionImg = houseLayoutDistributionImg;
    }

    /**
     * Set from outside and not recounted from houseList, so a list of 2 houses can coexist with a
     * count of 10.
     */
    public Integer getOnSaleHouseTotalCount() {
        return onSaleHouseTotalCount;
    }

    public void setOnSaleHouseTotalCount(Integer onSaleHouseTotalCount) {
        this.onSaleHouseTotalCount = onSaleHouseTotalCount;
    }

    public Integer getHall() {
        return hall;
    }

    public void setHall(Integer hall) {
        this.hall = hall;
    }

    public Integer getToilet() {
        return toilet;
    }

    public void setToilet(Integer toilet) {
        this.toilet = toilet;
    }

    public Integer getKitchen() {
        return kitchen;
    }

    public void setKitchen(Integer kitchen) {
        this.kitchen = kitchen;
    }

    public Integer getRoom() {
        return room;
    }

    public void setRoom(Integer room) {
        this.room = room;
    }

    @Override
    public String toString() {
        // Prints most fields, with String values in single quotes; flowLevel is quoted too
        // although it is an Integer, so flowLevel 4 shows as flowLevel='4'. Nested roomList and
        // houseList print through their elements' toString, so each House shows its own
        // houseLayout. evaluationActivityId and layoutLabels are not printed.
        return "HouseLayout{" +
                "houseLayoutId=" + houseLayoutId +
                ", estateId=" + estateId +
                ", estateName='" + estateName + '\'' +
                ", houseLayoutNo='" + houseLayoutNo + '\'' +
                ", houseLayoutName='" + houseLayoutName + '\'' +
                ", houseLayoutInfo='" + houseLayoutInfo + '\'' +
                ", productType=" + productType +
                ", orientationType=" + orientationType +
                ", buildingArea=" + buildingArea +
                ", usableArea=" + usableArea +
                ", sharedArea=" + sharedArea +
                ", gainRate=" + gainRate +
                ", decorationInfo='" + decorationInfo + '\'' +
                ", storeyHigh=" + storeyHigh +
                ", houseLayoutDesc='" + houseLayoutDesc + '\'' +
                ", houseLayoutCoverImg='" + houseLayoutCoverImg + '\'' +
                ", houseLayoutImgs='" + houseLayoutImgs + '\'' +
                ", houseLayoutProjectImg='" + houseLayoutProjectImg + '\'' +
                ", houseLayoutDistributionImg='" + houseLayoutDistributionImg + '\'' +
                ", transparentLevel=" + transparentLevel +
                ", transparentImgs='" + transparentImgs + '\'' +
                ", wetDryLevel=" + wetDryLevel +
                ", wetDryImgs='" + wetDryImgs + '\'' +
                ", activeStaticLevel=" + activeStaticLevel +
                ", activeStaticImgs='" + activeStaticImgs + '\'' +
                ", publicPrivateLevel=" + publicPrivateLevel +
                ", publicPrivateImgs='" + publicPrivateImgs + '\'' +
                ", flowLevel='" + flowLevel + '\'' +
                ", flowImgs='" + flowImgs + '\'' +
                ", room=" + room +
                ", hall=" + hall +
                ", kitchen=" + kitchen +
                ", toilet=" + toilet +
                ", roomList=" + roomList +
                ", totalPrice=" + totalPrice +
                ", saleState=" + saleState +
                ", houseList=" + houseList +
                ", roomCount=" + roomCount +
                ",score=" + score +
                ",transparentComment=" + transparentComment +
                ",wetDryComment=" + wetDryComment +
                ",activeStaticComment=" + activeStaticComment +
                ",publicPrivateComment=" + publicPrivateComment +
                ",flowComment=" + flowComment +
                ", fullInfoState=" + fullInfoState +
                ", estatePrice=" + estatePrice +
                ", onSaleHouseTotalCount=" + onSaleHouseTotalCount +
                '}';
    }
}
