/*
 * Holds the filter and sort values of a user comment query in a mutable bean that extends
 * BaseQueryObj. Each field declared here has a getter and setter that store or return it directly
 * with no checks, and toString builds a one-line text form of them.
 */
package com.norlavo.tinyhouse.platform.domain.qo;

import java.util.Date;

/**
 * 查询对象：用户评论查询对象
 *
 */
public class StatementQueryObj extends BaseQueryObj {

	/**
	 * Every field here is a reference type that stays null until set, so null marks a filter that
	 * was not given.
	 */
	private Integer userCommentId;

    /**
     * Status, entityType and isShielding are plain Integers; the setters accept any value,
     * including null.
     */
    private Integer statementStatus;

    private String userCommentImgUrls;

    /**
     * The Date is kept by reference, so mutating the passed Date after setUserCommentTime also
     * changes this object's value.
     */
    private Date userCommentTime;

    private String userCommentContent;

    private Integer entityType;

    private Integer replyUserCommentId;

    private Integer isShielding;

    /**
     * Integer here, unlike the String sort field of the house layout query object, so the two
     * cannot share one sort value without conversion.
     */
    private Integer sort;

    private Integer userId;

    private String mobilePhone;

    private String estateName;

    private String houseLayoutName;

    public Integer getIsShielding() {
        return isShielding;
    }

    public void setIsShielding(Integer isShielding) {
        this.isShielding = isShielding;
    }

    public Integer getStatementStatus() {
        return statementStatus;
    }

    public void setStatementStatus(Integer statementStatus) {
        this.statementStatus = statementStatus;
    }

    public Integer getUserCommentId() {
        return userCommentId;
    }

    public void setUserCommentId(Integer userCommentId) {
        this.userCommentId = userCommentId;
    }

    public String getUserCommentImgUrls() {
        return userCommentImgUrls;
    }

    public void setUserCommentImgUrls(String userCommentImgUrls) {
        this.userCommentImgUrls = userCommentImgUrls;
    }

    public Date getUserCommentTime() {
        return userCommentTime;
    }

    public void setUserCommentTime(Date userCommentTime) {
        this.userCommentTime = userCommentTime;
    }

    public String getUserCommentContent() {
        return userCommentContent;
    }

    public void setUserCommentContent(String userCommentContent) {
        this.userCommentContent = userCommentContent;
    }

    public Integer getReplyUserCommentId() {
        return replyUserCommentId;
    }

    public void setReplyUserCommentId(Integer replyUserCommentId) {
        this.replyUserCommentId = replyUserCommentId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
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

    public Integer getEntityType() {
        return entityType;
    }

    public void setEntityType(Integer entityType) {
        this.entityType = entityType;
    }

    @Override
    public String toString() {
        // The text starts with UserQueryObj and leaves out statementStatus, so queries differing
        // only in status print the same. Several Integer fields are quoted: userCommentId 5 prints
        // as userCommentId='5', and null as 'null'.
        return "UserQueryObj{" +
                "userCommentId='" + userCommentId + '\'' +
                ", userCommentImgUrls='" + userCommentImgUrls + '\'' +
                ", userCommentTime=" + userCommentTime +
                ", userCommentContent='" + userCommentContent + '\'' +
                ", entityType='" + entityType + '\'' +
                ", replyUserCommentId='" + replyUserCommentId + '\'' +
                ", isShielding='" + isShielding + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", sort='" + sort + '\'' +
                ", estateName=" + estateName +
                ", userId=" + userId +
                ", houseLayoutName=" + houseLayoutName +
                '}';
    }
}
