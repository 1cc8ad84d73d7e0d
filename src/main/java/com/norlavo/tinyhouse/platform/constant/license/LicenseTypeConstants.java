/*
 * Enumerates property license types, each pairing a numeric code with a Chinese display name, and
 * converts a code back to that name.
 */
package com.norlavo.tinyhouse.platform.constant.license;

/**
 * @Description: 证件类型
 */
public enum  LicenseTypeConstants {
    STATE_OWNED_LAND_USE_RIGHT_CERTIFICATE(1,"国有土地使用权证"),
    CONSTRUCTION_LAND_PLANNING_PERMIT(2,"建设工程规划许可证"),
    CONSTRUCTION_PROJECT_PLANNING_PERMIT(3,"建筑工程用地规划许可证"),
    CONSTRUCTION_PROJECT_CONSTRUCTION_PERMIT(4,"建设工程施工许可证"),
    PRE_SALE_PERMIT(5,"商品房预售许可证"),
    PREMISES_PERMIT(6,"房屋所有权证");
    public int code;
    public String name;

    /**
     * Scans every constant; code 5 yields the pre-sale permit name, while an unmatched code such
     * as 7 returns null.
     */
    public static  String convertCodeToName(int code){
        String name = null;
        for (LicenseTypeConstants licenseTypeConstants : LicenseTypeConstants.values()){
            if (licenseTypeConstants.code == code){
                name = licenseTypeConstants.name;
            }
        }
        return name;
    }

    private LicenseTypeConstants(int code,String name){
        this.code = code;
        this.name = name;
    }
}
