/*
 * Checks, against the StubServer from Host.server(), the estate page's article and comment
 * previews and the full article list. It also covers the comment list with likes and paging,
 * comment detail with replies, publishing with a photo, and BigImageActivity. Helpers open
 * activities with extras, build an Estate holding only an id, and read rows from
 * PullToRefreshListView. In these lists the adapter count exceeds the number of items by 2 and
 * item 0 is not a row, so comment i is adapter item i+1. login() stores the backend user in
 * SmallHouseApplication, which setUp clears so each test starts logged out. Estate 101 has
 * articles and comments, 104 has neither, and 102 receives the published comment.
 */
package com.norlavo.tinyhouse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.ui.HtmlActivity;
import com.norlavo.tinyhouse.client.ui.estate.EstateActivity;
import com.norlavo.tinyhouse.client.ui.login.LoginActivity;
import com.norlavo.tinyhouse.client.ui.lp.BigImageActivity;
import com.norlavo.tinyhouse.client.ui.lp.pj.CommentDetailActivity;
import com.norlavo.tinyhouse.client.ui.lp.pj.CommentListActivity;
import com.norlavo.tinyhouse.client.ui.lp.pj.PublishActivity;
import com.norlavo.tinyhouse.client.ui.lp.pj.ZJSListActivity;
import com.norlavo.tinyhouse.client.ui.login.svc.LoginSvcImpl;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.ExpertCommentArticle;
import com.norlavo.tinyhouse.platform.domain.pojo.THUser;
import com.norlavo.tinyhouse.platform.domain.pojo.THUserComment;
import com.norlavo.tinyhouse.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An estate's article and comment previews; expert articles, user comments with likes and replies, publishing with photos, full-screen images. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    /**
     * Kept so the photo test can fetch the uploaded file from server.baseUrl().
     */
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        SmallHouseApplication.user = null;
    }


    /**
     * Logs in through the real service, so Host.server() must already be running; it is static
     * because ArticlePageTest reuses it.
     */
    static void login() throws Exception {
        SmallHouseApplication.setUser(new LoginSvcImpl().login("13800000001", "123456").dataToObject(THUser.class));
    }

    static ListView list(Activity a, int id) {
        // The pull-to-refresh widget wraps the ListView, and the adapter sits on the inner
        // refreshable view.
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    static <T extends Activity> T start(Class<T> type, Intent extras) {
        // setClass keeps the extras already put on the given intent and only sets its target.
        return Host.open(extras.setClass(RuntimeEnvironment.getApplication(), type));
    }

    static Estate estate(int id) {
        // Only the id is set; the activities under test receive this Estate as the estate extra.
        Estate e = new Estate();
        e.setEstateId(id);
        return e;
    }

    CommentListActivity comments(int estateId) {
        CommentListActivity a = start(CommentListActivity.class, new Intent().putExtra("estate", estate(estateId)));
        ListView lv = list(a, R.id.commentlist_listview);
        // More than 2 items means at least one comment has loaded beyond the two extra rows.
        Host.waitFor(() -> lv.getAdapter().getCount() > 2);
        return a;
    }

    static THUserComment row(CommentListActivity a, int i) {
        // The shift by one skips adapter item 0, so row 0 is the first comment.
        return (THUserComment) list(a, R.id.commentlist_listview).getAdapter().getItem(i + 1);
    }

    @Test
    public void anEstatePreviewsOneArticleAndOpensItOrAll() {
        EstateActivity a = EstateTest.estate(101);
        ListView articles = (ListView) a.findViewById(R.id.estate_tyjp);
        // The test waits for the adapter to be set and to hold exactly one preview article.
        Host.waitFor(() -> articles.getAdapter() != null && articles.getAdapter().getCount() == 1);
        View row = articles.getAdapter().getView(0, null, articles);
        assertEquals("望京·云栖里全解：地铁与配套", ((TextView) row.findViewById(R.id.estate_tyjp_title)).getText().toString());
        row.findViewById(R.id.estate_tyjp_lay).performClick();
        Intent page = Host.nextIntent();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.estate-site.example/resource/article/1.html", page.getStringExtra("url"));

        a.findViewById(R.id.estate_tyjp_all).performClick();
        Intent all = Host.nextIntent();
        assertEquals(ZJSListActivity.class.getName(), all.getComponent().getClassName());
        // The all-articles button passes the estate's id on to ZJSListActivity as estateId.
        assertEquals(101, all.getIntExtra("estateId", -1));
    }

    @Test
    public void anEstatePreviewsOneCommentToLikeOpenOrAnswer() throws Exception {
        login();
        EstateActivity a = EstateTest.estate(101);
        // A non-empty author name is taken as the sign that the comment preview has loaded.
        Host.waitFor(() -> EstateTest.text(a, R.id.djtl_name).length() > 0);
        assertEquals("样板间做工扎实，园林还在施工。", EstateTest.text(a, R.id.djtl_content));
        // Liking from the preview needs the login above; the like count shown must become 1.
        a.findViewById(R.id.djtl_zan_text).performClick();
        Host.waitFor(() -> "1".equals(EstateTest.text(a, R.id.djtl_zan_text)));

        a.findViewById(R.id.djtl_apply_text).performClick();
        // The reply action starts CommentDetailActivity for a result, with flag 1.
        Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CommentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("flag", -1));
        GridView images = (GridView) a.findViewById(R.id.img_grid);
        // Tapping the image at position 1 passes that position on as i.
        images.performItemClick(null, 1, 1);
        assertEquals(1, Host.nextIntent().getIntExtra("i", -1));
        a.findViewById(R.id.estate_djtl_all).performClick();
        assertEquals(CommentListActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        a.findViewById(R.id.estate_speak).performClick();
        Intent speak = Host.nextIntent();
        // The speak button opens PublishActivity with flag 1, like the reply action.
        assertEquals(PublishActivity.class.getName(), speak.getComponent().getClassName());
        assertEquals(1, speak.getIntExtra("flag", -1));
    }

    @Test
    public void anEstateWithoutArticlesOrCommentsShowsTheEmptyPanels() {
        EstateActivity a = EstateTest.estate(104);
        // For estate 104 both empty panels must become visible, while the speak and all-articles
        // buttons stay hidden.
        Host.waitFor(() -> a.findViewById(R.id.estate_tyjp_none_img).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.estate_djtl_null).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.estate_speak).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.estate_tyjp_all).getVisibility());
    }

    @Test
    public void loggedOutALikeAsksForLoginAndEmptyTextIsNotPublished() throws Exception {
        CommentListActivity list = comments(101);
        ListView lv = list(list, R.id.commentlist_listview);
        // Adapter position 1 is the first comment; logged out, its like shows a toast and starts
        // LoginActivity instead of sending a request.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.djs_zan).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), Host.nextIntent().getComponent().getClassName());

        login();
        PublishActivity a = start(PublishActivity.class, new Intent().putExtra("estate", estate(104)).putExtra("flag", 1));
        // Clicking view 0x9002 with no text gives one toast, and with only spaces gives another;
        // in both cases the activity must stay open.
        a.findViewById(0x9002).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.pj_publish_content)).setText("  ");
        a.findViewById(0x9002).performClick();
        assertEquals("输入内容包含非法", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void allArticlesOfAnEstateListAndOneOpens() {
        ZJSListActivity a = start(ZJSListActivity.class, new Intent().putExtra("estateId", 101));
        ListView lv = list(a, R.id.zjs_listview);
        Host.waitFor(() -> lv.getAdapter().getCount() == 4 + 2);
        assertEquals("望京·云栖里全解：地铁与配套", ((ExpertCommentArticle) lv.getAdapter().getItem(1)).getArticleName());
        lv.performItemClick(null, 1, 0);
        Intent page = Host.nextIntent();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.estates.example/resource/article/1.html", page.getStringExtra("url"));
        assertEquals(1, page.getIntExtra("id", -1));
    }

    @Test
    public void allCommentsOfAnEstateListNewestFirstAndALikeIsStored() throws Exception {
        login();
        CommentListActivity a = comments(101);
        // Estate 101 lists two comments, and the first is comment 7 with no likes, which the test
        // name calls newest first.
        assertEquals(2, list(a, R.id.commentlist_listview).getAdapter().getCount() - 2);
        assertEquals(Integer.valueOf(7), row(a, 0).getUserCommentId());
        assertEquals("看房达人", row(a, 0).getNickName());
        assertEquals(0, row(a, 0).getUserPraiseCount().intValue());
        ReflectionHelpers.setField(a, "pageSize", 1); // the reloads after a like show one comment a page

        ListView lv = list(a, R.id.commentlist_listview);
        // The first like raises row 0's count to 1 and marks it liked; the second click on the
        // same row takes it back to 0.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.djs_zan).performClick();
        Host.waitFor(() -> row(a, 0) != null && row(a, 0).getUserPraiseCount() == 1);
        assertTrue(row(a, 0).isUserPraiseStatus());

        lv.getAdapter().getView(1, null, lv).findViewById(R.id.djs_zan).performClick();
        Host.waitFor(() -> row(a, 0) != null && row(a, 0).getUserPraiseCount() == 0);
        // With pageSize at 1, the reload after the second like lists only one comment.
        assertEquals(1, lv.getAdapter().getCount() - 2);
        // pulling up adds the next page below the first
        MineTest.pullUp(a.findViewById(R.id.commentlist_listview));
        // The pull-up brings the total to 2 while row 0 is still comment 7, so the next page was
        // appended below the first, not swapped in.
        assertEquals(2, lv.getAdapter().getCount() - 2);
        assertEquals(Integer.valueOf(7), row(a, 0).getUserCommentId());
    }

    @Test
    public void aCommentShowsItsRepliesAndAReplyIsAdded() throws Exception {
        login();
        CommentListActivity list = comments(101);
        ListView lv = list(list, R.id.commentlist_listview);
        // Adapter position 2 is the second comment; tapping its layout opens its detail.
        lv.getAdapter().getView(2, null, lv).findViewById(R.id.lp_pj_list_lay).performClick();
        CommentDetailActivity a = Host.open(Host.nextIntent());
        ListView replies = (ListView) a.findViewById(R.id.cd_listview);
        // That comment has one reply, and the header shows 2 likes.
        Host.waitFor(() -> replies.getAdapter().getCount() == 1);
        assertEquals("同感，周边学校也不错。", ((THUserComment) replies.getAdapter().getItem(0)).getUserCommentContent());
        assertEquals("2", ((TextView) a.findViewById(R.id.djs_zan)).getText().toString());

        ((EditText) a.findViewById(R.id.cd_send_content)).setText("学区是哪所学校？");
        a.findViewById(R.id.cd_send).performClick();
        // A sent reply is added at the end of the list, so it becomes index 1 after the existing
        // one.
        Host.waitFor(() -> replies.getAdapter().getCount() == 2);
        assertEquals("学区是哪所学校？", ((THUserComment) replies.getAdapter().getItem(1)).getUserCommentContent());

        // The like in the detail header raises the shown count from 2 to 3.
        a.findViewById(R.id.djs_zan).performClick();
        Host.waitFor(() -> "3".equals(((TextView) a.findViewById(R.id.djs_zan)).getText().toString()));
    }

    @Test
    public void anEmptyReplyIsRefusedBeforeAnyRequest() throws Exception {
        login();
        CommentListActivity list = comments(101);
        ListView lv = list(list, R.id.commentlist_listview);
        lv.getAdapter().getView(2, null, lv).findViewById(R.id.lp_pj_list_lay).performClick();
        CommentDetailActivity a = Host.open(Host.nextIntent());
        ((EditText) a.findViewById(R.id.cd_send_content)).setText("   ");
        a.findViewById(R.id.cd_send).performClick();
        // Spaces only count as empty, so the test expects a toast rather than a request.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommentWithAPhotoIsUploadedSavedAndListed() throws Exception {
        login();
        PublishActivity a = start(PublishActivity.class, new Intent().putExtra("estate", estate(102)).putExtra("flag", 1));
        GridView grid = (GridView) a.findViewById(R.id.pj_publist_gridview);
        // Grid position 0 opens a dialog, and mhid_select_pic there starts a picker for a result.
        grid.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.mhid_select_pic).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "garden.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8x8 JPEG is written to the cache dir so the picker result carries a real file
            // URI, whose bytes are compared after upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivering the result starts the upload behind a dialog; once that dialog closes, the
        // grid holds 2 items.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, grid.getAdapter().getCount());

        ((EditText) a.findViewById(R.id.pj_publish_content)).setText("花园很大，适合老人。");
        a.findViewById(0x9002).performClick();
        // Publishing finishes the activity and then starts CommentListActivity for the estate.
        Host.waitFor(() -> a.isFinishing());
        Intent next = Host.nextIntent();
        assertEquals(CommentListActivity.class.getName(), next.getComponent().getClassName());
        CommentListActivity listed = Host.open(next);
        // Estate 102 then lists two comments, with the new one as row 0.
        Host.waitFor(() -> list(listed, R.id.commentlist_listview).getAdapter().getCount() == 2 + 2);
        THUserComment mine = row(listed, 0);
        assertEquals("花园很大，适合老人。", mine.getUserCommentContent());
        // The stored image path begins with /files/3/, and the bytes fetched from the stub must
        // equal the bytes written, so the upload kept the file unchanged.
        assertTrue(mine.getUserCommentImgUrls().startsWith("/files/3/"));
        try (InputStream in = new URL(server.baseUrl() + mine.getUserCommentImgUrls()).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void aCommentImageOpensFullScreenAtTheTappedOne() throws Exception {
        login();
        CommentListActivity list = comments(101);
        ListView lv = list(list, R.id.commentlist_listview);
        // The first comment has two images, and tapping the second must open BigImageActivity on
        // page 1 of 2.
        GridView images = (GridView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.pj_img_gridview);
        assertEquals(2, images.getAdapter().getCount());
        images.performItemClick(null, 1, 1);
        BigImageActivity a = Host.open(Host.nextIntent());
        ViewPager pager = (ViewPager) a.findViewById(R.id.bigimg_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
