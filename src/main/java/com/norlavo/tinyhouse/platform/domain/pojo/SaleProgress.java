/*
 * Holds one sales-progress entry for an estate as a serializable bean: its id, the estate id, a
 * progress type code, a begin date and a description. The progress field names match those in
 * ProjectProgress, but there is no end date or media here. Only accessors and toString are
 * defined.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.Date;

public class SaleProgress implements Serializable {

    /**
     * A fixed version id; changing it stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = 6359437675894491739L;

    /*销售进度ID*/
    private Integer saleProgressId;
    /*楼盘id*/
    private Integer estateId;
    /*进度类型*/
    private Integer projectProgressType;
    /*进度起始时间*/
    private Date projectProgressBeginTime;
    /*进度描述*/
    private String projectProgressDesc;

    public Integer getSaleProgressId() {
        return saleProgressId;
    }

    public void setSaleProgressId(Integer saleProgressId) {
        this.saleProgressId = saleProgressId;
    }

    public Integer getEstateId() {
        return estateId;
    }

    public void setEstateId(Integer estateId) {
        this.estateId = estateId;
    }

    public Integer getProjectProgressType() {
        return projectProgressType;
    }

    public void setProjectProgressType(Integer projectProgressType) {
        this.projectProgressType = projectProgressType;
    }

    /**
     * Returns the stored Date instance itself, so changes a caller makes to it also change this
     * entry.
     */
    public Date getProjectProgressBeginTime() {
        return projectProgressBeginTime;
    }

    public void setProjectProgressBeginTime(Date projectProgressBeginTime) {
        this.projectProgressBeginTime = projectProgressBeginTime;
    }

    public String getProjectProgressDesc() {
        return projectProgressDesc;
    }

    public void setProjectProgressDesc(String projectProgressDesc) {
        this.projectProgressDesc = projectProgressDesc;
    }

    @Override
    public String toString() {
        // Prints all five fields, with the description unquoted.
        return "SaleProgress {" +
                "saleProgressId=" + saleProgressId +
                ", estateId=" + estateId +
                ", projectProgressType=" + projectProgressType +
                ", projectProgressBeginTime=" + projectProgressBeginTime +
                ", projectProgressDesc=" + projectProgressDesc +
                '}';
    }
}
