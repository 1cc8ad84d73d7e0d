/*
 * Declares feedback filter fields (user id, feedback id, time, mobile phone, nickname and contact
 * method) that have no getters or setters, so only code inside the class, such as toString, reads
 * them.
 */
package com.norlavo.tinyhouse.platform.domain.qo;

import java.util.Date;

public class FeedbackQueryObj extends BaseQueryObj{

    private Integer userId;
    private Integer feedbackId;
    private Date feedbackTime;
    private String mobilePhone;
    private String nickName;
    private String feedBackContactMethod;

    @Override
    public String toString() {
        return "UserQueryObj{" +
                "feedbackId='" + feedbackId + '\'' +
                ", userId='" + userId + '\'' +
                ", feedbackTime=" + feedbackTime +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", nickName='" + nickName + '\'' +
                ", feedBackContactMethod='" + feedBackContactMethod + '\'' +
                '}';
    }
}
