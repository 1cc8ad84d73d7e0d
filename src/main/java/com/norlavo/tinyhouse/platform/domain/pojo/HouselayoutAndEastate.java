/*
 * Bundles a house layout with its estate, audit state, listing state and city area name for
 * display. Besides plain accessors, it derives presentation values: a combined estate and layout
 * name, the two timestamps as formatted text, and a single status code built from showState and
 * auditState. The derived getters only read fields and change nothing, so set the underlying
 * fields before reading them.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 户型小区封装对象
 */
public class HouselayoutAndEastate implements Serializable {

    private Integer houseLayoutId; // 自增ID

    private Integer estateId; // 楼盘ID

    private String estateName; // 楼盘名称

    private String houseLayoutName; // 户型名称

    private Date createTime; // 创建时间

    private Date updateTime; // 最新更新时间

    /**
     * This is a primitive int, so an unset value reads as 0, which getStatusStr sends to the
     * fallback code 3 when showState is not 1.
     */
    private int auditState; // 审核状态

    private int showState; // 上下架状态

    private String cityAreaName;//城市区域名称

    public String getCityAreaName() {
        return cityAreaName;
    }

    public void setCityAreaName(String cityAreaName) {
        this.cityAreaName = cityAreaName;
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

    /**
     * Joins the two names with "--", so estate "A" and layout "B" give "A--B"; string
     * concatenation turns a null name into the text null.
     */
    public String getEstateHouseName(){
        return estateName+"--"+houseLayoutName;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getHouseLayoutName() {
        return houseLayoutName;
    }

    public void setHouseLayoutName(String houseLayoutName) {
        this.houseLayoutName = houseLayoutName;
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

    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    public int getShowState() {
        return showState;
    }

    public void setShowState(int showState) {
        this.showState = showState;
    }


    /**
     * Returns an empty string when createTime is null; otherwise formats with a 24-hour pattern in
     * the JVM default time zone, and a new SimpleDateFormat on each call means no formatter
     * instance is shared between threads.
     */
    public String getCreateTimeStr(){
        String str = "";
        if(createTime!=null){
            SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            str = simpleDateFormat.format(createTime);
        }
        return str;
    }
    /**
     * Follows the same rules as getCreateTimeStr, applied to updateTime.
     */
    public String getUpdateTimeStr(){
        String str = "";
        if(updateTime!=null){
            SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            str = simpleDateFormat.format(updateTime);
        }
        return str;
    }
    /**
     * A showState of 1 overrides any audit value and yields 4; otherwise auditState 1 gives 1, 2
     * gives 2, and any other value, such as 0, gives 3, so the starting value of 2 is always
     * replaced.
     */
    public int getStatusStr(){
        // 由上架状态和审核状态得出的综合状态码
        int status = 2;
        if(showState == 1){
            status = 4;
        }else{
            if(auditState == 1){
                status = 1;
            }else if(auditState == 2){
                status = 2;
            }else{
                status = 3;
            }
        }
        return status;
    }

    @Override
    public String toString() {
        return "HouselayoutAndEastate {" +
                "houseLayoutId=" + houseLayoutId +
                ", estateId=" + estateId +
                ", estateName=" + estateName +
                ", houseLayoutName=" + houseLayoutName +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", auditState=" + auditState +
                ", showState=" + showState +
                ", cityAreaName="+cityAreaName+
                '}';
    }
}
