/*
 * Holds one construction-progress record as a serializable bean. It carries an id, a type code, a
 * begin and an end date, a description, and image and video address strings. Unlike SaleProgress,
 * it has no estate id field, so the record's owner is not held here. Only accessors and toString
 * are defined.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * 工程进度
 *
 */
public class ProjectProgress implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiling; changing it
     * makes previously serialized objects fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -204996760706280627L;
    /**
     * 工程进度ID
     */
    private Integer projectProgressId;
    /**
     * 进度类型
     */
    private Integer projectProgressType;
    /**
     * 进度起始时间
     */
    private Date projectProgressBeginTime;
    /**
     * 进度截至时间
     */
    private Date projectProgressEndTime;
    /**
     * 进度描述
     */
    private String projectProgressDesc;
    /**
     * 图片地址
     */
    private String projectProgressImgUrls;
    /**
     * 视频地址
     */
    private String projectProgressVideoUrls;


    /**
     * All fields are wrapper or reference types, so any getter can return null for a record that
     * was never filled in.
     */
    public Integer getProjectProgressId() {
        return projectProgressId;
    }

    public void setProjectProgressId(Integer projectProgressId) {
        this.projectProgressId = projectProgressId;
    }

    public Integer getProjectProgressType() {
        return projectProgressType;
    }

    public void setProjectProgressType(Integer projectProgressType) {
        this.projectProgressType = projectProgressType;
    }

    /**
     * Date is mutable and is returned as the same instance, so a caller changing the returned Date
     * changes this record's begin time too.
     */
    public Date getProjectProgressBeginTime() {
        return projectProgressBeginTime;
    }

    public void setProjectProgressBeginTime(Date projectProgressBeginTime) {
        this.projectProgressBeginTime = projectProgressBeginTime;
    }

    public Date getProjectProgressEndTime() {
        return projectProgressEndTime;
    }

    public void setProjectProgressEndTime(Date projectProgressEndTime) {
        this.projectProgressEndTime = projectProgressEndTime;
    }

    public String getProjectProgressDesc() {
        return projectProgressDesc;
    }

    public void setProjectProgressDesc(String projectProgressDesc) {
        this.projectProgressDesc = projectProgressDesc;
    }

    /**
     * Stored as one String however many addresses it holds; this class neither splits nor checks
     * it.
     */
    public String getProjectProgressImgUrls() {
        return projectProgressImgUrls;
    }

    public void setProjectProgressImgUrls(String projectProgressImgUrls) {
        this.projectProgressImgUrls = projectProgressImgUrls;
    }

    public String getProjectProgressVideoUrls() {
        return projectProgressVideoUrls;
    }

    public void setProjectProgressVideoUrls(String projectProgressVideoUrls) {
        this.projectProgressVideoUrls = projectProgressVideoUrls;
    }

    @Override
    public String toString() {
        // Prints every field, with the strings unquoted, so a null description and an empty one
        // print differently (null versus nothing).
        return "ProjectProgress {" +
                "projectProgressId=" + projectProgressId +
                ", projectProgressType=" + projectProgressType +
                ", projectProgressBeginTime=" + projectProgressBeginTime +
                ", projectProgressEndTime=" + projectProgressEndTime +
                ", projectProgressDesc=" + projectProgressDesc +
                ", projectProgressImgUrls=" + projectProgressImgUrls +
                ", projectProgressVideoUrls=" + projectProgressVideoUrls +
                '}';
    }
}
