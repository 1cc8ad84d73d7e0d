/*
 * Robolectric tests for the screens reached from an estate page: surroundings with traffic and map
 * centring, planned places, distance measuring, route distance, brand, quality, community grades,
 * buildings and a missing building. Most tests open the estate page with EstateTest.estate and
 * reach a sub-screen through EstateTest.openFrom, which clicks a view and starts the activity the
 * click asked for. Others start a sub-screen directly with start and an id extra. Assertions read
 * the window through EstateTest.texts, so multi-line expectations depend on the order in which
 * visible text views appear in the view tree.
 */
package com.norlavo.tinyhouse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.dpizarro.autolabel.library.AutoLabelUI;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.ui.HtmlActivity;
import com.norlavo.tinyhouse.client.ui.estate.BuildingActivity;
import com.norlavo.tinyhouse.client.ui.estate.EstateActivity;
import com.norlavo.tinyhouse.client.ui.estate.PinPaiActivity;
import com.norlavo.tinyhouse.client.ui.estate.PinZhiActivity;
import com.norlavo.tinyhouse.client.ui.estate.XiaoQuActivity;
import com.norlavo.tinyhouse.client.ui.estate.YuShouZhengActivity;
import com.norlavo.tinyhouse.client.ui.lp.BigImageActivity;
import com.norlavo.tinyhouse.client.ui.lp.outter.DistanceMapActivity;
import com.norlavo.tinyhouse.client.ui.lp.outter.LPOutterActivity;
import com.norlavo.tinyhouse.client.ui.lp.outter.Place;
import com.norlavo.tinyhouse.client.ui.lp.outter.TrafficActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.norlavo.tinyhouse.EstateTest.estate;
import static com.norlavo.tinyhouse.EstateTest.openFrom;
import static com.norlavo.tinyhouse.EstateTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The estate page's sub-screens: surroundings and maps, brand, quality, community, buildings. */
@RunWith(RobolectricTestRunner.class)
public class EstatePartsTest {

    @Before
    public void setUp() throws Exception {
        Host.server();
        // Every test begins as a guest, so a user left by an earlier test cannot change what the
        // screens show.
        SmallHouseApplication.user = null;
    }


    /**
     * setClass is applied to the caller's intent itself, so extras put on it by the caller are
     * kept and the same object is what the activity receives; setup drives the activity through
     * create, start and resume before it is returned.
     */
    static <T extends Activity> T start(Class<T> type, Intent extras) {
        return Robolectric.buildActivity(type, extras.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The first view under root that shows this text, or null. */
    static android.view.View byText(android.view.View root, String text) {
        // The match is on the whole text, so a row whose text only contains the wanted string is
        // not found; any TextView subclass, such as a button, can match.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        // Depth-first and pre-order: a parent is checked before its children and earlier children
        // before later ones, so the first match in that order wins. For a view that is not a
        // ViewGroup the loop condition fails at once and the method falls through to null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            android.view.View v = byText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void surroundingsListNearbyPlacesByCategoryAndShowTraffic() {
        LPOutterActivity around = openFrom(estate(101), R.id.estate_place_xq, LPOutterActivity.class);
        Host.waitFor(() -> texts(around).contains("望京西园"));
        assertTrue(texts(around).contains("北京市朝阳区望京东路18号"));
        ViewPager pages = (ViewPager) around.findViewById(R.id.lp_outter_label_viewpager);
        pages.setCurrentItem(1); // 教育
        Host.waitFor(() -> texts(around).contains("望京实验学校"));

        around.findViewById(R.id.lp_outter_jt).performClick();
        assertTrue(((MapView) around.findViewById(R.id.map)).getMap().isTrafficEnabled());

        // recreated, a place's row still centres the map on it
        LPOutterActivity turned = Robolectric.buildActivity(LPOutterActivity.class, around.getIntent()).setup().recreate().get();
        Host.waitFor(() -> texts(turned).contains("望京西园"));
        android.view.View row = byText(turned.getWindow().getDecorView(), "望京西园");
        // Climbs from the matched text view to the ancestor that sits directly in the ListView,
        // because getPositionForView needs the row itself; it throws if the text is not inside a
        // ListView.
        while (!(row.getParent() instanceof ListView)) {
            row = (android.view.View) row.getParent();
        }
        // The expected latitude comes from the adapter's own Place at that row rather than a fixed
        // number, so the check holds whatever coordinates the server sends for it.
        Place place = (Place) ((ListView) row.getParent()).getItemAtPosition(((ListView) row.getParent()).getPositionForView(row));
        row.performClick();
        Host.idleFor(600);
        LatLng centre = ((MapView) turned.findViewById(R.id.map)).getMap().getCameraPosition().target;
        // The 1e-3 tolerance allows about a hundred metres of latitude between the place and the
        // camera target.
        assertEquals(place.getPlaceLatitude(), centre.latitude, 1e-3);
    }

    @Test
    public void aPlannedPlaceOpensItsDetailPage() {
        LPOutterActivity around = start(LPOutterActivity.class, new Intent().putExtra("estateId", 301));
        Host.waitFor(() -> texts(around).contains("城际铁路廊坊东站(规划)"));
        assertTrue(texts(around).contains("重点关注"));
        android.view.View row = byText(around.getWindow().getDecorView(), "城际铁路廊坊东站(规划)");
        // findViewById also searches the view's descendants, so the climb stops at the first
        // ancestor that holds the detail link, the row of that place.
        while (row.findViewById(R.id.lp_outter_item_url) == null) {
            row = (android.view.View) row.getParent();
        }
        row.findViewById(R.id.lp_outter_item_url).performClick();
        Intent detail = Host.nextIntent();
        assertEquals(HtmlActivity.class.getName(), detail.getComponent().getClassName());
        // The URL checked is the one that the place's link carries into the detail page's url
        // extra.
        assertEquals("http://places.example.com/detail/1.html", detail.getStringExtra("url"));
    }

    @Test
    public void distanceIsMeasuredBetweenTappedPointsAndCleared() {
        LPOutterActivity around = openFrom(estate(101), R.id.estate_place_xq, LPOutterActivity.class);
        Host.waitFor(() -> texts(around).contains("北京市朝阳区望京东路18号"));
        DistanceMapActivity map = openFrom(around, R.id.lp_outter_distance, DistanceMapActivity.class);
        assertTrue(texts(map).contains("点击地图开始测距"));
        // onMapClick is called directly with two points on the same latitude, about 0.02 degrees
        // of longitude apart, instead of sending touches to the map view.
        map.onMapClick(new LatLng(39.99, 116.46));
        map.onMapClick(new LatLng(39.99, 116.48));
        assertTrue(texts(map).contains("继续点击地图"));
        assertTrue(((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers().size() >= 3);
        // The clear button is found by its label, and after clearing the screen is back to its
        // first prompt.
        byText(map.getWindow().getDecorView(), "清空").performClick();
        assertTrue(texts(map).contains("点击地图开始测距"));
    }

    @Test
    public void theRouteShowsTheDistanceFromWhereTheUserIs() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9042);
        here.setLongitude(116.4074);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The last known GPS fix is set before the surroundings screen opens, so that fix is the
        // only location the route screen can read for the user.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        LPOutterActivity around = openFrom(estate(101), R.id.estate_place_xq, LPOutterActivity.class);
        Host.waitFor(() -> texts(around).contains("北京市朝阳区望京东路18号"));
        TrafficActivity route = openFrom(around, R.id.lp_outter_lx, TrafficActivity.class);
        assertEquals("距离望京·云栖里约11.6公里", EstateTest.text(route, R.id.lp_outter_traffic_info));
    }

    @Test
    public void brandListsDevelopersManagerAndBuilders() {
        PinPaiActivity brand = openFrom(estate(101), R.id.estate_pinpai_all, PinPaiActivity.class);
        Host.waitFor(() -> texts(brand).contains("远筑望京置业有限公司"));
        assertTrue(texts(brand).contains("安居物业服务"));
        // The newlines are the boundaries between separate text views that follow one another in
        // view-tree order: a builder's name, a heading and its review.
        assertTrue(texts(brand).contains("恒屹建工集团\n综合点评\n总承包一级资质。"));
        assertTrue(texts(brand).contains("青松园林工程"));
    }

    @Test
    public void qualityShowsEachTypeWithItsDetails() {
        PinZhiActivity quality = openFrom(estate(101), R.id.estate_pinzhi_all, PinZhiActivity.class);
        Host.waitFor(() -> texts(quality).contains("园林景观"));
        assertTrue(texts(quality).contains("景观面积\n1.2万㎡"));
        assertTrue(texts(quality).contains("精装标准"));
    }

    @Test
    public void communityShowsPropertiesAndBuildingsByGradeAndOpensABuilding() {
        XiaoQuActivity community = openFrom(estate(101), R.id.estate_xiaoqu_all, XiaoQuActivity.class);
        Host.waitFor(() -> texts(community).contains("楼王"));
        String shown = texts(community);
        assertTrue(shown.contains("绿化率\n35.0%"));
        // The grade row lists its name, its description and then its buildings in order; 1号楼 is
        // building 5101, as the building test shows.
        assertTrue(shown.contains("楼王\n中央景观位，视野最好。\n1号楼\n2号楼"));
        assertTrue(shown.contains("临街\n靠近望京东路，出行方便。\n3号楼"));

        ListView levels = (ListView) community.findViewById(R.id.building_level);
        // The first row of the grade list is the first grade, and its labels are its buildings in
        // order.
        AutoLabelUI labels = (AutoLabelUI) ((ViewGroup) levels.getChildAt(0)).findViewById(R.id.level_buildings);
        // The label at index 1 is the second building of that grade, 2号楼, which is why the id
        // expected is 5102 rather than 5101.
        labels.getChildAt(1).performClick();
        Intent building = Host.nextIntent();
        assertEquals(BuildingActivity.class.getName(), building.getComponent().getClassName());
        assertEquals(5102, building.getIntExtra("buildingId", -1));

        // an estate without grades lists its buildings flat
        XiaoQuActivity other = start(XiaoQuActivity.class, new Intent().putExtra("estateId", 102));
        // Estate 102 has no grades, so success is two children in the flat buildings list.
        Host.waitFor(() -> ((ViewGroup) other.findViewById(R.id.buildings_list)).getChildCount() == 2);
    }

    @Test
    public void theCommunitysPlotRatioOpensItsHelpPage() {
        XiaoQuActivity community = start(XiaoQuActivity.class, new Intent().putExtra("estateId", 101));
        Host.waitFor(() -> texts(community).contains("容积率"));
        ListView rows = (ListView) community.findViewById(R.id.xiaoqu_detail);
        // Each row is built afresh from the adapter, so every position is covered whether or not
        // the ListView has laid it out; only rows holding the plot-ratio label have their value
        // clicked.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            android.view.View row = rows.getAdapter().getView(i, null, rows);
            if (byText(row, "容积率") != null) {
                row.findViewById(R.id.estate_basic_item_value).performClick();
            }
        }
        Intent help = Host.nextIntent();
        assertEquals(HtmlActivity.class.getName(), help.getComponent().getClassName());
        // The help page is a bundled asset, opened through the same HTML screen as remote pages.
        assertEquals("file:///android_asset/html/rjl.html", help.getStringExtra("url"));
    }

    @Test
    public void aBuildingShowsItsPropertiesPermitAndLayouts() {
        BuildingActivity building = start(BuildingActivity.class, new Intent().putExtra("buildingId", 5101));
        Host.waitFor(() -> texts(building).contains("1号楼"));
        String shown = texts(building);
        assertTrue(shown.contains("单元\n2个单元"));
        assertTrue(shown.contains("梯户比例\n1梯2户"));
        assertTrue(shown.contains("京房售证字(2016)15号"));
        // A layout row reads rooms, name, area and price as consecutive text views.
        assertTrue(shown.contains("2室1厅\nA户型\n89.0㎡\n约605万"));

        ListView layouts = (ListView) building.findViewById(R.id.building_and_hx);
        // Position 1 is the second layout, whose id 1012 is the same layout the estate page opens
        // from its 三居 tab.
        layouts.getAdapter().getView(1, null, layouts).findViewById(R.id.build_hx_item_lay).performClick();
        Intent layout = Host.nextIntent();
        assertEquals(HouseTypeActivity2.class.getName(), layout.getComponent().getClassName());
        assertEquals(1012, layout.getIntExtra("houseLayoutId", -1));

        BigImageActivity image = openFrom(building, R.id.building_img, BigImageActivity.class);
        // The big-image pager holds one page, the building's single image.
        assertEquals(1, ((ViewPager) image.findViewById(R.id.bigimg_viewpager)).getAdapter().getCount());

        YuShouZhengActivity permit = openFrom(building, R.id.yushouzheng_ts, YuShouZhengActivity.class);
        assertTrue(texts(permit).contains("什么是预售证"));
    }

    @Test
    public void aBuildingThatIsGoneShowsTheServersWord() {
        start(BuildingActivity.class, new Intent().putExtra("buildingId", 9999));
        // The test passes only when the latest toast equals the text sent for the unknown building
        // 9999.
        Host.waitFor(() -> "楼栋不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
