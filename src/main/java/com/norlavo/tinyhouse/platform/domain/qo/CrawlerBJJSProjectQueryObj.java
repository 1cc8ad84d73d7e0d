/*
 * Holds the filters for querying crawled project records: a certificate number, a certificate date
 * and a project id, each a plain field with a getter and setter.
 */
package com.norlavo.tinyhouse.platform.domain.qo;

import java.util.Date;

public class CrawlerBJJSProjectQueryObj {

    private String certificateNo;

    private Date certificateDateAfter;

    private String projectID;

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    /**
     * Returns the stored Date object itself, and Date is mutable, so any change a caller makes to
     * it also changes this query's value.
     */
    public Date getCertificateDateAfter() {
        return certificateDateAfter;
    }

    public void setCertificateDateAfter(Date certificateDateAfter) {
        this.certificateDateAfter = certificateDateAfter;
    }

    public String getProjectID() {
        return projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    @Override
    public String toString() {
        return "CrawlerBJJSProjectQueryObj{" +
                "projectID='" + projectID + '\'' +
                ", certificateDateAfter=" + certificateDateAfter +
                ", certificateNo='" + certificateNo + '\'' +
                '}';
    }
}
