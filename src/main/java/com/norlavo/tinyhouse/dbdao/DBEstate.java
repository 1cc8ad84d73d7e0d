/*
 * Holds one estate record as a bean of nullable boxed fields and lets it pass between Android
 * components as a Parcelable. writeToParcel and the protected Parcel constructor form a matched
 * pair: the constructor reads every field back in exactly the order it was written. CREATOR is the
 * hook the platform calls to run that constructor or to allocate arrays. DaoSession registers this
 * class with DBEstateDao.
 */
package com.norlavo.tinyhouse.dbdao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * des: 小区
 */
public class DBEstate implements Parcelable {
    /**
     * Every field is a boxed type, so any of them may be null, and the Parcel code keeps that null
     * rather than turning it into zero or false.
     */
    private Long id;
    private Integer estateId;
    private String estateNo;
    private String estateName;
    private Integer cityAreaId;
    private Integer parentId;
    private Integer visitCount;
    private Integer managementCompanyId;
    private Integer totalHouseHold;
    private Integer totalCarHold;
    private Boolean isPersonCarSeparation;
    private Double greenRate;
    private Date createTime;

    /**
     * The no-argument constructor leaves every field null; fill it through the setters.
     */
    public DBEstate() {
    }

    /**
     * Sets only id and leaves the other fields null.
     */
    public DBEstate(Long id) {
        this.id = id;
    }

    /**
     * Assigns each field straight from its argument with no checks. The Date passed as createTime
     * is kept as the same object the caller holds.
     */
    public DBEstate(Long id, Integer estateId, String estateNo, String estateName, Integer cityAreaId,
                    Integer parentId, Integer visitCount, Integer managementCompanyId, Integer totalHouseHold,
                    Integer totalCarHold, Boolean isPersonCarSeparation, Double greenRate, Date createTime) {
        this.id = id;
        this.estateId = estateId;
        this.estateNo = estateNo;
        this.estateName = estateName;
        this.cityAreaId = cityAreaId;
        this.parentId = parentId;
        this.visitCount = visitCount;
        this.managementCompanyId = managementCompanyId;
        this.totalHouseHold = totalHouseHold;
        this.totalCarHold = totalCarHold;
        this.isPersonCarSeparation = isPersonCarSeparation;
        this.greenRate = greenRate;
        this.createTime = createTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getEstateId() {
        return this.estateId;
    }

    public void setEstateId(Integer estateId) {
        this.estateId = estateId;
    }

    public String getEstateNo() {
        return this.estateNo;
    }

    public void setEstateNo(String estateNo) {
        this.estateNo = estateNo;
    }

    public String getEstateName() {
        return this.estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public Integer getCityAreaId() {
        return this.cityAreaId;
    }

    public void setCityAreaId(Integer cityAreaId) {
        this.cityAreaId = cityAreaId;
    }

    public Integer getParentId() {
        return this.parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public Integer getVisitCount() {
        return this.visitCount;
    }

    public void setVisitCount(Integer visitCount) {
        this.visitCount = visitCount;
    }

    public Integer getManagementCompanyId() {
        return this.managementCompanyId;
    }

    public void setManagementCompanyId(Integer managementCompanyId) {
        this.managementCompanyId = managementCompanyId;
    }

    public Integer getTotalHouseHold() {
        return this.totalHouseHold;
    }

    public void setTotalHouseHold(Integer totalHouseHold) {
        this.totalHouseHold = totalHouseHold;
    }

    public Integer getTotalCarHold() {
        return this.totalCarHold;
    }

    public void setTotalCarHold(Integer totalCarHold) {
        this.totalCarHold = totalCarHold;
    }

    public Boolean getIsPersonCarSeparation() {
        return this.isPersonCarSeparation;
    }

    public void setIsPersonCarSeparation(Boolean isPersonCarSeparation) {
        this.isPersonCarSeparation = isPersonCarSeparation;
    }

    public Double getGreenRate() {
        return this.greenRate;
    }

    public void setGreenRate(Double greenRate) {
        this.greenRate = greenRate;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }


    /**
     * Returns 0 because no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with each boxed value, which is how a null Long, Integer,
        // Boolean or Double comes back as null. writeString handles null Strings the same way. The
        // order of these writes is the wire format, so a new field must go in at the same position
        // here and in DBEstate(Parcel).
        dest.writeValue(this.id);
        dest.writeValue(this.estateId);
        dest.writeString(this.estateNo);
        dest.writeString(this.estateName);
        dest.writeValue(this.cityAreaId);
        dest.writeValue(this.parentId);
        dest.writeValue(this.visitCount);
        dest.writeValue(this.managementCompanyId);
        dest.writeValue(this.totalHouseHold);
        dest.writeValue(this.totalCarHold);
        dest.writeValue(this.isPersonCarSeparation);
        dest.writeValue(this.greenRate);
        // writeLong cannot carry null, so a null createTime is written as -1. Otherwise the Date's
        // epoch milliseconds are written; a Date of 1000 ms is written as 1000.
        dest.writeLong(this.createTime != null ? this.createTime.getTime() : -1);
    }

    /**
     * Rebuilds an instance by reading the fields in the exact order writeToParcel wrote them.
     * Reading one out of step would give each later value to the wrong field or fail on a cast.
     */
    protected DBEstate(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.estateId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.estateNo = in.readString();
        this.estateName = in.readString();
        this.cityAreaId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.parentId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.visitCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.managementCompanyId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.totalHouseHold = (Integer) in.readValue(Integer.class.getClassLoader());
        this.totalCarHold = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isPersonCarSeparation = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.greenRate = (Double) in.readValue(Double.class.getClassLoader());
        long tmpCreateTime = in.readLong();
        // A -1 is turned back into null, undoing the sentinel written by writeToParcel.
        this.createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the protected constructor. It
     * calls newArray to allocate a typed array whose slots all start as null.
     */
    public static final Creator<DBEstate> CREATOR = new Creator<DBEstate>() {
        @Override
        public DBEstate createFromParcel(Parcel source) {
            return new DBEstate(source);
        }

        @Override
        public DBEstate[] newArray(int size) {
            return new DBEstate[size];
        }
    };
}
