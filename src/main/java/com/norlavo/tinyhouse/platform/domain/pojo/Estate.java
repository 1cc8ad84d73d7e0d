/*
 * Estate is a serializable bean holding one property development, its indexed search fields and
 * the related objects loaded around it. Fields marked with SolrJ's @Field are the ones
 * DocumentObjectBinder copies to and from Solr documents under the given names. A bean built from
 * search results therefore has only those fields set, and every other field keeps its default of
 * null, false or 0. Some Solr names do not match the Java field: "totalPrice" binds to
 * starHouseLayoutTotalPrice and "estateScore" binds to score. Every accessor is a plain field read
 * or write except getScore, which rounds score in place.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.solr.client.solrj.beans.Field;

public class Estate implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized Estate instances be read back after recompiling, as
     * long as the fields stay compatible; changing this number makes previously serialized forms
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = -5864184755441132695L;

    /**
     * Integer rather than int, so a Solr document without this field leaves it null instead of 0;
     * the same holds for the other wrapper-typed indexed fields.
     */
    @Field("estateId")
    private Integer estateId;

    /**
     * Not annotated, so estateNo never reaches the Solr index and is null on beans built from
     * search results.
     */
    private String estateNo;

    @Field("estateName")
    private String estateName;

    @Field("cityAreaId")
    private Integer cityAreaId;

    private String cityAreaName;

    @Field("parentId")
    private Integer parentId;  //楼盘所属父级楼盘id

    /**
     * Indexed counter stored as Integer; nothing in this class increments it, so it holds whatever
     * was last set or bound.
     */
    @Field("visitCount")
    private Integer visitCount;

    private Integer managementCompanyId;

    private Integer totalHouseHold;

    private Integer totalCarHold;

    /**
     * The Boolean wrappers here and in the other is* flags allow null as a third state, and
     * unboxing a null one into boolean throws NullPointerException.
     */
    private Boolean isPersonCarSeparation;

    private Double greenRate;

    private Double plotRatio;

    private String buildingDensity;

    private Double floorSpace;

    private Double buildingSpace;

    private String propertyFeed;

    private Boolean isWaterNear;

    private Boolean isParkNear;

    private Boolean isActionCenterNear;

    private Boolean isClubNear;

    /**
     * estatePrice is the indexed numeric price; the String totalPrice below is a different,
     * unindexed value, and the Solr field named totalPrice binds to starHouseLayoutTotalPrice
     * instead.
     */
    @Field("estatePrice")
    private Double estatePrice;

    private String estateAddress;

    /**
     * Longitude and latitude are indexed as two separate doubles alongside the String location
     * field; nothing in this class derives one from the others or keeps them consistent.
     */
    @Field("estateLongitude")
    private Double estateLongitude;

    @Field("estateLatitude")
    private Double estateLatitude;

    private Boolean isDelete;

    /**
     * Not indexed, even though its name matches the Solr field totalPrice; that Solr value lands
     * in starHouseLayoutTotalPrice as a Double.
     */
    private String totalPrice;

    private Integer landUseType;

    private String salesHotLine;

    private String estateDistributionImg;

    private Integer houseModel;

    @Field("fullInfoState")
    private Integer fullInfoState;

    /**
     * SolrJ binds Solr date values to java.util.Date here; getters return the stored Date object
     * itself, so mutating a returned Date changes this bean.
     */
    @Field("createTime")
    private Date createTime;

    @Field("updateTime")
    private Date updateTime;

    private Integer auditState;

    private Integer showState;

    private String openTimeDesc;    //开盘时间描述

    @Field("propertyYearDesc")
    private String propertyYearDesc;    //产权年限描述

    @Field("productTypeDesc")
    private String productTypeDesc;    //产品类型描述

    /**
     * The EstateScore object is not indexed; the Solr field named estateScore binds to the
     * primitive score further down, and nothing here connects the two.
     */
    private EstateScore estateScore;

    /**
     * The SaleState object is unindexed; the indexed saleStateType is a separate Integer set
     * independently.
     */
    private SaleState saleState;   //现售状态

    private PropertyManagementCompany propertyManagementCompany;   //物业公司

    /**
     * Every List field is unindexed and starts as null, not empty; getters return the stored list
     * itself, so a caller that modifies it modifies this bean.
     */
    private List<DevelopCompany> developCompanyList;  //开发商列表

    private List<ConstructionCompany> constructionCompanyList; //建筑公司list

    /**
     * This list and the two city-area price-history lists below are independent of the indexed
     * estatePrice; no method here derives one from another.
     */
    private List<EstatePriceHistory> estatePriceHistoryList;

    private List<CityAreaEstatePriceHistory> oldCityAreaEstatePriceHistoryList;

    private List<CityAreaEstatePriceHistory> newCityAreaEstatePriceHistoryList;

    /**
     * labelList is unindexed; the indexed labelIds and labelNames strings are separate fields, and
     * no method here builds them from the list.
     */
    private List<Label> labelList;

    private List<Label> regionLabelList;

    private List<Label> inferiorLabelList;

    private List<ExpertCommentArticle> expertCommentArticleList;

    private List<EstateCouponHistory> estateCouponHistoryList;   //楼盘可使用的优惠券列表

    private List<HouseLayout> houseLayoutList;

    /**
     * starHouseLayout and starHouseLayoutTotalPrice are set separately; only the price is indexed.
     */
    private HouseLayout starHouseLayout;

    private List<EstateQualityTypeRef> qualityList;   //品质列表

    private EstateImgs estateImgs; //楼盘实景图对象

    @Field("labelIds")
    private String labelIds;

    @Field("labelNames")
    private String labelNames;

    @Field("addressLabelNames")
    private String addressLabelNames;

    @Field("estateAliasNames")
    private String estateAliasNames; // 楼盘别名

    /**
     * Primitive double, so it is 0.0 when never set or absent from the Solr document; getScore
     * rounds the stored value to halves and overwrites it.
     */
    @Field("estateScore")
    private double score;

    @Field("saleStateType")
    private Integer saleStateType;

    private Integer propertyYear;

    @Field("distance")
    private Float distance;

    /**
     * Indexed count held apart from houseLayoutList; nothing in this class keeps it equal to that
     * list's size.
     */
    @Field("houseLayoutCount")
    private Integer houseLayoutCount;

    /**
     * Not indexed; the rank lives only on the bean and is null until set.
     */
    private Integer sort; // 设置楼盘排名

    @Field("favoriteCount")
    private Integer favoriteCount;

    @Field("estateCoverImg")
    private String estateCoverImg;

    @Field("location")
    private String location;

    /**
     * Indexed as a Float, while totalHouseHold and totalCarHold are unindexed Integers; no method
     * here computes the rate from them.
     */
    @Field("carportRate")
    private Float carportRate;

    /**
     * Receives the Solr field totalPrice; the Java field named totalPrice near the top of the
     * class is a separate String.
     */
    @Field("totalPrice")
    private Double starHouseLayoutTotalPrice; // 销售房屋总价

    private String buildingType; // 楼盘建筑类型

    private Integer evaluationActivityId; //评测活动id

    /**
     * The alias list is unindexed; the indexed estateAliasNames string above is a separate field,
     * and no code here links them.
     */
    private List<EstateAlias> estateAliasList;

    /**
     * Primitive boolean, so it defaults to false; following bean naming, its getter is
     * isShowPriceBtn rather than getShowPriceBtn.
     */
    private boolean showPriceBtn;

    public String getCityAreaName() {
        return cityAreaName;
    }

    public void setCityAreaName(String cityAreaName) {
        this.cityAreaName = cityAreaName;
    }

    public boolean isShowPriceBtn() {
        return showPriceBtn;
    }

    public void setShowPriceBtn(boolean showPriceBtn) {
        this.showPriceBtn = showPriceBtn;
    }

    public Integer getEvaluationActivityId() {
        return evaluationActivityId;
    }

    public void setEvaluationActivityId(Integer evaluationActivityId) {
        this.evaluationActivityId = evaluationActivityId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public List<Label> getRegionLabelList() {
        return regionLabelList;
    }

    public void setRegionLabelList(List<Label> regionLabelList) {
        this.regionLabelList = regionLabelList;
    }

    public Integer getFullInfoState() {
        return fullInfoState;
    }

    public void setFullInfoState(Integer fullInfoState) {
        this.fullInfoState = fullInfoState;
    }

    public Integer getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(Integer favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public Integer getEstateId() {
        return estateId;
    }

    public void setEstateId(Integer estateId) {
        this.estateId = estateId;
    }

    public String getEstateNo() {
        return estateNo;
    }

    public void setEstateNo(String estateNo) {
        this.estateNo = estateNo;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public Integer getCityAreaId() {
        return cityAreaId;
    }

    public void setCityAreaId(Integer cityAreaId) {
        this.cityAreaId = cityAreaId;
    }

    public Integer getManagementCompanyId() {
        return managementCompanyId;
    }

    public void setManagementCompanyId(Integer managementCompanyId) {
        this.managementCompanyId = managementCompanyId;
    }

    public Integer getTotalHouseHold() {
        return totalHouseHold;
    }

    public void setTotalHouseHold(Integer totalHouseHold) {
        this.totalHouseHold = totalHouseHold;
    }

    public Integer getTotalCarHold() {
        return totalCarHold;
    }

    public void setTotalCarHold(Integer totalCarHold) {
        this.totalCarHold = totalCarHold;
    }

    /**
     * Wrapper Boolean getters use the get prefix, so JavaBeans introspection exposes this property
     * as isPersonCarSeparation; the other is* flags follow the same pattern.
     */
    public Boolean getIsPersonCarSeparation() {
        return isPersonCarSeparation;
    }

    public void setIsPersonCarSeparation(Boolean isPersonCarSeparation) {
        this.isPersonCarSeparation = isPersonCarSeparation;
    }

    public Double getGreenRate() {
        return greenRate;
    }

    public void setGreenRate(Double greenRate) {
        this.greenRate = greenRate;
    }

    public Double getPlotRatio() {
        return plotRatio;
    }

    public void setPlotRatio(Double plotRatio) {
        this.plotRatio = plotRatio;
    }

    public String getBuildingDensity() {
        return buildingDensity;
    }

    public void setBuildingDensity(String buildingDensity) {
        this.buildingDensity = buildingDensity;
    }

    public Double getFloorSpace() {
        return floorSpace;
    }

    public void setFloorSpace(Double floorSpace) {
        this.floorSpace = floorSpace;
    }

    public Double getBuildingSpace() {
        return buildingSpace;
    }

    public void setBuildingSpace(Double buildingSpace) {
        this.buildingSpace = buildingSpace;
    }

    public String getPropertyFeed() {
        return propertyFeed;
    }

    public void setPropertyFeed(String propertyFeed) {
        this.propertyFeed = propertyFeed;
    }

    public Boolean getIsWaterNear() {
        return isWaterNear;
    }

    public void setIsWaterNear(Boolean isWaterNear) {
        this.isWaterNear = isWaterNear;
    }

    public Boolean getIsParkNear() {
        return isParkNear;
    }

    public void setIsParkNear(Boolean isParkNear) {
        this.isParkNear = isParkNear;
    }

    public Boolean getIsActionCenterNear() {
        return isActionCenterNear;
    }

    public void setIsActionCenterNear(Boolean isActionCenterNear) {
        this.isActionCenterNear = isActionCenterNear;
    }

    public Boolean getIsClubNear() {
        return isClubNear;
    }

    public void setIsClubNear(Boolean isClubNear) {
        this.isClubNear = isClubNear;
    }

    public String getEstateCoverImg() {
        return estateCoverImg;
    }

    public void setEstateCoverImg(String estateCoverImg) {
        this.estateCoverImg = estateCoverImg;
    }

    public Double getEstatePrice() {
        return estatePrice;
    }

    public void setEstatePrice(Double estatePrice) {
        this.estatePrice = estatePrice;
    }

    public String getEstateAddress() {
        return estateAddress;
    }

    public void setEstateAddress(String estateAddress) {
        this.estateAddress = estateAddress;
    }

    public Double getEstateLongitude() {
        return estateLongitude;
    }

    public void setEstateLongitude(Double estateLongitude) {
        this.estateLongitude = estateLongitude;
    }

    public Double getEstateLatitude() {
        return estateLatitude;
    }

    public void setEstateLatitude(Double estateLatitude) {
        this.estateLatitude = estateLatitude;
    }

    public Boolean getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Boolean isDelete) {
        this.isDelete = isDelete;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Integer getLandUseType() {
        return landUseType;
    }

    public void setLandUseType(Integer landUseType) {
        this.landUseType = landUseType;
    }

    public String getSalesHotLine() {
        return salesHotLine;
    }

    public void setSalesHotLine(String salesHotLine) {
        this.salesHotLine = salesHotLine;
    }

    public List<DevelopCompany> getDevelopCompanyList() {
        return developCompanyList;
    }

    public void setDevelopCompanyList(List<DevelopCompany> developCompanyList) {
        this.developCompanyList = developCompanyList;
    }

    public PropertyManagementCompany getPropertyManagementCompany() {
        return propertyManagementCompany;
    }

    public void setPropertyManagementCompany(PropertyManagementCompany propertyManagementCompany) {
        this.propertyManagementCompany = propertyManagementCompany;
    }

    public List<EstatePriceHistory> getEstatePriceHistoryList() {
        return estatePriceHistoryList;
    }

    public void setEstatePriceHistoryList(List<EstatePriceHistory> estatePriceHistoryList) {
        this.estatePriceHistoryList = estatePriceHistoryList;
    }

    public List<CityAreaEstatePriceHistory> getOldCityAreaEstatePriceHistoryList() {
        return oldCityAreaEstatePriceHistoryList;
    }

    public void setOldCityAreaEstatePriceHistoryList(List<CityAreaEstatePriceHistory> oldCityAreaEstatePriceHistoryList) {
        this.oldCityAreaEstatePriceHistoryList = oldCityAreaEstatePriceHistoryList;
    }

    public List<CityAreaEstatePriceHistory> getNewCityAreaEstatePriceHistoryList() {
        return newCityAreaEstatePriceHistoryList;
    }

    public void setNewCityAreaEstatePriceHistoryList(List<CityAreaEstatePriceHistory> newCityAreaEstatePriceHistoryList) {
        this.newCityAreaEstatePriceHistoryList = newCityAreaEstatePriceHistoryList;
    }

    public List<Label> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<Label> labelList) {
        this.labelList = labelList;
    }

    public EstateScore getEstateScore() {
        return estateScore;
    }

    public void setEstateScore(EstateScore estateScore) {
        this.estateScore = estateScore;
    }

    public List<EstateCouponHistory> getEstateCouponHistoryList() {
        return estateCouponHistoryList;
    }

    public void setEstateCouponHistoryList(List<EstateCouponHistory> estateCouponHistoryList) {
        this.estateCouponHistoryList = estateCouponHistoryList;
    }

    public SaleState getSaleState() {
        return saleState;
    }

    public void setSaleState(SaleState saleState) {
        this.saleState = saleState;
    }

    public List<HouseLayout> getHouseLayoutList() {
        return houseLayoutList;
    }

    public void setHouseLayoutList(List<HouseLayout> houseLayoutList) {
        this.houseLayoutList = houseLayoutList;
    }

    public Integer getPropertyYear() {
        return propertyYear;
    }

    public void setPropertyYear(Integer propertyYear) {
        this.propertyYear = propertyYear;
    }

    public String getLabelNames() {
        return labelNames;
    }

    public void setLabelNames(String labelNames) {
        this.labelNames = labelNames;
    }

    public Integer getSaleStateType() {
        return saleStateType;
    }

    public void setSaleStateType(Integer saleStateType) {
        this.saleStateType = saleStateType;
    }

    /**
     * Rounds score to the nearest multiple of 0.5 by doubling it, rounding half-up to a whole
     * number and halving again, then stores the result, so the raw value is lost after the first
     * call. Examples: 3.26 becomes 6.52, then 7, then 3.5; 3.24 gives 6.48, then 6, then 3.0;
     * -3.25 gives -6.5, then -7, then -3.5, because half-up rounds away from zero. Repeated calls
     * return the same value. A NaN or infinite score makes new BigDecimal throw
     * NumberFormatException.
     */
    public double getScore() {
        BigDecimal bigDecimal = new BigDecimal(score * 2);
        this.score = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue() / 2;
        return this.score;
    }

    /**
     * Stores the value unrounded; rounding only happens when getScore runs, so toString called
     * before then shows the raw value.
     */
    public void setScore(double score) {
        this.score = score;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public Integer getHouseLayoutCount() {
        return houseLayoutCount;
    }

    public void setHouseLayoutCount(Integer houseLayoutCount) {
        this.houseLayoutCount = houseLayoutCount;
    }

    public List<ExpertCommentArticle> getExpertCommentArticleList() {
        return expertCommentArticleList;
    }

    public void setExpertCommentArticleList(List<ExpertCommentArticle> expertCommentArticleList) {
        this.expertCommentArticleList = expertCommentArticleList;
    }

    public HouseLayout getStarHouseLayout() {
        return starHouseLayout;
    }

    public void setStarHouseLayout(HouseLayout starHouseLayout) {
        this.starHouseLayout = starHouseLayout;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    public String getEstateDistributionImg() {
        return estateDistributionImg;
    }

    public void setEstateDistributionImg(String estateDistributionImg) {
        this.estateDistributionImg = estateDistributionImg;
    }

    public Float getCarportRate() {
        return carportRate;
    }

    public void setCarportRate(Float carportRate) {
        this.carportRate = carportRate;
    }

    public Double getStarHouseLayoutTotalPrice() {
        return starHouseLayoutTotalPrice;
    }

    public void setStarHouseLayoutTotalPrice(Double starHouseLayoutTotalPrice) {
        this.starHouseLayoutTotalPrice = starHouseLayoutTotalPrice;
    }

    public String getAddressLabelNames() {
        return addressLabelNames;
    }

    public void setAddressLabelNames(String addressLabelNames) {
        this.addressLabelNames = addressLabelNames;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public Integer getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(Integer visitCount) {
        this.visitCount = visitCount;
    }

    public String getBuildingType() {
        return buildingType;
    }

    public void setBuildingType(String buildingType) {
        this.buildingType = buildingType;
    }

    public Integer getHouseModel() {
        return houseModel;
    }

    public void setHouseModel(Integer houseModel) {
        this.houseModel = houseModel;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getAuditState() {
        return auditState;
    }

    public void setAuditState(Integer auditState) {
        this.auditState = auditState;
    }

    public Integer getShowState() {
        return showState;
    }

    public void setShowState(Integer showState) {
        this.showState = showState;
    }

    public List<EstateAlias> getEstateAliasList() {
        return estateAliasList;
    }

    public void setEstateAliasList(List<EstateAlias> estateAliasList) {
        this.estateAliasList = estateAliasList;
    }

    public String getEstateAliasNames() {
        return estateAliasNames;
    }

    public void setEstateAliasNames(String estateAliasNames) {
        this.estateAliasNames = estateAliasNames;
    }

    public String getOpenTimeDesc() {
        return openTimeDesc;
    }

    public void setOpenTimeDesc(String openTimeDesc) {
        this.openTimeDesc = openTimeDesc;
    }

    public String getPropertyYearDesc() {
        return propertyYearDesc;
    }

    public void setPropertyYearDesc(String propertyYearDesc) {
        this.propertyYearDesc = propertyYearDesc;
    }

    public String getProductTypeDesc() {
        return productTypeDesc;
    }

    public void setProductTypeDesc(String productTypeDesc) {
        this.productTypeDesc = productTypeDesc;
    }

    public List<ConstructionCompany> getConstructionCompanyList() {
        return constructionCompanyList;
    }

    public void setConstructionCompanyList(List<ConstructionCompany> constructionCompanyList) {
        this.constructionCompanyList = constructionCompanyList;
    }

    public List<EstateQualityTypeRef> getQualityList() {
        return qualityList;
    }

    public void setQualityList(List<EstateQualityTypeRef> qualityList) {
        this.qualityList = qualityList;
    }

    public EstateImgs getEstateImgs() {
        return estateImgs;
    }

    public void setEstateImgs(EstateImgs estateImgs) {
        this.estateImgs = estateImgs;
    }

    public List<Label> getInferiorLabelList() {
        return inferiorLabelList;
    }

    public void setInferiorLabelList(List<Label> inferiorLabelList) {
        this.inferiorLabelList = inferiorLabelList;
    }

    /**
     * Concatenates every field, calling toString on nested objects and on each list element, so
     * the output grows with list size, and null fields print as null. score appears as stored,
     * which is unrounded unless getScore has already run. Text fields are wrapped in single quotes
     * except cityAreaName, which is not.
     */
    @Override
    public String toString() {
        return "Estate{" +
                "estateId=" + estateId +
                ", estateNo='" + estateNo + '\'' +
                ", estateName='" + estateName + '\'' +
                ", cityAreaId=" + cityAreaId +
                ", parentId=" + parentId +
                ", visitCount=" + visitCount +
                ", managementCompanyId=" + managementCompanyId +
                ", totalHouseHold=" + totalHouseHold +
                ", totalCarHold=" + totalCarHold +
                ", isPersonCarSeparation=" + isPersonCarSeparation +
                ", greenRate=" + greenRate +
                ", plotRatio=" + plotRatio +
                ", buildingDensity='" + buildingDensity + '\'' +
                ", floorSpace=" + floorSpace +
                ", buildingSpace=" + buildingSpace +
                ", propertyFeed='" + propertyFeed + '\'' +
                ", isWaterNear=" + isWaterNear +
                ", isParkNear=" + isParkNear +
                ", isActionCenterNear=" + isActionCenterNear +
                ", isClubNear=" + isClubNear +
                ", estatePrice=" + estatePrice +
                ", estateAddress='" + estateAddress + '\'' +
                ", estateLongitude=" + estateLongitude +
                ", estateLatitude=" + estateLatitude +
                ", isDelete=" + isDelete +
                ", totalPrice='" + totalPrice + '\'' +
                ", landUseType=" + landUseType +
                ", salesHotLine='" + salesHotLine + '\'' +
                ", estateDistributionImg='" + estateDistributionImg + '\'' +
                ", houseModel=" + houseModel +
                ", fullInfoState=" + fullInfoState +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", auditState=" + auditState +
                ", showState=" + showState +
                ", openTimeDesc='" + openTimeDesc + '\'' +
                ", propertyYearDesc='" + propertyYearDesc + '\'' +
                ", productTypeDesc='" + productTypeDesc + '\'' +
                ", estateScore=" + estateScore +
                ", saleState=" + saleState +
                ", propertyManagementCompany=" + propertyManagementCompany +
                ", developCompanyList=" + developCompanyList +
                ", constructionCompanyList=" + constructionCompanyList +
                ", estatePriceHistoryList=" + estatePriceHistoryList +
                ", oldCityAreaEstatePriceHistoryList=" + oldCityAreaEstatePriceHistoryList +
                ", newCityAreaEstatePriceHistoryList=" + newCityAreaEstatePriceHistoryList +
                ", labelList=" + labelList +
                ", regionLabelList=" + regionLabelList +
                ", inferiorLabelList=" + inferiorLabelList +
                ", expertCommentArticleList=" + expertCommentArticleList +
                ", estateCouponHistoryList=" + estateCouponHistoryList +
                ", houseLayoutList=" + houseLayoutList +
                ", starHouseLayout=" + starHouseLayout +
                ", qualityList=" + qualityList +
                ", estateImgs=" + estateImgs +
                ", labelIds='" + labelIds + '\'' +
                ", labelNames='" + labelNames + '\'' +
                ", addressLabelNames='" + addressLabelNames + '\'' +
                ", estateAliasNames='" + estateAliasNames + '\'' +
                ", score=" + score +
                ", saleStateType=" + saleStateType +
                ", propertyYear=" + propertyYear +
                ", distance=" + distance +
                ", houseLayoutCount=" + houseLayoutCount +
                ", favoriteCount=" + favoriteCount +
                ", estateCoverImg='" + estateCoverImg + '\'' +
                ", location='" + location + '\'' +
                ", carportRate=" + carportRate +
                ", starHouseLayoutTotalPrice=" + starHouseLayoutTotalPrice +
                ", buildingType='" + buildingType + '\'' +
                ", estateAliasList=" + estateAliasList +
                ", showPriceBtn=" + showPriceBtn +
                ", cityAreaName=" + cityAreaName +
                '}';
    }
}
