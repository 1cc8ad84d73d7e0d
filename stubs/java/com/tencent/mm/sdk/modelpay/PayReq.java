/*
 * Stand-in for the WeChat SDK, which is not served: a pay request, filled from the server's
 * order. It reaches WeChat only when a test installs it, and no payment is ever made.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    /** Command type of a pay request. */
    public static final int TYPE = 5;

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
    public String signType;

    @Override
    public int getType() {
        return TYPE;
    }
}
