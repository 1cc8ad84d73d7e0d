/*
 * Links one estate to one land use type by holding the two ids as nullable Integers, with plain
 * accessors and a toString that prints both. A fixed serialVersionUID keeps serialized copies
 * compatible while the two fields stay as they are.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 楼盘土地关系
 *
 */
public class EstateLandUseTypeRef implements Serializable {
	
	private static final long serialVersionUID = -2697117869443040667L;
	
	/**
	 * 土地使用类型id
	 */
    private Integer landUseTypeId;
	/**
	 * 楼盘ID
	 */
    private Integer estateId;
    
    public Integer getLandUseTypeId() {
        return landUseTypeId;
    }
    public void setLandUseTypeId(Integer landUseTypeId) {
        this.landUseTypeId = landUseTypeId;
    }
    public Integer getEstateId() {
        return estateId;
    }
    public void setEstateId(Integer estateId) {
        this.estateId = estateId;
    }
    
    @Override
    public String toString() {
        return "EstateLandUseTypeRef {landUseTypeId=" + landUseTypeId + ", estateId=" + estateId + "}";
    }
   
}
