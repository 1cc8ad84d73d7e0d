/*
 * Describes one house record as a serializable bean. It holds its own id, the ids of the layout,
 * unit, building and estate it belongs to, its number and name, sale state, price, property years,
 * product type and storey ids. It can also hold an attached HouseLayout object. Accessors read and
 * write fields directly with no checks, so houseLayoutId and houseLayout are set independently and
 * either may be null.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

public class House implements Serializable {
    /**
     * Fixed version id for Java serialization; altering it breaks deserialization of instances
     * written before the change.
     */
    private static final long serialVersionUID = 4262264077177817696L;
    /**
     * 房源ID
     */
    private Integer houseId;
    /**
     * 户型ID
     */
    private Integer houseLayoutId;
    /**
     * 单元ID
     */
    private Integer unitId;
    /**
     * 楼栋ID
     */
    private Integer buildingId;
    /**
     * 楼盘ID
     */
    private Integer estateId;
    /**
     * 房号
     */
    private String houseNo;
    /**
     * 房号名
     */
    private String houseName;
    /**
     * 销售状态
     */
    private Integer saleState;
    /**
     * 房源总价
     */
    private Double housePrice;
    /**
     * 产权年限
     */
    private Integer propertyYear;

    /**
     * 产品类型
     */
    private Integer productType;

    /**
     * 所属楼层
     */
    private String storeyIds;

    /**
     * 户型
     */
    private HouseLayout houseLayout;

    public Integer getHouseId() {
        return houseId;
    }

    public void setHouseId(Integer houseId) {
        this.houseId = houseId;
    }

    public Integer getHouseLayoutId() {
        return houseLayoutId;
    }

    public void setHouseLayoutId(Integer houseLayoutId) {
        this.houseLayoutId = houseLayoutId;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public Integer getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    /**
     * estateId is held here and also on the attached HouseLayout; this class does not compare or
     * sync the two.
     */
    public Integer getEstateId() {
        return estateId;
    }

    public void setEstateId(Integer estateId) {
        this.estateId = estateId;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    /**
     * Sale state is a raw Integer code with no meanings defined here; null when unset.
     */
    public Integer getSaleState() {
        return saleState;
    }

    public void setSaleState(Integer saleState) {
        this.saleState = saleState;
    }

    /**
     * Price is a Double, so it carries binary rounding and may be null; unboxing an unset price
     * throws NullPointerException.
     */
    public Double getHousePrice() {
        return housePrice;
    }

    public void setHousePrice(Double housePrice) {
        this.housePrice = housePrice;
    }

    public Integer getPropertyYear() {
        return propertyYear;
    }

    public void setPropertyYear(Integer propertyYear) {
        this.propertyYear = propertyYear;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    /**
     * Storey ids come back as one String exactly as stored; this class does not split or parse
     * them.
     */
    public String getStoreyIds() {
        return storeyIds;
    }

    public void setStoreyIds(String storeyIds) {
        this.storeyIds = storeyIds;
    }

    /**
     * Returns the attached layout object, which stays null unless a caller sets it; it is not
     * looked up from houseLayoutId.
     */
    public HouseLayout getHouseLayout() {
        return houseLayout;
    }

    public void setHouseLayout(HouseLayout houseLayout) {
        this.houseLayout = houseLayout;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not: houseNo "12A" prints
        // houseNo='12A', and a null houseNo prints houseNo='null'. The nested houseLayout is
        // rendered through its own toString, which includes that layout's houseList.
        return "House{" + "houseId=" + houseId + ", houseLayoutId=" + houseLayoutId + ", unitId=" + unitId
                + ", buildingId=" + buildingId + ", estateId=" + estateId + ", houseNo='" + houseNo + '\''
                + ", houseName='" + houseName + '\'' + ", saleState=" + saleState + ", housePrice=" + housePrice
                + ", propertyYear=" + propertyYear + ", productType=" + productType + ", storeyIds='" + storeyIds + '\''
                + ", houseLayout=" + houseLayout + '}';
    }
}
