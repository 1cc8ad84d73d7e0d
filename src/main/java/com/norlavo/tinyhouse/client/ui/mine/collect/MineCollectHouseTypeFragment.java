/*
 * Shows the signed-in user's favorited house layouts as a pull-to-refresh list, where each row is
 * one estate holding a grid of its layouts, and lets the user remove a favorite or open a layout.
 * generateRequest, getUrl and doHttpRequest describe the GET for one page starting at offset
 * curId. handleResult parses each reply and passes it to updateView, which appends or replaces
 * rows depending on the pull direction or the isClearLoad flag. doLoadData starts a fresh load
 * from offset 0; it is called from onResume, after a successful delete, and on a HouseLayoutCEvent
 * that reports a collect. A remove tap travels from the grid adapter's CollectTag through the row
 * adapter's CollectCall to doFavoriteCancel.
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
import com.norlavo.tinyhouse.client.eventbus.HouseLayoutCEvent;
import com.norlavo.tinyhouse.client.ui.mine.collect.svc.MineCollectSvcImpl;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeActivity2;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.platform.constant.favorite.FavoriteTypeConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.THUserFavorite;
import com.norlavo.tinyhouse.platform.domain.vo.HouseLayoutFavoriteGroupViewObj;
import com.norlavo.tinyhouse.widget.ScrollGridView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class MineCollectHouseTypeFragment extends
        BaseRefreshFragment<HouseLayoutFavoriteGroupViewObj> implements HouseLayoutCEvent.HouseLayoutCEventImpl{

    /**
     * Empty view used while a user is signed in; checkAdapter fills its image and text when there
     * are no rows.
     */
    private LinearLayout mcn_rel;

    private ImageView mcn_img;

    private TextView mcn_text;

    private PullToRefreshListView listView;

    private MineCollectHouseTypeAdapter adapter;

    private boolean pulldown;

    private boolean pullup;

    /**
     * Empty view used instead of mcn_rel when no user is signed in; onResume swaps between the
     * two.
     */
    private LinearLayout emptyListLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; while registered, onEventMainThread receives
        // HouseLayoutCEvent posts.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public static MineCollectHouseTypeFragment newInstance() {
        MineCollectHouseTypeFragment fragment = new MineCollectHouseTypeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_collect_dynamic_fragment,
                container, false);
        initView(view);
        return view;
    }

    /**
     * Wires the list view once per view creation: pull modes, dividers, adapter, remove callback
     * and refresh listener. onResume later decides which empty view applies.
     */
    private void initView(View view) {
        mcn_rel = (LinearLayout) view.findViewById(R.id.mcn_rel);
        mcn_img = (ImageView) view.findViewById(R.id.mcn_img);
        mcn_text = (TextView) view.findViewById(R.id.mcn_text);
        listView = (PullToRefreshListView) view.findViewById(R.id.mcdf_list);
        // BOTH allows pull-down to reload from offset 0 and pull-up to fetch the next page;
        // updateView later reads which direction triggered the load through getCurrentMode.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().setHeaderDividersEnabled(false);
        listView.getRefreshableView().setFooterDividersEnabled(false);
        // Passing the fragment works because the base refresh fragment acts as the scroll
        // listener.
        listView.setOnScrollListener(this);
        adapter = new MineCollectHouseTypeAdapter(getActivity());

        listView.setAdapter(adapter);
        // Remove taps bubble up from the grid cells to here; a null favorite is ignored, otherwise
        // the server delete starts.
        adapter.setCall(new MineCollectHouseTypeAdapter.CollectCall() {

            @Override
            public void call(THUserFavorite info) {
                if(info != null) {
                    doFavoriteCancel(info);
                }
            }
        });
        // Each direction sets its flag and starts a load; onLoadFinish ends the refresh animation
        // for the matching direction and clears that flag.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                pulldown = true;
                pullDownRefresh();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                pullup = true;
                pullUpRefresh();
            }

        });
        emptyListLayout = (LinearLayout)view.findViewById(R.id.empty_list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no signed-in user nothing is requested: the rows are cleared, mcn_rel is hidden if
        // it sits inside the list view, and the logged-out empty view takes its place.
        if (SmallHouseApplication.user == null) {
            adapter.clear();
            if(listView.findViewById(R.id.mcn_rel) != null) {
                listView.findViewById(R.id.mcn_rel).setVisibility(View.GONE);
            }
            listView.setEmptyView(emptyListLayout);
        } else {
            if(listView.findViewById(R.id.empty_list) != null) {
                listView.findViewById(R.id.empty_list).setVisibility(View.GONE);
            }
            listView.setEmptyView(mcn_rel);
            doLoadData();
        }
    }

    private void pullUpRefresh() {
        if (adapter != null) {
            // Keeps the rows and curId, so the request continues from the current offset.
            adapter.notifyDataSetChanged();
            hasMore = true;
            getNextPage();
        }
    }

    /**
     * Resetting curId to 0 asks for the first page again; because the current mode is then
     * PULL_FROM_START, updateView replaces the rows instead of appending.
     */
    private void pullDownRefresh() {
        curId = 0;
        if (adapter != null) {
            hasMore = true;
            getNextPage();
        }
    }

    /**
     * Runs after every updateView; null and empty data both count as empty and set the empty-state
     * image and the no-layouts text in mcn_rel.
     */
    public void checkAdapter() {
        if (adapter != null && (adapter.getData() == null || (adapter.getData() != null && adapter.getData().size() == 0))) {
            mcn_img.setImageResource(R.drawable.mine_ic_collect_null);
            mcn_text.setText("暂无户型");
        }
    }

    private void updateView(List<HouseLayoutFavoriteGroupViewObj> list) {
        PullToRefreshBase.Mode mode = listView.getCurrentMode();
        // Pull-up pages are appended after the rows already shown; for example, ten rows on screen
        // plus a page of ten gives twenty. A missing adapter is rebuilt and reattached, and the
        // remove callback is set again so cells still reach doFavoriteCancel.
        if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
            if (adapter == null) {
                adapter = new MineCollectHouseTypeAdapter(getActivity());
                listView.setAdapter(adapter);
            }
            adapter.appendData(list);
            adapter.setCall(new MineCollectHouseTypeAdapter.CollectCall() {

                @Override
                public void call(THUserFavorite info) {
                    if(info != null) {
                        doFavoriteCancel(info);
                    }

                }
            });
        } else if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
            if (adapter == null) {
                adapter = new MineCollectHouseTypeAdapter(getActivity());
                listView.setAdapter(adapter);
            }
            // Pull-down pages replace all rows, since that request restarted at offset 0.
            adapter.setData(list);
            adapter.setCall(new MineCollectHouseTypeAdapter.CollectCall() {

                @Override
                public void call(THUserFavorite info) {
                    if(info != null) {
                        doFavoriteCancel(info);
                    }

                }
            });
        } else if (isClearLoad) {
            // Reached only when the current mode is neither pull direction and doLoadData set
            // isClearLoad. A null or empty page clears the list, so the empty view and the
            // checkAdapter message appear.
            if (list != null && list.size() > 0) {
                if (adapter == null) {
                    adapter = new MineCollectHouseTypeAdapter(getActivity());
                    listView.setAdapter(adapter);
                }
                adapter.setData(list);
                adapter.setCall(new MineCollectHouseTypeAdapter.CollectCall() {

                    @Override
                    public void call(THUserFavorite info) {
                        if(info != null) {
                            doFavoriteCancel(info);
                        }

                    }
                });
            } else {
                if (adapter != null) {
                    adapter.clear();
                }
            }
        }
        checkAdapter();
    }

    /**
     * Deletes one favorite on a background task, sending its favorite id, entity type and entity
     * id, with a progress dialog shown for the duration. Any non-null reply that HandlerJsonBean
     * accepts triggers doLoadData, so the list is refetched from offset 0 instead of dropping the
     * row locally. A null or rejected reply leaves the list unchanged.
     */
    private void doFavoriteCancel(final THUserFavorite favorite) {
        new EveAsyncTask(null) {
            @Override
            protected Object doInBackground() throws HttpException {
                return new MineCollectSvcImpl().delectFavorites(
                        favorite.getFavoriteId(),
                        favorite.getFavoriteEntityType(),
                        favorite.getFavoriteEntityId());
            }

            @Override
            protected void onPreExecute() {
                startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object result) {
                stopProgressDialog();
                if (result != null) {
                    SmallHouseJsonBean jsonBean = HandlerJsonBean((SmallHouseJsonBean)result);
                    if(jsonBean != null) {
                        doLoadData();
                    }
                }
            }

        }.execute();
    }

    /**
     * Starts a fresh load: offset 0, rows cleared at once, and isClearLoad set so that updateView
     * can replace rows when no pull is in progress and onLoadFinish closes the refresh. Without an
     * adapter nothing is requested.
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
    protected SmallHouseJsonBean doHttpRequest(
            HashMap<String, Object> fastMap,
            DataLoader<SmallHouseJsonBean> dataLoader, String url)
            throws HttpException {
        // Replies are deserialised into SmallHouseJsonBean, which handleResult casts back.
        return dataLoader.get(url, fastMap, "", SmallHouseJsonBean.class);
    }

    @Override
    protected HashMap<String, Object> generateRequest() {
        // All values are sent as strings; on the first page beginNum is "0", and on a pull-up it
        // is the offset curId currently holds.
        HashMap<String, Object> fastMap = new HashMap<String, Object>();
        fastMap.put("favoriteEntityType", String.valueOf(FavoriteTypeConstants.HOUSE_LAYOUT.code));
        fastMap.put("beginNum", String.valueOf(curId));
        fastMap.put("size", String.valueOf(pageSize));
        return fastMap;
    }

    @Override
    protected String getUrl() {
        return "/tinyhouse/favorites/houseLayouts";
    }

    @Override
    protected List<HouseLayoutFavoriteGroupViewObj> handleResult(Object result) {
        // A reply that arrives after sign-out, or one HandlerJsonBean rejects, yields null. Parsed
        // groups are rendered through updateView before the list is returned.
        if (SmallHouseApplication.user != null && result != null) {
            SmallHouseJsonBean jsonBean = HandlerJsonBean((SmallHouseJsonBean)result);
            if(jsonBean != null) {
                List<HouseLayoutFavoriteGroupViewObj> dateList = jsonBean.dataToObjectList(HouseLayoutFavoriteGroupViewObj.class);
                updateView(dateList);
                return dateList;
            }
        }
        return null;
    }

    @Override
    protected void onLoadFinish() {
        super.onLoadFinish();
        if(listView != null) {
        // Closes the refresh indicator for whichever path started the load. isClearLoad is reset
        // here, so it affects only the one load that doLoadData started.
        PullToRefreshBase.Mode mode = listView.getCurrentMode();
        if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
            listView.onRefreshComplete();
            pullup = false;
        }
        if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
            listView.onRefreshComplete();
            pulldown = false;
        }
        if (isClearLoad) {
            listView.onRefreshComplete();
            isClearLoad = false;
        }
        }
    }

    /**
     * Binds the favorites of one estate into grid cells showing the layout name, area and cover
     * thumbnail; tapping a cell's tag image passes that favorite to collectTag.
     */
    private static class MineCollectHouseGridAdapter extends
            BaseListAdapter<THUserFavorite> {
        public MineCollectHouseGridAdapter(Context context) {
            super(context);
        }

        public MineCollectHouseGridAdapter(Context context,
                List<THUserFavorite> data) {
            super(context, data);
        }

        class ViewHolder {
            public ImageView mchgi_building_img;

            public TextView mchgi_building_name;

            public ImageView mchgi_building_tag;

            public TextView mchgi_building_area;
        }

        private CollectTag collectTag;

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.mine_collect_housetype_grid_items, null);
                viewHolder = new ViewHolder();
                viewHolder.mchgi_building_img = (ImageView) convertView
                        .findViewById(R.id.mchgi_building_img);
                viewHolder.mchgi_building_name = (TextView) convertView
                        .findViewById(R.id.mchgi_building_name);
                viewHolder.mchgi_building_tag = (ImageView) convertView
                        .findViewById(R.id.mchgi_building_tag);
                viewHolder.mchgi_building_area = (TextView) convertView
                        .findViewById(R.id.mchgi_building_area);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final THUserFavorite info = getItem(position);
            viewHolder.mchgi_building_name.setText(info.getHouseLayout()
                    .getHouseLayoutName());
            if(info.getHouseLayout().getBuildingArea() != null) viewHolder.mchgi_building_area.setText(info.getHouseLayout()
                    .getBuildingArea()+"");
            // The thumbnail address is derived from the cover image name, and zf_list_img is
            // passed for the loader's three fallback images. No load starts when the cover is
            // empty.
            if (info != null
                    && !TextUtils.isEmpty(info.getHouseLayout()
                            .getHouseLayoutCoverImg())) {
                ImageLoaderImpl
                        .getInstance()
                        .displayImage(
                                PictureUtil
                                        .getHOUSE_LAYOUT_FAVORITE_THUMBNAIL(info
                                                .getHouseLayout()
                                                .getHouseLayoutCoverImg()),
                                viewHolder.mchgi_building_img,
                                R.drawable.zf_list_img,
                                R.drawable.zf_list_img,
                                R.drawable.zf_list_img);
            }
            // A new listener on each bind captures this position's favorite, so a recycled cell
            // reports the favorite it currently shows.
            viewHolder.mchgi_building_tag
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (collectTag != null)
                                collectTag.call(info);
                        }
                    });
            return convertView;
        }

        public CollectTag getCollectTag() {
            return collectTag;
        }

        public void setCollectTag(CollectTag collectTag) {
            this.collectTag = collectTag;
        }

        public interface CollectTag {
            public void call(THUserFavorite info);
        }
    }

    /**
     * Each row is one estate group: its name and a ScrollGridView filled with a fresh grid adapter
     * built from that group's favorites on every bind.
     */
    public static class MineCollectHouseTypeAdapter extends
            BaseListAdapter<HouseLayoutFavoriteGroupViewObj> {

        private Context context;

        public MineCollectHouseTypeAdapter(Context context) {
            super(context);
            // getView inflates rows with this adapter's own inflater, so both constructors must
            // set it.
            this.inflater = LayoutInflater.from(context);
            this.context = context;
        }

        class ViewHolder {
            public TextView mchi_text;

            public ScrollGridView mchi_grid;
        }

        public MineCollectHouseTypeAdapter(Context context,
                List<HouseLayoutFavoriteGroupViewObj> data) {
            super(context, data);
            this.inflater = LayoutInflater.from(context);
            this.context = context;
        }

        private LayoutInflater inflater;

        private CollectCall call;

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.mine_collect_housetype_items, null);
                viewHolder = new ViewHolder();
                viewHolder.mchi_text = (TextView) convertView
                        .findViewById(R.id.mchi_text);
                viewHolder.mchi_grid = (ScrollGridView) convertView
                        .findViewById(R.id.mchi_grid);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            HouseLayoutFavoriteGroupViewObj obj = getItem(position);
            viewHolder.mchi_text.setText(obj.getEstateName());
            final MineCollectHouseGridAdapter gridAdapter = new MineCollectHouseGridAdapter(
                    context, obj.getFavoriteList());
            viewHolder.mchi_grid.setAdapter(gridAdapter);
            // A layout page opens only when the favorite carries both an estate and a layout; the
            // layout id travels as the houseLayoutId extra.
            viewHolder.mchi_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    THUserFavorite info = (THUserFavorite)parent.getItemAtPosition(position);
                    if (info != null) {
                        if(info.getEstate() !=null && info.getHouseLayout() != null) {
                            Intent intent = new Intent(context,HouseTypeActivity2.class);
                            intent.putExtra("houseLayoutId", info.getHouseLayout().getHouseLayoutId());
                            context.startActivity(intent);
                        }
                   
                }
            }
            });
            // The outer call is read at tap time rather than captured, so a later setCall, as
            // updateView makes after each page, still takes effect.
            gridAdapter.setCollectTag(new MineCollectHouseGridAdapter.CollectTag() {
                @Override
                public void call(THUserFavorite info) {
                    if (MineCollectHouseTypeAdapter.this.call != null) {
                        MineCollectHouseTypeAdapter.this.call.call(info);
                    }
                }
            });

            return convertView;
        }

        public CollectCall getCall() {
            return call;
        }

        public void setCall(CollectCall call) {
            this.call = call;
        }

        public interface CollectCall {
            public void call(THUserFavorite info);
        }
    }

    /**
     * EventBus delivers this on the main thread; only events reporting a collect trigger a reload
     * from offset 0, and all other events are ignored.
     */
    @Override
    public void onEventMainThread(HouseLayoutCEvent houseLayoutCEvent) {
        if (houseLayoutCEvent!= null) {
            if (houseLayoutCEvent.isCollect()) {
                doLoadData();
            }
        }
    }
}
