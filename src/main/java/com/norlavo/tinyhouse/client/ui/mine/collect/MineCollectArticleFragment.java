/*
 * Shows the signed-in user's favourited articles in a pull-to-refresh list that loads page by page
 * from the favorites endpoint. onResume and collect events call doLoadData, which resets the
 * inherited paging state (curId, hasMore, isClearLoad) and calls getNextPage. The request is built
 * from generateRequest, getUrl and doHttpRequest, and the reply goes back through handleResult
 * into updateView and checkAdapter. onLoadFinish then stops the refresh indicator. Tapping a row's
 * tag icon deletes that favourite in the background and reloads the list; tapping the row opens
 * HtmlActivity with the article's details.
 */
package com.norlavo.tinyhouse.client.ui.mine.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.rservice.DataLoader;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.base.BaseRefreshFragment;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.eventbus.ArticleCollectEvent;
import com.norlavo.tinyhouse.client.ui.HtmlActivity;
import com.norlavo.tinyhouse.client.ui.mine.collect.svc.MineCollectSvcImpl;
import com.norlavo.tinyhouse.platform.constant.favorite.FavoriteTypeConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.THUserFavorite;

import java.util.HashMap;
import java.util.List;

/**
 * Receives ArticleCollectEvent callbacks through onEventMainThread, so collecting an article
 * elsewhere reloads this list.
 */
public class MineCollectArticleFragment extends BaseRefreshFragment<THUserFavorite> implements ArticleCollectEvent.ArticleCollectEventImpl {

    private MineCollectArticleAdapter adapter;
    private LinearLayout emptyListLayout;

    private PullToRefreshListView listView;
    /**
     * Container of the empty-state image and text; it becomes the list's empty view while a user
     * is signed in.
     */
    private LinearLayout mcn_rel;
    private ImageView mcn_img;
    private TextView mcn_text;

    /**
     * Set when a pull gesture starts; onLoadFinish clears each flag when the refresh for its mode
     * completes.
     */
    private boolean pullup;
    private boolean pulldown;

    public static MineCollectArticleFragment newInstance() {
        final MineCollectArticleFragment fragment = new MineCollectArticleFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View dialogView = inflater.inflate(
                R.layout.mine_collect_dynamic_fragment, container, false);
        initView(dialogView);
        return dialogView;
    }

    private void initView(View view) {
        mcn_rel = (LinearLayout) view.findViewById(R.id.mcn_rel);
        mcn_img = (ImageView) view.findViewById(R.id.mcn_img);
        mcn_text = (TextView) view.findViewById(R.id.mcn_text);
        listView = (PullToRefreshListView) view.findViewById(R.id.mcdf_list);
        // Hides the dividers drawn around header and footer views, such as the pull indicators.
        listView.getRefreshableView().setHeaderDividersEnabled(false);
        listView.getRefreshableView().setFooterDividersEnabled(false);
        // BOTH allows pull-down to reload from the start and pull-up to fetch the next page;
        // updateView relies on the current mode to choose between appending and replacing.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The fragment itself receives scroll callbacks; the listener type comes from its base
        // class.
        listView.setOnScrollListener(this);
        adapter = new MineCollectArticleAdapter(getActivity());

        listView.setAdapter(adapter);
        // The adapter passes the tapped row's data index to this callback, and the callback
        // cancels that favourite.
        adapter.setCollectTag(new MineCollectArticleAdapter.CollectTag() {
            @Override
            public void call(int position) {
                if (adapter != null && adapter.getData().get(position) != null) {
                    doFavoriteCancel(adapter.getData().get(position));
                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pulldown=true;
                pullDownRefresh();
            }

            @Override
            public void onPullUpToRefresh( PullToRefreshBase<ListView> refreshView) {
                pullup=true;
                pullUpRefresh();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition resolves through the list's own adapter, so any header rows
                // the pull-to-refresh list adds do not shift the index.
                THUserFavorite aa= (THUserFavorite) parent.getItemAtPosition(position);
                Intent _intent=new Intent(getActivity(),HtmlActivity.class);
                // Rows without an expert comment article are ignored, and no activity starts for
                // them.
                if(aa.getExpertCommentArticle()!=null) {
                    if (aa.getExpertCommentArticle().getCommentSubject() != null)
                        _intent.putExtra("title", aa.getExpertCommentArticle().getCommentSubject().getSubjectName());
                    if (!TextUtils.isEmpty(aa.getExpertCommentArticle().getArticleUrl())) {
                        String _url = aa.getExpertCommentArticle().getArticleUrl();
                        // A relative article path gets the resource base prefixed, while any value
                        // starting with "http" (https included) passes through unchanged. "url" is
                        // only set when the path is non-empty.
                        if (_url != null && !_url.startsWith("http"))
                            _url = "http://www.house-app.example/resource" + _url;
                        _intent.putExtra("url", _url);
                    }
                    _intent.putExtra("id", aa.getExpertCommentArticle().getArticleId());
                    _intent.putExtra("articleName", aa.getExpertCommentArticle().getArticleName());
                    _intent.putExtra("articleBrief", aa.getExpertCommentArticle().getArticleBrief());
                    String _imageUrl = aa.getExpertCommentArticle().getArticleCoverImg();
                    // A null cover image is passed on as a null extra, because only non-null
                    // values that lack "http" get the prefix.
                    if (_imageUrl != null && !_imageUrl.startsWith("http"))
                        _imageUrl = "http://www.house-app.example/resource" + _imageUrl;
                    _intent.putExtra("coverImageUrl", _imageUrl);
                    startActivity(_intent);
                }
            }
        });

        emptyListLayout = (LinearLayout) view.findViewById(R.id.empty_list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null user means nobody is signed in. The rows are dropped without a request, and the
        // generic empty layout is shown instead of the collect empty state.
        if (SmallHouseApplication.user == null) {
            adapter.clear();
            // The lookup only searches inside the list's own view tree, so it finds mcn_rel only
            // when an earlier setEmptyView placed it there. Hiding it keeps the two empty views
            // from showing together.
            if(listView.findViewById(R.id.mcn_rel)!=null){
               listView.findViewById(R.id.mcn_rel).setVisibility(View.GONE);
            }
            listView.setEmptyView(emptyListLayout);
        } else {
            if(listView.findViewById(R.id.empty_list)!=null){
                listView.findViewById(R.id.empty_list).setVisibility(View.GONE);
            }
            listView.setEmptyView(mcn_rel);
            // A signed-in resume always reloads from the first page, so favourites changed
            // elsewhere show up on return.
            doLoadData();
        }
    }

    /**
     * Keeps the current rows and fetches the next page. curId is left as it is, so the request
     * starts from its current value.
     */
    private void pullUpRefresh(){
        if (adapter != null) {
            hasMore = true;
            getNextPage();
        }
    }
    /**
     * Resets curId so the request asks for the first page but keeps the current rows; updateView
     * replaces them because the mode is PULL_FROM_START.
     */
    private void pullDownRefresh(){
        curId = 0;
        if (adapter != null) {
            hasMore = true;
            getNextPage();
        }
    }
    /**
     * Covers a null adapter, null data or zero rows. It only sets the empty-state image and text
     * on mcn_rel, and the list shows that view when it has no rows.
     */
    public void checkAdapter(){
        if (adapter ==null || adapter.getData()==null || (adapter.getData()!=null && adapter.getData().size()==0)) {
            mcn_img.setImageResource(R.drawable.mine_ic_collect_null);
            mcn_text.setText("暂无文章");
        }
    }

    /**
     * Chooses how a loaded page reaches the adapter from the list's current mode. For example, a
     * pull-up that returns 10 rows onto 20 shown gives 30. A pull-down replaces all rows with the
     * new page. A plain load from doLoadData replaces rows only when isClearLoad is set and the
     * page is non-empty. doLoadData has already cleared the adapter, so an empty reply leaves the
     * list empty.
     */
    private void updateView(List<THUserFavorite> datas) {
        PullToRefreshBase.Mode currentMode = listView.getCurrentMode();
        if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
            // The adapter is rebuilt with the same cancel callback if it is missing, so the append
            // still has a target.
            if (adapter == null) {
                adapter = new MineCollectArticleAdapter(getActivity());
                listView.setAdapter(adapter);
                adapter.setCollectTag(new MineCollectArticleAdapter.CollectTag() {
                    @Override
                    public void call(int position) {
                        if (adapter != null && adapter.getData().get(position) != null) {
                            doFavoriteCancel(adapter.getData().get(position));
                        }
                    }
                });
            }
            adapter.appendData(datas);
        } else if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
            if (adapter == null) {
                adapter = new MineCollectArticleAdapter(getActivity());
                listView.setAdapter(adapter);
                adapter.setCollectTag(new MineCollectArticleAdapter.CollectTag() {
                    @Override
                    public void call(int position) {
                        if (adapter != null && adapter.getData().get(position) != null) {
                            doFavoriteCancel(adapter.getData().get(position));
                        }
                    }
                });
            }
            adapter.setData(datas);
        } else {
            if (isClearLoad) {
                if (datas != null && datas.size() > 0) {
                    if (adapter == null) {
                        adapter = new MineCollectArticleAdapter(getActivity());
                        listView.setAdapter(adapter);
                        adapter.setCollectTag(new MineCollectArticleAdapter.CollectTag() {
                            @Override
                            public void call(int position) {
                                if (adapter != null && adapter.getData().get(position) != null) {
                                    doFavoriteCancel(adapter.getData().get(position));
                                }
                            }
                        });
                    }
                    adapter.setData(datas);
                }
            }
        }
        checkAdapter();
    }

    private void doFavoriteCancel(final THUserFavorite entity) {
        // Runs the delete off the UI thread, with a progress dialog shown from start to finish.
        new EveAsyncTask(null) {

            @Override
            protected Object doInBackground() throws HttpException {
                // Sends the favourite's id, its entity type and its entity id so the server can
                // remove this one entry.
                return new MineCollectSvcImpl().delectFavorites(entity.getFavoriteId(), entity.getFavoriteEntityType(), entity.getFavoriteEntityId());
            }

            @Override
            protected void onPreExecute() {
                startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object result) {
                stopProgressDialog();
                // Reloads from the first page only when a reply arrives and HandlerJsonBean
                // returns a bean. A null result or a null bean leaves the list unchanged.
                if (result != null) {
                    SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) result);
                    if (bean != null) {
                        doLoadData();
                    }
                }
            }
        }.execute();
    }

    /**
     * Does nothing while the adapter is null. curId and isClearLoad must be set before getNextPage
     * so the request sends startNum 0 and updateView takes the clear-load branch.
     */
    private void doLoadData() {
        curId = 0;
        if (adapter != null) {
            adapter.clear();
            hasMore = true;
            isClearLoad = true;
            getNextPage();
        }
    }

    @Override
    protected SmallHouseJsonBean doHttpRequest(HashMap<String, Object> params, DataLoader<SmallHouseJsonBean> loader, String url) throws HttpException {
        // Sends a GET with the query parameters and parses the reply into a SmallHouseJsonBean.
        return loader.get(url, params, "", SmallHouseJsonBean.class);
    }

    /**
     * Ends the refresh animation for whichever load just finished. It clears isClearLoad here so
     * that a later load with no pull mode is not taken as a full reload.
     */
    @Override
    protected void onLoadFinish() {
        super.onLoadFinish();
        if (listView != null) {
            PullToRefreshBase.Mode currentMode = listView.getCurrentMode();
            if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                listView.onRefreshComplete();
                pullup = false;
            }
            if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
                listView.onRefreshComplete();
                pulldown=false;
            }
            if (isClearLoad) {
                listView.onRefreshComplete();
                isClearLoad = false;
            }
        }
    }


    @Override
    protected HashMap<String, Object> generateRequest() {
        HashMap<String, Object> params = new HashMap<>();
        // Limits the query to favourites of the article type.
        params.put("favoriteEntityType", String.valueOf(FavoriteTypeConstants.ARTICLE.code));
        // startNum carries curId, which is 0 after doLoadData or pullDownRefresh; pullUpRefresh
        // keeps it so the request starts from its current value.
        params.put("startNum", String.valueOf(curId));
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }

    @Override
    protected String getUrl() {
        return "/tinyhouse/favorites";
    }

    @Override
    protected List<THUserFavorite> handleResult(Object result) {
        // Returns null when signed out, when there is no result, or when HandlerJsonBean rejects
        // the reply. In those cases updateView is skipped and the rows stay as they are.
        List<THUserFavorite> datas = null;
        if (SmallHouseApplication.user != null && result != null) {
            SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) result);
            if (bean != null) {
                List<THUserFavorite> _datas= bean.dataToObjectList(THUserFavorite.class);
                datas=_datas;
                // The view is updated here, before the list is returned to the base class's paging
                // logic.
                updateView(datas);
            }
        }
        return datas;
    }

    @Override
    public void onEventMainThread(ArticleCollectEvent event) {
        // Only events with isCollect set trigger a reload; other events leave the list unchanged.
        if(event!=null&&event.isCollect()){
            doLoadData();
        }
    }

    /**
     * Builds one row per favourite from the subject name and the article name, and sends taps on
     * the row's tag icon to the CollectTag callback.
     */
    private static class MineCollectArticleAdapter extends BaseListAdapter<THUserFavorite> {

        private LayoutInflater inflater;

        public MineCollectArticleAdapter(Context context) {
            super(context);
            inflater = LayoutInflater.from(context);
        }

        public MineCollectArticleAdapter(Context context, List<THUserFavorite> data) {
            super(context, data);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // Recycled rows reuse the holder stored in their tag, so the subviews are looked up
            // only once per inflated row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mine_collect_article_items,
                        null);
                holder = new ViewHolder();
                holder.mcai_name = (TextView) convertView
                        .findViewById(R.id.mcai_name);
                holder.mcai_content = (TextView) convertView
                        .findViewById(R.id.mcai_content);
                holder.mcai_tag = (ImageView) convertView
                        .findViewById(R.id.mcai_tag);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            THUserFavorite _favorite = getItem(position);
            // Fields are blanked whenever data is missing, so a recycled row never keeps text from
            // the item it showed before.
            if(_favorite.getExpertCommentArticle()!=null){
                if(_favorite.getExpertCommentArticle().getCommentSubject()!=null)
                    holder.mcai_name.setText(_favorite.getExpertCommentArticle().getCommentSubject().getSubjectName());
                else
                    holder.mcai_name.setText("");
                holder.mcai_content.setText(_favorite.getExpertCommentArticle().getArticleName());
            } else {
                holder.mcai_name.setText("");
                holder.mcai_content.setText("");
            }
            // The listener is set again on every bind, so a recycled row reports its current
            // position and not the one it was first built for.
            holder.mcai_tag.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (collectTag != null) {
                        collectTag.call(position);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView mcai_name, mcai_content;
            public ImageView mcai_tag;
        }

        /**
         * Callback invoked with the data index of the row whose tag icon was clicked.
         */
        public interface CollectTag {
            public void call(int position);
        }

        private CollectTag collectTag;

        public CollectTag getCollectTag() {
            return collectTag;
        }

        public void setCollectTag(CollectTag collectTag) {
            this.collectTag = collectTag;
        }

    }
}
