package com.norlavo.tinyhouse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.norlavo.tinyhouse.client.ui.apponit.AppointFragment;
import com.norlavo.tinyhouse.client.ui.apponit.AppointSelectTimeActivity;
import com.norlavo.tinyhouse.client.ui.apponit.map.AppointMapActivity;
import com.norlavo.tinyhouse.client.ui.login.svc.LoginSvcImpl;
import com.norlavo.tinyhouse.client.ui.mine.appoint.MineAppointConsultationFragment;
import com.norlavo.tinyhouse.platform.domain.pojo.BookingOrder;
import com.norlavo.tinyhouse.platform.domain.pojo.ExperienceLounge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppointTest {

    @Before
    public void setUp() throws Exception {
        Host.server();
        new LoginSvcImpl().login("13800000001", "123456");
    }

    /** Hosts a fragment in a plain activity, as the host starts a screen that nothing adds. */
    static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    /** Hands a finished picker's result back to the screen that started it. */
    static void back(Activity caller, Intent started, Activity picker) {
        shadowOf(caller).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static List<Marker> markers(Activity map) {
        return ((MapView) map.findViewById(R.id.mapview)).getMap().getMapScreenMarkers();
    }

    /** Taps the grid cell at a position of the time picker. */
    static void tapCell(AppointSelectTimeActivity picker, int position) {
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.ast_recycle_grid);
        Host.waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.time_text).performClick();
        Host.waitFor(() -> true);
    }

    static TextView text(Fragment f, int id) {
        return (TextView) f.getView().findViewById(id);
    }

    @Test
    public void loungeMapShowsTheLoungesOfTheCityAndATapReturnsOne() {
        AppointMapActivity map = Robolectric.buildActivity(AppointMapActivity.class).setup().get();
        Host.waitFor(() -> markers(map).size() > 0);
        map.onMarkerClick(markers(map).get(0));
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        ExperienceLounge lounge = (ExperienceLounge) shadowOf(map).getResultIntent().getSerializableExtra("experienceLounge");
        assertEquals("LF", lounge.getExperienceLoungeCity());
    }

    @Test
    public void timePickerOffersSixDaysGreysPastSlotsAndReturnsDayAndHour() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointSelectTimeActivity.class).putExtra("currentTime", "2026-03-01 12:30");
        AppointSelectTimeActivity picker = Robolectric.buildActivity(AppointSelectTimeActivity.class, intent).setup().get();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.ast_recycle_grid);
        assertEquals(AppointSelectTimeActivity.DATE_SIZE + 16, grid.getAdapter().getItemCount());
        tapCell(picker, 12); // 10:00 today is past: nothing comes back
        assertNull(shadowOf(picker).getResultIntent());

        tapCell(picker, 5); // the sixth day
        tapCell(picker, 12);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("2026-03-06 10:00", shadowOf(picker).getResultIntent().getStringExtra("time"));
    }

    @Test
    public void aLoungeBookingIsStoredThenListedAndCancelledInTheBookingList() {
        AppointFragment fragment = host(new AppointFragment());
        Activity activity = fragment.getActivity();
        Host.waitFor(() -> text(fragment, R.id.af_time).length() > 0 && text(fragment, R.id.af_phone).length() > 0);
        assertEquals("客服 400-800-1234", text(fragment, R.id.af_phone).getText().toString());

        fragment.getView().findViewById(R.id.time_linear).performClick();
        Intent toTime = Host.nextIntent();
        AppointSelectTimeActivity picker = Host.open(toTime);
        tapCell(picker, 1);
        tapCell(picker, 12);
        back(activity, toTime, picker);
        String time = text(fragment, R.id.af_time).getText().toString();
        assertEquals(shadowOf(picker).getResultIntent().getStringExtra("time"), time);

        fragment.getView().findViewById(R.id.address_linear).performClick();
        Intent toMap = Host.nextIntent();
        AppointMapActivity map = Host.open(toMap);
        Host.waitFor(() -> markers(map).size() > 0);
        map.onMarkerClick(markers(map).get(0));
        back(activity, toMap, map);
        String lounge = text(fragment, R.id.af_address).getText().toString();

        fragment.getView().findViewById(R.id.af_confirm_btn).performClick();
        Host.waitFor(() -> "预约单创建成功".equals(ShadowToast.getTextOfLatestToast()));

        MineAppointConsultationFragment list = host(new MineAppointConsultationFragment());
        ListView rows = (ListView) list.getView().findViewById(R.id.mac_list);
        Host.waitFor(() -> rows.getAdapter().getCount() == 3);
        BookingOrder made = (BookingOrder) rows.getAdapter().getItem(0);
        assertEquals(lounge, made.getExperienceLoungName());
        assertEquals(time, ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.maci_time)).getText().toString());

        rows.getAdapter().getView(0, null, rows).findViewById(R.id.maci_delect).performClick();
        Host.waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }
}
