package com.norlavo.tinyhouse.client.ui.lp.inner;

/**
 * The number of licenses of one type an estate holds: the license name, its type and the count.
 */
public class ZJ {

    private String name;// 许可证名称
    private int licenseType;// 许可证类型
    private int count;// 数量

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(int licenseType) {
        this.licenseType = licenseType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
