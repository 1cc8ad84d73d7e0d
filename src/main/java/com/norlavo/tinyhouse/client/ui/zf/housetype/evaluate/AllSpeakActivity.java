/*
 * Shows the paginated comment list for one house layout, passed in as the "houseLayout" extra, and
 * lets the user praise or unpraise a comment, open its detail screen, or view its images full
 * size. The activity only hosts AllSpeakFragment, which builds the page request, parses each
 * response and writes the rows into AllAdapter. Pulling down reloads from offset 0 and replaces
 * the rows; pulling up loads the next page and appends it. Praise taps go from AllAdapter through
 * its EvaluateCall to the fragment, which posts to LPSvc and, only when the server's flag is 0,
 * updates the row's status and count.
 */
package com.norlavo.tinyhouse.client.ui.zf.housetype.evaluate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.rservice.DataLoader;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.DateUtil;
import com.valvalio.mobile.eve.widget.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.base.BaseRefreshFragment;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.PIC;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.lp.BigImageActivity;
import com.norlavo.tinyhouse.client.ui.lp.pj.CommentDetailActivity;
import com.norlavo.tinyhouse.client.ui.lp.pj.PublishURLImageAdapter;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.platform.constant.favorite.FavoriteTypeConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;
import com.norlavo.tinyhouse.platform.domain.pojo.THUserComment;
import com.norlavo.tinyhouse.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the layout being viewed so that onSaveInstanceState can write it back under the same
 * "houseLayout" key the fragment reads.
 */
public class AllSpeakActivity extends TitleBarActivity {
    private HouseLayout mHouseType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extra is read first; a saved state, when present, replaces it, so a recreated
        // activity uses the saved copy.
        mHouseType = (HouseLayout) getIntent().getSerializableExtra("houseLayout");
        if (savedInstanceState != null) {
            mHouseType = (HouseLayout) savedInstanceState.getSerializable("houseLayout");
        }

        // A new fragment is built and swapped into android.R.id.content on every onCreate,
        // including recreation, so the list always reloads from its first page.
        Fragment fragment = new AllSpeakFragment();
        Bundle data = new Bundle();
        data.putSerializable("houseLayout", mHouseType);
        fragment.setArguments(data);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is written only when a layout exists; on restore a missing key gives null, the
        // same value that was held.
        if (mHouseType != null) {
            outState.putSerializable("houseLayout", mHouseType);
        }

    }

    /**
     * Supplies the house-layout request parameters, URL and result parsing to the paging base
     * class and maps refresh gestures onto its curId, hasMore and getNextPage members.
     */
    public static class AllSpeakFragment extends BaseRefreshFragment<THUserComment> {
        private TitleBar titleBar;
        private HouseLayout houseLayout;
        private PullToRefreshListView listView;
        private AllAdapter adapter;
        private boolean pullup;
        private boolean pulldown;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // getArguments() must hold "houseLayout". generateRequest reads its id without a null
            // check, on the first page's worker thread, which super.onCreate starts.
            houseLayout = (HouseLayout) getArguments().getSerializable("houseLayout");
            super.onCreate(savedInstanceState);

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.housetype_allspeak, container, false);
            initView(view);
            return view;
        }

        /**
         * Builds the title bar with a back button that finishes the host activity, then wires the
         * list, its adapter and both refresh directions.
         */
        private void initView(final View view) {
            titleBar = (TitleBar) view.findViewById(R.id.ham_title);
            titleBar.setTitle("专家说");
            ImageView imageView = new ImageView(getActivity());
            imageView.setImageResource(R.drawable.title_back_selector);
            imageView.setClickable(true);
            titleBar.setLeftView(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });

            listView = (PullToRefreshListView) view.findViewById(R.id.ham_list);
            // BOTH enables pull-down and pull-up; the mode current during a load later decides
            // whether results replace or append rows.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listView.setOnScrollListener(this);

            // The adapter is a field, so a recreated view reuses the existing one and keeps its
            // rows.
            if (adapter == null) {
                adapter = new AllAdapter(getActivity());
            }

            listView.setAdapter(adapter);

            adapter.setCall(new AllAdapter.EvaluateCall() {

                @Override
                public void zan(int postion, THUserComment comment) {
                    if (comment != null) {
                        // 取消点赞
                        if (comment.isUserPraiseStatus()) {
                            doDelectZan(postion, comment);
                        } else {
                            doZan(postion, comment);
                        }
                    }

                }

                @Override
                public void apply(THUserComment comment) {
                    Intent intent = new Intent(getActivity(), CommentDetailActivity.class);
                    intent.putExtra("comment", comment);
                    startActivity(intent);

                }
            });

            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    pulldown = true;
                    pullDownRefresh();

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    pullup = true;
                    pullUpRefresh();

                }

            });

        }

        /**
         * Applies one page of comments by the list's current mode: PULL_FROM_END appends,
         * PULL_FROM_START replaces all rows, and any other mode leaves the adapter unchanged.
         */
        private void updateView(List<THUserComment> list) {
            PullToRefreshBase.Mode modele = listView.getCurrentMode();
            if (modele == PullToRefreshBase.Mode.PULL_FROM_END) {
                // This setup repeats the one in initView and only runs if the adapter was never
                // created there.
                if (adapter == null) {
                    adapter = new AllAdapter(getActivity());
                    listView.setAdapter(adapter);
                    adapter.setCall(new AllAdapter.EvaluateCall() {

                        @Override
                        public void zan(int postion, THUserComment comment) {
                            if (comment != null) {
                                // 取消点赞
                                if (comment.isUserPraiseStatus()) {
                                    doDelectZan(postion, comment);
                                } else {
                                    doZan(postion, comment);
                                }
                            }

                        }

                        @Override
                        public void apply(THUserComment comment) {
                            Intent intent = new Intent(getActivity(), CommentDetailActivity.class);
                            intent.putExtra("comment", comment);
                            startActivity(intent);

                        }
                    });
                }
                adapter.appendData(list);
            } else if (modele == PullToRefreshBase.Mode.PULL_FROM_START) {
                if (adapter == null) {
                    adapter = new AllAdapter(getActivity());
                    listView.setAdapter(adapter);
                    adapter.setCall(new AllAdapter.EvaluateCall() {

                        @Override
                        public void zan(int postion, THUserComment comment) {
                            if (comment != null) {
                                // 取消点赞
                                if (comment.isUserPraiseStatus()) {
                                    doDelectZan(postion, comment);
                                } else {
                                    doZan(postion, comment);
                                }
                            }

                        }

                        @Override
                        public void apply(THUserComment comment) {
                            Intent intent = new Intent(getActivity(), CommentDetailActivity.class);
                            intent.putExtra("comment", comment);
                            startActivity(intent);

                        }
                    });
                }
                adapter.setData(list);
            }

        }

        /**
         * Sends a praise for the comment and, on success, marks the row at position as praised
         * with its count raised by one.
         */
        public void doZan(final int position, final THUserComment comment) {
            new EveAsyncTask(null) {

                @Override
                protected Object doInBackground() throws HttpException {
                    Object respData = null;
                    // Without a login no request is made; the null result makes onPostExecute do
                    // nothing, so the row stays as it was.
                    if (isLogin()) {
                        LPSvc svc = new LPSvc();
                        respData = svc.savePraise(comment.getUserCommentId(), SmallHouseApplication.getUser_2().getUserId());
                    }
                    return respData;
                }

                @Override
                protected void onPreExecute() {

                }

                protected void onPostExecute(Object result) {
                    if (result != null) {
                        SmallHouseJsonBean jsonBean = HandlerJsonBean((SmallHouseJsonBean) result);
                        if (jsonBean != null) {
                            Integer addFlag = jsonBean.dataToObject("addFlag", Integer.class);
                            // Only a flag of exactly 0 counts as success; a missing or non-zero
                            // flag shows an error toast and leaves the row unchanged.
                            if (addFlag == null || !addFlag.equals(0)) {
                                EToast.showError(getActivity());

                            } else {
                                if (adapter != null) {
                                    // The index captured at tap time picks the row to change.
                                    adapter.changeZan(position, true);

                                }
                            }

                        }

                    }

                }
            }.execute();

        }

        /**
         * Mirrors doZan for removing a praise: it reads "deleteFlag" instead of "addFlag" and
         * lowers the count by one on success.
         */
        private void doDelectZan(final int postion, final THUserComment comment) {

            new EveAsyncTask(null) {
                @Override
                protected Object doInBackground() throws HttpException {
                    Object respData = null;
                    // As in doZan, a user who is not logged in gets no request and no change.
                    if (isLogin()) {
                        LPSvc svc = new LPSvc();
                        respData = svc.deletePraise(comment.getUserCommentId(), SmallHouseApplication.getUser_2().getUserId());
                    }
                    return respData;
                }

                @Override
                protected void onPreExecute() {
                }

                protected void onPostExecute(Object result) {
                    if (result != null) {
                        SmallHouseJsonBean jsonBean = HandlerJsonBean((SmallHouseJsonBean) result);
                        if (jsonBean != null) {
                            Integer addFlag = jsonBean.dataToObject("deleteFlag", Integer.class);
                            if (addFlag == null || !addFlag.equals(0)) {
                                EToast.showError(getActivity());
                            } else {
                                if (adapter != null) {
                                    adapter.changeZan(postion, false);

                                }
                            }

                        }

                    }

                }
            }.execute();
        }

        /**
         * Asks for the next page from the current curId, which is left as the last load set it;
         * hasMore is forced true so the base class requests again even after a short page.
         */
        private void pullUpRefresh() {
            if (adapter != null) {
                hasMore = true;
                getNextPage();
            }
        }

        /**
         * Resets the offset to 0 before loading, so the page that comes back is the first one and,
         * in PULL_FROM_START mode, replaces the rows.
         */
        private void pullDownRefresh() {
            curId = 0;
            if (adapter != null) {
                hasMore = true;
                getNextPage();
            }

        }

        @Override
        protected SmallHouseJsonBean doHttpRequest(HashMap<String, Object> postParams, DataLoader<SmallHouseJsonBean> dl, String url)
                throws com.valvalio.mobile.eve.http.HttpException {

            // Posts the parameters from generateRequest as JSON to getUrl's path and parses the
            // reply as a SmallHouseJsonBean.
            return dl.doPostJson(url, postParams, "", SmallHouseJsonBean.class);
        }

        @Override
        protected HashMap<String, Object> generateRequest() {
            HashMap<String, Object> postParams = new HashMap<String, Object>();
            postParams.put("entityType", FavoriteTypeConstants.HOUSE_LAYOUT.code);
            postParams.put("entityId", houseLayout.getHouseLayoutId());
            // Both keys are sent with explicit null values rather than left out of the map.
            postParams.put("replyUserCommentId", null);
            postParams.put("userPraiseUserId", null);
            postParams.put("beginNum", curId);
            postParams.put("size", pageSize);
            return postParams;
        }

        @Override
        protected String getUrl() {
            return "/tinyhouse/comments";
        }

        @Override
        protected List<THUserComment> handleResult(Object result) {
            List<THUserComment> list = null;
            if (result != null) {
                SmallHouseJsonBean jsonBean = HandlerJsonBean((SmallHouseJsonBean) result);
                if (jsonBean != null) {
                    list = jsonBean.dataToObjectList("commentList", THUserComment.class);
                    // Only a non-empty page touches the view, so an empty or missing list leaves
                    // the rows as they were, including on a pull-down.
                    if (list != null && list.size() > 0) {
                        updateView(list);
                    }
                }

            }
            return list;
        }

        @Override
        protected void onLoadFinish() {
            super.onLoadFinish();
            if (listView != null) {
                PullToRefreshBase.Mode mode = listView.getCurrentMode();
                if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
                    listView.onRefreshComplete();
                    pullup = false;
                }
                if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
                    listView.onRefreshComplete();
                    pulldown = false;
                }
            }
        }

    }

    /**
     * Renders each comment as a row with avatar, badge, text, date, praise count and image grid,
     * and forwards praise and reply taps to the EvaluateCall set on it.
     */
    public static class AllAdapter extends BaseListAdapter<THUserComment> {
        /**
         * Caches a row's views in the row's tag so a recycled row skips the findViewById lookups.
         */
        class ViewHolder {
            public ImageView heci_header_img;
            public TextView heci_name;
            public TextView heci_content;
            public TextView heci_time;
            public TextView heci_zan_text;
            public ImageView heci_apply_img;
            public ScrollGridView img_grid;
            public ImageView daren;
        }

        /**
         * Updates the stored comment in place and redraws: a count of 5 becomes 6 when isZan is
         * true and 4 when it is false.
         */
        public void changeZan(int position, boolean isZan) {
            THUserComment comment = list.get(position);
            int count = comment.getUserPraiseCount();
            comment.setUserPraiseStatus(isZan);
            if (isZan) {
                comment.setUserPraiseCount(count + 1);

            } else {
                comment.setUserPraiseCount(count - 1);
            }

            this.notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only a new row is inflated and given a holder; a recycled row takes its holder back
            // from its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.housetype_evaluate_comment_items, parent, false);
                holder = new ViewHolder();
                holder.heci_header_img = (ImageView) convertView.findViewById(R.id.heci_header_img);
                holder.heci_name = (TextView) convertView.findViewById(R.id.heci_name);
                holder.heci_content = (TextView) convertView.findViewById(R.id.heci_content);
                holder.heci_time = (TextView) convertView.findViewById(R.id.heci_time);
                holder.heci_zan_text = (TextView) convertView.findViewById(R.id.heci_zan_text);
                holder.heci_apply_img = (ImageView) convertView.findViewById(R.id.heci_apply_img);
                holder.img_grid = (ScrollGridView) convertView.findViewById(R.id.img_grid);
                holder.daren = (ImageView) convertView.findViewById(R.id.djs_daren);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final THUserComment comment = getItem(position);

            // Without a URL the image view shows the default image.
            if (comment.getUser() != null && !TextUtils.isEmpty(comment.getUser().getAvatarUrl())) {
                ImageLoaderImpl.getInstance().displayImage(comment.getUser().getAvatarUrl(), holder.heci_header_img, R.drawable.mine_ic_notice_man,
                        R.drawable.mine_ic_notice_man, R.drawable.mine_ic_notice_man);
            } else {
                holder.heci_header_img.setImageResource(R.drawable.mine_ic_notice_man);
            }

            // The badge shows only above level 10: level 11 shows it, level 10 hides it.
            if (comment.getLevel() > 10) {
                holder.daren.setVisibility(View.VISIBLE);
            } else {
                holder.daren.setVisibility(View.GONE);

            }

            holder.heci_name.setText(comment.getNickName());
            holder.heci_content.setText(comment.getUserCommentContent());
            holder.heci_time.setText(DateUtil.getStringByFormat(comment.getUserCommentTime(), DateUtil.dateFormatYMD));
            // The praise count is written as plain text; the icon beside it is set further down by
            // praise status.
            holder.heci_zan_text.setText(String.valueOf(comment.getUserPraiseCount()));

            // Images are shown when the field is not empty. An empty field hides the grid.
            if (!TextUtils.isEmpty(comment.getUserCommentImgUrls())) {
                    // The pattern is escaped because split takes a regular expression, in which a
                    // bare bar means alternation; "a.jpg|b.jpg" gives two URLs.
                    String[] a = comment.getUserCommentImgUrls().split("\\|");
                    List<String> list = Arrays.asList(a);
                    // The grid is shown and given a fresh adapter only when the split yields at
                    // least one piece.
                    if (list != null && list.size() > 0) {
                        holder.img_grid.setVisibility(View.VISIBLE);
                        PublishURLImageAdapter mImgAdapter = new PublishURLImageAdapter(context, list);
                        holder.img_grid.setAdapter(mImgAdapter);

                    }

                    ArrayList<PIC> urllist = new ArrayList<PIC>();
                    for (Object str : list) {
                        // Each PIC gets the same URL in both of its fields.
                        urllist.add(new PIC(str.toString(), str.toString()));
                    }
                    // A copy held in a final local lets the click listener reach this row's list.
                    final ArrayList<PIC> tmpUrl = new ArrayList<PIC>(urllist);

                    // The whole list, the nickname and the tapped index go to BigImageActivity.
                    holder.img_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                            Intent intent = new Intent(context, BigImageActivity.class);
                            intent.putExtra("title", comment.getNickName());
                            intent.putExtra("urllist", tmpUrl);
                            intent.putExtra("i", arg2);
                            context.startActivity(intent);

                        }
                    });

            } else {
                holder.img_grid.setVisibility(View.GONE);
            }
            // The praise icon is drawn to the right of the count and switches with the comment's
            // praise status.
            if (comment.isUserPraiseStatus()) {
                holder.heci_zan_text.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        context.getResources().getDrawable(R.drawable.ic_housetype_zan_c), null);
            } else {
                holder.heci_zan_text.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        context.getResources().getDrawable(R.drawable.ic_huosetype_zambia), null);

            }

            // Listeners are bound again on every call so a recycled row reports its current
            // position and comment.
            holder.heci_zan_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row's position with the comment; the fragment hands that position
                    // back to changeZan when the server answers.
                    call.zan(position, comment);

                }
            });

            holder.heci_apply_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reply taps are dropped when no callback has been set.
                    if (call != null) {
                        call.apply(comment);
                    }

                }
            });
            return convertView;
        }

        /**
         * Set by the fragment through setCall; rows use it for both praise and reply taps.
         */
        private EvaluateCall call;
        /**
         * Kept for inflating image adapters, loading drawables and starting activities from row
         * clicks.
         */
        private Context context;

        public AllAdapter(Context context) {
            super(context);
            this.context = context;
        }

        public EvaluateCall getCall() {
            return call;
        }

        public void setCall(EvaluateCall call) {
            this.call = call;
        }

        /**
         * Carries row taps out of the adapter: zan receives the row position and comment, apply
         * only the comment.
         */
        public interface EvaluateCall {
            void zan(int postion, THUserComment comment);

            void apply(THUserComment comment);
        }
    }

}
