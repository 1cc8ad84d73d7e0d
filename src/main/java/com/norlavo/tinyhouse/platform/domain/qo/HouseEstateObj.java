/*
 * Holds the filters for a house layout list: city area id, house layout name, audit state and
 * display state, each stored through a plain getter and setter, with shared query fields inherited
 * from BaseQueryObj.
 */
package com.norlavo.tinyhouse.platform.domain.qo;

public class HouseEstateObj extends BaseQueryObj{

    // 城区ID
    private Integer cityAreaId;
    // 楼盘户型名称
    private String houseLayoutName;
    // 审核状态
    private Integer auditState;
    // 展示状态
    private Integer showState;

    /**
     * showState and auditState are separate Integers; setting one does not affect the other.
     */
    public Integer getShowState() {
        return showState;
    }

    public void setShowState(Integer showState) {
        this.showState = showState;
    }

    public Integer getAuditState() {
        return auditState;
    }

    public void setAuditState(Integer auditState) {
        this.auditState = auditState;
    }

    public String getHouseLayoutName() {
        return houseLayoutName;
    }

    public void setHouseLayoutName(String houseLayoutName) {
        this.houseLayoutName = houseLayoutName;
    }

    public Integer getCityAreaId() {
        return cityAreaId;
    }

    public void setCityAreaId(Integer cityAreaId) {
        this.cityAreaId = cityAreaId;
    }
}
