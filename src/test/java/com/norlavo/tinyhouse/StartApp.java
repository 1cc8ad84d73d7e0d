package com.norlavo.tinyhouse;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.norlavo.tinyhouse.client.ui.IndexActivity;
import com.norlavo.tinyhouse.client.ui.SmallHouseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): starts the app from its launcher with the
 * backend replacement running, follows the chain as a first-time user, and saves a screenshot of each
 * screen it reaches under target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend replacement at " + Host.server().baseUrl());
        Robolectric.buildActivity(IndexActivity.class).setup();

        Activity guide = Host.open(Host.nextIntent());
        shot(guide, "1-guide");
        guide.findViewById(R.id.guide_enter_btn).performClick();

        Activity splash = Host.open(Host.nextIntent());
        shot(splash, "2-splash");
        Host.idleFor(1000);

        Activity picker = Host.open(Host.nextIntent());
        final ListView cities = (ListView) picker.findViewById(R.id.zf_sel_city_list);
        Host.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0);
        shot(picker, "3-city");
        cities.performItemClick(cities.getAdapter().getView(0, null, cities), 0, 0);

        Intent next = Host.nextIntent();
        SmallHouseActivity tabs = Host.open(next);
        for (int i = 0; i < SmallHouseActivity.TAB_TAG.length; i++) {
            SmallHouseActivity.changeTab(i);
            settle();
            shot(tabs, "4-tab-" + SmallHouseActivity.TAB_TAG[i]);
        }
    }

    /** Lets the tab's requests come back before its picture is taken. */
    private static void settle() {
        long end = System.currentTimeMillis() + 1500;
        Host.waitFor(() -> System.currentTimeMillis() > end);
    }

    private static void shot(Activity activity, String name) throws Exception {
        settle();
        System.out.println("screenshot: " + Host.screenshot(activity, name).getAbsolutePath());
    }
}
