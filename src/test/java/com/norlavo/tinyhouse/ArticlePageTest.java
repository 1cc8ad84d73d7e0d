/*
 * Drives HtmlActivity under Robolectric against the backend started by Host.server(), checking
 * four things: a page loads, or shows no_net_lay until chongshi_text is clicked; the favourite
 * toggle needs a user and its state reaches LPSvc.favStatus; the tip dialog checks the amount; and
 * a tip orders a WeChat payment that opens WXPayEntryActivity. The helpers page, web and shown
 * open the activity with article extras and read the URL its WebView last loaded. The helper
 * network switches the shadow connectivity state. Each test starts with no user, and the static
 * WXAPIFactory.installedApiLevel is reset after each test so a value set in one test does not
 * reach another.
 */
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
import com.alibaba.fastjson.JSON;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.ui.HtmlActivity;
import com.norlavo.tinyhouse.client.ui.login.LoginActivity;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.constants.Build;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.sun.net.httpserver.HttpServer;
import com.valvalio.mobile.eve.rservice.DataLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages and articles in HtmlActivity: showing, favouriting and tipping. */
@RunWith(RobolectricTestRunner.class)
public class ArticlePageTest {

    /**
     * The favourite test opens this URL with id 4 and the tip tests with id 1.
     */
    static final String ARTICLE = "http://www.estates.example/resource/article/1.html";

    @Before
    public void setUp() throws Exception {
        // The backend must be up before any activity opens, and clearing the user makes each test
        // start logged out; tests that need a user call CommentTest.login().
        Host.server();
        SmallHouseApplication.user = null;
    }

    @After
    public void tearDown() {
        // JUnit does not fix test order, so without this reset the pay-supported level set by
        // aTipIsOrderedAndWeChatAnswersUnpaid could reach aTipNeedsAnAmountAndWeChat and change
        // which toast follows a valid amount.
        WXAPIFactory.installedApiLevel = 0;
    }

    /**
     * The title and articleName extras are fixed; only url and id vary, and the offline and asset
     * checks pass -1 as the id.
     */
    static HtmlActivity page(String url, int id) {
        return Host.open(new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class)
                .putExtra("title", "楼盘全解").putExtra("url", url).putExtra("id", id).putExtra("articleName", "望京·云栖里全解"));
    }

    /**
     * Depth-first search that returns the first WebView in the tree, or null; for a view that is
     * not a ViewGroup the loop condition fails at once, so a leaf that is not a WebView yields
     * null.
     */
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

    /**
     * Reads the URL from the WebView's shadow, so a check passes only if the activity actually
     * called a load on its WebView.
     */
    static String shown(Activity a) {
        return shadowOf(web(a.getWindow().getDecorView())).getLastLoadedUrl();
    }

    static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With on=true the shadow reports a connected Wi-Fi network; with false it reports no
        // active network, which the offline check uses to make the page show no_net_lay.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void aPageShowsAndOfflineItWaitsForTheRetry() {
        assertEquals("file:///android_asset/html/rjl.html", shown(page("file:///android_asset/html/rjl.html", -1)));

        // The network is off before the page opens, so the article is not loaded and the panel
        // shows; restoring the network alone is not asserted to reload, but the click on
        // chongshi_text must load ARTICLE.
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
        // The toggle's first state comes from a status request, so the test waits until Host
        // reports the request answered and the latest dialog has closed before reading it.
        Host.waitFor(() -> Host.answered() && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(fav.isChecked());

        fav.performClick();
        Host.waitFor(() -> Host.answered() && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(fav.isChecked());
        // The server-side state is read directly with favStatus; the 4 matches the id given to
        // page.
        assertEquals(Boolean.TRUE, new LPSvc().favStatus(3, 4).dataToObject(Boolean.class));
        // A fresh activity for the same article must also come up checked, so the favourite was
        // stored on the server and not only in the first toggle.
        ToggleButton again = (ToggleButton) page(ARTICLE, 4).findViewById(R.id.favourite);
        Host.waitFor(again::isChecked);

        // A second click on the same toggle takes the favourite back, and the server then reports
        // false.
        fav.performClick();
        Host.waitFor(() -> Host.answered() && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(fav.isChecked());
        assertEquals(Boolean.FALSE, new LPSvc().favStatus(3, 4).dataToObject(Boolean.class));
    }

    @Test
    public void favouritingLoggedOutAsksForLoginFirst() {
        HtmlActivity a = page(ARTICLE, 4);
        ToggleButton fav = (ToggleButton) a.findViewById(R.id.favourite);
        // With no user set, the click must leave the toggle unchecked and start LoginActivity for
        // a result.
        fav.performClick();
        assertFalse(fav.isChecked());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * Opens the dialog from shang, types the amount into money and presses the positive button;
     * the dialog is returned so callers can check whether it stayed open.
     */
    static MaterialDialog tip(HtmlActivity a, String amount) {
        a.findViewById(R.id.shang).performClick();
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.getCustomView().findViewById(R.id.money)).setText(amount);
        d.getActionButton(DialogAction.POSITIVE).performClick();
        return d;
    }

    @Test
    public void aTipIsOrderedAndWeChatAnswersUnpaid() throws Exception {
        // Raising the level to the pay-supported constant lets a valid tip get past the WeChat
        // check that stops aTipNeedsAnAmountAndWeChat.
        WXAPIFactory.installedApiLevel = Build.PAY_SUPPORTED_SDK_INT;
        HtmlActivity a = page(ARTICLE, 1);
        // The server's requests pass through a recorder on their way to it, which keeps the tips' amounts.
        List<Integer> fees = new CopyOnWriteArrayList<Integer>();
        // The current base URL is kept so the recorder can forward each request unchanged to the
        // same backend.
        String server = DataLoader.getBaseUrl();
        // Port 0 lets the system pick a free loopback port, which is read back through
        // getAddress() when the base URL is rewritten.
        HttpServer recorder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        recorder.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            // Only bodies sent to the pay path are recorded; totalFee is read as an integer, so a
            // tip typed as 0.29 is recorded as 29.
            if (ex.getRequestURI().getPath().equals("/tinyhouse/pay/wx")) {
                fees.add(JSON.parseObject(new String(body, StandardCharsets.UTF_8)).getInteger("totalFee"));
            }
            // Method, content type and body are passed on, and the backend's status and body go
            // back to the app, so the app behaves as if it talked to the backend directly.
            HttpURLConnection c = (HttpURLConnection) new URL(server + ex.getRequestURI()).openConnection();
            c.setRequestMethod(ex.getRequestMethod());
            c.setRequestProperty("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
            if (body.length > 0) {
                c.setDoOutput(true);
                c.getOutputStream().write(body);
            }
            byte[] answer = c.getInputStream().readAllBytes();
            ex.sendResponseHeaders(c.getResponseCode(), answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        recorder.start();
        DataLoader.setBaseUrl("http://127.0.0.1:" + recorder.getAddress().getPort());
        try {
            MaterialDialog d = tip(a, "0.29");
            Host.waitFor(() -> !d.isShowing());
            // Exactly one payment order was sent, and its totalFee of 29 for the typed 0.29 is the
            // amount in hundredths.
            assertEquals("[29]", fees.toString());
            Intent answer = Host.nextIntent();
            assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
            // Opens the result screen the app started after the order; the test expects the
            // payFail text there.
            WXPayEntryActivity result = Host.open(answer);
            assertEquals(a.getString(R.string.payFail), ((TextView) result.findViewById(R.id.payResult)).getText().toString());
        } finally {
            recorder.stop(0);
        }
    }

    @Test
    public void aTipNeedsAnAmountAndWeChat() {
        HtmlActivity a = page(ARTICLE, 1);
        // An amount with three decimals (1.234) gives a toast and leaves the dialog open; 5 passes
        // the amount check, and with the level not raised to the pay-supported constant the next
        // toast comes from the WeChat check.
        MaterialDialog d = tip(a, "1.234");
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((EditText) d.getCustomView().findViewById(R.id.money)).setText("5");
        d.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("请确保已安装微信并保证该版本支持支付功能", ShadowToast.getTextOfLatestToast());
    }
}
