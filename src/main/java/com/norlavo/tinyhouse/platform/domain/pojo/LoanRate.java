/*
 * Records a published benchmark loan rate with its publication time and a type code, through plain
 * accessors and a toString. It declares no serialVersionUID, so Java derives one from the class
 * structure.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.Date;

public class LoanRate implements Serializable{
    private Integer loanRateId; /*自增id*/

    /**
     * The rate is a Double, so it holds a binary floating-point value and is null when unset.
     */
    private Double loanRate; /*公布贷款基准利率*/

    private Date loanRateTime;/*公布时间*/

    private Integer type;/*类型*/


    public Integer getLoanRateId() {
        return loanRateId;
    }

    public void setLoanRateId(Integer loanRateId) {
        this.loanRateId = loanRateId;
    }

    public Double getLoanRate() {
        return loanRate;
    }

    public void setLoanRate(Double loanRate) {
        this.loanRate = loanRate;
    }

    public Date getLoanRateTime() {
        return loanRateTime;
    }

    public void setLoanRateTime(Date loanRateTime) {
        this.loanRateTime = loanRateTime;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "LoanRate{" +
                "loanRateId=" + loanRateId +
                ", loanRate='" + loanRate + '\'' +
                ", loanRateTime='" + loanRateTime + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
