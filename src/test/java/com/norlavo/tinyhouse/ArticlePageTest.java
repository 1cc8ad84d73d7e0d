package com.norlavo.tinyhouse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.ui.HtmlActivity;
import com.norlavo.tinyhouse.client.ui.login.LoginActivity;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.constants.Build;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages and articles in HtmlActivity: showing, favouriting and tipping (SHARE-2, SHARE-3, ESTATE-30). */
@RunWith(RobolectricTestRunner.class)
public class ArticlePageTest {

    static final String ARTICLE = "http://www.estates.example/resource/article/1.html";

    @Before
    public void setUp() throws Exception {
        Host.server();
        SmallHouseApplication.user = null;
    }

    @After
    public void tearDown() {
        WXAPIFactory.installedApiLevel = 0;
    }

    static HtmlActivity page(String url, int id) {
        return Host.open(new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class)
                .putExtra("title", "楼盘全解").putExtra("url", url).putExtra("id", id).putExtra("articleName", "望京·云栖里全解"));
    }

    static WebView web(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    static String shown(Activity a) {
        return shadowOf(web(a.getWindow().getDecorView())).getLastLoadedUrl();
    }

    static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void aPageShowsAndOfflineItWaitsForTheRetry() {
        assertEquals("file:///android_asset/html/rjl.html", shown(page("file:///android_asset/html/rjl.html", -1)));

        network(false);
        HtmlActivity offline = page(ARTICLE, -1);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.no_net_lay).getVisibility());
        network(true);
        offline.findViewById(R.id.chongshi_text).performClick();
        assertEquals(ARTICLE, shown(offline));
    }

    @Test
    public void aLoggedInUserFavouritesAnArticleAndTakesItBack() throws Exception {
        CommentTest.login();
        HtmlActivity a = page(ARTICLE, 4);
        ToggleButton fav = (ToggleButton) a.findViewById(R.id.favourite);
        Host.waitFor(() -> Host.answered() && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(fav.isChecked());

        fav.performClick();
        Host.waitFor(() -> Host.answered() && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(fav.isChecked());
        assertEquals(Boolean.TRUE, new LPSvc().favStatus(3, 4).dataToObject(Boolean.class));
        ToggleButton again = (ToggleButton) page(ARTICLE, 4).findViewById(R.id.favourite);
        Host.waitFor(again::isChecked);

        fav.performClick();
        Host.waitFor(() -> Host.answered() && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(fav.isChecked());
        assertEquals(Boolean.FALSE, new LPSvc().favStatus(3, 4).dataToObject(Boolean.class));
    }

    @Test
    public void favouritingLoggedOutAsksForLoginFirst() {
        HtmlActivity a = page(ARTICLE, 4);
        ToggleButton fav = (ToggleButton) a.findViewById(R.id.favourite);
        fav.performClick();
        assertFalse(fav.isChecked());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    static MaterialDialog tip(HtmlActivity a, String amount) {
        a.findViewById(R.id.shang).performClick();
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.getCustomView().findViewById(R.id.money)).setText(amount);
        d.getActionButton(DialogAction.POSITIVE).performClick();
        return d;
    }

    @Test
    public void aTipIsOrderedAndWeChatAnswersUnpaid() {
        WXAPIFactory.installedApiLevel = Build.PAY_SUPPORTED_SDK_INT;
        HtmlActivity a = page(ARTICLE, 1);
        MaterialDialog d = tip(a, "12.5");
        Host.waitFor(() -> !d.isShowing());
        Intent answer = Host.nextIntent();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        WXPayEntryActivity result = Host.open(answer);
        assertEquals(a.getString(R.string.payFail), ((TextView) result.findViewById(R.id.payResult)).getText().toString());
    }

    @Test
    public void aTipNeedsAnAmountAndWeChat() {
        HtmlActivity a = page(ARTICLE, 1);
        MaterialDialog d = tip(a, "1.234");
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((EditText) d.getCustomView().findViewById(R.id.money)).setText("5");
        d.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("请确保已安装微信并保证该版本支持支付功能", ShadowToast.getTextOfLatestToast());
    }
}
