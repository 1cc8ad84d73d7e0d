/*
 * Robolectric tests for the estate page and the screens it opens: detail fields, layout tabs,
 * favourites, the compare list for users and guests, the hotline, photo browsing, price history
 * and the mortgage calculator. The static helpers estate, text, texts and openFrom are shared with
 * EstatePartsTest: estate opens the page and returns only once a name is shown, texts flattens
 * visible text for contains checks, and openFrom clicks a view and opens the activity that click
 * started. Each test starts as a guest; tests needing a user call login first, and favourite and
 * compare results are then checked against the service classes as well as the screen.
 */
package com.norlavo.tinyhouse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.ui.ImageActivity;
import com.norlavo.tinyhouse.client.ui.ImageAllActivity;
import com.norlavo.tinyhouse.client.ui.SmallHouseActivity;
import com.norlavo.tinyhouse.client.ui.db.build.svc.CompareBuildSvcImpl;
import com.norlavo.tinyhouse.client.ui.estate.EstateActivity;
import com.norlavo.tinyhouse.client.ui.estate.EstatePriceHistoryActivity;
import com.norlavo.tinyhouse.client.ui.login.LoginActivity;
import com.norlavo.tinyhouse.client.ui.lp.basic.fd.FDActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeActivity2;
import com.norlavo.tinyhouse.client.ui.zf.housetype.svc.HouseTypeSvcImpl;
import com.norlavo.tinyhouse.dbdao.db.DbCompareEstateHelper;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The estate page as its callers open it with an estate id. */
@RunWith(RobolectricTestRunner.class)
public class EstateTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of the user being cleared.
        Host.server();
        SmallHouseApplication.user = null;
    }


    /**
     * The returned page has at least its name filled in; other fields may still be loading, which
     * is why several tests wait again before asserting.
     */
    static EstateActivity estate(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EstateActivity.class).putExtra("estateId", id);
        EstateActivity a = Robolectric.buildActivity(EstateActivity.class, intent).setup().get();
        Host.waitFor(() -> text(a, R.id.estate_name).length() > 0);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Every text shown in the activity's window, one per line. */
    static String texts(Activity a) {
        StringBuilder out = new StringBuilder();
        collect(a.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // INVISIBLE and GONE views are skipped along with everything under them, so texts reports
        // only what is shown; a hidden button such as the price-history one leaves no trace.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            // Each text ends with a newline, so a run of adjacent views can be matched as one
            // multi-line string; EditText contents are included since it is a TextView.
            out.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Once the screen's answers have arrived, clicks the view and opens the screen that the click started. */
    static <T extends Activity> T openFrom(Activity a, int id, Class<T> expected) {
        // Clicking before the screen's data has arrived could start the next screen with
        // incomplete extras or find no listener.
        Host.waitFor(Host::answered);
        a.findViewById(id).performClick();
        Intent next = Host.nextIntent();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The started intent is checked by class name before it is opened, so a click that starts
        // the wrong screen fails here rather than later.
        return Host.open(next);
    }

    static void login() throws Exception {
        CommentTest.login();
    }

    @Test
    public void estateShowsItsDetail() {
        EstateActivity a = estate(101);
        assertEquals("望京·云栖里", text(a, R.id.estate_name));
        assertEquals("68000", text(a, R.id.estate_price));
        assertEquals("600-870万", text(a, R.id.estate_totalPrice));
        assertEquals("2016年5月开盘", text(a, R.id.estate_openTime));
        assertEquals("北京市朝阳区望京东路18号", text(a, R.id.estate_map_place_text));
        assertEquals("远筑地产", text(a, R.id.estate_developCompany));
        assertEquals("4.5分", text(a, R.id.estate_score_text));
        // the four custom photos (效果图, 实景图, 样板间), not the cover and estate-level ones
        assertEquals("1/4", text(a, R.id.estate_img_count));
        // The first label shown under the estate name is its area tag.
        assertEquals("望京", ((com.dpizarro.autolabel.library.Label) ((ViewGroup) a.findViewById(R.id.estate_lable)).getChildAt(0)).getText());
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.estate_good_grid)).getChildCount());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.estate_bad_grid)).getChildCount());
        RadarChart radar = (RadarChart) a.findViewById(R.id.chart);
        // The radar chart's single data set has five values, one per score axis.
        assertEquals(5, radar.getData().getDataSets().get(0).getYVals().size());

        a.findViewById(R.id.scoreTip).performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anEstateThatIsGoneShowsTheServersWord() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EstateActivity.class).putExtra("estateId", 999);
        Robolectric.buildActivity(EstateActivity.class, intent).setup();
        Host.waitFor(() -> "楼盘不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void layoutsAreGroupedByRoomsAndOpenOneByOneOrAll() {
        EstateActivity a = estate(101);
        RadioGroup tabs = (RadioGroup) a.findViewById(R.id.estate_xq_hx_title);
        Host.waitFor(() -> tabs.getChildCount() == 2);
        assertEquals("二居(1)", ((RadioButton) tabs.getChildAt(0)).getText().toString());
        assertEquals("三居(1)", ((RadioButton) tabs.getChildAt(1)).getText().toString());
        // RadioGroup.check takes a view id, not a position, so this relies on the tab buttons
        // having ids equal to their indexes, as the photo test also does.
        tabs.check(1);
        AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.horizontallistview);
        Host.waitFor(() -> list.getAdapter().getCount() == 1);
        // Position 0 of the list filtered to the second tab, whose only layout is 1012.
        list.performItemClick(null, 0, 0);
        Intent one = Host.nextIntent();
        assertEquals(HouseTypeActivity2.class.getName(), one.getComponent().getClassName());
        assertEquals(1012, one.getIntExtra("houseLayoutId", -1));

        a.findViewById(R.id.estate_hx_all).performClick();
        Intent all = Host.nextIntent();
        assertEquals(HouseTypeActivity.class.getName(), all.getComponent().getClassName());
        // The all-layouts screen receives the whole estate as a serializable extra, not just its
        // id.
        assertEquals(Integer.valueOf(101), ((Estate) all.getSerializableExtra("estate")).getEstateId());
    }

    @Test
    public void aUserUnfavouritesAndFavouritesTheEstate() throws Exception {
        login();
        EstateActivity a = estate(101);
        HouseTypeSvcImpl svc = new HouseTypeSvcImpl();
        View favourite = a.findViewById(R.id.estate_img_ysc);
        // The filled favourite icon shows that user 1 starts with 101 among their favourites, so
        // the first click removes it and the second adds it back.
        Host.waitFor(() -> favourite.getVisibility() == View.VISIBLE);
        a.findViewById(R.id.estate_sc).performClick();
        Host.waitFor(() -> favourite.getVisibility() == View.GONE);
        // The server state is read again through the service after each click, so the check covers
        // more than the icon.
        assertFalse(svc.getHouseTypeStatus(1, 101).dataToObject(Boolean.class));

        a.findViewById(R.id.estate_sc).performClick();
        Host.waitFor(() -> favourite.getVisibility() == View.VISIBLE);
        assertTrue(svc.getHouseTypeStatus(1, 101).dataToObject(Boolean.class));
    }

    @Test
    public void aGuestIsSentToLogInBeforeFavouriting() {
        EstateActivity a = estate(101);
        a.findViewById(R.id.estate_sc).performClick();
        // A guest's favourite click goes straight to the login screen.
        assertEquals(LoginActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }

    @Test
    public void aUserAddsTheEstateToTheServerCompareListThenGoesToCompare() throws Exception {
        login();
        EstateActivity a = estate(102);
        a.findViewById(R.id.qdb).performClick();
        // the seed list holds 101 and 103; 102 joins them
        Host.waitFor(() -> "3".equals(text(a, R.id.qdb_count)));
        List<Integer> ids = new ArrayList<Integer>();
        for (Object e : new CompareBuildSvcImpl().getCompareEstates().dataToObjectList("estateList", Estate.class)) {
            ids.add(((Estate) e).getEstateId());
        }
        assertTrue(ids.contains(102));

        // With the estate already in the list, the same button leads to the main tabs instead of
        // adding again.
        a.findViewById(R.id.qdb).performClick();
        Intent tabs = Host.nextIntent();
        assertEquals(SmallHouseActivity.class.getName(), tabs.getComponent().getClassName());
        assertEquals(1, tabs.getIntExtra("changeTag", -1));
    }

    @Test
    public void aGuestKeepsTheCompareListOnTheDevice() {
        EstateActivity a = estate(101);
        a.findViewById(R.id.qdb).performClick();
        // A guest's compare list lives in the local database, so no login is needed; the count
        // becomes 1 and the button text changes to go and compare.
        assertEquals("1", text(a, R.id.qdb_count));
        assertEquals("去对比", text(a, R.id.add_text));
        assertEquals("望京·云栖里", DbCompareEstateHelper.getInstance(a).queryDBEstate(101).getEstateName());
    }

    @Test
    public void theHotlineIsDialled() {
        EstateActivity a = estate(101);
        a.findViewById(R.id.estate_hotline).performClick();
        Intent dial = Host.nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-84001101", dial.getDataString());
    }

    @Test
    public void photosBrowseByTypeAndJumpFromTheGrid() {
        // With photos of only two types, there are two type buttons and the counter reads 1/2, one
        // photo per type.
        EstateActivity a = estate(102); // has no photo of the type 样板间
        ImageActivity images = openFrom(a, R.id.estate_img, ImageActivity.class);
        assertEquals("1/2", text(images, R.id.image_count));
        RadioGroup types = (RadioGroup) images.findViewById(R.id.img_type_name);
        assertEquals(2, types.getChildCount());
        assertEquals("西山·枫林苑效果图", text(images, R.id.image_name));
        ViewPager pager = (ViewPager) images.findViewById(R.id.image_view_pager);
        types.check(1);
        // Choosing the second type moves the pager to that type's first photo, page 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("西山·枫林苑实景图", text(images, R.id.image_name));

        images.findViewById(R.id.image_all).performClick();
        // The grid screen is started for a result, so its intent is taken from the
        // started-for-result record, not from Host.nextIntent.
        Intent intent = shadowOf(images).getNextStartedActivityForResult().intent;
        ImageAllActivity all = Host.open(intent);
        ListView groups = (ListView) all.findViewById(R.id.scrollListView);
        assertEquals(2, groups.getAdapter().getCount());
        GridView grid = (GridView) groups.getAdapter().getView(1, null, groups).findViewById(R.id.image_grid);
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(all).getResultCode());
        // The first photo of the second group maps back to pager page 1; this result is only read
        // off the grid screen and never delivered.
        assertEquals(1, shadowOf(all).getResultIntent().getIntExtra("page", -1));

        images.findViewById(R.id.image_all).performClick();
        intent = shadowOf(images).getNextStartedActivityForResult().intent;
        ImageAllActivity again = Host.open(intent);
        groups = (ListView) again.findViewById(R.id.scrollListView);
        grid = (GridView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.image_grid);
        grid.getAdapter().getView(0, null, grid).performClick();
        // Only this second result, page 0, is handed back to the photo screen, which must then
        // move the pager, the type button and the caption back to the first type.
        shadowOf(images).receiveResult(intent, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, types.getCheckedRadioButtonId());
        assertEquals("西山·枫林苑效果图", text(images, R.id.image_name));
    }

    @Test
    public void priceHistoryComparesTheEstateWithItsArea() {
        EstateActivity a = estate(101);
        EstatePriceHistoryActivity prices = openFrom(a, R.id.img_jgqs, EstatePriceHistoryActivity.class);
        LineChart chart = (LineChart) prices.findViewById(R.id.estate_price_chart);
        Host.waitFor(() -> chart.getData() != null);
        assertEquals(3, chart.getData().getDataSets().size());
        assertEquals("望京·云栖里", chart.getData().getDataSets().get(0).getLabel());
        assertEquals("朝阳区新房价", chart.getData().getDataSets().get(1).getLabel());
        // The sixth point of the estate's line equals its current price of 68000 shown on the
        // page, within 0.1.
        assertEquals(68000f, chart.getData().getDataSets().get(0).getYVals().get(5).getVal(), 0.1f);

        // without a price history there is no chart button
        assertEquals(View.GONE, estate(103).findViewById(R.id.img_jgqs).getVisibility());
    }

    @Test
    public void mortgageOfOneMillionOverThirtyYearsAtTheBenchmarkRate() {
        EstateActivity a = estate(101);
        FDActivity fd = openFrom(a, R.id.img_sfd, FDActivity.class);
        // The rates arrive after the screen opens, so the calculation waits for both the
        // commercial and provident-fund rate texts.
        Host.waitFor(() -> text(fd, R.id.sy_dklv).contains("4.9%") && text(fd, R.id.gjj_dklv).length() > 0);
        assertEquals("2015年10月24日基准利率(3.25%)", text(fd, R.id.gjj_dklv));
        ((EditText) fd.findViewById(R.id.sy_dkje)).setText("100");
        fd.findViewById(R.id.sy_cal).performClick();
        // The figure matches equal monthly payments: rate r = 0.049/12 ≈ 0.0040833, n = 360,
        // (1+r)^360 ≈ 4.336, so 1,000,000 × r × 4.336 / 3.336 ≈ 5307.
        assertEquals("5307.27元", text(fd, R.id.sy_yjhk));
        // The 360 months, thirty years, is the term left as the screen sets it; the test does not
        // enter one.
        assertEquals("360.0月", text(fd, R.id.sy_hkys));
    }
}
