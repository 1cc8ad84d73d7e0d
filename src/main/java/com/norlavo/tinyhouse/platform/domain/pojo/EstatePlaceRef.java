/*
 * Links an estate to a nearby place as one row with its own id plus the estate id and place id,
 * all nullable Integers with plain accessors. Nothing here checks that the ids refer to existing
 * rows or stops two refs from holding the same estate and place pair.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 楼盘附近地址
 *
 */
public class EstatePlaceRef implements Serializable {
	
	private static final long serialVersionUID = -4267318504548604863L;
	
	/**
	 * 楼盘附近id
	 */
    private Integer estatePlaceRefId;
	/**
	 * 楼盘id
	 */
    private Integer estateId;
	/**
	 * 地点id
	 */
    private Integer placeId;
    
    public Integer getEstatePlaceRefId() {
        return estatePlaceRefId;
    }
    public void setEstatePlaceRefId(Integer estatePlaceRefId) {
        this.estatePlaceRefId = estatePlaceRefId;
    }
    public Integer getEstateId() {
        return estateId;
    }
    public void setEstateId(Integer estateId) {
        this.estateId = estateId;
    }
    public Integer getPlaceId() {
        return placeId;
    }
    public void setPlaceId(Integer placeId) {
        this.placeId = placeId;
    }
    
    @Override
    public String toString() {
        // Prints all three ids; unset ones appear as null.
        return "EstatePlaceRef {estatePlaceRefId=" + estatePlaceRefId + ", estateId=" + estateId + ", placeId=" + placeId + "}";
    }
    
}
