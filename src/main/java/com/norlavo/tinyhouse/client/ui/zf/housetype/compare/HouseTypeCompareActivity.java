/*
 * Shows two house layouts side by side, fetched by the ids passed in the intent or restored from
 * saved state. loadData fetches the first layout and only after it succeeds does loadData2 fetch
 * the second; only then do updateView and updateImage run, so both layout fields are set whenever
 * they execute. updateView fills the paired header fields and turns both room lists into one flat
 * list of room headers and feature rows. updateImage shows the picture and score or level of
 * whichever of the six image categories in `list` is selected. The header tabs and the bottom
 * dialog both change that selection through changeSelect and then call updateImage.
 */
package com.norlavo.tinyhouse.client.ui.zf.housetype.compare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.CompareImage;
import com.norlavo.tinyhouse.client.bean.PIC;
import com.norlavo.tinyhouse.client.bean.RoomCompare;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.lp.BigImageActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.svc.HouseTypeSvcImpl;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.client.util.StarColorUtil;
import com.norlavo.tinyhouse.platform.constant.houselayout.LevelConstants;
import com.norlavo.tinyhouse.platform.constant.houselayout.OrientationTypeConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;
import com.norlavo.tinyhouse.platform.domain.pojo.LayoutLabel;
import com.norlavo.tinyhouse.platform.domain.pojo.Room;
import com.norlavo.tinyhouse.platform.domain.pojo.RoomTypeFeature;
import com.norlavo.tinyhouse.platform.domain.pojo.RoomTypeFeatureValue;
import com.norlavo.tinyhouse.widget.CustomeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HouseTypeCompareActivity extends TitleBarActivity implements
		View.OnClickListener {

	/**
	 * Both ids default to 0 when the intent extra is absent; onSaveInstanceState stores only
	 * non-zero values.
	 */
	private int houseLayoutId; // 户型id
	private int compareHouseLayoutId; // 对比户型id
	/**
	 * Set in loadData's callback before loadData2 starts, so it is already filled when the second
	 * layout arrives.
	 */
	private HouseLayout houseLayout;
	/**
	 * Set in loadData2's callback; it can be null if parsing yields nothing, and then no view is
	 * updated.
	 */
	private HouseLayout compareLayout;

	private ListView listView;
	private View headerView;
	private LinearLayout stars_c;
	private LinearLayout stars;

	private TextView houseLayoutName;
	private TextView houseLayoutName_c;
	private TextView room;
	private TextView room_c;
	private TextView arrowSide;
	private TextView arrowSide_c;
	private TextView buildingArea;
	private TextView buildingArea_c;
	private TextView usableArea;
	private TextView usableArea_c;
	private TextView gainRate;
	private TextView gainRate_c;
	private TextView decorationInfo;
	private TextView decorationInfo_c;
	private ImageView house_img;
	private ImageView house_img_c;
	private TextView superiority; // 优势
	private TextView superiority_c;
	private TextView weakness;
	private TextView weakness_c;
	private TextView estateName;
	private TextView estateName_c;
	private TextView price;
	private TextView price_c;
	private TextView houseLayoutImgs; // 户型图
	private TextView transparentImgs; // 通透图片
	private TextView wetDryImgs; // 干湿图片
	private TextView activeStaticImgs; // 动静图片
	private TextView publicPrivateImgs; // 公私图片
	private TextView flowImgs;
	/**
	 * The category tab that is highlighted now; it starts as houseLayoutImgs to match the first
	 * entry of `list`, which is selected in initView.
	 */
	private View selectedView;

	/**
	 * The star layouts hold the score and are shown only for the first category; the `level`
	 * TextViews show a level name for the other five. updateImage puts one of the two kinds into
	 * the `stars` containers.
	 */
	private LinearLayout scoreLayout;
	private LinearLayout scoreLayout_c;
	private TextView level;
	private TextView level_c;

	/**
	 * Six categories in tab order, so a tab's tag (0 to 5) is also its index here; changeSelect
	 * keeps at most one entry selected.
	 */
	private List<CompareImage> list = new ArrayList<CompareImage>();
	private HouseCompareAdapter adapter;
	private TextView housetype_img_text;
	private View.OnClickListener imageClickListener;

	/**
	 * Category ids stored on each CompareImage; updateImage compares getId() with these entries to
	 * choose its branch.
	 */
	private int[] ids = new int[] { 1, 2, 3, 4, 5, 6 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.housetype_compare);
		// Read before the saved-state check so that a restored bundle can override these values.
		houseLayoutId = getIntent().getIntExtra("houseLayoutId", 0);
		compareHouseLayoutId = getIntent().getIntExtra("compareHouseLayoutId",
				0);
		// Must exist before initView, which attaches this one listener to all six category tabs.
		imageClickListener = new ImageClickListener();

		// getInt returns 0 for a missing key. Because only non-zero ids are saved, a restored
		// value is 0 only when the intent also supplied 0.
		if (savedInstanceState != null) {
			houseLayoutId = savedInstanceState.getInt("houseLayoutId", 0);
			compareHouseLayoutId = savedInstanceState.getInt(
					"compareHouseLayoutId", 0);
		}
		// initView has to run before loadData because the async callbacks write into the views and
		// into `list`, both of which initView sets up.
		initTitle();
		initView();
		loadData();
	}

	private void initTitle() {
		setTitle("户型对比");
		setTitleBack();
		setDefaultTitleBarBackground();
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.hc_list);
		// Inflated against the ListView with attachToRoot false, so the list's layout params apply
		// without attaching it twice; addHeaderView attaches it below.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.housetype_compare_header, listView, false);
		housetype_img_text = (TextView) headerView
				.findViewById(R.id.housetype_img_text);
		houseLayoutName = (TextView) headerView
				.findViewById(R.id.houseLayoutName);
		houseLayoutName_c = (TextView) headerView
				.findViewById(R.id.houseLayoutName_c);
		room = (TextView) headerView.findViewById(R.id.room);
		room_c = (TextView) headerView.findViewById(R.id.room_c);
		arrowSide = (TextView) headerView.findViewById(R.id.arrowSide);
		arrowSide_c = (TextView) headerView.findViewById(R.id.arrowSide_c);
		buildingArea = (TextView) headerView.findViewById(R.id.buildingArea);
		buildingArea_c = (TextView) headerView.findViewById(R.id.buildingArea_c);
		usableArea = (TextView) headerView.findViewById(R.id.usableArea);
		usableArea_c = (TextView) headerView.findViewById(R.id.usableArea_c);
		gainRate = (TextView) headerView.findViewById(R.id.gainRate);
		gainRate_c = (TextView) headerView.findViewById(R.id.gainRate_c);
		decorationInfo = (TextView) headerView
				.findViewById(R.id.decorationInfo);
		decorationInfo_c = (TextView) headerView
				.findViewById(R.id.decorationInfo_c);
		house_img = (ImageView) headerView.findViewById(R.id.house_img);
		house_img_c = (ImageView) headerView.findViewById(R.id.house_img_c);
		superiority = (TextView) headerView.findViewById(R.id.superiority);
		superiority_c = (TextView) headerView.findViewById(R.id.superiority_c);
		weakness = (TextView) headerView.findViewById(R.id.weakness);
		weakness_c = (TextView) headerView.findViewById(R.id.weakness_c);
		estateName = (TextView) headerView.findViewById(R.id.estateName);
		estateName_c = (TextView) headerView.findViewById(R.id.estateName_c);
		price = (TextView) headerView.findViewById(R.id.price);
		price_c = (TextView) headerView.findViewById(R.id.price_c);
		houseLayoutImgs = (TextView) headerView
				.findViewById(R.id.houseLayoutImgs);
		transparentImgs = (TextView) headerView
				.findViewById(R.id.transparentImgs);
		wetDryImgs = (TextView) headerView.findViewById(R.id.wetDryImgs);
		activeStaticImgs = (TextView) headerView
				.findViewById(R.id.activeStaticImgs);
		publicPrivateImgs = (TextView) headerView
				.findViewById(R.id.publicPrivateImgs);
		flowImgs = (TextView) headerView.findViewById(R.id.flowImgs);
		stars = (LinearLayout) headerView.findViewById(R.id.stars);
		stars_c = (LinearLayout) headerView.findViewById(R.id.stars_c);
		// Inflated without a parent because updateImage adds and removes it from the `stars`
		// container at runtime.
		scoreLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.stars, null);
		scoreLayout_c = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.stars, null);
		level = new TextView(this);
		level_c = new TextView(this);

		// The header is added as not selectable, so tapping it does not fire list item clicks;
		// only its own tabs and images respond.
		listView.addHeaderView(headerView, null, false);
		// Each tag is the index into `list` for that tab; ImageClickListener reads it back and
		// passes it to changeSelect.
		houseLayoutImgs.setTag(0);
		houseLayoutImgs.setOnClickListener(imageClickListener);
		transparentImgs.setTag(1);
		transparentImgs.setOnClickListener(imageClickListener);
		wetDryImgs.setTag(2);
		wetDryImgs.setOnClickListener(imageClickListener);
		activeStaticImgs.setTag(3);
		activeStaticImgs.setOnClickListener(imageClickListener);
		publicPrivateImgs.setTag(4);
		publicPrivateImgs.setOnClickListener(imageClickListener);
		flowImgs.setTag(5);
		flowImgs.setOnClickListener(imageClickListener);// 动线
		
		// Each entry gets its id from `ids` and a display name, which HouseTypeCompareImgAdapter
		// shows in the selection dialog.
		CompareImage ci1 = new CompareImage();
		ci1.setId(ids[0]);
		ci1.setName("户型图");

		CompareImage ci2 = new CompareImage();
		ci2.setId(ids[1]);
		ci2.setName("通透");

		CompareImage ci3 = new CompareImage();
		ci3.setId(ids[2]);
		ci3.setName("干湿");

		CompareImage ci4 = new CompareImage();
		ci4.setId(ids[3]);
		ci4.setName("动静");

		CompareImage ci5 = new CompareImage();
		ci5.setId(ids[4]);
		ci5.setName("公私");

		CompareImage ci6 = new CompareImage();
		ci6.setId(ids[5]);
		ci6.setName("动线");
		
		
		list.add(ci1);
		list.add(ci2);
		list.add(ci3);
		list.add(ci4);
		list.add(ci5);
		list.add(ci6);
		// The selected entry and the highlighted tab start in agreement, so the first updateImage
		// shows the layout overview and score.
		list.get(0).setSelect(true);
		selectedView = houseLayoutImgs;
		houseLayoutImgs
				.setBackgroundColor(getResources().getColor(
						R.color.frame_pressed_color));
	}

	private void loadData() {
		// doInBackground returns the service result for the first layout id and onPostExecute
		// receives it; the progress dialog is shown before the request and hidden when the result
		// comes back.
		new EveAsyncTask(null) {

			@Override
			protected Object doInBackground() throws HttpException {
				return new HouseTypeSvcImpl()
						.getHouseLayoutInfo(houseLayoutId);

			}

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object result) {
				stopProgressDialog();
				if (result != null) {
					// HandlerJsonBean checks the response and returns null to stop here; then
					// nothing further loads and the views stay empty.
					SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) result);
					if (bean != null) {
						HouseLayout layout = (HouseLayout) bean
								.dataToObject(HouseLayout.class);
						houseLayout = layout;
						// Chained here rather than started in parallel, so houseLayout is stored
						// before the compare request completes.
						loadData2();
					}
				}
			}

		}.execute();
	}

	private void loadData2() {
		new EveAsyncTask(null) {

			@Override
			protected Object doInBackground() throws HttpException {
				return new HouseTypeSvcImpl()
						.getHouseLayoutInfo(compareHouseLayoutId);

			}

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object result) {
				// This progress dialog was started by loadData2's own onPreExecute after the first
				// request's dialog was already stopped.
				stopProgressDialog();
				if (result != null) {
					SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) result);
					if (bean != null) {
						HouseLayout layout = (HouseLayout) bean
								.dataToObject(HouseLayout.class);
						compareLayout = layout;
						if (layout != null) {
							// Both refreshes run only once a compare layout has been parsed;
							// updateImage then uses the initial selection in `list`.
							updateView(layout);
							updateImage(list);
						}
					}
				}
			}

		}.execute();
	}

	/**
	 * 刷新视图
	 */
	private void updateView(HouseLayout compareLayout) {
		// The parameter shadows the compareLayout field; loadData2 passes the same object it has
		// just stored there.
		if (houseLayout != null) {
			houseLayoutName.setText(houseLayout.getHouseLayoutName());
			room.setText(getResources().getString(
					R.string.housetype_layouttype_string,
					houseLayout.getRoom()));
			arrowSide.setText(OrientationTypeConstants
					.convertCodeToName(houseLayout.getOrientationType()));
			// Area and gain rate are optional, so their fields stay as the layout leaves them when
			// the value is null.
			if (houseLayout.getBuildingArea() != null)
				buildingArea.setText(getResources().getString(
						R.string.housetype_square_meter,
						houseLayout.getBuildingArea()));
			if (houseLayout.getUsableArea() != null)
				usableArea.setText(getResources().getString(
						R.string.housetype_square_meter,
						houseLayout.getUsableArea()));
			// The percent sign is appended to the number, for example a gain rate of 82 becomes
			// "82%".
			if (houseLayout.getGainRate() != null)
				gainRate.setText(String
						.valueOf(houseLayout.getGainRate() + "%"));
			decorationInfo.setText(houseLayout.getDecorationInfo());
			List<LayoutLabel> layoutLabels = houseLayout.getLayoutLabels();
			// Labels of type 1 go into sbs for superiority, labels of type 2 into sbw; any other
			// type is skipped.
			StringBuilder sbw = new StringBuilder();
			StringBuilder sbs = new StringBuilder();
			for (LayoutLabel layoutLabel : layoutLabels) {
				if (layoutLabel.getLabelType() == 1)
					sbs.append(layoutLabel.getLabelName() + "、");
				else if (layoutLabel.getLabelType() == 2)
					sbw.append(layoutLabel.getLabelName() + "、");
			}
			// Each name was appended with a separator, so the last character is cut off: labels
			// "A" and "B" give "A、B、", which becomes "A、B".
			if (sbw.length() > 0)
				weakness.setText(sbw.substring(0, sbw.length() - 1));
			if (sbs.length() > 0)
				superiority.setText(sbs.substring(0, sbs.length() - 1));
			// Below this the total price is divided by 10000 and shown as a double, for example
			// 1250000 becomes 125.0, wrapped in the prefix and unit strings.
			estateName.setText(houseLayout.getEstateName());
			// 单位万元
			if (houseLayout.getTotalPrice() != null)
				price.setText("约"
						+ String.valueOf(houseLayout.getTotalPrice()
								.doubleValue() / 10000.0)
						+ "万元");
			// Colours the stars in scoreLayout from the score; the layout becomes visible only
			// when updateImage adds it for the first category.
			float score = houseLayout.getScore();
			StarColorUtil.setStarColor(scoreLayout, score);
		}

		// The same filling steps for the compare side, writing into the views ending in _c.
		if (compareLayout != null) {
			houseLayoutName_c.setText(compareLayout.getHouseLayoutName());
			room_c.setText(getResources().getString(
					R.string.housetype_layouttype_string,
					compareLayout.getRoom()));
			arrowSide_c.setText(OrientationTypeConstants
					.convertCodeToName(compareLayout.getOrientationType()));
			if (compareLayout.getBuildingArea() != null)
				buildingArea_c.setText(getResources().getString(
						R.string.housetype_square_meter,
						compareLayout.getBuildingArea()));
			if (compareLayout.getUsableArea() != null)
				usableArea_c.setText(getResources().getString(
						R.string.housetype_square_meter,
						compareLayout.getUsableArea()));
			if (compareLayout.getGainRate() != null)
				gainRate_c.setText(String.valueOf(compareLayout.getGainRate()
						+ "%"));
			decorationInfo_c.setText(compareLayout.getDecorationInfo());
			estateName_c.setText(compareLayout.getEstateName());
			List<LayoutLabel> layoutLabels = compareLayout.getLayoutLabels();
			StringBuilder sbw = new StringBuilder();
			StringBuilder sbs = new StringBuilder();
			for (LayoutLabel layoutLabel : layoutLabels) {
				if (layoutLabel.getLabelType() == 1)
					sbs.append(layoutLabel.getLabelName() + "、");
				else if (layoutLabel.getLabelType() == 2)
					sbw.append(layoutLabel.getLabelName() + "、");
			}
			if (sbw.length() > 0)
				weakness_c.setText(sbw.substring(0, sbw.length() - 1));
			if (sbs.length() > 0)
				superiority_c.setText(sbs.substring(0, sbs.length() - 1));
			// 单位万元
			if (compareLayout.getTotalPrice() != null)
				price_c.setText("约"
						+ String.valueOf(compareLayout.getTotalPrice()
								.doubleValue() / 10000.0)
						+ "万元");
			float score = compareLayout.getScore();
			StarColorUtil.setStarColor(scoreLayout_c, score);
		}

		// Ends up as a run of Room objects, each followed by its RoomCompare rows; the adapter
		// picks the row type from the class of each item.
		List<Object> dataList = new ArrayList<Object>();
		// Keyed by the selected layout's room for matched pairs, and by the room itself for rooms
		// found on only one side.
		Map<Room, List<RoomCompare>> map = new HashMap<Room, List<RoomCompare>>();
		// 同一户型中房间类型重复时被移出的房间
		List<Room> roomPlusList = new ArrayList<Room>();
		// cRoomPlusList receives the compare layout's rooms moved out by the duplicate-type pass,
		// as roomPlusList does for the selected layout.
		List<Room> cRoomPlusList = new ArrayList<Room>();
		// 选中户型的房间
		List<Room> roomList = new ArrayList<Room>();
		// Working copies: matched rooms are removed from these, so afterwards they hold only the
		// rooms that found no partner of the same type.
		roomList.addAll(houseLayout.getRoomList());
		List<Room> compareRoomList = new ArrayList<Room>();
		compareRoomList.addAll(compareLayout.getRoomList());
		// 选中的户型多的房间
		List<Room> roomPlusListTemp = new ArrayList<Room>();
		// 比较的户型多的房间
		List<Room> cRoomPlusListTemp = new ArrayList<Room>();
		// 原选中的户型
		List<Room> hRoomList = houseLayout.getRoomList();
		// 原比较的户型
		List<Room> cRoomList = compareLayout.getRoomList();
		// Reused by both duplicate passes below to hold the feature values of the two rooms being
		// compared.
		List<RoomTypeFeatureValue> roomTypeFeatureValueList = null;
		List<RoomTypeFeatureValue> cRoomTypeFeatureValueList = null;
		/**
		 * 如果多间房的房间类型一样,按特征1的值比较,将值较小的房间移出
		 */
		// 选中户型
		if (houseLayout != null && hRoomList != null && hRoomList.size() > 0) {
			// For each pair i<j of rooms with the same type id, feature 1 of both is parsed as a
			// double and one room is moved out of the layout's room list into roomPlusList. For
			// example, with values "12.5" at i and "9" at j, 12.5 < 9 is false, so room j is moved
			// out; on a tie room j is also the one moved. The values must parse as numbers.
			for (int i = 0; i < hRoomList.size() - 1; i++)
				for (int j = (hRoomList.size() - 1); j > i; j--)
					if (hRoomList.get(j).getRoomTypeId()
							.equals(hRoomList.get(i).getRoomTypeId())) {
						Room hRoom = hRoomList.get(i);
						Room cRoom = hRoomList.get(j);
						roomTypeFeatureValueList = hRoom
								.getRoomTypeFeatureValueList();
						cRoomTypeFeatureValueList = cRoom
								.getRoomTypeFeatureValueList();
						for (RoomTypeFeatureValue roomTypeFeatureValue : roomTypeFeatureValueList) {
							for (RoomTypeFeatureValue cRoomTypeFeatureValue : cRoomTypeFeatureValueList) {
								if (roomTypeFeatureValue.getRoomTypeFeature() != null
										&& cRoomTypeFeatureValue
												.getRoomTypeFeature() != null)
									if (roomTypeFeatureValue
											.getRoomTypeFeature()
											.getFeatureId().equals(1)
											&& cRoomTypeFeatureValue
													.getRoomTypeFeature()
													.getFeatureId().equals(1)) {
										if (Double
												.parseDouble(roomTypeFeatureValue
														.getFeatureValueName()) < Double
												.parseDouble(cRoomTypeFeatureValue
														.getFeatureValueName())) {
											roomPlusList.add(hRoom);
											houseLayout.getRoomList().remove(
													hRoom);
										} else {
											roomPlusList.add(cRoom);
											houseLayout.getRoomList().remove(
													cRoom);
										}
									}
							}
						}
					}
		}

		// 比较户型
		if (compareLayout != null && cRoomList != null && cRoomList.size() > 0) {
			// The same duplicate-type pass for the compare layout, moving rooms into
			// cRoomPlusList.
			for (int i = 0; i < cRoomList.size() - 1; i++)
				for (int j = (cRoomList.size() - 1); j > i; j--)
					if (cRoomList.get(j).getRoomTypeId()
							.equals(cRoomList.get(i).getRoomTypeId())) {
						Room hRoom = cRoomList.get(i);
						Room cRoom = cRoomList.get(j);
						roomTypeFeatureValueList = hRoom
								.getRoomTypeFeatureValueList();
						cRoomTypeFeatureValueList = cRoom
								.getRoomTypeFeatureValueList();
						for (RoomTypeFeatureValue roomTypeFeatureValue : roomTypeFeatureValueList) {
							for (RoomTypeFeatureValue cRoomTypeFeatureValue : cRoomTypeFeatureValueList) {
								if (roomTypeFeatureValue.getRoomTypeFeature() != null
										&& cRoomTypeFeatureValue
												.getRoomTypeFeature() != null)
									if (roomTypeFeatureValue
											.getRoomTypeFeature()
											.getFeatureId().equals(1)
											&& cRoomTypeFeatureValue
													.getRoomTypeFeature()
													.getFeatureId().equals(1)) {
										if (Double
												.parseDouble(roomTypeFeatureValue
														.getFeatureValueName()) < Double
												.parseDouble(cRoomTypeFeatureValue
														.getFeatureValueName())) {
											cRoomPlusList.add(hRoom);
											compareLayout.getRoomList().remove(
													hRoom);
										} else {
											cRoomPlusList.add(cRoom);
											compareLayout.getRoomList().remove(
													cRoom);
										}
									}
							}
						}
					}
		}
		/**
		 * 相同的房间
		 */
		for (Room room : houseLayout.getRoomList())
			for (Room compareRoom : compareLayout.getRoomList())
				if (room.getRoomTypeId().equals(compareRoom.getRoomTypeId())) {
					// Rooms whose type ids match across the two layouts are paired: each is taken
					// out of its working copy, and their features are joined wherever the feature
					// ids agree. Features present in only one of the two rooms produce no row.
					roomList.remove(room);
					compareRoomList.remove(compareRoom);
					List<RoomCompare> roomCompareList = new ArrayList<RoomCompare>();
					List<RoomTypeFeatureValue> features = room
							.getRoomTypeFeatureValueList();
					List<RoomTypeFeatureValue> compareFeatures = compareRoom
							.getRoomTypeFeatureValueList();
					for (RoomTypeFeatureValue feature : features)
						for (RoomTypeFeatureValue compareFeature : compareFeatures) {
							if (feature.getRoomTypeFeature().getFeatureId()
									.equals(compareFeature.getRoomTypeFeature()
											.getFeatureId())) {
								RoomCompare rc = new RoomCompare();
								rc.setRoomTypeFeatureValue(feature);
								rc.setComRoomTypeFeatureValue(compareFeature);
								roomCompareList.add(rc);
							}
						}
					// The row list is stored under the selected layout's room, so that room's name
					// becomes the section header.
					map.put(room, roomCompareList);
				}
		// 只存在选中户型的房间
		if (roomList.size() > 0)
			for (Room room : roomList) {
				// Rooms found only in the selected layout: each feature is paired with a
				// placeholder on the compare side that has a feature object but no value name.
				List<RoomCompare> roomCompareList = new ArrayList<RoomCompare>();
				for (RoomTypeFeatureValue feature : room
						.getRoomTypeFeatureValueList()) {
					RoomCompare rc = new RoomCompare();
					rc.setRoomTypeFeatureValue(feature);
					RoomTypeFeatureValue emptyValue = new RoomTypeFeatureValue();
					RoomTypeFeature roomTypeFeature = new RoomTypeFeature();
					if (feature.getRoomTypeFeature() != null)
						roomTypeFeature.setFeatureName(feature
								.getRoomTypeFeature().getFeatureName());
					emptyValue.setRoomTypeFeature(roomTypeFeature);
					rc.setComRoomTypeFeatureValue(emptyValue);
					roomCompareList.add(rc);
				}
				map.put(room, roomCompareList);
			}
		// 只存在比较户型的房间
		if (compareRoomList.size() > 0)
			for (Room room : compareRoomList) {
				// Rooms found only in the compare layout: the placeholder sits on the left side
				// and carries the feature name, so the adapter's feature name column still shows
				// it and the left value column shows "-".
				List<RoomCompare> roomCompareList = new ArrayList<RoomCompare>();
				for (RoomTypeFeatureValue feature : room
						.getRoomTypeFeatureValueList()) {
					RoomCompare rc = new RoomCompare();
					rc.setComRoomTypeFeatureValue(feature);
					RoomTypeFeatureValue emptyValue = new RoomTypeFeatureValue();
					RoomTypeFeature roomTypeFeature = new RoomTypeFeature();
					roomTypeFeature.setFeatureName(feature
							.getRoomTypeFeature().getFeatureName());
					emptyValue.setRoomTypeFeature(roomTypeFeature);
					rc.setRoomTypeFeatureValue(emptyValue);
					roomCompareList.add(rc);
				}
				map.put(room, roomCompareList);
			}

		/**
		 * 两个户型中都被移出的同类型房间
		 */
		roomPlusListTemp.addAll(roomPlusList);
		// The temp lists start with every moved-out room; rooms paired in the next loop are taken
		// out of them, and the two loops after that handle what is left.
		cRoomPlusListTemp.addAll(cRoomPlusList);
		// Moved-out rooms of the same type in both layouts are paired the same way as the main
		// rooms, feature id against feature id.
		for (Room room : roomPlusList)
			for (Room compareRoom : cRoomPlusList)
				if (room.getRoomTypeId().equals(compareRoom.getRoomTypeId())) {
					List<RoomCompare> roomCompareList = new ArrayList<RoomCompare>();
					List<RoomTypeFeatureValue> features = room
							.getRoomTypeFeatureValueList();
					List<RoomTypeFeatureValue> compareFeatures = compareRoom
							.getRoomTypeFeatureValueList();
					for (RoomTypeFeatureValue feature : features)
						for (RoomTypeFeatureValue compareFeature : compareFeatures) {
							if (feature.getRoomTypeFeature().getFeatureId()
									.equals(compareFeature.getRoomTypeFeature()
											.getFeatureId())) {
								RoomCompare rc = new RoomCompare();
								rc.setRoomTypeFeatureValue(feature);
								rc.setComRoomTypeFeatureValue(compareFeature);
								roomCompareList.add(rc);
								// A room is taken out of the temp lists only when at least one
								// feature id matches; without a match it stays, and its
								// single-side entry later replaces this map entry under the same
								// key.
								if (roomPlusListTemp.contains(room))
									roomPlusListTemp.remove(room);
								if (cRoomPlusListTemp.contains(compareRoom))
									cRoomPlusListTemp.remove(compareRoom);
							}
						}
					map.put(room, roomCompareList);
				}
		// 只存在选中户的房间
		if (roomPlusListTemp.size() > 0)
			for (Room room : roomPlusListTemp) {
				// Moved-out rooms of the selected layout with no partner get the same compare-side
				// placeholders as the single-side rooms above.
				List<RoomCompare> roomCompareList = new ArrayList<RoomCompare>();
				for (RoomTypeFeatureValue feature : room
						.getRoomTypeFeatureValueList()) {
					RoomCompare rc = new RoomCompare();
					rc.setRoomTypeFeatureValue(feature);
					RoomTypeFeatureValue emptyValue = new RoomTypeFeatureValue();
					RoomTypeFeature roomTypeFeature = new RoomTypeFeature();
					if (feature.getRoomTypeFeature() != null)
						roomTypeFeature.setFeatureName(feature
								.getRoomTypeFeature().getFeatureName());
					emptyValue.setRoomTypeFeature(roomTypeFeature);
					rc.setComRoomTypeFeatureValue(emptyValue);
					roomCompareList.add(rc);
				}
				map.put(room, roomCompareList);
			}
		// 只存在比较户的房间
		if (cRoomPlusListTemp.size() > 0)
			for (Room room : cRoomPlusListTemp) {
				// Moved-out rooms of the compare layout with no partner get left-side placeholders
				// that carry the feature name.
				List<RoomCompare> roomCompareList = new ArrayList<RoomCompare>();
				for (RoomTypeFeatureValue feature : room
						.getRoomTypeFeatureValueList()) {
					RoomCompare rc = new RoomCompare();
					rc.setComRoomTypeFeatureValue(feature);
					RoomTypeFeatureValue emptyValue = new RoomTypeFeatureValue();
					RoomTypeFeature roomTypeFeature = new RoomTypeFeature();
					roomTypeFeature.setFeatureName(feature
							.getRoomTypeFeature().getFeatureName());
					emptyValue.setRoomTypeFeature(roomTypeFeature);
					rc.setRoomTypeFeatureValue(emptyValue);
					roomCompareList.add(rc);
				}
				map.put(room, roomCompareList);
			}
		// 拼装
		if (map != null) {
			// HashMap iteration order is not defined, so the order of the room sections does not
			// follow the room lists.
			Set<Map.Entry<Room, List<RoomCompare>>> entrySet = map.entrySet();
			Iterator<Map.Entry<Room, List<RoomCompare>>> iterator = entrySet
					.iterator();
			while (iterator.hasNext()) {
				Map.Entry<Room, List<RoomCompare>> entry = iterator.next();
				Room room = entry.getKey();
				List<RoomCompare> roomCompareList = entry.getValue();
				if (roomCompareList != null) {
					// Each room header is placed directly before its own rows, so the adapter can
					// render the list in a single pass.
					dataList.add(room);
					dataList.addAll(roomCompareList);
				}
			}
		}
		if (adapter == null)
			adapter = new HouseCompareAdapter(HouseTypeCompareActivity.this,
					dataList, map);
		// The adapter receives the flat list along with the map it was built from.
		listView.setAdapter(adapter);
	}

	/**
	 * 刷新图片
	 */
	private void updateImage(List<CompareImage> list) {
		// Both layouts must be loaded, so a tab or dialog pick made before loadData2 finishes
		// changes only the selection.
		if (houseLayout != null && compareLayout != null && list != null) {
			// 绑定监听器
			OnPICListener listener = new OnPICListener();
			// New listeners are made on each call and attached at the end, replacing the ones
			// bound for the previous category.
			OnPICListener compareListener = new OnPICListener();
			// Both containers are cleared first, so they hold only the current category's view. A
			// view such as scoreLayout or level can have only one parent, and adding it again
			// while it is still attached would throw.
			stars.removeAllViews();
			stars_c.removeAllViews();
			for (CompareImage compareImage : list) {
				// Only the selected entry drives the display; after changeSelect there is at most
				// one.
				if (compareImage.isSelect()) {
					// The first category shows the star score layouts and the overview thumbnail
					// built from each layout's project image.
					if (compareImage.getId() == ids[0]) {
						// 户型
						stars.addView(scoreLayout);
						stars_c.addView(scoreLayout_c);
						// 户型图
						ImageLoaderImpl
								.getInstance()
								.displayImage(
										PictureUtil
												.getHOUSE_LAYOUT_OVERVIEW_THUMBNAIL(
														houseLayout
																.getHouseLayoutProjectImg(),
														this), house_img, 0, 0,
										0, Bitmap.Config.ARGB_8888);
						ImageLoaderImpl
								.getInstance()
								.displayImage(
										PictureUtil
												.getHOUSE_LAYOUT_OVERVIEW_THUMBNAIL(
														compareLayout
																.getHouseLayoutProjectImg(),
														this), house_img_c, 0,
										0, 0, Bitmap.Config.ARGB_8888);
						// The listener gets the raw image value rather than the thumbnail path
						// given to the loader, and BigImageActivity receives that value.
						listener.setUrl(houseLayout.getHouseLayoutName(),
								houseLayout.getHouseLayoutProjectImg());
						compareListener.setUrl(
								compareLayout.getHouseLayoutName(),
								compareLayout.getHouseLayoutProjectImg());
					} else if (compareImage.getId() == ids[1]) {
						// 通透
						level.setText(LevelConstants
								.convertCodeToName(houseLayout
										.getTransparentLevel()));
						// The second through sixth categories follow one pattern: the level code
						// is turned into a name by LevelConstants, the evaluation thumbnail of
						// that category's images is shown, and the raw value is given to the
						// listener.
						level_c.setText(LevelConstants
								.convertCodeToName(compareLayout
										.getTransparentLevel()));
						stars.addView(level);
						stars_c.addView(level_c);
						// 通透图
						ImageLoaderImpl
								.getInstance()
								.displayImage(
										PictureUtil
												.getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(
														houseLayout
																.getTransparentImgs(),
														this), house_img, 0, 0,
										0, Bitmap.Config.ARGB_8888);
						ImageLoaderImpl
								.getInstance()
								.displayImage(
										PictureUtil
												.getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(
														compareLayout
																.getTransparentImgs(),
														this), house_img_c, 0,
										0, 0, Bitmap.Config.ARGB_8888);
						listener.setUrl(houseLayout.getHouseLayoutName(),
								houseLayout.getTransparentImgs());
						compareListener.setUrl(
								compareLayout.getHouseLayoutName(),
								compareLayout.getTransparentImgs());
					} else if (compareImage.getId() == ids[2]) {
						// 干湿
						level.setText(LevelConstants
								.convertCodeToName(houseLayout
										.getWetDryLevel()));
						// Dry/wet level and images for the third category.
						level_c.setText(LevelConstants
								.convertCodeToName(compareLayout
										.getWetDryLevel()));
						stars.addView(level);
						stars_c.addView(level_c);
						// 干湿图
						ImageLoaderImpl
								.getInstance()
								.displayImage(
										PictureUtil
												.getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(
														houseLayout
																.getWetDryImgs(),
														this), house_img, 0, 0,
										0, Bitmap.Config.ARGB_8888);
						ImageLoaderImpl
								.getInstance()
								.displayImage(
										PictureUtil
												.getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(
														compareLayout
																.getWetDryImgs(),
														this), house_img_c, 0,
										0, 0, Bitmap.Config.ARGB_8888);
						listener.setUrl(houseLayout.getHouseLayoutName(),
								houseLayout.getWetDryImgs());
						compareListener.setUrl(
								compareLayout.getHouseLayoutName(),
								compareLayout.getWetDryImgs());
					} else if (compareImage.getId() == ids[3]) {
						// 动静
						level.setText(LevelConstants
								.convertCodeToName(houseLayout
										.getActiveStaticLevel()));
						// Active/static level and images for the fourth category.
						level_c.setText(LevelConstants
								.convertCodeToName(compareLayout
										.getActiveStaticLevel()));
						stars.addView(level);
						stars_c.addView(level_c);
						// 动静图
						ImageLoaderImpl
								.getInstance()
								.displayImage(
										PictureUtil
												.getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(
														houseLayout
																.getActiveStaticImgs(),
														this), house_img, 0, 0,
										0, Bitmap.Config.ARGB_8888);
						ImageLoaderImpl
								.getInstance()
								.displayImage(
										PictureUtil
												.getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(
														compareLayout
																.getActiveStaticImgs(),
														this), house_img_c, 0,
										0, 0, Bitmap.Config.ARGB_8888);
						listener.setUrl(houseLayout.getHouseLayoutName(),
								houseLayout.getActiveStaticImgs());
						compareListener.setUrl(
								compareLayout.getHouseLayoutName(),
								compareLayout.getActiveStaticImgs());
					} else if (compareImage.getId() == ids[4]) {
						// 公私
						level.setText(LevelConstants
								.convertCodeToName(houseLayout
										.getPublicPrivateLevel()));
						// Public/private level and images for the fifth category.
						level_c.setText(LevelConstants
								.convertCodeToName(compareLayout
										.getPublicPrivateLevel()));
						stars.addView(level);
						stars_c.addView(level_c);
						// 公私图
						ImageLoaderImpl
								.getInstance()
								.displayImage(
										PictureUtil
												.getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(
														houseLayout
																.getPublicPrivateImgs(),
														this), house_img, 0, 0,
										0, Bitmap.Config.ARGB_8888);
						ImageLoaderImpl
								.getInstance()
								.displayImage(
										PictureUtil
												.getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(
														compareLayout
																.getPublicPrivateImgs(),
														this), house_img_c, 0,
										0, 0, Bitmap.Config.ARGB_8888);
						listener.setUrl(houseLayout.getHouseLayoutName(),
								houseLayout.getPublicPrivateImgs());
						compareListener.setUrl(
								compareLayout.getHouseLayoutName(),
								compareLayout.getPublicPrivateImgs());
					}  else if (compareImage.getId() == ids[5]) {
						// 动线
						level.setText(LevelConstants
								.convertCodeToName(houseLayout
										.getFlowLevel()));
						// Flow level and images for the sixth category, the one matching the
						// flowImgs tab.
						level_c.setText(LevelConstants
								.convertCodeToName(compareLayout
										.getFlowLevel()));
						stars.addView(level);
						stars_c.addView(level_c);
						// 动线图
						ImageLoaderImpl
								.getInstance()
								.displayImage(
										PictureUtil
												.getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(
														houseLayout
																.getFlowImgs(),
														this), house_img, 0, 0,
										0, Bitmap.Config.ARGB_8888);
						ImageLoaderImpl
								.getInstance()
								.displayImage(
										PictureUtil
												.getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(
														compareLayout
																.getFlowImgs(),
														this), house_img_c, 0,
										0, 0, Bitmap.Config.ARGB_8888);
						listener.setUrl(houseLayout.getHouseLayoutName(),
								houseLayout.getFlowImgs());
						compareListener.setUrl(
								compareLayout.getHouseLayoutName(),
								compareLayout.getFlowImgs());
					}
					// The listeners are bound after the branch, so tapping either picture opens
					// the image for the category that has just been shown.
					house_img.setOnClickListener(listener);
					house_img_c.setOnClickListener(compareListener);
				}
			}
		}
	}

	/**
	 * Opens a bottom dialog listing the categories; a pick updates the selection, refreshes the
	 * check marks and the pictures, then closes the dialog.
	 */
	private void showDialog(final List<CompareImage> infos) {
		final CustomeDialog dialog = new CustomeDialog(this,
				R.style.dialog_bottom, 1.0d, 0d,
				CustomeDialog.AttributesShow.BOTTOM);
		dialog.show();
		View view = LayoutInflater.from(HouseTypeCompareActivity.this).inflate(
				R.layout.housetype_detail_room_dialog, null);
		ListView hdrd_list = (ListView) view.findViewById(R.id.hdrd_list);
		// The inflated list layout is placed into the dialog after show() has been called.
		dialog.addView(view);
		final HouseTypeCompareImgAdapter ca = new HouseTypeCompareImgAdapter(
				this, infos);
		hdrd_list.setAdapter(ca);
		hdrd_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The clicked position indexes `infos`, which is the same `list` passed in from
				// onClick, so changeSelect marks the matching entry.
				changeSelect(position);
				ca.notifyDataSetChanged();
				updateImage(infos);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * 改变选中状态
	 */
	private void changeSelect(int position) {
		// Clears every entry and then selects the one at `position` if it exists. With 6 entries,
		// position 6 fails 5 >= 6 and leaves none selected, so updateImage shows nothing new.
		for (CompareImage compareImage : list)
			compareImage.setSelect(false);
		if ((list.size() - 1) >= position)
			list.get(position).setSelect(true);
	}

	/**
	 * Renders the flat list from updateView: Room items as section headers and RoomCompare items
	 * as three-column feature rows.
	 */
	public class HouseCompareAdapter extends BaseListAdapter<Object> {

		private Context context;
		private Map<Room, List<RoomCompare>> map;

		public HouseCompareAdapter(Context context, List<Object> data,
				Map<Room, List<RoomCompare>> map) {
			super(context, data);
			this.map = map;
			this.context = context;
		}

		public Map<Room, List<RoomCompare>> getMap() {
			return map;
		}

		/**
		 * Type 0 for Room headers and 1 for feature rows; with getViewTypeCount returning 2,
		 * ListView recycles a convertView only into a row of the same type, which keeps the casts
		 * below valid.
		 */
		@Override
		public int getItemViewType(int position) {
			if (getItem(position) instanceof Room) {
				return 0;
			} else {
				return 1;
			}
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);

			switch (type) {
			case 0:
				// The header layout's root is cast straight to TextView, so it must be a TextView.
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.housetype_compare_list_header, parent,
							false);
				}

				// The header text is the room name, taken from the selected layout's room for
				// matched pairs.
				Room room = (Room) getItem(position);
				((TextView) convertView).setText(room.getRoomName());
				break;

			case 1:
				ViewHolder vh = null;
				// The ViewHolder is stored as the view tag so that recycled rows skip the
				// findViewById lookups.
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.housetype_compare_items, null);
					vh = new ViewHolder();
					vh.featureName = (TextView) convertView
							.findViewById(R.id.featureName);
					vh.featureNameVaule = (TextView) convertView
							.findViewById(R.id.featureNameVaule);
					vh.featureNameVaule_c = (TextView) convertView
							.findViewById(R.id.featureNameVaule_c);
					convertView.setTag(vh);
				} else {
					vh = (ViewHolder) convertView.getTag();
				}
				RoomCompare rc = (RoomCompare) getItem(position);
				// Left column: the feature name when a feature object is present, and the value
				// name or "-" when that value is empty.
				if (rc.getRoomTypeFeatureValue() != null) {
					if (rc.getRoomTypeFeatureValue().getRoomTypeFeature() != null)
						vh.featureName.setText(rc.getRoomTypeFeatureValue()
								.getRoomTypeFeature().getFeatureName());
					if (!TextUtils.isEmpty(rc.getRoomTypeFeatureValue()
							.getFeatureValueName()))
						vh.featureNameVaule.setText(rc.getRoomTypeFeatureValue()
								.getFeatureValueName());
					else
						vh.featureNameVaule.setText("-");
				}
				// Right column: the value name when a feature object is present, otherwise "-";
				// placeholders on this side have a feature but no value name.
				if (rc.getComRoomTypeFeatureValue() != null
						&& rc.getComRoomTypeFeatureValue()
								.getRoomTypeFeature() != null)
					vh.featureNameVaule_c.setText(rc
							.getComRoomTypeFeatureValue()
							.getFeatureValueName());
				else
					vh.featureNameVaule_c.setText("-");
				break;

			default:
				break;
			}

			return convertView;
		}

		class ViewHolder {
			public TextView featureName;
			public TextView featureNameVaule;
			public TextView featureNameVaule_c;
		}

	}

	/**
	 * Rows for the category dialog, showing each category's name and a marker on the selected
	 * entry.
	 */
	public class HouseTypeCompareImgAdapter extends BaseListAdapter<CompareImage> {

		private LayoutInflater inflater;

		public HouseTypeCompareImgAdapter(Context context,
				List<CompareImage> data) {
			super(context, data);
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Builds the adapter through the base constructor that takes no data list.
		 */
		public HouseTypeCompareImgAdapter(Context context) {
			super(context);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.housetype_detail_room_items, null);
				vh = new ViewHolder();
				vh.hdri_roomName = (TextView) convertView
						.findViewById(R.id.hdri_roomName);
				vh.hdri_right = (ImageView) convertView
						.findViewById(R.id.hdri_right);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			CompareImage ci = (CompareImage) getItem(position);
			vh.hdri_roomName.setText(ci.getName());
			// INVISIBLE rather than GONE keeps the marker's space, so names line up whether or not
			// a row is selected.
			if (ci.isSelect())
				vh.hdri_right.setVisibility(View.VISIBLE);
			else
				vh.hdri_right.setVisibility(View.INVISIBLE);
			return convertView;
		}

		class ViewHolder {
			public TextView hdri_roomName;
			public ImageView hdri_right;
		}

	}

	/**
	 * For the two listed view ids, opens the category dialog over the shared `list`; any other id
	 * is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative:
		case R.id.housetype_img_text:
			if (list != null)
				showDialog(list);
			break;

		default:
			break;
		}
	}

	/**
	 * 图片点击
	 */
	class ImageClickListener implements View.OnClickListener {

		/**
		 * Tapping the tab that is already highlighted does nothing. Otherwise the highlight moves
		 * to the new tab and its tag selects the category: tapping wetDryImgs (tag 2) selects
		 * list.get(2), whose id 3 matches ids[2].
		 */
		@Override
		public void onClick(View view) {
			if (view != selectedView) {
				view.setBackgroundColor(getResources().getColor(
						R.color.frame_pressed_color));
				if (selectedView != null)
					selectedView.setBackgroundColor(getResources().getColor(
							R.color.frame_title_color));
				selectedView = view;
				int tag = (Integer) view.getTag();
				changeSelect(tag);
				updateImage(list);
			}
		}

	}

	/**
	 * 查看大图点击事件
	 */
	private class OnPICListener implements android.view.View.OnClickListener {
		/**
		 * Set through setUrl by updateImage for the category being shown; before that both fields
		 * are null.
		 */
		private String url;
		private String name;

		/**
		 * The name comes first; it becomes the title extra of the big image screen.
		 */
		public void setUrl(String name, String url) {
			this.name = name;
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			// A one-item list holding the same value in both PIC arguments, handed to
			// BigImageActivity as the "urllist" extra.
			ArrayList<PIC> urllist = new ArrayList<PIC>();
			urllist.add(new PIC(url, url));
			Intent intent = new Intent(HouseTypeCompareActivity.this,
					BigImageActivity.class);
			intent.putExtra("title", name);
			intent.putExtra("urllist", urllist);
			startActivity(intent);
		}

	}

	/**
	 * Only non-zero ids are saved; onCreate's getInt defaults to 0 for the missing keys.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (houseLayoutId != 0)
			savedInstanceState.putInt("houseLayoutId", houseLayoutId);
		if (compareHouseLayoutId != 0)
			savedInstanceState.putInt("compareHouseLayoutId",
					compareHouseLayoutId);
	}

}
