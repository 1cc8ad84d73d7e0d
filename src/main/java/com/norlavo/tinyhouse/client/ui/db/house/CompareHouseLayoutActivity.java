/*
 * Shows two house layouts, A and B, side by side in an expandable list and lets the user remove
 * either side or pick a replacement. onCreate reads both layout ids from the launching intent;
 * loadData fetches A, and only after A arrives does loadData2 fetch B. Once the second fetch
 * succeeds, updateView turns both HouseLayout objects into group titles and KValue rows held in
 * groupArray and childArray and hands them to CompareHouseExpandableListAdapter. Each delete
 * button carries a tag that moves from NO_DEFINE to DELETE_TAG to TO_ADD_TAG, and a layout picked
 * in CompareBuildListActivity comes back through onActivityResult to reload only that side.
 */
package com.norlavo.tinyhouse.client.ui.db.house;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.PIC;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.db.CompareHouseExpandableListAdapter;
import com.norlavo.tinyhouse.client.ui.db.build.CompareBuildListActivity;
import com.norlavo.tinyhouse.client.ui.lp.BigImageActivity;
import com.norlavo.tinyhouse.client.ui.lp.db.KValue;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeActivity2;
import com.norlavo.tinyhouse.client.ui.zf.housetype.svc.HouseTypeSvcImpl;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.client.util.StarColorUtil;
import com.norlavo.tinyhouse.client.util.TwoCollectionUtil;
import com.norlavo.tinyhouse.platform.constant.houselayout.LevelConstants;
import com.norlavo.tinyhouse.platform.constant.houselayout.OrientationTypeConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;
import com.norlavo.tinyhouse.platform.domain.pojo.LayoutLabel;
import com.norlavo.tinyhouse.platform.domain.pojo.Room;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 户型对比
 */
public class CompareHouseLayoutActivity extends TitleBarActivity {

	/**
	 * Intent keys for the two layout ids read in onCreate; when a key is absent the id defaults to
	 * 0.
	 */
	public static final String EXTRA_DATA_A = "houseLayoutId";
	public static final String EXTRA_DATA_B = "compareHouseLayoutId";
	public static final String EXTRA_NAME = "compareHouseLayout";

	/**
	 * Request codes passed to startActivityForResult when picking a replacement A or B;
	 * onActivityResult matches them to decide which side to reload.
	 */
	public static final int REQUEST_A = 111;
	public static final int REQUEST_B = 222;

	/**
	 * Selectors passed to loadData2, telling it both which stored id to fetch and which field
	 * receives the parsed result.
	 */
	private static final int HOUSE_LAYOUT_A = 1;
	private static final int HOUSE_LAYOUT_B = 2;
	
	/**
	 * 点击添加按钮标记
	 */
	private static final int TO_ADD_TAG = 0;
	
	/**
	 * 以添加，点击删除按钮标记
	 */
	private static final int DELETE_TAG = 1;
	
	/**
	 * Tag set on both delete buttons before any data has loaded; BtnClickListener matches neither
	 * DELETE_TAG nor TO_ADD_TAG for it, so taps do nothing until updateView has run.
	 */
	private static final int NO_DEFINE = -1;

	/**
	 * One listener serves both buttons and tells them apart by view id.
	 */
	private BtnClickListener btnClickListener = new BtnClickListener();

	private ExpandableListView expandableListView;
	private ImageView houseLayoutA_del;
	private ImageView houseLayoutB_del;
	private TextView houseLayoutA_name;
	private TextView houseLayoutB_name;

	private CompareHouseExpandableListAdapter compareHouseExpandableListAdapter;
	/**
	 * Loaded layout for each side; null means the side is empty, either not loaded yet or removed
	 * by its delete button, and the adapter and button callbacks check this before reading from
	 * it.
	 */
	private HouseLayout houseLayoutA;
	private HouseLayout houseLayoutB;

	private Context context;

	/**
	 * Group titles and their child rows, index-aligned for the adapter. Group 0 holds a single
	 * element, the List of analysis KValues; group 1 holds KValues directly; any further groups
	 * are appended by TwoCollectionUtil.extractCompareBuildingData.
	 */
	private List<String> groupArray;
	private List<List<Object>> childArray;

	// A房子户型id
	private int houseLayoutIdA;
	// B房子户型id
	private int houseLayoutIdB;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_layout_compare);
		context = this;
		// Both ids default to 0 when the launching intent lacks the extra.
		houseLayoutIdA = getIntent().getIntExtra(EXTRA_DATA_A, 0);
		houseLayoutIdB = getIntent().getIntExtra(EXTRA_DATA_B, 0);
		// Views and listeners must exist before loadData starts, because its completion path
		// writes into the name views and builds the adapter with the listener created in initView.
		initTitle();
		initView();
		loadData();
	}

	private void initTitle() {
		setTitleBack();
		setDefaultTitleBarBackground();
		setTitle(getString(R.string.compare_house_layout));
	}

	private void initView() {
		expandableListView = (ExpandableListView) this.findViewById(R.id.expandableListView);
		houseLayoutA_name = (TextView) this.findViewById(R.id.houseLayoutA_name);
		houseLayoutB_name = (TextView) this.findViewById(R.id.houseLayoutB_name);
		houseLayoutA_del = (ImageView) this.findViewById(R.id.houseLayoutA_del_btn);
		houseLayoutB_del = (ImageView) this.findViewById(R.id.houseLayoutB_del_btn);
		houseLayoutA_del.setOnClickListener(btnClickListener);
		houseLayoutB_del.setOnClickListener(btnClickListener);
		// Buttons stay in the inert NO_DEFINE state until both layouts have loaded.
		houseLayoutA_del.setTag(NO_DEFINE);
		houseLayoutB_del.setTag(NO_DEFINE);

		// Assigned here and read by updateView when the adapter is built, so initView must run
		// before any data arrives.
		expandableItemClickListener = new CompareHouseExpandableListAdapter.ExpandableItemClickListener() {

			@Override
			public void viewBigImage(int selectId, int aOrB) {
				// aOrB 0 means side A and 1 means side B; selectId is the id of the tapped image
				// row and is mapped to the matching image URL of that layout. An unknown id leaves
				// url null, so nothing opens.
				String url = null;
				if (aOrB == 0 && houseLayoutA != null) {
					switch (selectId) {
					case R.id.houseLayoutImgs:
						url = houseLayoutA.getHouseLayoutProjectImg();
						break;
					case R.id.transparentImgs:
						url = houseLayoutA.getTransparentImgs();
						break;
					case R.id.wetDryImgs:
						url = houseLayoutA.getWetDryImgs();
						break;
					case R.id.activeStaticImgs:
						url = houseLayoutA.getActiveStaticImgs();
						break;
					case R.id.publicPrivateImgs:
						url = houseLayoutA.getPublicPrivateImgs();
						break;
					case R.id.flowImgs:
						url = houseLayoutA.getFlowImgs();
						break;
					default:
						break;
					}
					if (url != null) {
						// BigImageActivity receives a one-item list whose PIC uses the same URL
						// for both arguments, plus the layout name as its title.
						ArrayList<PIC> urlList = new ArrayList<PIC>();
						urlList.add(new PIC(url, url));
						Intent intent = new Intent(CompareHouseLayoutActivity.this,
								BigImageActivity.class);
						intent.putExtra("title", houseLayoutA.getHouseLayoutName());
						intent.putExtra("urllist", urlList);
						startActivity(intent);
					}
				} else if (aOrB == 1 && houseLayoutB != null) {
					switch (selectId) {
					case R.id.houseLayoutImgs:
						url = houseLayoutB.getHouseLayoutProjectImg();
						break;
					case R.id.transparentImgs:
						url = houseLayoutB.getTransparentImgs();
						break;
					case R.id.wetDryImgs:
						url = houseLayoutB.getWetDryImgs();
						break;
					case R.id.activeStaticImgs:
						url = houseLayoutB.getActiveStaticImgs();
						break;
					case R.id.publicPrivateImgs:
						url = houseLayoutB.getPublicPrivateImgs();
						break;
					case R.id.flowImgs:
						url = houseLayoutB.getFlowImgs();
						break;
					default:
						break;
					}
					if (url != null) {
						ArrayList<PIC> urlList = new ArrayList<PIC>();
						urlList.add(new PIC(url, url));
						Intent intent = new Intent(CompareHouseLayoutActivity.this,
								BigImageActivity.class);
						intent.putExtra("title", houseLayoutB.getHouseLayoutName());
						intent.putExtra("urllist", urlList);
						startActivity(intent);
					}
				}
			}

			@Override
			public void updateImages(View clickView, ImageView imageViewA,
					ImageView imageViewB, LinearLayout linearLayoutA,
					LinearLayout linearLayoutB) {
				// A new TextView per call holds the row's level name; the layout image row shows
				// stars instead and does not use it.
				TextView levelA = new TextView(context);
				TextView levelB = new TextView(context);

				// The clicked row's id decides which image and level are shown, and each side is
				// filled only when its layout is loaded.
				switch (clickView.getId()) {
				case R.id.houseLayoutImgs:
					if (houseLayoutA != null) {
						// Stars are inflated without a parent, coloured by StarColorUtil from the
						// layout score, and appended to that side's container.
						LinearLayout starLayoutA = (LinearLayout) LayoutInflater
								.from(context).inflate(R.layout.stars, null, false);
						float scoreA = houseLayoutA.getScore();
						StarColorUtil.setStarColor(starLayoutA, scoreA);
						ViewGroup parentA = (ViewGroup) starLayoutA.getParent();
						if (parentA != null) {
							parentA.removeView(starLayoutA);
						}
						linearLayoutA.addView(starLayoutA);
						// The thumbnail URL is derived from the project image through PictureUtil
						// and loaded into the side's image view as ARGB_8888.
						ImageLoaderImpl.getInstance().displayImage(
								PictureUtil.getHOUSE_LAYOUT_OVERVIEW_THUMBNAIL(
										houseLayoutA.getHouseLayoutProjectImg(), context),
								imageViewA, 0, 0, 0, Bitmap.Config.ARGB_8888);
					} else {
						// Only this row shows a placeholder for an empty side; the other rows
						// leave the image view untouched when a side is missing.
						imageViewA.setImageResource(R.drawable.hxdb_pic);
					}

					if (houseLayoutB != null) {
						LinearLayout starLayoutB = (LinearLayout) LayoutInflater
								.from(context).inflate(R.layout.stars, null, false);
						float scoreB = houseLayoutB.getScore();
						StarColorUtil.setStarColor(starLayoutB, scoreB);
						ViewGroup parentB = (ViewGroup) starLayoutB.getParent();
						if (parentB != null) {
							parentB.removeView(starLayoutB);
						}
						linearLayoutB.addView(starLayoutB);
						ImageLoaderImpl.getInstance().displayImage(
								PictureUtil.getHOUSE_LAYOUT_OVERVIEW_THUMBNAIL(
										houseLayoutB.getHouseLayoutProjectImg(), context),
								imageViewB, 0, 0, 0, Bitmap.Config.ARGB_8888);
					} else {
						imageViewB.setImageResource(R.drawable.hxdb_pic);
					}
					break;
				case R.id.transparentImgs:
					if (houseLayoutA != null) {
						// A null level shows "-"; otherwise LevelConstants turns the code into its
						// display name. The wet/dry, active/static, public/private and flow rows
						// below repeat this pattern for both sides.
						levelA.setText(houseLayoutA.getTransparentLevel() == null ? "-"
								: LevelConstants.convertCodeToName(houseLayoutA
										.getTransparentLevel()));
						linearLayoutA.addView(levelA);
						ImageLoaderImpl.getInstance().displayImage(
								PictureUtil.getHOUSE_LAYOUT_OVERVIEW_THUMBNAIL(
										houseLayoutA.getTransparentImgs(), context),
								imageViewA, 0, 0, 0, Bitmap.Config.ARGB_8888);
					}
					if (houseLayoutB != null) {
						levelB.setText(houseLayoutB.getTransparentLevel() == null ? "-"
								: LevelConstants.convertCodeToName(houseLayoutB
										.getTransparentLevel()));
						linearLayoutB.addView(levelB);
						ImageLoaderImpl.getInstance().displayImage(
								PictureUtil.getHOUSE_LAYOUT_OVERVIEW_THUMBNAIL(
										houseLayoutB.getTransparentImgs(), context),
								imageViewB, 0, 0, 0, Bitmap.Config.ARGB_8888);
					}
					break;
				case R.id.wetDryImgs:
					if (houseLayoutA != null) {
						levelA.setText(houseLayoutA.getWetDryLevel() == null ? "-"
								: LevelConstants.convertCodeToName(houseLayoutA
										.getWetDryLevel()));
						linearLayoutA.addView(levelA);
						ImageLoaderImpl.getInstance().displayImage(
								PictureUtil.getHOUSE_LAYOUT_OVERVIEW_THUMBNAIL(
										houseLayoutA.getWetDryImgs(), context),
								imageViewA, 0, 0, 0, Bitmap.Config.ARGB_8888);
					}
					if (houseLayoutB != null) {
						levelB.setText(houseLayoutB.getWetDryLevel() == null ? "-"
								: LevelConstants.convertCodeToName(houseLayoutB
										.getWetDryLevel()));
						linearLayoutB.addView(levelB);
						ImageLoaderImpl.getInstance().displayImage(
								PictureUtil.getHOUSE_LAYOUT_OVERVIEW_THUMBNAIL(
										houseLayoutB.getWetDryImgs(), context),
								imageViewB, 0, 0, 0, Bitmap.Config.ARGB_8888);
					}
					break;
				case R.id.activeStaticImgs:
					if (houseLayoutA != null) {
						levelA.setText(houseLayoutA.getActiveStaticLevel() == null ? "-"
								: LevelConstants.convertCodeToName(houseLayoutA
										.getActiveStaticLevel()));
						linearLayoutA.addView(levelA);
						ImageLoaderImpl.getInstance().displayImage(
								PictureUtil.getHOUSE_LAYOUT_OVERVIEW_THUMBNAIL(
										houseLayoutA.getActiveStaticImgs(), context),
								imageViewA, 0, 0, 0, Bitmap.Config.ARGB_8888);
					}
					if (houseLayoutB != null) {
						levelB.setText(houseLayoutB.getActiveStaticLevel() == null ? "-"
								: LevelConstants.convertCodeToName(houseLayoutB
										.getActiveStaticLevel()));
						linearLayoutB.addView(levelB);
						ImageLoaderImpl.getInstance().displayImage(
								PictureUtil.getHOUSE_LAYOUT_OVERVIEW_THUMBNAIL(
										houseLayoutB.getActiveStaticImgs(), context),
								imageViewB, 0, 0, 0, Bitmap.Config.ARGB_8888);
					}
					break;
				case R.id.publicPrivateImgs:
					if (houseLayoutA != null) {
						levelA.setText(houseLayoutA.getPublicPrivateLevel() == null ? "-"
								: LevelConstants.convertCodeToName(houseLayoutA
										.getPublicPrivateLevel()));
						linearLayoutA.addView(levelA);
						ImageLoaderImpl.getInstance().displayImage(
								PictureUtil.getHOUSE_LAYOUT_OVERVIEW_THUMBNAIL(
										houseLayoutA.getPublicPrivateImgs(), context),
								imageViewA, 0, 0, 0, Bitmap.Config.ARGB_8888);
					}
					if (houseLayoutB != null) {
						levelB.setText(houseLayoutB.getPublicPrivateLevel() == null ? "-"
								: LevelConstants.convertCodeToName(houseLayoutB
										.getPublicPrivateLevel()));
						linearLayoutB.addView(levelB);
						ImageLoaderImpl.getInstance().displayImage(
								PictureUtil.getHOUSE_LAYOUT_OVERVIEW_THUMBNAIL(
										houseLayoutB.getPublicPrivateImgs(), context),
								imageViewB, 0, 0, 0, Bitmap.Config.ARGB_8888);
					}
					break;
				case R.id.flowImgs:
					if (houseLayoutA != null) {
						levelA.setText(houseLayoutA.getFlowLevel() == null ? "-"
								: LevelConstants.convertCodeToName(houseLayoutA
										.getFlowLevel()));
						linearLayoutA.addView(levelA);
						ImageLoaderImpl.getInstance().displayImage(
								PictureUtil.getHOUSE_LAYOUT_OVERVIEW_THUMBNAIL(
										houseLayoutA.getFlowImgs(), context),
								imageViewA, 0, 0, 0, Bitmap.Config.ARGB_8888);
					}
					if (houseLayoutB != null) {
						levelB.setText(houseLayoutB.getFlowLevel() == null ? "-"
								: LevelConstants.convertCodeToName(houseLayoutB
										.getFlowLevel()));
						linearLayoutB.addView(levelB);
						ImageLoaderImpl.getInstance().displayImage(
								PictureUtil.getHOUSE_LAYOUT_OVERVIEW_THUMBNAIL(
										houseLayoutB.getFlowImgs(), context),
								imageViewB, 0, 0, 0, Bitmap.Config.ARGB_8888);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	private void loadData() {
		// Fetches layout A first and requests B only after A has parsed to a non-null HouseLayout,
		// so on the initial load updateView never runs with A missing.
		new EveAsyncTask(null) {

			@Override
			protected Object doInBackground() throws HttpException {
				// Runs on the task's background thread; the service returns the raw response bean
				// for the id.
				SmallHouseJsonBean bean = new HouseTypeSvcImpl().getHouseLayoutInfo(houseLayoutIdA);
				return bean;
			}

			@Override
			protected void onPreExecute() {
				// The progress dialog spans the request and is stopped first thing in
				// onPostExecute, whatever the outcome.
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object o) {
				stopProgressDialog();
				if (o != null) {
					// HandlerJsonBean comes from the base activity; a null task result or a null
					// bean from it ends the chain silently, leaving the list empty and both
					// buttons still tagged NO_DEFINE.
					SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) o);
					if (bean != null) {
						// dataToObject converts the bean's payload into a HouseLayout, which may
						// itself be null.
						HouseLayout info = bean.dataToObject(HouseLayout.class);
						houseLayoutA = info;
						if (info != null) {
							loadData2(HOUSE_LAYOUT_B);
						}
					}
				}
			}
		}.execute();
	}

	/**
	 * Fetches one side by selector and then redraws the whole comparison. It runs for B after A
	 * loads, and for either side after a replacement is picked. Because updateView reads both
	 * layouts, the opposite side must already be non-null; the TO_ADD branches ensure this by
	 * starting the picker only while the other layout is present.
	 */
	private void loadData2(final int whichOne) {
		new EveAsyncTask(null) {

			@Override
			protected Object doInBackground() throws HttpException {
				// Stays -1 if the selector is neither HOUSE_LAYOUT_A nor HOUSE_LAYOUT_B.
				int layoutId = -1;
				if(whichOne == HOUSE_LAYOUT_A){
					layoutId = houseLayoutIdA;
				}else if(whichOne == HOUSE_LAYOUT_B){
					layoutId = houseLayoutIdB;
				}
				SmallHouseJsonBean bean = new HouseTypeSvcImpl().getHouseLayoutInfo(layoutId);
				return bean;
			}

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object o) {
				stopProgressDialog();
				if (o != null) {
					SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) o);
					if (bean != null) {
						HouseLayout info = bean.dataToObject(HouseLayout.class);
						// The field is overwritten even when info is null, but the redraw below
						// happens only for a non-null result.
						switch (whichOne) {
						case HOUSE_LAYOUT_A:
							houseLayoutA = info;
							break;
						case HOUSE_LAYOUT_B:
							houseLayoutB = info;
						}

						if (info != null) {
							updateView();
						}
					}
				}
			}
		}.execute();
	}

	/**
	 * Rebuilds both lists from scratch on each call, so rows from a previous pair are dropped,
	 * then creates a fresh adapter. Requires houseLayoutA and houseLayoutB to be non-null.
	 */
	private void updateView() {

		groupArray = new ArrayList<String>();
		childArray = new ArrayList<List<Object>>();
		houseLayoutB_name.setText(houseLayoutB.getEstateName());
		houseLayoutA_name.setText(houseLayoutA.getEstateName());
		
		// With both sides shown, the buttons switch to delete mode and show the delete icon.
		houseLayoutA_del.setTag(DELETE_TAG);
		houseLayoutB_del.setTag(DELETE_TAG);
		houseLayoutB_del.setImageResource(R.drawable.compare_delect_new_selector);
		houseLayoutA_del.setImageResource(R.drawable.compare_delect_new_selector);

		// 第一个TAB（分析）
		groupArray.add(getString(R.string.house_analysis));
		// 第一个TBA里面的子title
		List<KValue> datas = new ArrayList<>();
		// The score row carries numbers as text, e.g. a score of 4.5f becomes "4.5".
		datas.add(new KValue("户型图",
				String.valueOf(houseLayoutA.getScore()), String
						.valueOf(houseLayoutB.getScore())));
		
		// Each level below follows the same rule: null becomes "-", otherwise the code is
		// converted with LevelConstants.convertCodeToName.
		String transparentLevelA;
		if (houseLayoutA.getTransparentLevel() == null) {
			transparentLevelA = "-";
		} else {
			transparentLevelA = LevelConstants.convertCodeToName(houseLayoutA
					.getTransparentLevel());
		}

		String transparentLevelB;
		if (houseLayoutB.getTransparentLevel() == null) {
			transparentLevelB = "-";
		} else {
			transparentLevelB = LevelConstants.convertCodeToName(houseLayoutB
					.getTransparentLevel());
		}

		String wetDryLevelA;
		if (houseLayoutA.getWetDryLevel() == null) {
			wetDryLevelA = "-";
		} else {
			wetDryLevelA = LevelConstants.convertCodeToName(houseLayoutA.getWetDryLevel());
		}

		String wetDryLevelB;
		if (houseLayoutB.getWetDryLevel() == null) {
			wetDryLevelB = "-";
		} else {
			wetDryLevelB = LevelConstants.convertCodeToName(houseLayoutB.getWetDryLevel());
		}

		String activeStaticLevelA;
		if (houseLayoutA.getActiveStaticLevel() == null) {
			activeStaticLevelA = "-";
		} else {
			activeStaticLevelA = LevelConstants.convertCodeToName(houseLayoutA
					.getActiveStaticLevel());
		}

		String activeStaticLevelB;
		if (houseLayoutB.getActiveStaticLevel() == null) {
			activeStaticLevelB = "-";
		} else {
			activeStaticLevelB = LevelConstants.convertCodeToName(houseLayoutB
					.getActiveStaticLevel());
		}

		String publicPrivateLevelA;
		if (houseLayoutA.getPublicPrivateLevel() == null) {
			publicPrivateLevelA = "-";
		} else {
			publicPrivateLevelA = LevelConstants.convertCodeToName(houseLayoutA
					.getPublicPrivateLevel());
		}

		String publicPrivateLevelB;
		if (houseLayoutB.getPublicPrivateLevel() == null) {
			publicPrivateLevelB = "-";
		} else {
			publicPrivateLevelB = LevelConstants.convertCodeToName(houseLayoutB
					.getPublicPrivateLevel());
		}

		String flowLevelA;
		if (houseLayoutA.getFlowLevel() == null) {
			flowLevelA = "-";
		} else {
			flowLevelA = LevelConstants.convertCodeToName(houseLayoutA.getFlowLevel());
		}

		String flowLevelB;
		if (houseLayoutB.getFlowLevel() == null) {
			flowLevelB = "-";
		} else {
			flowLevelB = LevelConstants.convertCodeToName(houseLayoutB.getFlowLevel());
		}

		datas.add(new KValue("通透",
				transparentLevelA, transparentLevelB));

		datas.add(new KValue("干湿", wetDryLevelA,
				wetDryLevelB));

		datas.add(new KValue("动静",
				activeStaticLevelA, activeStaticLevelB));

		datas.add(new KValue("公私",
				publicPrivateLevelA, publicPrivateLevelB));

		datas.add(new KValue("动线", flowLevelA, flowLevelB));

		// The analysis rows are wrapped as one element, so group 0 has a single child whose value
		// is the whole list.
		List<Object> scoreGroup = new ArrayList<Object>();
		scoreGroup.add(datas);
		childArray.add(scoreGroup);

		// Second group: each KValue pairs a row label with the A value and the B value, and
		// missing values reach TwoCollectionUtil.getStr as null.
		groupArray.add(getString(R.string.integral));
		List<Object> infoGroup = new ArrayList<Object>();
		infoGroup.add(new KValue("户型", TwoCollectionUtil
				.getStr(houseLayoutA.getHouseLayoutName()), TwoCollectionUtil
				.getStr(houseLayoutB.getHouseLayoutName())));
		infoGroup.add(new KValue("楼盘", TwoCollectionUtil
				.getStr(houseLayoutA.getEstateName()), TwoCollectionUtil
				.getStr(houseLayoutB.getEstateName())));
		infoGroup.add(new KValue("居室", TwoCollectionUtil
				.getStr(houseLayoutA.getHouseLayoutInfo()), TwoCollectionUtil
				.getStr(houseLayoutB.getHouseLayoutInfo())));

		String priceA;
		if (houseLayoutA.getTotalPrice() == null) {
			priceA = null;
		} else {
			// Total price is divided by 10000 and wrapped with the prefix and unit; for example
			// 1250000 gives "约125.0万元", because the double prints with one decimal place. A null
			// price stays null.
			priceA = "约" + houseLayoutA.getTotalPrice().doubleValue() / 10000
					+ "万元";
		}

		String priceB;
		if (houseLayoutB.getTotalPrice() == null) {
			priceB = null;
		} else {
			priceB = "约" + houseLayoutB.getTotalPrice().doubleValue() / 10000
					+ "万元";
		}

		infoGroup.add(new KValue("总价", TwoCollectionUtil
				.getStr(priceA), TwoCollectionUtil.getStr(priceB)));

		String orientationTypeA;
		if (houseLayoutA.getOrientationType() == null) {
			orientationTypeA = null;
		} else {
			// Orientation codes are converted by OrientationTypeConstants; a null code stays null.
			orientationTypeA = OrientationTypeConstants
					.convertCodeToName(houseLayoutA.getOrientationType());
		}

		String orientationTypeB;
		if (houseLayoutB.getOrientationType() == null) {
			orientationTypeB = null;
		} else {
			orientationTypeB = OrientationTypeConstants
					.convertCodeToName(houseLayoutB.getOrientationType());
		}
		infoGroup.add(new KValue("朝向",
				TwoCollectionUtil.getStr(orientationTypeA), TwoCollectionUtil
						.getStr(orientationTypeB)));

		String usableAreaA;
		if (houseLayoutA.getUsableArea() == null) {
			usableAreaA = null;
		} else {
			// Usable area is formatted through the housetype_square_meter string resource.
			usableAreaA = getResources().getString(
					R.string.housetype_square_meter,
					houseLayoutA.getUsableArea());
		}

		String usableAreaB;
		if (houseLayoutB.getUsableArea() == null) {
			usableAreaB = null;
		} else {
			usableAreaB = getResources().getString(
					R.string.housetype_square_meter,
					houseLayoutB.getUsableArea());
		}

		infoGroup.add(new KValue("使用面积", TwoCollectionUtil
				.getStr(usableAreaA), TwoCollectionUtil.getStr(usableAreaB)));

		String gainRateA;
		if (houseLayoutA.getGainRate() == null) {
			gainRateA = null;
		} else {
			// The gain rate is shown as a percentage, e.g. 82 becomes "82%".
			gainRateA = houseLayoutA.getGainRate() + "%";
		}

		String gainRateB;
		if (houseLayoutB.getGainRate() == null) {
			gainRateB = null;
		} else {
			gainRateB = houseLayoutB.getGainRate() + "%";
		}
		infoGroup.add(new KValue("得房率", TwoCollectionUtil
				.getStr(gainRateA), TwoCollectionUtil.getStr(gainRateB)));

		infoGroup.add(new KValue("装修情况", TwoCollectionUtil
				.getStr(houseLayoutA.getDecorationInfo()), TwoCollectionUtil
				.getStr(houseLayoutB.getDecorationInfo())));

		StringBuffer weaknessTextA = new StringBuffer();
		StringBuffer superiorityTextA = new StringBuffer();

		StringBuffer weaknessTextB = new StringBuffer();
		StringBuffer superiorityTextB = new StringBuffer();

		List<LayoutLabel> layoutLabelsA = houseLayoutA.getLayoutLabels();
		List<LayoutLabel> layoutLabelsB = houseLayoutB.getLayoutLabels();

		// Label type 1 feeds the advantage text and type 2 the other list; any other type is
		// dropped. Each name is followed by the separator 、.
		for (LayoutLabel layoutLabel : layoutLabelsA) {
			if (layoutLabel.getLabelType() == 1) {
				superiorityTextA.append(layoutLabel.getLabelName() + "、");
			} else if (layoutLabel.getLabelType() == 2) {
				weaknessTextA.append(layoutLabel.getLabelName() + "、");
			}
		}

		for (LayoutLabel layoutLabel : layoutLabelsB) {
			if (layoutLabel.getLabelType() == 1) {
				superiorityTextB.append(layoutLabel.getLabelName() + "、");
			} else if (layoutLabel.getLabelType() == 2) {
				weaknessTextB.append(layoutLabel.getLabelName() + "、");
			}
		}

		String wA = null;
		String sA = null;

		String wB = null;
		String sB = null;

		// The trailing separator is trimmed: labels X and Y of type 2 build "X、Y、", which becomes
		// "X、Y". An empty buffer leaves the value null.
		if (weaknessTextA.length() > 0) {
			wA = weaknessTextA
					.substring(0, weaknessTextA.length() - 1).toString();
		}

		if (weaknessTextB.length() > 0) {
			wB = weaknessTextB
					.substring(0, weaknessTextB.length() - 1).toString();
		}

		if (superiorityTextA.length() > 0) {
			sA = superiorityTextA.substring(0,
					superiorityTextA.length() - 1).toString();
		}

		if (superiorityTextB.length() > 0) {
			sB = superiorityTextB.substring(0,
					superiorityTextB.length() - 1).toString();
		}

		infoGroup.add(new KValue("优势", TwoCollectionUtil
				.getStr(sA), TwoCollectionUtil.getStr(sB)));

		infoGroup.add(new KValue("劣势", TwoCollectionUtil
				.getStr(wA), TwoCollectionUtil.getStr(wB)));

		childArray.add(infoGroup);

		List<Room> roomListA = houseLayoutA.getRoomList();
		List<Room> roomListB = houseLayoutB.getRoomList();

		// The room lists are turned into additional groups appended to the same two lists.
		TwoCollectionUtil.extractCompareBuildingData(groupArray, childArray,
				roomListA, roomListB);

		// The adapter receives expandableListReadyToDo for group expansion and header taps; the
		// item listener is attached before the list view gets the adapter.
		compareHouseExpandableListAdapter = new CompareHouseExpandableListAdapter(
				this, groupArray, childArray, expandableListReadyToDo);

		compareHouseExpandableListAdapter
				.setExpandableItemClickListener(expandableItemClickListener);

		expandableListView.setAdapter(compareHouseExpandableListAdapter);
		compareHouseExpandableListAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_A) {
			if (resultCode == RESULT_OK) {
				houseLayoutIdA = data.getIntExtra("compare", -1);
				if (houseLayoutIdA != -1) {
					loadData2(HOUSE_LAYOUT_A);
				}
			}
		} else if (requestCode == REQUEST_B) {
			if (resultCode == RESULT_OK) {
				houseLayoutIdB = data.getIntExtra("compare", -1);
				if (houseLayoutIdB != -1) {
					loadData2(HOUSE_LAYOUT_B);
				}
			}
		}
	}

	private class BtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.houseLayoutA_del_btn:
				// The tag is NO_DEFINE before loading, DELETE_TAG while the side is shown and
				// TO_ADD_TAG after it has been removed.
				Integer optionA = (Integer) v.getTag();
				// Delete: finish() is called if B is already empty. Otherwise column A is blanked
				// in place by clearing value1 of the KValues outside group 0, A is dropped and the
				// adapter redraws.
				if (optionA == DELETE_TAG) {
					if (houseLayoutB == null) {
						finish();
					}
					houseLayoutA_name.setText(R.string.toAdd);
					houseLayoutA_del.setTag(TO_ADD_TAG);
					houseLayoutA_del.setImageResource(R.drawable.compare_add_new_selector);
					for (int i = 0; i < childArray.size(); i++) {
						List<Object> options;
						// Group 0 is skipped because its only element is the List of analysis rows
						// rather than a KValue, so the cast below would fail there.
						if (i != 0) {
							options = childArray.get(i);
							for (Object kValue : options) {
								((KValue)kValue).setValue1("");
							}
						}
					}
					houseLayoutA = null;
					compareHouseExpandableListAdapter.notifyDataSetChanged();
				} else if (optionA == TO_ADD_TAG) {
					Intent intent = new Intent(context,
							CompareBuildListActivity.class);
					intent.putExtra("compare", "compareHouseLayout");
					// 一定先选择B
					if (houseLayoutB != null) {
						startActivityForResult(intent, REQUEST_A);
					}
				}

				break;
			case R.id.houseLayoutB_del_btn:
				Integer optionB = (Integer) v.getTag();
				// Mirror of the A branch: clears value2 in the groups after group 0 and drops
				// houseLayoutB.
				if (optionB == DELETE_TAG) {
					if (houseLayoutA == null) {
						finish();
					}
					houseLayoutB_name.setText(R.string.toAdd);
					houseLayoutB_del.setTag(TO_ADD_TAG);
					houseLayoutB_del.setImageResource(R.drawable.compare_add_new_selector);
					for (int i = 0; i < childArray.size(); i++) {
						List<Object> options = childArray.get(i);
						if (i != 0) {
							for (Object kValue : options) {
								((KValue)kValue).setValue2("");
							}
						}
					}
					houseLayoutB = null;
					compareHouseExpandableListAdapter.notifyDataSetChanged();
				} else if (optionB == TO_ADD_TAG) {
					Intent intent = new Intent(context,
							CompareBuildListActivity.class);
					intent.putExtra("compare", "compareHouseLayout");

					// 一定先选择A
					if (houseLayoutA != null) {
						startActivityForResult(intent, REQUEST_B);
					}
				}
				break;
			}
		}

	}

	/**
	 * Callbacks the adapter invokes: preDo when it prepares a group, and onClick for views tagged
	 * with the side they belong to.
	 */
	private CompareHouseExpandableListAdapter.ExpandableListReadyToDo expandableListReadyToDo = new CompareHouseExpandableListAdapter.ExpandableListReadyToDo() {

		@Override
		public void preDo(int group) {

			// Only the analysis group and the info group are expanded automatically; the room
			// groups stay as the list leaves them.
			if (group <= 1) {
				expandableListView.expandGroup(group);
			}
		}

		@Override
		public void onClick(View view) {
			// Tag 0 opens the detail screen for A and tag 1 for B, passing that layout's id;
			// nothing happens when the chosen side is empty.
			if ((Integer) view.getTag() == 0 && houseLayoutA != null) {
				Intent intent = new Intent(CompareHouseLayoutActivity.this,
						HouseTypeActivity2.class);
				intent.putExtra("houseLayoutId",
						houseLayoutA.getHouseLayoutId());
				startActivity(intent);
			} else if ((Integer) view.getTag() == 1 && houseLayoutB != null) {
				Intent intent = new Intent(CompareHouseLayoutActivity.this,
						HouseTypeActivity2.class);
				intent.putExtra("houseLayoutId",
						houseLayoutB.getHouseLayoutId());
				startActivity(intent);
			}

		}
	};

	/**
	 * Assigned in initView and attached to each new adapter in updateView.
	 */
	private CompareHouseExpandableListAdapter.ExpandableItemClickListener expandableItemClickListener;
}
