/*
 * Stand-in for the Umeng social SDK (sign-in and share), which is not served: no platform client
 * is ever present, so a sign-in reports an error, user data is not available, a share reports a
 * failure (and says so in a toast) and nothing leaves the device. Outcomes arrive on the main thread after the call
 * returns; onStart comes at once.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {

    /** Status of a request that could not be carried out: no platform client is present. */
    private static final int STATUS_NO_CLIENT = -1;
    private static final int STATUS_OK = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseShareContent shareMedia;

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    /** The content the next postShare would send. */
    public void setShareMedia(BaseShareContent content) {
        this.shareMedia = content;
    }

    /** Sign-in with a platform: fails, as no platform client is present. */
    public void doOauthVerify(Context context, final SHARE_MEDIA platform,
            final SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new SocializeException(platform + " client is not installed"), platform);
            }
        });
    }

    /** The signed-in user's data: none, as no sign-in ever succeeds. */
    public void getPlatformInfo(Context context, SHARE_MEDIA platform,
            final SocializeListeners.UMDataListener listener) {
        listener.onStart();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(STATUS_NO_CLIENT, null);
            }
        });
    }

    /** Drops a platform's authorisation; there never is one, so none remains. */
    public void deleteOauth(Context context, SHARE_MEDIA platform,
            final SocializeListeners.SocializeClientListener listener) {
        listener.onStart();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(STATUS_OK, null);
            }
        });
    }

    /** Shares the content set last: fails, as no platform client is present, and says so. */
    public void postShare(final Context context, final SHARE_MEDIA platform,
            final SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "分享失败：未安装 " + platform + " 客户端", Toast.LENGTH_SHORT).show();
                listener.onComplete(platform, STATUS_NO_CLIENT, null);
            }
        });
    }
}
