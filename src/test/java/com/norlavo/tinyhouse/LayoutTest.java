/*
 * Robolectric tests that drive the app's house-layout screens against the server that Host.server
 * sets up. Each test checks what a screen shows from that server's data and which screen, result
 * or toast it produces. Static helpers build the intents and extras the screens read (estate,
 * layout id, filter info). Other helpers log a user in through the login service, read back
 * favourite and compare state through the service classes, and collect adapter rows. Tests acting
 * as a user call logIn first, and setUp clears the stored user so each test otherwise runs as a
 * guest. Fragments that no screen starts here are mounted on a bare FragmentActivity through host.
 */
package com.norlavo.tinyhouse;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ToggleButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeDetailActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.compare.HouseTypeCompareActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.detail.HouseTypeDetailFragment;
import com.norlavo.tinyhouse.client.ui.zf.housetype.distribute.HouseTypeDistributeFragment;
import com.norlavo.tinyhouse.client.ui.zf.housetype.evaluate.AllSpeakActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.evaluate.ApplySpeakActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.evaluate.ArticleMoreListActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.evaluate.HouseTypeEvaluateFragment;
import com.norlavo.tinyhouse.client.ui.zf.housetype.survey.HouseTypeSurvey;
import com.norlavo.tinyhouse.client.ui.zf.housetype.survey.ImageShowActivity;
import com.norlavo.tinyhouse.platform.domain.pojo.ExpertCommentArticle;
import com.norlavo.tinyhouse.platform.domain.pojo.THUserComment;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.ui.HouseLayoutImageActivity;
import com.norlavo.tinyhouse.client.ui.HtmlActivity;
import com.norlavo.tinyhouse.client.ui.SmallHouseActivity;
import com.norlavo.tinyhouse.client.ui.ZhiTuShuoMingActivity;
import com.norlavo.tinyhouse.client.ui.db.house.svc.CompareHouseLayoutSvcImpl;
import com.norlavo.tinyhouse.client.ui.estate.EstateActivity;
import com.norlavo.tinyhouse.client.ui.login.LoginActivity;
import com.norlavo.tinyhouse.client.ui.login.svc.LoginSvcImpl;
import com.norlavo.tinyhouse.client.ui.lp.pj.CommentListActivity;
import com.norlavo.tinyhouse.client.ui.lp.pj.ZJSListActivity;
import com.norlavo.tinyhouse.client.ui.zf.bean.ZfSelectInfo;
import com.norlavo.tinyhouse.client.ui.zf.housetype.ActiveStatic;
import com.norlavo.tinyhouse.client.ui.zf.housetype.Flow;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeActivity2;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeAllActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeRoomDetailActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeSpeakActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.PublicPrivate;
import com.norlavo.tinyhouse.client.ui.zf.housetype.Transparent;
import com.norlavo.tinyhouse.client.ui.zf.housetype.WebActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.WetDry;
import com.norlavo.tinyhouse.client.ui.zf.housetype.svc.HouseTypeSvcImpl;
import com.norlavo.tinyhouse.dbdao.db.DbCompareHouseLayoutHelper;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;
import com.norlavo.tinyhouse.platform.domain.pojo.THUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** House-layout screens: list, detail, favourite, compare, reviews, comments, ratings, rooms, images, help pages. */
@RunWith(RobolectricTestRunner.class)
public class LayoutTest {

    @Before
    public void setUp() throws Exception {
        Host.server();
        // Clearing the static user makes each test begin as a guest. Guest tests, such as the
        // login redirect and the device-side compare list, depend on this; tests that need a user
        // set it again with logIn.
        SmallHouseApplication.user = null;
    }


    /**
     * Builds an Estate carrying only an id and a name, which is all the "estate" extra holds in
     * these tests. secondPage and the fragment tests pass null for the name.
     */
    static Estate estate(int id, String name) {
        Estate e = new Estate();
        e.setEstateId(id);
        e.setEstateName(name);
        return e;
    }

    static void logIn(String phone, String password) throws Exception {
        // Logs in through the real login service and stores the returned THUser as the application
        // user, so later screens and service calls in the same test run as that user. A failed
        // login surfaces as an exception from the test.
        SmallHouseApplication.setUser(new LoginSvcImpl().login(phone, password).dataToObject(THUser.class));
    }

    static boolean favourite(int houseLayoutId) {
        try {
            // Calls getHouseTypeStatus with first argument 2 and reads the reply as a Boolean,
            // which the tests treat as whether the layout is a favourite. Any exception is
            // rethrown as an AssertionError, so callers such as the waitFor lambda in
            // theSecondLayoutPageFavouritesAndAddsToCompare need no throws clause.
            return new HouseTypeSvcImpl().getHouseTypeStatus(2, houseLayoutId).dataToObject(Boolean.class);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static String text(Activity a, int id) {
        // The cast fails the test with a ClassCastException if the id names a view that is not a
        // TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The rows of a list: room headers (Integer) and layouts, or a screen's own rows. */
    static List<Object> rows(ListView list) {
        List<Object> out = new ArrayList<Object>();
        // The adapter is checked on every pass, so a list with no adapter yet yields an empty list
        // instead of throwing. Waits such as waitFor(!rows(list).isEmpty()) rely on this.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(list.getAdapter().getItem(i));
        }
        return out;
    }

    /** The list of the tab (0 all, 1 matching the filter) of estate 101's layouts. */
    static ListView list(ZfSelectInfo info, int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseTypeActivity.class);
        // Every list test uses estate 101. The "item" extra selects the tab, and "info" is added
        // only when a filter is given, so a null filter leaves the extra absent.
        intent.putExtra("estate", estate(101, "望京·云栖里")).putExtra("item", tab);
        if (info != null) {
            intent.putExtra("info", info);
        }
        // setup runs the activity through create, start and resume, so its tab fragments exist and
        // have views before the search below.
        HouseTypeActivity a = Robolectric.buildActivity(HouseTypeActivity.class, intent).setup().get();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // A tab is found by its "position" argument, not by its order in the fragment manager.
            // The null check skips empty slots in the fragment list.
            if (f != null && f.getArguments().getInt("position") == tab) {
                return f.getView().findViewById(R.id.htf_list);
            }
        }
        // Reached only when no fragment's position matched, for example when the requested tab was
        // never created.
        throw new AssertionError("no tab " + tab);
    }

    /** The layout page as the list opens it, once the layout has loaded. */
    static HouseTypeActivity2 detail(int houseLayoutId) {
        // Opens the page with only the layout id, as the list does. The wait ends once the name
        // field has text, which the tests use as the sign that the layout data has arrived.
        HouseTypeActivity2 a = Host.open(new Intent(RuntimeEnvironment.getApplication(), HouseTypeActivity2.class).putExtra("houseLayoutId", houseLayoutId));
        Host.waitFor(() -> text(a, R.id.houseLayoutName).length() > 0);
        return a;
    }

    /** Taps the view and opens the screen it starts. */
    static <T extends Activity> T tap(Activity a, int id, Class<T> expected) {
        // The click must start an activity. Otherwise nextIntent has nothing to return and the
        // test fails there.
        a.findViewById(id).performClick();
        Intent next = Host.nextIntent();
        // Compares class names, so a click that starts a different screen fails here with both
        // names in the message, before anything is opened.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Host.open(next);
    }

    @Test
    public void layoutListGroupsTheEstatesLayoutsByRoomsAndOpensOne() {
        // Tab 0 is the unfiltered list, so no "info" extra is sent.
        ListView list = list(null, 0);
        Host.waitFor(() -> !rows(list).isEmpty());
        List<Object> rows = rows(list);
        // Estate 101 gives four rows: a 2-room header, layout A, a 3-room header and layout B. The
        // filtered test below finds B under its own header.
        assertEquals(4, rows.size());
        assertEquals(Integer.valueOf(2), rows.get(0));
        assertEquals("A户型", ((HouseLayout) rows.get(1)).getHouseLayoutName());
        // A's row (4.5) reused for B (4.0) leaves B's fifth star empty
        View row = list.getAdapter().getView(3, list.getAdapter().getView(1, null, list), list);
        android.graphics.drawable.Drawable fifth = ((android.widget.ImageView) row.findViewById(R.id.housetype_list_score5)).getDrawable();
        // The star is identified by the drawable resource it was created from, since Robolectric
        // drawables carry no pixels worth comparing.
        assertEquals(R.drawable.star_gray, shadowOf(fifth).getCreatedFromResId());
        // Position 1 is layout A, so the detail intent must carry its id 1011. Header rows are not
        // layouts.
        list.performItemClick(null, 1, 0);
        Intent detail = Host.nextIntent();
        assertEquals(HouseTypeActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals(1011, detail.getIntExtra("houseLayoutId", 0));
    }

    @Test
    public void theMatchingTabKeepsOnlyLayoutsThatFitTheFilterAndIsEmptyWhenNoneFits() {
        ZfSelectInfo info = new ZfSelectInfo();
        // A 3-room filter keeps only layout B, which appears after its 3-room header, giving two
        // rows.
        info.setRooms(new Integer[]{3});
        ListView list = list(info, 1);
        Host.waitFor(() -> !rows(list).isEmpty());
        assertEquals(2, rows(list).size());
        assertEquals("B户型", ((HouseLayout) rows(list).get(1)).getHouseLayoutName());

        // No layout in estate 101 has 5 rooms, so the matching tab must stay empty.
        info.setRooms(new Integer[]{5});
        ListView none = list(info, 1);
        // This waits for the adapter rather than for rows, because waiting for a non-empty list
        // would never end when the expected result is empty.
        Host.waitFor(() -> none.getAdapter() != null);
        assertTrue(rows(none).isEmpty());
    }

    @Test
    public void thePickerOffersTheEstatesOtherLayoutsAndReturnsTheOnePicked() {
        // The current layout needs only its id; the picker loads the estate's layouts itself.
        HouseLayout current = new HouseLayout();
        current.setHouseLayoutId(1021);
        HouseTypeAllActivity picker = Host.open(new Intent(RuntimeEnvironment.getApplication(), HouseTypeAllActivity.class)
                .putExtra("estate", estate(102, "西山·枫林苑")).putExtra("housetype", current));
        ListView list = picker.findViewById(R.id.htf_list);
        Host.waitFor(() -> list.getAdapter() != null);
        // Three rows are offered for estate 102 while 1021 is current.
        assertEquals(3, list.getAdapter().getCount());
        // Picking position 2 should return layout 1022.
        list.performItemClick(null, 2, 0);
        // The picker returns its choice by finishing with RESULT_OK and putting the layout under
        // "houseLayout", not by starting another screen.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        HouseLayout picked = (HouseLayout) shadowOf(picker).getResultIntent().getSerializableExtra("houseLayout");
        assertEquals(Integer.valueOf(1022), picked.getHouseLayoutId());
    }

    @Test
    public void layoutPageShowsPriceAreaRatingsLabelsAndFirstRoomAndGoesToTheEstate() {
        HouseTypeActivity2 a = detail(1011);
        assertEquals("A户型", text(a, R.id.houseLayoutName));
        // Price is shown as a bare number. Area and gain rate are shown with one decimal place
        // followed by their unit, so 89 becomes "89.0㎡" and 78 becomes "78.0%".
        assertEquals("605", text(a, R.id.houseLayoutPri));
        assertEquals("89.0㎡", text(a, R.id.houseLayoutarea));
        assertEquals("78.0%", text(a, R.id.houseLayoutDfl));
        // The image count of 8 matches the "1/8" counter in the large-image viewer test.
        assertEquals("8", text(a, R.id.hx_img_count));
        assertEquals("优", text(a, R.id.hxjg_transparentLevel));
        assertEquals("良", text(a, R.id.hxjg_flowLevel));
        // The room section opens on the first room, 主卧, and its list shows three rows for it.
        assertEquals("主卧", text(a, R.id.room_xq_title));
        assertEquals(3, ((ListView) a.findViewById(R.id.room_xq)).getAdapter().getCount());
        // Layout 1011 belongs to estate 101, so the estate link must start EstateActivity with
        // estateId 101.
        a.findViewById(R.id.hx_estate).performClick();
        Intent estate = Host.nextIntent();
        assertEquals(EstateActivity.class.getName(), estate.getComponent().getClassName());
        assertEquals(101, estate.getIntExtra("estateId", 0));
    }

    @Test
    public void aLayoutTheServerDoesNotKnowShowsItsRefusal() {
        // 9999 is an id the server has no layout for. The page reports the server's refusal as a
        // toast instead of filling its fields.
        Host.open(new Intent(RuntimeEnvironment.getApplication(), HouseTypeActivity2.class).putExtra("houseLayoutId", 9999));
        Host.waitFor(() -> "户型不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void favouriteThenUnfavouriteIsStoredForTheUser() throws Exception {
        logIn("13800000002", "abc123");
        HouseTypeActivity2 a = detail(1011);
        // The same sc view both adds and removes. The toast text tells which happened, and
        // favourite confirms the state on the server after each click.
        a.findViewById(R.id.sc).performClick();
        Host.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(favourite(1011));
        a.findViewById(R.id.sc).performClick();
        Host.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(favourite(1011));
    }

    @Test
    public void aGuestIsSentToLogInBeforeFavouriting() {
        HouseTypeActivity2 a = detail(1011);
        // As a guest, the click goes straight to LoginActivity. The intent is checked at once,
        // with no wait.
        a.findViewById(R.id.sc).performClick();
        assertEquals(LoginActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }

    @Test
    public void compareAddsTheLayoutToTheUsersListThenGoesToTheCompareTab() throws Exception {
        logIn("13800000002", "abc123");
        HouseTypeActivity2 a = detail(1012);
        // On the first click the layout is not yet in the list, so it is added and the compare
        // counter reads 1.
        a.findViewById(R.id.qdb).performClick();
        Host.waitFor(() -> "1".equals(text(a, R.id.qdb_count)));
        // The compare list comes back as raw JSON text, so membership is checked by searching for
        // the id field as text.
        assertTrue(new CompareHouseLayoutSvcImpl().getCompareHouseLayouts().getData().contains("\"houseLayoutId\":1012"));
        // Once the layout is already in the list, the same button switches to the main screen's
        // compare tab, which is changeTag 1.
        a.findViewById(R.id.qdb).performClick();
        Intent tab = Host.nextIntent();
        assertEquals(SmallHouseActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(1, tab.getIntExtra("changeTag", 0));
    }

    @Test
    public void aGuestsCompareListIsKeptOnTheDevice() {
        HouseTypeActivity2 a = detail(1012);
        // A guest has no server list, so the layout is written to the local compare database. The
        // counter is checked at once, with no wait.
        a.findViewById(R.id.qdb).performClick();
        assertNotNull(DbCompareHouseLayoutHelper.getInstance(a).queryDBEstate(1012));
        assertEquals("1", text(a, R.id.qdb_count));
    }

    @Test
    public void oneExpertReviewIsPreviewedAndOpensAndAllOpen() {
        HouseTypeActivity2 a = detail(1011);
        ListView reviews = a.findViewById(R.id.hx_tyjp);
        // Reviews load separately from the layout, so the wait is on this list's adapter, not on
        // the page load done by detail.
        Host.waitFor(() -> reviews.getAdapter() != null);
        assertEquals(1, reviews.getAdapter().getCount());
        // The row view is built directly from the adapter so its inner clickable layout can be
        // tapped. Opening a review starts HtmlActivity.
        reviews.getAdapter().getView(0, null, reviews).findViewById(R.id.hx_tyjp_lay).performClick();
        assertEquals(HtmlActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        a.findViewById(R.id.hx_tyjp_all).performClick();
        Intent all = Host.nextIntent();
        // The "all" link passes the layout id on, so the full list can load reviews for 1011.
        assertEquals(ZJSListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(1011, all.getIntExtra("houseLayoutId", 0));
    }

    @Test
    public void theNewestCommentIsPreviewedAndALikeIsCountedAndTakenBack() throws Exception {
        logIn("13800000002", "abc123");
        HouseTypeActivity2 a = detail(1011);
        // The comment preview fills in after the layout, so it needs its own wait.
        Host.waitFor(() -> text(a, R.id.djtl_content).length() > 0);
        assertEquals("A户型卫生间没有窗，其他满意。", text(a, R.id.djtl_content));
        // The like count is kept as displayed text and parsed, so a change is detected by text and
        // checked as exactly one more.
        String before = text(a, R.id.djtl_zan_text);
        a.findViewById(R.id.djtl_zan_text).performClick();
        Host.waitFor(() -> !before.equals(text(a, R.id.djtl_zan_text)));
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(text(a, R.id.djtl_zan_text)));
        // A second tap withdraws the like, and the count must return to the exact text it showed
        // before.
        a.findViewById(R.id.djtl_zan_text).performClick();
        Host.waitFor(() -> before.equals(text(a, R.id.djtl_zan_text)));
        a.findViewById(R.id.hx_djtl_all).performClick();
        assertEquals(CommentListActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }

    @Test
    public void eachStructureRatingShowsItsLevelAndText() {
        HouseTypeActivity2 a = detail(1011);
        // Each row gives the rating icon, the screen it must open, the level and the explanation
        // that screen shows. Transparency 优 and flow 良 also match the levels on the layout page.
        Object[][] screens = {
                {R.id.hxjg_activeStaticImg, ActiveStatic.class, "良", "动静基本分开，个别卧室靠近客厅。"},
                {R.id.hxjg_publicPrivateImg, PublicPrivate.class, "优", "卧室集中在私密一侧，访客不经过卧室。"},
                {R.id.hxjg_transparentImg, Transparent.class, "优", "南北通透，前后都有窗，穿堂风好。"},
                {R.id.hxjg_wetDryImg, WetDry.class, "优", "卫生间干湿分离，淋浴区独立。"},
                {R.id.hxjg_flowImg, Flow.class, "良", "动线较顺，厨房略远。"}};
        for (Object[] s : screens) {
            // The cast turns each row's Class object into a Class<Activity> so that it fits tap's
            // bound; tap still checks the started class by name.
            @SuppressWarnings("unchecked")
            Activity rating = tap(a, (Integer) s[0], (Class<Activity>) s[1]);
            assertEquals(s[2], text(rating, R.id.level));
            assertEquals(s[3], text(rating, R.id.textBody));
        }
    }

    @Test
    public void roomDetailsListEveryRoomsFeaturesAndOpenTheLegend() {
        // The room details screen is reached from the layout page, so it receives the page's own
        // intent extras.
        HouseTypeRoomDetailActivity rooms = tap(detail(1011), R.id.hx_room_detail, HouseTypeRoomDetailActivity.class);
        ListView list = rooms.findViewById(R.id.roomlist);
        Host.waitFor(() -> list.getAdapter() != null);
        // The room list has 20 rows, written as 5 × 4. Row 0 is the room name 主卧, and row 1 holds
        // a feature value, that room's area.
        assertEquals(5 * 4, list.getAdapter().getCount());
        assertEquals("主卧", list.getAdapter().getItem(0));
        TextView area = list.getAdapter().getView(1, null, list).findViewById(R.id.hdfi_value);
        assertEquals("14.2m²", area.getText().toString());
        // The legend button must start ZhiTuShuoMingActivity; tap opens it, which fails the test
        // if the screen cannot be created.
        tap(rooms, R.id.img_ztsm, ZhiTuShuoMingActivity.class);
    }

    @Test
    public void largeImagesPageThroughEveryCategory() {
        HouseLayoutImageActivity images = tap(detail(1011), R.id.img, HouseLayoutImageActivity.class);
        // The counter shows the page index plus one over the total of 8. Moving to index 2 must
        // show "3/8".
        assertEquals("1/8", text(images, R.id.image_count));
        ((android.support.v4.view.ViewPager) images.findViewById(R.id.image_view_pager)).setCurrentItem(2);
        assertEquals("3/8", text(images, R.id.image_count));
    }

    @Test
    public void theGainRateHelpPageShipsWithTheApp() throws Exception {
        WebActivity web = tap(detail(1011), R.id.houseType_dfl, WebActivity.class);
        // The help page comes from the app's assets rather than the network, so both the loaded
        // URL and the asset's contents are checked.
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.housetype_web)).getLastLoadedUrl();
        assertEquals("file:///android_asset/html/dfl.html", url);
        try (InputStream in = web.getAssets().open("html/dfl.html")) {
            // readAllBytes reads the whole asset, so the heading check sees the full page.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>得房率</h1>"));
        }
    }

    @Test
    public void aCommentWithAPhotoIsUploadedSavedAndShownOnTheLayoutPage() throws Exception {
        logIn("13800000002", "abc123");
        // Layout 1012 is used so the new comment becomes the newest one on its page. The speak
        // screen needs a logged-in user to submit.
        HouseTypeSpeakActivity speak = tap(detail(1012), R.id.hx_speak_text, HouseTypeSpeakActivity.class);
        RecyclerView recycler = speak.findViewById(R.id.hs_recycler);
        // Item 1 of the recycler is the image slot. Tapping it shows a choice dialog, and its
        // second entry starts a picker for a result.
        recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.hsii_image).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent pick = shadowOf(speak).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "kitchen.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8×8 bitmap compressed to JPEG gives a small valid image file for the picker to
            // hand back as a file URI.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(speak).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The test waits until the most recent dialog has closed before counting items, so the
        // photo has been handled.
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The recycler grows to three items once the photo is added.
        assertEquals(3, recycler.getAdapter().getItemCount());

        ((EditText) recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hsie_edit)).setText("B户型客厅很大。");
        // Submitting sends the text typed into item 0 together with the photo. Success is seen as
        // the screen finishing with RESULT_OK.
        submit(speak).performClick();
        Host.waitFor(speak::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(speak).getResultCode());
        // Reopening the layout page checks that the server stored the comment. It shows as the
        // newest comment, with one image in its grid.
        HouseTypeActivity2 page = detail(1012);
        Host.waitFor(() -> text(page, R.id.djtl_content).length() > 0);
        assertEquals("B户型客厅很大。", text(page, R.id.djtl_content));
        assertEquals(1, ((GridView) page.findViewById(R.id.img_grid)).getAdapter().getCount());
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        logIn("13800000002", "abc123");
        HouseTypeSpeakActivity speak = tap(detail(1012), R.id.hx_speak_text, HouseTypeSpeakActivity.class);
        // Nothing was typed, so the submit is refused locally with a toast and the screen stays
        // open.
        submit(speak).performClick();
        assertEquals("请输入您的想法", ShadowToast.getTextOfLatestToast());
        assertFalse(speak.isFinishing());
    }

    /** The title bar's 提交 button. */
    static Button submit(Activity a) {
        List<View> found = new ArrayList<View>();
        // The button is found by its caption because it sits in the title bar. The list is created
        // as an ArrayList, so the cast always holds.
        a.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, "提交", View.FIND_VIEWS_WITH_TEXT);
        // Throws if no view has the caption, and the cast fails if the first match is not a
        // Button.
        return (Button) found.get(0);
    }

    // ---------------------------------------------------------------- screens nothing starts, with their extras

    static HouseLayout layout(int id) {
        // A layout with only its id set, for screens that load the remaining fields themselves.
        HouseLayout h = new HouseLayout();
        h.setHouseLayoutId(id);
        return h;
    }

    /** The second layout page as the estate screens would start it, once the layout has loaded. */
    static HouseTypeDetailActivity secondPage(int houseLayoutId, int estateId) {
        // The estate screens pass the layout, the estate and tag 1. The estate's name is left null
        // because the page is given only its id.
        HouseTypeDetailActivity a = Host.open(new Intent(RuntimeEnvironment.getApplication(), HouseTypeDetailActivity.class)
                .putExtra("houseLayout", layout(houseLayoutId)).putExtra("estate", estate(estateId, null)).putExtra("tag", 1));
        // A filled gain-rate field is taken as the sign that the layout has loaded.
        Host.waitFor(() -> text(a, R.id.hs_gainRate).length() > 0);
        return a;
    }

    /** A plain host for a fragment that nothing adds. */
    static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is added to the content frame of a bare activity.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        // executePendingTransactions applies the add at once. Without it, commit is deferred and
        // the fragment's view would still be null when the caller looks it up.
        a.getSupportFragmentManager().executePendingTransactions();
        return a;
    }

    /** The full layout as the server sends it. */
    static HouseLayout fetched(int id) throws Exception {
        // Unlike layout(id), this returns every field the server sends, which the fragments need
        // because they do not load the layout themselves.
        return new HouseTypeSvcImpl().getHouseLayoutInfo(id).dataToObject(HouseLayout.class);
    }

    @Test
    public void theSecondLayoutPageShowsTheOverviewAndItsRoomPickerAndRatingHelp() throws Exception {
        HouseTypeDetailActivity a = secondPage(1011, 101);
        // The gain rate reads 78.0%, the same formatting as on the first layout page. Layout 1011
        // has one overview picture, hence "1/1".
        assertEquals("78.0%", text(a, R.id.hs_gainRate));
        assertEquals("1/1", text(a, R.id.lp_gk_pic_num));
        // The room tab is hosted on its own so its views can be reached directly, given the fully
        // fetched layout.
        Fragment rooms = HouseTypeDetailFragment.newInstance(estate(101, null), fetched(1011)); // the tab under the overview
        host(rooms);
        TextView roomName = rooms.getView().findViewById(R.id.hdfd_roomName);
        assertEquals("主卧", roomName.getText().toString());
        roomName.performClick();
        ListView picker = ShadowDialog.getLatestDialog().findViewById(R.id.hdrd_list);
        // Picking row 2 in the room picker dialog must rename the shown room to 客厅.
        picker.performItemClick(null, 2, 0);
        assertEquals("客厅", roomName.getText().toString());
        String[][] help = {{"hdff_transparent_icon", "通透"}, {"hdff_wetDry_icon", "干湿"}, {"hdff_activeStatic_icon", "动静"},
                {"hdff_publicPrivate_icon", "公私"}, {"hdff_flow_icon", "动线"}};
        for (String[] h : help) {
            // Help icons are looked up by resource name, so each row of the table can name the
            // view as text.
            rooms.getView().findViewById(a.getResources().getIdentifier(h[0], "id", a.getPackageName())).performClick();
            WebActivity web = Host.open(Host.nextIntent());
            String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.housetype_web)).getLastLoadedUrl();
            // The loaded URL is turned back into an asset path by removing the asset prefix, so a
            // URL outside the assets would fail to open.
            try (InputStream in = web.getAssets().open(url.substring("file:///android_asset/".length()))) {
                // Only the start of the heading is matched, and the URL is the failure message,
                // showing which help page was wrong.
                assertTrue(url, new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>" + h[1]));
            }
        }
    }

    @Test
    public void theSecondLayoutPageFavouritesAndAddsToCompare() throws Exception {
        logIn("13800000002", "abc123");
        HouseTypeDetailActivity a = secondPage(1021, 102);
        ToggleButton star = a.findViewById(R.id.favourite);
        star.performClick();
        // The test waits for both the server's favourite state and the toggle's checked state, so
        // neither may lag behind the other.
        Host.waitFor(() -> favourite(1021) && star.isChecked());
        a.findViewById(R.id.compare_btn).performClick();
        // Here the main screen is not started at once after the click, so the test waits for a
        // pending start before taking it.
        Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(SmallHouseActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        assertTrue(new CompareHouseLayoutSvcImpl().getCompareHouseLayouts().getData().contains("\"houseLayoutId\":1021"));
    }

    @Test
    public void theOverviewFragmentShowsTheLayoutAndItsDistributionImageFullScreen() throws Exception {
        // The overview fragment is given a fully fetched layout and shows the same 78.0% gain
        // rate.
        FragmentActivity a = host(HouseTypeSurvey.newInstance(estate(101, "望京·云栖里"), fetched(1011)));
        assertEquals("78.0%", text(a, R.id.hs_gainRate));
        ImageShowActivity images = tap(a, R.id.fenbu_img, ImageShowActivity.class);
        // Layout 1011 has one distribution image, so the full-screen pager holds one page.
        assertEquals(1, ((android.support.v4.view.ViewPager) images.findViewById(R.id.image_view_pager)).getAdapter().getCount());
    }

    @Test
    public void theReviewsFragmentListsArticlesAndCommentsAndLikesOne() throws Exception {
        logIn("13800000002", "abc123");
        FragmentActivity a = host(HouseTypeEvaluateFragment.newInstance(estate(101, null), fetched(1011)));
        ListView list = a.findViewById(R.id.hef_list);
        // The list mixes articles and comments, and the wait lasts until more than one row has
        // arrived.
        Host.waitFor(() -> list.getAdapter().getCount() > 1);
        List<Object> rows = rows(list);
        assertEquals(2, rows.stream().filter(o -> o instanceof ExpertCommentArticle).count());
        assertEquals(2, rows.stream().filter(o -> o instanceof THUserComment).count());
        // The first comment is located by its position among the mixed rows, because articles may
        // come before it.
        int first = rows.indexOf(rows.stream().filter(o -> o instanceof THUserComment).findFirst().get());
        THUserComment comment = (THUserComment) rows.get(first);
        int before = comment.getUserPraiseCount();
        list.getAdapter().getView(first, null, list).findViewById(R.id.heci_zan_text).performClick();
        // The like is checked on the adapter's own item, so the click must update the model object
        // as well as its row.
        Host.waitFor(() -> ((THUserComment) list.getAdapter().getItem(first)).getUserPraiseCount() == before + 1);
    }

    @Test
    public void allCommentsArticlesAndOneCommentsRepliesOfALayoutList() throws Exception {
        HouseLayout h = fetched(1011);
        ActivityController<AllSpeakActivity> speak = Robolectric.buildActivity(AllSpeakActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllSpeakActivity.class).putExtra("houseLayout", h)).setup();
        // Both list screens use a pull-to-refresh wrapper, so the list is read through
        // getRefreshableView.
        ListView comments = ((PullToRefreshListView) speak.get().findViewById(R.id.ham_list)).getRefreshableView();
        Host.waitFor(() -> comments.getAdapter().getCount() > 2);
        // The adapter of the refreshable list counts two rows beyond the data, so two rows are
        // subtracted to get the two comments.
        assertEquals(2, comments.getAdapter().getCount() - 2);
        // recreate rebuilds the activity as a configuration change does, and the rebuilt screen
        // must still list the same two comments.
        ListView turned = ((PullToRefreshListView) speak.recreate().get().findViewById(R.id.ham_list)).getRefreshableView();
        Host.waitFor(() -> turned.getAdapter().getCount() > 2);
        assertEquals(2, turned.getAdapter().getCount() - 2);

        ActivityController<ArticleMoreListActivity> more = Robolectric.buildActivity(ArticleMoreListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleMoreListActivity.class).putExtra("housetype", h)).setup();
        ListView articles = ((PullToRefreshListView) more.get().findViewById(R.id.ham_list)).getRefreshableView();
        Host.waitFor(() -> articles.getAdapter().getCount() > 2);
        assertEquals(2, articles.getAdapter().getCount() - 2);
        ListView turnedArticles = ((PullToRefreshListView) more.recreate().get().findViewById(R.id.ham_list)).getRefreshableView();
        Host.waitFor(() -> turnedArticles.getAdapter().getCount() > 2);
        assertEquals(2, turnedArticles.getAdapter().getCount() - 2);

        // Fetches layout 1011's comments straight from the service and takes the second, which has
        // exactly one reply.
        THUserComment two = (THUserComment) new LPSvc().getComments(2, 1011, 0, null, 0, 20).dataToObjectList("commentList", THUserComment.class).get(1);
        ApplySpeakActivity replies = Host.open(new Intent(RuntimeEnvironment.getApplication(), ApplySpeakActivity.class).putExtra("comment", two));
        ListView list = replies.findViewById(R.id.cd_listview);
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("厨房有点小，其他都好。", ((THUserComment) list.getAdapter().getItem(0)).getUserCommentContent());
        ((EditText) replies.findViewById(R.id.cd_send_content)).setText("同意，厨房确实小。");
        replies.findViewById(R.id.cd_send).performClick();
        Host.waitFor(Host::answered);
        // The guest's reply is refused with a login prompt, and the server's comment detail must
        // not contain the reply text.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(new LPSvc().getCommentDetail(two.getUserCommentId()).getData().contains("同意，厨房确实小。"));
    }

    @Test
    public void twoLayoutsCompareSideBySide() {
        ActivityController<HouseTypeCompareActivity> compare = Robolectric.buildActivity(HouseTypeCompareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HouseTypeCompareActivity.class)
                        .putExtra("houseLayoutId", 1011).putExtra("compareHouseLayoutId", 1012)).setup();
        HouseTypeCompareActivity a = compare.get();
        // The compared layout's name loads after the screen opens, so the wait is on that field.
        Host.waitFor(() -> text(a, R.id.houseLayoutName_c).length() > 0);
        assertEquals("A户型", text(a, R.id.houseLayoutName));
        assertEquals("B户型", text(a, R.id.houseLayoutName_c));
        // After recreation, both sides must show the same two layouts as before.
        HouseTypeCompareActivity turned = compare.recreate().get();
        Host.waitFor(() -> text(turned, R.id.houseLayoutName_c).length() > 0);
        assertEquals("A户型", text(turned, R.id.houseLayoutName));
        assertEquals("B户型", text(turned, R.id.houseLayoutName_c));

        // the circulation tab rates circulation: G 良, where its active/static split is 中
        HouseTypeCompareActivity g = Host.open(new Intent(RuntimeEnvironment.getApplication(), HouseTypeCompareActivity.class)
                .putExtra("houseLayoutId", 1041).putExtra("compareHouseLayoutId", 1042));
        Host.waitFor(() -> text(g, R.id.houseLayoutName_c).length() > 0);
        // Switching to the circulation tab must change the first rating label to G's circulation
        // level, 良.
        g.findViewById(R.id.flowImgs).performClick();
        assertEquals("良", ((TextView) ((android.view.ViewGroup) g.findViewById(R.id.stars)).getChildAt(0)).getText().toString());
    }

    @Test
    public void theDistributionFragmentShowsTheBuildingsWithTheLayoutAndTheirFloors() throws Exception {
        FragmentActivity a = host(HouseTypeDistributeFragment.newInstance(estate(101, null), fetched(1011)));
        ViewPager units = a.findViewById(R.id.viewpager);
        // The test waits for both the unit pager pages and the building label, since both come
        // from loaded data.
        Host.waitFor(() -> units.getAdapter().getCount() > 0 && text(a, R.id.hdh_ban).length() > 0);
        String first = text(a, R.id.hdh_ban);
        a.findViewById(R.id.hdh_ban_linear).performClick();
        // The building picker reuses the same dialog list id as the room picker, and layout 1011
        // appears in more than one building.
        ListView buildings = ShadowDialog.getLatestDialog().findViewById(R.id.hdrd_list);
        assertTrue(buildings.getAdapter().getCount() > 1);
        buildings.performItemClick(null, 1, 0);
        // Picking row 1 must change the building label away from the first building shown.
        assertFalse(first.equals(text(a, R.id.hdh_ban)));
    }
}
