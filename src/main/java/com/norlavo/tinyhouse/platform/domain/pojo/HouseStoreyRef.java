/*
 * Holds one link between a building and a storey as three Integer ids, with plain getters and
 * setters and a toString that prints all three; because it is Serializable, its fields form part
 * of its serialized form.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

public class HouseStoreyRef implements Serializable {

    private static final long serialVersionUID = -6075493569930519781L;

    private Integer houseStoreyRefId; //楼栋楼层关联

    private Integer houseId; //楼栋id

    private Integer storeyId; //楼层id

    public Integer getHouseStoreyRefId() {
        return houseStoreyRefId;
    }

    public void setHouseStoreyRefId(Integer houseStoreyRefId) {
        this.houseStoreyRefId = houseStoreyRefId;
    }

    public Integer getHouseId() {
        return houseId;
    }

    public void setHouseId(Integer houseId) {
        this.houseId = houseId;
    }

    public Integer getStoreyId() {
        return storeyId;
    }

    public void setStoreyId(Integer storeyId) {
        this.storeyId = storeyId;
    }

    @Override
    public String toString() {
        // Boxed Integer fields print as null when unset, so a link that is missing its storey
        // shows storeyId=null instead of failing.
        return "HouseStoreyRef {" +
                "houseStoreyRefId=" + houseStoreyRefId +
                ", houseId=" + houseId +
                ", storeyId=" + storeyId +
                '}';
    }
}
