/*
 * Holds one house layout record as a bean of nullable boxed fields, carrying estateId and
 * estateName alongside its own data, and lets it pass between Android components as a Parcelable.
 * writeToParcel and the protected Parcel constructor are a matched pair. Their shared field order
 * is the whole wire format, and it differs from the order the fields are declared in. CREATOR is
 * the entry point the platform uses to call that constructor. DaoSession registers this class with
 * DBHouseLayoutDao, and toString renders every field as one line of text.
 */
package com.norlavo.tinyhouse.dbdao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * des: 户型
 */
public class DBHouseLayout implements Parcelable {
    /**
     * As in DBEstate, every field is boxed and may be null, and nothing here supplies defaults.
     * Unboxing room, hall, toilet or an area while it is still null throws NullPointerException.
     */
    private Long id;
    /**
     * houseLayoutId is an Integer kept apart from the Long id. Only id is set by the
     * single-argument constructor.
     */
    private Integer houseLayoutId;
    private Integer estateId;
    private String estateName;
    private String houseLayoutName;
    private String houseLayoutNo;
    private String houseLayoutInfo;
    /**
     * room, hall and toilet are declared apart here, but they are written to and read from the
     * Parcel together, right after houseLayoutInfo.
     */
    private Integer room;
    private Integer hall;
    private Integer toilet;
    private Integer productType;
    private Integer orientationType;
    /**
     * The three area fields, gainRate and storeyHigh are Float, and the Parcel constructor casts
     * them to Float. Changing one of these types means changing its cast at the same time.
     */
    private Float buildingArea;
    private Float usableArea;
    private Float sharedArea;
    private Float gainRate;
    private String decorationInfo;
    private Float storeyHigh;
    private String houseLayoutDesc;
    private String houseLayoutCoverImg;
    private String houseLayoutImgs;
    private String houseLayoutProjectImg;
    /**
     * Each of these features is stored as an Integer level paired with a String images field.
     * flowLevel is the exception: it is a String, so it goes through writeString rather than
     * writeValue.
     */
    private Integer transparentLevel;
    private String transparentImgs;
    private Integer wetDryLevel;
    private String wetDryImgs;
    private Integer activeStaticLevel;
    private String activeStaticImgs;
    private Integer publicPrivateLevel;
    private String publicPrivateImgs;
    private String flowLevel;
    private String flowImgs;
    /**
     * totalPrice is the only Double in this class and is read back with a Double cast.
     */
    private Double totalPrice;
    private Integer saleState;
    private Integer roomCount;
    private Integer fullInfoState;
    private Date createTime;


    /**
     * Leaves every field null.
     */
    public DBHouseLayout() {
    }

    /**
     * Sets only id and leaves the other fields null.
     */
    public DBHouseLayout(Long id) {
        this.id = id;
    }

    /**
     * The parameters do not follow field order. toilet, roomCount, fullInfoState and createTime
     * come after saleState, and hall is the very last argument, so a positional caller must follow
     * this signature rather than the field list. Values are stored as given, with no checks, and
     * createTime keeps the caller's Date object.
     */
    public DBHouseLayout(Long id, Integer houseLayoutId, Integer estateId, String estateName,
                         String houseLayoutName, String houseLayoutNo, String houseLayoutInfo, Integer room,
                         Integer productType, Integer orientationType, Float buildingArea, Float usableArea,
                         Float sharedArea, Float gainRate, String decorationInfo, Float storeyHigh,
                         String houseLayoutDesc, String houseLayoutCoverImg, String houseLayoutImgs,
                         String houseLayoutProjectImg, Integer transparentLevel, String transparentImgs,
                         Integer wetDryLevel, String wetDryImgs, Integer activeStaticLevel, String activeStaticImgs,
                         Integer publicPrivateLevel, String publicPrivateImgs, String flowLevel, String flowImgs,
                         Double totalPrice, Integer saleState, Integer toilet, Integer roomCount,
                         Integer fullInfoState, Date createTime, Integer hall) {
        this.id = id;
        this.houseLayoutId = houseLayoutId;
        this.estateId = estateId;
        this.estateName = estateName;
        this.houseLayoutName = houseLayoutName;
        this.houseLayoutNo = houseLayoutNo;
        this.houseLayoutInfo = houseLayoutInfo;
        this.room = room;
        this.productType = productType;
        this.orientationType = orientationType;
        this.buildingArea = buildingArea;
        this.usableArea = usableArea;
        this.sharedArea = sharedArea;
        this.gainRate = gainRate;
        this.decorationInfo = decorationInfo;
        this.storeyHigh = storeyHigh;
        this.houseLayoutDesc = houseLayoutDesc;
        this.houseLayoutCoverImg = houseLayoutCoverImg;
        this.houseLayoutImgs = houseLayoutImgs;
        this.houseLayoutProjectImg = houseLayoutProjectImg;
        this.transparentLevel = transparentLevel;
        this.transparentImgs = transparentImgs;
        this.wetDryLevel = wetDryLevel;
        this.wetDryImgs = wetDryImgs;
        this.activeStaticLevel = activeStaticLevel;
        this.activeStaticImgs = activeStaticImgs;
        this.publicPrivateLevel = publicPrivateLevel;
        this.publicPrivateImgs = publicPrivateImgs;
        this.flowLevel = flowLevel;
        this.flowImgs = flowImgs;
        this.totalPrice = totalPrice;
        this.saleState = saleState;
        this.toilet = toilet;
        this.roomCount = roomCount;
        this.fullInfoState = fullInfoState;
        this.createTime = createTime;
        this.hall = hall;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getHouseLayoutId() {
        return this.houseLayoutId;
    }

    public void setHouseLayoutId(Integer houseLayoutId) {
        this.houseLayoutId = houseLayoutId;
    }

    public Integer getEstateId() {
        return this.estateId;
    }

    public void setEstateId(Integer estateId) {
        this.estateId = estateId;
    }

    public String getEstateName() {
        return this.estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getHouseLayoutName() {
        return this.houseLayoutName;
    }

    public void setHouseLayoutName(String houseLayoutName) {
        this.houseLayoutName = houseLayoutName;
    }

    public String getHouseLayoutNo() {
        return this.houseLayoutNo;
    }

    public void setHouseLayoutNo(String houseLayoutNo) {
        this.houseLayoutNo = houseLayoutNo;
    }

    public String getHouseLayoutInfo() {
        return this.houseLayoutInfo;
    }

    public void setHouseLayoutInfo(String houseLayoutInfo) {
        this.houseLayoutInfo = houseLayoutInfo;
    }

    public Integer getProductType() {
        return this.productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public Integer getOrientationType() {
        return this.orientationType;
    }

    public void setOrientationType(Integer orientationType) {
        this.orientationType = orientationType;
    }

    public Float getBuildingArea() {
        return this.buildingArea;
    }

    public void setBuildingArea(Float buildingArea) {
        this.buildingArea = buildingArea;
    }

    public Float getUsableArea() {
        return this.usableArea;
    }

    public void setUsableArea(Float usableArea) {
        this.usableArea = usableArea;
    }

    public Float getSharedArea() {
        return this.sharedArea;
    }

    public void setSharedArea(Float sharedArea) {
        this.sharedArea = sharedArea;
    }

    public Float getGainRate() {
        return this.gainRate;
    }

    public void setGainRate(Float gainRate) {
        this.gainRate = gainRate;
    }

    public String getDecorationInfo() {
        return this.decorationInfo;
    }

    public void setDecorationInfo(String decorationInfo) {
        this.decorationInfo = decorationInfo;
    }

    public Float getStoreyHigh() {
        return this.storeyHigh;
    }

    public void setStoreyHigh(Float storeyHigh) {
        this.storeyHigh = storeyHigh;
    }

    public String getHouseLayoutDesc() {
        return this.houseLayoutDesc;
    }

    public void setHouseLayoutDesc(String houseLayoutDesc) {
        this.houseLayoutDesc = houseLayoutDesc;
    }

    public String getHouseLayoutCoverImg() {
        return this.houseLayoutCoverImg;
    }

    public void setHouseLayoutCoverImg(String houseLayoutCoverImg) {
        this.houseLayoutCoverImg = houseLayoutCoverImg;
    }

    public String getHouseLayoutImgs() {
        return this.houseLayoutImgs;
    }

    public void setHouseLayoutImgs(String houseLayoutImgs) {
        this.houseLayoutImgs = houseLayoutImgs;
    }

    public String getHouseLayoutProjectImg() {
        return this.houseLayoutProjectImg;
    }

    public void setHouseLayoutProjectImg(String houseLayoutProjectImg) {
        this.houseLayoutProjectImg = houseLayoutProjectImg;
    }

    public Integer getTransparentLevel() {
        return this.transparentLevel;
    }

    public void setTransparentLevel(Integer transparentLevel) {
        this.transparentLevel = transparentLevel;
    }

    public String getTransparentImgs() {
        return this.transparentImgs;
    }

    public void setTransparentImgs(String transparentImgs) {
        this.transparentImgs = transparentImgs;
    }

    public Integer getWetDryLevel() {
        return this.wetDryLevel;
    }

    public void setWetDryLevel(Integer wetDryLevel) {
        this.wetDryLevel = wetDryLevel;
    }

    public String getWetDryImgs() {
        return this.wetDryImgs;
    }

    public void setWetDryImgs(String wetDryImgs) {
        this.wetDryImgs = wetDryImgs;
    }

    public Integer getActiveStaticLevel() {
        return this.activeStaticLevel;
    }

    public void setActiveStaticLevel(Integer activeStaticLevel) {
        this.activeStaticLevel = activeStaticLevel;
    }

    public String getActiveStaticImgs() {
        return this.activeStaticImgs;
    }

    public void setActiveStaticImgs(String activeStaticImgs) {
        this.activeStaticImgs = activeStaticImgs;
    }

    public Integer getPublicPrivateLevel() {
        return this.publicPrivateLevel;
    }

    public void setPublicPrivateLevel(Integer publicPrivateLevel) {
        this.publicPrivateLevel = publicPrivateLevel;
    }

    public String getPublicPrivateImgs() {
        return this.publicPrivateImgs;
    }

    public void setPublicPrivateImgs(String publicPrivateImgs) {
        this.publicPrivateImgs = publicPrivateImgs;
    }

    public String getFlowLevel() {
        return this.flowLevel;
    }

    public void setFlowLevel(String flowLevel) {
        this.flowLevel = flowLevel;
    }

    public String getFlowImgs() {
        return this.flowImgs;
    }

    public void setFlowImgs(String flowImgs) {
        this.flowImgs = flowImgs;
    }

    public Double getTotalPrice() {
        return this.totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Integer getSaleState() {
        return this.saleState;
    }

    public void setSaleState(Integer saleState) {
        this.saleState = saleState;
    }

    public Integer getRoom() {
        return this.room;
    }

    public void setRoom(Integer room) {
        this.room = room;
    }

    public Integer getHall() {
        return this.hall;
    }

    public void setHall(Integer hall) {
        this.hall = hall;
    }

    public Integer getToilet() {
        return this.toilet;
    }

    public void setToilet(Integer toilet) {
        this.toilet = toilet;
    }

    public Integer getRoomCount() {
        return this.roomCount;
    }

    public void setRoomCount(Integer roomCount) {
        this.roomCount = roomCount;
    }

    public Integer getFullInfoState() {
        return this.fullInfoState;
    }

    public void setFullInfoState(Integer fullInfoState) {
        this.fullInfoState = fullInfoState;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // writeValue adds a type tag so that null boxed values come back as null, and writeString
        // keeps null Strings null. These 37 writes match the 37 fields one to one and form the
        // format that DBHouseLayout(Parcel) reads. Adding or moving a field means changing both
        // methods at the same position.
        dest.writeValue(this.id);
        dest.writeValue(this.houseLayoutId);
        dest.writeValue(this.estateId);
        dest.writeString(this.estateName);
        dest.writeString(this.houseLayoutName);
        dest.writeString(this.houseLayoutNo);
        dest.writeString(this.houseLayoutInfo);
        // room, hall and toilet go out here as a group, ahead of productType, matching the read
        // order rather than the declaration order.
        dest.writeValue(this.room);
        dest.writeValue(this.hall);
        dest.writeValue(this.toilet);
        dest.writeValue(this.productType);
        dest.writeValue(this.orientationType);
        dest.writeValue(this.buildingArea);
        dest.writeValue(this.usableArea);
        dest.writeValue(this.sharedArea);
        dest.writeValue(this.gainRate);
        dest.writeString(this.decorationInfo);
        dest.writeValue(this.storeyHigh);
        dest.writeString(this.houseLayoutDesc);
        dest.writeString(this.houseLayoutCoverImg);
        dest.writeString(this.houseLayoutImgs);
        dest.writeString(this.houseLayoutProjectImg);
        dest.writeValue(this.transparentLevel);
        dest.writeString(this.transparentImgs);
        dest.writeValue(this.wetDryLevel);
        dest.writeString(this.wetDryImgs);
        dest.writeValue(this.activeStaticLevel);
        dest.writeString(this.activeStaticImgs);
        dest.writeValue(this.publicPrivateLevel);
        dest.writeString(this.publicPrivateImgs);
        // flowLevel is a String, unlike the other level fields, so it uses writeString.
        dest.writeString(this.flowLevel);
        dest.writeString(this.flowImgs);
        dest.writeValue(this.totalPrice);
        dest.writeValue(this.saleState);
        dest.writeValue(this.roomCount);
        dest.writeValue(this.fullInfoState);
        // writeLong cannot carry null, so a missing createTime is sent as -1. Otherwise the Date's
        // epoch milliseconds are written; a Date of 1500 ms is written as 1500.
        dest.writeLong(this.createTime != null ? this.createTime.getTime() : -1);
    }

    /**
     * Reads the fields back in exactly the sequence writeToParcel wrote them. Reading one out of
     * step would hand every later value to the wrong field or fail on a cast.
     */
    protected DBHouseLayout(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.houseLayoutId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.estateId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.estateName = in.readString();
        this.houseLayoutName = in.readString();
        this.houseLayoutNo = in.readString();
        this.houseLayoutInfo = in.readString();
        // These three reads match the three writes that follow houseLayoutInfo in writeToParcel.
        this.room = (Integer) in.readValue(Integer.class.getClassLoader());
        this.hall = (Integer) in.readValue(Integer.class.getClassLoader());
        this.toilet = (Integer) in.readValue(Integer.class.getClassLoader());
        this.productType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orientationType = (Integer) in.readValue(Integer.class.getClassLoader());
        // These Float casts rely on writeValue having tagged the fields as Float, so each field's
        // type and its cast have to change together.
        this.buildingArea = (Float) in.readValue(Float.class.getClassLoader());
        this.usableArea = (Float) in.readValue(Float.class.getClassLoader());
        this.sharedArea = (Float) in.readValue(Float.class.getClassLoader());
        this.gainRate = (Float) in.readValue(Float.class.getClassLoader());
        this.decorationInfo = in.readString();
        this.storeyHigh = (Float) in.readValue(Float.class.getClassLoader());
        this.houseLayoutDesc = in.readString();
        this.houseLayoutCoverImg = in.readString();
        this.houseLayoutImgs = in.readString();
        this.houseLayoutProjectImg = in.readString();
        this.transparentLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.transparentImgs = in.readString();
        this.wetDryLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.wetDryImgs = in.readString();
        this.activeStaticLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.activeStaticImgs = in.readString();
        this.publicPrivateLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.publicPrivateImgs = in.readString();
        // flowLevel is read with readString because it was written with writeString, unlike the
        // Integer level fields.
        this.flowLevel = in.readString();
        this.flowImgs = in.readString();
        this.totalPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.saleState = (Integer) in.readValue(Integer.class.getClassLoader());
        this.roomCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.fullInfoState = (Integer) in.readValue(Integer.class.getClassLoader());
        long tmpCreateTime = in.readLong();
        // A -1 is mapped back to null, undoing the sentinel from writeToParcel.
        this.createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the protected constructor. It
     * calls newArray to allocate a typed array whose slots all start as null.
     */
    public static final Creator<DBHouseLayout> CREATOR = new Creator<DBHouseLayout>() {
        @Override
        public DBHouseLayout createFromParcel(Parcel source) {
            return new DBHouseLayout(source);
        }

        @Override
        public DBHouseLayout[] newArray(int size) {
            return new DBHouseLayout[size];
        }
    };

    /**
     * Lists every field by name in Parcel order. String fields are wrapped in single quotes, a
     * null field prints as null, and createTime uses Date's own text form. With room 3 and
     * estateName A, the result contains room=3 and estateName='A'.
     */
    @Override
    public String toString() {
        return "DBHouseLayout{" +
                "id=" + id +
                ", houseLayoutId=" + houseLayoutId +
                ", estateId=" + estateId +
                ", estateName='" + estateName + '\'' +
                ", houseLayoutName='" + houseLayoutName + '\'' +
                ", houseLayoutNo='" + houseLayoutNo + '\'' +
                ", houseLayoutInfo='" + houseLayoutInfo + '\'' +
                ", room=" + room +
                ", hall=" + hall +
                ", toilet=" + toilet +
                ", productType=" + productType +
                ", orientationType=" + orientationType +
                ", buildingArea=" + buildingArea +
                ", usableArea=" + usableArea +
                ", sharedArea=" + sharedArea +
                ", gainRate=" + gainRate +
                ", decorationInfo='" + decorationInfo + '\'' +
                ", storeyHigh=" + storeyHigh +
                ", houseLayoutDesc='" + houseLayoutDesc + '\'' +
                ", houseLayoutCoverImg='" + houseLayoutCoverImg + '\'' +
                ", houseLayoutImgs='" + houseLayoutImgs + '\'' +
                ", houseLayoutProjectImg='" + houseLayoutProjectImg + '\'' +
                ", transparentLevel=" + transparentLevel +
                ", transparentImgs='" + transparentImgs + '\'' +
                ", wetDryLevel=" + wetDryLevel +
                ", wetDryImgs='" + wetDryImgs + '\'' +
                ", activeStaticLevel=" + activeStaticLevel +
                ", activeStaticImgs='" + activeStaticImgs + '\'' +
                ", publicPrivateLevel=" + publicPrivateLevel +
                ", publicPrivateImgs='" + publicPrivateImgs + '\'' +
                ", flowLevel='" + flowLevel + '\'' +
                ", flowImgs='" + flowImgs + '\'' +
                ", totalPrice=" + totalPrice +
                ", saleState=" + saleState +
                ", roomCount=" + roomCount +
                ", fullInfoState=" + fullInfoState +
                ", createTime=" + createTime +
                '}';
    }
}
