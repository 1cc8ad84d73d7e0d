/*
 * Holds one announcement: its type id and type name, the content text, the publish time and a read
 * state. The class only stores and returns these values, and nothing links noticeTypeName to
 * noticeTypeId, so the two can disagree.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.Date;

public class Notice implements Serializable {

    private static final long serialVersionUID = -7484306490409074308L;

    private Integer noticeId; /*自增id*/

    private Integer noticeTypeId; /*公告类型id*/

    private String noticeContent; /*公告内容*/

    private Date publishTime; /*公告发布时间*/

    private String noticeTypeName;/*公告类型名称*/

    /**
     * The read state is an Integer code with no values defined here, and it is null when not set.
     */
    private Integer readState; /*阅读状态*/


    public String getNoticeTypeName() {
        return noticeTypeName;
    }

    public void setNoticeTypeName(String noticeTypeName) {
        this.noticeTypeName = noticeTypeName;
    }

    public Integer getReadState() {
        return readState;
    }

    public void setReadState(Integer readState) {
        this.readState = readState;
    }

    public Integer getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(Integer noticeId) {
        this.noticeId = noticeId;
    }

    public Integer getNoticeTypeId() {
        return noticeTypeId;
    }

    public void setNoticeTypeId(Integer noticeTypeId) {
        this.noticeTypeId = noticeTypeId;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public Date getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(Date publishTime) {
        this.publishTime = publishTime;
    }

    @Override
    public String toString() {
        // noticeContent is printed in full, so a long announcement makes the whole string long.
        return "Notice {" +
                "noticeId=" + noticeId +
                ", noticeTypeId=" + noticeTypeId +
                ", noticeContent=" + noticeContent +
                ", publishTime=" + publishTime +
                ", noticeTypeName=" + noticeTypeName +
                ", readState=" + readState +
                '}';
    }
}
