/*
 * Pairs a build type id with an estate id as a serializable link record with no id of its own;
 * equals and hashCode are not overridden, so two records holding the same pair still compare
 * unequal.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

public class EstateBuildTypeRef implements Serializable {

    private static final long serialVersionUID = 2755199127170869226L;

    private Integer buildTypeId;

    private Integer estateId;

    public Integer getBuildTypeId() {
        return buildTypeId;
    }

    public void setBuildTypeId(Integer buildTypeId) {
        this.buildTypeId = buildTypeId;
    }

    public Integer getEstateId() {
        return estateId;
    }

    public void setEstateId(Integer estateId) {
        this.estateId = estateId;
    }

    @Override
    public String toString() {
        return "EstateBuildTypeRef {" +
                "buildTypeId=" + buildTypeId +
                ", estateId=" + estateId +
                "}";
    }
}
