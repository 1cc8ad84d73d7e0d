/*
 * Lists the two loan rate types, housing provident fund and commercial, as code and Chinese name
 * pairs with a reverse lookup from code to name.
 */
package com.norlavo.tinyhouse.platform.constant.loanrate;

/**
 * @Description: 贷款利率类型
 */
public enum LoanRateTypeConstasts {
    ACCUMULATION_FUND(1,"公积金"),
    BUSINESS(2,"商业");

    public int code;
    public String name;


    /**
     * An unmatched code, such as 0, returns null.
     */
    public static String convertCodeToName(int code){
        String name = null;
        for (LoanRateTypeConstasts loanRateTypeConstasts : LoanRateTypeConstasts.values()){
            if (loanRateTypeConstasts.code == code){
                name = loanRateTypeConstasts.name;
            }
        }
        return name;
    }

    private LoanRateTypeConstasts(int code,String name){
        this.code = code;
        this.name = name;
    }
    }
