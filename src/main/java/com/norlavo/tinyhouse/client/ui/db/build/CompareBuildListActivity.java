/*
 * Shows a city's estates as a list indexed by first letter, where tapping one either returns its
 * id to the caller, opens the house-layout picker or adds it to the comparison set. onCreate reads
 * the mode code and the already chosen estates and layouts from the intent, or from saved state,
 * then runs initView and loadData once a network is present. loadData fetches estates in the
 * background, and updateView wraps them in EstateLetter rows sorted by the upper-case first pinyin
 * letter, with "#" for anything else. Estates already in the passed list are flagged selected,
 * drawn highlighted and ignored on tap. The sidebar jumps the list to the first row of the touched
 * letter.
 */
package com.norlavo.tinyhouse.client.ui.db.build;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.NetWork;
import com.alibaba.fastjson.JSON;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.EstateLetter;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.eventbus.DBEstateEvent;
import com.norlavo.tinyhouse.client.ui.SmallHouseActivity;
import com.norlavo.tinyhouse.client.ui.db.build.svc.CompareBuildSvcImpl;
import com.norlavo.tinyhouse.client.ui.db.house.CompareHouseAddActivity;
import com.norlavo.tinyhouse.client.ui.zf.bean.ZfSelectInfo;
import com.norlavo.tinyhouse.client.ui.zf.svc.ZfSvcImpl;
import com.norlavo.tinyhouse.client.util.PinyinUtil;
import com.norlavo.tinyhouse.dbdao.DBEstate;
import com.norlavo.tinyhouse.dbdao.DBHouseLayout;
import com.norlavo.tinyhouse.dbdao.db.DbCompareEstateHelper;
import com.norlavo.tinyhouse.platform.domain.pojo.CityArea;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.UserEstateRef;
import com.norlavo.tinyhouse.widget.Sidebar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CompareBuildListActivity extends TitleBarActivity {
	private ListView listView;
	private HouseListAdapter adapter;
	public static final String EXTRA_NAME = "compare";
	private LinearLayout no_net_lay;
	/**
	 * Mode code from the "compare_build" extra, 0 when absent; 10 sends every tap to
	 * CompareHouseAddActivity whatever compareFlag holds.
	 */
	private int key;
	/**
	 * Estates already chosen; any estate whose id matches one of these is marked selected in
	 * decorateEstateLetter.
	 */
	private ArrayList<DBEstate> estates;
	/**
	 * Layouts passed through unchanged to CompareHouseAddActivity when present.
	 */
	private ArrayList<DBHouseLayout> houseLayouts;
	private Sidebar sidebar;
	/**
	 * "compareBuilding" or "compareHouseLayout" choose the tap handling when key is not 10; any
	 * other value, or none, adds the tapped estate.
	 */
	private String compareFlag;

	private DbCompareEstateHelper helper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appoint_house_list);
		key = getIntent().getIntExtra("compare_build", 0);
		estates = getIntent().getParcelableArrayListExtra("estates");
		houseLayouts = getIntent().getParcelableArrayListExtra("houseLayouts");
		compareFlag = getIntent().getStringExtra("compare");

		// Saved state overrides the intent values for key and both lists; compareFlag is not in
		// the saved bundle and is always taken from the intent.
		if (savedInstanceState != null) {
			key = savedInstanceState.getInt("compare_build");
			estates = savedInstanceState.getParcelableArrayList("estates");
			houseLayouts = savedInstanceState.getParcelableArrayList("houseLayouts");
		}

		helper = DbCompareEstateHelper.getInstance(this);

		initTitle();
		no_net_lay = (LinearLayout) findViewById(R.id.building_add_no_net_lay);
		// Without a network the retry row is shown, and the list setup and load wait for it.
		// Retry runs them only if a connection is back by then.
		if (!NetWork.isNetworkConnected(this)) {
			no_net_lay.setVisibility(View.VISIBLE);
			TextView chongshi_text = (TextView) findViewById(R.id.chongshi_text);
			chongshi_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (NetWork.isNetworkConnected(CompareBuildListActivity.this)) {
						no_net_lay.setVisibility(View.GONE);
						initView();
						loadData();
					}
				}
			});
			return;
		}
		initView();
		loadData();
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// 0 is the default, so it is skipped; on restore getInt gives 0 back for the missing key.
		if (key != 0) {
			savedInstanceState.putInt("compare_build", key);
		}

		if (estates != null) {
			savedInstanceState.putParcelableArrayList("estates", estates);
		}

		if (houseLayouts != null) {
			savedInstanceState.putParcelableArrayList("houseLayouts", houseLayouts);
		}

	}

	private void initTitle() {
		titleBar.setBackgroundResource(R.drawable.zf_tab_white);
		setTitle("选择楼盘");
		setTitleBack();
	}

	private void initView() {
		sidebar = (Sidebar) findViewById(R.id.ahl_sidebar);
		listView = (ListView) findViewById(R.id.ahl_list);
		sidebar.setOnTouchingLetterChangedListener(new LetterListViewListener());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps on rows already marked selected do nothing in every mode.
				EstateLetter letter = (EstateLetter) listView.getItemAtPosition(position);
				if (!letter.isSelected()) {
					// Opens the layout picker as a plain start, so no result comes back through
					// onActivityResult.
					if (key == 10) {
						if (letter != null && letter.getEstate() != null) {
							Intent intent = new Intent(CompareBuildListActivity.this, CompareHouseAddActivity.class);
							intent.putExtra("estate", letter.getEstate());
							if (houseLayouts != null) {
								intent.putExtra("houseLayouts", houseLayouts);
							}
							startActivity(intent);
						}
					}
					else {
						// Returns the tapped estate's id under the "compare" extra with RESULT_OK
						// and closes.
						if (StringUtils.isNotEmpty(compareFlag)
								&& compareFlag.equals("compareBuilding")) {
							//楼盘对比初始化一级界面
							Intent intent = new Intent();
							intent.putExtra("compare", letter.getEstate().getEstateId());
							setResult(RESULT_OK, intent);
							finish();
						}
						else if (StringUtils.isNotEmpty(compareFlag)
								&& compareFlag.equals("compareHouseLayout")) {
							if (letter != null && letter.getEstate() != null) {
								Intent intent = new Intent(CompareBuildListActivity.this, CompareHouseAddActivity.class);
								intent.putExtra("estate", letter.getEstate());
								intent.putExtra("compare", "compareHouseLayout");
								if (houseLayouts != null) {
									intent.putExtra("houseLayouts", houseLayouts);
								}
								
								// The picker's outcome arrives in onActivityResult, which forwards
								// it and closes this screen.
								startActivityForResult(intent, 0);
							}
						}
						else {
							if (letter != null && letter.getEstate() != null) {
								// 添加楼盘：已登录则上传到服务器，否则存入本地数据库
								if (SmallHouseApplication.getUser_2() != null) {
									List<Estate> list = new ArrayList<Estate>();
									list.add(letter.getEstate());
									// This screen closes only if the server answers with addFlag
									// 0, handled in uploadHouseLayout.
									uploadHouseLayout(list, SmallHouseApplication.getUser_2().getUserId());
								}
								else {
									DBEstate dbEstate = new DBEstate();
									dbEstate.setEstateId(letter.getEstate().getEstateId());
									dbEstate.setEstateName(letter.getEstate().getEstateName());
									dbEstate.setEstateNo(letter.getEstate().getEstateNo());
									dbEstate.setCityAreaId(letter.getEstate().getCityAreaId());
									dbEstate.setGreenRate(letter.getEstate().getGreenRate());
									// The estate is stored locally and the main activity is
									// started; this screen is not finished here.
									helper.saveEstate(dbEstate);
									Intent intent = new Intent(CompareBuildListActivity.this,
											SmallHouseActivity.class);
									startActivity(intent);
								}
							}
						}
					}
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Whatever the result, this screen finishes; with RESULT_OK the picker's data is forwarded
		// to this screen's caller, so both screens unwind together. Other results finish without
		// setting one.
		if(resultCode==RESULT_OK){
			 setResult(RESULT_OK, data);
		}
		finish();
	}

	private void loadData() {
		new EveAsyncTask(null) {
			@Override
			protected Object doInBackground() throws HttpException {
				ZfSelectInfo info = new ZfSelectInfo();

				// The city filter comes from the stored "city_bean" JSON; when it is missing,
				// empty or the text "null", the request carries no city area id.
				String citybean = (String) ESharedPerferenceHelper.Get("city_bean", String.class);
				if (citybean != null && !citybean.equals("") && !citybean.equals("null")) {
					CityArea city = JSON.parseObject(citybean, CityArea.class);
					info.setCityAreaId(city.getCityAreaId());
				}

				// The two trailing nulls are passed through to getHouses unchanged.
				SmallHouseJsonBean json = new ZfSvcImpl().getHouses(info, null, null);

				return json;
			}

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(Object o) {
				if(o != null){
					// The list is filled only when HandlerJsonBean returns a bean; estates are
					// read from its "estateList" field.
					SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) o);
					if(bean != null){
						List<Estate> list = bean.dataToObjectList("estateList", Estate.class);
						updateView(list);
					}
				}
			}
		}.execute();
	}

	/**
	 * 上传房源信息
	 */
	private void uploadHouseLayout(List<Estate> dbList, Integer userId) {
		// One reference per estate, each stamped with the current time and the given user id.
		List<UserEstateRef> list = new ArrayList<UserEstateRef>();
		if (dbList != null) {
			for (Estate estate : dbList) {
				UserEstateRef dbEstate = new UserEstateRef();
				dbEstate.setCreateTime(new Date());
				dbEstate.setEstateId(estate.getEstateId());
				dbEstate.setEstateName(estate.getEstateName());
				dbEstate.setUserId(userId);
				list.add(dbEstate);
			}
		}
		// Final copy so the anonymous task can read it on its background thread.
		final List<UserEstateRef> estateRefs = list;
		
		new EveAsyncTask(null) {
			@Override
			protected Object doInBackground() throws HttpException {
				return new CompareBuildSvcImpl().uploadCompareEstates(estateRefs);
			}

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(Object o) {
				if (o != null) {
					SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) o,true);
					if (bean != null) {
						// addFlag 0 posts DBEstateEvent(true, false) on the default EventBus and
						// closes; any other value leaves this screen open.
						Integer addFlag = bean.dataToObject("addFlag", Integer.class);
						if (addFlag.equals(0)) {
							EventBus.getDefault().post(new DBEstateEvent(true, false));
							finish();
						}
					}
				}
			}
		}.execute();
	}

	private void updateView(List<Estate> list) {
		// Copying turns a null list into an empty one, so getEstateLetters and the size check
		// never see null.
		final List<Estate> tempList = new ArrayList<Estate>() ;
		if(list != null)
		{
			tempList.addAll(list) ;
		}
		List<EstateLetter> letters = getEstateLetters(tempList);
		if (tempList != null && tempList.size() > 0) {
			// Sorting keeps rows of one letter together, which getPositionForSection relies on,
			// since it returns the first row with that letter.
			Collections.sort(letters, new LetterComparator());
		}
		// The adapter and its row list are created and attached only on the first call.
		if (adapter == null) {
			adapter = new HouseListAdapter(this, letters);
		}
		if (listView.getAdapter() == null) {
			listView.setAdapter(adapter);
		}
	}

	private List<EstateLetter> getEstateLetters(List<Estate> list) {
		List<EstateLetter> letters = new ArrayList<EstateLetter>();
		if (list != null && list.size() > 0) {
			for (Estate estate : list) {
				EstateLetter letter = new EstateLetter();
				// Only the first pinyin character is kept, upper-cased; a name whose pinyin starts
				// with "w" gets "W", while a digit, symbol or empty result falls to "#".
				String sortData = PinyinUtil.getInstance().getSelling(estate.getEstateName());
				sortData = sortData.length() > 0 ? sortData.substring(0, 1).toUpperCase() : "";
				// The pattern needs exactly one character from A to Z, so an empty string also
				// goes to "#".
				if (sortData.matches("[A-Z]")) {
					letter.setLetter(sortData.toUpperCase());
				}
				else {
					letter.setLetter("#");
				}

				decorateEstateLetter(letter, estate);
				letter.setEstate(estate);
				letters.add(letter);
			}
		}
		return letters;
	}

	private void decorateEstateLetter(EstateLetter estateLetter, Estate estate) {
		if (estates != null) {
			for (DBEstate dbEstate : estates) {
				// Scans every chosen estate for each row; any id match marks the row selected, and
				// repeats change nothing.
				if (estate.getEstateId().equals(dbEstate.getEstateId())) {
					estateLetter.setSelected(true);
				}
			}
		}
	}

	public class HouseListAdapter extends BaseListAdapter<EstateLetter> {
		private LayoutInflater inflater;
		private Context context;

		public HouseListAdapter(Context context) {
			super(context);
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		public HouseListAdapter(Context context, List<EstateLetter> data) {
			super(context, data);
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row view.
			View view = inflater.inflate(R.layout.appoint_house_list_items, null);

			TextView ahli_letter = (TextView) view.findViewById(R.id.ahli_letter);
			TextView ahli_name = (TextView) view.findViewById(R.id.ahli_name);
			ImageView select_indicate = (ImageView) view.findViewById(R.id.selected_indicate);

			EstateLetter estateLetter = (EstateLetter) getItem(position);
			if (estateLetter != null) {
				// The letter header shows only on the first row of its group; for rows B, B, C,
				// position 1 has section 66, whose first position is 0, so its header is hidden.
				int section = getSectionPosition(position);
				if (position == getPositionForSection(section)) {
					ahli_letter.setVisibility(View.VISIBLE);
					ahli_letter.setText(estateLetter.getLetter());
				}
				else {
					ahli_letter.setVisibility(View.GONE);
				}
				ahli_name.setText(estateLetter.getEstate().getEstateName());
				// Colour and tick are set only for selected rows; other rows keep the layout
				// defaults.
				if (estateLetter.isSelected()) {
					ahli_name.setTextColor(getColor(R.color.zf_green_text_color));
					select_indicate.setVisibility(View.VISIBLE);
				}
			}
			return view;
		}

		/**
		 * 提取每个类别首字母的ASCII码
		 * 
		 * @param position
		 * @return
		 */
		public int getSectionPosition(int position) {
			// Returns the character code of the row's letter, for example 65 for "A" and 35 for
			// "#".
			return ((EstateLetter) list.get(position)).getLetter().charAt(0);
		}

		/**
		 * 根据首字母的Ascii值 取得其在list中位置
		 * 
		 * @param section
		 * @return
		 */
		public int getPositionForSection(int section) {
			// Linear scan from the top; -1 when no row carries that letter.
			for (int i = 0; i < getCount(); i++) {
				String sortStr = ((EstateLetter) list.get(i)).getLetter();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			return -1;
		}
	}

	private class LetterListViewListener implements Sidebar.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(final String s) {
			if (adapter != null) {
				// A letter with no rows gives -1 and leaves the list where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listView.setSelection(position);
				}
			}
		}
	}

	public class LetterComparator implements Comparator<EstateLetter> {
		@Override
		public int compare(EstateLetter o1, EstateLetter o2) {
			// Puts "@" first, "#" last and the rest in alphabetical order; for "#" against "A",
			// neither earlier test holds, so the third returns 1 and "#" sorts after "A".
			if (o1.getLetter().equals(o2.getLetter())) {
				return 0;
			}
			else if (o1.getLetter().equals("@") || o2.getLetter().equals("#")) {
				return -1;
			}
			else if (o1.getLetter().equals("#") || o2.getLetter().equals("@")) {
				return 1;
			}
			else {
				return o1.getLetter().compareTo(o2.getLetter());
			}
		}
	}

}
