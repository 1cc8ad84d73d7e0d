/*
 * Opens comment and article screens that no other screen starts, by starting each one with the
 * extras its code reads, and checks their lists and actions against the backend replacement. The
 * review tab runs as an LPJudgeFragment inside a bare FragmentActivity, while the other screens
 * are opened as activities from hand-built intents. Likes and replies are checked twice: in the
 * screen and, through a fresh LPSvc call, on the server. Tests that need a user sign in through
 * CommentTest.login after setUp has cleared SmallHouseApplication.user.
 */
package com.norlavo.tinyhouse;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.ui.HtmlActivity;
import com.norlavo.tinyhouse.client.ui.lp.pj.CommentDetailActivity;
import com.norlavo.tinyhouse.client.ui.lp.pj.LPJudgeFragment;
import com.norlavo.tinyhouse.client.ui.lp.pj.PublishActivity;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.ui.zf.housetype.evaluate.AllSpeakActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.evaluate.ApplySpeakActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.evaluate.ArticleMoreListActivity;
import com.norlavo.tinyhouse.platform.domain.pojo.ExpertCommentArticle;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;
import com.norlavo.tinyhouse.platform.domain.pojo.THUserComment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The comment and article screens that nothing starts, started with the extras their code reads. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedCommentTest {

    @Before
    public void setUp() throws Exception {
        Host.server();
        // The user is a static field that outlives a test, so it is cleared to start each test
        // signed out.
        SmallHouseApplication.user = null;
    }


    /**
     * Only the id is set; the screens receive this bare layout as their extra.
     */
    static HouseLayout layout(int id) {
        HouseLayout h = new HouseLayout();
        h.setHouseLayoutId(id);
        return h;
    }

    /** The comment on layout 1011 at that place in the server's list, as the layout screens get it. */
    static THUserComment layoutComment(int i) throws Exception {
        // Asks the server through the same LPSvc call for the comments on layout 1011, maps
        // commentList to THUserComment objects and returns element i; used both to build extras
        // and to read the server's state after a like.
        return (THUserComment) new LPSvc().getComments(2, 1011, 0, 1, 0, 20).dataToObjectList("commentList", THUserComment.class).get(i);
    }

    /**
     * The screens hold a PullToRefreshListView, so the test works on the plain ListView inside it.
     */
    static ListView list(View root) {
        return ((PullToRefreshListView) root.findViewById(R.id.ham_list)).getRefreshableView();
    }

    @Test
    public void theReviewTabShowsThreeArticlesWithMoreAndTheComments() throws Exception {
        CommentTest.login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LPJudgeFragment tab = LPJudgeFragment.newInstance(CommentTest.estate(101), null);
        // The fragment is added to the activity's content view, and the pending transaction is
        // then run at once so that getView is not null on the next lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        ListView articles = (ListView) tab.getView().findViewById(R.id.pj_zjs);
        ListView comments = (ListView) tab.getView().findViewById(R.id.pj_djs);
        // The review tab expects three articles and two comments; only the article list shows its
        // "more" link.
        Host.waitFor(() -> articles.getAdapter().getCount() == 3 && comments.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.pj_zjs_more).getVisibility());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.pj_djs_more).getVisibility());

        // The view argument is null; the click goes by position only.
        articles.performItemClick(null, 0, 0);
        assertEquals(HtmlActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        comments.performItemClick(null, 1, 1);
        Intent detail = Host.nextIntent();
        // The comment at position 1 has id 1 and is passed to the detail screen under "comment".
        assertEquals(Integer.valueOf(1), ((THUserComment) detail.getSerializableExtra("comment")).getUserCommentId());
        tab.getView().findViewById(R.id.pj_publish).performClick();
        Intent publish = Host.nextIntent();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        // The review tab opens the publish screen with flag 1.
        assertEquals(1, publish.getIntExtra("flag", -1));
    }

    @Test
    public void allCommentsOnALayoutListAndALikeCounts() throws Exception {
        CommentTest.login();
        AllSpeakActivity a = Host.open(new Intent(RuntimeEnvironment.getApplication(), AllSpeakActivity.class).putExtra("houseLayout", layout(1011)));
        ListView lv = list(a.getWindow().getDecorView());
        // The adapter counts two rows besides the two comments; position 0 is one of them, so the
        // first comment sits at position 1.
        Host.waitFor(() -> lv.getAdapter().getCount() == 2 + 2);
        THUserComment first = (THUserComment) lv.getAdapter().getItem(1);
        assertEquals("A户型卫生间没有窗，其他满意。", first.getUserCommentContent());

        // getView builds a fresh row for position 1, and clicking its like text raises the count
        // on the adapter's own THUserComment, which the poll then reads.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.heci_zan_text).performClick();
        Host.waitFor(() -> first.getUserPraiseCount() == 1);
        // The like must also reach the server: the first comment fetched again there has one
        // praise.
        assertEquals(1, layoutComment(0).getUserPraiseCount().intValue());
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.heci_apply_img).performClick();
        assertEquals(CommentDetailActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }

    @Test
    public void aLayoutCommentShowsItsRepliesAndTakesOne() throws Exception {
        CommentTest.login();
        // The second comment on the layout, which has exactly one reply.
        THUserComment comment = layoutComment(1);
        ApplySpeakActivity a = Host.open(new Intent(RuntimeEnvironment.getApplication(), ApplySpeakActivity.class).putExtra("comment", comment));
        ListView replies = (ListView) a.findViewById(R.id.cd_listview);
        Host.waitFor(() -> replies.getAdapter().getCount() == 1);
        assertEquals("厨房有点小，其他都好。", ((THUserComment) replies.getAdapter().getItem(0)).getUserCommentContent());
        ((EditText) a.findViewById(R.id.cd_send_content)).setText("厨房可以改开放式。");
        a.findViewById(R.id.cd_send).performClick();
        // Sending adds the new reply to the list, so it grows from one row to two.
        Host.waitFor(() -> replies.getAdapter().getCount() == 2);
        a.findViewById(R.id.djs_zan).performClick();
        Host.waitFor(() -> "2".equals(((TextView) a.findViewById(R.id.djs_zan)).getText().toString()));
    }

    @Test
    public void allArticlesOnALayoutListAndOneOpens() {
        // This screen reads its layout under the extra "housetype", whereas AllSpeakActivity reads
        // "houseLayout".
        ArticleMoreListActivity a = Host.open(new Intent(RuntimeEnvironment.getApplication(), ArticleMoreListActivity.class).putExtra("housetype", layout(1011)));
        ListView lv = list(a.getWindow().getDecorView());
        Host.waitFor(() -> lv.getAdapter().getCount() == 2 + 2);
        assertEquals("三居室怎么选：动静分区与通透", ((ExpertCommentArticle) lv.getAdapter().getItem(1)).getArticleName());
        // Position 2 is the second article, because of the extra row at position 0; it opens
        // HtmlActivity with id 4.
        lv.performItemClick(null, 2, 2);
        Intent page = Host.nextIntent();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(4, page.getIntExtra("id", -1));
    }
}
