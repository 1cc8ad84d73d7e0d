/*
 * Serializable link record that pairs a building id with a sale progress id under its own link id.
 * It has plain accessors and a toString that prints all three fields.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 楼盘销售进度
 */
public class BuildingSaleProgressRef implements Serializable {
    private static final long serialVersionUID = -2195389240131006447L;
    // 楼盘销售进度对照ID
    private Integer buildingSaleProgressRefId;
    // 楼盘ID
    private Integer buildingId;
    // 销售进度ID
    private Integer saleProgressId;

    public Integer getBuildingSaleProgressRefId() {
        return buildingSaleProgressRefId;
    }

    public void setBuildingSaleProgressRefId(Integer buildingSaleProgressRefId) {
        this.buildingSaleProgressRefId = buildingSaleProgressRefId;
    }

    public Integer getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    public Integer getSaleProgressId() {
        return saleProgressId;
    }

    public void setSaleProgressId(Integer saleProgressId) {
        this.saleProgressId = saleProgressId;
    }

    /**
     * Lists the link id, building id and sale progress id in that order. A null value prints as
     * the text null instead of throwing.
     */
    @Override
    public String toString() {
        return "BuildingSaleProgressRef {" +
            "buildingSaleProgressRefId=" + buildingSaleProgressRefId +
            ", buildingId=" + buildingId +
            ", saleProgressId=" + saleProgressId +
            "}";
    }
}
