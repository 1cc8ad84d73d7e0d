/*
 * Stores one user's notification subscription for an estate: the user and estate it ties together,
 * and the phone and email used to reach that user. It also holds integer codes for the
 * subscription type, whether the subscription is on, and the delivery method. The class only
 * stores these values; whatever reads them gives each code its meaning.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 楼盘订阅配置信息
 *
 */
public class EstateUserNoticeConfig implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable for as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = -1L;

    private Integer configId;//配置id
    private Integer estateId;//关联楼盘id
    private Integer userId;//用户id
    private String mobilePhone;//手机号码
    private String email;//邮箱
    private Integer subscribeType;//订阅类型
    /**
     * This is an Integer code rather than a boolean, so it can also be null when unset.
     */
    private Integer isSubscribe;//是否订阅
    private Integer receiveType;//接收方式

    public Integer getConfigId() {
        return configId;
    }

    public void setConfigId(Integer configId) {
        this.configId = configId;
    }

    public Integer getEstateId() {
        return estateId;
    }

    public void setEstateId(Integer estateId) {
        this.estateId = estateId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getSubscribeType() {
        return subscribeType;
    }

    public void setSubscribeType(Integer subscribeType) {
        this.subscribeType = subscribeType;
    }

    public Integer getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(Integer isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public Integer getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(Integer receiveType) {
        this.receiveType = receiveType;
    }

    /**
     * The output includes the phone number and email, so anything that logs this object writes
     * those contact details too. Only the email is wrapped in quotes.
     */
    @Override
    public String toString() {
        return "EstateUserNoticeConfig{" +
                "configId=" + configId +
                ", estateId=" + estateId +
                ", userId=" + userId +
                ", mobilePhone=" + mobilePhone +
                ", email='" + email + '\'' +
                ", subscribeType=" + subscribeType +
                ", isSubscribe=" + isSubscribe +
                ", receiveType=" + receiveType +
                '}';
    }
}
