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

/** The Found tab's jobs (issue 8), each started where the program reaches it, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class FoundTest {

    private SmallHouseActivity tabs;

    @Before
    public void setUp() throws Exception {
        Host.server();
        ESharedPerferenceHelper.Save("city_bean", "{\"cityAreaId\":1,\"cityAreaName\":\"北京\",\"cityAreaLatitude\":39.9042,\"cityAreaLongitude\":116.4074}");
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
        Host.waitFor(() -> true);
        return (FoundFragment) tabs.getSupportFragmentManager().findFragmentByTag("index");
    }

    @Test
    public void found1TheBannerShowsTheDiscoveryImage() {
        FoundFragment found = foundTab();
        final ImageView banner = (ImageView) found.getView().findViewById(R.id.discover_img);
        Host.waitFor(() -> ImageLoader.getInstance().isInited() && ImageLoader.getInstance().getLoadingUriForView(banner) != null);
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(banner).startsWith(Constants.HTTPIMAGE.url + "/discovery/spring-banner.jpg"));
    }

    @Test
    public void found2TheCitysEvaluationIssueOpensItsItems() {
        FoundFragment found = foundTab();
        final ListView list = (ListView) found.getView().findViewById(R.id.evaluation_listview);
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        EvaluationActivity issue = (EvaluationActivity) list.getAdapter().getItem(0);
        assertEquals(Integer.valueOf(1), issue.getCityAreaId());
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

    private static ZfListAdapter rows(android.app.Activity list) {
        ListView view = ((PullToRefreshListView) list.findViewById(R.id.zf_list)).getRefreshableView();
        return (ZfListAdapter) ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
    }

    private static java.util.List<String> names(android.app.Activity list) {
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (int i = 0; i < rows(list).getCount(); i++) {
            names.add(((Estate) rows(list).getItem(i)).getEstateName());
        }
        return names;
    }

    /** Picks a row of the popup window's list that the app opened last. */
    private static void pickInPopup(int position) {
        ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.zf_select_list);
        popup.performItemClick(popup.getAdapter().getView(position, null, popup), position, position);
    }

    @Test
    public void found5TheListShowsTheCitysEstatesAndOpensOne() {
        ZFActivity list = estateList();
        assertEquals(4, rows(list).getCount());
        ListView view = ((PullToRefreshListView) list.findViewById(R.id.zf_list)).getRefreshableView();
        view.performItemClick(view.getChildAt(1), 1, 1);
        Intent open = Host.nextIntent();
        assertEquals(EstateActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(((Estate) rows(list).getItem(0)).getEstateId(), open.getSerializableExtra("estateId"));
        rows(list).getView(0, null, view).findViewById(R.id.zf_lay_housetype).performClick();
        assertEquals(HouseTypeActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }

    @Test
    public void found6AnAreaNarrowsTheListAndTheTipCountsIt() {
        ZFActivity list = estateList();
        list.findViewById(R.id.zf_lay_area).performClick();
        Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        pickInPopup(1); // 朝阳区, after the whole-city header
        Host.waitFor(() -> rows(list).getCount() == 2);
        assertEquals("朝阳区", ((TextView) list.findViewById(R.id.zf_text_area)).getText().toString());
        TextView tip = (TextView) rows(list).getView(0, null, null).findViewById(R.id.search_tip);
        assertEquals("已贴心为您筛选出2个楼盘", tip.getText().toString());
        assertTrue(((String) ESharedPerferenceHelper.Get("area_bean", String.class)).contains("朝阳区"));
    }

    @Test
    public void found8SortingByPriceOrdersTheList() {
        ZFActivity list = estateList();
        list.findViewById(R.id.zf_lay_order).performClick();
        pickInPopup(1); // 单价高
        Host.waitFor(() -> "西山·枫林苑".equals(names(list).get(0)));
        assertEquals(java.util.Arrays.asList("西山·枫林苑", "望京·云栖里", "东坝·和悦家园", "运河·滨水湾"), names(list));
    }

    // ---------------------------------------------------------------- polls

    /** The poll on the next issue, as the tab's button opens it, once it is loaded. */
    private EvaluationNextPeriodActivity poll() {
        foundTab().getView().findViewById(R.id.next_evaluation_btn).performClick();
        EvaluationNextPeriodActivity poll = Host.open(Host.nextIntent());
        final RadioGroup choices = (RadioGroup) poll.findViewById(R.id.radiogroup);
        Host.waitFor(() -> choices.getChildCount() == 3);
        return poll;
    }

    @Test
    public void found27AVoteShowsTheRankingAndCountsOncePerDevice() {
        EvaluationNextPeriodActivity poll = poll();
        ((RadioButton) ((RadioGroup) poll.findViewById(R.id.radiogroup)).getChildAt(1)).setChecked(true);
        poll.findViewById(R.id.for_this).performClick();
        final ListView ranking = (ListView) poll.findViewById(R.id.poll_result_listview);
        Host.waitFor(() -> ranking.getAdapter() != null);
        assertEquals(Integer.valueOf(9), ((PollSuggestion) ranking.getAdapter().getItem(1)).getPoll());
        assertEquals("已投票", ((TextView) poll.findViewById(R.id.for_this)).getText().toString());

        // Opened again on the same device, it shows the ranking at once.
        EvaluationNextPeriodActivity again = Robolectric.buildActivity(EvaluationNextPeriodActivity.class).setup().get();
        final ListView ranking2 = (ListView) again.findViewById(R.id.poll_result_listview);
        Host.waitFor(() -> ranking2.getAdapter() != null);
        assertEquals(Integer.valueOf(9), ((PollSuggestion) ranking2.getAdapter().getItem(1)).getPoll());
    }

    @Test
    public void found27VotingWithoutAChoiceAsksForOne() {
        EvaluationNextPeriodActivity poll = poll();
        poll.findViewById(R.id.for_this).performClick();
        Host.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请选择一个提议！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, poll.findViewById(R.id.poll_result_listview).getVisibility());
    }

    @Test
    public void found27ACityWithoutAPollShowsTheEmptyPage() {
        ESharedPerferenceHelper.Save("city_bean", "{\"cityAreaId\":3,\"cityAreaName\":\"廊坊\"}");
        foundTab().getView().findViewById(R.id.next_evaluation_btn).performClick();
        EvaluationNextPeriodActivity poll = Host.open(Host.nextIntent());
        Host.waitFor(() -> poll.findViewById(R.id.empty_poll).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RadioGroup) poll.findViewById(R.id.radiogroup)).getChildCount());
    }
}
