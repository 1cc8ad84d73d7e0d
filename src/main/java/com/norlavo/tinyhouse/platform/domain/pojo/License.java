/*
 * Holds one certificate record: its type, number, name, issuing authority and issue date, plus the
 * path of an uploaded attachment and when it was uploaded. Every field is a boxed or reference
 * type with a plain getter and setter, so nothing is required and no field is checked or derived.
 * toString lists every field and prints Date values through Date.toString.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.Date;

public class License implements Serializable {

    private static final long serialVersionUID = 6262890405431478376L;

    private Integer licenseId; /*自增id*/

    /**
     * The type is a bare Integer code, and this class defines no meaning for its values.
     */
    private Integer licenseType; /*证件类型*/

    private String licenseNo; /*证件编号*/

    private String licenseGrantDept; /*发牌机关 */

    /**
     * The grant date and the attachment upload time are independent Date fields; nothing here
     * orders them or keeps them in step.
     */
    private Date licenseGrantDate; /*发证日期*/

    private String attachmentUrl; /*附件路径*/

    private Date attachmentUploadTime; /*附件上传时间*/

    private String licenseName; /*证件名称*/

    public Integer getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(Integer licenseId) {
        this.licenseId = licenseId;
    }

    public Integer getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(Integer licenseType) {
        this.licenseType = licenseType;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getLicenseGrantDept() {
        return licenseGrantDept;
    }

    public void setLicenseGrantDept(String licenseGrantDept) {
        this.licenseGrantDept = licenseGrantDept;
    }

    public Date getLicenseGrantDate() {
        return licenseGrantDate;
    }

    public void setLicenseGrantDate(Date licenseGrantDate) {
        this.licenseGrantDate = licenseGrantDate;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public Date getAttachmentUploadTime() {
        return attachmentUploadTime;
    }

    public void setAttachmentUploadTime(Date attachmentUploadTime) {
        this.attachmentUploadTime = attachmentUploadTime;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    @Override
    public String toString() {
        // Dates print in Date.toString form in the JVM default time zone, not in the yyyy-MM-dd
        // HH:mm:ss style that HouselayoutAndEastate produces.
        return "License {" +
                "licenseId=" + licenseId +
                ", licenseType=" + licenseType +
                ", licenseNo=" + licenseNo +
                ", licenseGrantDept=" + licenseGrantDept +
                ", licenseGrantDate=" + licenseGrantDate +
                ", attachmentUrl=" + attachmentUrl +
                ", attachmentUploadTime=" + attachmentUploadTime +
                ", licenseName=" + licenseName +
                '}';
    }
}
