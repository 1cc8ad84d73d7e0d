/*
 * Records one alternate name for an estate, linked through estateId, with a nullable isActive
 * flag; Estate carries these in estateAliasList, separately from its indexed estateAliasNames
 * string.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class shape,
 * and adding or removing members changes it.
 */
public class EstateAlias implements Serializable {
    private Integer estateAliasId;

    private Integer estateId;

    private String estateAliasName;

    private Boolean isActive;

    public Integer getEstateAliasId() {
        return estateAliasId;
    }

    public void setEstateAliasId(Integer estateAliasId) {
        this.estateAliasId = estateAliasId;
    }

    public Integer getEstateId() {
        return estateId;
    }

    public void setEstateId(Integer estateId) {
        this.estateId = estateId;
    }

    public String getEstateAliasName() {
        return estateAliasName;
    }

    public void setEstateAliasName(String estateAliasName) {
        this.estateAliasName = estateAliasName;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * Unlike Estate.toString, the alias name is printed without quotes.
     */
    @Override
    public String toString() {
        return "EstateAlias {" +
                "estateAliasId=" + estateAliasId +
                ", estateId=" + estateId +
                ", estateAliasName=" + estateAliasName +
                ", isActive=" + isActive +
                "}";
    }
}
