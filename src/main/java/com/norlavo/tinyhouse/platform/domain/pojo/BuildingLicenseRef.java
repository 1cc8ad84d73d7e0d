/*
 * Serializable link record that pairs a building id with a license id under its own link id. It
 * has plain accessors and a toString that lists the three ids.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 楼盘许可证
 */
public class BuildingLicenseRef implements Serializable {
    private static final long serialVersionUID = -2074637372951903124L;
    // 楼盘许可证对照ID
    private Integer estateLicenseRefId;
    // 许可证ID
    private Integer licenseId;
    // 楼盘ID
    private Integer buildingId;

    public Integer getEstateLicenseRefId() {
        return estateLicenseRefId;
    }

    public void setEstateLicenseRefId(Integer estateLicenseRefId) {
        this.estateLicenseRefId = estateLicenseRefId;
    }

    public Integer getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(Integer licenseId) {
        this.licenseId = licenseId;
    }

    public Integer getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    /**
     * Prints the three ids in field order. String concatenation turns a null id into the text null
     * instead of throwing.
     */
    @Override
    public String toString() {
        return "BuildingLicenseRef {" +
            "estateLicenseRefId=" + estateLicenseRefId +
            ", licenseId=" + licenseId +
            ", buildingId=" + buildingId +
            "}";
    }

}
