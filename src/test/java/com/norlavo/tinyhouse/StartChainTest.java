/*
 * Robolectric tests of how the app starts. They cover the first-run chain from IndexActivity
 * through the guide, splash and city picker to the tabbed SmallHouseActivity, the picker used only
 * to return a city, the splash going straight on when a city is saved, and tab switching with a
 * saved login. They also cover the update offer and its download. Each test walks from screen to
 * screen by taking the next intent from Host.nextIntent and opening it with Host.open. It polls
 * with Host.waitFor wherever the screen fills from the backend replacement. Screens pass state
 * through ESharedPerferenceHelper keys such as city_bean and through static fields, which tests
 * set before building an activity.
 */
package com.norlavo.tinyhouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.BaseConfig;
import com.norlavo.tinyhouse.client.ui.GuideActivity;
import com.norlavo.tinyhouse.client.ui.IndexActivity;
import com.norlavo.tinyhouse.client.ui.SmallHouseActivity;
import com.norlavo.tinyhouse.client.ui.SplashActivity;
import com.norlavo.tinyhouse.client.ui.zf.activity.ZfSelCityActivity;
import com.norlavo.tinyhouse.platform.domain.pojo.CityArea;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Before
    public void setUp() throws Exception {
        // Called for its effect of having the backend replacement up before each test; the
        // returned server is not needed here.
        Host.server();
    }

    @Test
    public void firstRunGoesThroughGuideSplashAndCityPickerToTheTabs() {
        Robolectric.buildActivity(IndexActivity.class).setup();
        // Building IndexActivity with nothing stored must lead to the guide, so the first intent
        // after setup is checked for GuideActivity.
        Intent guide = Host.nextIntent();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity guideActivity = Host.open(guide);
        guideActivity.findViewById(R.id.guide_enter_btn).performClick();
        Intent splash = Host.nextIntent();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        Host.open(splash);
        // Lets the splash's delayed step run before the next intent is taken; without it there
        // would be no intent for the picker yet.
        Host.idleFor(1000);
        Intent picker = Host.nextIntent();
        assertEquals(ZfSelCityActivity.class.getName(), picker.getComponent().getClassName());
        // The splash starts the picker with flags set to exactly 9999, while the picker-mode test
        // below sets ZfSelCityActivity.FLAG_SELECT instead; the two modes end differently.
        assertEquals(9999, picker.getFlags());

        ZfSelCityActivity cityActivity = Host.open(picker);
        final ListView list = (ListView) cityActivity.findViewById(R.id.zf_sel_city_list);
        // The city list fills only after the backend replacement answers, so the test polls until
        // the adapter exists and holds at least one row.
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The row is read before the click so that its id can be compared with what the picker
        // saves.
        CityArea chosen = (CityArea) list.getAdapter().getItem(0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        // In the first-run mode the choice is stored as JSON under city_bean, so it is parsed back
        // with fastjson into a CityArea and matched by id.
        CityArea saved = JSON.parseObject((String) ESharedPerferenceHelper.Get("city_bean", String.class), CityArea.class);
        assertEquals(chosen.getCityAreaId(), saved.getCityAreaId());
        Intent tabs = Host.nextIntent();
        assertEquals(SmallHouseActivity.class.getName(), tabs.getComponent().getClassName());

        // A later run of the same version skips the guide.
        Robolectric.buildActivity(IndexActivity.class).setup();
        assertEquals(SplashActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }

    @Test
    public void asAPickerTheCityPickerReturnsTheCity() {
        // Started directly with FLAG_SELECT, the picker must hand the city back to its caller
        // instead of moving on to the tabs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZfSelCityActivity.class);
        intent.setFlags(ZfSelCityActivity.FLAG_SELECT);
        ZfSelCityActivity picker = Robolectric.buildActivity(ZfSelCityActivity.class, intent).setup().get();
        final ListView list = (ListView) picker.findViewById(R.id.zf_sel_city_list);
        // At least two rows are needed because the click goes to position 1.
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        // Robolectric's shadow keeps the result that the picker set before finishing, with the
        // chosen CityArea under the extra "city".
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        CityArea city = (CityArea) shadowOf(picker).getResultIntent().getSerializableExtra("city");
        assertEquals(((CityArea) list.getAdapter().getItem(1)).getCityAreaId(), city.getCityAreaId());
        // In this mode the choice is not saved: city_bean still reads as the empty string.
        assertEquals("", ESharedPerferenceHelper.Get("city_bean", String.class));
    }

    @Test
    public void savedCityGoesFromSplashStraightToTheTabs() {
        // Records this version's first run as done and stores a city, so the splash has neither
        // the guide nor the picker left to show and must go to the tabs.
        ESharedPerferenceHelper.Save("isFirstRun" + BaseConfig.versionCode, true);
        ESharedPerferenceHelper.Save("city_bean", "{\"cityAreaId\":1,\"cityAreaName\":\"北京\"}");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Host.idleFor(1000);
        assertEquals(SmallHouseActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchAndSavedLoginSignsInAtStart() {
        // A city plus a saved normal login, so SmallHouseActivity signs in by itself at start; the
        // backend replacement answers with user id 1.
        ESharedPerferenceHelper.Save("city_bean", "{\"cityAreaId\":1,\"cityAreaName\":\"北京\"}");
        ESharedPerferenceHelper.Save("login_type", "normal");
        ESharedPerferenceHelper.Save("login_name", "13800000001");
        ESharedPerferenceHelper.Save("login_password", "123456");
        ActivityController<SmallHouseActivity> controller = Robolectric.buildActivity(SmallHouseActivity.class).setup();
        SmallHouseActivity activity = controller.get();

        // Sign-in is asynchronous; SmallHouseApplication.user stays null until its answer has been
        // handled.
        Host.waitFor(() -> SmallHouseApplication.user != null);
        assertEquals(Integer.valueOf(1), SmallHouseApplication.user.getUserId());

        assertEquals(3, SmallHouseActivity.fragmentTabHost.getTabWidget().getTabCount());
        // Screens that add to the compare lists jump to the compare tab's second page.
        controller.newIntent(new Intent(activity, SmallHouseActivity.class).putExtra("changeTag", 1).putExtra("changePosition", 1));
        // The condition already holds; the call only gives queued work a turn so that the tab
        // switch from the new intent is done before the checks.
        Host.waitFor(() -> true);
        assertEquals("db", SmallHouseActivity.fragmentTabHost.getCurrentTabTag());
        ViewPager pages = (ViewPager) activity.findViewById(R.id.db_viewpager);
        assertEquals(1, pages.getCurrentItem());

        // Goes from the last tab down to the first, so each tab's fragment is created in turn and
        // the loop ends back on tab 0, whose "index" fragment must then be visible.
        for (int i = 2; i >= 0; i--) {
            SmallHouseActivity.changeTab(i);
            Host.waitFor(() -> true);
            assertEquals(SmallHouseActivity.TAB_TAG[i], SmallHouseActivity.fragmentTabHost.getCurrentTabTag());
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(SmallHouseActivity.TAB_TAG[i]));
        }
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("index").isVisible());
    }

    @Test
    public void aNewerVersionOnTheServerIsOffered() {
        ESharedPerferenceHelper.Save("city_bean", "{\"cityAreaId\":1,\"cityAreaName\":\"北京\"}");
        // Lowers the app's own version to 0 so that the version the backend replacement reports
        // counts as newer and the update dialog opens.
        BaseConfig.versionCode = 0;
        Robolectric.buildActivity(SmallHouseActivity.class).setup();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("立即更新", offer.getActionButton(DialogAction.POSITIVE).getText().toString());
    }

    /**
     * The compare tab is shown once and left before the jump, so its ViewPager already exists when
     * the intent arrives; the jump must still land on page 1.
     */
    @Test
    public void theCompareJumpLandsOnItsPageAfterTheCompareTabWasShown() {
        ESharedPerferenceHelper.Save("city_bean", "{\"cityAreaId\":1,\"cityAreaName\":\"北京\"}");
        ActivityController<SmallHouseActivity> controller = Robolectric.buildActivity(SmallHouseActivity.class).setup();
        SmallHouseActivity activity = controller.get();
        SmallHouseActivity.changeTab(1);
        Host.waitFor(() -> activity.findViewById(R.id.db_viewpager) != null);
        SmallHouseActivity.changeTab(0);
        Host.waitFor(() -> true);

        controller.newIntent(new Intent(activity, SmallHouseActivity.class).putExtra("changeTag", 1).putExtra("changePosition", 1));
        Host.waitFor(() -> true);
        ViewPager pages = (ViewPager) activity.findViewById(R.id.db_viewpager);
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void theOfferedDownloadEndsInTheInstallIntent() {
        ESharedPerferenceHelper.Save("city_bean", "{\"cityAreaId\":1,\"cityAreaName\":\"北京\"}");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BaseConfig.versionCode = 0;
        SmallHouseActivity activity = Robolectric.buildActivity(SmallHouseActivity.class).setup().get();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // A one-element array because a lambda cannot assign a local variable; it keeps the intent
        // that the poll found.
        Intent[] install = new Intent[1];
        Host.waitFor(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The install intent points at the downloaded file, which must exist and not be empty.
        assertTrue(new File(install[0].getData().getPath()).length() > 0);
    }

    @Test
    public void withoutExternalStorageTheDownloadEndsInAToast() {
        ESharedPerferenceHelper.Save("city_bean", "{\"cityAreaId\":1,\"cityAreaName\":\"北京\"}");
        // With external storage marked removed there is nowhere to save the download, so no
        // install intent may follow.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        BaseConfig.versionCode = 0;
        SmallHouseActivity activity = Robolectric.buildActivity(SmallHouseActivity.class).setup().get();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // The test expects the app's general server-busy toast rather than a message about
        // storage.
        Host.waitFor(() -> "服务器忙，请稍后重试!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
