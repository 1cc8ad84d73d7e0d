/*
 * Shows the signed-in user's favorited estates in a pull-to-refresh grid, pages them from the
 * favorites endpoint, and lets each cell cancel its favorite. Loads start from getNextPage in
 * BaseRefreshFragment, with generateRequest reading curId as the start offset. handleResult
 * converts the reply and passes the list to updateView, which appends, replaces or clears rows
 * depending on the grid's current mode and the isClearLoad flag. doLoadData is the full reload
 * used by onResume, by a successful cancel and by a BuildingCEvent: it sets curId to 0, clears the
 * rows and raises isClearLoad, which onLoadFinish lowers again.
 */
package com.norlavo.tinyhouse.client.ui.mine.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.rservice.DataLoader;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.base.BaseRefreshFragment;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.eventbus.BuildingCEvent;
import com.norlavo.tinyhouse.client.ui.estate.EstateActivity;
import com.norlavo.tinyhouse.client.ui.mine.collect.svc.MineCollectSvcImpl;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.platform.constant.favorite.FavoriteTypeConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.THUserFavorite;

import java.util.HashMap;
import java.util.List;

/**
 * 个人中心我的收藏--收藏楼盘
 */
public class MineCollectBuildingsFragment extends
		BaseRefreshFragment<THUserFavorite> implements
		BuildingCEvent.BuildingCEventImpl {
	
	/**
	 * No arguments Bundle is set; what the fragment shows depends on SmallHouseApplication.user
	 * when it resumes.
	 */
	public static MineCollectBuildingsFragment newInstance() {
		MineCollectBuildingsFragment fragment = new MineCollectBuildingsFragment();

		return fragment;
	}

	/**
	 * Pull-to-refresh wrapper; its inner GridView, from getRefreshableView, holds the adapter and
	 * reports clicked items.
	 */
	private PullToRefreshGridView gridView;
	/**
	 * Created in initView; updateView builds a new one and attaches the CollectTag callback only
	 * if this is null.
	 */
	private MineCollectBuildingsAdapter adapter;
	/**
	 * Empty view while nobody is signed in; mcn_rel takes that role for a signed-in user with no
	 * favorites.
	 */
	private LinearLayout emptyListLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_collect_buildings_fragment, container, false);
		initView(view);
		return view;
	}

	private boolean pullup;
	private boolean pulldown;
	
	/**
	 * Placeholder the grid uses as its empty view while a user is signed in; checkAdapter fills
	 * its image and text.
	 */
	private LinearLayout mcn_rel;
	private ImageView mcn_img;
	private TextView mcn_text;
	
	private void initView(View view){
		mcn_rel=(LinearLayout) view.findViewById(R.id.mcn_rel);
		mcn_img=(ImageView) view.findViewById(R.id.mcn_img);
		mcn_text=(TextView) view.findViewById(R.id.mcn_text);
		gridView=(PullToRefreshGridView) view.findViewById(R.id.mcbf_grid);
		// BOTH enables pull-down, which restarts at offset 0, and pull-up, which asks for the next
		// page; the refresh listener below tells them apart.
		gridView.setMode(Mode.BOTH);
		gridView.setOnScrollListener(this);
		adapter=new MineCollectBuildingsAdapter(getActivity());
		gridView.setAdapter(adapter);
		// The tag icon in each cell reports its position here; the favorite at that position is
		// cancelled on the server, and a successful cancel reloads the whole list.
		adapter.setCollectTag(new MineCollectBuildingsAdapter.CollectTag() {
			
			@Override
			public void call(int position) {
				// get is called before the null test, so position must lie within the adapter's
				// data.
				if(adapter == null || adapter.getData().get(position) == null){
					return;
				}
				doFavoriteCancel(adapter.getData().get(position));
			}
		});
		gridView.setOnRefreshListener(new OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				pulldown = true;
				pullDownRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				pullup = true;
				pullUpRefresh();
			}
		});
		
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The item is read through the inner GridView, so the position is resolved against
				// the adapter actually attached to it.
				GridView gv = gridView.getRefreshableView();
				THUserFavorite info=(THUserFavorite) gv.getItemAtPosition(position);
				// Only a favorite with an estate opens EstateActivity, passing that estate's id
				// under the key estateId.
				if(info != null && info.getEstate()!= null){
					Intent eActivity=new Intent(getActivity(),EstateActivity.class);
					eActivity.putExtra("estateId", info.getEstate().getEstateId());
					startActivity(eActivity);
				}
			}
		});
		
		emptyListLayout = (LinearLayout) view.findViewById(R.id.empty_list);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Signed out: all rows are dropped and empty_list becomes the empty view, with the mcn_rel
		// placeholder hidden if the grid contains it.
		if(SmallHouseApplication.user==null){
			adapter.clear();
			if(gridView.findViewById(R.id.mcn_rel)!=null) {
				gridView.findViewById(R.id.mcn_rel).setVisibility(View.GONE);
			}
			gridView.setEmptyView(emptyListLayout);
		}else{
			// Signed in: empty_list is hidden, mcn_rel becomes the empty view and the list reloads
			// from offset 0, so every resume refetches the first page.
			if(gridView.findViewById(R.id.empty_list)!=null) {
				gridView.findViewById(R.id.empty_list).setVisibility(View.GONE);
			}
			gridView.setEmptyView(mcn_rel);
			doLoadData();
		}
	}
	
	/**
	 * Pulling up keeps the rows shown and curId, so the next request starts at the last stored
	 * offset. In PULL_FROM_END mode updateView appends the page it gets back.
	 */
	private void pullUpRefresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			hasMore = true;
			getNextPage();
		}
	}
	
	/**
	 * Restarts paging at offset 0 but, unlike doLoadData, keeps the current rows on screen and
	 * leaves isClearLoad down; updateView replaces them in its PULL_FROM_START branch.
	 */
	private void pullDownRefresh() {
		curId = 0;
		if (adapter != null ) {
			hasMore = true;
			getNextPage();
		}
	}
	
	/**
	 * Deletes one favorite by its id, entity type and entity id on a background task, with a
	 * progress dialog shown meanwhile. When the reply is non-null and HandlerJsonBean returns
	 * non-null, the list reloads from offset 0, so the removed estate disappears and curId starts
	 * counting again.
	 */
	private void doFavoriteCancel(final THUserFavorite favorite){
		new EveAsyncTask(null) {
			
			@Override
			protected Object doInBackground() throws HttpException {
				return new MineCollectSvcImpl().delectFavorites(favorite.getFavoriteId(), favorite.getFavoriteEntityType(),favorite.getFavoriteEntityId());
			}
			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}
			
			@Override
			protected void onPostExecute(Object result) {
				stopProgressDialog();
				if (result != null) {
					SmallHouseJsonBean shResult=HandlerJsonBean((SmallHouseJsonBean)result);
					if (shResult != null) {
						doLoadData();
					}
				}
			}
		}.execute();
	}
	
	/**
	 * curId 0 makes generateRequest send startNum 0, and the rows are cleared first. isClearLoad
	 * lets updateView's fallback branch replace or clear the data, and lets onLoadFinish end the
	 * refresh.
	 */
	private void doLoadData(){
		curId=0;
		if (adapter != null) {
			adapter.clear();
			hasMore = true;
			isClearLoad = true;
			getNextPage();
		}
	}
	
	/**
	 * Only sets the placeholder's image and text when the adapter is missing or empty; the grid
	 * shows the placeholder itself because it is the empty view set in onResume.
	 */
	public void checkAdapter() {
		if (adapter == null || adapter.getData() == null
				|| (adapter.getData() != null && adapter.getData().size() == 0)) {
			mcn_img.setImageResource(R.drawable.mine_ic_collect_null);
			mcn_text.setText("暂无楼盘");
		}
	}

	/**
	 * PULL_FROM_END appends the page and moves curId to the row count, and PULL_FROM_START
	 * replaces the rows. Any other mode acts only during a full reload: a non-empty page replaces
	 * the rows, and an empty or null one clears them. Example: with 20 rows held and a page of 10
	 * appended, curId becomes 30 and the next request sends startNum 30.
	 */
	private void updateView(List<THUserFavorite> data) {
		Mode mode = gridView.getCurrentMode();
		if (mode == Mode.PULL_FROM_END ){
			// 加载更多 追加数据到列表
			if (adapter == null) {
				adapter = new MineCollectBuildingsAdapter(getActivity());
				gridView.setAdapter(adapter);
			}
			// The page is appended only when the inner GridView has an adapter attached; curId is
			// still taken from the adapter's rows either way.
			if (gridView.getRefreshableView().getAdapter() == null) {
			} else {
				adapter.appendData(data);
			}
			
			// The callback is attached again on every appended page, with the same behaviour as in
			// initView.
			adapter.setCollectTag(new MineCollectBuildingsAdapter.CollectTag() {
				
				@Override
				public void call(int position) {
					if(adapter == null || adapter.getData().get(position) == null){
						return;
					}
					doFavoriteCancel(adapter.getData().get(position));
				}
			});
			
			// curId becomes the running total of rows held by the adapter, so the next request
			// starts after them.
			curId=adapter.getData().size();
			Log.d("------>", curId+"");
		} else if (mode == Mode.PULL_FROM_START ){
			// 下拉刷新 替换列表数据
			if (adapter == null) {
				adapter = new MineCollectBuildingsAdapter(getActivity());
				gridView.setAdapter(adapter);
				adapter.setCollectTag(new MineCollectBuildingsAdapter.CollectTag() {
					
					@Override
					public void call(int position) {
						if(adapter == null || adapter.getData().get(position) == null){
							return;
						}
						doFavoriteCancel(adapter.getData().get(position));
					}
				});
			}
			// As with appending, rows are replaced only while the inner GridView has an adapter.
			if (gridView.getRefreshableView().getAdapter() == null) {
			} else {
				adapter.setData(data);
			}
		} else {
			if (isClearLoad ) {
				if (data != null && data.size() > 0) {
					if (adapter == null) {
						adapter = new MineCollectBuildingsAdapter(getActivity());
						gridView.setAdapter(adapter);
						adapter.setCollectTag(new MineCollectBuildingsAdapter.CollectTag() {
							
							@Override
							public void call(int position) {
								if(adapter == null || adapter.getData().get(position) == null){
									return;
								}
								doFavoriteCancel(adapter.getData().get(position));
							}
						});
					}
					adapter.setData(data);
				} else {
					if (adapter != null) {
						adapter.clear();
					}
				}
			}
		}
		// Runs for every mode, so the placeholder text is set whenever a page leaves the adapter
		// empty.
		checkAdapter();
	}
	
	@Override
	protected SmallHouseJsonBean doHttpRequest
			(HashMap<String, Object> datas,
			DataLoader<SmallHouseJsonBean> loader, String url)
			throws HttpException {
		// Fetches url with the request map through the loader and parses the reply into a
		// SmallHouseJsonBean.
		return loader.get(url,datas,"",SmallHouseJsonBean.class);
	}
	

	@Override
	protected void onLoadFinish() {
		super.onLoadFinish();
		if (gridView != null) {
			// Ends the pull animation for the active direction, and also after a full reload.
			// Lowering isClearLoad stops a later load in updateView's fallback branch from
			// replacing or clearing the rows.
			Mode mode = gridView.getCurrentMode();
			if (mode == Mode.PULL_FROM_END ) {
				gridView.onRefreshComplete();
				pullup = false;
			}
			if (mode == Mode.PULL_FROM_START ) {
				gridView.onRefreshComplete();
				pulldown = false;
			}
			if (isClearLoad ) {
				gridView.onRefreshComplete();
				isClearLoad = false;
			}
		}
	}
	
	@Override
	protected HashMap<String, Object> generateRequest() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Restricts favorites to estates; startNum is curId, so it is "0" after a reload and, for
		// example, "30" once 30 rows are held after a pull-up.
		map.put("favoriteEntityType", String.valueOf(FavoriteTypeConstants.ESTATE.code));
		map.put("startNum", String.valueOf(curId));
		map.put("pageSize", String.valueOf(pageSize));
		return map;
	}


	@Override
	protected String getUrl() {
		return "/tinyhouse/favorites";
	}

	@Override
	protected List<THUserFavorite> handleResult(Object o) {
		// Returns null without touching the view when nobody is signed in or there is no reply;
		// otherwise the list goes to the grid through updateView before it is returned to the base
		// class.
		if(SmallHouseApplication.user != null && o != null){
			SmallHouseJsonBean result=(SmallHouseJsonBean)o;
			if (result != null) {
				result=HandlerJsonBean((SmallHouseJsonBean)result);
				if (result != null) {
					List<THUserFavorite> list = result.dataToObjectList(THUserFavorite.class);
					updateView(list);
					return list;
				}
			}
		}
		return null;
	}
	
	/**
	 * 个人中心--我的收藏--我的收藏--适配器
	 */
	private static class MineCollectBuildingsAdapter extends
			BaseListAdapter<THUserFavorite> {
		private LayoutInflater inflater;

		public MineCollectBuildingsAdapter(Context context) {
			super(context);
			this.inflater = LayoutInflater.from(context);
		}

		public MineCollectBuildingsAdapter(Context context,
				List<THUserFavorite> data) {
			super(context, data);
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A cell is inflated only when no recycled view is supplied; its views are kept in a
			// ViewHolder tag so reuse skips findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.mine_collect_buildings_grid_items,
						null);
				holder = new ViewHolder();
				
				holder.mcbgi_building_img = (ImageView) convertView
					    .findViewById(R.id.mcbgi_building_img);
				holder.mcbgi_building_name = (TextView) convertView
						.findViewById(R.id.mcbgi_building_name);
				holder.mcbgi_building_tag = (ImageView) convertView
						.findViewById(R.id.mcbgi_building_tag);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			THUserFavorite info = this.getItem(position);
			holder.mcbgi_building_name.setText(info.getEstate().getEstateName());
			
			// The cover thumbnail is loaded only when a cover path is present, with zf_list_img
			// passed for each of the three fallback images.
			if (info != null && !TextUtils.isEmpty(info.getEstate().getEstateCoverImg())) {
                ImageLoaderImpl
                        .getInstance()
                        .displayImage(
                        		PictureUtil.getESTATE_FAVORITE_THUMBNAIL(info.getEstate().getEstateCoverImg()),
                                holder.mcbgi_building_img,
                                R.drawable.zf_list_img,
                                R.drawable.zf_list_img, R.drawable.zf_list_img);
            }
			
			// A new listener is bound on every getView call, so a recycled cell reports its
			// current position rather than the one it was built for.
			holder.mcbgi_building_tag.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(collectTag != null){
						collectTag.call(position);
					}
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

		class ViewHolder {
			public ImageView mcbgi_building_img;
			public TextView mcbgi_building_name;
			public ImageView mcbgi_building_tag;
		}
		
		private CollectTag collectTag;
		/**
		 * The fragment supplies this to cancel the favorite at the clicked position.
		 */
		public interface CollectTag{
			public void call(int position);
		}
		
	}
	
	/**
	 * EventBus更新个人中心收藏楼盘列表
	 */
	@Override
	public void onEventMainThread(BuildingCEvent event) {
		// A BuildingCEvent marked as a collect change reloads the list from offset 0; events whose
		// isCollect is false are ignored.
		if(event != null && event.isCollect()){
			doLoadData();
		}
	}
}
