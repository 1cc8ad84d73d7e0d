/*
 * Shows one estate's detail screen. onCreate reads the estateId extra, and initData fetches the
 * estate through LPSvc; only when that succeeds does initView set up the static map preview, the
 * overview section and the tabbed detail pager. A pull-to-refresh scroll view switches between the
 * overview layout (pull up) and the detail layout (pull down). Further async tasks load
 * house-layout groups, read and change the favorite state, and upload estates for comparison,
 * while the comparison picker edits the shared SmallHouseApplication.DBESTATE_IDS list. Actions
 * that need a login go through startActivityForResult and are run again in onActivityResult.
 */
package com.norlavo.tinyhouse.client.ui.lp;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valvalio.mobile.eve.device.Phone;
import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.PIC;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.bean.TextSel;
import com.norlavo.tinyhouse.client.eventbus.BuildingCEvent;
import com.norlavo.tinyhouse.client.eventbus.DBEstateEvent;
import com.norlavo.tinyhouse.client.ui.SmallHouseActivity;
import com.norlavo.tinyhouse.client.ui.apponit.AppointHouseListActivity;
import com.norlavo.tinyhouse.client.ui.apponit.FieldHouseActivity;
import com.norlavo.tinyhouse.client.ui.db.build.svc.CompareBuildSvcImpl;
import com.norlavo.tinyhouse.client.ui.login.LoginActivity;
import com.norlavo.tinyhouse.client.ui.lp.basic.BJActivity;
import com.norlavo.tinyhouse.client.ui.lp.basic.GKHXAdapter;
import com.norlavo.tinyhouse.client.ui.lp.basic.GKImageListActivity;
import com.norlavo.tinyhouse.client.ui.lp.basic._HouseLayoutList;
import com.norlavo.tinyhouse.client.ui.lp.basic.fd.FDActivity;
import com.norlavo.tinyhouse.client.ui.lp.db.LPDBActivity;
import com.norlavo.tinyhouse.client.ui.lp.inner.LPInnerFragment;
import com.norlavo.tinyhouse.client.ui.lp.outter.LPOutterActivity;
import com.norlavo.tinyhouse.client.ui.lp.pj.LPJudgeFragment;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.ui.share.CustomShareBoard;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeDetailActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.svc.HouseTypeSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.dbdao.DBEstate;
import com.norlavo.tinyhouse.dbdao.db.DbCompareEstateHelper;
import com.norlavo.tinyhouse.platform.constant.favorite.FavoriteTypeConstants;
import com.norlavo.tinyhouse.platform.constant.houselayout.RoomConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.DevelopCompany;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.EstateCouponHistory;
import com.norlavo.tinyhouse.platform.domain.pojo.EstateImg;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;
import com.norlavo.tinyhouse.platform.domain.pojo.Label;
import com.norlavo.tinyhouse.platform.domain.pojo.UserEstateRef;
import com.norlavo.tinyhouse.widget.CustomeDialog;
import com.norlavo.tinyhouse.widget.HorizontalListView;
import com.norlavo.tinyhouse.widget.MessageImageLayout;
import com.norlavo.tinyhouse.widget.ScrollListView;
import com.norlavo.tinyhouse.widget.viewpager.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own listener for image-pager page changes, view clicks, map and marker
 * clicks, and house-layout item clicks. Most click handlers read estate, so they only behave once
 * the estate has loaded and initView has registered them.
 */
public class LPActivity2 extends TitleBarActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, AMap.OnMarkerClickListener,
		AMap.OnMapClickListener, AdapterView.OnItemClickListener {
	public final static int FROMFOUND = 1;
	/**
	 * Request codes for the login screen; onActivityResult runs the matching action again
	 * (appointment, favorite, unfavorite) when login returns RESULT_OK.
	 */
	private static final int REQ_YY_TO_LOGIN = 2306;
	private static final int REQ_SC_TO_LOGIN = 2307;
	private static final int REQ_QXSC_TO_LOGIN = 2308;
	/**
	 * Stays null until initData's task returns a success response that contains an estate; every
	 * init method below dereferences it.
	 */
	private Estate estate;

	/**
	 * Holds one MessageImageLayout page per entry in urlList, in the same order, so page index i
	 * shows picture i.
	 */
	private ArrayList<View> focusViews;
	private ViewPager mViewPager;

	private TextView mLpImgNumTextView;
	private ViewPager mImgViewPager;
	private TextView mLpGKJGTextView, mLpGKDDTextView, mLpGKDDDetailTextView;
	private ToggleButton mscButton;
	private LinearLayout detailLayout, gkLayout, mLpGkLabelsLinearLayout;
	private RelativeLayout mapLayout, mLpGKHXLayout, mLpGKDDLayout;
	private ScrollListView mCompanyListView;
	private TextView mLpGKCALLTextView, mLpGKSFDTextView,
			mLpGKYHTextView;
	private RelativeLayout MlpGKOutterLayout, mLpGKYHLayout, mLpCallLayout;
	private RadioGroup mLpGKHXTitleLayout;
	private HorizontalListView mLpGKHXListView;
	private TextView mMapTextView;

	private MapView mapView;
	private AMap aMap;
	private PullToRefreshScrollView scrollview;

	/**
	 * Request code for picking another estate to add to the comparison list; its result reopens
	 * the comparison dialog.
	 */
	private final int LPLIST_REQ = 2313;

	/**
	 * Both default to -1, and onCreate treats an estateId of -1 as a missing extra.
	 */
	private Integer estateId = -1, flag = -1;

	/**
	 * Thumbnail/full-size URL pairs rebuilt on each initView(View) call; its size feeds the "n/N"
	 * picture counter.
	 */
	private ArrayList<PIC> urlList = new ArrayList<PIC>();
	/**
	 * Layouts of the room group that is currently checked. GKHXAdapter and onItemClick share this
	 * list, so it is cleared and refilled in place rather than replaced.
	 */
	private List<HouseLayout> houses = new ArrayList<HouseLayout>();
	private GKHXAdapter mGKHXAdapter;
	private TextListAdapter textListAdapter;
	/**
	 * Local comparison store, used by the compare action only when no user is logged in.
	 */
	private DbCompareEstateHelper helper;
	private PagerSlidingTabStrip mPagerSlidingTabStrip;
	private LPDetailFragmentAdapter lpAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBar();
		setContentView(R.layout.lp_main2);
		// A missing estateId shows an error toast and leaves every view unbound, which is why
		// onResume, onPause and the other lifecycle hooks null-check mapView.
		estateId = getIntent().getIntExtra("estateId", -1);
		flag = getIntent().getIntExtra("flag", -1);
		helper = DbCompareEstateHelper.getInstance(LPActivity2.this);
		if (estateId == -1) {
			EToast.showError(LPActivity2.this);
		} else {
			scrollview = (PullToRefreshScrollView) findViewById(R.id.lp_scrollview);
			gkLayout = (LinearLayout) findViewById(R.id.lp_gk_rootlayout);
			detailLayout = (LinearLayout) findViewById(R.id.lp_detail_rootlayout);
			// The screen starts in overview mode: only a pull from the bottom fires, and the
			// labels prompt the user to keep dragging for details.
			scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			scrollview.getLoadingLayoutProxy().setLastUpdatedLabel("");
			scrollview.getLoadingLayoutProxy().setPullLabel("继续拖动查看详情");
			scrollview.getLoadingLayoutProxy().setRefreshingLabel("继续拖动查看详情");
			scrollview.getLoadingLayoutProxy().setReleaseLabel("继续拖动查看详情");
			gkLayout.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.GONE);
			// Each direction calls onRefreshComplete first to reset the loading header. It then
			// swaps which layout is visible and flips the mode, so the next gesture goes the other
			// way: pulling up shows the details and arms pull-down, and pulling down restores the
			// overview and arms pull-up.
			scrollview
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ScrollView> refreshView) {
							scrollview.onRefreshComplete();
							gkLayout.setVisibility(View.VISIBLE);
							detailLayout.setVisibility(View.GONE);
							((ScrollView) scrollview.getRefreshableView())
									.fullScroll(ScrollView.FOCUS_UP);
							scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
							scrollview.getLoadingLayoutProxy()
									.setLastUpdatedLabel("");
							scrollview.getLoadingLayoutProxy().setPullLabel(
									"继续拖动查看详情");
							scrollview.getLoadingLayoutProxy()
									.setRefreshingLabel("继续拖动查看详情");
							scrollview.getLoadingLayoutProxy().setReleaseLabel(
									"继续拖动查看详情");

						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ScrollView> refreshView) {
							scrollview.onRefreshComplete();
							gkLayout.setVisibility(View.GONE);
							detailLayout.setVisibility(View.VISIBLE);
							((ScrollView) scrollview.getRefreshableView())
									.fullScroll(ScrollView.FOCUS_UP);
							scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							scrollview.getLoadingLayoutProxy()
									.setLastUpdatedLabel("");
							scrollview.getLoadingLayoutProxy()
									.setPullLabel("下拉返回概况");
							scrollview.getLoadingLayoutProxy()
									.setRefreshingLabel("下拉返回概况");
							scrollview.getLoadingLayoutProxy().setReleaseLabel(
									"下拉返回概况");
						}
					});
			// The MapView must get onCreate with the saved state before its map is used; the
			// overrides below pass on onResume, onPause, onSaveInstanceState and onDestroy to
			// match.
			mapView = (MapView) scrollview.findViewById(R.id.map);
			mapView.setOnClickListener(this);
			mapView.onCreate(savedInstanceState);
			// On a new instance estate is still null here, so this branch fetches it, and initView
			// runs later from the task's onPostExecute.
			if (estate == null) {
				initData();
			} else {
				initView();
			}
		}
	}

	/**
	 * Timestamps that bracket a visit; start is reset on every resume.
	 */
	private long start, end;

	@Override
	protected void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
		start = System.currentTimeMillis();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Reports the milliseconds since the last onResume as the event value, keyed by estate
		// name. For example, a resume at 10,000 ms and a stop at 25,000 ms sends 15000. Nothing is
		// sent if the estate never loaded.
		if (estate != null) {
			end = System.currentTimeMillis();
			Map<String, String> map_value = new HashMap<String, String>();
			map_value.put("estatename", estate.getEstateName());
			MobclickAgent.onEventValue(LPActivity2.this, "visitcount",
					map_value, (int) (end - start));
		}
	}

	/**
	 * Requires a loaded estate and the layouts found in onCreate. It sets the title, wires the
	 * compare button, then builds the map, the overview section and the detail pager, in that
	 * order.
	 */
	private void initView() {
		setTitle(estate.getEstateName());
		findViewById(R.id.lp_linear).setOnClickListener(LPActivity2.this);
		initMap();
		initView(gkLayout);
		initDetailView(detailLayout);
	}

	/**
	 * Tab titles come from the lp_detail_tab string array. The adapter is created once and reused.
	 * setData runs after setAdapter so its notifyDataSetChanged reaches the pager, and the tab
	 * strip is bound last so it reads the final titles.
	 */
	private void initDetailView(View v) {
		mPagerSlidingTabStrip = (PagerSlidingTabStrip) v
				.findViewById(R.id.lp_detail_pagersliding);

		mViewPager = (ViewPager) v.findViewById(R.id.lp_detail_viewpager);
		List<String> list = Arrays.asList(getResources().getStringArray(
				R.array.lp_detail_tab));

		if (lpAdapter == null) {
			lpAdapter = new LPDetailFragmentAdapter(getSupportFragmentManager());
		}
		mViewPager.setAdapter(lpAdapter);
		lpAdapter.setData(list);
		mPagerSlidingTabStrip.setViewPager(mViewPager);
	}

	/**
	 * Shows a progress dialog while LPSvc.getLPInfo2 runs. A null result or a non-success code
	 * leaves the screen empty. The favorite state is only queried when a user is logged in, since
	 * scStatus needs the estate-bound toggle and a session.
	 */
	private void initData() {
		EveAsyncTask eve = new EveAsyncTask(null) {
			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object arg0) {
				stopProgressDialog();
				if (arg0 != null) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) arg0;
					if (json != null) {
						// Only code "00000" counts as success; any other code toasts the server's
						// info message.
						if (json.getCode().equals("00000")) {
							estate = json.dataToObject("estate", Estate.class);
							if (estate != null) {
								initView();
								if (SmallHouseApplication.user != null) {
									scStatus();
								}
							}
						} else {
							EToast.show(LPActivity2.this, json.getInfo());
						}
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				return new LPSvc().getLPInfo2(estateId);
			}
		};
		eve.execute();
	}

	private ImageView share;

	/**
	 * Inflates the right-hand title view holding the share icon and the favourite toggle.
	 * mscButton is assigned here, before any estate data exists, so scStatus and the favorite
	 * calls can always reach it.
	 */
	private void setTitleBar() {
		titleBar.showBackView();
		titleBar.setBackDrawable(getResources().getDrawable(
				R.drawable.title_back_selector));
		View view = LayoutInflater.from(LPActivity2.this).inflate(
				R.layout.lp_title_right, null);
		share = (ImageView) view.findViewById(R.id.share);
		titleBar.setRightView(view);

		// The share board pops up anchored to the bottom of the window's decor view.
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CustomShareBoard shareBoard = new CustomShareBoard(
						LPActivity2.this, "小房实现您的居家理想", "小房",
						"http://app.example/share/index.html");
				shareBoard.showAtLocation(getWindow().getDecorView(),
						Gravity.BOTTOM, 0, 0);
			}
		});

		// Favourite clicks go through onClick, which calls sc or qxsc depending on the toggle's
		// new state.
		mscButton = (ToggleButton) view.findViewById(R.id.favourite);
		mscButton.setOnClickListener(this);

	}

	/**
	 * Only the stored estateId changes here; the loaded estate and the views are left as they are.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		estateId = intent.getIntExtra("estateId", -1);
	}

	/**
	 * Dispatches on the clicked view's id. Every case except the share icon uses the loaded
	 * estate, so these clicks are only wired up by initView after loading.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// The map, the outer-view row and the map row all open the outer-view screen for this
		// estate.
		case R.id.map:
		case R.id.lp_gk_outter_layout:
		case R.id.map_layout:
			intent = new Intent(this, LPOutterActivity.class);
			intent.putExtra("estateId", estate.getEstateId());
			startActivity(intent);
			break;
		case R.id.lp_gk_pic_viewpager:
			startActivity(new Intent(this, GKImageListActivity.class));
			break;
		case R.id.lp_gk_sfd:
			startActivity(new Intent(this, FDActivity.class));
			break;
		case R.id.lp_dd_layout:
			intent = new Intent(this, LPOutterActivity.class);
			intent.putExtra("estateId", estate.getEstateId());
			startActivity(intent);
			break;
		case R.id.lp_yh_layout:
			intent = new Intent(this, BJActivity.class);
			intent.putExtra("estateId", estate.getEstateId());
			startActivity(intent);
			break;
		// Dials only the first number of the hotline: the part before the first "/", and within it
		// the part before "转". For example, "400-123-4567转8/010-1234" dials "400-123-4567". An
		// empty or null hotline dials nothing.
		case R.id.gk_call_layout:
		case R.id.lp_gk_call_value:
			Phone p = new Phone(LPActivity2.this);
			if (estate.getSalesHotLine() != null
					&& estate.getSalesHotLine().length() > 0) {
				if (estate.getSalesHotLine().contains("/")) {
					if (estate.getSalesHotLine().split("/")[0].contains("转")) {
						p.call(estate.getSalesHotLine().split("/")[0]
								.split("转")[0]);
					} else {
						p.call(estate.getSalesHotLine().split("/")[0]);
					}
				} else {
					if (estate.getSalesHotLine().contains("转")) {
						p.call(estate.getSalesHotLine().split("转")[0]);
					} else {
						p.call(estate.getSalesHotLine());
					}
				}
			}

			break;
		// Opens the house-type list for this estate with item 0 preselected.
		case R.id.lp_gk_hx_layout:
			intent = new Intent(this, HouseTypeActivity.class);
			intent.putExtra("estate", estate);
			intent.putExtra("item", 0);
			startActivity(intent);
			break;
		// Compare action. A logged-in user's estate is uploaded to the server. Otherwise it is
		// saved to the local comparison store, a DBEstateEvent is posted, and the main activity is
		// opened with changeTag 1.
		case R.id.lp_linear:
			if (SmallHouseApplication.getUser_2() != null) {
				if (estate != null) {
					List<Estate> estates = new ArrayList<Estate>();
					estates.add(estate);
					uploadHouseLayout(estates, SmallHouseApplication
							.getUser_2().getUserId());
				}
			} else {
				if (estate != null) {
					DBEstate dbEstate = new DBEstate();
					dbEstate.setEstateId(estate.getEstateId());
					dbEstate.setEstateName(estate.getEstateName());
					dbEstate.setEstateNo(estate.getEstateNo());
					dbEstate.setCityAreaId(estate.getCityAreaId());
					dbEstate.setGreenRate(estate.getGreenRate());

					helper.saveEstate(dbEstate);
					EventBus.getDefault().post(new DBEstateEvent(true));

					startActivity(new Intent(this, SmallHouseActivity.class)
							.putExtra("changeTag", 1));
				}
			}

			break;
		// A ToggleButton has already flipped its checked state when onClick fires, so an unchecked
		// button means the user wants to remove the favorite.
		case R.id.favourite:
			if (!mscButton.isChecked()) {
				qxsc();
			} else {
				sc();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds one UserEstateRef per estate, stamped with the current time and the given userId; a
	 * null list uploads an empty list. After the call, HandlerJsonBean either returns the response
	 * bean or null. Only an addFlag of 0 posts DBEstateEvent(true, false) and opens the main
	 * activity with changeTag 1.
	 */
	private void uploadHouseLayout(final List<Estate> estates,
			final Integer userId) {
		final List<UserEstateRef> estateRefs = new ArrayList<UserEstateRef>();
		if (estates != null) {
			for (Estate e : estates) {
				UserEstateRef ref = new UserEstateRef();
				ref.setCreateTime(new Date());
				ref.setEstateId(e.getEstateId());
				ref.setEstateName(e.getEstateName());
				ref.setUserId(userId);
				estateRefs.add(ref);
			}
		}
		EveAsyncTask task = new EveAsyncTask(null) {
			@Override
			protected Object doInBackground() throws HttpException {
				return new CompareBuildSvcImpl()
						.uploadCompareEstates(estateRefs);
			}

			@Override
			protected void onPreExecute() {

			}

			@Override
			protected void onPostExecute(Object o) {
				if (o != null) {
					SmallHouseJsonBean bean = HandlerJsonBean(
							(SmallHouseJsonBean) o, true);
					if (bean != null) {
						Integer addFlag = bean.dataToObject("addFlag",
								Integer.class);
						if (addFlag.equals(0)) {
							EventBus.getDefault().post(
									new DBEstateEvent(true, false));
							startActivity(new Intent(LPActivity2.this,
									SmallHouseActivity.class).putExtra(
									"changeTag", 1));
						}
					}
				}
			}
		};
		task.execute();
	}

	/**
	 * Sets the toggle from the server's favorite state for this estateId. A missing Boolean or a
	 * non-success code unchecks it, while a null result leaves it unchanged. When no user is
	 * logged in, it unchecks without any request.
	 */
	private void scStatus() {
		if (SmallHouseApplication.user == null) {
			mscButton.setChecked(false);
		} else {
			EveAsyncTask eve = new EveAsyncTask(LPActivity2.this) {
				@Override
				protected void onPreExecute() {
				}

				@Override
				protected void onPostExecute(Object arg0) {
					if (arg0 != null) {
						SmallHouseJsonBean json = (SmallHouseJsonBean) arg0;
						if (json != null) {
							if (json.getCode().equals("00000")) {

								Boolean flag = json.dataToObject(Boolean.class);
								if (mscButton != null && flag != null) {
									mscButton.setChecked(flag);
								} else {
									mscButton.setChecked(false);
								}
							} else {
								mscButton.setChecked(false);
							}
						}
					}
				}

				@Override
				protected Object doInBackground() throws HttpException {
					return new LPSvc().favStatus(
							FavoriteTypeConstants.ESTATE.code, estateId);
				}
			};
			eve.execute();
		}
	}

	/**
	 * Without a login it reverts the toggle, toasts, and opens the login screen with
	 * REQ_SC_TO_LOGIN so onActivityResult can call sc again. Otherwise it saves the favorite. On
	 * success the toggle is checked and a BuildingCEvent is posted; on failure the toggle goes
	 * back to unchecked, and the server message is toasted in both cases.
	 */
	private void sc() {
		if (SmallHouseApplication.user == null) {
			EToast.show(this, "请登录后操作");
			mscButton.setChecked(false);
			startActivityForResult(new Intent(LPActivity2.this,
					LoginActivity.class), REQ_SC_TO_LOGIN);
		} else {
			EveAsyncTask eve = new EveAsyncTask(null) {
				@Override
				protected void onPreExecute() {
					startProgressDialog();
				}

				@Override
				protected void onPostExecute(Object arg0) {
					stopProgressDialog();
					if (arg0 != null) {
						SmallHouseJsonBean json = (SmallHouseJsonBean) arg0;
						if (json != null) {
							if (json.getCode().equals("00000")) {

								EToast.show(LPActivity2.this, json.getInfo());
								mscButton.setChecked(true);
								EventBus.getDefault().post(
										new BuildingCEvent(true));
							} else {
								EToast.show(LPActivity2.this, json.getInfo());
								mscButton.setChecked(false);
							}
						}
					}
				}

				@Override
				protected Object doInBackground() throws HttpException {
					return new HouseTypeSvcImpl().saveFavorites(
							SmallHouseApplication.user.getUserId(),
							FavoriteTypeConstants.ESTATE.code, estateId);
				}
			};
			eve.execute();
		}
	}

	/**
	 * Mirror of sc for removing the favorite. On failure the toggle is restored to checked,
	 * because the click had already unchecked it.
	 */
	private void qxsc() {
		if (SmallHouseApplication.user == null) {
			mscButton.setChecked(false);
			EToast.show(this, "请登录后操作");
			startActivityForResult(new Intent(LPActivity2.this,
					LoginActivity.class), REQ_QXSC_TO_LOGIN);
		} else {
			EveAsyncTask eve = new EveAsyncTask(null) {
				@Override
				protected void onPreExecute() {
					startProgressDialog();
				}

				@Override
				protected void onPostExecute(Object arg0) {
					stopProgressDialog();
					if (arg0 != null) {
						SmallHouseJsonBean json = (SmallHouseJsonBean) arg0;
						if (json != null) {
							if (json.getCode().equals("00000")) {

								EToast.show(LPActivity2.this, json.getInfo());
								mscButton.setChecked(false);
								EventBus.getDefault().post(
										new BuildingCEvent(true));
							} else {
								EToast.show(LPActivity2.this, json.getInfo());
								mscButton.setChecked(true);
							}
						}
					}
				}

				@Override
				protected Object doInBackground() throws HttpException {
					return new HouseTypeSvcImpl().deleteFavorites(null,
							FavoriteTypeConstants.ESTATE.code,
							estate.getEstateId());
				}
			};
			eve.execute();
		}
	}

	/**
	 * Opens the appointment screen with the full estate; in this class it runs only after a
	 * successful REQ_YY_TO_LOGIN result.
	 */
	private void yy() {
		Intent intent = new Intent(this, FieldHouseActivity.class);
		intent.putExtra("estate", estate);
		startActivity(intent);
	}

	/**
	 * Moves the current estate to the head of DBESTATE_IDS as unselected, removing any entry that
	 * equals it first so it is not listed twice, then opens the comparison dialog.
	 */
	private void db() {
		TextSel textSel = new TextSel();
		textSel.name = estate.getEstateName();
		textSel.value = estate.getEstateId().intValue();
		textSel.selected = false;
		if (SmallHouseApplication.DBESTATE_IDS.contains(textSel)) {
			SmallHouseApplication.DBESTATE_IDS.remove(textSel);
		}
		SmallHouseApplication.DBESTATE_IDS.add(0, textSel);
		showLLDialog();
	}

	/**
	 * List adapter for the comparison dialog. Each row shows the estate name and a checked or
	 * unchecked radio image taken from TextSel.selected. Recycled rows reuse their ViewHolder from
	 * the view tag.
	 */
	public class TextListAdapter extends BaseListAdapter<TextSel> {

		private LayoutInflater inflater;

		public TextListAdapter(Context context, List<TextSel> data) {
			super(context, data);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.lp_db_listitem, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView
						.findViewById(R.id.lp_db_listitem_text);
				holder.status = (ImageView) convertView
						.findViewById(R.id.lp_db_listitem_status);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			TextSel info = (TextSel) this.getItem(position);
			holder.text.setText(info.name);
			if (info.selected) {
				holder.status.setImageResource(R.drawable.radio_c);
			} else {
				holder.status.setImageResource(R.drawable.radio);
			}

			return convertView;
		}

		class ViewHolder {
			public TextView text;
			public ImageView status;
		}
	}

	/**
	 * Toggles the selection at position with a cap of two. Deselecting is always allowed, but
	 * selecting a row while two are already selected only shows a toast. For example, with rows A
	 * and B selected, tapping C changes nothing, while tapping A clears it.
	 */
	public void changeLLSelect(int position) {
		boolean select = SmallHouseApplication.DBESTATE_IDS.get(position).selected;
		if (!select) {
			ArrayList<Integer> values = new ArrayList<Integer>();
			for (TextSel ll : SmallHouseApplication.DBESTATE_IDS) {
				if (ll.selected)
					values.add(Float.valueOf(ll.value).intValue());
			}
			if (values.size() >= 2) {
				EToast.show(this, "最多有两个对比项，请先去除其中一个");
				return;
			}
		}
		SmallHouseApplication.DBESTATE_IDS.get(position).selected = !select;
	}

	/**
	 * The dialog's height fraction grows with the list: sizes 1 to 4 map to 0.2, 0.26, 0.33 and
	 * 0.38, and any other size (including 0) gives 0.43. The dialog is full width and anchored at
	 * the bottom, and a touch outside closes it.
	 */
	private void showLLDialog() {
		float height;
		if (SmallHouseApplication.DBESTATE_IDS.size() == 1) {
			height = 0.2f;
		} else if (SmallHouseApplication.DBESTATE_IDS.size() == 2) {
			height = 0.26f;
		} else if (SmallHouseApplication.DBESTATE_IDS.size() == 3) {
			height = 0.33f;
		} else if (SmallHouseApplication.DBESTATE_IDS.size() == 4) {
			height = 0.38f;
		} else {
			height = 0.43f;
		}
		final CustomeDialog dialog = new CustomeDialog(this, R.style.dialog,
				1.0, height, CustomeDialog.AttributesShow.BOTTOM);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		View view = LayoutInflater.from(this).inflate(R.layout.lp_db_list, null);
		Button cancel = (Button) view.findViewById(R.id.lp_db_list_cancel);
		Button ok = (Button) view.findViewById(R.id.lp_db_list_ok);
		Button add = (Button) view.findViewById(R.id.db_add);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		// Needs exactly two selected rows. Their values, in list order, become estateId1 and
		// estateId2 for the comparison screen; any other count only shows a toast.
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<Integer> values = new ArrayList<Integer>();
				for (TextSel ll : SmallHouseApplication.DBESTATE_IDS) {
					if (ll.selected)
						values.add(Float.valueOf(ll.value).intValue());
				}
				if (values.size() == 2) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					Intent intent = new Intent(LPActivity2.this,
							LPDBActivity.class);
					intent.putExtra("estateId1", values.get(0));
					intent.putExtra("estateId2", values.get(1));
					startActivity(intent);
				} else {
					EToast.show(LPActivity2.this, "请选择两个楼盘进行对比");
				}
			}
		});
		// Closes this dialog before opening the estate picker; the LPLIST_REQ result builds a
		// fresh dialog with the picked estate at the top.
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				Intent intent = new Intent(LPActivity2.this,
						AppointHouseListActivity.class);
				startActivityForResult(intent, LPLIST_REQ);
			}
		});

		ListView textListView = (ListView) view.findViewById(R.id.lp_db_list);
		dialog.addView(view);
		// The adapter reads the shared list itself, so the changes changeLLSelect makes appear
		// after notifyDataSetChanged.
		textListAdapter = new TextListAdapter(this,
				SmallHouseApplication.DBESTATE_IDS);
		textListView.setAdapter(textListAdapter);
		textListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				changeLLSelect(position);
				textListAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * First passes the result to the share SDK's SSO handler for this request code, so share
	 * logins can finish. It then dispatches the app's own request codes.
	 */
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		UMSocialService mController = UMServiceFactory
				.getUMSocialService("com.umeng.share");
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(arg0);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(arg0, arg1, arg2);
		}
		switch (arg0) {
		case REQ_YY_TO_LOGIN:
			if (arg1 == RESULT_OK) {
				yy();
			}
			break;
		case REQ_SC_TO_LOGIN:
			if (arg1 == RESULT_OK) {
				sc();
			}
			break;
		case REQ_QXSC_TO_LOGIN:
			if (arg1 == RESULT_OK) {
				qxsc();
			}
			break;
		// Same head-of-list insert as db(), for the estate returned by the picker, and then the
		// comparison dialog is shown again.
		case LPLIST_REQ:
			if (arg1 == RESULT_OK) {
				Estate tmpEstate = (Estate) arg2.getSerializableExtra("estate");
				TextSel textSel = new TextSel();
				textSel.name = tmpEstate.getEstateName();
				textSel.value = tmpEstate.getEstateId().intValue();
				textSel.selected = false;
				if (SmallHouseApplication.DBESTATE_IDS.contains(textSel)) {
					SmallHouseApplication.DBESTATE_IDS.remove(textSel);
				}
				SmallHouseApplication.DBESTATE_IDS.add(0, textSel);
				showLLDialog();
			}
			break;
		}
	}

	/**
	 * The map object is fetched once and reused; setUpMap runs on every call.
	 */
	private void initMap() {
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		setUpMap();
	}

	/**
	 * Scrolling and zooming are disabled so the map acts as a static preview. The marker's icon is
	 * drawn from a TextView holding the estate name, the camera centres on the estate at zoom 15,
	 * and map clicks are sent to onMapClick.
	 */
	private void setUpMap() {
		aMap.getUiSettings().setScrollGesturesEnabled(false);
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.getUiSettings().setZoomGesturesEnabled(false);
		LatLng p = new LatLng(estate.getEstateLatitude(),
				estate.getEstateLongitude());
		TextView textView = new TextView(this);
		textView.setText(estate.getEstateName());
		textView.setBackgroundResource(R.drawable.rectangle);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		aMap.addMarker(new MarkerOptions().position(p)
				.icon(BitmapDescriptorFactory.fromView(textView)).title(""));
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(p, 15));

		aMap.setOnMapClickListener(this);
		aMap.setOnMarkerClickListener(this);
	}

	/**
	 * Rebuilds urlList from the estate's images first. The picture pager, its counter and its page
	 * listener are only set up when there is at least one picture, so mLpImgNumTextView stays
	 * unset otherwise. It then binds the overview views and fills them through initLabels,
	 * initEstate and the async initHouseLayout.
	 */
	private void initView(View view) {

		urlList.clear();
		if (estate.getEstateImgs() != null && estate.getEstateImgs().getEstateImgList() != null) {
			for (EstateImg img : estate.getEstateImgs().getEstateImgList()) {
				urlList.add(new PIC(PictureUtil.getESTATE_OVERVIEW_THUMBNAIL(img.getPictrueUrl(), this), img.getPictrueUrl()));
			}
		}
		mImgViewPager = (ViewPager) view
				.findViewById(R.id.lp_gk_pic_viewpager);
		focusViews = new ArrayList<View>();
		if (urlList.size() > 0) {
			for (int i = 0; i < urlList.size(); i++) {
				focusViews.add(new MessageImageLayout(estate.getEstateName(),
						this, urlList, i));
			}
			mImgViewPager.setAdapter(new FocusPagerAdapter(focusViews));
			mLpImgNumTextView = (TextView) view.findViewById(R.id.lp_gk_pic_num);
			// The counter starts at the first page, e.g. "1/4" for four pictures.
			mLpImgNumTextView.setText(1 + "/" + urlList.size());
			mImgViewPager.setOnPageChangeListener(this);

		}
		mLpGKJGTextView = (TextView) view.findViewById(R.id.lp_gk_jg);
		mLpGKSFDTextView = (TextView) view.findViewById(R.id.lp_gk_sfd);
		mLpGKSFDTextView.setOnClickListener(this);
		mLpGKDDTextView = (TextView) view.findViewById(R.id.lp_gk_dd);
		mLpGKDDDetailTextView = (TextView) view.findViewById(R.id.lp_gk_dd_detail);
		mLpGKDDLayout = (RelativeLayout) view.findViewById(R.id.lp_dd_layout);
		mLpGKDDLayout.setOnClickListener(this);
		mLpGkLabelsLinearLayout = (LinearLayout) view
				.findViewById(R.id.lp_gk_labels);
		initLabels();

		mCompanyListView = (ScrollListView) view.findViewById(R.id.lp_gk_companyname_list);
		mLpGKCALLTextView = (TextView) view.findViewById(R.id.lp_gk_call_value);
		mLpGKCALLTextView.setOnClickListener(this);
		mLpCallLayout = (RelativeLayout) view.findViewById(R.id.gk_call_layout);
		mLpCallLayout.setOnClickListener(this);
		mLpGKHXLayout = (RelativeLayout) view.findViewById(R.id.lp_gk_hx_layout);
		mLpGKHXLayout.setOnClickListener(this);

		mLpGKHXTitleLayout = (RadioGroup) view.findViewById(R.id.lp_gk_hx_title);
		mLpGKHXListView = (HorizontalListView) view
				.findViewById(R.id.horizontallistview);

		mGKHXAdapter = new GKHXAdapter(LPActivity2.this, houses);
		mLpGKHXListView.setAdapter(mGKHXAdapter);
		mLpGKHXListView.setOnItemClickListener(this);

		MlpGKOutterLayout = (RelativeLayout) view.findViewById(R.id.lp_gk_outter_layout);

		MlpGKOutterLayout.setOnClickListener(this);

		mMapTextView = (TextView) view.findViewById(R.id.lp_wz_value);
		mapLayout = (RelativeLayout) view.findViewById(R.id.map_layout);
		mapLayout.setOnClickListener(this);

		mLpGKYHTextView = (TextView) view.findViewById(R.id.lp_gk_yh);
		mLpGKYHLayout = (RelativeLayout) view.findViewById(R.id.lp_yh_layout);
		mLpGKYHLayout.setOnClickListener(this);

		initEstate();
		initHouseLayout();
	}

	/**
	 * Replaces the room-group tabs. It clears the old buttons and houses, sorts the groups with
	 * _HouseLayoutList's ordering, and adds one RadioButton per group labelled with the room name
	 * and its count, e.g. "...(3)".
	 */
	private void initHouseLayoutView(final List<_HouseLayoutList> _houseLayoutList) {
		mLpGKHXTitleLayout.removeAllViews();
		houses.clear();
		mGKHXAdapter.notifyDataSetChanged();
		Collections.sort(_houseLayoutList);
		RadioButton title = null;

		for (int i = 0; i < _houseLayoutList.size(); i++) {
			title = new RadioButton(LPActivity2.this);
			title.setText(RoomConstants.convertCodeToName(_houseLayoutList
					.get(i).room)
					+ "("
					+ _houseLayoutList.get(i).houseLayoutList.size()
					+ ")");
			// A transparent drawable hides the radio circle so only the text and the selector
			// background show.
			title.setButtonDrawable(new ColorDrawable(0));
			// The button id equals the group's index, and the checked-change listener uses that id
			// to index _houseLayoutList.
			title.setId(i);

			ColorStateList csl = (ColorStateList) getResources()
					.getColorStateList(R.color.radiobutton_textcolor);
			title.setTextColor(csl);
			title.setTextSize(13f);
			title.setGravity(Gravity.CENTER);
			title.setBackgroundResource(R.drawable.bd_radio_selector);
			title.setPadding(30, 20, 15, 20);
			mLpGKHXTitleLayout.addView(title);
		}
		mLpGKHXTitleLayout
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {
						houses.clear();
						// Guards the index in case the checked id does not match any group.
						if (_houseLayoutList.size() > arg1) {
							houses.addAll(_houseLayoutList.get(arg1).houseLayoutList);
						}
						// 通知适配器更新数据源
						mGKHXAdapter.notifyDataSetChanged();
					}
				});
		// The listener is attached before this call, so checking the first tab immediately fills
		// houses with the first group's layouts.
		mLpGKHXTitleLayout.check(0);
	}

	/**
	 * Loads the estate's layouts grouped by room. A success response that cannot be read as a list
	 * shows an error toast, and a non-success code toasts the server message.
	 */
	private void initHouseLayout() {
		EveAsyncTask eve = new EveAsyncTask(null) {
			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object arg0) {
				stopProgressDialog();
				if (arg0 != null) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) arg0;
					if (json != null) {
						if (json.getCode().equals("00000")) {

							List<_HouseLayoutList> _houseLayoutList = json.dataToObjectList(_HouseLayoutList.class);
							if (_houseLayoutList == null) {
								EToast.showError(LPActivity2.this);
							} else {
								initHouseLayoutView(_houseLayoutList);
							}

						} else {
							EToast.show(LPActivity2.this, json.getInfo());
						}
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				return new LPSvc().estateHouseLayout(estate.getEstateId());
			}
		};
		eve.execute();
	}

	/**
	 * Fills the overview text. The price line reads as unit price per m² followed by the total, or
	 * a placeholder when there is no unit price. Region labels are joined with two leading spaces
	 * each. The hotline shows every number with "/" replaced by two spaces, and the first coupon's
	 * description is shown, or a placeholder when there are none.
	 */
	private void initEstate() {
		if (estate.getEstatePrice() == null) {
			mLpGKJGTextView.setText("暂无报价  暂无报价");
		} else {
			// U+00B2 is the superscript two used to write m².
			char sysmbol = '\u00b2';
			mLpGKJGTextView.setText(estate.getEstatePrice() + "元/m"
					+ String.valueOf(sysmbol) + "  " + estate.getTotalPrice());
		}
		List<Label> labels = estate.getRegionLabelList();
		String labelStr = "";
		for (Label label : labels) {
			labelStr += "  " + label.getLabelName();
		}
		mLpGKDDTextView.setText(labelStr);
		mCompanyListView.setAdapter(new SimpleTextAdapter(this, estate
				.getDevelopCompanyList()));
		ScrollListView
		.setListViewHeightBasedOnChildren(mCompanyListView);
		mLpGKCALLTextView.setText(estate.getSalesHotLine());
		if (estate.getSalesHotLine() != null
				&& estate.getSalesHotLine().length() > 0) {
			if (estate.getSalesHotLine().contains("/")) {
				mLpGKCALLTextView.setText(estate.getSalesHotLine().replace("/",
						"  "));
			} else {
				mLpGKCALLTextView.setText(estate.getSalesHotLine());
			}

		}
		mMapTextView.setText(estate.getEstateAddress());

		if (estate.getEstateCouponHistoryList() != null
				&& estate.getEstateCouponHistoryList().size() > 0) {
			mLpGKYHTextView.setText(((EstateCouponHistory) estate.getEstateCouponHistoryList().get(0)).getCouponDesc());
		} else {
			mLpGKYHTextView.setText("暂无优惠");
		}

	}

	/**
	 * Puts every label into one single-line TextView that is cut with an ellipsis at the end. Each
	 * loop pass sets the growing string, so the text ends up as all names followed by two spaces
	 * each; an empty list leaves the text blank.
	 */
	private void initLabels() {
		List<Label> labels = estate.getLabelList();
		TextView text = new TextView(this);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		text.setLayoutParams(p);
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setTextColor(getResources().getColor(R.color.zf_gray_text_color));
		text.setTextSize(13f);
		text.setSingleLine(true);
		text.setEllipsize(TextUtils.TruncateAt.END);
		mLpGkLabelsLinearLayout.addView(text);
		String lab = "";
		for (int i = 0; i < labels.size(); i++) {
			lab += labels.get(i).getLabelName() + "  ";
			text.setText(lab);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Converts the zero-based page index to a one-based counter, e.g. page index 2 of 5 shows
	 * "3/5".
	 */
	@Override
	public void onPageSelected(int arg0) {
		mLpImgNumTextView.setText((arg0 + 1) + "/" + urlList.size());
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.onDestroy();
		}
	}

	@Override
	public boolean onMarkerClick(Marker arg0) {
		// Returning false leaves the marker click to the map's default handling.
		return false;
	}

	/**
	 * Any tap on the preview map opens the outer-view screen for this estate.
	 */
	@Override
	public void onMapClick(LatLng arg0) {
		Intent intent = new Intent(this, LPOutterActivity.class);
		intent.putExtra("estateId", estate.getEstateId());
		startActivity(intent);
	}

	/**
	 * The position indexes houses, which holds only the currently checked room group, and the
	 * layout is opened together with its estate and tag 1.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent houseIntent = new Intent(this, HouseTypeDetailActivity.class);
		houseIntent.putExtra("houseLayout", houses.get(arg2));
		houseIntent.putExtra("estate", estate);
		houseIntent.putExtra("tag", 1);
		startActivity(houseIntent);
	}

	/**
	 * Lists developer company names, building a new TextView on every getView call with no
	 * recycling.
	 */
	public class SimpleTextAdapter extends BaseAdapter {

		private Context mContext;
		private List<DevelopCompany> list;

		public SimpleTextAdapter(Context mContext, List<DevelopCompany> list) {
			this.mContext = mContext;
			this.list = list;

		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView text = new TextView(mContext);

			text.setText(list.get(position).getDevelopCompanyName());
			text.setGravity(Gravity.CENTER_VERTICAL);
			text.setTextColor(getResources().getColor(R.color.zf_gray_text_color));
			text.setTextSize(13f);

			return text;
		}

	}

	/**
	 * Detail pager adapter. The page count follows the title list from setData, and the content
	 * follows the position.
	 */
	public class LPDetailFragmentAdapter extends FragmentPagerAdapter {

		private List<String> list;

		public LPDetailFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		public void setData(List<String> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		public void clear() {
			if (list != null) {
				list.clear();
			}
			notifyDataSetChanged();
		}

		/**
		 * Fragments are built from the current estate: position 1 gives the judging fragment,
		 * while 0 and any other index give the inner fragment.
		 */
		@Override
		public Fragment getItem(int position) {
			BaseFragment result;
			switch (position) {
			case 0:
				result = LPInnerFragment.newInstance(estate);
				break;
			case 1:
				result = LPJudgeFragment.newInstance(estate, null);
				break;
			default:
				result = LPInnerFragment.newInstance(estate);
				break;
			}
			return result;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			// Reports zero pages until setData supplies the titles.
			return list == null ? 0 : list.size();
		}

	}
}
