/*
 * Holds a property management company's id, name and description as a serializable bean, with
 * accessors and toString only.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

public class PropertyManagementCompany implements Serializable {

    /**
     * A fixed version id, so serialized forms stay compatible across recompiles while the field
     * layout is compatible; changing it breaks reading older serialized data.
     */
    private static final long serialVersionUID = -6262247466588759392L;

    /**
     * 物业公司ID
     */
    private Integer managementCompanyId;
    /**
     * 物业公司名称
     */
    private String managementCompanyName;
    /**
     * 物业公司描述
     */
    private String managementCompanyDesc;

    /**
     * The id is an Integer, so it is null until set.
     */
    public Integer getManagementCompanyId() {
        return managementCompanyId;
    }

    public void setManagementCompanyId(Integer managementCompanyId) {
        this.managementCompanyId = managementCompanyId;
    }

    public String getManagementCompanyName() {
        return managementCompanyName;
    }

    public void setManagementCompanyName(String managementCompanyName) {
        this.managementCompanyName = managementCompanyName;
    }

    public String getManagementCompanyDesc() {
        return managementCompanyDesc;
    }

    public void setManagementCompanyDesc(String managementCompanyDesc) {
        this.managementCompanyDesc = managementCompanyDesc;
    }

    @Override
    public String toString() {
        // Lists all three fields; strings are printed unquoted.
        return "PropertyManagementCompany {" +
                "managementCompanyId=" + managementCompanyId +
                ", managementCompanyName=" + managementCompanyName +
                ", managementCompanyDesc=" + managementCompanyDesc +
                '}';
    }
}
