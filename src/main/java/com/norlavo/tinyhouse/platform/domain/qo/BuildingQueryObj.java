/*
 * Describes which buildings to fetch and how much related data to load with them. The estate id,
 * house layout id and sale state Integers narrow the set of buildings. Six Boolean flags ask for
 * storeys, units, house layouts, sale state, project progress and license info to be included.
 * Every flag starts as false, so a new object asks for buildings alone until a caller turns flags
 * on. It does not extend BaseQueryObj; it implements Serializable itself.
 */
package com.norlavo.tinyhouse.platform.domain.qo;

import java.io.Serializable;

public class BuildingQueryObj implements Serializable {
    /**
     * Fixed serial version id; changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -6860134887475354006L;
    private Integer estateId;
    private Integer houseLayoutId;
    private Integer saleState;


    /**
     * The no-argument constructor sets nothing, so the three filters start null and the six flags
     * keep their declared false.
     */
    public BuildingQueryObj() {
    }

    public Integer getSaleState() {
        return saleState;
    }

    public void setSaleState(Integer saleState) {
        this.saleState = saleState;
    }
    //是否查出  楼层   单元  住房布局 销售信息  projectProgress LicenseInfo 信息
    private Boolean isContainStorey = false;
    private Boolean isContainUnit = false;
    private Boolean isContainHouseLayout = false;
    private Boolean isContainSaleState = false;
    private Boolean isContainProjectProgress = false;
    private Boolean isContainLicense = false;

    public Integer getEstateId() {
        return estateId;
    }

    public void setEstateId(Integer estateId) {
        this.estateId = estateId;
    }

    public Integer getHouseLayoutId() {
        return houseLayoutId;
    }

    public void setHouseLayoutId(Integer houseLayoutId) {
        this.houseLayoutId = houseLayoutId;
    }

    public Boolean getIsContainStorey() {
        return isContainStorey;
    }

    /**
     * The flag setters take a boxed Boolean, so a caller can store null here in place of the false
     * default.
     */
    public void setIsContainStorey(Boolean isContainStorey) {
        this.isContainStorey = isContainStorey;
    }

    public Boolean getIsContainUnit() {
        return isContainUnit;
    }

    public void setIsContainUnit(Boolean isContainUnit) {
        this.isContainUnit = isContainUnit;
    }

    public Boolean getIsContainHouseLayout() {
        return isContainHouseLayout;
    }

    public void setIsContainHouseLayout(Boolean isContainHouseLayout) {
        this.isContainHouseLayout = isContainHouseLayout;
    }

    /**
     * isContainSaleState is a load flag and is separate from the saleState filter value.
     */
    public Boolean getIsContainSaleState() {
        return isContainSaleState;
    }

    public void setIsContainSaleState(Boolean isContainSaleState) {
        this.isContainSaleState = isContainSaleState;
    }

    public Boolean getIsContainProjectProgress() {
        return isContainProjectProgress;
    }

    public void setIsContainProjectProgress(Boolean isContainProjectProgress) {
        this.isContainProjectProgress = isContainProjectProgress;
    }

    public Boolean getIsContainLicense() {
        return isContainLicense;
    }

    public void setIsContainLicense(Boolean isContainLicense) {
        this.isContainLicense = isContainLicense;
    }

    /**
     * Prints saleState last, although it is declared before the other fields.
     */
    @Override
    public String toString() {
        return "BuildingQueryObj{" +
                "estateId=" + estateId +
                ", houseLayoutId=" + houseLayoutId +
                ", isContainStorey=" + isContainStorey +
                ", isContainUnit=" + isContainUnit +
                ", isContainHouseLayout=" + isContainHouseLayout +
                ", isContainSaleState=" + isContainSaleState +
                ", isContainProjectProgress=" + isContainProjectProgress +
                ", isContainLicense=" + isContainLicense +
                ", saleState=" + saleState +
                '}';
    }
}
