package com.norlavo.tinyhouse;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norlavo.tinyhouse.client.ui.lp.pj.CommentListActivity;
import com.norlavo.tinyhouse.client.ui.lp.pj.ZJSListActivity;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.ExpertCommentArticle;
import com.norlavo.tinyhouse.platform.domain.pojo.THUserComment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Expert articles and user comments (ESTATE-25, 26). */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @Before
    public void setUp() throws Exception {
        Host.server();
    }

    static ListView list(android.app.Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    @Test
    public void allArticlesOfAnEstateListAndOneOpens() {
        ZJSListActivity a = Host.open(new Intent(RuntimeEnvironment.getApplication(), ZJSListActivity.class).putExtra("estateId", 101));
        ListView lv = list(a, R.id.zjs_listview);
        Host.waitFor(() -> lv.getAdapter().getCount() == 4 + 2);
        assertEquals("望京·云栖里全解：地铁与配套", ((ExpertCommentArticle) lv.getAdapter().getItem(1)).getArticleName());
    }

    @Test
    public void allCommentsOfAnEstateListNewestFirst() {
        Estate e = new Estate();
        e.setEstateId(101);
        CommentListActivity a = Host.open(new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("estate", e));
        ListView lv = list(a, R.id.commentlist_listview);
        Host.waitFor(() -> lv.getAdapter().getCount() == 2 + 2);
        THUserComment first = (THUserComment) lv.getAdapter().getItem(1);
        assertEquals(Integer.valueOf(7), first.getUserCommentId());
        assertEquals("看房达人", first.getNickName());
    }
}
