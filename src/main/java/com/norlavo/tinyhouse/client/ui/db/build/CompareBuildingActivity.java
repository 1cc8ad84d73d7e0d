/*
 * Shows two estates side by side. Their ids come from the launching intent or from saved state.
 * Estate A is fetched in the background, and estate B is fetched only after A arrives; updateView
 * then turns both into grouped rows for an expandable list and a two-line price chart. Each header
 * button switches by its tag between blanking that estate's column in place and opening
 * CompareBuildListActivity to pick a replacement, whose id comes back through onActivityResult and
 * triggers a refetch of that side and a full rebuild. Every row keeps estate A's text in value1
 * and estate B's in value2.
 */
package com.norlavo.tinyhouse.client.ui.db.build;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.db.CompareEstateExpandableListAdapter;
import com.norlavo.tinyhouse.client.ui.estate.EstateActivity;
import com.norlavo.tinyhouse.client.ui.estate.PinPaiActivity;
import com.norlavo.tinyhouse.client.ui.estate.PinZhiActivity;
import com.norlavo.tinyhouse.client.ui.lp.db.KValue;
import com.norlavo.tinyhouse.client.ui.lp.outter.LPOutterActivity;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.util.TwoCollectionUtil;
import com.norlavo.tinyhouse.client.widget.CustomExpandableListView;
import com.norlavo.tinyhouse.dbdao.DBEstate;
import com.norlavo.tinyhouse.platform.constant.estate.LandUseTypeConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.ConstructionCompany;
import com.norlavo.tinyhouse.platform.domain.pojo.DevelopCompany;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.EstatePriceHistory;
import com.norlavo.tinyhouse.platform.domain.pojo.EstateScore;
import com.norlavo.tinyhouse.platform.domain.pojo.Label;
import com.norlavo.tinyhouse.platform.domain.pojo.PropertyManagementCompany;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘对比页面。 <br>
 * 
 */
public class CompareBuildingActivity extends TitleBarActivity {
	private CustomExpandableListView expandableListView;

	private TextView estateA_name;

	private TextView estateB_name;

	private ImageView estateA_del;

	private ImageView estateB_del;

	private CompareEstateExpandableListAdapter compareEstateExpandableListAdapter;

	/**
	 * Always set to this in onCreate; setData reads color resources through it.
	 */
	private Context context;

	/**
	 * Estate id for the left column, read from the "estateId1" extra. A value of 0 means no estate
	 * and blocks the initial load.
	 */
	private int estateId1;

	private int estateId2;

	/**
	 * Estate shown in the left column (value1 of every row). It becomes null after its delete
	 * button is used and is refilled by initData2 with flag 1.
	 */
	private Estate estateA;

	/**
	 * Estate shown in the right column (value2 of every row). It becomes null after its delete
	 * button is used and is refilled by initData2 with flag 0.
	 */
	private Estate estateB;

	/**
	 * Button tag states. DELETE_TAG means the slot holds an estate and a click removes it.
	 * TO_ADD_TAG means the slot is empty and a click opens the picker. NO_DEFINE is set before any
	 * data loads, so a click matches neither branch and does nothing.
	 */
	private static final int DELETE_TAG = 1;

	private static final int TO_ADD_TAG = 0;

	private static final int NO_DEFINE = -1;

	/**
	 * Holds one entry per group header, with the two estates' scores as strings. Each updateView
	 * rebuilds it, and a delete button overwrites one side of every entry with "-1".
	 */
	private List<KValue> groupArray;// 父级项

	/**
	 * Holds lists of detail rows built alongside groupArray. A delete button blanks one side of
	 * every row to "".
	 */
	private List<List<KValue>> childArray;// 子级项

	private LineChart mChart;

	/**
	 * Sent under the "compare" extra when the picker opens; the picker's result is also read back
	 * under "compare".
	 */
	public final static String EXTRA_NAME = "compareBuilding";

	/**
	 * REQUEST_A is issued from estate B's add button and its result refills slot B. REQUEST_B is
	 * issued from estate A's add button and refills slot A.
	 */
	public static final int REQUEST_A = 111;

	public static final int REQUEST_B = 222;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.estate_compare);
		context = this;
		estateId1 = getIntent().getIntExtra("estateId1", 0);
		estateId2 = getIntent().getIntExtra("estateId2", 0);
		// After recreation, saved state replaces the intent values. Only nonzero ids are stored,
		// and getInt returns 0 for an absent key, which again means no estate.
		if (savedInstanceState != null) {
			estateId1 = savedInstanceState.getInt("estateId1");
			estateId2 = savedInstanceState.getInt("estateId2");
		}
		initTitle();
		initView();
		// Both ids must be set for loading to start. Otherwise the screen stays empty and both
		// buttons keep NO_DEFINE, so clicks are ignored.
		if (estateId1 != 0 && estateId2 != 0) {
			loadData(estateId1, estateId2);
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// A zero id is left out of the bundle; reading it back still yields 0, so the outcome is
		// the same.
		if (estateId1 != 0) {
			outState.putInt("estateId1", estateId1);
		}
		if (estateId2 != 0) {
			outState.putInt("estateId2", estateId2);
		}
	}

	private void initTitle() {
		setTitleBack();
		setDefaultTitleBarBackground();
		setTitle("楼盘对比");
	}

	private void initView() {
		expandableListView = (CustomExpandableListView) findViewById(R.id.expandableListView);
		estateA_name = (TextView) findViewById(R.id.estateA_name);
		estateB_name = (TextView) findViewById(R.id.estateB_name);

		estateA_del = (ImageView) findViewById(R.id.estateA_del_btn);
		estateA_del.setOnClickListener(btnClickListener);
		estateB_del = (ImageView) findViewById(R.id.estateB_del_btn);
		estateB_del.setOnClickListener(btnClickListener);

		estateA_del.setTag(NO_DEFINE);
		estateB_del.setTag(NO_DEFINE);

		mChart = (LineChart) findViewById(R.id.chart);

		mChart.setDescription("");
		mChart.setNoDataTextDescription("无数据");

		// enable highlighting operations on touch
		mChart.setHighlightPerTapEnabled(true);

		// disable touch gestures
		mChart.setTouchEnabled(false);

		// disable scaling and dragging
		mChart.setDragEnabled(false);
		mChart.setScaleEnabled(false);

		mChart.setDrawGridBackground(false);
		mChart.setHighlightPerDragEnabled(false);
		mChart.setPinchZoom(true);
		mChart.setBackgroundColor(Color.WHITE);
	}

	/**
	 * Fetches estate A on a background task. Only when it parses to a non-null estate does it
	 * chain initData2(0, estateId2) for B, so the two requests never overlap and the view is built
	 * only after both succeed. The parameters shadow the fields of the same names, so the ids
	 * passed in are the ones used.
	 */
	private void loadData(final int estateId1, final int estateId2) {
		new EveAsyncTask(null) {

			@Override
			protected Object doInBackground() throws HttpException {
				LPSvc lpSvc = new LPSvc();
				return lpSvc.getLPInfo(estateId1);
			}

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object object) {
				// The dialog is stopped before the checks, so every early return still leaves it
				// closed; initData2 opens its own.
				stopProgressDialog();
				if (object != null) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) object;
					json = HandlerJsonBean(json);
					if (json == null)
						return;

					Estate estate = json.dataToObject("estate", Estate.class);
					// estateA is assigned even when the parsed estate is null, but in that case B
					// is never requested.
					estateA = estate;
					if (estate != null) {
						initData2(0, estateId2);
					}
				}
			}
		}.execute();
	}

	/**
	 * Fetches one estate and stores it in the slot chosen by estateFlag: 0 fills estateB, 1 fills
	 * estateA, and any other value stores nothing but still rebuilds. It finishes the initial load
	 * and also refills a slot after the picker returns. On success it always ends in updateView.
	 */
	private void initData2(final int estateFlag, final Integer estateId2) {
		new EveAsyncTask(null) {
			@Override
			protected Object doInBackground() throws HttpException {
				LPSvc lpSvc = new LPSvc();
				return lpSvc.getLPInfo(estateId2);
			}

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object object) {
				stopProgressDialog();
				if (object != null) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) object;
					json = HandlerJsonBean(json);
					if (json == null)
						return;

					// This local name hides the field, so the field is assigned through the
					// qualified form below.
					Estate estateB = json.dataToObject("estate", Estate.class);
					if (estateFlag == 0) {
						CompareBuildingActivity.this.estateB = estateB;
					} else if (estateFlag == 1) {
						estateA = estateB;
					}

					// updateView dereferences both estateA and estateB, so the other slot must
					// already hold an estate when this runs.
					updateView();
				}
			}
		}.execute();
	}

	/**
	 * Rebuilds the whole comparison from estateA and estateB. It creates new group and child
	 * lists, sets the header names, switches both buttons to DELETE_TAG with the delete image,
	 * makes a fresh adapter and redraws the chart.
	 */
	private void updateView() {
		// The two lists are linked only by insertion order. groupArray gets 整体, 小区, 位置, 品质 and 品牌,
		// and childArray gets five lists, so adding or moving a block shifts which child list sits
		// at each index.
		groupArray = new ArrayList<KValue>();

		childArray = new ArrayList<List<KValue>>();

		estateB_name.setText(estateB.getEstateName());
		estateA_name.setText(estateA.getEstateName());

		estateA_del.setTag(DELETE_TAG);
		estateB_del.setTag(DELETE_TAG);
		estateB_del.setImageResource(R.drawable.compare_delect_new_selector);
		estateA_del.setImageResource(R.drawable.compare_delect_new_selector);

		// 下面是子Item项目的内容添加数据
		List<KValue> listKV = new ArrayList<>();
		listKV.add(new KValue("楼盘", TwoCollectionUtil.getStr(estateA.getEstateName()), TwoCollectionUtil
				.getStr(estateB.getEstateName())));// 楼盘

		// For example, a price of 12000 shows as "12000元/平方米". A null price shows "暂无报价" rather
		// than staying null.
		String estatePriceA = null;
		if (estateA.getEstatePrice() == null) {
			estatePriceA = "暂无报价";
		} else {
			estatePriceA = estateA.getEstatePrice() + "元/平方米";
		}

		String estatePriceB = null;
		if (estateB.getEstatePrice() == null) {
			estatePriceB = "暂无报价";
		} else {
			estatePriceB = estateB.getEstatePrice() + "元/平方米";
		}

		listKV.add(new KValue("均价", TwoCollectionUtil.getStr(estatePriceA), TwoCollectionUtil
				.getStr(estatePriceB)));// 均价

		List<Label> regionLabelListA = estateA.getRegionLabelList();
		List<Label> regionLabelListB = estateB.getRegionLabelList();
		// Label names are joined with "、" and the trailing separator is cut. Labels X and Y give
		// "X、Y、", then "X、Y". An empty list leaves "" untouched because of the length check. The
		// for-each dereferences the list, so it must not be null.
		String regionA = new String();
		String regionB = new String();
		for (Label label : regionLabelListA) {
			regionA += label.getLabelName() + "、";
		}

		for (Label label : regionLabelListB) {
			regionB += label.getLabelName() + "、";
		}

		if (regionA.length() > 0) {
			regionA = regionA.substring(0, regionA.length() - 1);
		}
		if (regionB.length() > 0) {
			regionB = regionB.substring(0, regionB.length() - 1);
		}

		listKV.add(new KValue("地段", TwoCollectionUtil.getStr(regionA), TwoCollectionUtil.getStr(regionB)));// 地段
		listKV.add(new KValue("开盘", TwoCollectionUtil.getStr(estateA.getOpenTimeDesc()), TwoCollectionUtil
				.getStr(estateB.getOpenTimeDesc())));// 开盘
		listKV.add(new KValue("位置", TwoCollectionUtil.getStr(estateA.getEstateAddress()),
				TwoCollectionUtil.getStr(estateB.getEstateAddress())));// 位置

		// Uses the same join-and-trim as the region labels, applied here to the advantage labels.
		List<Label> labelsA = estateA.getLabelList();
		List<Label> labelsB = estateB.getLabelList();
		String labA = new String();
		String labB = new String();
		for (Label label : labelsA) {
			labA += label.getLabelName() + "、";
		}

		for (Label label : labelsB) {
			labB += label.getLabelName() + "、";
		}

		if (labA.length() > 0) {
			labA = labA.substring(0, labA.length() - 1);
		}
		if (labB.length() > 0) {
			labB = labB.substring(0, labB.length() - 1);
		}

		listKV.add(new KValue("优势", TwoCollectionUtil.getStr(labA), TwoCollectionUtil.getStr(labB)));// 优势

		// Uses the same join-and-trim again, applied to the disadvantage labels.
		List<Label> inferiorLabelListA = estateA.getInferiorLabelList();
		List<Label> inferiorLabelListB = estateB.getInferiorLabelList();
		String iA = new String();
		String iB = new String();
		for (Label label : inferiorLabelListA) {
			iA += label.getLabelName() + "、";
		}

		for (Label label : inferiorLabelListB) {
			iB += label.getLabelName() + "、";
		}
		if (iA.length() > 0) {
			iA = iA.substring(0, iA.length() - 1);
		}
		if (iB.length() > 0) {
			iB = iB.substring(0, iB.length() - 1);
		}

		listKV.add(new KValue("劣势", TwoCollectionUtil.getStr(iA), TwoCollectionUtil.getStr(iB)));

		childArray.add(listKV);

		// 整体 //////////////////////////////////////////////
		EstateScore estateScoreA = estateA.getEstateScore();
		EstateScore estateScoreB = estateB.getEstateScore();
		String estateScoreAStr = "0";
		String estateScoreBStr = "0";

		if (estateScoreA != null && estateScoreA.getTotalScore() != null) {
			estateScoreAStr = String.valueOf(estateScoreA.getTotalScore());
		}

		if (estateScoreB != null && estateScoreB.getTotalScore() != null) {
			estateScoreBStr = String.valueOf(estateScoreB.getTotalScore());
		}
		groupArray.add(new KValue("整体", TwoCollectionUtil.getStr(estateScoreAStr), TwoCollectionUtil
				.getStr(estateScoreBStr)));

		listKV = new ArrayList<>();

		listKV.add(new KValue("产品类型", TwoCollectionUtil.getStr(estateA.getProductTypeDesc()),
				TwoCollectionUtil.getStr(estateB.getProductTypeDesc())));// 产品类型

		listKV.add(new KValue("建筑类型", TwoCollectionUtil.getStr(estateA.getBuildingType()), TwoCollectionUtil
				.getStr(estateB.getBuildingType())));// 建筑类型
		// Unlike price, a missing count or measure stays null and goes to TwoCollectionUtil.getStr
		// as is. A present value gets a unit suffix; 800 households, for example, becomes "800 户".
		String houseHoldA = null;
		if (estateA.getTotalHouseHold() == null) {
			houseHoldA = null;
		} else {
			houseHoldA = estateA.getTotalHouseHold() + " 户";
		}
		String houseHoldB = null;
		if (estateB.getTotalHouseHold() == null) {
			houseHoldB = null;
		} else {
			houseHoldB = estateB.getTotalHouseHold() + " 户";
		}
		listKV.add(new KValue("总户数", TwoCollectionUtil.getStr(houseHoldA), TwoCollectionUtil.getStr(houseHoldB)));// 总户数

		String totalCarHoldA = null;
		if (estateA.getTotalCarHold() == null) {
			totalCarHoldA = null;
		} else {
			totalCarHoldA = estateA.getTotalCarHold() + "个";
		}
		String totalCarHoldB = null;
		if (estateB.getTotalCarHold() == null) {
			totalCarHoldB = null;
		} else {
			totalCarHoldB = estateB.getTotalCarHold() + "个";
		}
		listKV.add(new KValue("车位数", TwoCollectionUtil.getStr(totalCarHoldA), TwoCollectionUtil
				.getStr(totalCarHoldB)));// 车位数
		// Null shows "-", true shows "是" and false shows "否".
		listKV.add(new KValue("人车分离",
				estateA.getIsPersonCarSeparation() == null ? "-" : (estateA.getIsPersonCarSeparation() ? "是"
						: "否"),
				estateB.getIsPersonCarSeparation() == null ? "-" : (estateB.getIsPersonCarSeparation() ? "是"
						: "否")));

		String greenRateA = null;
		if (estateA.getGreenRate() == null) {
			greenRateA = null;
		} else {
			greenRateA = estateA.getGreenRate() + "%";
		}
		String greenRateB = null;
		if (estateB.getGreenRate() == null) {
			greenRateB = null;
		} else {
			greenRateB = estateB.getGreenRate() + "%";
		}
		listKV.add(new KValue("绿化率", TwoCollectionUtil.getStr(greenRateA), TwoCollectionUtil.getStr(greenRateB)));

		String plotRatioA = null;
		if (estateA.getPlotRatio() == null) {
			plotRatioA = null;
		} else {
			plotRatioA = String.valueOf(estateA.getPlotRatio());
		}
		String plotRatioB = null;
		if (estateB.getPlotRatio() == null) {
			plotRatioB = null;
		} else {
			plotRatioB = String.valueOf(estateB.getPlotRatio());
		}
		listKV.add(new KValue("容积率", TwoCollectionUtil.getStr(plotRatioA), TwoCollectionUtil.getStr(plotRatioB)));

		// Building density is already a string and passes through without a unit.
		String buildingDensityA = null;
		if (estateA.getBuildingDensity() == null) {
			buildingDensityA = null;
		} else {
			buildingDensityA = estateA.getBuildingDensity();
		}
		String buildingDensityB = null;
		if (estateB.getBuildingDensity() == null) {
			buildingDensityB = null;
		} else {
			buildingDensityB = estateB.getBuildingDensity();
		}
		listKV.add(new KValue("楼间距", TwoCollectionUtil.getStr(buildingDensityA), TwoCollectionUtil
				.getStr(buildingDensityB)));

		String floorSpaceA = null;
		if (estateA.getFloorSpace() == null) {
			floorSpaceA = null;
		} else {
			floorSpaceA = estateA.getFloorSpace() + "平方米";
		}
		String floorSpaceB = null;
		if (estateB.getFloorSpace() == null) {
			floorSpaceB = null;
		} else {
			floorSpaceB = estateB.getFloorSpace() + "平方米";
		}
		listKV.add(new KValue("占地面积", TwoCollectionUtil.getStr(floorSpaceA), TwoCollectionUtil.getStr(floorSpaceB)));

		String buildingSpaceA = null;
		if (estateA.getBuildingSpace() == null) {
			buildingSpaceA = null;
		} else {
			buildingSpaceA = estateA.getBuildingSpace() + "平方米";
		}
		String buildingSpaceB = null;
		if (estateB.getBuildingSpace() == null) {
			buildingSpaceB = null;
		} else {
			buildingSpaceB = estateB.getBuildingSpace() + "平方米";
		}
		listKV.add(new KValue("建筑面积", TwoCollectionUtil.getStr(buildingSpaceA), TwoCollectionUtil
				.getStr(buildingSpaceB)));

		// Land use is stored as a code and shown as the name that
		// LandUseTypeConstants.convertCodeToName returns.
		String landUseTypeA = null;
		if (estateA.getLandUseType() == null) {
			landUseTypeA = null;
		} else {
			landUseTypeA = LandUseTypeConstants.convertCodeToName(estateA.getLandUseType());
		}
		String landUseTypeB = null;
		if (estateB.getLandUseType() == null) {
			landUseTypeB = null;
		} else {
			landUseTypeB = LandUseTypeConstants.convertCodeToName(estateB.getLandUseType());
		}
		listKV.add(new KValue("土地用途", TwoCollectionUtil.getStr(landUseTypeA), TwoCollectionUtil.getStr(landUseTypeB)));

		listKV.add(new KValue("产权年限", TwoCollectionUtil.getStr(estateA.getPropertyYearDesc()), TwoCollectionUtil
				.getStr(estateB.getPropertyYearDesc())));

		listKV.add(new KValue("物业费", TwoCollectionUtil.getStr(estateA.getPropertyFeed()), TwoCollectionUtil
				.getStr(estateB.getPropertyFeed())));

		// The property management companies are read here but used only later, in the 物业 row.
		PropertyManagementCompany pmcA = estateA.getPropertyManagementCompany();
		PropertyManagementCompany pmcB = estateB.getPropertyManagementCompany();

		childArray.add(listKV);

		///// 小区//////////////////////////////////////////////////
		String communityScoreA = "0";
		String communityScoreB = "0";
		if (estateScoreA != null && estateScoreA.getCommunityScore() != null) {
			communityScoreA = String.valueOf(estateScoreA.getCommunityScore());
		}

		if (estateScoreB != null && estateScoreB.getCommunityScore() != null) {
			communityScoreB = String.valueOf(estateScoreB.getCommunityScore());
		}
		groupArray.add(new KValue("小区", communityScoreA, communityScoreB));

		listKV = new ArrayList<>();
		listKV.add(new KValue("", getString(R.string.details), getString(R.string.details)));
		childArray.add(listKV);

		///// 位置//////////////////////////////////////////////////

		String locationScoreA = "0";
		String locationScoreB = "0";
		if (estateScoreA != null && estateScoreA.getLoactionScore() != null) {
			locationScoreA = String.valueOf(estateScoreA.getLoactionScore());
		}

		if (estateScoreB != null && estateScoreB.getLoactionScore() != null) {
			locationScoreB = String.valueOf(estateScoreB.getLoactionScore());
		}
		groupArray.add(new KValue("位置", locationScoreA, locationScoreB));

		listKV = new ArrayList<>();
		listKV.add(new KValue("", getString(R.string.details), getString(R.string.details)));
		childArray.add(listKV);
		///// 品质//////////////////////////////////////////////////

		String qualityScoreA = "0";
		String qualityScoreB = "0";
		if (estateScoreA != null && estateScoreA.getQualityScore() != null) {
			qualityScoreA = String.valueOf(estateScoreA.getQualityScore());
		}

		if (estateScoreB != null && estateScoreB.getQualityScore() != null) {
			qualityScoreB = String.valueOf(estateScoreB.getQualityScore());
		}
		groupArray.add(new KValue("品质", qualityScoreA, qualityScoreB));

		listKV = new ArrayList<>();

		// Only the first developer and the first construction company are shown, and an empty list
		// shows "-". The lists themselves are dereferenced without a null check.
		List<DevelopCompany> developCompanyA = estateA.getDevelopCompanyList();
		List<DevelopCompany> developCompanyB = estateB.getDevelopCompanyList();
		List<ConstructionCompany> constructionCompanyA = estateA.getConstructionCompanyList();
		List<ConstructionCompany> constructionCompanyB = estateB.getConstructionCompanyList();

		listKV.add(new KValue("开发商",
				developCompanyA.size() > 0 ? TwoCollectionUtil.getStr(developCompanyA.get(0).getDevelopCompanyName()) : "-",
				developCompanyB.size() > 0 ? TwoCollectionUtil.getStr(developCompanyB.get(0).getDevelopCompanyName()) : "-"));

		listKV.add(new KValue("物业", pmcA != null ? TwoCollectionUtil.getStr(pmcA.getManagementCompanyName())
				: "-", pmcB != null ? TwoCollectionUtil.getStr(pmcB.getManagementCompanyName()) : "-"));

		listKV.add(new KValue("施工单位", constructionCompanyA.size() > 0 ? TwoCollectionUtil.getStr(constructionCompanyA
				.get(0).getConstructionCompanyName()) : "-",
				constructionCompanyB.size() > 0 ? TwoCollectionUtil.getStr(constructionCompanyB.get(0).getConstructionCompanyName())
						: "-"));

		listKV.add(new KValue("", getString(R.string.details), getString(R.string.details)));

		childArray.add(listKV);
		///// 品牌//////////////////////////////////////////////////
		String brandScoreA = "0";
		String brandScoreB = "0";
		if (estateScoreA != null && estateScoreA.getBrandScore() != null) {
			brandScoreA = String.valueOf(estateScoreA.getBrandScore());
		}

		if (estateScoreB != null && estateScoreB.getBrandScore() != null) {
			brandScoreB = String.valueOf(estateScoreB.getBrandScore());
		}
		// 品牌 is the fifth group. At this point childArray also holds five lists, the last one
		// being the 开发商, 物业 and 施工单位 rows.
		groupArray.add(new KValue("品牌", brandScoreA, brandScoreB));

		// A new adapter is made on every rebuild, so the field always wraps the current lists,
		// which the delete buttons later edit in place.
		compareEstateExpandableListAdapter = new CompareEstateExpandableListAdapter(this, groupArray, childArray, expandableListReadyToDo);
		expandableListView.setAdapter(compareEstateExpandableListAdapter);

		compareEstateExpandableListAdapter.notifyDataSetChanged();
		// 折线图
		initChart();
	}

	private BtnClickListener btnClickListener = new BtnClickListener();

	/**
	 * Acts on the clicked button's tag. DELETE_TAG blanks that side and flips the tag to
	 * TO_ADD_TAG, TO_ADD_TAG opens the picker, and NO_DEFINE falls through both branches.
	 */
	private class BtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.estateA_del_btn:
				// 点击A
				Integer estateA_del_btn = (Integer) v.getTag();
				// Removing A: if B is already gone, finish() is called. A's side is then blanked
				// in the existing lists, with group scores set to "-1" and child cells set to ""
				// in value1, and the adapter is asked to redraw without a rebuild.
				if (estateA_del_btn == DELETE_TAG) {
					if (estateB == null) {
						finish();
					}
					estateA_name.setText(R.string.toAdd);
					estateA_del.setTag(TO_ADD_TAG);
					estateA_del.setImageResource(R.drawable.compare_add_new_selector);
					for (KValue kValue : groupArray) {
						kValue.setValue1("-1");
					}

					for (int i = 0; i < childArray.size(); i++) {
						List<KValue> listKValue = childArray.get(i);
						for (KValue kValue : listKValue) {
							kValue.setValue1("");
						}
					}

					estateA = null;
					compareEstateExpandableListAdapter.notifyDataSetChanged();
				} else if (estateA_del_btn == TO_ADD_TAG) {
					// 点击新增
					intent = new Intent(CompareBuildingActivity.this, CompareBuildListActivity.class);
					// The picker receives the remaining estate B's id under "estates" and uses
					// REQUEST_B, whose result refills slot A.
					intent.putExtra("compare", EXTRA_NAME);
					ArrayList<DBEstate> parcelableArrayListExtra = new ArrayList<DBEstate>();
					DBEstate dbEstate = new DBEstate();
					dbEstate.setEstateId(estateB.getEstateId());
					parcelableArrayListExtra.add(dbEstate);
					intent.putParcelableArrayListExtra("estates", parcelableArrayListExtra);
					startActivityForResult(intent, REQUEST_B);
				}
				break;
			case R.id.estateB_del_btn:
				Integer estateB_del_btn = (Integer) v.getTag();
				// Mirrors the A branch: removing B writes into value2, and finish() is called when
				// A is already gone.
				if (estateB_del_btn == DELETE_TAG) {
					if (estateA == null) {
						finish();
					}
					estateB_name.setText(R.string.toAdd);
					estateB_del.setTag(TO_ADD_TAG);
					estateB_del.setImageResource(R.drawable.compare_add_new_selector);
					for (KValue kValue : groupArray) {
						kValue.setValue2("-1");
					}

					for (int i = 0; i < childArray.size(); i++) {
						List<KValue> listKValue = childArray.get(i);
						for (KValue kValue : listKValue) {
							kValue.setValue2("");
						}
					}

					estateB = null;
					compareEstateExpandableListAdapter.notifyDataSetChanged();
				} else if (estateB_del_btn == TO_ADD_TAG) {
					// 点击新增
					intent = new Intent(CompareBuildingActivity.this, CompareBuildListActivity.class);
					// The picker for slot B receives A's id under "estates" and uses REQUEST_A.
					intent.putExtra("compare", EXTRA_NAME);
					ArrayList<DBEstate> parcelableArrayListExtra = new ArrayList<DBEstate>();
					DBEstate dbEstate = new DBEstate();
					dbEstate.setEstateId(estateA.getEstateId());
					parcelableArrayListExtra.add(dbEstate);
					intent.putParcelableArrayListExtra("estates", parcelableArrayListExtra);
					startActivityForResult(intent, REQUEST_A);
				}
				break;
			}
		}
	}

	/**
	 * preDo expands a group only when its position is 0 or less, so of the five groups only the
	 * first opens by itself. onClick routes a tapped child view by its integer tag.
	 */
	private CompareEstateExpandableListAdapter.ExpandableListReadyToDo expandableListReadyToDo = new CompareEstateExpandableListAdapter.ExpandableListReadyToDo() {

		@Override
		public void preDo(int groupPosition) {
			if (groupPosition <= 0) {
				expandableListView.expandGroup(groupPosition);
			}
		}

		@Override
		public void onClick(View childView) {
			// Tags come in pairs, even for estate A and odd for estate B: 0/1 open
			// LPOutterActivity, 2/3 PinPaiActivity, 4/5 PinZhiActivity and 6/7 EstateActivity; any
			// other tag does nothing. The chosen side must still hold an estate, because its id is
			// read directly.
			if ((Integer) childView.getTag() == 0) {
				Intent intent = new Intent(CompareBuildingActivity.this, LPOutterActivity.class);
				intent.putExtra("estateId", estateA.getEstateId());
				startActivity(intent);
			} else if ((Integer) childView.getTag() == 1) {
				Intent intent = new Intent(CompareBuildingActivity.this, LPOutterActivity.class);
				intent.putExtra("estateId", estateB.getEstateId());
				startActivity(intent);
			} else if ((Integer) childView.getTag() == 2) {
				Intent intent = new Intent(CompareBuildingActivity.this, PinPaiActivity.class);
				intent.putExtra("estateId", estateA.getEstateId());
				startActivity(intent);
			} else if ((Integer) childView.getTag() == 3) {
				Intent intent = new Intent(CompareBuildingActivity.this, PinPaiActivity.class);
				intent.putExtra("estateId", estateB.getEstateId());
				startActivity(intent);
			} else if ((Integer) childView.getTag() == 4) {
				Intent intent = new Intent(CompareBuildingActivity.this, PinZhiActivity.class);
				intent.putExtra("estateId", estateA.getEstateId());
				startActivity(intent);
			} else if ((Integer) childView.getTag() == 5) {
				Intent intent = new Intent(CompareBuildingActivity.this, PinZhiActivity.class);
				intent.putExtra("estateId", estateB.getEstateId());
				startActivity(intent);
			} else if ((Integer) childView.getTag() == 6) {
				Intent intent = new Intent(CompareBuildingActivity.this, EstateActivity.class);
				intent.putExtra("estateId", estateA.getEstateId());
				startActivity(intent);
			} else if ((Integer) childView.getTag() == 7) {
				Intent intent = new Intent(CompareBuildingActivity.this, EstateActivity.class);
				intent.putExtra("estateId", estateB.getEstateId());
				startActivity(intent);
			}
		}
	};

	/**
	 * Handles the picker result. The chosen id arrives under "compare", or NO_DEFINE if it is
	 * absent, and is stored in the matching id field so it survives recreation. It is then fetched
	 * by initData2, whose flag selects the slot. A cancelled result changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_A) {
			if (resultCode == RESULT_OK) {
				// REQUEST_A came from B's add button, so the result refills estateB through flag
				// 0. The button shows delete at once, before the fetch completes.
				estateB_del.setTag(DELETE_TAG);
				estateB_del.setImageResource(R.drawable.compare_delect_new_selector);
				int estateId = data.getIntExtra("compare", NO_DEFINE);
				estateId2 = estateId;
				initData2(0, estateId);
			}
		} else if (requestCode == REQUEST_B) {
			if (resultCode == RESULT_OK) {
				// REQUEST_B came from A's add button, so the result refills estateA through flag
				// 1.
				estateA_del.setTag(DELETE_TAG);
				estateA_del.setImageResource(R.drawable.compare_delect_new_selector);
				int estateId = data.getIntExtra("compare", NO_DEFINE);
				estateId1 = estateId;
				initData2(1, estateId);
			}
		}
	}

	/**
	 * Fills the chart through setData, then styles it with a 2500 ms horizontal animation, a
	 * circle-form legend below the chart on the left, and x labels at the bottom without grid
	 * lines. The left axis is fixed to 1000 to 50000 whatever the prices are, and the right axis
	 * is turned off. The styling runs even when setData has hidden the chart.
	 */
	private void initChart() {
		setData(estateA, estateB, estateA.getEstatePriceHistoryList(), estateB.getEstatePriceHistoryList());

		mChart.animateX(2500);

		// The font is loaded from the app assets on every rebuild and is shared by the legend and
		// both axes.
		Typeface tf = Typeface.createFromAsset(getAssets(), "ttf/OpenSans-Regular.ttf");

		Legend l = mChart.getLegend();

		l.setForm(Legend.LegendForm.CIRCLE);
		l.setFormSize(7f);
		l.setTypeface(tf);

		l.setTextSize(8f);
		l.setTextColor(Color.BLACK);

		l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);

		XAxis xAxis = mChart.getXAxis();
		xAxis.setTypeface(tf);
		xAxis.setTextSize(10f);
		xAxis.setTextColor(Color.BLACK);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawAxisLine(true);
		xAxis.setSpaceBetweenLabels(0);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.setTypeface(tf);
		leftAxis.setTextColor(Color.BLACK);
		leftAxis.setAxisMaxValue(50000f);
		leftAxis.setAxisMinValue(1000f);
		leftAxis.setSpaceBottom(50f);
		leftAxis.setStartAtZero(false);
		leftAxis.setYOffset(0f);
		leftAxis.setDrawGridLines(true);
		leftAxis.setDrawAxisLine(false);
		mChart.getAxisRight().setEnabled(false);
	}

	/**
	 * Builds one line per estate from its price history. Point i of each line sits at x index i,
	 * so the two histories are matched by position, not by their collection times.
	 */
	private void setData(Estate estate1, Estate estate2, List<EstatePriceHistory> eph1, List<EstatePriceHistory> eph2) {
		// The chart is hidden unless both histories exist, are non-empty and have equal length; 6
		// points against 5, for example, hides it. A later rebuild that passes the check shows it
		// again.
		if (eph1 == null || eph2 == null || eph1.size() != eph2.size() || eph1.size() <= 0) {
			if (mChart.getVisibility() == View.VISIBLE) {
				mChart.setVisibility(View.GONE);
			}
			return;
		} else {
			if (mChart.getVisibility() == View.GONE) {
				mChart.setVisibility(View.VISIBLE);
			}
		}

		int count = eph1.size();
		// The +1 and +1900 turn the stored 0-based month and offset year into calendar values.
		int startMon = eph1.get(0).getCollectionTime().getMonth() + 1;
		int startYear = eph1.get(0).getCollectionTime().getYear() + 1900;

		ArrayList<String> xVals = new ArrayList<String>();

		// Labels come from eph1's first collection time alone and step one month per point, carrying
		// into the next year after month 12. eph2's times are never read.
		for (int i = 0; i < count; i++) {
			// With a start month of 11 and three points, month runs 10, 11, 12, and the labels
			// read Y.11, Y.12, then (Y+1).1, since 12 / 12 adds one year and 12 % 12 + 1 gives
			// month 1.
			int month = startMon - 1 + i;
			xVals.add((startYear + month / 12) + "." + (month % 12 + 1));
		}

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		for (int i = 0; i < count; i++) {
			// Every history entry must have a non-null price, because floatValue is called on it
			// directly.
			float val = eph1.get(i).getPrice().floatValue();
			yVals1.add(new Entry(val, i));
		}

		// create a dataset and give it a type
		LineDataSet set1 = new LineDataSet(yVals1, estate1.getEstateName());
		set1.setAxisDependency(YAxis.AxisDependency.LEFT);
		// Estate A's line and circles use lp_inner_p1, and the legend label is estate A's name.
		set1.setColor(context.getResources().getColor(R.color.lp_inner_p1));
		set1.setCircleColor(context.getResources().getColor(R.color.lp_inner_p1));
		set1.setLineWidth(2f);
		set1.setCircleSize(3f);
		set1.setDrawCircleHole(false);

		ArrayList<Entry> yVals2 = new ArrayList<Entry>();
		for (int i = 0; i < count; i++) {
			float val = eph2.get(i).getPrice().floatValue();
			yVals2.add(new Entry(val, i));
		}

		// create a dataset and give it a type
		LineDataSet set2 = new LineDataSet(yVals2, estate2.getEstateName());
		set2.setAxisDependency(YAxis.AxisDependency.LEFT);
		// Estate B's line and circles use lp_inner_p2, so the two lines stay distinguishable.
		set2.setColor(context.getResources().getColor(R.color.lp_inner_p2));
		set2.setCircleColor(context.getResources().getColor(R.color.lp_inner_p2));
		set2.setLineWidth(2f);
		set2.setCircleSize(3f);
		set2.setDrawCircleHole(false);

		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		// B's set is added before A's, which sets their order in the LineData.
		dataSets.add(set2);
		dataSets.add(set1); // add the datasets

		// create a data object with the datasets
		LineData data = new LineData(xVals, dataSets);

		// Point values are not drawn as text; only the lines and circles appear.
		data.setDrawValues(false);

		// set data
		mChart.setData(data);
	}
}
