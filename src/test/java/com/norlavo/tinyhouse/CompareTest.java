/*
 * Robolectric tests that drive the app's compare tab for a guest and for a logged-in user, over
 * the stub server from Host. The tab holds an estate page and a layout page. A guest's lists come
 * from the two local compare tables, and a user's lists come from the server. The tests cover
 * dropping stale entries, swipe deletion, the two-tick limit, the pickers behind the add buttons
 * and the side-by-side screens those pages open. setUp and tearDown reset the shared static state
 * each test touches: the application's user field, the saved city and the two local tables. The
 * helpers find pages by type, flatten list rows into strings for one-line assertions and walk the
 * pickers, passing each activity result back by hand.
 */
package com.norlavo.tinyhouse;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.norlavo.tinyhouse.dbdao.DBHouseLayoutDao;
import com.norlavo.tinyhouse.dbdao.DaoMaster;
import com.norlavo.tinyhouse.dbdao.update.DBVersion5UpdateProcessor;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TableLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.norlavo.tinyhouse.client.ui.estate.EstateActivity;
import com.norlavo.tinyhouse.client.ui.estate.PinPaiActivity;
import com.norlavo.tinyhouse.client.ui.estate.PinZhiActivity;
import com.norlavo.tinyhouse.client.ui.lp.BigImageActivity;
import com.norlavo.tinyhouse.client.ui.lp.outter.LPOutterActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeActivity2;
import com.norlavo.tinyhouse.client.ui.apponit.AppointHouseListActivity;
import com.norlavo.tinyhouse.client.ui.db.build.CompareBuildActivity;
import com.norlavo.tinyhouse.client.ui.db.build.svc.CompareBuildSvcImpl;
import com.norlavo.tinyhouse.client.ui.db.house.svc.CompareHouseLayoutSvcImpl;
import com.norlavo.tinyhouse.client.ui.login.LoginActivity;
import com.norlavo.tinyhouse.client.ui.lp.LPActivity;
import com.norlavo.tinyhouse.client.ui.lp.db.LPDBActivity;
import com.norlavo.tinyhouse.client.ui.lp.db.LPDBMapActivity;
import com.norlavo.tinyhouse.client.ui.mine.setting.SettingsActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.compare.HouseTypeCompareActivity;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.THUser;
import com.valvalio.mobile.eve.http.HttpException;
import org.robolectric.shadows.ShadowDialog;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.bean.DBHouseLayoutInfo;
import com.norlavo.tinyhouse.client.bean.EstateLetter;
import com.norlavo.tinyhouse.client.bean.HouseHeaderInfo;
import com.norlavo.tinyhouse.client.bean.HouseLayoutC;
import com.norlavo.tinyhouse.client.bean.DbEstateInfo;
import com.norlavo.tinyhouse.client.ui.SmallHouseActivity;
import com.norlavo.tinyhouse.client.ui.db.build.CompareBuildFragment;
import com.norlavo.tinyhouse.client.ui.db.build.CompareBuildListActivity;
import com.norlavo.tinyhouse.client.ui.db.build.CompareBuildingActivity;
import com.norlavo.tinyhouse.client.ui.db.house.CompareHouseAddActivity;
import com.norlavo.tinyhouse.client.ui.db.house.CompareHouseFragment;
import com.norlavo.tinyhouse.client.ui.db.house.CompareHouseLayoutActivity;
import com.norlavo.tinyhouse.dbdao.DBEstate;
import com.norlavo.tinyhouse.dbdao.DBHouseLayout;
import com.norlavo.tinyhouse.dbdao.db.DbCompareEstateHelper;
import com.norlavo.tinyhouse.dbdao.db.DbCompareHouseLayoutHelper;
import com.norlavo.tinyhouse.stub.StubServer;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompareTest {

    /**
     * The stub server handed out by Host; the lists and screens under test load their data from
     * it.
     */
    private StubServer server;
    /**
     * The main screen's controller, kept so tearDown can pause, stop and destroy it; it stays null
     * in tests that open only a single activity.
     */
    private ActivityController<SmallHouseActivity> main;

    @Before
    public void setUp() throws Exception {
        // SmallHouseApplication.user is static, so a login left over from an earlier test would
        // otherwise turn a guest test into a user test.
        server = Host.server();
        SmallHouseApplication.user = null;
        // A saved city with id 1, which the estate pickers read when they list the city's estates.
        ESharedPerferenceHelper.Save("city_bean", "{\"cityAreaId\":1,\"cityAreaName\":\"北京\"}");
        emptyLocalLists();
    }

    /** The database session outlives a test's application, so tests start and end with empty lists. */
    private static void emptyLocalLists() {
        // Both helpers are reached through getInstance with the application, and both tables are
        // cleared so that rows saved by one test never show up in another.
        DbCompareEstateHelper.getInstance(RuntimeEnvironment.getApplication()).delectAll();
        DbCompareHouseLayoutHelper.getInstance(RuntimeEnvironment.getApplication()).delectAll();
    }

    @After
    public void tearDown() {
        // Answers still on their way reach the screens while they live, not a later test.
        long end = System.currentTimeMillis() + 500;
        // Waits out a fixed 500 ms by polling the clock rather than by sleeping, so queued work
        // keeps being handled while the time passes.
        Host.waitFor(() -> System.currentTimeMillis() > end);
        // Destroyed, the tabs' pages leave the event bus, so later tests' events do not reach them.
        if (main != null) {
            // The lifecycle is walked in order, pause then stop then destroy, as Android would do;
            // idling 100 ms afterwards lets the teardown callbacks finish before the static state
            // is reset.
            main.pause().stop().destroy();
            Host.idleFor(100);
        }
        SmallHouseApplication.user = null;
        emptyLocalLists();
    }

    /** The app from its main screen on the compare tab, logged in with the saved account or as a guest. */
    private SmallHouseActivity compareTab(boolean loggedIn) {
        // Saved credentials in shared preferences are what make the main screen log in on its own
        // at start-up; a guest run saves nothing.
        if (loggedIn) {
            ESharedPerferenceHelper.Save("login_type", "normal");
            ESharedPerferenceHelper.Save("login_name", "13800000001");
            ESharedPerferenceHelper.Save("login_password", "123456");
        }
        // setup() takes the activity through create, start and resume, so the tabs and their
        // fragments exist once it returns.
        main = Robolectric.buildActivity(SmallHouseActivity.class).setup();
        SmallHouseActivity activity = main.get();
        if (loggedIn) {
            // Only a logged-in run waits here, until the automatic login has filled the static
            // user; otherwise the pages would load as a guest's.
            Host.waitFor(() -> SmallHouseApplication.user != null);
        }
        // changeTab is static and selects tab 1, the compare tab; the waitFor that follows lets
        // the switch take effect before the pages are looked up.
        SmallHouseActivity.changeTab(1);
        Host.waitFor(() -> true);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(SmallHouseActivity activity, Class<T> type) {
        // The compare tab's fragment carries the tag "db"; its two pages are child fragments, so
        // they are searched for in its child fragment manager.
        Fragment db = activity.getSupportFragmentManager().findFragmentByTag("db");
        // Returns the first child of the requested type and fails the test with the type's name
        // when there is none, for example when the tab never switched.
        for (Fragment f : db.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static ListView list(Fragment page) {
        // Both compare pages use the same listView id, so one helper serves the estate page and
        // the layout page.
        return (ListView) page.getView().findViewById(R.id.listView);
    }

    private static DBEstate dbEstate(int id, String name) {
        DBEstate e = new DBEstate();
        e.setEstateId(id);
        e.setEstateName(name);
        return e;
    }

    /** Saves the guest's estates one by one, the last one newest. */
    private static DbCompareEstateHelper saveEstates(DBEstate... estates) throws InterruptedException {
        // Each save is followed by a short pause so that saves are spread apart in time; the tests
        // rely on the last estate saved being listed first.
        DbCompareEstateHelper helper = DbCompareEstateHelper.getInstance(RuntimeEnvironment.getApplication());
        for (DBEstate e : estates) {
            helper.saveEstate(e);
            Thread.sleep(5);
        }
        return helper;
    }

    private static List<String> estateNames(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows on the estate page are DbEstateInfo items, so the cast fails loudly if the
            // adapter ever holds something else.
            names.add(((DbEstateInfo) list.getAdapter().getItem(i)).getEstate().getEstateName());
        }
        return names;
    }

    @Test
    public void tabOpensAtTheRequestedPageAndSwitches() {
        SmallHouseActivity activity = compareTab(false);
        ViewPager pages = (ViewPager) activity.findViewById(R.id.db_viewpager);
        // The pager opens at page 0, the estate page; page 1 is the layout page.
        assertEquals(0, pages.getCurrentItem());
        pages.setCurrentItem(1);
        Host.waitFor(() -> true);
        assertTrue(page(activity, CompareHouseFragment.class).isVisible());
    }

    @Test
    public void guestEstatesAreCheckedAndStaleOnesDropped() throws Exception {
        // Saved in the order 303, 102, 101, so 101 is newest and is expected at the top.
        DbCompareEstateHelper helper = saveEstates(dbEstate(303, "固安·温泉小镇"), dbEstate(102, "西山·枫林苑"), dbEstate(101, "望京·云栖里"));
        SmallHouseActivity activity = compareTab(false);
        ListView list = list(page(activity, CompareBuildFragment.class));
        // The guest's three rows are checked against the server; 303 is unknown there, so only two
        // rows remain.
        Host.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("[望京·云栖里, 西山·枫林苑]", estateNames(list).toString());
        // Row 1 (西山·枫林苑) is expected ticked; the row count stays at two only after the stale 303
        // has been dropped.
        assertTrue(((DbEstateInfo) list.getAdapter().getItem(1)).isCheck());
        // The stale estate is deleted from the local table as well, not only hidden from the list.
        assertNull(helper.queryDBEstate(303));
    }

    @Test
    public void userEstatesComeFromTheServer() {
        SmallHouseActivity activity = compareTab(true);
        ListView list = list(page(activity, CompareBuildFragment.class));
        // A user's rows come from the server's list for the saved account, not from the local
        // table, which setUp left empty.
        Host.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("[运河·滨水湾, 望京·云栖里]", estateNames(list).toString());
    }

    /** Swipes a row open and taps its delete button. */
    private static void swipeDelete(ListView list, int position) {
        // Frames run first, so the list has laid out its rows.
        Host.idleFor(100);
        ((SwipeMenuListView) list).openMenu(position);
        Host.idleFor(100);
        // getChildAt counts only visible children, so the adapter position is shifted by the first
        // visible position; child 1 of the row is the menu, and its first child is the delete
        // button.
        ViewGroup row = (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        Host.waitFor(() -> true);
    }

    /** The next screen the app starts, once it has started one. */
    private static Intent awaitIntent() {
        // Polls until an activity start has been recorded, then takes it through Host.nextIntent;
        // calling this twice reads two starts in the order they were made.
        Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Host.nextIntent();
    }

    private static void tap(ListView list, int position) {
        // A fresh row view from the adapter stands in for the tapped row, and the position is
        // passed again as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Host.waitFor(() -> true);
    }

    @Test
    public void guestRemovesAnEstate() throws Exception {
        DbCompareEstateHelper helper = saveEstates(dbEstate(102, "西山·枫林苑"), dbEstate(101, "望京·云栖里"));
        ListView list = list(page(compareTab(false), CompareBuildFragment.class));
        Host.waitFor(() -> list.getAdapter().getCount() == 2);
        // Position 0 is 望京·云栖里, the newest save; deleting it leaves only 西山·枫林苑.
        swipeDelete(list, 0);
        assertEquals("[西山·枫林苑]", estateNames(list).toString());
        // A guest's delete reaches the local table at once, with no server round trip.
        assertNull(helper.queryDBEstate(101));
    }

    @Test
    public void userRemovesAnEstateOnTheServer() {
        ListView list = list(page(compareTab(true), CompareBuildFragment.class));
        Host.waitFor(() -> list.getAdapter().getCount() == 2);
        // A user's delete goes to the server, so the list shrinks only once the answer has come
        // back; the wait below covers that delay.
        swipeDelete(list, 0);
        Host.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("[望京·云栖里]", estateNames(list).toString());
    }

    @Test
    public void comparingTwoTickedEstatesOpensTheSideBySideScreen() throws Exception {
        DbCompareEstateHelper helper = saveEstates(dbEstate(102, "西山·枫林苑"), dbEstate(101, "望京·云栖里"));
        Fragment page = page(compareTab(false), CompareBuildFragment.class);
        ListView list = list(page);
        Host.waitFor(() -> list.getAdapter().getCount() == 2);
        // The guest's two saved estates are ticked on load, so compare goes straight on to the
        // side-by-side screen.
        page.getView().findViewById(R.id.compare_btn).performClick();
        Intent compare = awaitIntent();
        assertEquals(CompareBuildingActivity.class.getName(), compare.getComponent().getClassName());
        // The ids follow the list order from top to bottom: 101 (newest) goes first as estateId1,
        // 102 second as estateId2.
        assertEquals(101, compare.getIntExtra("estateId1", 0));
        assertEquals(102, compare.getIntExtra("estateId2", 0));
    }

    @Test
    public void comparingNeedsTwoTicksAndDropsAStaleEstate() throws Exception {
        DbCompareEstateHelper helper = saveEstates(dbEstate(101, "望京·云栖里"));
        Fragment page = page(compareTab(false), CompareBuildFragment.class);
        ListView list = list(page);
        Host.waitFor(() -> list.getAdapter().getCount() == 1);
        // With a single row, only one item can be ticked, so compare shows the toast asking for
        // two items and starts nothing.
        page.getView().findViewById(R.id.compare_btn).performClick();
        assertEquals("请选择两个对比项", ShadowToast.getTextOfLatestToast());

        // A row saved while the list shows is not checked against the server until compared.
        helper.saveEstate(dbEstate(303, "固安·温泉小镇"));
        // The list picks up the new local row without being reloaded by the test.
        Host.waitFor(() -> list.getAdapter().getCount() == 2);
        page.getView().findViewById(R.id.compare_btn).performClick();
        // Compare checks the rows against the server first; 303 is unknown there, so it is removed
        // and the list falls back to one row.
        Host.waitFor(() -> list.getAdapter().getCount() == 1);
        // The toast names the dropped estate and asks for a fresh choice of two.
        assertEquals("固安·温泉小镇已下架，请重新选择两个对比项", ShadowToast.getTextOfLatestToast());
        assertNull(helper.queryDBEstate(303));
        // No screen is started when a stale estate is found, even though two rows were ticked.
        assertNull(Host.nextIntent());
    }

    @Test
    public void ticksStayAtTwo() throws Exception {
        // Saved 103, 102, 101, so the list shows 101, 102, 103 from top to bottom.
        saveEstates(dbEstate(103, "运河·滨水湾"), dbEstate(102, "西山·枫林苑"), dbEstate(101, "望京·云栖里"));
        ListView list = list(page(compareTab(false), CompareBuildFragment.class));
        Host.waitFor(() -> list.getAdapter().getCount() == 3);
        // Ticking the third row must not leave three ticks: as asserted below, the first row is
        // the one cleared, giving [false, true, true].
        tap(list, 2);
        List<Boolean> ticks = new ArrayList<Boolean>();
        for (int i = 0; i < 3; i++) {
            ticks.add(((DbEstateInfo) list.getAdapter().getItem(i)).isCheck());
        }
        assertEquals("[false, true, true]", ticks.toString());
    }

    /** The add button's picker: the city's estates A–Z, those already added greyed out. */
    private CompareBuildListActivity picker(Fragment page) {
        page.getView().findViewById(R.id.add_btn).performClick();
        // Host.open starts the picker from the intent that the add button recorded.
        CompareBuildListActivity picker = Host.open(Host.nextIntent());
        ListView list = (ListView) picker.findViewById(R.id.ahl_list);
        // The adapter is set only after the city's estates arrive, so the wait checks for null
        // before reading the count.
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return picker;
    }

    private static int row(ListView list, String estateName) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Picker rows are EstateLetter items, matched by estate name; a missing name fails the
            // test with that name.
            if (((EstateLetter) list.getAdapter().getItem(i)).getEstate().getEstateName().equals(estateName)) {
                return i;
            }
        }
        throw new AssertionError("no row " + estateName);
    }

    @Test
    public void guestAddsAnEstateFromTheCitysList() throws Exception {
        DbCompareEstateHelper helper = saveEstates(dbEstate(101, "望京·云栖里"));
        Fragment page = page(compareTab(false), CompareBuildFragment.class);
        Host.waitFor(() -> list(page).getAdapter().getCount() == 1);
        CompareBuildListActivity picker = picker(page);
        ListView list = (ListView) picker.findViewById(R.id.ahl_list);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((EstateLetter) list.getAdapter().getItem(i)).getEstate().getEstateName());
        }
        // The picker sorts by the initial letter of each name: 东坝 D, 望京 W, 西山 X, 运河 Y.
        assertEquals("[东坝·和悦家园, 望京·云栖里, 西山·枫林苑, 运河·滨水湾]", names.toString());
        View added = list.getAdapter().getView(row(list, "望京·云栖里"), null, list);
        // The indicator marks 望京·云栖里 as already on the guest's list; the letter column shows its
        // initial, W.
        assertEquals(View.VISIBLE, added.findViewById(R.id.selected_indicate).getVisibility());
        assertEquals("W", ((TextView) added.findViewById(R.id.ahli_letter)).getText().toString());

        tap(list, row(list, "望京·云栖里"));
        // Tapping an estate that is already added starts nothing.
        assertNull(Host.nextIntent());
        tap(list, row(list, "运河·滨水湾"));
        // Tapping a new estate returns to the main screen, and the new estate goes to the top of
        // the guest's list.
        assertEquals(SmallHouseActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        assertEquals("[运河·滨水湾, 望京·云栖里]", estateNames(list(page)).toString());
    }

    @Test
    public void userAddsAnEstateToTheServersList() {
        Fragment page = page(compareTab(true), CompareBuildFragment.class);
        Host.waitFor(() -> list(page).getAdapter().getCount() == 2);
        CompareBuildListActivity picker = picker(page);
        ListView list = (ListView) picker.findViewById(R.id.ahl_list);
        tap(list, row(list, "东坝·和悦家园"));
        // The picker finishes itself after the server accepts the addition; the page's list then
        // reloads to three rows with the new estate first.
        Host.waitFor(picker::isFinishing);
        Host.waitFor(() -> list(page).getAdapter().getCount() == 3);
        assertEquals("[东坝·和悦家园, 运河·滨水湾, 望京·云栖里]", estateNames(list(page)).toString());
    }

    private static DBHouseLayout dbLayout(int id, String name, int estateId, String estateName) {
        DBHouseLayout h = new DBHouseLayout();
        h.setHouseLayoutId(id);
        h.setHouseLayoutName(name);
        h.setEstateId(estateId);
        h.setEstateName(estateName);
        return h;
    }

    /** Saves the guest's layouts one by one, the last one newest. */
    private static void saveLayouts(DBHouseLayout... layouts) throws InterruptedException {
        for (DBHouseLayout h : layouts) {
            // The layout helper's save method is named saveEstate, but it is given a DBHouseLayout
            // here; the pause serves the same ordering purpose as in saveEstates.
            DbCompareHouseLayoutHelper.getInstance(RuntimeEnvironment.getApplication()).saveEstate(h);
            Thread.sleep(5);
        }
    }

    /** The layout list as shown: estate headers, then their layouts, a ticked one marked with *. */
    private static String layoutRows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            // The layout list mixes two item types: HouseHeaderInfo for an estate header and
            // DBHouseLayoutInfo for a layout under it.
            if (o instanceof HouseHeaderInfo) {
                rows.add(((HouseHeaderInfo) o).getEsateName());
            } else {
                DBHouseLayoutInfo info = (DBHouseLayoutInfo) o;
                rows.add(info.getDbHouseLayout().getHouseLayoutName() + (info.isCheck() ? "*" : ""));
            }
        }
        return rows.toString();
    }

    @Test
    public void guestLayoutsShowUnderTheirEstatesAndStaleOnesAreDropped() throws Exception {
        // Saved in the order 3031, 1011, 1021, 1012; 1012 (B户型 of 101) is newest, so 望京·云栖里 heads
        // the list with B before A.
        saveLayouts(dbLayout(3031, "A户型", 303, "固安·温泉小镇"), dbLayout(1011, "A户型", 101, "望京·云栖里"),
                dbLayout(1021, "C户型", 102, "西山·枫林苑"), dbLayout(1012, "B户型", 101, "望京·云栖里"));
        ListView list = list(page(compareTab(false), CompareHouseFragment.class));
        Host.waitFor(() -> list.getAdapter().getCount() == 5);
        // Five rows: two headers and three layouts, with the stale 3031 gone; B户型 and C户型 are the
        // ticked pair.
        assertEquals("[望京·云栖里, B户型*, A户型, 西山·枫林苑, C户型*]", layoutRows(list));
        // As with estates, a layout unknown to the server is also removed from the local table.
        assertNull(DbCompareHouseLayoutHelper.getInstance(RuntimeEnvironment.getApplication()).queryDBEstate(3031));
    }

    @Test
    public void userLayoutsComeFromTheServer() {
        ListView list = list(page(compareTab(true), CompareHouseFragment.class));
        Host.waitFor(() -> list.getAdapter().getCount() == 4);
        // The server's two layouts are shown, each under its own estate header and both ticked,
        // which gives four rows.
        assertEquals("[运河·滨水湾, F户型*, 望京·云栖里, A户型*]", layoutRows(list));
    }

    @Test
    public void guestRemovesALayoutAndAnEstatesLayouts() throws Exception {
        saveLayouts(dbLayout(1011, "A户型", 101, "望京·云栖里"), dbLayout(1021, "C户型", 102, "西山·枫林苑"),
                dbLayout(1012, "B户型", 101, "望京·云栖里"));
        ListView list = list(page(compareTab(false), CompareHouseFragment.class));
        Host.waitFor(() -> list.getAdapter().getCount() == 5);
        // Row 2 is A户型 under 望京·云栖里; deleting it removes only that layout.
        swipeDelete(list, 2);
        assertEquals("[望京·云栖里, B户型*, 西山·枫林苑, C户型*]", layoutRows(list));
        // Row 0 is now the 望京·云栖里 header; deleting a header removes every layout under it, here
        // B户型, so C户型 is left alone and unticked.
        swipeDelete(list, 0);
        assertEquals("[西山·枫林苑, C户型]", layoutRows(list));
        // One local row is left, 1021; the header deletion reached the table too.
        assertEquals(1, DbCompareHouseLayoutHelper.getInstance(RuntimeEnvironment.getApplication()).queryAll().size());
    }

    @Test
    public void userRemovesAnEstatesLayoutsOnTheServer() {
        ListView list = list(page(compareTab(true), CompareHouseFragment.class));
        Host.waitFor(() -> list.getAdapter().getCount() == 4);
        // Deleting the first header on the server side takes its only layout with it, so four rows
        // drop to two.
        swipeDelete(list, 0);
        Host.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("[望京·云栖里, A户型]", layoutRows(list));
    }

    @Test
    public void comparingTwoTickedLayoutsOpensTheSideBySideScreen() {
        Fragment page = page(compareTab(true), CompareHouseFragment.class);
        Host.waitFor(() -> list(page).getAdapter().getCount() == 4);
        page.getView().findViewById(R.id.compare_btn).performClick();
        Intent compare = awaitIntent();
        assertEquals(CompareHouseLayoutActivity.class.getName(), compare.getComponent().getClassName());
        // The ticked layouts go out in list order: F户型 (1032) as houseLayoutId and A户型 (1011) as
        // compareHouseLayoutId.
        assertEquals(1032, compare.getIntExtra("houseLayoutId", 0));
        assertEquals(1011, compare.getIntExtra("compareHouseLayoutId", 0));
    }

    @Test
    public void comparingAStaleLayoutNamesItAndDropsIt() throws Exception {
        saveLayouts(dbLayout(1011, "A户型", 101, "望京·云栖里"));
        Fragment page = page(compareTab(false), CompareHouseFragment.class);
        ListView list = list(page);
        Host.waitFor(() -> list.getAdapter().getCount() == 2);
        page.getView().findViewById(R.id.compare_btn).performClick();
        // A single layout cannot make a pair, so compare shows the toast asking for two and starts
        // nothing.
        assertEquals("请选择两个对比项", ShadowToast.getTextOfLatestToast());

        saveLayouts(dbLayout(3031, "A户型", 303, "固安·温泉小镇"));
        // The new local layout shows up under its own header, adding two rows to the two already
        // there.
        Host.waitFor(() -> list.getAdapter().getCount() == 4);
        page.getView().findViewById(R.id.compare_btn).performClick();
        // Compare first checks the layouts against the server; 3031 is unknown, so its header and
        // layout go, leaving the first two rows.
        Host.waitFor(() -> list.getAdapter().getCount() == 2);
        // The toast names the stale layout by estate name plus layout name.
        assertEquals("固安·温泉小镇A户型已删除，请重新选择两个对比项", ShadowToast.getTextOfLatestToast());
        assertNull(Host.nextIntent());
    }

    /** From the layout page's add button: pick the estate, then tick two of its layouts and add them. */
    private CompareHouseAddActivity addLayouts(Fragment page, String estateName, String... layoutNames) {
        page.getView().findViewById(R.id.add_btn).performClick();
        Intent pick = Host.nextIntent();
        // Extra compare_build=10 puts the estate picker into its layout mode, where tapping an
        // estate opens the layout list instead of adding the estate.
        assertEquals(10, pick.getIntExtra("compare_build", 0));
        CompareBuildListActivity picker = Host.open(pick);
        ListView estates = (ListView) picker.findViewById(R.id.ahl_list);
        Host.waitFor(() -> estates.getAdapter() != null && estates.getAdapter().getCount() > 0);
        tap(estates, row(estates, estateName));
        CompareHouseAddActivity add = Host.open(Host.nextIntent());
        ListView layouts = (ListView) add.findViewById(R.id.htf_list);
        Host.waitFor(() -> layouts.getAdapter() != null && layouts.getAdapter().getCount() > 0);
        for (String name : layoutNames) {
            for (int i = 0; i < layouts.getAdapter().getCount(); i++) {
                Object o = layouts.getAdapter().getItem(i);
                // Only HouseLayoutC items are layouts; other rows in the list are skipped, and
                // every row whose name matches is tapped.
                if (o instanceof HouseLayoutC && ((HouseLayoutC) o).getHouseLayout().getHouseLayoutName().equals(name)) {
                    tap(layouts, i);
                }
            }
        }
        // add_text submits the ticked layouts; for a user the submission goes to the server, so
        // the caller waits for the outcome itself.
        add.findViewById(R.id.add_text).performClick();
        return add;
    }

    @Test
    public void guestAddsLayoutsOfAnEstate() {
        Fragment page = page(compareTab(false), CompareHouseFragment.class);
        CompareHouseAddActivity add = addLayouts(page, "西山·枫林苑", "C户型", "D户型 叠拼");
        // A guest is sent straight back to the main screen after adding.
        assertEquals(SmallHouseActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        // Both ticked layouts, C户型 and D户型 叠拼, were saved to the local table.
        assertEquals(2, DbCompareHouseLayoutHelper.getInstance(add).queryAll().size());
        assertTrue(layoutRows(list(page)).startsWith("[西山·枫林苑, "));
    }

    @Test
    public void userAddsLayoutsToTheServersList() {
        Fragment page = page(compareTab(true), CompareHouseFragment.class);
        Host.waitFor(() -> list(page).getAdapter().getCount() == 4);
        addLayouts(page, "西山·枫林苑", "C户型");
        // The added layout joins the server's list under a new estate header, so the four rows
        // grow to six.
        Host.waitFor(() -> list(page).getAdapter().getCount() == 6);
        // The new C户型 is ticked and A户型 loses its tick, so two layouts stay ticked.
        assertEquals("[西山·枫林苑, C户型*, 运河·滨水湾, F户型*, 望京·云栖里, A户型]", layoutRows(list(page)));
        // The return to the main screen comes after the server call, so this waits for the start
        // instead of reading it at once.
        assertEquals(SmallHouseActivity.class.getName(), awaitIntent().getComponent().getClassName());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A group's rows of a side-by-side screen, "name:A|B" each. */
    private static String rows(ExpandableListView view, int group) {
        ExpandableListAdapter a = view.getExpandableListAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < a.getChildrenCount(group); i++) {
            // Child views are built with a null convertView, so each row is inflated fresh from
            // the adapter; each row reads as name:left|right.
            View v = a.getChildView(group, i, false, null, view);
            rows.add(text(v, R.id.variable_name) + ":" + text(v, R.id.variable_value_1) + "|" + text(v, R.id.variable_value_2));
        }
        return rows.toString();
    }

    @Test
    public void twoTickedLayoutsCompareSideBySide() {
        Fragment page = page(compareTab(true), CompareHouseFragment.class);
        Host.waitFor(() -> list(page).getAdapter().getCount() == 4);
        page.getView().findViewById(R.id.compare_btn).performClick();
        CompareHouseLayoutActivity screen = Host.open(awaitIntent());
        View root = screen.getWindow().getDecorView();
        // Waiting for side B's name means both layouts have loaded; side A holds houseLayoutId,
        // here F户型 of 运河·滨水湾.
        Host.waitFor(() -> text(root, R.id.houseLayoutB_name).equals("望京·云栖里"));
        assertEquals("运河·滨水湾", text(root, R.id.houseLayoutA_name));
        ExpandableListView groups = (ExpandableListView) screen.findViewById(R.id.expandableListView);
        // Group 1 holds the basic facts, side A's value before the bar and side B's after; '-'
        // marks a side with nothing listed.
        assertEquals("[户型:F户型|A户型, 楼盘:运河·滨水湾|望京·云栖里, 居室:2室2厅1厨1卫|2室1厅1厨1卫, 总价:约386.4万元|约605.2万元, "
                + "朝向:南北|南北, 使用面积:71.0㎡|69.4㎡, 得房率:77.0%|78.0%, 装修情况:精装|精装, "
                + "优势:南北通透、干湿分离|南北通透、干湿分离, 劣势:-|厨房偏小]", rows(groups, 1));
        // After the analysis and the info, one group per room.
        assertEquals(7, groups.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void aLayoutSideShowsItsImagesAndIsDroppedAndRefilled() {
        CompareHouseLayoutActivity screen = Host.open(new Intent(RuntimeEnvironment.getApplication(), CompareHouseLayoutActivity.class)
                .putExtra("houseLayoutId", 1011).putExtra("compareHouseLayoutId", 1021));
        View root = screen.getWindow().getDecorView();
        Host.waitFor(() -> text(root, R.id.houseLayoutB_name).equals("西山·枫林苑"));
        ExpandableListView groups = (ExpandableListView) screen.findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        // Child 0 of group 0 is the header with the images, the stars and the tab buttons.
        View header = adapter.getChildView(0, 0, false, null, groups);
        // The overview tab shows stars, the others each side's level.
        assertTrue(((ViewGroup) header.findViewById(R.id.stars)).getChildAt(0) instanceof LinearLayout);
        // Tapping wetDryImgs leaves the overview tab, so the stars area now shows each side's
        // level as text, "优" on the left.
        header.findViewById(R.id.wetDryImgs).performClick();
        assertEquals("优", ((TextView) ((ViewGroup) header.findViewById(R.id.stars)).getChildAt(0)).getText().toString());
        // house_img_c is side B's image; it opens the large image viewer titled with side B's
        // layout name.
        header.findViewById(R.id.house_img_c).performClick();
        Intent big = Host.nextIntent();
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals("C户型", big.getStringExtra("title"));
        // Tapping side A's layout name in the info group opens that layout's detail page for 1011.
        adapter.getChildView(1, 0, false, null, groups).findViewById(R.id.variable_value_1).performClick();
        Intent detail = Host.nextIntent();
        assertEquals(HouseTypeActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals(1011, detail.getIntExtra("houseLayoutId", 0));

        screen.findViewById(R.id.houseLayoutA_del_btn).performClick();
        // The first tap on side A's delete button empties that side, which then shows the add
        // prompt.
        assertEquals(screen.getString(R.string.toAdd), text(root, R.id.houseLayoutA_name));
        // Tapped again on an empty side, the same button starts the estate picker, so the side can
        // be refilled.
        screen.findViewById(R.id.houseLayoutA_del_btn).performClick();
        Intent pick = Host.nextIntent();
        CompareBuildListActivity picker = Host.open(pick);
        ListView estates = (ListView) picker.findViewById(R.id.ahl_list);
        Host.waitFor(() -> estates.getAdapter() != null && estates.getAdapter().getCount() > 0);
        tap(estates, row(estates, "运河·滨水湾"));
        Intent pickLayout = Host.nextIntent();
        CompareHouseAddActivity add = Host.open(pickLayout);
        ListView layouts = (ListView) add.findViewById(R.id.htf_list);
        Host.waitFor(() -> layouts.getAdapter() != null && layouts.getAdapter().getCount() > 0);
        for (int i = 0; i < layouts.getAdapter().getCount(); i++) {
            // All layout rows are ticked, which is more than one side can take, and the add is
            // refused with the toast below.
            if (layouts.getAdapter().getItem(i) instanceof HouseLayoutC) {
                tap(layouts, i);
            }
        }
        add.findViewById(R.id.add_text).performClick();
        assertEquals("只能选择一个户型进行对比", ShadowToast.getTextOfLatestToast());
        // Tapping row 1 again clears its tick, so a single layout is left for the second add.
        tap(layouts, 1);
        add.findViewById(R.id.add_text).performClick();
        // Robolectric does not pass a finished activity's result back to its caller by itself, so
        // each hop is delivered by hand: layout list to picker here, then picker to screen.
        shadowOf(picker).receiveResult(pickLayout, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Side A now shows the estate chosen in the picker.
        Host.waitFor(() -> text(root, R.id.houseLayoutA_name).equals("运河·滨水湾"));

        screen.findViewById(R.id.houseLayoutB_del_btn).performClick();
        screen.findViewById(R.id.houseLayoutA_del_btn).performClick();
        // The screen closes itself once both sides have been emptied.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aGuestsListsGoUpAtLoginAndAreWipedAtLogout() throws Exception {
        // The guest has one estate (104) and one layout (1021) saved before logging in.
        saveEstates(dbEstate(104, "东坝·和悦家园"));
        saveLayouts(dbLayout(1021, "C户型", 102, "西山·枫林苑"));
        SmallHouseActivity tabs = compareTab(false);
        LoginActivity login = Host.open(new Intent(tabs, LoginActivity.class));
        ((EditText) login.findViewById(R.id.login_edit_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_edit_pwd)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        // Logging in through the screen fills the static user; the next wait then checks the
        // upload.
        Host.waitFor(() -> SmallHouseApplication.user != null);
        Host.waitFor(() -> {
            try {
                // Reads the server's lists straight through the service classes: the user's two
                // estates plus the guest's 104 make three, and the layout list must contain 1021.
                return new CompareBuildSvcImpl().getCompareEstates().dataToObjectList("estateList", Estate.class).size() == 3
                        && new CompareHouseLayoutSvcImpl().getCompareHouseLayouts().getData().contains("\"houseLayoutId\":1021");
            } catch (HttpException e) {
                // The lambda cannot throw a checked exception, so a failed request ends the test
                // as an AssertionError.
                throw new AssertionError(e);
            }
        });

        SettingsActivity settings = Host.open(new Intent(tabs, SettingsActivity.class));
        // The exit button logs out; the asserts below show it clears the user and both local
        // tables.
        settings.findViewById(R.id.ms_exit_btn).performClick();
        assertNull(SmallHouseApplication.user);
        assertTrue(DbCompareEstateHelper.getInstance(tabs).queryAll().isEmpty());
        assertTrue(DbCompareHouseLayoutHelper.getInstance(tabs).queryAll().isEmpty());
        // The compare pages show the guest's (now empty) lists, not the user's.
        Fragment page = page(tabs, CompareBuildFragment.class);
        Host.waitFor(() -> list(page).getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.empty_linear).getVisibility());
        // Gives the layout page time to reload before its list is checked; it has no empty view to
        // wait on.
        Host.idleFor(500);
        assertEquals(0, list(page(tabs, CompareHouseFragment.class)).getAdapter().getCount());
    }

    private static String tableRows(TableLayout table) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < table.getChildCount(); i++) {
            View r = table.getChildAt(i);
            // Each table row reads as key:left|right, from the three text fields of the row's
            // layout.
            rows.add(text(r, R.id.lp_db_item_key) + ":" + text(r, R.id.lp_db_item_value1) + "|" + text(r, R.id.lp_db_item_value2));
        }
        return rows.toString();
    }

    @Test
    public void theOlderLayoutScreenComparesTwoLayouts() {
        HouseTypeCompareActivity screen = Host.open(new Intent(RuntimeEnvironment.getApplication(), HouseTypeCompareActivity.class)
                .putExtra("houseLayoutId", 1011).putExtra("compareHouseLayoutId", 1021));
        View root = screen.getWindow().getDecorView();
        // Waiting for the compared layout's name means both layouts have loaded.
        Host.waitFor(() -> text(root, R.id.houseLayoutName_c).length() > 0);
        assertEquals("A户型", text(root, R.id.houseLayoutName));
        // Four fields in one line: each side's usable area, side A's advantages and side B's
        // price.
        assertEquals("69.4㎡ 112.0㎡ 南北通透、干湿分离 约1064.0万元", text(root, R.id.usableArea) + " " + text(root, R.id.usableArea_c)
                + " " + text(root, R.id.superiority) + " " + text(root, R.id.price_c));
    }

    @Test
    public void aUserWhomTheServerDoesNotKnowIsAskedToLogIn() {
        THUser stale = new THUser();
        // A user with id 1, set by hand without logging in; the server does not know this user.
        stale.setUserId(1);
        SmallHouseApplication.user = stale;
        // Logged out of the saved account, the tab still starts with this unknown user in place.
        compareTab(false);
        // Both pages ask.
        assertEquals(LoginActivity.class.getName(), awaitIntent().getComponent().getClassName());
        // Each of the two pages starts its own login screen, so two starts are read in a row.
        assertEquals(LoginActivity.class.getName(), awaitIntent().getComponent().getClassName());
    }
    @Test
    public void twoTickedEstatesCompareSideBySide() throws Exception {
        saveEstates(dbEstate(102, "西山·枫林苑"), dbEstate(101, "望京·云栖里"));
        Fragment page = page(compareTab(false), CompareBuildFragment.class);
        Host.waitFor(() -> list(page).getAdapter().getCount() == 2);
        page.getView().findViewById(R.id.compare_btn).performClick();
        Intent compare = awaitIntent();
        assertEquals(CompareBuildingActivity.class.getName(), compare.getComponent().getClassName());
        CompareBuildingActivity screen = Host.open(compare);
        View root = screen.getWindow().getDecorView();
        // Side B holds estateId2 (102); waiting for its name means both estates have loaded.
        Host.waitFor(() -> text(root, R.id.estateB_name).equals("西山·枫林苑"));
        assertEquals("望京·云栖里", text(root, R.id.estateA_name));
        ExpandableListView groups = (ExpandableListView) screen.findViewById(R.id.expandableListView);
        // Five groups; group 0 holds the basic facts and group 4 the companies behind each estate.
        assertEquals(5, groups.getExpandableListAdapter().getGroupCount());
        assertEquals("[楼盘:望京·云栖里|西山·枫林苑, 均价:68000.0元/平方米|76000.0元/平方米, 地段:望京|西山, "
                + "开盘:2016年5月开盘|2015年10月开盘, 位置:北京市朝阳区望京东路18号|北京市海淀区香山南路66号, "
                + "优势:地铁沿线、品牌开发商|优质学区、低密度, 劣势:临近高架|-]", rows(groups, 0));
        // The last row of group 4 has no name and carries the 详情 links that open each side's brand
        // page.
        assertEquals("[开发商:远筑地产|山海置地, 物业:安居物业服务|枫林物业, 施工单位:恒屹建工集团|恒屹建工集团, :详情|详情]", rows(groups, 4));
        LineChart chart = (LineChart) screen.findViewById(R.id.chart);
        // The chart's x labels are month steps that run from 2016.11 into 2017.4, crossing the
        // year boundary.
        assertEquals("[2016.11, 2016.12, 2017.1, 2017.2, 2017.3, 2017.4]", chart.getData().getXVals().toString());
    }

    @Test
    public void anEstateSideOpensItsPagesAndIsDroppedAndRefilled() {
        CompareBuildingActivity screen = Host.open(new Intent(RuntimeEnvironment.getApplication(), CompareBuildingActivity.class)
                .putExtra("estateId1", 101).putExtra("estateId2", 102));
        View root = screen.getWindow().getDecorView();
        Host.waitFor(() -> text(root, R.id.estateB_name).equals("西山·枫林苑"));
        ExpandableListView groups = (ExpandableListView) screen.findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        // In group 0, tapping side B's name opens that estate's page for 102.
        adapter.getChildView(0, 0, false, null, groups).findViewById(R.id.variable_value_2).performClick();
        Intent estate = Host.nextIntent();
        assertEquals(EstateActivity.class.getName(), estate.getComponent().getClassName());
        assertEquals(102, estate.getIntExtra("estateId", 0));
        // Groups 2, 3 and 4 each open a different page from side A: the outer estate page, the
        // quality page and, from child 3 of group 4, the brand page.
        adapter.getChildView(2, 0, false, null, groups).findViewById(R.id.variable_value_1).performClick();
        assertEquals(LPOutterActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        adapter.getChildView(3, 0, false, null, groups).findViewById(R.id.variable_value_1).performClick();
        assertEquals(PinZhiActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        adapter.getChildView(4, 3, false, null, groups).findViewById(R.id.variable_value_1).performClick();
        assertEquals(PinPaiActivity.class.getName(), Host.nextIntent().getComponent().getClassName());

        screen.findViewById(R.id.estateB_del_btn).performClick();
        assertEquals(screen.getString(R.string.toAdd), text(root, R.id.estateB_name));
        // With side B empty, each row keeps side A's value and leaves B's blank.
        assertTrue(rows(groups, 0).startsWith("[楼盘:望京·云栖里|, 均价:68000.0元/平方米|, "));
        screen.findViewById(R.id.estateB_del_btn).performClick();
        Intent pick = Host.nextIntent();
        // The picker is told by the "compare" extra that it is refilling a side of this screen.
        assertEquals("compareBuilding", pick.getStringExtra("compare"));
        CompareBuildListActivity picker = Host.open(pick);
        ListView estates = (ListView) picker.findViewById(R.id.ahl_list);
        Host.waitFor(() -> estates.getAdapter() != null && estates.getAdapter().getCount() > 0);
        // The estate still on side A is marked as already selected in the picker.
        assertTrue(((EstateLetter) estates.getAdapter().getItem(row(estates, "望京·云栖里"))).isSelected());
        tap(estates, row(estates, "运河·滨水湾"));
        // In this mode, tapping an estate finishes the picker at once with a result rather than
        // opening anything more.
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Host.waitFor(() -> text(root, R.id.estateB_name).equals("运河·滨水湾"));
        // The new side has no price history, so no chart is drawn.
        assertEquals(View.GONE, screen.findViewById(R.id.chart).getVisibility());

        screen.findViewById(R.id.estateA_del_btn).performClick();
        // Emptying one side keeps the screen open while the other side still holds an estate.
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.estateB_del_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEstatePagePicksTwoEstatesToCompare() {
        // DBESTATE_IDS is a static set on the application and could hold ids from earlier tests,
        // which would change the dialog's choices.
        SmallHouseApplication.DBESTATE_IDS.clear();
        LPActivity lp = Host.open(new Intent(RuntimeEnvironment.getApplication(), LPActivity.class).putExtra("estateId", 104));
        // The compare button is usable only once it has a click listener; a click before that
        // would do nothing.
        Host.waitFor(() -> lp.findViewById(R.id.lp_main_db).hasOnClickListeners());
        lp.findViewById(R.id.lp_main_db).performClick();
        // The first dialog offers an add button, which opens the estate picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.db_add).performClick();
        Intent pick = Host.nextIntent();
        AppointHouseListActivity picker = Host.open(pick);
        ListView estates = (ListView) picker.findViewById(R.id.ahl_list);
        Host.waitFor(() -> estates.getAdapter() != null && estates.getAdapter().getCount() > 0);
        tap(estates, row(estates, "西山·枫林苑"));
        // The picker's result is handed back by hand; the dialog it brings up is read below as the
        // latest one.
        shadowOf(lp).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView choices = (ListView) dialog.findViewById(R.id.lp_db_list);
        // Two choices: the page's own estate, 104, and the one just picked, 102.
        assertEquals(2, choices.getAdapter().getCount());
        dialog.findViewById(R.id.lp_db_list_ok).performClick();
        // Confirming with nothing ticked shows the toast asking for two estates and starts
        // nothing.
        assertEquals("请选择两个楼盘进行对比", ShadowToast.getTextOfLatestToast());
        tap(choices, 0);
        tap(choices, 1);
        dialog.findViewById(R.id.lp_db_list_ok).performClick();
        Intent compare = Host.nextIntent();
        assertEquals(LPDBActivity.class.getName(), compare.getComponent().getClassName());
        assertEquals(102, compare.getIntExtra("estateId1", 0));
        // The picked estate, 102, is sent as estateId1 and the page's own, 104, as estateId2.
        assertEquals(104, compare.getIntExtra("estateId2", 0));
        LPDBActivity table = Host.open(compare);
        TableLayout rows = (TableLayout) table.findViewById(R.id.lp_db_table);
        Host.waitFor(() -> rows.getChildCount() > 0);
        // The table starts with the estate names, then the price, discount, opening and units-left
        // rows.
        assertTrue(tableRows(rows).startsWith("[楼盘:西山·枫林苑|东坝·和悦家园, 均价:76000.0元/平方米|55000.0元/平方米, "
                + "优惠:总价98折|无, 开盘:无|无, 剩余:5套|0套, "));
        assertTrue(tableRows(rows).contains(", 物业公司:枫林物业|和悦物业, "));
    }

    @Test
    public void anEstatePagesComparisonChartsTheMonthsIntoTheNextYear() {
        LPDBActivity table = Host.open(new Intent(RuntimeEnvironment.getApplication(), LPDBActivity.class)
                .putExtra("estateId1", 101).putExtra("estateId2", 102));
        LineChart chart = (LineChart) table.findViewById(R.id.chart);
        // The chart data is null until both estates have loaded, so the wait checks for it before
        // reading the labels.
        Host.waitFor(() -> chart.getData() != null);
        assertEquals("[2016.11, 2016.12, 2017.1, 2017.2, 2017.3, 2017.4]", chart.getData().getXVals().toString());
    }

    @Test
    public void theOlderEstateTableComparesTwoEstates() {
        CompareBuildActivity screen = Host.open(new Intent(RuntimeEnvironment.getApplication(), CompareBuildActivity.class)
                .putExtra("estateId1", 101).putExtra("estateId2", 102));
        TableLayout rows = (TableLayout) screen.findViewById(R.id.lp_db_table);
        Host.waitFor(() -> rows.getChildCount() > 0);
        // The older table screen shows more rows than the newer pager, among them the discount,
        // location and tenure rows.
        assertTrue(tableRows(rows).contains(", 优惠:1万抵5万|总价98折, 开盘:无|无, 位置:北京市朝阳区望京东路18号|北京市海淀区香山南路66号, "
                + "产权年限:70年|70年, "));
        assertTrue(tableRows(rows).contains(", 楼间距:45m|60m, "));
        // lp_db_to_map opens the map view of the two estates.
        screen.findViewById(R.id.lp_db_to_map).performClick();
        assertEquals(LPDBMapActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }


    @Test
    public void anOlderDatabaseKeepsTheGuestsLayoutsOnUpgrade() {
        // A null path gives an in-memory database, so the test touches no file.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // The DAO creates the current table first; its schema, read back from sqlite_master, is
        // then rewritten into the older form.
        DBHouseLayoutDao.createTable(db, false);
        // The table name DBHOUSE_LAYOUT comes from the DAO's createTable; the single row read
        // holds its CREATE TABLE statement.
        Cursor c = db.rawQuery("SELECT sql FROM sqlite_master WHERE name = 'DBHOUSE_LAYOUT'", null);
        c.moveToFirst();
        // The table as version 4 had it: the room, toilet and count columns under their old names, no hall.
        String v4 = c.getString(0).replace("'ROOM' ", "'HOUSE_LAYOUT_TYPE' ").replace("'TOILET' ", "'BATHROOM_COUNT' ")
                .replace("'ROOM_COUNT' ", "'HOUSE_LAYOUT_TYPE_COUNT' ").replace(",'HALL' INTEGER", "");
        c.close();
        db.execSQL("DROP TABLE DBHOUSE_LAYOUT");
        db.execSQL(v4);
        // The old columns hold 2, 1 and 3, so the upgrade can be checked for moving each value to
        // its new column.
        db.execSQL("INSERT INTO DBHOUSE_LAYOUT (HOUSE_LAYOUT_ID, ESTATE_ID, HOUSE_LAYOUT_NAME, HOUSE_LAYOUT_TYPE, BATHROOM_COUNT, HOUSE_LAYOUT_TYPE_COUNT) VALUES (1011, 101, 'A户型', 2, 1, 3)");

        // The upgrade runs straight on this database, without any app start.
        new DBVersion5UpdateProcessor(db).update();

        DBHouseLayout kept = new DaoMaster(db).newSession().getDBHouseLayoutDao().loadAll().get(0);
        // Expected: name kept, room 2, toilet 1, room count 3, and null for the new hall column,
        // which has no old value to take.
        assertEquals("A户型 2 1 3 null", kept.getHouseLayoutName() + " " + kept.getRoom() + " " + kept.getToilet() + " "
                + kept.getRoomCount() + " " + kept.getHall());
    }

    @Test
    public void theLayoutsEstatePickerKeepsItsModeWhenRecreated() {
        ActivityController<CompareBuildListActivity> controller = Robolectric.buildActivity(CompareBuildListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompareBuildListActivity.class).putExtra("compare_build", 10)).setup();
        controller.recreate();
        ListView estates = (ListView) controller.get().findViewById(R.id.ahl_list);
        Host.waitFor(() -> estates.getAdapter() != null && estates.getAdapter().getCount() > 0);
        tap(estates, row(estates, "西山·枫林苑"));
        // After recreation, tapping an estate still opens the layout list, so the mode survived.
        assertEquals(CompareHouseAddActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }
}
