/*
 * Numbers the kinds of write operation and gives each a Chinese label; convertCodeToName scans all
 * seven constants to find a code.
 */
package com.norlavo.tinyhouse.platform.constant.record.log;

public enum OperatingConstants {
    INSERT(1,"保存"),
    ADD(2,"增加"),
    DELETE(3,"删除"),
    UPDATE(4,"更新"),
    EDIT(5,"编辑"),
    MODIFY(6,"修改"),
    SHOW(7,"上架")
    ;

    private int code;
    private String name;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Codes 1 to 7 each resolve to exactly one label, so 3 gives DELETE's. Any other code returns
     * null.
     */
    public static String convertCodeToName(int code){
         String name = null;

        for (OperatingConstants operatingConstants : OperatingConstants.values()) {
            if (operatingConstants.code == code){
                name =  operatingConstants.name;
            }
        }

        return name;
    }


    OperatingConstants(int code, String name) {
        this.code = code;
        this.name = name;
    }

}
