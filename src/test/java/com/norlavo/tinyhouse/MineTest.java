/*
 * Robolectric tests that drive the app's Mine tab the way a user would, against the stub server
 * from Host.server(). Each test starts the tab activity with mineTab and clicks real views to open
 * screens over it, such as login, register, settings and their follow-ups. It then checks three
 * things: the static SmallHouseApplication.user, the values saved through ESharedPerferenceHelper,
 * and what the server returns when asked again through the service classes. The `tabs` field is
 * shared state that mineTab sets, so every helper that pauses, restarts or reads results from the
 * tabs needs mineTab to have run first in the same test. A screen opened with openOverTabs leaves
 * the tabs stopped until backToTabs brings them back.
 */
package com.norlavo.tinyhouse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;


import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.ui.SmallHouseActivity;
import com.norlavo.tinyhouse.client.ui.login.LoginActivity;
import com.norlavo.tinyhouse.client.ui.login.RegistActivity;
import com.norlavo.tinyhouse.client.ui.HtmlActivity;
import com.norlavo.tinyhouse.client.ui.db.build.svc.CompareBuildSvcImpl;
import com.norlavo.tinyhouse.client.ui.login.svc.LoginSvcImpl;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.ui.mine.setting.forgetpassword.ForgetMessageActivity;
import com.norlavo.tinyhouse.client.ui.mine.setting.svc.SettingSvcImpl;
import com.norlavo.tinyhouse.client.ui.mine.setting.forgetpassword.ForgetPasswordPhoneActivity;
import com.norlavo.tinyhouse.client.ui.mine.setting.forgetpassword.ResetPasswordActivity;
import com.norlavo.tinyhouse.client.ui.zf.svc.ZfSvcImpl;
import com.norlavo.tinyhouse.dbdao.DBEstate;
import com.norlavo.tinyhouse.dbdao.SearchHis;
import com.norlavo.tinyhouse.dbdao.db.DbCompareEstateHelper;
import com.norlavo.tinyhouse.dbdao.db.DbSearchHisHelper;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.THUserComment;
import com.norlavo.tinyhouse.client.ui.mine.setting.BindingPhoneActivity;
import com.norlavo.tinyhouse.client.ui.mine.setting.ChangePasswordActivity;
import com.norlavo.tinyhouse.client.ui.mine.setting.ChangePhoneActivity;
import com.norlavo.tinyhouse.client.ui.mine.setting.FeedBackActivity;
import com.norlavo.tinyhouse.client.ui.mine.setting.SettingEditNameActivity;
import com.norlavo.tinyhouse.client.ui.mine.setting.SettingsActivity;
import com.norlavo.tinyhouse.platform.domain.pojo.THUser;
import com.norlavo.tinyhouse.stub.StubServer;
import com.norlavo.tinyhouse.widget.FragmentTabHost;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Stub server fetched fresh in each setUp; tests read the SMS codes it issued through
     * captchaFor and build file links from its baseUrl.
     */
    private StubServer server;
    /**
     * Controller of the main tab activity, set only by mineTab and then used by openOverTabs,
     * backToTabs and pickAvatar.
     */
    private ActivityController<SmallHouseActivity> tabs;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        // The logged-in user is a static field, so it is cleared here to keep one test's login
        // from leaking into the next.
        SmallHouseApplication.user = null;
        // A city is stored as JSON under "city_bean" before each test, so the app starts with a
        // city already chosen.
        ESharedPerferenceHelper.Save("city_bean", "{\"cityAreaId\":1,\"cityAreaName\":\"北京\"}");
    }


    /** The app from a start with a saved city, on the Mine tab. */
    private Fragment mineTab() {
        // setup() takes the activity through create, start and resume, so its tab fragments exist
        // before the switch.
        tabs = Robolectric.buildActivity(SmallHouseActivity.class).setup();
        // Selects tab index 2, whose fragment is then looked up under the tag "mine".
        SmallHouseActivity.changeTab(2);
        // A condition that is true at once is used only to give queued work a turn before the
        // fragment lookup.
        Host.waitFor(() -> true);
        return tabs.get().getSupportFragmentManager().findFragmentByTag("mine");
    }

    /** Opens the screen that the tabs started, the tabs going to the background meanwhile. */
    private <T extends Activity> T openOverTabs() {
        // The tabs are paused and stopped as a real screen change would do, so their resume runs
        // again later in backToTabs.
        tabs.pause().stop();
        // T is inferred from the caller's assignment, so a screen of another class fails with a
        // ClassCastException at that assignment rather than here.
        return Host.open(Host.nextIntent());
    }

    /** Closes a screen opened over the tabs once it has finished, and brings the tabs back. */
    private void backToTabs(Activity a) {
        // Waits for the screen to finish first, so whatever it saved is in place before the tabs
        // resume and refresh.
        Host.waitFor(a::isFinishing);
        // Restart, start and resume are the steps Android takes when a stopped activity comes back
        // to the front.
        tabs.restart().start().resume();
        Host.waitFor(() -> true);
    }

    /**
     * Sets the text directly rather than through key events; the id must name an EditText or the
     * cast fails.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** All the text a view shows, list rows included. */
    static String text(View v) {
        // Builds the text depth-first in child order, with a '|' after each TextView, so a layout
        // holding a TextView "A" and a list with rows "B" and "C" gives "A|B|C|".
        StringBuilder out = new StringBuilder();
        // Only this view's own visibility is checked, but the recursion stops at any hidden
        // parent, so text under INVISIBLE or GONE views never counts.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Buttons and EditTexts are TextViews too, so their text is included.
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            Adapter adapter = list.getAdapter();
            // Each row is built fresh from the adapter with no recycled view, so rows that are not
            // laid out on screen are read as well.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                out.append(text(adapter.getView(i, null, list)));
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(text(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Logs in from the Mine tab's login link as a user would. */
    private LoginActivity logIn(Fragment mine, String phone, String password) {
        // Returns as soon as the button is pressed, without waiting for an answer, so callers can
        // check a refused login as well as a successful one.
        mine.getView().findViewById(R.id.mine_user_login).performClick();
        LoginActivity login = openOverTabs();
        type(login, R.id.login_edit_phone, phone);
        type(login, R.id.login_edit_pwd, password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void loginFromTheMineTabShowsMyNameAndSavesTheLogin() {
        Fragment mine = mineTab();
        // Before login the login prompt layout is visible on the Mine tab.
        assertTrue(mine.getView().findViewById(R.id.mine_login_layout).isShown());
        LoginActivity login = logIn(mine, "13800000001", "123456");
        Host.waitFor(login::isFinishing);
        assertEquals(Integer.valueOf(1), SmallHouseApplication.user.getUserId());
        // A successful login stores its type, name and password for the next start; the type and
        // name are checked here.
        assertEquals("normal", ESharedPerferenceHelper.Get("login_type", String.class));
        assertEquals("13800000001", ESharedPerferenceHelper.Get("login_name", String.class));
        assertEquals("小房东", ((TextView) mine.getView().findViewById(R.id.mine_user_name)).getText().toString());
        // The header now shows the user's nickname and hides the login prompt.
        assertFalse(mine.getView().findViewById(R.id.mine_login_layout).isShown());
    }

    @Test
    public void aWrongPasswordAndAnEmptyPhoneAreRefused() {
        Fragment mine = mineTab();
        LoginActivity login = logIn(mine, "13800000001", "654321");
        // The server's refusal arrives as a toast, and the login screen stays open.
        toast("密码错误，请重新输入");
        assertNull(SmallHouseApplication.user);
        assertFalse(login.isFinishing());

        // The empty phone is caught on the screen itself and shown in an error row, not a toast,
        // so it is checked straight after the click with no wait.
        type(login, R.id.login_edit_phone, "");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(login.getString(R.string.login_phone_empty),
                ((TextView) login.findViewById(R.id.login_text_phone_error)).getText().toString());
        assertTrue(login.findViewById(R.id.login_lay_phone_error).isShown());
    }

    /** The page a pager shows now, once it shows the text. */
    private static View page(Fragment host, int pager, int position, String expected) {
        // The page is chosen by setting the pager's current item, then its fragment is found by
        // the tag a FragmentPagerAdapter gives it, "android:switcher:<pager id>:<position>".
        ViewPager pages = (ViewPager) host.getView().findViewById(pager);
        pages.setCurrentItem(position);
        Host.waitFor(() -> true);
        Fragment shown = host.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + position);
        try {
            // Waits for the expected text rather than any text, because the page's rows arrive
            // from the server after the page is shown.
            Host.waitFor(() -> text(shown.getView()).contains(expected));
        } catch (AssertionError e) {
            // On a timeout the bare AssertionError is replaced by one that names the fragment and
            // all the text it did show.
            throw new AssertionError(shown + " shows " + text(shown.getView()));
        }
        return shown.getView();
    }

    /** Drags a pull-to-refresh list up slowly as a finger would, until a drag at its end starts a load, and waits for that load. */
    static void pullUp(View list) {
        // The view must be a PullToRefreshBase; the drag starts at its center.
        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) list;
        float x = pull.getWidth() / 2f, y = pull.getHeight() / 2f;
        boolean loading = false;
        // Up to three drags are made, and the loop stops at the first one that leaves the list
        // refreshing, since an earlier drag may only scroll the list to its end.
        for (int drag = 0; drag < 3 && !loading; drag++) {
            long time = SystemClock.uptimeMillis();
            pull.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
            // Thirty moves of 20 pixels each take the finger 600 pixels up from the center, timed
            // 200 ms apart (dy × 10), so the whole drag spans 6 seconds and reads as a slow pull
            // rather than a fling.
            for (int dy = 20; dy <= 600; dy += 20) {
                pull.dispatchTouchEvent(MotionEvent.obtain(time, time + dy * 10, MotionEvent.ACTION_MOVE, x, y - dy, 0));
            }
            // The finger lifts at the last move's position, 6000 ms after the down event.
            pull.dispatchTouchEvent(MotionEvent.obtain(time, time + 6000, MotionEvent.ACTION_UP, x, y - 600, 0));
            // Read straight after the lift, because the wait below ends only once refreshing is
            // over.
            loading = pull.isRefreshing();
            // Waits until the server has answered and the list has left its refreshing state, so
            // the next drag or assertion sees the loaded rows.
            Host.waitFor(() -> Host.answered() && !pull.isRefreshing());
        }
        // Fails if none of the three drags started a load.
        assertTrue(loading);
    }

    @Test
    public void collectionsAndNoticesShowMyRows() {
        Fragment mine = mineTab();
        backToTabs(logIn(mine, "13800000001", "123456"));
        // Collections live in a child fragment of the Mine tab, tagged "collection".
        Fragment collect = mine.getChildFragmentManager().findFragmentByTag("collection");
        View estates = page(collect, R.id.mine_collect_pager, 0, "望京·云栖里");
        assertTrue(text(estates).contains("燕郊·潮白河畔"));
        PullToRefreshGridView grid = (PullToRefreshGridView) estates.findViewById(R.id.mcbf_grid);
        // Each pull loads more rows, but the grid keeps exactly 2 and both names stay, so a load
        // past the end neither duplicates nor clears the rows.
        pullUp(grid);
        assertEquals(2, grid.getRefreshableView().getAdapter().getCount());
        pullUp(grid);
        assertEquals(2, grid.getRefreshableView().getAdapter().getCount());
        assertTrue(text(estates).contains("望京·云栖里"));
        assertTrue(text(estates).contains("燕郊·潮白河畔"));
        assertTrue(text(page(collect, R.id.mine_collect_pager, 1, "A户型")).contains("燕郊·潮白河畔"));
        View articles = page(collect, R.id.mine_collect_pager, 2, "燕郊置业指南");
        assertTrue(text(articles).contains("望京·云栖里全解：地铁与配套"));
        // The articles list on page 2 gets the same check: after a pull, both articles are still
        // listed.
        pullUp(articles.findViewById(R.id.mcdf_list));
        assertTrue(text(articles).contains("燕郊置业指南"));
        assertTrue(text(articles).contains("望京·云栖里全解：地铁与配套"));
        assertTrue(text(page(collect, R.id.mine_collect_pager, 3, "看房班车")).contains("5号楼取得预售证"));
    }

    @Test
    public void noticesShowSystemNoticesLikesAndReplies() {
        Fragment mine = mineTab();
        backToTabs(logIn(mine, "13800000001", "123456"));
        ((FragmentTabHost) mine.getView().findViewById(android.R.id.tabhost)).setCurrentTabByTag("notice");
        Host.waitFor(() -> true);
        Fragment notice = mine.getChildFragmentManager().findFragmentByTag("notice");
        assertTrue(text(page(notice, R.id.mine_notice_pager, 0, "欢迎使用小房子")).contains("测评第2期已上线"));
        // Page 1 must show the liking user and both liked comments.
        String likes = text(page(notice, R.id.mine_notice_pager, 1, "看房达人"));
        assertTrue(likes.contains("地铁近，小区绿化不错") && likes.contains("A户型南北通透"));
        assertTrue(text(page(notice, R.id.mine_notice_pager, 2, "同感，周边学校也不错")).contains("厨房有点小"));
    }

    @Test
    public void registerWithTheServersSmsCodeLogsInAndOpensTheTabs() {
        Fragment mine = mineTab();
        mine.getView().findViewById(R.id.mine_user_regist).performClick();
        RegistActivity regist = openOverTabs();
        type(regist, R.id.regist_edit_phone, "13900000009");
        regist.findViewById(R.id.regist_btn_code).performClick();
        // The stub issues the SMS code, and the test reads it back from the server in place of a
        // text message.
        Host.waitFor(() -> server.captchaFor("13900000009") != null);
        type(regist, R.id.regist_edit_code, server.captchaFor("13900000009"));
        type(regist, R.id.regist_edit_pwd, "pass99");
        regist.findViewById(R.id.regist_btn).performClick();
        Host.waitFor(regist::isFinishing);
        // After registering, the app opens the tab activity.
        assertEquals(SmallHouseActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        assertEquals("13900000009", SmallHouseApplication.user.getMobilePhone());
        // The next start logs the new user in again.
        assertEquals("normal", ESharedPerferenceHelper.Get("login_type", String.class));
    }

    @Test
    public void aRegisteredPhoneOrAWrongCodeIsRefused() {
        Fragment mine = mineTab();
        mine.getView().findViewById(R.id.mine_user_regist).performClick();
        RegistActivity regist = openOverTabs();
        type(regist, R.id.regist_edit_phone, "13800000001");
        regist.findViewById(R.id.regist_btn_code).performClick();
        Host.waitFor(() -> "用户已存在，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // No code is issued for a phone that is already registered.
        assertNull(server.captchaFor("13800000001"));

        type(regist, R.id.regist_edit_phone, "13900000009");
        regist.findViewById(R.id.regist_btn_code).performClick();
        Host.waitFor(() -> server.captchaFor("13900000009") != null);
        // Prefixing "x" makes the entered code differ from the issued one, whatever it is.
        type(regist, R.id.regist_edit_code, "x" + server.captchaFor("13900000009"));
        type(regist, R.id.regist_edit_pwd, "pass99");
        regist.findViewById(R.id.regist_btn).performClick();
        Host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SmallHouseApplication.user);
        // A wrong code leaves the user logged out and the screen open.
        assertFalse(regist.isFinishing());
    }

    private SettingsActivity settings(Fragment mine) {
        // Settings is reached from the Mine fragment's settings button and opened over the tabs.
        mine.getView().findViewById(R.id.mf_setting).performClick();
        return openOverTabs();
    }

    /** Opens the next screen that the app starts. */
    private static <T extends Activity> T next() {
        // Single-slot array because the lambda may only capture effectively final locals; the wait
        // stores there the intent it saw.
        Intent[] intent = {null};
        // Unlike openOverTabs this waits for the intent, since screens started after a server
        // reply appear later, and it leaves the current screen running.
        Host.waitFor(() -> (intent[0] = Host.nextIntent()) != null);
        return Host.open(intent[0]);
    }

    /** The innermost list or grid row under the view that shows the text, once it is laid out. */
    static View row(View v, String text) {
        // Same single-slot pattern as next(): the wait keeps the row it found.
        View[] found = {null};
        Host.waitFor(() -> (found[0] = shownRow(v, text)) != null);
        return found[0];
    }

    /**
     * Searches children before the view itself, so the deepest match wins, and it returns a view
     * only when that view's parent is an AdapterView, that is when it is a list row. Unlike
     * text(), it walks laid-out children only, so a row that is found is attached and its list can
     * give its position; it returns null until then.
     */
    static View shownRow(View v, String text) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shownRow(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return v.getParent() instanceof AdapterView && text(v).contains(text) ? v : null;
    }

    /** Taps a row as its list sees it. */
    static void tapRow(View row) {
        // The row's parent must be an AdapterView, as shownRow ensures.
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        // Clicks through the list so its item-click listener gets the row's real position and id,
        // rather than triggering any click listener on the row view.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static void toast(String text) {
        // Waits until the most recent toast has exactly this text; a toast shown after it replaces
        // it.
        Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingsShowTheServicePhoneAndVersionAndChangeThePassword() throws Exception {
        Fragment mine = mineTab();
        backToTabs(logIn(mine, "13800000001", "123456"));
        SettingsActivity settings = settings(mine);
        TextView phone = (TextView) settings.findViewById(R.id.ms_customeservice_phone);
        // The service phone comes from the server, so the test waits for it to replace whatever
        // the screen showed first.
        Host.waitFor(() -> "400-800-1234".equals(phone.getText().toString()));
        assertEquals("V1.0", ((TextView) settings.findViewById(R.id.ms_versioncode)).getText().toString());
        settings.findViewById(R.id.ms_versioncode_linear).performClick();
        toast("暂无新版本");
        settings.findViewById(R.id.ms_customeservice_phone_linear).performClick();
        // Tapping the phone row starts an intent whose data is a tel: URI for that number.
        assertEquals("tel:400-800-1234", Host.nextIntent().getData().toString());

        settings.findViewById(R.id.ms_change_password).performClick();
        ChangePasswordActivity password = next();
        type(password, R.id.mcp_old_edit, "000000");
        type(password, R.id.mcp_new_edit, "new456");
        type(password, R.id.mcp_confirm_edit, "new456");
        password.findViewById(R.id.mcp_confirm_btn).performClick();
        // The wrong old password is refused, and the same screen is then reused with the right
        // one.
        toast("原密码错误");
        type(password, R.id.mcp_old_edit, "123456");
        password.findViewById(R.id.mcp_confirm_btn).performClick();
        Host.waitFor(password::isFinishing);
        // The new password replaces the saved one used for the next start.
        assertEquals("new456", ESharedPerferenceHelper.Get("login_password", String.class));
        // Checks the change on the server with a fresh login using the new password.
        assertEquals("00000", new LoginSvcImpl().login("13800000001", "new456").getCode());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsNot() {
        Fragment mine = mineTab();
        settings(mine).findViewById(R.id.ms_feedback).performClick();
        FeedBackActivity feedback = next();
        // Pressing send with no content is refused before anything is sent.
        feedback.findViewById(R.id.mfb_confirm_btn).performClick();
        toast("请输入反馈内容");
        type(feedback, R.id.mfb_content_edit, "希望能按学区筛选");
        type(feedback, R.id.mfb_contact_edit, "13800000001");
        feedback.findViewById(R.id.mfb_confirm_btn).performClick();
        toast("感谢您的反馈");
        // After the thank-you toast the feedback screen finishes.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void changePhoneWithTheCodeSentToTheNewNumber() throws Exception {
        Fragment mine = mineTab();
        backToTabs(logIn(mine, "13800000001", "123456"));
        SettingsActivity settings = settings(mine);
        // A user who logged in by phone sees the change-phone label on this item.
        assertEquals("更换手机号码", ((TextView) settings.findViewById(R.id.ms_change_phone)).getText().toString());
        settings.findViewById(R.id.ms_change_phone).performClick();
        ChangePhoneActivity change = next();
        change.findViewById(R.id.mcph_vercode_btn).performClick();
        // Asking for a code before typing a number is refused with a toast.
        toast("请输入新手机号");
        type(change, R.id.mcph_phone_edit, "13900000011");
        change.findViewById(R.id.mcph_vercode_btn).performClick();
        Host.waitFor(() -> server.captchaFor("13900000011") != null);
        type(change, R.id.mcph_vercode_edit, server.captchaFor("13900000011"));
        change.findViewById(R.id.mcph_confirm_btn).performClick();
        Host.waitFor(change::isFinishing);
        assertEquals("13900000011", SmallHouseApplication.user.getMobilePhone());
        // The saved login name follows the new number, so the next start logs in with it.
        assertEquals("13900000011", ESharedPerferenceHelper.Get("login_name", String.class));
        // The password is unchanged, so the old password now logs in with the new number.
        assertEquals("00000", new LoginSvcImpl().login("13900000011", "123456").getCode());
    }

    @Test
    public void aPlatformAccountBindsAPhoneAndPassword() throws Exception {
        // A saved third-party login, with no phone login, which the app uses on start-up; the test
        // waits below until that login has set the user.
        ESharedPerferenceHelper.Save("login_type", "wx");
        ESharedPerferenceHelper.Save("platform_unique_id", "wx-demo-unionid");
        ESharedPerferenceHelper.Save("platform_nickName", "微信用户");
        ESharedPerferenceHelper.Save("platform_avatar_url", "");
        Fragment mine = mineTab();
        Host.waitFor(() -> SmallHouseApplication.user != null);
        SettingsActivity settings = settings(mine);
        // For such an account the same settings item reads as binding a phone, and the
        // change-password item is hidden.
        assertEquals("绑定手机号码", ((TextView) settings.findViewById(R.id.ms_change_phone)).getText().toString());
        assertFalse(settings.findViewById(R.id.ms_change_password).isShown());
        settings.findViewById(R.id.ms_change_phone).performClick();
        BindingPhoneActivity bind = next();
        type(bind, R.id.bp_phone_edit, "13900000012");
        bind.findViewById(R.id.bp_vercode_btn).performClick();
        Host.waitFor(() -> server.captchaFor("13900000012") != null);
        type(bind, R.id.bp_vercode_edit, server.captchaFor("13900000012"));
        type(bind, R.id.bp_password, "bind12");
        bind.findViewById(R.id.bp_confirm_btn).performClick();
        Host.waitFor(bind::isFinishing);
        assertEquals("13900000012", SmallHouseApplication.user.getMobilePhone());
        // After binding, the phone and the chosen password log in on the server as the same
        // account, user 3.
        assertEquals(Integer.valueOf(3), new LoginSvcImpl().login("13900000012", "bind12").dataToObject(THUser.class).getUserId());
    }

    @Test
    public void logOutClearsTheUserAndTheSavedLogin() {
        Fragment mine = mineTab();
        backToTabs(logIn(mine, "13800000001", "123456"));
        SettingsActivity settings = settings(mine);
        settings.findViewById(R.id.ms_exit_btn).performClick();
        // Logging out finishes the settings screen, and the tabs are brought back over it.
        backToTabs(settings);
        assertNull(SmallHouseApplication.user);
        // The saved login type is read back as an empty string after logout.
        assertEquals("", ESharedPerferenceHelper.Get("login_type", String.class));
        assertTrue(mine.getView().findViewById(R.id.mine_login_layout).isShown());
        Fragment collect = mine.getChildFragmentManager().findFragmentByTag("collection");
        // The collections page shows a login prompt and none of the logged-out user's estates.
        assertFalse(text(page(collect, R.id.mine_collect_pager, 0, "登录后可查看")).contains("望京"));
    }

    @Test
    public void nicknameChangesOnTheServerAndInTheHeader() throws Exception {
        Fragment mine = mineTab();
        backToTabs(logIn(mine, "13800000001", "123456"));
        // Tapping the name in the header opens the nickname editor, prefilled with the current
        // name.
        mine.getView().findViewById(R.id.mine_user_name).performClick();
        SettingEditNameActivity edit = openOverTabs();
        assertEquals("小房东", ((EditText) edit.findViewById(R.id.sen_edit)).getText().toString());
        // Eleven characters are refused; the toast gives ten as the limit.
        type(edit, R.id.sen_edit, "一二三四五六七八九十一");
        edit.findViewById(R.id.sen_confirm_btn).performClick();
        toast("昵称太长了，请不要超过10个字");
        type(edit, R.id.sen_edit, "新房东");
        edit.findViewById(R.id.sen_confirm_btn).performClick();
        backToTabs(edit);
        assertEquals("新房东", ((TextView) mine.getView().findViewById(R.id.mine_user_name)).getText().toString());
        // The new nickname is stored on the server as well, as a fresh login shows.
        assertEquals("新房东", new LoginSvcImpl().login("13800000001", "123456").dataToObject(THUser.class).getNickName());
    }

    @Test
    public void favouritesOpenTheirPagesAndAreRemoved() throws Exception {
        Fragment mine = mineTab();
        backToTabs(logIn(mine, "13800000001", "123456"));
        Fragment collect = mine.getChildFragmentManager().findFragmentByTag("collection");
        View estates = page(collect, R.id.mine_collect_pager, 0, "燕郊·潮白河畔");
        // Tapping an estate row starts its page with the estate's id as the "estateId" extra.
        tapRow(row(estates, "燕郊·潮白河畔"));
        assertEquals(302, Host.nextIntent().getIntExtra("estateId", 0));
        // The tag button inside a row removes that favourite, and the row leaves the grid.
        row(estates, "望京·云栖里").findViewById(R.id.mcbgi_building_tag).performClick();
        Host.waitFor(() -> !text(estates).contains("望京·云栖里"));
        // The removal is also checked on the server through LPSvc.favStatus.
        assertEquals(Boolean.FALSE, new LPSvc().favStatus(1, 101).dataToObject(Boolean.class));

        tapRow(row(page(collect, R.id.mine_collect_pager, 1, "B户型"), "B户型"));
        // A layout row passes its id as "houseLayoutId".
        assertEquals(3022, Host.nextIntent().getIntExtra("houseLayoutId", 0));

        tapRow(row(page(collect, R.id.mine_collect_pager, 2, "燕郊置业指南"), "燕郊置业指南"));
        Intent article = Host.nextIntent();
        assertEquals(HtmlActivity.class.getName(), article.getComponent().getClassName());
        // An article row opens HtmlActivity with the article's id under "id".
        assertEquals(3, article.getIntExtra("id", -1));
    }

    @Test
    public void aLikeOrAReplyOpensTheComment() {
        Fragment mine = mineTab();
        backToTabs(logIn(mine, "13800000001", "123456"));
        ((FragmentTabHost) mine.getView().findViewById(android.R.id.tabhost)).setCurrentTabByTag("notice");
        Host.waitFor(() -> true);
        Fragment notice = mine.getChildFragmentManager().findFragmentByTag("notice");
        // Here the row's own click is performed rather than tapRow, so the notice row's own click
        // handler is what opens the comment.
        row(page(notice, R.id.mine_notice_pager, 1, "A户型南北通透"), "A户型南北通透").performClick();
        Intent[] open = {null};
        Host.waitFor(() -> (open[0] = Host.nextIntent()) != null);
        // The liked comment is passed whole as the serializable "comment" extra.
        assertEquals(Integer.valueOf(2), ((THUserComment) open[0].getSerializableExtra("comment")).getUserCommentId());

        row(page(notice, R.id.mine_notice_pager, 2, "厨房有点小"), "厨房有点小").performClick();
        Host.waitFor(() -> (open[0] = Host.nextIntent()) != null);
        // A reply opens the comment it answered, with that comment's text and author.
        THUserComment original = (THUserComment) open[0].getSerializableExtra("comment");
        assertEquals("A户型南北通透，两居够用。", original.getUserCommentContent());
        assertEquals("小房东", original.getNickName());
    }

    /** Picks a new avatar from the gallery on the Mine tab. */
    private void pickAvatar(Fragment mine) throws Exception {
        mine.getView().findViewById(R.id.mf_circle_img_show).performClick();
        // Item 1 of the avatar dialog starts a gallery pick, as the ACTION_PICK check below shows.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(tabs.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 40 by 40 PNG written to the cache directory stands in for the chosen photo.
        File photo = new File(tabs.get().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file's URI is returned as the pick result to the tab activity that asked for it,
        // which starts the upload.
        shadowOf(tabs.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void anAvatarFromTheGalleryIsUploadedAndBecomesMine() throws Exception {
        Fragment mine = mineTab();
        backToTabs(logIn(mine, "13800000001", "123456"));
        pickAvatar(mine);
        // Waits until the user's avatar has become the uploaded file's path on the server.
        Host.waitFor(() -> SmallHouseApplication.user.getAvatarUrl().startsWith("/files/201/"));
        String path = SmallHouseApplication.user.getAvatarUrl();
        assertEquals(path, new LoginSvcImpl().login("13800000001", "123456").dataToObject(THUser.class).getAvatarUrl());
        // Reading at least one byte from the server at that path shows the upload is being served.
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void anAvatarChangeTheServerRefusesAsksForALogin() throws Exception {
        Fragment mine = mineTab();
        backToTabs(logIn(mine, "13800000001", "123456"));
        // Only the server's session is ended; the app still holds the user, so the next upload is
        // refused.
        new SettingSvcImpl().loginOut(); // the server forgets the session
        pickAvatar(mine);
        // The refusal makes the app start the login screen.
        Host.waitFor(() -> {
            Intent next = Host.nextIntent();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        });
        // The local avatar keeps the value it had before the refused change.
        assertEquals("/avatar/1.jpg", SmallHouseApplication.user.getAvatarUrl());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        Fragment mine = mineTab();
        mine.getView().findViewById(R.id.mine_user_login).performClick();
        LoginActivity login = openOverTabs();
        login.findViewById(R.id.msc_forget_text).performClick();
        ForgetPasswordPhoneActivity phone = next();
        type(phone, R.id.msc_phone_edit, "13900000000");
        phone.findViewById(R.id.msc_confirm_btn).performClick();
        // A phone with no account is refused before any code is sent.
        toast("用户未注册，请先去注册");
        type(phone, R.id.msc_phone_edit, "13800000002");
        phone.findViewById(R.id.msc_confirm_btn).performClick();
        // Each step opens the next screen: phone, then SMS code, then new password, then login
        // again.
        ForgetMessageActivity message = next();
        message.findViewById(R.id.vercode_btn).performClick();
        Host.waitFor(() -> server.captchaFor("13800000002") != null);
        type(message, R.id.msc_vercode_edit, server.captchaFor("13800000002"));
        message.findViewById(R.id.msc_confirm_btn).performClick();
        ResetPasswordActivity reset = next();
        type(reset, R.id.msc_oldpassword_edit, "reset22");
        reset.findViewById(R.id.msc_confirm_btn).performClick();
        LoginActivity again = next();
        type(again, R.id.login_edit_phone, "13800000002");
        type(again, R.id.login_edit_pwd, "reset22");
        again.findViewById(R.id.login_btn).performClick();
        Host.waitFor(again::isFinishing);
        assertEquals(Integer.valueOf(2), SmallHouseApplication.user.getUserId());
        Intent back = Host.nextIntent();
        // The intent is resolved through the package manager, so the check holds whether it names
        // the tab activity directly or only matches it.
        assertEquals(SmallHouseActivity.class.getName(), back.resolveActivity(again.getPackageManager()).getClassName());
    }

    @Test
    public void thirdPartyLoginDoesNotSucceedAndThePhoneLoginStillWorks() {
        Fragment mine = mineTab();
        mine.getView().findViewById(R.id.mine_user_login).performClick();
        LoginActivity login = openOverTabs();
        // Under the test neither third-party login can complete: one reports an authorization
        // error and the other a missing client.
        login.findViewById(R.id.lt_qq).performClick();
        toast("授权错误");
        login.findViewById(R.id.lt_wx).performClick();
        toast("请安装微信客户端");
        assertNull(SmallHouseApplication.user);
        assertFalse(login.isFinishing());
        type(login, R.id.login_edit_phone, "13800000002");
        type(login, R.id.login_edit_pwd, "abc123");
        login.findViewById(R.id.login_btn).performClick();
        Host.waitFor(login::isFinishing);
        assertEquals(Integer.valueOf(2), SmallHouseApplication.user.getUserId());
    }

    @Test
    public void afterLoginTheGuestsCompareListAndSearchesGoToTheAccount() throws Exception {
        // An estate saved in the local compare database while logged out, as a guest would.
        DBEstate estate = new DBEstate();
        estate.setEstateId(102);
        estate.setEstateName("西山·枫林苑");
        estate.setCreateTime(new Date());
        DbCompareEstateHelper.getInstance(RuntimeEnvironment.getApplication()).saveEstate(estate);
        // A guest search, saved locally under type "00".
        DbSearchHisHelper.getInstance(RuntimeEnvironment.getApplication()).saveSearchInfo(new SearchHis(null, null, "00", "望京", new Date()));
        Fragment mine = mineTab();
        backToTabs(logIn(mine, "13800000002", "abc123"));
        // After login, the account's compare list on the server contains the guest's estate.
        List<Estate> compared = new CompareBuildSvcImpl().getCompareEstates().dataToObjectList("estateList", Estate.class);
        assertEquals(Integer.valueOf(102), compared.get(0).getEstateId());
        assertTrue(new ZfSvcImpl().getSeaHis().getData().contains("望京"));
        // The guest's searches are now on the server and gone from the local table.
        assertTrue(DbSearchHisHelper.getInstance(RuntimeEnvironment.getApplication()).getMySearchs("00").isEmpty());
    }
}
