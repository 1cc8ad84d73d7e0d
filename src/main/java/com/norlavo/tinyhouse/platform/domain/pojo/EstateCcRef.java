/*
 * Links a construction company to an estate by their ids, with estateCcRefId as the record's own
 * id; Estate itself holds resolved ConstructionCompany objects in constructionCompanyList rather
 * than these refs.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

public class EstateCcRef implements Serializable {
    private static final long serialVersionUID = -5679024174858776797L;

    private Integer estateCcRefId;

    private Integer constructionCompanyId;

    private Integer estateId;

    public Integer getEstateCcRefId() {
        return estateCcRefId;
    }

    public void setEstateCcRefId(Integer estateCcRefId) {
        this.estateCcRefId = estateCcRefId;
    }

    public Integer getConstructionCompanyId() {
        return constructionCompanyId;
    }

    public void setConstructionCompanyId(Integer constructionCompanyId) {
        this.constructionCompanyId = constructionCompanyId;
    }

    public Integer getEstateId() {
        return estateId;
    }

    public void setEstateId(Integer estateId) {
        this.estateId = estateId;
    }

    /**
     * Prints the three ids, with null ids shown as null. Equality is not overridden, so two
     * instances with identical field values are still unequal.
     */
    @Override
    public String toString() {
        return "EstateCcRef {" +
                "estateCcRefId=" + estateCcRefId +
                ", constructionCompanyId=" + constructionCompanyId +
                ", estateId=" + estateId +
                "}";
    }
}
