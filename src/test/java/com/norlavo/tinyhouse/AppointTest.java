/*
 * Robolectric tests drive the booking screens end to end. Before each test, Host.server() is
 * started and a user logs in. Activities are opened through open(), which records their
 * controllers so tearDown can run each one through pause, stop and destroy. When a screen starts
 * another, the test takes that intent from Host.nextIntent(), opens it and passes its result back
 * with back(). Results from server loads are awaited with Host.waitFor. A booking made or
 * cancelled in one step is checked through the booking list fragments.
 */
package com.norlavo.tinyhouse;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.ui.HtmlActivity;
import com.norlavo.tinyhouse.client.ui.SmallHouseActivity;
import com.norlavo.tinyhouse.client.ui.apponit.AppointFragment;
import com.norlavo.tinyhouse.client.ui.apponit.AppointHouseListActivity;
import com.norlavo.tinyhouse.client.ui.apponit.FieldHouseActivity;
import com.norlavo.tinyhouse.client.ui.apponit.svc.AppointSvcImpl;
import com.norlavo.tinyhouse.client.ui.apponit.map.AppointBusMapActivity;
import com.norlavo.tinyhouse.client.ui.login.LoginActivity;
import com.norlavo.tinyhouse.client.ui.mine.appoint.MineAppointFieldFragment;
import com.norlavo.tinyhouse.client.ui.mine.appoint.svc.MineAppointSvcImpl;
import com.norlavo.tinyhouse.client.ui.mine.setting.svc.SettingSvcImpl;
import com.norlavo.tinyhouse.client.ui.share.CustomShareBoard;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.EstateShuttleBus;
import com.norlavo.tinyhouse.widget.Sidebar;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import com.norlavo.tinyhouse.client.ui.apponit.AppointSelectTimeActivity;
import com.norlavo.tinyhouse.client.ui.apponit.map.AppointMapActivity;
import com.norlavo.tinyhouse.client.ui.login.svc.LoginSvcImpl;
import com.norlavo.tinyhouse.client.ui.mine.appoint.MineAppointConsultationFragment;
import com.norlavo.tinyhouse.platform.domain.pojo.BookingOrder;
import com.norlavo.tinyhouse.platform.domain.pojo.ExperienceLounge;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppointTest {

    @Before
    public void setUp() throws Exception {
        Host.server();
        // Logs in after the server call, so bookings created and listed belong to this account.
        new LoginSvcImpl().login("13800000001", "123456");
    }

    /**
     * Static so that the static helpers can register controllers; it is emptied after every test.
     */
    private static final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    /** Starts an activity as the system would and keeps it, so that it is destroyed (its map stopped) after the test. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and loads
        // exist before the test touches them.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            // Needs an explicit intent, since the class comes from its component; an unknown class
            // fails the test.
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            // Destroying every opened activity, in the order opened, stops map views before the
            // next test.
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    /** Hosts a fragment in a plain activity, as the host starts a screen that nothing adds. */
    static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = open(FragmentActivity.class, null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Runs the commit at once, so getView() is not null when the fragment is returned.
        activity.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    /** Hands a finished picker's result back to the screen that started it. */
    static void back(Activity caller, Intent started, Activity picker) {
        // Delivers the picker's result code and intent to the caller's onActivityResult. started
        // must be the intent the caller launched, so the result reaches the right request.
        shadowOf(caller).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static List<Marker> markers(Activity map) {
        return ((MapView) map.findViewById(R.id.mapview)).getMap().getMapScreenMarkers();
    }

    /** Taps the grid cell at a position of the time picker. */
    static void tapCell(AppointSelectTimeActivity picker, int position) {
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.ast_recycle_grid);
        // Waits until the grid has laid out the cell, then clicks the text inside it.
        Host.waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.time_text).performClick();
        Host.waitFor(() -> true);
    }

    static TextView text(Fragment f, int id) {
        return (TextView) f.getView().findViewById(id);
    }

    @Test
    public void loungeMapShowsTheLoungesOfTheCityAndATapReturnsOne() {
        AppointMapActivity map = open(AppointMapActivity.class, null);
        Host.waitFor(() -> markers(map).size() > 0);
        // Calls the marker handler directly. The screen records its result on itself, which the
        // shadow reads.
        map.onMarkerClick(markers(map).get(0));
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        ExperienceLounge lounge = (ExperienceLounge) shadowOf(map).getResultIntent().getSerializableExtra("experienceLounge");
        assertEquals("LF", lounge.getExperienceLoungeCity());
    }

    @Test
    public void timePickerOffersSixDaysGreysPastSlotsAndReturnsDayAndHour() {
        // The currentTime extra fixes "now" for the picker, so the past-slot check below does not
        // depend on the clock.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointSelectTimeActivity.class).putExtra("currentTime", "2026-03-01 12:30");
        AppointSelectTimeActivity picker = open(AppointSelectTimeActivity.class, intent);
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.ast_recycle_grid);
        // Day cells come first, then 16 time cells; the steps below use position 12 as the 10:00
        // slot.
        assertEquals(AppointSelectTimeActivity.DATE_SIZE + 16, grid.getAdapter().getItemCount());
        // With today selected and the time 12:30, the 10:00 slot is past, so no result intent is
        // set.
        tapCell(picker, 12); // 10:00 today is past: nothing comes back
        assertNull(shadowOf(picker).getResultIntent());

        // Position 5 is the sixth day, five days after the given time; its 10:00 slot is accepted.
        tapCell(picker, 5); // the sixth day
        tapCell(picker, 12);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("2026-03-06 10:00", shadowOf(picker).getResultIntent().getStringExtra("time"));
    }

    @Test
    public void aLoungeBookingIsStoredThenListedAndCancelledInTheBookingList() {
        AppointFragment fragment = host(new AppointFragment());
        Activity activity = fragment.getActivity();
        // Waits until both the default time and the phone line have been filled in from the
        // server.
        Host.waitFor(() -> text(fragment, R.id.af_time).length() > 0 && text(fragment, R.id.af_phone).length() > 0);
        assertEquals("客服 400-800-1234", text(fragment, R.id.af_phone).getText().toString());

        fragment.getView().findViewById(R.id.time_linear).performClick();
        Intent toTime = Host.nextIntent();
        AppointSelectTimeActivity picker = open(toTime);
        // Picks day 1 and then the 10:00 cell.
        tapCell(picker, 1);
        tapCell(picker, 12);
        back(activity, toTime, picker);
        String time = text(fragment, R.id.af_time).getText().toString();
        // The fragment shows exactly the string the picker returned.
        assertEquals(shadowOf(picker).getResultIntent().getStringExtra("time"), time);

        fragment.getView().findViewById(R.id.address_linear).performClick();
        Intent toMap = Host.nextIntent();
        AppointMapActivity map = open(toMap);
        Host.waitFor(() -> markers(map).size() > 0);
        map.onMarkerClick(markers(map).get(0));
        back(activity, toMap, map);
        String lounge = text(fragment, R.id.af_address).getText().toString();

        fragment.getView().findViewById(R.id.af_confirm_btn).performClick();
        // Creation runs in the background, so the success toast is what the test waits on.
        Host.waitFor(() -> "预约单创建成功".equals(ShadowToast.getTextOfLatestToast()));

        MineAppointConsultationFragment list = host(new MineAppointConsultationFragment());
        ListView rows = (ListView) list.getView().findViewById(R.id.mac_list);
        // Three rows: the two bookings already stored plus the new one, which comes first.
        Host.waitFor(() -> rows.getAdapter().getCount() == 3);
        BookingOrder made = (BookingOrder) rows.getAdapter().getItem(0);
        assertEquals(lounge, made.getExperienceLoungName());
        assertEquals(time, ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.maci_time)).getText().toString());

        // The row's delete control cancels the booking, and the list shrinks back to two.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.maci_delect).performClick();
        Host.waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    /** A booking list fragment's list, once the server's answer is in. */
    static ListView list(Fragment f) {
        ListView rows = (ListView) f.getView().findViewById(R.id.mac_list);
        // An array, because the lambda and the observer can only capture an effectively final
        // variable.
        boolean[] loaded = {false};
        // Registered before waiting, so it catches the first data change after this point.
        rows.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                loaded[0] = true;
            }
        });
        Host.waitFor(() -> loaded[0]);
        return rows;
    }

    @Test
    public void estatePickerListsEstatesAToZJumpsByLetterAndReturnsTheTappedOne() {
        AppointHouseListActivity picker = open(AppointHouseListActivity.class, null);
        ListView rows = (ListView) picker.findViewById(R.id.ahl_list);
        Host.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        TextView first = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.ahli_letter);
        // Rows are sorted by letter, and the first group is B.
        assertEquals("B", first.getText().toString());
        assertEquals("滨海·海澜湾", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.ahli_name)).getText().toString());
        // The letter header shows only on the first row of each letter, so row 4, the second W
        // row, hides it.
        assertEquals(View.GONE, rows.getAdapter().getView(4, null, rows).findViewById(R.id.ahli_letter).getVisibility()); // the second W

        Sidebar sidebar = (Sidebar) picker.findViewById(R.id.ahl_sidebar);
        // The touch height is the middle of the seventh of 27 equal bands, which should select G
        // at row 2.
        sidebar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, sidebar.getHeight() * 6.5f / 27, 0));
        assertEquals(2, rows.getSelectedItemPosition()); // G
        // Row 2 returns the estate with id 301.
        rows.performItemClick(null, 2, 2);
        assertEquals(Integer.valueOf(301), ((Estate) shadowOf(picker).getResultIntent().getSerializableExtra("estate")).getEstateId());
    }

    @Test
    public void aFieldVisitByEstateBusIsStoredAndListed() {
        AppointFragment fragment = host(new AppointFragment());
        Host.waitFor(() -> text(fragment, R.id.af_time).length() > 0);
        fragment.getView().findViewById(R.id.title_right_text).performClick();
        FieldHouseActivity field = open(Host.nextIntent());
        // The field-visit screen takes over the time shown on the fragment.
        assertEquals(text(fragment, R.id.af_time).getText().toString(), ((TextView) field.findViewById(R.id.af_time)).getText().toString());

        field.findViewById(R.id.af_select_house_linear).performClick();
        Intent toFirstHouse = Host.nextIntent();
        AppointHouseListActivity firstHouses = open(toFirstHouse);
        ListView firstRows = (ListView) firstHouses.findViewById(R.id.ahl_list);
        Host.waitFor(() -> firstRows.getAdapter() != null && firstRows.getAdapter().getCount() > 0);
        firstRows.performItemClick(null, 0, 0);
        back(field, toFirstHouse, firstHouses);
        field.findViewById(R.id.af_bus_address_select_linear).performClick();
        Intent toFirstBus = Host.nextIntent();
        AppointBusMapActivity firstMap = open(toFirstBus);
        Host.waitFor(() -> markers(firstMap).size() > 0);
        firstMap.onMarkerClick(markers(firstMap).get(0));
        back(field, toFirstBus, firstMap);
        assertEquals("于家堡站", ((TextView) field.findViewById(R.id.af_bus_address)).getText().toString());

        field.findViewById(R.id.af_select_house_linear).performClick();
        Intent toHouses = Host.nextIntent();
        AppointHouseListActivity houses = open(toHouses);
        ListView rows = (ListView) houses.findViewById(R.id.ahl_list);
        Host.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        rows.performItemClick(null, 2, 2);
        back(field, toHouses, houses);
        // Choosing another estate clears the bus stop chosen for the first one.
        assertEquals("", ((TextView) field.findViewById(R.id.af_bus_address)).getText().toString());

        field.findViewById(R.id.af_bus_address_select_linear).performClick();
        Intent toBus = Host.nextIntent();
        // The bus map is opened for the estate chosen last.
        assertEquals(Integer.valueOf(301), ((Estate) toBus.getSerializableExtra("estate")).getEstateId());
        AppointBusMapActivity map = open(toBus);
        Host.waitFor(() -> markers(map).size() > 0);
        map.onMarkerClick(markers(map).get(0));
        back(field, toBus, map);
        EstateShuttleBus bus = (EstateShuttleBus) shadowOf(map).getResultIntent().getSerializableExtra("estateShuttleBus");
        assertEquals(Integer.valueOf(301), bus.getEstateId());

        field.findViewById(R.id.af_confirm_btn).performClick();
        // The screen finishes after a successful booking, and the toast is checked afterwards.
        Host.waitFor(field::isFinishing);
        assertEquals("预约单创建成功", ShadowToast.getTextOfLatestToast());

        ListView booked = list(host(new MineAppointFieldFragment()));
        // Three rows: the two stored field visits plus the new one, which is first.
        assertEquals(3, booked.getAdapter().getCount());
        View row = booked.getAdapter().getView(0, null, booked);
        assertEquals("看房楼盘：广阳·翠湖名苑", ((TextView) row.findViewById(R.id.maci_field_house)).getText().toString());
        assertEquals("班车地点：" + bus.getShuttleBusLocation(), ((TextView) row.findViewById(R.id.maci_address)).getText().toString());
        row.findViewById(R.id.maci_delect).performClick();
        Host.waitFor(() -> booked.getAdapter().getCount() == 2);
    }

    @Test
    public void aBookingRowCallsTheConsultantAndShowsThePlaceOnAMap() {
        ListView rows = list(host(new MineAppointConsultationFragment()));
        // Row 1 has a consultant assigned, whose label is the consultant's name.
        View assigned = rows.getAdapter().getView(1, null, rows);
        assertEquals("张顾问", ((TextView) assigned.findViewById(R.id.maci_consultant_phone)).getText().toString());
        assigned.findViewById(R.id.maci_consultant_phone).performClick();
        // Tapping the name opens the dialler with that consultant's number.
        assertEquals("tel:13900000001", Host.nextIntent().getData().toString());
        assertEquals(View.VISIBLE, rows.getAdapter().getView(0, null, rows).findViewById(R.id.maci_consultant).getVisibility());

        rows.getAdapter().getView(0, null, rows).findViewById(R.id.maci_map).performClick();
        Intent toMap = Host.nextIntent();
        // The map intent carries the booking place's latitude.
        assertEquals(39.948, toMap.getDoubleExtra("lat", 0), 1e-9);
        // The map screen takes the booking's address as its title.
        assertEquals("三河市燕郊镇迎宾路20号", open(toMap).getTitle().toString());
    }

    @Test
    public void loungeConsultationButtonReturnsToTheTabsWithoutATabForIt() {
        // Stores a city choice as text, so the tab screen has a city when it starts.
        ESharedPerferenceHelper.Save("city_bean", "{\"cityAreaId\":1,\"cityAreaName\":\"北京\"}");
        open(SmallHouseActivity.class, null);
        FieldHouseActivity field = open(FieldHouseActivity.class, null);
        field.findViewById(R.id.title_right_text).performClick();
        // The button goes back to the tab screen, and the selected tab stays "index".
        assertEquals(SmallHouseActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        assertEquals("index", SmallHouseActivity.fragmentTabHost.getCurrentTabTag());
    }

    @Test
    public void shareBoardOpensFromAnArticleAndSaysNothingWasShared() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class).putExtra("title", "专家点评")
                .putExtra("id", 1).putExtra("url", "http://127.0.0.1:1/a.html").putExtra("articleName", "望京看房").putExtra("articleBrief", "简介");
        HtmlActivity article = open(HtmlActivity.class, intent);
        article.findViewById(R.id.share).performClick();
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The share button shows the CustomShareBoard as the latest popup.
        assertTrue(board instanceof CustomShareBoard && board.isShowing());
        board.getContentView().findViewById(R.id.wechat).performClick();
        // Choosing a channel closes the board, and the toast reports the share as failed.
        Host.waitFor(() -> !board.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("分享失败"));
    }

    @Test
    public void screensRefuseToBookWithoutAChoiceAndStoreNothing() {
        AppointFragment fragment = host(new AppointFragment());
        Host.waitFor(() -> text(fragment, R.id.af_time).length() > 0);
        fragment.getView().findViewById(R.id.af_confirm_btn).performClick();
        // With no place chosen, the fragment only shows a toast.
        assertEquals("请选择地点", ShadowToast.getTextOfLatestToast());

        FieldHouseActivity field = open(FieldHouseActivity.class, null);
        Host.waitFor(() -> ((TextView) field.findViewById(R.id.af_time)).length() > 0);
        field.findViewById(R.id.af_bus_address_select_linear).performClick();
        // With no estate chosen, the bus map is not started at all.
        assertEquals("请选择意向房源", ShadowToast.getTextOfLatestToast());
        assertNull(Host.nextIntent());
        field.findViewById(R.id.af_confirm_btn).performClick();
        assertEquals("请选择意向房源", ShadowToast.getTextOfLatestToast());
        Host.waitFor(() -> true);
        // Neither list has grown, so neither refused attempt was stored.
        assertEquals(2, list(host(new MineAppointConsultationFragment())).getAdapter().getCount());
        assertEquals(2, list(host(new MineAppointFieldFragment())).getAdapter().getCount());
    }

    @Test
    public void serverRefusesBookingsItCannotKeepAndCancelsOnlyTheUsersOwn() throws Exception {
        AppointSvcImpl svc = new AppointSvcImpl();
        // A code other than "00000" means the server refused. Each call varies one argument the
        // server must reject.
        assertFalse("00000".equals(svc.bookingCreate(2, "2026-03-01 10:00", null, 302, 1).getCode())); // a stop of another estate
        assertFalse("00000".equals(svc.bookingCreate(1, "2026-03-01 10:00", 99, null, null).getCode()));
        assertFalse("00000".equals(svc.bookingCreate(1, null, 1, null, null).getCode()));
        MineAppointSvcImpl mine = new MineAppointSvcImpl();
        assertFalse("00000".equals(mine.delectBookingOrder(5).getCode())); // another user's
        // Cancelling the user's own booking sets cancelFlag to "0"; a second cancel of the same
        // booking is refused.
        assertEquals("0", mine.delectBookingOrder(1).dataToObject("cancelFlag", String.class));
        assertFalse("00000".equals(mine.delectBookingOrder(1).getCode())); // already cancelled
    }

    @Test
    public void bookingListShowsThePlaceholderWhenEmptyAndAsksForLoginWhenLoggedOut() throws Exception {
        // Logs in as a second account with no field-visit bookings, so the empty placeholder
        // shows.
        new LoginSvcImpl().login("13800000002", "abc123");
        Fragment empty = host(new MineAppointFieldFragment());
        list(empty);
        assertEquals("暂无预约", text(empty, R.id.mcn_text).getText().toString());

        new SettingSvcImpl().loginOut();
        host(new MineAppointConsultationFragment());
        // Each poll takes the next started intent, so it skips any others until LoginActivity is
        // started.
        Host.waitFor(() -> {
            Intent next = Host.nextIntent();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
