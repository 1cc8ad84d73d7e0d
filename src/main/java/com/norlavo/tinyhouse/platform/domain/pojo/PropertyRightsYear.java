/*
 * Holds one property-rights term entry (id, name, description) as a serializable bean, with
 * accessors and toString only.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

public class PropertyRightsYear implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable across builds; altering it makes
     * earlier serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = -4795015959517278164L;
    /**
     * 权属年限ID
     */
    private Integer propertyRightsYearId;
    /**
     * 权属年限名称
     */
    private String propertyRightsYearName;
    /**
     * 权属年限描述
     */
    private String propertyRightsYearDesc;


    /**
     * The id is an Integer and starts as null until a caller sets it.
     */
    public Integer getPropertyRightsYearId() {
        return propertyRightsYearId;
    }

    public void setPropertyRightsYearId(Integer propertyRightsYearId) {
        this.propertyRightsYearId = propertyRightsYearId;
    }

    public String getPropertyRightsYearName() {
        return propertyRightsYearName;
    }

    public void setPropertyRightsYearName(String propertyRightsYearName) {
        this.propertyRightsYearName = propertyRightsYearName;
    }

    public String getPropertyRightsYearDesc() {
        return propertyRightsYearDesc;
    }

    public void setPropertyRightsYearDesc(String propertyRightsYearDesc) {
        this.propertyRightsYearDesc = propertyRightsYearDesc;
    }

    @Override
    public String toString() {
        // Prints all three fields with the name and description unquoted.
        return "PropertyRightsYear {" +
                "propertyRightsYearId=" + propertyRightsYearId +
                ", propertyRightsYearName=" + propertyRightsYearName +
                ", propertyRightsYearDesc=" + propertyRightsYearDesc +
                '}';
    }
}
