/*
 * Stand-in for the WeChat SDK, which is not served: WeChat is not installed here unless a test
 * says so (installedApiLevel). The link it makes registers nothing and reports that API level.
 * With WeChat "installed", a request is handed to it and WeChat answers unpaid: it starts the
 * app's wxapi.WXPayEntryActivity with a failed answer, which handleIntent passes to the handler.
 * No payment is ever made.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    /** The API level of the installed WeChat; 0, none installed. Only a test sets it. */
    public static int installedApiLevel = 0;

    private static final String TYPE = "wxapi_resp_type", ERR_CODE = "wxapi_resp_errCode";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public int getWXAppSupportAPI() {
                return installedApiLevel;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (installedApiLevel == 0) {
                    return false;
                }
                context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(TYPE, req.getType()).putExtra(ERR_CODE, -1));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(TYPE)) {
                    return false;
                }
                final int type = intent.getIntExtra(TYPE, 0);
                BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
                resp.errCode = intent.getIntExtra(ERR_CODE, -1);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
