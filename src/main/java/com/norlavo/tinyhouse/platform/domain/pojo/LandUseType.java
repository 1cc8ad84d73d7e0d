/*
 * Carries one land use category as an id, a name and a free-text description, with plain accessors
 * and a toString that lists all three; because it is Serializable, these fields belong to its
 * serialized form.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

public class LandUseType implements Serializable {

    private static final long serialVersionUID = -7952758718027854466L;
    private Integer landUseTypeId; /*自增id*/

    private String landUseTypeName; /*用地类型名称*/

    private String landUseTypeDesc; /*用地类型描述*/

    public Integer getLandUseTypeId() {
        return landUseTypeId;
    }

    public void setLandUseTypeId(Integer landUseTypeId) {
        this.landUseTypeId = landUseTypeId;
    }

    public String getLandUseTypeName() {
        return landUseTypeName;
    }

    public void setLandUseTypeName(String landUseTypeName) {
        this.landUseTypeName = landUseTypeName;
    }

    public String getLandUseTypeDesc() {
        return landUseTypeDesc;
    }

    public void setLandUseTypeDesc(String landUseTypeDesc) {
        this.landUseTypeDesc = landUseTypeDesc;
    }

    @Override
    public String toString() {
        // Values print without quotes, so a name or description containing a comma or brace cannot
        // be told apart from the field separators.
        return "LandUseType {" +
                "landUseTypeId=" + landUseTypeId +
                ", landUseTypeName=" + landUseTypeName +
                ", landUseTypeDesc=" + landUseTypeDesc +
                '}';
    }
}
