/*
 * Drives the Found tab of SmallHouseActivity and every screen it opens against the test server:
 * evaluation issues, the estate list with its area, price, sort and more-filter controls, keyword
 * and map search, polls, and the questionnaire with its matches. setUp gives each test a fresh
 * server and a guest user. It also saves city 1 (北京) as the current city and sets a GPS last-known
 * location that the place pickers and the questionnaire read. Helpers open screens the way the app
 * does, with a click, then Host.nextIntent, then Host.open. They read the list through
 * ZfListAdapter so rows and names can be compared. Results from picker screens are handed back
 * with receiveResult, because Robolectric does not pass results between activities on its own.
 */
package com.norlavo.tinyhouse;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norlavo.tinyhouse.client.ui.SmallHouseActivity;
import com.norlavo.tinyhouse.client.ui.estate.EstateActivity;
import com.norlavo.tinyhouse.client.ui.found.EvaluationNextPeriodActivity;
import com.norlavo.tinyhouse.client.ui.found.FoundFragment;
import com.norlavo.tinyhouse.client.ui.found.FoundHelperActivity;
import com.norlavo.tinyhouse.client.ui.found.FoundAddressSelActivity;
import com.norlavo.tinyhouse.client.ui.found.FoundPersonalInfoActivity;
import com.norlavo.tinyhouse.client.ui.found.FullInfoActivity;
import com.norlavo.tinyhouse.client.ui.found.FullInfoEstatesActivity;
import com.norlavo.tinyhouse.client.ui.found.FullInfoResultActivity;
import com.norlavo.tinyhouse.client.ui.found._FullInfoTopicEstate;
import com.norlavo.tinyhouse.client.ui.found.svc.FoundSvcImpl;
import com.norlavo.tinyhouse.client.ui.lp.LPActivity2;
import com.norlavo.tinyhouse.client.ui.lp.outter.AddressSelActivity;
import com.norlavo.tinyhouse.platform.domain.pojo.UserQuestionAnswer;
import com.norlavo.tinyhouse.client.ui.found.EvaluationReviewActivity;
import com.norlavo.tinyhouse.client.ui.zf.ZFPersonActivity;
import com.norlavo.tinyhouse.client.ui.zf.ZFFragment;
import com.norlavo.tinyhouse.client.ui.zf.activity.MapActivity;
import com.norlavo.tinyhouse.client.ui.zf.activity.ZFSearchActivity;
import com.norlavo.tinyhouse.client.ui.zf.activity.ZfAddressSelActivity;
import com.norlavo.tinyhouse.client.ui.zf.activity.ZfSelCityActivity;
import com.norlavo.tinyhouse.client.ui.zf.bean.SearchQ;
import com.norlavo.tinyhouse.client.ui.login.RegistActivity;
import com.norlavo.tinyhouse.client.ui.login.svc.LoginSvcImpl;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.dbdao.db.DbSearchHisHelper;
import com.norlavo.tinyhouse.platform.domain.pojo.THUser;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.edmodo.rangebar.RangeBar;
import android.widget.EditText;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import com.norlavo.tinyhouse.platform.domain.pojo.PollSuggestion;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import org.robolectric.shadows.ShadowToast;
import com.norlavo.tinyhouse.client.ui.zf.ZFActivity;
import com.norlavo.tinyhouse.client.ui.zf.adapter.ZfListAdapter;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeActivity;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import android.widget.HeaderViewListAdapter;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeActivity2;
import com.norlavo.tinyhouse.client.util.Constants;
import com.norlavo.tinyhouse.platform.domain.pojo.EvaluationActivity;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Found tab's jobs, each started where the program reaches it, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class FoundTest {

    /**
     * The tab activity built by foundTab. Tests use it to peek at started activities and to
     * receive picker results. It stays null in tests that never call foundTab.
     */
    private SmallHouseActivity tabs;

    /**
     * Every test starts in city 1, unless it saves another city_bean before opening a screen, as
     * the no-poll test does with city 3.
     */
    @Before
    public void setUp() throws Exception {
        Host.server();
        SmallHouseApplication.user = null; // a new user; tests that need one log in
        ESharedPerferenceHelper.Save("city_bean", "{\"cityAreaId\":1,\"cityAreaName\":\"北京\",\"cityAreaLatitude\":39.9042,\"cityAreaLongitude\":116.4074}");
        // This is the device position that theEditorsPlacePickerReturnsWhereTheDeviceIs expects,
        // 39.9087. aUsersAnswersAreSavedOnTheServer expects it as the 39.9087,116.3975 prefix of
        // the saved place answer.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** The tabs as the splash opens them; the Found tab is the first. */
    private FoundFragment foundTab() {
        tabs = Robolectric.buildActivity(SmallHouseActivity.class).setup().get();
        // Host.waitFor is given a condition that already holds, so it returns after its first
        // pass. This lets work queued by setup run before the fragment is looked up.
        Host.waitFor(() -> true);
        // The Found tab is the fragment added under the tag index.
        return (FoundFragment) tabs.getSupportFragmentManager().findFragmentByTag("index");
    }

    @Test
    public void theBannerShowsTheDiscoveryImage() {
        FoundFragment found = foundTab();
        final ImageView banner = (ImageView) found.getView().findViewById(R.id.discover_img);
        Host.waitFor(() -> ImageLoader.getInstance().isInited() && ImageLoader.getInstance().getLoadingUriForView(banner) != null);
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(banner).startsWith(Constants.HTTPIMAGE.url + "/discovery/spring-banner.jpg"));
    }

    /**
     * Row 0 is city 1's issue. Its nested estate list opens EstateActivity with the first related
     * estate's id, the estate row's layout area opens HouseTypeActivity, and the nested layout
     * list opens HouseTypeActivity2.
     */
    @Test
    public void theCitysEvaluationIssueOpensItsItems() {
        FoundFragment found = foundTab();
        final ListView list = (ListView) found.getView().findViewById(R.id.evaluation_listview);
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        EvaluationActivity issue = (EvaluationActivity) list.getAdapter().getItem(0);
        assertEquals(Integer.valueOf(1), issue.getCityAreaId());
        // The row is built with getView, and its nested lists are reached through that view and
        // not the attached list.
        android.view.View row = list.getAdapter().getView(0, null, list);
        ListView estates = (ListView) row.findViewById(R.id.evaluation_adapter1_listview);
        android.view.View first = estates.getAdapter().getView(0, null, estates);
        estates.performItemClick(first, 0, 0);
        Intent open = Host.nextIntent();
        assertEquals(EstateActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(issue.getRelationEstates().get(0).getEstateId(), open.getSerializableExtra("estateId"));
        first.findViewById(R.id.estate_houseLayout).performClick();
        assertEquals(HouseTypeActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        ListView layouts = (ListView) row.findViewById(R.id.evaluation_adapter2_listview);
        layouts.performItemClick(layouts.getAdapter().getView(0, null, layouts), 0, 0);
        assertEquals(HouseTypeActivity2.class.getName(), Host.nextIntent().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- estate list (ZFActivity)

    /** The estate list as the tile 新房 opens it, once its first page is in. */
    private ZFActivity estateList() {
        foundTab().getView().findViewById(R.id.fx_xfc).performClick();
        ZFActivity list = Host.open(Host.nextIntent());
        Host.waitFor(() -> rows(list).getCount() > 0);
        return list;
    }

    /**
     * The list is a PullToRefreshListView whose inner ListView wraps the ZfListAdapter in a
     * HeaderViewListAdapter. Unwrapping it gives counts and items without the header rows.
     */
    private static ZfListAdapter rows(android.app.Activity list) {
        ListView view = ((PullToRefreshListView) list.findViewById(R.id.zf_list)).getRefreshableView();
        return (ZfListAdapter) ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
    }

    /**
     * rows is looked up again on each pass, so the names follow the adapter's current contents, in
     * adapter order, which the sort tests compare.
     */
    private static java.util.List<String> names(android.app.Activity list) {
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (int i = 0; i < rows(list).getCount(); i++) {
            names.add(((Estate) rows(list).getItem(i)).getEstateName());
        }
        return names;
    }

    /** Picks a row of the popup window's list that the app opened last. */
    private static void pickInPopup(int position) {
        // getLatestPopupWindow gives the most recently shown popup, so this call only works right
        // after the click that opened the wanted popup.
        ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.zf_select_list);
        popup.performItemClick(popup.getAdapter().getView(position, null, popup), position, position);
    }

    @Test
    public void theListShowsTheCitysEstatesAndOpensOne() {
        ZFActivity list = estateList();
        // City 1 has four estates.
        assertEquals(4, rows(list).getCount());
        ListView view = ((PullToRefreshListView) list.findViewById(R.id.zf_list)).getRefreshableView();
        // Position 0 of the inner ListView is the pull-to-refresh header. Clicking position 1
        // therefore opens adapter item 0, which the estateId check compares against.
        view.performItemClick(view.getChildAt(1), 1, 1);
        Intent open = Host.nextIntent();
        assertEquals(EstateActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(((Estate) rows(list).getItem(0)).getEstateId(), open.getSerializableExtra("estateId"));
        // The layout area inside a row opens HouseTypeActivity on its own, apart from the row
        // click.
        rows(list).getView(0, null, view).findViewById(R.id.zf_lay_housetype).performClick();
        assertEquals(HouseTypeActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }

    @Test
    public void anAreaNarrowsTheListAndTheTipCountsIt() {
        ZFActivity list = estateList();
        list.findViewById(R.id.zf_lay_area).performClick();
        Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        pickInPopup(1); // 朝阳区, after the whole-city header
        // 朝阳区 holds two of the four estates, and the area label then shows its name.
        Host.waitFor(() -> rows(list).getCount() == 2);
        assertEquals("朝阳区", ((TextView) list.findViewById(R.id.zf_text_area)).getText().toString());
        // The tip sits on the first row and counts the filtered estates: 2 here.
        TextView tip = (TextView) rows(list).getView(0, null, null).findViewById(R.id.search_tip);
        assertEquals("已贴心为您筛选出2个楼盘", tip.getText().toString());
        // The picked area is saved as area_bean, which
        // theListsTitleCityChangesTheCityAndDropsTheArea starts from.
        assertTrue(((String) ESharedPerferenceHelper.Get("area_bean", String.class)).contains("朝阳区"));
    }

    @Test
    public void sortingByPriceOrdersTheList() {
        ZFActivity list = estateList();
        list.findViewById(R.id.zf_lay_order).performClick();
        pickInPopup(1); // 单价高
        // Expected order is by unit price from highest to lowest.
        java.util.List<String> byPriceDown = java.util.Arrays.asList("西山·枫林苑", "望京·云栖里", "东坝·和悦家园", "运河·滨水湾");
        Host.waitFor(() -> byPriceDown.equals(names(list)));
    }

    // ---------------------------------------------------------------- polls

    /** The poll on the next issue, as the tab's button opens it, once it is loaded. */
    private EvaluationNextPeriodActivity poll() {
        foundTab().getView().findViewById(R.id.next_evaluation_btn).performClick();
        EvaluationNextPeriodActivity poll = Host.open(Host.nextIntent());
        final RadioGroup choices = (RadioGroup) poll.findViewById(R.id.radiogroup);
        // Three radio buttons in the group mark the poll as loaded.
        Host.waitFor(() -> choices.getChildCount() == 3);
        return poll;
    }

    @Test
    public void aVoteShowsTheRankingAndCountsOncePerDevice() {
        EvaluationNextPeriodActivity poll = poll();
        ((RadioButton) ((RadioGroup) poll.findViewById(R.id.radiogroup)).getChildAt(1)).setChecked(true);
        poll.findViewById(R.id.for_this).performClick();
        final ListView ranking = (ListView) poll.findViewById(R.id.poll_result_listview);
        Host.waitFor(() -> ranking.getAdapter() != null);
        // Item 1 of the ranking shows 9 votes after this vote.
        assertEquals(Integer.valueOf(9), ((PollSuggestion) ranking.getAdapter().getItem(1)).getPoll());
        assertEquals("已投票", ((TextView) poll.findViewById(R.id.for_this)).getText().toString());

        // Opened again on the same device, it shows the ranking at once.
        EvaluationNextPeriodActivity again = Robolectric.buildActivity(EvaluationNextPeriodActivity.class).setup().get();
        final ListView ranking2 = (ListView) again.findViewById(R.id.poll_result_listview);
        Host.waitFor(() -> ranking2.getAdapter() != null);
        assertEquals(Integer.valueOf(9), ((PollSuggestion) ranking2.getAdapter().getItem(1)).getPoll());
    }

    @Test
    public void votingWithoutAChoiceAsksForOne() {
        EvaluationNextPeriodActivity poll = poll();
        poll.findViewById(R.id.for_this).performClick();
        Host.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请选择一个提议！", ShadowToast.getTextOfLatestToast());
        // With no choice nothing is sent, and the ranking list stays GONE.
        assertEquals(View.GONE, poll.findViewById(R.id.poll_result_listview).getVisibility());
    }

    @Test
    public void aCityWithoutAPollShowsTheEmptyPage() {
        // Saved before foundTab so that the tab and the poll read city 3, which has no poll. The
        // empty_poll view then shows and no radio buttons are added.
        ESharedPerferenceHelper.Save("city_bean", "{\"cityAreaId\":3,\"cityAreaName\":\"廊坊\"}");
        foundTab().getView().findViewById(R.id.next_evaluation_btn).performClick();
        EvaluationNextPeriodActivity poll = Host.open(Host.nextIntent());
        Host.waitFor(() -> poll.findViewById(R.id.empty_poll).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RadioGroup) poll.findViewById(R.id.radiogroup)).getChildCount());
    }

    @Test
    public void pickingAnotherCityRewritesTheSavedCity() {
        FoundFragment found = foundTab();
        found.getView().findViewById(R.id.city_area_name).performClick();
        Intent pick = Host.nextIntent();
        // The city picker is started with flags 9998. The test checks this value just as the
        // caller sets it.
        assertEquals(9998, pick.getFlags());
        ZfSelCityActivity picker = Host.open(pick);
        final ListView cities = (ListView) picker.findViewById(R.id.zf_sel_city_list);
        Host.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 1);
        // Position 1 of the city list is 天津, city id 2.
        cities.performItemClick(cities.getAdapter().getView(1, null, cities), 1, 1);
        // The tab activity gets the picker's result code and intent by hand. The Found fragment
        // then shows 天津 and rewrites both city_bean and selectInfo for city 2.
        shadowOf(tabs).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("天津", ((TextView) found.getView().findViewById(R.id.city_area_name)).getText().toString());
        assertTrue(((String) ESharedPerferenceHelper.Get("city_bean", String.class)).contains("\"cityAreaId\":2"));
        assertTrue(((String) ESharedPerferenceHelper.Get("selectInfo", String.class)).contains("\"parentCityAreaId\":2"));
    }

    /**
     * With no answers the tile opens the questionnaire. With a saved answer list it goes straight
     * to ZFPersonActivity.
     */
    @Test
    public void helpMeFindOpensTheQuestionnaireOrTheMatches() throws Exception {
        FoundFragment found = foundTab();
        found.getView().findViewById(R.id.fx_ylq).performClick();
        assertEquals(FoundHelperActivity.class.getName(), Host.nextIntent().getComponent().getClassName());

        // From this list the budget answer 300 becomes the xfc1 extra 300.0. The place answer
        // 39.91,116.66_通州 is split into latitude and longitude, giving the lng extra 116.66.
        ESharedPerferenceHelper.Save("answer", "[{\"questionId\":1,\"answerContent\":\"300\"},{\"questionId\":2,\"answerContent\":\"三口之家\"},{\"questionId\":3,\"answerContent\":\"39.91,116.66_通州\"}]");
        found.getView().findViewById(R.id.fx_ylq).performClick();
        Intent matches = Host.nextIntent();
        assertEquals(ZFPersonActivity.class.getName(), matches.getComponent().getClassName());
        assertEquals(300.0, matches.getDoubleExtra("xfc1", 0), 0);
        assertEquals(116.66, matches.getDoubleExtra("lng", 0), 0);

        logIn("13800000002", "abc123"); // all three answered on the server
        found.getView().findViewById(R.id.fx_ylq).performClick();
        // For a logged-in user the answers come from the server first, so the start is awaited.
        Host.waitFor(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        matches = Host.nextIntent();
        assertEquals(ZFPersonActivity.class.getName(), matches.getComponent().getClassName());
        assertEquals("三口之家", matches.getStringExtra("xfc2"));
    }

    /**
     * Logs in through LoginSvcImpl directly and stores the returned THUser with setUser, without
     * the login screen.
     */
    private static void logIn(String phone, String password) throws Exception {
        SmallHouseApplication.setUser(new LoginSvcImpl().login(phone, password).dataToObject(THUser.class));
    }

    @Test
    public void aPriceRangeNarrowsTheList() {
        ZFActivity list = estateList();
        list.findViewById(R.id.zf_lay_price).performClick();
        Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RangeBar bar = (RangeBar) popup.getContentView().findViewById(R.id.rangebar1);
        // The thumbs' x positions depend on the bar's laid-out width, so the drag waits until the
        // bar has one.
        Host.waitFor(() -> bar.getWidth() > 0);
        drag(bar, bar.getRightX() + 1, bar.getWidth() * 0.42f); // right thumb to 50000
        assertEquals(50000, bar.getRightValue());
        // Dismissing the popup applies the range, and only 运河·滨水湾 falls within it.
        popup.dismiss();
        Host.waitFor(() -> rows(list).getCount() == 1);
        assertEquals("运河·滨水湾", names(list).get(0));
    }

    /**
     * Sends a down at fromX, then a move and an up at toX, all at y 10 with event times 10 ms
     * apart, straight to the view's dispatchTouchEvent.
     */
    private static void drag(View view, float fromX, float toX) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, toX, 10, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, toX, 10, 0));
    }

    @Test
    public void sortingByDistanceFromAPickedPlace() {
        ZFActivity list = estateList();
        list.findViewById(R.id.zf_lay_order).performClick();
        pickInPopup(2); // 距离近
        // Choosing the distance sort opens ZfAddressSelActivity to pick the place to measure from.
        Intent pick = Host.nextIntent();
        assertEquals(ZfAddressSelActivity.class.getName(), pick.getComponent().getClassName());
        pick.putExtra("lat", 39.91).putExtra("lng", 116.66); // a place by 运河
        ZfAddressSelActivity places = Host.open(pick);
        // The click on view 36865 is repeated inside the wait until the screen finishes. It only
        // returns a result once the picker has its place.
        Host.waitFor(() -> {
            places.findViewById(36865).performClick();
            return places.isFinishing();
        });
        shadowOf(list).receiveResult(pick, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        // Measured from a place by 运河, 运河·滨水湾 comes first and 东坝·和悦家园 second, with all four
        // estates still listed.
        Host.waitFor(() -> names(list).size() == 4 && "运河·滨水湾".equals(names(list).get(0)));
        assertEquals("东坝·和悦家园", names(list).get(1));
    }

    @Test
    public void moreFiltersCountTheMatchesAndNarrowTheList() {
        ZFActivity list = estateList();
        list.findViewById(R.id.zf_lay_select).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        final TextView count = (TextView) sheet.findViewById(R.id.sx_count);
        // The sheet counts all four estates before any choice.
        Host.waitFor(() -> "4".equals(count.getText().toString()));
        tick(sheet, R.id.zf_sx_style_grid, 4); // 四居
        Host.waitFor(() -> "1".equals(count.getText().toString()));
        final android.widget.GridView features = (android.widget.GridView) sheet.findViewById(R.id.zf_sx_feature_grid);
        Host.waitFor(() -> features.getAdapter().getCount() == 5);
        tick(sheet, R.id.zf_sx_feature_grid, 2); // 品牌开发商: none of them
        Host.waitFor(() -> "0".equals(count.getText().toString()));
        // With no estate matching, the confirm button stops being clickable.
        assertFalse(sheet.findViewById(R.id.sx_confirm).isClickable());
        // Ticking the same cell again unticks it, and the count goes back to 1.
        tick(sheet, R.id.zf_sx_feature_grid, 2);
        Host.waitFor(() -> "1".equals(count.getText().toString()));
        RangeBar area = (RangeBar) sheet.findViewById(R.id.rangebar2);
        area.layout(0, 0, 300, 72); // the host lays this bottom sheet out with no width
        drag(area, area.getRightX() + 1, 105); // at most 90㎡
        assertEquals(90, area.getRightValue());
        Host.waitFor(() -> "0".equals(count.getText().toString()));
        area.layout(0, 0, 300, 72);
        drag(area, area.getRightX() - 1, 300); // back to 无限: no limit
        Host.waitFor(() -> "1".equals(count.getText().toString()));
        // Confirming applies the choices to the list, leaving 西山·枫林苑. The ticked room choice is
        // saved in styles with selected set to true.
        sheet.findViewById(R.id.sx_confirm).performClick();
        Host.waitFor(() -> rows(list).getCount() == 1);
        assertEquals("西山·枫林苑", names(list).get(0));
        assertTrue(((String) ESharedPerferenceHelper.Get("styles", String.class)).contains("\"selected\":true"));
    }

    /**
     * Builds the cell at position through the grid's adapter and clicks its checkbox, which
     * toggles that choice in the sheet.
     */
    private static void tick(android.app.Dialog sheet, int grid, int position) {
        android.widget.GridView view = (android.widget.GridView) sheet.findViewById(grid);
        view.getAdapter().getView(position, null, view).findViewById(R.id.zf_sx_checkbox).performClick();
    }

    @Test
    public void aNameThatNoEstateHasShowsTheEmptyPage() {
        ZFActivity list = estateList();
        searchByName(list, "没有这个楼盘");
        // A name no estate has empties the list and shows empty_list. Its button leads to the
        // next-issue poll.
        Host.waitFor(() -> rows(list).getCount() == 0 && list.findViewById(R.id.empty_list).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.zf_next_evalution_btn).performClick();
        assertEquals(EvaluationNextPeriodActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }

    /** Searches by name through the list's title search, which hands the name back to the list. */
    private static void searchByName(android.app.Activity list, String name) {
        // The list's title-bar icon has no id to find it by, so titleSearch walks the view tree
        // for it.
        searchByName(list, titleSearch(list.getWindow().getDecorView()), name);
    }

    /**
     * Works for any screen that starts ZFSearchActivity for a result with flags 99002. The search
     * screen sends the typed name back as estateName, and that result is handed to the calling
     * screen with receiveResult.
     */
    private static void searchByName(android.app.Activity list, View searchIcon, String name) {
        searchIcon.performClick();
        Intent intent = Host.nextIntent();
        assertEquals(99002, intent.getFlags());
        ZFSearchActivity search = Host.open(intent);
        ((EditText) search.findViewById(R.id.zf_search_keyword)).setText(name);
        search.findViewById(R.id.zf_search_btn).performClick();
        assertEquals(name, shadowOf(search).getResultIntent().getStringExtra("estateName"));
        shadowOf(list).receiveResult(intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    // ---------------------------------------------------------------- keyword search

    private ZFSearchActivity searchFromTheTab() {
        // From the tab the search starts with flags 99001, where the list's search uses 99002.
        foundTab().getView().findViewById(R.id.search_layout).performClick();
        Intent intent = Host.nextIntent();
        assertEquals(99001, intent.getFlags());
        return Host.open(intent);
    }

    @Test
    public void aHotKeywordOpensTheListFilteredByIt() {
        ZFSearchActivity search = searchFromTheTab();
        final android.widget.GridView hot = (android.widget.GridView) search.findViewById(R.id.hot_grid);
        // Five hot keywords load, the first being 云栖里.
        Host.waitFor(() -> hot.getAdapter().getCount() == 5);
        assertEquals("云栖里", ((TextView) hot.getAdapter().getView(0, null, hot).findViewById(R.id.zf_search_hot)).getText().toString());
        // Picking one starts ZFActivity with the keyword as estateName. The list then holds the
        // one estate whose name includes it.
        hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
        Intent open = Host.nextIntent();
        assertEquals("云栖里", open.getStringExtra("estateName"));
        ZFActivity list = Host.open(open);
        Host.waitFor(() -> rows(list).getCount() == 1);
        assertEquals("望京·云栖里", names(list).get(0));
    }

    @Test
    public void typingSuggestsEstateNames() {
        ZFSearchActivity search = searchFromTheTab();
        ((EditText) search.findViewById(R.id.zf_search_keyword)).setText("枫林");
        final ListView tips = (ListView) search.findViewById(R.id.search_q_listview);
        // Typing 枫林 gives a single suggestion.
        Host.waitFor(() -> tips.getAdapter().getCount() == 1);
        assertEquals("西山·枫林苑", ((SearchQ) tips.getAdapter().getItem(0)).estateName);
    }

    @Test
    public void aGuestsHistoryIsKeptOnTheDeviceAndCleared() {
        ZFSearchActivity search = searchFromTheTab();
        search.findViewById(R.id.zf_search_btn).performClick();
        // An empty keyword only shows a toast, and assertNull confirms no screen was started.
        assertEquals("请输入搜索条件!", ShadowToast.getTextOfLatestToast());
        assertNull(Host.nextIntent());
        ((EditText) search.findViewById(R.id.zf_search_keyword)).setText("滨水");
        // As a guest, the keyword goes into the device's search history and shows first in
        // search_list.
        search.findViewById(R.id.zf_search_btn).performClick();
        ListView history = (ListView) search.findViewById(R.id.search_list);
        assertEquals("滨水", history.getAdapter().getItem(0));
        // The last row of the history list is its footer. Clicking it empties both the shown list
        // and the keywords stored through DbSearchHisHelper.
        history.getAdapter().getView(history.getAdapter().getCount() - 1, null, history).performClick();
        assertEquals(0, ((HeaderViewListAdapter) history.getAdapter()).getWrappedAdapter().getCount());
        assertEquals(0, DbSearchHisHelper.getInstance(search).getMyKeyWords("00").size());
    }

    @Test
    public void aUsersHistoryComesFromTheServerAndIsCleared() throws Exception {
        logIn("13800000001", "123456");
        ZFSearchActivity search = searchFromTheTab();
        ((EditText) search.findViewById(R.id.zf_search_keyword)).setText("云栖");
        search.findViewById(R.id.zf_search_btn).performClick();
        ZFActivity list = Host.open(Host.nextIntent()); // the search by name is what the server records
        Host.waitFor(() -> rows(list).getCount() == 1);
        ZFSearchActivity again = searchFromTheTab();
        final ListView history = (ListView) again.findViewById(R.id.search_list);
        // The history for a logged-in user is loaded from the server, so the wait is for its
        // single entry, 云栖.
        Host.waitFor(() -> ((HeaderViewListAdapter) history.getAdapter()).getWrappedAdapter().getCount() == 1);
        assertEquals("云栖", history.getAdapter().getItem(0));
        // Position 1 is the clear footer after that one entry. Clearing goes through the server,
        // which answers with 清除成功.
        history.getAdapter().getView(1, null, history).performClick();
        Host.waitFor(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((HeaderViewListAdapter) history.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void theListsSearchButtonReturnsTheNameToTheList() {
        ZFActivity list = estateList();
        // Here the list's own zf_btn_search view starts the search instead of the title-bar icon.
        searchByName(list, list.findViewById(R.id.zf_btn_search), "西山");
        Host.waitFor(() -> rows(list).getCount() == 1);
        assertEquals("西山·枫林苑", names(list).get(0));
    }

    /**
     * Searches the tree depth-first and returns the first view of the given type, or null. The
     * loop stops as soon as found is set.
     */
    private static View find(View view, Class<?> type) {
        View found = type.isInstance(view) ? view : null;
        for (int i = 0; found == null && view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            found = find(((android.view.ViewGroup) view).getChildAt(i), type);
        }
        return found;
    }

    /** The search icon that a screen puts at the right of its title bar. */
    private static View titleSearch(View view) {
        // Matches an ImageView with a click listener whose parent is a LinearLayout inside a
        // TitleBar. The walk is depth-first like find.
        View found = view instanceof ImageView && view.hasOnClickListeners() && view.getParent() instanceof android.widget.LinearLayout
                && view.getParent().getParent() instanceof com.valvalio.mobile.eve.widget.TitleBar ? view : null;
        for (int i = 0; found == null && view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            found = titleSearch(((android.view.ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    // ---------------------------------------------------------------- map search

    @Test
    public void theMapShowsAreasThenTheirEstates() {
        // Markers first stand for areas, titled with the area id and holding a LatLng. Clicking
        // area 11 replaces them with estate markers whose object is the Integer estate id, and
        // clicking one of those opens EstateActivity with that id.
        foundTab().getView().findViewById(R.id.fx_xqf).performClick();
        MapActivity map = Host.open(Host.nextIntent());
        final AMap amap = ((MapView) map.findViewById(R.id.map)).getMap();
        Host.waitFor(() -> marker(amap, "11") != null); // 朝阳区, around the city centre
        assertTrue(marker(amap, "11").getObject() instanceof com.amap.api.maps2d.model.LatLng);
        // The activity's marker listener is called directly with the found marker.
        map.onMarkerClick(marker(amap, "11"));
        Host.waitFor(() -> !amap.getMapScreenMarkers().isEmpty() && amap.getMapScreenMarkers().get(0).getObject() instanceof Integer);
        Marker estate = amap.getMapScreenMarkers().get(0);
        map.onMarkerClick(estate);
        Intent open = Host.nextIntent();
        assertEquals(EstateActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(estate.getObject(), open.getSerializableExtra("estateId"));
    }

    /**
     * Returns the first on-screen marker with this title, or null. The waits treat null as not
     * loaded yet.
     */
    private static Marker marker(AMap map, String title) {
        for (Marker m : map.getMapScreenMarkers()) {
            if (title.equals(m.getTitle())) {
                return m;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- matches and questionnaire

    /** The matches for a budget of 700万, a family of three and a place by 运河, as the questionnaire opens them. */
    private ActivityController<ZFPersonActivity> matches() {
        // Built through a controller so tests can pause, resume and destroy it around the screens
        // it opens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZFPersonActivity.class)
                .putExtra("xfcFlag", true).putExtra("xfc1", 700.0).putExtra("xfc2", "三口之家")
                .putExtra("lat", 39.91).putExtra("lng", 116.66);
        ActivityController<ZFPersonActivity> controller = Robolectric.buildActivity(ZFPersonActivity.class, intent).setup();
        Host.waitFor(() -> rows(controller.get()).getCount() > 0);
        return controller;
    }

    @Test
    public void theMatchesFitTheBudgetAndFamilyAndNarrowByName() {
        ActivityController<ZFPersonActivity> controller = matches();
        ZFPersonActivity list = controller.get();
        // 7.7 million at most (budget +10%) for two or three bedrooms: 西山 (10.6m and more) is out.
        assertEquals(java.util.Arrays.asList("望京·云栖里", "运河·滨水湾", "东坝·和悦家园"), names(list));
        // Row 1's distance label begins with 距理想地点 (distance from the ideal place). substring
        // keeps only those five characters, dropping the number.
        assertEquals("距理想地点", ((TextView) rows(list).getView(1, null, null).findViewById(R.id.zf_list_distance)).getText().toString().substring(0, 5));
        // The list is paused while the search screen is used and resumed after its result is
        // delivered, as when another activity covers it.
        controller.pause();
        searchByName(list, "运河");
        controller.resume();
        Host.waitFor(() -> rows(list).getCount() == 1);
        assertEquals("运河·滨水湾", names(list).get(0));
    }

    @Test
    public void redoTheQuestionnaireAndTheRegisterPrompt() {
        ActivityController<ZFPersonActivity> controller = matches();
        ZFPersonActivity list = controller.get();
        // For a guest the matches screen shows a popup with a register button.
        android.widget.PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        prompt.getContentView().findViewById(R.id.zf_btn_regist).performClick();
        assertEquals(RegistActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        list.findViewById(R.id.zf_btn_xfc_again).performClick();
        assertEquals(FoundHelperActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        // leaving the screen takes the prompt down with it
        controller.pause().stop().destroy();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void aUsersAnswersPrefillTheQuestionnaire() throws Exception {
        logIn("13800000002", "abc123");
        ZFPersonActivity list = matches().get();
        list.findViewById(R.id.zf_btn_xfc_again).performClick();
        Host.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        FoundHelperActivity helper = Host.open(Host.nextIntent());
        // 500 is the budget this user saved on the server. It replaces an empty field.
        assertEquals("500", ((EditText) helper.findViewById(R.id.edit_money)).getText().toString());
    }

    @Test
    public void aGuestAnswersAndSeesTheMatches() {
        FoundHelperActivity helper = Robolectric.buildActivity(FoundHelperActivity.class).setup().get();
        helper.findViewById(R.id.next_btn).performClick();
        // Pressing next with no budget entered only shows a toast.
        assertEquals("请输入购房款", ShadowToast.getTextOfLatestToast());
        answerAll(helper);
        Intent matches = Host.nextIntent();
        assertEquals(ZFPersonActivity.class.getName(), matches.getComponent().getClassName());
        assertEquals("三口之家", matches.getStringExtra("xfc2"));
        // As a guest, the answers are kept on the device under answer.
        assertTrue(((String) ESharedPerferenceHelper.Get("answer", String.class)).contains("三口之家"));
    }

    /** A preset budget, a family of three and the place where the device is, then done. */
    private static void answerAll(FoundHelperActivity helper) {
        // m_btn_1 picks the first preset budget.
        helper.findViewById(R.id.m_btn_1).performClick();
        helper.findViewById(R.id.next_btn).performClick();
        // Each page's views exist only after next_btn moves to it, so the test waits for them
        // before using them.
        Host.waitFor(() -> helper.findViewById(R.id.family_grid) != null);
        android.widget.GridView families = (android.widget.GridView) helper.findViewById(R.id.family_grid);
        families.getAdapter().getView(2, null, families).findViewById(R.id.fx_per_grid_lay).performClick(); // 三口之家
        helper.findViewById(R.id.next_btn).performClick();
        Host.waitFor(() -> helper.findViewById(R.id.done_btn) != null);
        Host.waitFor(() -> { // until the place is marked: before, done asks for one
            ShadowToast.reset();
            helper.findViewById(R.id.done_btn).performClick();
            return !"请选择理想区位".equals(ShadowToast.getTextOfLatestToast());
        });
        // The questionnaire finishes once the matches screen is started.
        Host.waitFor(helper::isFinishing);
    }

    @Test
    public void aUsersAnswersAreSavedOnTheServer() throws Exception {
        logIn("13800000001", "123456"); // has answered nothing yet
        foundTab().getView().findViewById(R.id.fx_ylq).performClick();
        Host.waitFor(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        FoundHelperActivity helper = Host.open(Host.nextIntent());
        answerAll(helper);
        assertEquals(ZFPersonActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        java.util.List<UserQuestionAnswer> saved = new FoundSvcImpl().getAnswers().dataToObjectList("questionAnswerList", UserQuestionAnswer.class);
        // The saved list is in question order: budget, family, place. The place answer is the
        // device's location from setUp followed by an underscore and a name.
        assertEquals("三口之家", saved.get(1).getAnswerContent());
        assertTrue(saved.get(2).getAnswerContent().startsWith("39.9087,116.3975_"));
    }

    // ---------------------------------------------------------------- past issues

    @Test
    public void pastIssuesListAndOpenAnEstate() {
        foundTab().getView().findViewById(R.id.evaluation_review).performClick();
        Intent intent = Host.nextIntent();
        // The past-issues screen gets the current city id, 1, as an extra.
        assertEquals(1, intent.getIntExtra("cityAreaId", -1));
        EvaluationReviewActivity review = Host.open(intent);
        final ListView list = ((PullToRefreshListView) review.findViewById(R.id.evaluation_review_list)).getRefreshableView();
        // City 1 has one past issue.
        Host.waitFor(() -> list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        View issue = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        ListView layouts = (ListView) issue.findViewById(R.id.evaluation_review_adapter2);
        View layout = layouts.getAdapter().getView(0, null, layouts);
        // Layout areas in a past issue are shown with the ㎡ unit.
        assertTrue(((TextView) layout.findViewById(R.id.evaluation_review_houselayout_area)).getText().toString().endsWith("㎡"));
        ListView estates = (ListView) issue.findViewById(R.id.evaluation_review_adapter1);
        estates.performItemClick(estates.getAdapter().getView(0, null, estates), 0, 0);
        assertEquals(EstateActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- screens nothing starts, with their extras

    @Test
    public void olderFullInfoTopicsNearMeOpenTheirEstate() {
        // The screen is given city 1 through selectInfo before it is built.
        ESharedPerferenceHelper.Save("selectInfo", "{\"cityAreaId\":1,\"parentCityAreaId\":1}");
        FullInfoEstatesActivity topics = Robolectric.buildActivity(FullInfoEstatesActivity.class).setup().get();
        // The list has no id here, so it is found by type.
        final ListView list = ((PullToRefreshListView) find(topics.getWindow().getDecorView(), PullToRefreshListView.class)).getRefreshableView();
        Host.waitFor(() -> list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);
        // Child 1 is the first topic, after the header at position 0.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent open = Host.nextIntent();
        assertEquals(LPActivity2.class.getName(), open.getComponent().getClassName());
        assertEquals(Integer.valueOf(103), open.getSerializableExtra("estateId")); // the newest topic comes first
    }

    @Test
    public void theOlderEstatePollCountsAVoteAndShowsTheResult() {
        ESharedPerferenceHelper.Save("selectInfo", "{\"cityAreaId\":1,\"parentCityAreaId\":1}");
        FullInfoActivity poll = Robolectric.buildActivity(FullInfoActivity.class).setup().get();
        final RadioGroup estates = (RadioGroup) poll.findViewById(R.id.full_radiogroup);
        Host.waitFor(() -> estates.getChildCount() == 2);
        poll.findViewById(R.id.bottom).performClick(); // nothing checked: nothing is sent
        ((RadioButton) estates.getChildAt(0)).setChecked(true);
        poll.findViewById(R.id.bottom).performClick();
        final ListView result = (ListView) poll.findViewById(R.id.fullinfo_result_listview);
        Host.waitFor(() -> result.getAdapter() != null);
        // The result lists both estates, and the button then reads 已投票 (voted).
        assertEquals(2, result.getAdapter().getCount());
        assertEquals("已投票", ((TextView) poll.findViewById(R.id.bottom)).getText().toString());
    }

    @Test
    public void theOneScreenEditorSubmitsAUsersAnswers() throws Exception {
        logIn("13800000002", "abc123");
        java.util.List<UserQuestionAnswer> answers = new FoundSvcImpl().getAnswers().dataToObjectList("questionAnswerList", UserQuestionAnswer.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoundPersonalInfoActivity.class);
        // The server's answer list is passed as a Serializable extra, the way the editor expects
        // it.
        intent.putExtra("answers", (java.io.Serializable) answers);
        FoundPersonalInfoActivity editor = Host.open(intent);
        assertEquals("500", ((EditText) editor.findViewById(R.id.fx_per_edit_money)).getText().toString());
        ((EditText) editor.findViewById(R.id.fx_per_edit_money)).setText("650");
        editor.findViewById(R.id.fx_per_map).performClick();
        Intent pick = Host.nextIntent();
        assertEquals(FoundAddressSelActivity.class.getName(), pick.getComponent().getClassName());
        // The place result is delivered by hand with RESULT_OK and the name, lat and lng extras
        // that the place picker returns.
        shadowOf(editor).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra("name", "通州").putExtra("lat", 39.91).putExtra("lng", 116.66));
        editor.findViewById(R.id.fx_per_btn_confrim).performClick();
        Host.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals(ZFPersonActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        answers = new FoundSvcImpl().getAnswers().dataToObjectList("questionAnswerList", UserQuestionAnswer.class);
        // The server now holds 650 as the first answer and the picked coordinates as the third.
        assertEquals("650", answers.get(0).getAnswerContent());
        assertEquals("39.91,116.66", answers.get(2).getAnswerContent());
    }

    @Test
    public void theEditorsPlacePickerReturnsWhereTheDeviceIs() {
        FoundAddressSelActivity places = Robolectric.buildActivity(FoundAddressSelActivity.class).setup().get();
        Host.waitFor(() -> {
            places.findViewById(36865).performClick();
            return places.isFinishing();
        });
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(places).getResultCode());
        // The returned latitude is the GPS location set in setUp.
        assertEquals(39.9087, shadowOf(places).getResultIntent().getDoubleExtra("lat", 0), 0.0001);
        assertTrue(shadowOf(places).getResultIntent().getStringExtra("name").length() > 0);
    }

    @Test
    public void theOlderResultScreenShowsTheCountsItIsGiven() {
        java.util.ArrayList<_FullInfoTopicEstate> estates = new java.util.ArrayList<_FullInfoTopicEstate>();
        for (String name : new String[] {"西山·枫林苑", "东坝·和悦家园"}) {
            _FullInfoTopicEstate e = new _FullInfoTopicEstate();
            e.setEstateName(name);
            e.setPoll(3);
            estates.add(e);
        }
        // Two estates with 3 votes each and a pollCount of 6 are all the screen needs to show the
        // counts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullInfoResultActivity.class)
                .putExtra("title", "北京下期全解楼盘").putExtra("estates", estates).putExtra("pollCount", 6);
        FullInfoResultActivity result = Host.open(intent);
        assertEquals(2, ((ListView) result.findViewById(R.id.fullinfo_result_listview)).getAdapter().getCount());

        // Opened without extras, the screen shows the server-busy toast instead.
        Host.open(new Intent(RuntimeEnvironment.getApplication(), FullInfoResultActivity.class));
        assertEquals("服务器忙，请稍后重试!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOlderListFragmentListsAndOpensAnEstate() {
        // ZFFragment is hosted in a plain FragmentActivity. executePendingTransactions makes the
        // commit take effect at once so the fragment's views can be found.
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ZFFragment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        final ListView view = ((PullToRefreshListView) host.findViewById(R.id.zf_list)).getRefreshableView();
        Host.waitFor(() -> ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter().getCount() == 4);
        // Position 1 is the first estate after the header. This older fragment opens LPActivity2,
        // not EstateActivity.
        view.performItemClick(view.getAdapter().getView(1, null, view), 1, 1);
        Intent open = Host.nextIntent();
        assertEquals(LPActivity2.class.getName(), open.getComponent().getClassName());
        assertEquals(((Estate) view.getAdapter().getItem(1)).getEstateId(), open.getSerializableExtra("estateId"));
    }

    @Test
    public void whenTheServerNoLongerKnowsTheUserTheQuestionnaireOpensEmpty() throws Exception {
        logIn("13800000002", "abc123");
        ZFPersonActivity list = matches().get();
        Host.server(); // a server that has forgotten the session refuses the answers
        list.findViewById(R.id.zf_btn_xfc_again).performClick();
        Host.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        FoundHelperActivity helper = Host.open(Host.nextIntent());
        // The refused request leaves the budget field empty instead of showing the saved 500.
        assertEquals("", ((EditText) helper.findViewById(R.id.edit_money)).getText().toString());
    }

    @Test
    public void theListsTitleCityChangesTheCityAndDropsTheArea() {
        // Starting with 朝阳区 saved, the list opens narrowed to its two estates.
        ESharedPerferenceHelper.Save("area_bean", "{\"cityAreaId\":11,\"cityAreaName\":\"朝阳区\",\"parentId\":1}");
        ZFActivity list = estateList();
        assertEquals(2, rows(list).getCount());
        list.findViewById(R.id.zf_lay_mayor).performClick();
        Intent pick = Host.nextIntent();
        assertEquals(9998, pick.getFlags());
        ZfSelCityActivity picker = Host.open(pick);
        final ListView cities = (ListView) picker.findViewById(R.id.zf_sel_city_list);
        Host.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 1);
        cities.performItemClick(cities.getAdapter().getView(1, null, cities), 1, 1); // 天津
        shadowOf(list).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Host.waitFor(() -> names(list).contains("滨海·海澜湾"));
        assertEquals(java.util.Arrays.asList("五大道·雅居", "滨海·海澜湾"), names(list));
        // After the city changes, the area label goes back to 区域 and the saved area_bean is
        // cleared.
        assertEquals("区域", ((TextView) list.findViewById(R.id.zf_text_area)).getText().toString());
        assertEquals("", ESharedPerferenceHelper.Get("area_bean", String.class));
    }

    @Test
    public void theOlderPlacePickerReturnsATappedPlace() {
        AddressSelActivity places = Robolectric.buildActivity(AddressSelActivity.class).setup().get();
        places.findViewById(36865).performClick();
        // Clicking before any place is chosen shows a toast asking for a starting point.
        assertEquals("请选择一个位置作为起点", ShadowToast.getTextOfLatestToast());
        places.onMapClick(new com.amap.api.maps2d.model.LatLng(39.91, 116.66)); // a tap by 运河
        Host.waitFor(() -> {
            places.findViewById(36865).performClick();
            return places.isFinishing();
        });
        assertEquals(116.66, shadowOf(places).getResultIntent().getDoubleExtra("lng", 0), 0.0001);
        assertTrue(shadowOf(places).getResultIntent().getStringExtra("name").length() > 0);
    }

    @Test
    public void resetClearsTheChoicesAndCountsAllAgain() {
        ZFActivity list = estateList();
        list.findViewById(R.id.zf_lay_select).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        final TextView count = (TextView) sheet.findViewById(R.id.sx_count);
        Host.waitFor(() -> "4".equals(count.getText().toString()));
        tick(sheet, R.id.zf_sx_style_grid, 1); // 一居: 运河 and 东坝
        Host.waitFor(() -> "2".equals(count.getText().toString()));
        // Reset unticks every choice, and the count goes back to all four.
        sheet.findViewById(R.id.sx_btn_reset).performClick();
        Host.waitFor(() -> "4".equals(count.getText().toString()));
        android.widget.GridView rooms = (android.widget.GridView) sheet.findViewById(R.id.zf_sx_style_grid);
        assertFalse(((android.widget.CheckBox) rooms.getAdapter().getView(1, null, rooms).findViewById(R.id.zf_sx_checkbox)).isChecked());
    }

    @Test
    public void aSecondVoteFromTheSameDeviceIsRefused() {
        // selectInfo gives both poll screens city 1.
        ESharedPerferenceHelper.Save("selectInfo", "{\"parentCityAreaId\":1}");
        EvaluationNextPeriodActivity first = Robolectric.buildActivity(EvaluationNextPeriodActivity.class).setup().get();
        EvaluationNextPeriodActivity second = Robolectric.buildActivity(EvaluationNextPeriodActivity.class).setup().get();
        // Both screens load and check a proposal before either votes, so the second one does not
        // yet know the device has voted.
        for (EvaluationNextPeriodActivity poll : new EvaluationNextPeriodActivity[] {first, second}) {
            Host.waitFor(() -> ((RadioGroup) poll.findViewById(R.id.radiogroup)).getChildCount() == 3);
            ((RadioButton) ((RadioGroup) poll.findViewById(R.id.radiogroup)).getChildAt(0)).setChecked(true);
        }
        first.findViewById(R.id.for_this).performClick();
        Host.waitFor(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
        second.findViewById(R.id.for_this).performClick();
        // The second vote is refused with 每期只能投一票哦 (one vote per issue), and its ranking stays
        // GONE.
        Host.waitFor(() -> "每期只能投一票哦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, second.findViewById(R.id.poll_result_listview).getVisibility());
    }

    @Test
    public void aPlaceIsPickedByKeywordTips() {
        ZfAddressSelActivity places = Robolectric.buildActivity(ZfAddressSelActivity.class).setup().get();
        EditText keyword = (EditText) places.findViewById(R.id.lp_outter_as_start);
        keyword.requestFocus();
        keyword.setText("廊坊站");
        final ListView tips = (ListView) places.findViewById(R.id.lp_outter_as_listview);
        // Setting text on the focused field brings up place tips.
        Host.waitFor(() -> tips.getAdapter().getCount() > 0);
        tips.performItemClick(tips.getAdapter().getView(0, null, tips), 0, 0);
        Host.waitFor(() -> {
            places.findViewById(36865).performClick();
            return places.isFinishing();
        });
        // The picked tip's name and latitude come back in the result intent.
        assertEquals("廊坊站", shadowOf(places).getResultIntent().getStringExtra("name"));
        assertEquals(39.5195, shadowOf(places).getResultIntent().getDoubleExtra("lat", 0), 0.0001);
    }
}
