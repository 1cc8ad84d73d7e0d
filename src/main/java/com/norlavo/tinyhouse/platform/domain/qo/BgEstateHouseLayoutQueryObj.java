/*
 * Holds the filters for an admin-side listing of house layouts: audit state, display state and
 * estate id, each an Integer reached through a plain getter and setter, with shared query fields
 * inherited from BaseQueryObj.
 */
package com.norlavo.tinyhouse.platform.domain.qo;

public class BgEstateHouseLayoutQueryObj extends BaseQueryObj {

    //审核状态
    private Integer auditState;

    //展示状态
    private Integer showState;

    //楼盘id
    private Integer estateId;

    public Integer getAuditState() {
        return auditState;
    }

    public void setAuditState(Integer auditState) {
        this.auditState = auditState;
    }

    public Integer getShowState() {
        return showState;
    }

    public void setShowState(Integer showState) {
        this.showState = showState;
    }

    public Integer getEstateId() {
        return estateId;
    }

    public void setEstateId(Integer estateId) {
        this.estateId = estateId;
    }

    /**
     * Prints estateId first and then the two states; a null value appears as the text null.
     */
    @Override
    public String toString() {
        return "BgEstateHouseLayoutQueryObj{" +
                "estateId=" + estateId +
                ", auditState=" + auditState +
                ", showState=" + showState +
                '}';
    }
}
