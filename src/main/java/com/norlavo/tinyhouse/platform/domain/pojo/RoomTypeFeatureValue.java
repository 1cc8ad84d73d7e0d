/*
 * Holds one feature value of a room type as a serializable bean. It stores the room id and the
 * feature id together with the value's code and name. It also holds the full Room and
 * RoomTypeFeature objects, set alongside the ids. Only accessors and toString are defined.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * <p>
 * 户型特征值表
 * </p>
 */
public class RoomTypeFeatureValue implements Serializable {

    /**
     * A fixed version id; changing it makes instances serialized under the old id fail to
     * deserialize.
     */
    private static final long serialVersionUID = 7224262092582758243L;
    /**
     * 特征值ID
     */
    private Integer featureValueId;
    /**
     * 房间ID
     */
    private Integer roomId;
    /**
     * 特征ID
     */
    private Integer featureId;
    /**
     * 特征值代码
     */
    private Integer featureValueCode;
    /**
     * 特征值名称
     */
    private String featureValueName;
    /**
     * 户型类型特征
     */
    private RoomTypeFeature roomTypeFeature;
    /**
     * Set independently of roomId, as roomTypeFeature is of featureId; nothing here checks that an
     * object matches its id.
     */
    private Room room;

    public Integer getFeatureValueId() {
        return featureValueId;
    }

    public void setFeatureValueId(Integer featureValueId) {
        this.featureValueId = featureValueId;
    }

    public Integer getRoomId() {
        return roomId;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public Integer getFeatureId() {
        return featureId;
    }

    public void setFeatureId(Integer featureId) {
        this.featureId = featureId;
    }

    /**
     * The value's code is kept as an Integer next to its display name, and the class does not
     * check that the two correspond.
     */
    public Integer getFeatureValueCode() {
        return featureValueCode;
    }

    public void setFeatureValueCode(Integer featureValueCode) {
        this.featureValueCode = featureValueCode;
    }

    public String getFeatureValueName() {
        return featureValueName;
    }

    public void setFeatureValueName(String featureValueName) {
        this.featureValueName = featureValueName;
    }

    public RoomTypeFeature getRoomTypeFeature() {
        return roomTypeFeature;
    }

    public void setRoomTypeFeature(RoomTypeFeature roomTypeFeature) {
        this.roomTypeFeature = roomTypeFeature;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    @Override
    public String toString() {
        // Includes roomTypeFeature and room through their own toString methods, so the output
        // length and content depend on those classes.
        return "RoomTypeFeatureValue {" +
                "featureValueId=" + featureValueId +
                ", roomId=" + roomId +
                ", featureId=" + featureId +
                ", featureValueCode=" + featureValueCode +
                ", featureValueName=" + featureValueName +
                ", roomTypeFeature=" + roomTypeFeature +
                ", room=" + room +
                '}';
    }
}
