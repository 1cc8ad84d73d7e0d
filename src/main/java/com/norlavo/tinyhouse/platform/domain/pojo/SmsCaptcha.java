/*
 * Holds one SMS verification code issued to a phone number, with the start and end of its validity
 * window, as a serializable bean. It only stores values. Checking whether a code is still within
 * its window is left to callers.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.Date;

public class SmsCaptcha implements Serializable {

  /**
   * A fixed version id; changing it makes earlier serialized captchas fail to deserialize.
   */
  private static final long serialVersionUID = 500017743234425684L;

  /**
   * 验证码ID
   */
  private Integer smsCaptchaId;
  /**
   * 用户手机号码
   */
  private String mobilePhone;
  /**
   * 短信验证码
   */
  private String smsCaptcha;
  /**
   * 有效开始时间
   */
  private Date effectionStartTime;
  /**
   * 有效结束时间
   */
  private Date effectionEndTime;


  public Integer getSmsCaptchaId() {
    return smsCaptchaId;
  }

  public void setSmsCaptchaId(Integer smsCaptchaId) {
    this.smsCaptchaId = smsCaptchaId;
  }

  public String getMobilePhone() {
    return mobilePhone;
  }

  public void setMobilePhone(String mobilePhone) {
    this.mobilePhone = mobilePhone;
  }

  /**
   * The code is a String, so leading zeros are kept as given.
   */
  public String getSmsCaptcha() {
    return smsCaptcha;
  }

  public void setSmsCaptcha(String smsCaptcha) {
    this.smsCaptcha = smsCaptcha;
  }

  /**
   * Date is mutable and is returned as the stored instance, so changes made by a caller shift this
   * code's validity window.
   */
  public Date getEffectionStartTime() {
    return effectionStartTime;
  }

  public void setEffectionStartTime(Date effectionStartTime) {
    this.effectionStartTime = effectionStartTime;
  }

  public Date getEffectionEndTime() {
    return effectionEndTime;
  }

  public void setEffectionEndTime(Date effectionEndTime) {
    this.effectionEndTime = effectionEndTime;
  }

  @Override
  public String toString() {
    return "SmsCaptcha {" +
            "smsCaptchaId=" + smsCaptchaId +
            ", mobilePhone=" + mobilePhone +
            ", smsCaptcha=" + smsCaptcha +
            ", effectionStartTime=" + effectionStartTime +
            ", effectionEndTime=" + effectionEndTime +
            '}';
  }
}
