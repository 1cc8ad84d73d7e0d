/*
 * Plain holder for one SEARCH_HIS row. SearchHisDao fills it through the full constructor or the
 * setters and reads it back through the getters.
 */
package com.norlavo.tinyhouse.dbdao;

import java.util.Date;

/**
 * des: 搜索历史 (a guest's searches are kept on the device; see DbSearchHisHelper)
 */
public class SearchHis {

    /**
     * Stays null until SearchHisDao stores the row id after an insert. A null id leaves the key
     * for SQLite to assign.
     */
    private Long id;
    private Integer userId;
    private String mobilePhone;
    private String keyword;
    /**
     * Stored as epoch milliseconds, so the value round-trips to the millisecond.
     */
    private Date searchTime;

    public SearchHis() {
    }

    /**
     * Sets only the key; every other field stays null.
     */
    public SearchHis(Long id) {
        this.id = id;
    }

    public SearchHis(Long id, Integer userId, String mobilePhone, String keyword, Date searchTime) {
        this.id = id;
        this.userId = userId;
        this.mobilePhone = mobilePhone;
        this.keyword = keyword;
        this.searchTime = searchTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Date getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(Date searchTime) {
        this.searchTime = searchTime;
    }

}
