/*
 * Serializable link record that pairs a building id with a project progress id under its own link
 * id. It has plain accessors and a toString that prints all three fields.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 楼盘项目进度
 */
public class BuildingProjectProgressRef implements Serializable {
    private static final long serialVersionUID = -1856353928030210113L;
    // 楼盘项目进度对照ID
    private Integer buildingProjectProgressRef;
    // 楼盘ID
    private Integer buildingId;
    // 项目进度ID
    private Integer projectProgressId;

    /**
     * Returns the link record's own id. This field and its accessors have no Id suffix, unlike the
     * other link classes, so any mapping by property name must use buildingProjectProgressRef.
     */
    public Integer getBuildingProjectProgressRef() {
        return buildingProjectProgressRef;
    }

    public void setBuildingProjectProgressRef(Integer buildingProjectProgressRef) {
        this.buildingProjectProgressRef = buildingProjectProgressRef;
    }

    public Integer getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    public Integer getProjectProgressId() {
        return projectProgressId;
    }

    public void setProjectProgressId(Integer projectProgressId) {
        this.projectProgressId = projectProgressId;
    }

    /**
     * Prints all three fields in declaration order, and null values print as null.
     */
    @Override
    public String toString() {
        return "BuildingProjectProgressRef {" +
            "buildingProjectProgressRef=" + buildingProjectProgressRef +
            ", buildingId=" + buildingId +
            ", projectProgressId=" + projectProgressId +
            "}";
    }
}
