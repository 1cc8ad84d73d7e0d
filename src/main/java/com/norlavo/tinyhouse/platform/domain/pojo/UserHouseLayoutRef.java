/*
 * Pairs a user id with a house layout id and a creation time, forming one link record between the
 * two. It has accessors and toString only, with no equals or hashCode, so two instances holding
 * the same ids are still unequal under equals.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.util.Date;

public class UserHouseLayoutRef {
    private Integer userHouseLayoutRefId;
    private Integer userId;
    private Integer houseLayoutId;
    /**
     * The Date is stored and returned by reference, not copied.
     */
    private Date createTime;

    public Integer getUserHouseLayoutRefId() {
        return userHouseLayoutRefId;
    }

    public void setUserHouseLayoutRefId(Integer userHouseLayoutRefId) {
        this.userHouseLayoutRefId = userHouseLayoutRefId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getHouseLayoutId() {
        return houseLayoutId;
    }

    public void setHouseLayoutId(Integer houseLayoutId) {
        this.houseLayoutId = houseLayoutId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "UserHouseLayoutRef {" +
                "userHouseLayoutRefId=" + userHouseLayoutRefId +
                ", userId=" + userId +
                ", houseLayoutId=" + houseLayoutId +
                ", createTime=" + createTime +
                '}';
    }
}
