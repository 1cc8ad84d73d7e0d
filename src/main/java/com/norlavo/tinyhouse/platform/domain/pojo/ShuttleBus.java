/*
 * Holds a shuttle bus's id, number and telephone as a serializable bean, with accessors and
 * toString only.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

public class ShuttleBus implements Serializable {

    /**
     * A fixed version id keeps serialized forms compatible; changing it makes old serialized
     * objects unreadable.
     */
    private static final long serialVersionUID = 2449350012993732477L;
    /**
     * 班车ID
     */
    private Integer shuttleBusId;
    /**
     * 班车编号
     */
    private String shuttleBusNo;
    /**
     * 班车电话
     */
    private String shuttleBusTelephone;


    public Integer getShuttleBusId() {
        return shuttleBusId;
    }

    public void setShuttleBusId(Integer shuttleBusId) {
        this.shuttleBusId = shuttleBusId;
    }

    /**
     * The bus number is a String, so it may hold non-digit characters and is not parsed here.
     */
    public String getShuttleBusNo() {
        return shuttleBusNo;
    }

    public void setShuttleBusNo(String shuttleBusNo) {
        this.shuttleBusNo = shuttleBusNo;
    }

    public String getShuttleBusTelephone() {
        return shuttleBusTelephone;
    }

    public void setShuttleBusTelephone(String shuttleBusTelephone) {
        this.shuttleBusTelephone = shuttleBusTelephone;
    }

    @Override
    public String toString() {
        // Prints all three fields unquoted.
        return "ShuttleBus {" +
                "shuttleBusId=" + shuttleBusId +
                ", shuttleBusNo=" + shuttleBusNo +
                ", shuttleBusTelephone=" + shuttleBusTelephone +
                '}';
    }
}
