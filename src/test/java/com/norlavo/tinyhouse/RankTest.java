/*
 * Robolectric tests of the ranking screens against the stub server. The tiles of RankFragement
 * each start RkBaseActivity, which finishes at once and forwards to a concrete ranking screen,
 * passing on the "title" and "rankName" extras; for screens shared by two rankings, rankName
 * selects the ranking. The other tests open those screens directly with the rank helper and read
 * their rows through rows. The last test checks an unknown flag and a stopped server.
 */
package com.norlavo.tinyhouse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlavo.tinyhouse.client.ui.rank.RankFragement;
import com.norlavo.tinyhouse.client.ui.rank.RkBaseActivity;
import com.norlavo.tinyhouse.client.ui.rank.RkCompanyActivity;
import com.norlavo.tinyhouse.client.ui.rank.RkDFLActivity;
import com.norlavo.tinyhouse.client.ui.rank.RkLHLActivity;
import com.norlavo.tinyhouse.client.ui.rank.RkOtherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RankTest {

    @Before
    public void setUp() throws Exception {
        // Starts the stub server for each test; the returned server is not needed here.
        Host.server();
    }

    /**
     * Builds the intent the dispatcher would forward, so a ranking screen can be opened without
     * going through the tiles.
     */
    static Intent rank(Class<? extends Activity> screen, String title, int rankName) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("title", title).putExtra("rankName", rankName);
    }

    /** Waits until the ranking lists rows, then gives each row's center and right text. */
    static List<String> rows(Activity a, int count) {
        ListView list = (ListView) a.findViewById(R.id.rank_listview);
        // Waits for at least `count` rows, because they arrive from the server after the screen
        // opens; more rows than that may be read.
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= count);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built fresh from the adapter, so rows not laid out on screen are read too.
            View row = list.getAdapter().getView(i, null, list);
            TextView right = (TextView) row.findViewById(R.id.bd_right);
            // A row gives "center|right" when its right-hand text is visible, else the center text
            // alone, which is why the company rankings compare plain names.
            rows.add(((TextView) row.findViewById(R.id.bd_center)).getText() + (right.getVisibility() == View.VISIBLE ? "|" + right.getText() : ""));
        }
        return rows;
    }

    @Test
    public void theRankingTilesOpenEachRankingScreen() {
        // A bare FragmentActivity hosts the ranking fragment with nothing else around it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RankFragement()).commit();
        // Runs the add now, so the fragment's grids exist before they are looked up.
        host.getSupportFragmentManager().executePendingTransactions();
        Host.waitFor(() -> true);

        int[] grids = {R.id.rank_grid1, R.id.rank_grid2, R.id.rank_grid3};
        List<String> opened = new ArrayList<String>();
        for (int id : grids) {
            GridView grid = (GridView) host.findViewById(id);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // Clicks each tile through its grid, using the tile's index as both position and
                // id.
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                Intent base = Host.nextIntent();
                assertEquals(RkBaseActivity.class.getName(), base.getComponent().getClassName());
                RkBaseActivity dispatcher = Host.open(base);
                // The dispatcher has already finished once it has forwarded.
                assertTrue(dispatcher.isFinishing());
                Intent screen = Host.nextIntent();
                assertEquals(base.getStringExtra("title"), screen.getStringExtra("title"));
                // Each entry is "title>screen class" plus rankName, with a default of 0; the
                // package part is removed from the short class name.
                opened.add(base.getStringExtra("title") + ">" + screen.getComponent().getShortClassName().replace(".client.ui.rank.", "")
                        + screen.getIntExtra("rankName", 0));
            }
        }
        // The entries follow the three grids in order, so the same screen appears twice with
        // different rankName values.
        assertEquals(Arrays.asList("人气楼盘榜>RkOtherActivity0", "得房率榜>RkDFLActivity0", "绿化率榜>RkLHLActivity1", "收藏榜>RkLHLActivity2",
                "物业公司榜>RkCompanyActivity3", "开发商榜>RkCompanyActivity4"), opened);
    }

    @Test
    public void estatesRankByGreenRateAndByFavourites() {
        List<String> green = rows(Host.open(rank(RkLHLActivity.class, "绿化率榜", 1)), 8);
        // The exact size, checked after waiting for at least 8, shows that no further rows
        // arrived.
        assertEquals(8, green.size());
        assertEquals(Arrays.asList("西山·枫林苑|45.0%", "滨海·海澜湾|38.0%", "广阳·翠湖名苑|36.0%"), green.subList(0, 3));

        List<String> favourites = rows(Host.open(rank(RkLHLActivity.class, "收藏榜", 2)), 8);
        assertEquals(Arrays.asList("西山·枫林苑|120人收藏", "望京·云栖里|86人收藏", "运河·滨水湾|64人收藏"), favourites.subList(0, 3));
    }

    @Test
    public void companiesRankByTheirTypeAndOrder() {
        // Property companies use rankName 3 and developers 4 on the same screen, and each list
        // comes in the server's order.
        assertEquals(Arrays.asList("绿城物业服务", "长城物业管理"), rows(Host.open(rank(RkCompanyActivity.class, "物业公司榜", 3)), 2));
        assertEquals(Arrays.asList("远洋置业", "万和地产", "华信房地产开发"), rows(Host.open(rank(RkCompanyActivity.class, "开发商榜", 4)), 3));
    }

    @Test
    public void layoutsRankByGainRate() {
        List<String> layouts = rows(Host.open(rank(RkDFLActivity.class, "得房率榜", 0)), 14);
        assertEquals(14, layouts.size());
        assertEquals(Arrays.asList("西山·枫林苑 四居 230㎡ 待售|83.0%", "西山·枫林苑 三居 140㎡ 待售|80.0%"), layouts.subList(0, 2));
    }

    @Test
    public void theOtherRankingListsItsTenNames() {
        List<String> names = rows(Host.open(rank(RkOtherActivity.class, "人气楼盘榜", 0)), 10);
        assertEquals(10, names.size());
        assertEquals("港中旅·海泉湾", names.get(0));
    }

    @Test
    public void withoutAFlagOrAServerNothingIsListed() throws Exception {
        // An unknown flag forwards nowhere and leaves the title bar.
        RkBaseActivity base = Host.open(new Intent(RuntimeEnvironment.getApplication(), RkBaseActivity.class).putExtra("title", "榜单"));
        // With no rankName the dispatcher stays open and starts nothing.
        assertFalse(base.isFinishing());
        assertNull(Host.nextIntent());

        // With the server gone the ranking stays empty.
        Host.server().stop();
        RkLHLActivity estates = Host.open(rank(RkLHLActivity.class, "绿化率榜", 1));
        // Waits for the failure toast before checking that the list is empty.
        Host.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(0, ((ListView) estates.findViewById(R.id.rank_listview)).getAdapter().getCount());
    }
}
