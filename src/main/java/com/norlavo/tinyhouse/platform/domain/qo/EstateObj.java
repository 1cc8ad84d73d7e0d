/*
 * Holds estate list filters: city area id, estate name, audit state and display state, each a
 * boxed Integer or a String that stays null until set, plus the fields inherited from
 * BaseQueryObj.
 */
package com.norlavo.tinyhouse.platform.domain.qo;

public class EstateObj extends BaseQueryObj{

    private Integer cityAreaId;
    private String estateName;
    private Integer auditState;
    private Integer showState;

    /**
     * There is no toString override here, so printing this object uses whatever BaseQueryObj or
     * Object provides.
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

    public Integer getCityAreaId() {
        return cityAreaId;
    }

    public void setCityAreaId(Integer cityAreaId) {
        this.cityAreaId = cityAreaId;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

}
