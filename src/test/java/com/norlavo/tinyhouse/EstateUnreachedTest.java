/*
 * Starts estate-detail screens directly with Robolectric and checks what they show once the
 * backend answers. Each screen gets an estateId extra, or an Estate fetched through the app's own
 * service. setUp prepares the server with Host.server and clears the static user, so every test
 * begins as a guest; the one test that needs a user logs in through CommentTest.login. Helpers
 * from EstatePartsTest and EstateTest start activities and collect their visible text.
 * Host.waitFor lets asynchronous loads land before asserting, and Host.nextIntent hands back the
 * intent that the preceding click started.
 */
package com.norlavo.tinyhouse;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.amap.api.maps2d.MapView;
import com.github.mikephil.charting.charts.LineChart;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.ui.HtmlActivity;
import com.norlavo.tinyhouse.client.ui.SmallHouseActivity;
import com.norlavo.tinyhouse.client.ui.lp.BigImageActivity;
import com.norlavo.tinyhouse.client.ui.lp.LPActivity;
import com.norlavo.tinyhouse.client.ui.lp.LPActivity2;
import com.norlavo.tinyhouse.client.ui.lp.basic.BJActivity;
import com.norlavo.tinyhouse.client.ui.lp.basic.JJDYActivity;
import com.norlavo.tinyhouse.client.ui.lp.basic.KPDYActivity;
import com.norlavo.tinyhouse.client.ui.lp.basic.SKActivity;
import com.norlavo.tinyhouse.client.ui.lp.inner.GCJDActivity;
import com.norlavo.tinyhouse.client.ui.lp.inner.GCJDMediaActivity;
import com.norlavo.tinyhouse.client.ui.lp.inner.ZJJDActivity;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.ui.zf.housetype.svc.HouseTypeSvcImpl;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.client.bean.PIC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.norlavo.tinyhouse.EstatePartsTest.byText;
import static com.norlavo.tinyhouse.EstatePartsTest.start;
import static com.norlavo.tinyhouse.EstateTest.openFrom;
import static com.norlavo.tinyhouse.EstateTest.text;
import static com.norlavo.tinyhouse.EstateTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Screens nothing starts, such as LPActivity and LPActivity2, started with the extras their code reads. */
@RunWith(RobolectricTestRunner.class)
public class EstateUnreachedTest {

    /**
     * SmallHouseApplication.user is static, so a login left by an earlier test in the same run
     * could otherwise leak into this one.
     */
    @Before
    public void setUp() throws Exception {
        Host.server();
        SmallHouseApplication.user = null;
    }


    /**
     * Carries only the integer extra under the key estateId. The start helper, or setClass in the
     * controller-built test, supplies the component.
     */
    static Intent estateId(int id) {
        return new Intent().putExtra("estateId", id);
    }

    /**
     * Loads the estate the way the app does, through LPSvc.getLPInfo2, and reads the object from
     * the response's estate field. SKActivity takes this whole object as its estate extra instead
     * of an id.
     */
    static Estate estate(int id) throws Exception {
        return new LPSvc().getLPInfo2(id).dataToObject("estate", Estate.class);
    }

    /**
     * Estate 101 has offers from two channels and estate 103 has none. For the empty case the test
     * first waits for the adapter to exist, since an unloaded list and an empty one have the same
     * text.
     */
    @Test
    public void couponOffersOfEachChannel() {
        BJActivity coupons = start(BJActivity.class, estateId(101));
        Host.waitFor(() -> texts(coupons).contains("房友网\n1万抵5万"));
        assertTrue(texts(coupons).contains("安家在线\n到访送家电礼包"));
        BJActivity none = start(BJActivity.class, estateId(103));
        ListView list = (ListView) none.findViewById(R.id.lp_gk_bj_listview);
        Host.waitFor(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());
    }

    /**
     * Each row in texts joins label and value with a newline, which is why assertions look for
     * strings such as 梯户比例\n1梯2户.
     */
    @Test
    public void theDetailsTabShowsPropertiesBuildingsAndPrices() {
        LPActivity lp = start(LPActivity.class, estateId(101));
        Host.waitFor(() -> texts(lp).contains("楼栋信息"));
        ViewPager buildings = (ViewPager) lp.findViewById(R.id.lp_inner_viewpager);
        // The pager's adapter can exist before the building data arrives, so the wait checks the
        // adapter and its page count of four together.
        Host.waitFor(() -> buildings.getAdapter() != null && buildings.getAdapter().getCount() == 4);
        assertEquals("1号楼", buildings.getAdapter().getPageTitle(0).toString());
        Host.waitFor(() -> texts(lp).contains("京房售证字(2016)15号"));
        assertTrue(texts(lp).contains("梯户比例\n1梯2户"));
        LineChart chart = (LineChart) lp.findViewById(R.id.chart);
        assertEquals(3, chart.getData().getDataSets().size());

        lp.findViewById(R.id.lp_inner_prop_switch).performClick(); // 展开
        // The property values only enter the view tree after the switch expands them, so the test
        // waits for the view showing 2.8 before clicking it.
        Host.waitFor(() -> byText(lp.getWindow().getDecorView(), "2.8") != null);
        byText(lp.getWindow().getDecorView(), "2.8").performClick(); // 容积率
        // Clicking a property value starts HtmlActivity with a local asset page as its url extra,
        // rjl.html for this one.
        Intent help = org.robolectric.Shadows.shadowOf(lp).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("file:///android_asset/html/rjl.html", help.getStringExtra("url"));
    }

    /**
     * SKActivity needs the full Estate rather than an id, so the helper above must succeed before
     * the screen can even start.
     */
    @Test
    public void saleStatusShowsUnitsFloorsAndHousesOfTheChosenBuildingAndLayout() throws Exception {
        SKActivity sale = start(SKActivity.class, new Intent().putExtra("estate", estate(101)));
        Host.waitFor(() -> "1号楼".equals(text(sale, R.id.hdh_ban)));
        assertEquals("A户型", text(sale, R.id.hdh_housetype));
        ViewPager units = (ViewPager) sale.findViewById(R.id.viewpager);
        // Two unit pages are expected for the chosen building before the house numbers are
        // checked.
        Host.waitFor(() -> units.getAdapter().getCount() == 2);
        Host.waitFor(() -> texts(sale).contains("301"));
        // only layout A's houses (the first of each storey) are listed
        assertFalse(texts(sale).contains("302"));
    }

    @Test
    public void licenceProgressCountsPermitsAndOpensTheScans() {
        ZJJDActivity licences = start(ZJJDActivity.class, estateId(101));
        Host.waitFor(() -> texts(licences).contains("京房售证字(2016)42号\n3号楼"));
        assertTrue(texts(licences).contains("《国有土地使用权证》\n1"));
        // The sale-permit count view reads 2 for estate 101.
        assertEquals("2", text(licences, R.id.lp_inner_zj5_count));

        ListView permits = (ListView) licences.findViewById(R.id.lp_inner_zj5_listview);
        // performItemClick takes the row view, its position and an id. Position 1 is permit
        // 京房售证字(2016)42号, whose two scans go to BigImageActivity.
        permits.performItemClick(permits.getAdapter().getView(1, null, permits), 1, 1);
        // The scan screen starts only after a load. peekNextStartedActivity looks without taking,
        // so the wait leaves the intent for Host.nextIntent to take.
        Host.waitFor(() -> org.robolectric.Shadows.shadowOf(licences).peekNextStartedActivity() != null);
        Intent scans = Host.nextIntent();
        assertEquals(BigImageActivity.class.getName(), scans.getComponent().getClassName());
        assertEquals("京房售证字(2016)42号", scans.getStringExtra("title"));
        @SuppressWarnings("unchecked")
        ArrayList<PIC> urls = (ArrayList<PIC>) scans.getSerializableExtra("urllist");
        assertEquals(2, urls.size());
        assertEquals("/license/3.jpg", urls.get(0).getUrl());
    }

    @Test
    public void constructionProgressShowsStagesAndTheirPhotos() {
        GCJDActivity progress = start(GCJDActivity.class, estateId(101));
        Host.waitFor(() -> texts(progress).contains("1号楼 2号楼 3号楼"));
        ListView stages = (ListView) progress.findViewById(R.id.gcjd_listview);
        // The stage row's image starts GCJDMediaActivity. Host.open builds that activity from the
        // intent so its photo grid can be checked.
        stages.getAdapter().getView(0, null, stages).findViewById(R.id.gcjd_item_img).performClick();
        Intent photos = Host.nextIntent();
        assertEquals(GCJDMediaActivity.class.getName(), photos.getComponent().getClassName());
        GCJDMediaActivity grid = Host.open(photos);
        GridView images = (GridView) grid.findViewById(R.id.gcjd_media_gridview);
        assertEquals(2, images.getAdapter().getCount());
        images.getAdapter().getView(1, null, images).performClick();
        Intent big = Host.nextIntent();
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        // The clicked photo's grid position, 1, travels as the i extra. The 0 passed to
        // getIntExtra is only the default when the extra is missing.
        assertEquals(1, big.getIntExtra("i", 0));
    }

    @Test
    public void aPhoneSubscribesToOpeningAndPriceDropNoticesOnce() {
        KPDYActivity opening = start(KPDYActivity.class, estateId(101));
        ((EditText) opening.findViewById(R.id.kpdy_phoneno)).setText("13912345678");
        opening.findViewById(R.id.kpdy_button).performClick();
        // Toasts come after the server replies, hence the waits. ShadowToast reports only the
        // latest one, so each wait reads the toast from the click just before it; a repeat with
        // the same number gets 该号码已订阅.
        Host.waitFor(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        opening.findViewById(R.id.kpdy_button).performClick();
        Host.waitFor(() -> "该号码已订阅".equals(ShadowToast.getTextOfLatestToast()));

        // the price-drop notice is a subscription of its own
        JJDYActivity drop = start(JJDYActivity.class, estateId(101));
        ((EditText) drop.findViewById(R.id.kpdy_phoneno)).setText("13912345678");
        drop.findViewById(R.id.kpdy_button).performClick();
        Host.waitFor(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A five-digit number is turned down by the screen's own check before any request, so the
     * toast is asserted at once with no wait.
     */
    @Test
    public void aWrongPhoneNumberIsNotSent() {
        KPDYActivity opening = start(KPDYActivity.class, estateId(101));
        ((EditText) opening.findViewById(R.id.kpdy_phoneno)).setText("12345");
        opening.findViewById(R.id.kpdy_button).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOlderEstatePageShowsTheOverviewFavouritesAndAddsToCompare() throws Exception {
        // Marking a favourite needs a logged-in user, which setUp cleared.
        CommentTest.login();
        LPActivity2 lp = start(LPActivity2.class, estateId(102));
        Host.waitFor(() -> texts(lp).contains("西山·枫林苑"));
        assertTrue(texts(lp).contains("010-62001102"));
        assertTrue(texts(lp).contains("总价98折"));

        ToggleButton favourite = (ToggleButton) lp.findViewById(R.id.favourite);
        favourite.performClick();
        // The favourite state is read back from the server through status, so the wait proves the
        // click reached the backend and not just the toggle's look.
        Host.waitFor(() -> Boolean.TRUE.equals(status(102)));

        // lp_linear leads back to SmallHouseActivity with changeTag 1.
        lp.findViewById(R.id.lp_linear).performClick();
        Host.waitFor(() -> org.robolectric.Shadows.shadowOf(lp).peekNextStartedActivity() != null);
        Intent tabs = Host.nextIntent();
        assertEquals(SmallHouseActivity.class.getName(), tabs.getComponent().getClassName());
        assertEquals(1, tabs.getIntExtra("changeTag", -1));

        // Both the call row and its value dial the same number through a tel: URI.
        lp.findViewById(R.id.gk_call_layout).performClick();
        assertEquals("tel:010-62001102", Host.nextIntent().getDataString());
        lp.findViewById(R.id.lp_gk_call_value).performClick();
        assertEquals("tel:010-62001102", Host.nextIntent().getDataString());
        assertEquals(4, ((ViewPager) lp.findViewById(R.id.lp_gk_pic_viewpager)).getAdapter().getCount());
    }

    /**
     * Reads estate estateId's status from HouseTypeSvcImpl.getHouseTypeStatus as a Boolean. Any
     * exception becomes an AssertionError, so the helper can be called inside a waitFor lambda
     * without declaring a checked exception.
     */
    static Boolean status(int estateId) {
        try {
            return new HouseTypeSvcImpl().getHouseTypeStatus(1, estateId).dataToObject(Boolean.class);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The screen is built through an ActivityController rather than the start helper, so the test
     * can later deliver a new intent to this same instance.
     */
    @Test
    public void theFirstEstatePageLoadsByPathAndShowsItsTabs() {
        ActivityController<LPActivity> controller = Robolectric.buildActivity(LPActivity.class,
                estateId(101).setClass(RuntimeEnvironment.getApplication(), LPActivity.class)).setup();
        LPActivity lp = controller.get();
        Host.waitFor(() -> texts(lp).contains("楼栋信息"));
        assertTrue(texts(lp).contains("概况\n详情\n楼座\n评价"));
        assertTrue(texts(lp).contains("远筑地产"));
        // the overview tab labels its layout groups by rooms
        Host.waitFor(() -> texts(lp).contains("二居(1)\n三居(1)"));
        // The newer page shows seven pictures for estate 101, where the older page shows four for
        // estate 102.
        assertEquals(7, ((ViewPager) lp.findViewById(R.id.lp_gk_pic_viewpager)).getAdapter().getCount());
        lp.findViewById(R.id.lp_gk_call_value).performClick();
        assertEquals("tel:010-84001101", Host.nextIntent().getDataString());

        // paged away and back, the overview's new map marks the estate again
        ViewPager pages = (ViewPager) lp.findViewById(R.id.lp_main_viewpager);
        // Passing false to setCurrentItem skips the scroll animation so the page changes at once.
        // The first wait shows that the overview's map leaves the view tree while page 3 is shown.
        pages.setCurrentItem(3, false);
        Host.waitFor(() -> lp.findViewById(R.id.map) == null);
        pages.setCurrentItem(0, false);
        Host.waitFor(() -> lp.findViewById(R.id.map) != null);
        assertEquals(1, ((MapView) lp.findViewById(R.id.map)).getMap().getMapScreenMarkers().size());

        // another estate handed to the open page opens on its own page
        controller.newIntent(estateId(102));
        // Both the new intent's estateId and isFinishing are checked, so a page that only reloaded
        // in place would fail.
        Intent other = Host.nextIntent();
        assertEquals(LPActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(102, other.getIntExtra("estateId", -1));
        assertTrue(lp.isFinishing());
    }
}
