/*
 * Hosts the app's main screen: a bottom tab host with three fragment tabs, selected from intent
 * extras on launch and on later intents. On creation it also tries an automatic login from values
 * kept in shared preferences, either by saved name and password or through a third-party platform,
 * and it starts a version check. The version check runs on its own, apart from the login. If the
 * server reports a higher version code, an update dialog opens. Accepting it downloads the APK on
 * a worker thread and opens the system installer. A forced update blocks dismissing the dialog,
 * and a back press then needs a second press within two seconds to end the process.
 */
package com.norlavo.tinyhouse.client.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.EveLog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.BaseActivity;
import com.norlavo.tinyhouse.client.base.BaseConfig;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.eventbus.TabChangeEvent;
import com.norlavo.tinyhouse.client.ui.db.DBFragement;
import com.norlavo.tinyhouse.client.ui.found.FoundFragment;
import com.norlavo.tinyhouse.client.ui.login.svc.LoginSvcImpl;
import com.norlavo.tinyhouse.client.ui.mine.MineMainFragement;
import com.norlavo.tinyhouse.client.ui.mine.setting.svc.SettingSvcImpl;
import com.norlavo.tinyhouse.client.util.Constants;
import com.norlavo.tinyhouse.client.util.DownLoadManager;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.AppVersion;
import com.norlavo.tinyhouse.platform.domain.pojo.THUser;
import com.norlavo.tinyhouse.widget.FragmentTabHost;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @description 小户型Activity
 */
public class SmallHouseActivity extends BaseActivity {

    /** tab标签 */
    public static final String[] TAB_TAG = {"index", "db", "mine"};

    /** 符合切换流程 */ public int changeTag;

    /** 切换的位置 */
    private int changePosition;

    /** 底部标签的FragmentTabHost */
    public static FragmentTabHost fragmentTabHost;

    /**
     * Umeng social service; only wxLoginInit assigns it, so wxLogin must run after wxLoginInit or
     * it dereferences null.
     */
    UMSocialService mController;

    /**
     * Static, so shared by every instance of this activity; it stays true for two seconds after a
     * first back press, which arms the second press to exit.
     */
    private static Boolean isExit = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smallhouse);
        EveLog.e(TAG, "onCreate");

        // A missing extra yields 0, which means keep the first tab and post no position event;
        // changeTag must be read before initView, which consults it.
        changeTag = getIntent().getIntExtra("changeTag", 0);
        changePosition = getIntent().getIntExtra("changePosition", 0);
        initView();

        //自动登录
        String login_type = ESharedPerferenceHelper.Get("login_type", String.class).toString();
        // An empty saved type skips auto-login entirely. "normal" uses the saved name and
        // password; "wx", "wb" and "qq" send the saved platform identity with codes 1, 2 and 3.
        // Any other non-empty value logs in nothing.
        if (!TextUtils.isEmpty(login_type)) {
            String login_name = ESharedPerferenceHelper.Get("login_name", String.class).toString();
            String login_password = ESharedPerferenceHelper.Get("login_password", String.class).toString();

            String platform_unique_id = ESharedPerferenceHelper.Get("platform_unique_id", String.class).toString();
            String platform_nickName = ESharedPerferenceHelper.Get("platform_nickName", String.class).toString();
            String platform_avatar_url = ESharedPerferenceHelper.Get("platform_avatar_url", String.class).toString();

            if ("normal".equals(login_type)) {
                login(login_name, login_password);
            } else if ("wx".equals(login_type)) {
                platformlogin(platform_unique_id, platform_nickName, platform_avatar_url, 1);
            } else if ("wb".equals(login_type)) {
                platformlogin(platform_unique_id, platform_nickName, platform_avatar_url, 2);
            } else if ("qq".equals(login_type)) {
                platformlogin(platform_unique_id, platform_nickName, platform_avatar_url, 3);
            }
        }

        //检测版本
        checkVersion();
    }

    /**
     * Tabs are added in TAB_TAG order, so tab index i carries tag TAB_TAG[i]: 0 is "index", 1 is
     * "db" and 2 is "mine". changeTab works only after all tabs exist, so the switch comes last.
     */
    private void initView() {
        fragmentTabHost = ((FragmentTabHost) findViewById(android.R.id.tabhost));
        fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.fl_real_content);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        fragmentTabHost.addTab(fragmentTabHost.newTabSpec(TAB_TAG[0]).setIndicator(layoutInflater.inflate(R.layout.tab_index,
                null)), FoundFragment.class, null);
        fragmentTabHost.addTab(fragmentTabHost.newTabSpec(TAB_TAG[1]).setIndicator(layoutInflater.inflate(R.layout.tab_db,
                null)), DBFragement.class, null);
        fragmentTabHost.addTab(fragmentTabHost.newTabSpec(TAB_TAG[2]).setIndicator(layoutInflater.inflate(R.layout.tab_mine,
                null)), MineMainFragement.class, null);

        if (changeTag != 0) {
            changeTab(changeTag);
        }
    }

    /**
     * A relaunch that delivers here rereads both extras. A non-zero changeTag switches tabs. A
     * non-zero changePosition is broadcast as a TabChangeEvent so a subscriber can move to that
     * inner position; 0 posts nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        changeTag = intent.getIntExtra("changeTag", 0);
        changePosition = intent.getIntExtra("changePosition", 0);
        if (changeTag != 0) {
            changeTab(changeTag);
        }
        if (changePosition != 0) {
            EventBus.getDefault().post(new TabChangeEvent(changePosition));
        }

    }

    public int getChangePosition() {
        return changePosition;
    }

    public void setChangePosition(int changePosition) {
        this.changePosition = changePosition;
    }

    /**
     * Static so other screens can switch tabs through the static host. The guard skips the call
     * before initView has run and for any index of 3 or more. Example: changeTab(2) selects "mine"
     * by tag and then by index.
     */
    public static void changeTab(int i) {
        if (fragmentTabHost != null && TAB_TAG != null && i < TAB_TAG.length) {
            fragmentTabHost.onTabChanged(TAB_TAG[i]);
            fragmentTabHost.setCurrentTab(i);
        }
    }

    /**
     * 普通登录
     */
    private void login(final String login_name, final String login_password) {
        // Background login by name and password with no progress dialog. A null result, or a null
        // from HandlerJsonBean, leaves the current user untouched; otherwise the response data is
        // parsed as THUser and stored app-wide when non-null.
        new EveAsyncTask(null) {
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected void onPostExecute(Object result) {
                if (result != null) {
                    SmallHouseJsonBean smallHouseJsonBean = (SmallHouseJsonBean) result;
                    SmallHouseJsonBean mSmallHouseJsonBean = HandlerJsonBean(smallHouseJsonBean);
                    if (mSmallHouseJsonBean != null) {
                        THUser thUser = mSmallHouseJsonBean.dataToObject(THUser.class);
                        if (thUser != null) {
                            SmallHouseApplication.setUser(thUser);
                        }
                    }

                }
            }

            @Override
            protected Object doInBackground() throws HttpException {
                SmallHouseJsonBean loginData = new LoginSvcImpl().login(login_name, login_password);
                return loginData;
            }
        }.execute();
    }

    /************************************************
     * 第三方登录
     ************************************************/

    /**
     * 微信第三方登录初始化
     */
    private void wxLoginInit() {
        // Registers the WeChat handler with the SDK and then asks whether the client app is
        // installed. Only when it is does the flow continue to wxLogin; otherwise a toast asks the
        // user to install it.
        mController = UMServiceFactory.getUMSocialService("com.umeng.login");

        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        wxHandler.addToSocialSDK();
        boolean isInstallWX = mController.getConfig().getSsoHandler(10086).isClientInstalled();
        if (!isInstallWX) {
            EToast.show(SmallHouseActivity.this, "请安装微信客户端");
        } else {
            wxLogin();
        }
    }

    /**
     * Two-stage flow: OAuth authorization first, then a profile fetch inside its completion
     * callback. The progress dialog covers only the authorization stage and is closed on error,
     * cancel and completion alike.
     */
    private void wxLogin() {
        //微信授权登录
        mController.doOauthVerify(this, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
                startProgressDialog();
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                stopProgressDialog();
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                stopProgressDialog();
                //获取个人信息
                mController.getPlatformInfo(SmallHouseActivity.this, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(int status, Map<String, Object> info) {
                        // Only status 200 with a non-null map proceeds. The unionid becomes the
                        // platform unique id, with nickname and headimgurl as display name and
                        // avatar, sent as login type 1; any other status is just logged.
                        if (status == 200 && info != null) {
                            String login_name = (String) info.get("nickname");
                            String login_password = (String) info.get("unionid");
                            String openid = (String) info.get("openid");
                            String login_img = (String) info.get("headimgurl");

                            platformlogin(login_password, login_name, login_img, 1);
                        } else {
                            Log.d("TestData", "发生错误：" + status);
                        }
                    }
                });
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                stopProgressDialog();
            }
        });
    }

    /**
     * 第三方登录
     */
    private void platformlogin(final String platform_unique_id, final String platform_nickName, final String platform_avatar_url, final Integer login_type) {
        // Platform login with a progress dialog around the request. Response code "00000" stores
        // the parsed THUser when non-null. Any other code clears the app-wide user and toasts the
        // server's info message; a null result changes nothing.
        new EveAsyncTask(null) {
            @Override
            protected void onPreExecute() {
                startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object result) {
                stopProgressDialog();
                if (result != null) {
                    SmallHouseJsonBean smallHouseJsonBean = (SmallHouseJsonBean) result;
                    if (smallHouseJsonBean != null) {
                        if (smallHouseJsonBean.getCode().equals("00000")) {
                            THUser thUser = smallHouseJsonBean.dataToObject(THUser.class);
                            if (thUser != null) {
                                SmallHouseApplication.setUser(thUser);
                            }
                        } else {
                            SmallHouseApplication.setUser(null);
                            Toast.makeText(SmallHouseActivity.this, smallHouseJsonBean.getInfo(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            protected Object doInBackground() throws HttpException {
                SmallHouseJsonBean loginData = new LoginSvcImpl().platormLogin(platform_unique_id, platform_nickName, platform_avatar_url, login_type);
                return loginData;
            }
        }.execute();
    }

    /**
     * 检测版本
     */
    private void checkVersion() {
        // Sends Constants.Mine.APPID to the version service and compares the reply with
        // BaseConfig.versionCode. Only a strictly greater server code opens the dialog: local 12
        // against server 13 shows it, while 13 against 13 does not.
        new EveAsyncTask(null) {
            @Override
            protected Object doInBackground() throws HttpException {
                return new SettingSvcImpl().updateVersion(Constants.Mine.APPID);
            }

            @Override
            protected void onPreExecute() {
                startProgressDialog();
            }

            @Override
            protected void onPostExecute(final Object result) {
                stopProgressDialog();
                if (result != null) {
                    SmallHouseJsonBean responseData = (SmallHouseJsonBean) result;
                    SmallHouseJsonBean mSmallHouseJsonBean = HandlerJsonBean(responseData);
                    if (mSmallHouseJsonBean != null) {
                        AppVersion appVersion = mSmallHouseJsonBean.dataToObject(AppVersion.class);
                        int currentVersionCode = BaseConfig.versionCode;
                        if (appVersion != null) {
                            if (currentVersionCode < appVersion.getAppVersionCode()) {
                                showUpdateDialog(appVersion);
                            }
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * 弹出版本更新提示框
     *
     * @param appVersion 版本信息
     */
    private void showUpdateDialog(final AppVersion appVersion) {
        MaterialDialog materialDialog;
        // The builder's show() displays the dialog at once; the dialog is then adjusted below when
        // the update is forced.
        materialDialog = new MaterialDialog.Builder(this)
                .title("发现新版本：" + appVersion.getAppVersionCode())
                .content(appVersion.getAppVersionDesc())
                .contentGravity(GravityEnum.START)
                .negativeText("稍后再说")
                .positiveText("立即更新")
                .titleColorRes(R.color.fx_text_black)
                .backgroundColorRes(R.color.fx_white)
                .titleGravity(GravityEnum.CENTER)
                .typeface(Typeface.DEFAULT, Typeface.DEFAULT)
                .negativeColorRes(R.color.fx_text_black)
                .positiveColorRes(R.color.fx_text_green)
                .buttonsGravity(GravityEnum.CENTER)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Download starts only when the version carries a non-empty URL; otherwise
                        // pressing the positive button does nothing more.
                        if (appVersion != null) {
                            String url = appVersion.getAppVersionDownloadUrl();
                            if (!TextUtils.isEmpty(url)) {
                                downloadApkByBrowser(appVersion.getAppVersionDownloadUrl(), appVersion.getIsConstraint());
                            }
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.setCancelable(false);
                        dialog.setActionButton(DialogAction.NEGATIVE, "测试");
                        dialog.setTitle("测试");
                    }
                })
                .show();
        // A forced update makes the dialog non-cancelable, routes keys to onKeyListener so back
        // goes to the double-press exit, hides the "later" button and calls show again.
        if (appVersion.getIsConstraint()) {
            materialDialog.setCancelable(false);
            materialDialog.setOnKeyListener(onKeyListener);
            materialDialog.getActionButton(DialogAction.NEGATIVE).setVisibility(View.GONE);
            materialDialog.show();
        }
    }

    /**
     * Reacts only to the down half of a back press, so one press counts once. It returns false so
     * the key is not consumed, but a non-cancelable dialog stays open anyway.
     */
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    exitBy2Click();
                }
            }
            return false;
        }
    };

    /**
     * 下载并安装新版本apk
     *
     * @param downloadPath 下载路径
     */
    private void downloadApkByBrowser(final String downloadPath, final Boolean isConstraint) {
        // Clears a cancel flag left set by an earlier cancelled download before a new one begins.
        if (DownLoadManager.getIsCancel()) {
            DownLoadManager.setIsCancel(false);
        }
        // Progress dialog built with indeterminate false, max 0 and min/max shown; the instance is
        // handed to DownLoadManager.getFileFromServer in the thread below.
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("正在下载更新...")
                .progress(false, 0, true)
                .typeface(Typeface.DEFAULT, Typeface.DEFAULT)
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction which) {
                        Toast.makeText(SmallHouseActivity.this, "下载已取消", Toast.LENGTH_SHORT).show();
                        // Sets the shared cancel flag; for a forced update, cancelling ends the
                        // whole process, since the old version may not be kept.
                        DownLoadManager.setIsCancel(true);
                        if (DownLoadManager.getIsCancel()) {
                            if (isConstraint) {
                                System.exit(0);
                            }
                        }
                    }
                }).show();

        // Forced downloads cannot be dismissed by back or outside touches, leaving the cancel
        // button as the only way out.
        if (isConstraint) {
            dialog.setCancelable(false);
        }

        // Runs off the UI thread because the download blocks. After a 2-second pause it launches
        // the installer with the APK MIME type for a returned file. A forced update then exits the
        // process; a null file shows an error toast. Exceptions are only printed.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = DownLoadManager.getFileFromServer(downloadPath, dialog);
                    sleep(2000);
                    if (file != null) {
                        // 安装apk
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        startActivity(intent);
                        if (isConstraint) {
                            System.exit(0);
                        }
                    } else {
                        EToast.showError(SmallHouseActivity.this);
                    }
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Clears app-wide state kept by SmallHouseApplication when this screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SmallHouseApplication.clear();
    }

    /**
     * Every back press goes to exitBy2Click, and every key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    /**
     * First press sets the flag, shows a toast and schedules a reset after 2000 ms; a press while
     * the flag is set finishes and kills the process. Example: presses at 0 s and 1.5 s exit,
     * while presses at 0 s and 2.5 s just show the toast again.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }
}
