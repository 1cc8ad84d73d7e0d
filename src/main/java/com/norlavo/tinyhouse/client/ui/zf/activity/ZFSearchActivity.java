/*
 * Runs a search screen for estate names: on creation it fetches popular keywords from the server
 * into a grid, and on every resume it reloads past searches, from the server when a user is logged
 * in or from the local database under the "00" phone marker otherwise. Each edit of the search box
 * requests name suggestions, and a generation counter drops responses to requests made before a
 * suggestion was picked. A button press, a hot keyword tap, a history tap and a suggestion pick
 * all end in the same routing on the entry mode read from the intent flags: return the name as the
 * activity result, or open ZFActivity with it. Each list backs one adapter and is cleared and
 * refilled in place, followed by notifyDataSetChanged.
 */
package com.norlavo.tinyhouse.client.ui.zf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.ToastMessage;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.BaseActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.zf.ZFActivity;
import com.norlavo.tinyhouse.client.ui.zf.adapter.ZfSearchGridAdapter;
import com.norlavo.tinyhouse.client.ui.zf.bean.SearchInfo;
import com.norlavo.tinyhouse.client.ui.zf.bean.SearchQ;
import com.norlavo.tinyhouse.client.ui.zf.svc.ZfSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.dbdao.SearchHis;
import com.norlavo.tinyhouse.dbdao.db.DbSearchHisHelper;
import com.norlavo.tinyhouse.platform.domain.pojo.SearchKeywordRecord;
import com.norlavo.tinyhouse.widget.ClearButtonEditText;
import com.norlavo.tinyhouse.widget.ScrollGridView;
import com.norlavo.tinyhouse.widget.ScrollListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZFSearchActivity extends BaseActivity implements OnClickListener, TextWatcher,
		OnItemClickListener {
	private ListView searchQListView;
	private SearchQAdapter mQAdapter;

	public final static String BULID_START = "BUILD_START";// 判断从什么页面跳过来的
	public final static int BUILD_START_RESULT = 1;
	private ZfSearchAdapter adapter;
	private ImageView back;
	private int intentTag;
	private ClearButtonEditText keyword;
	private ImageButton btnSearch;
	/**
	 * Backs the history list adapter and its item click lookup, so a tapped position indexes
	 * straight into it; it is refilled from the server or the local database depending on login.
	 */
	private List<String> searchDatas = new ArrayList<String>();
	/**
	 * Backs the hot keyword grid; item clicks read the keyword at the tapped position.
	 */
	private ArrayList<SearchInfo> hotDatas = new ArrayList<SearchInfo>();
	private List<SearchQ> searchQData = new ArrayList<SearchQ>();
	// Raised when a suggestion is picked, so responses to requests started before then are ignored.
	private int searchQGeneration = 0;
	private TextView emptyList, cleanHistoryTextView;
	private ScrollGridView hotGrid;
	private ScrollListView searchList;

	private ZfSearchGridAdapter hotAdapter;

	// 标记查询的位置，该页面被调用有两种方式，一种是首页进入，一种是房租房买二次进入
	// 0：首页；1：二次进入
	private int flag = -1;
	private DbSearchHisHelper dbSearchHisHelper;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_search);
		// Flags are compared for exact equality, so an intent with any other flag value leaves
		// flag at -1, where the selection handlers navigate nowhere.
		if (getIntent().getFlags() == 99001) {
			flag = 0;
		}
		if (getIntent().getFlags() == 99002) {
			flag = 1;
		}
		intentTag = getIntent().getIntExtra(BULID_START, 0);
		dbSearchHisHelper = DbSearchHisHelper.getInstance(this);
		initView();
		getHotNames();
		// Default result, so leaving by the back arrow or system back reports cancellation to a
		// caller; only the flag 1 paths replace it with RESULT_OK and the chosen name.
		setResult(RESULT_CANCELED);
	}

	private void initView() {
		hotGrid = (ScrollGridView) findViewById(R.id.hot_grid);
		if (hotAdapter == null) {
			hotAdapter = new ZfSearchGridAdapter(this, hotDatas);
		}
		hotGrid.setAdapter(hotAdapter);
		keyword = (ClearButtonEditText) findViewById(R.id.zf_search_keyword);
		btnSearch = (ImageButton) findViewById(R.id.zf_search_btn);
		back = (ImageView) findViewById(R.id.back);
		btnSearch.setOnClickListener(this);
		back.setOnClickListener(this);

		searchQListView = (ListView) findViewById(R.id.search_q_listview);
		mQAdapter = new SearchQAdapter(this, searchQData);
		searchQListView.setAdapter(mQAdapter);
		// Registered after mQAdapter exists, because every text change calls loadSearchQ, which
		// notifies that adapter.
		keyword.addTextChangedListener(this);
		searchQListView.setOnItemClickListener(this);

		searchList = (ScrollListView) findViewById(R.id.search_list);
		emptyList = (TextView) findViewById(R.id.empty_list);
		searchList.setEmptyView(emptyList);
		cleanHistoryTextView = new TextView(this);
		cleanHistoryTextView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		cleanHistoryTextView.setPadding(0, 30, 0, 30);
		cleanHistoryTextView.setGravity(Gravity.CENTER);
		cleanHistoryTextView.setTextSize(12);
		cleanHistoryTextView.setText("清空搜索记录");
		cleanHistoryTextView.setTextColor(getResources().getColor(
				R.color.zf_light_text_color));
		cleanHistoryTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cleanSearchHistory();
			}
		});
		// The footer is added before setAdapter, which older Android releases require for footers
		// to show.
		addFooter();
		adapter = new ZfSearchAdapter(this, searchDatas);
		searchList.setAdapter(adapter);
		searchList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String estateName = searchDatas.get(position);
				// With flag -1 a tap on a history row does nothing.
				if (flag == 1) {
					Intent data = new Intent();
					data.putExtra("estateName", estateName);
					setResult(RESULT_OK, data);
					ZFSearchActivity.this.finish();
				} else if (flag == 0) {
					Intent intent = new Intent(ZFSearchActivity.this, ZFActivity.class);
					intent.putExtra("estateName", estateName);
					intent.putExtra("searchFlag", false);
					startActivity(intent);
				}
			}
		});
		hotGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String hotName = hotDatas.get(position).keyword;
				if (hotName == null || "".equals(hotName))
					return;
				// Anonymous searches are saved locally with user id 0 and phone "00", the marker
				// refreshDefaultSearchHistory reads back; for a logged-in user nothing is saved
				// here and the server history is only reloaded.
				if (!checkUser()) {
					SearchHis info = new SearchHis();
					info.setUserId(0);
					info.setKeyword(hotName);
					info.setMobilePhone("00");
					info.setSearchTime(new Date());
					dbSearchHisHelper.saveSearchInfo(info);
					refreshDefaultSearchHistory();
				} else {
					refreshUserSearchHistory();
				}
				if (flag == 1) {
					Intent data = new Intent();
					data.putExtra("estateName", hotName);
					setResult(RESULT_OK, data);
					ZFSearchActivity.this.finish();
					// Only this path sets a slide transition; the other finish calls use the
					// default.
					overridePendingTransition(R.anim.frame_slide_right_in,
							R.anim.frame_slide_left_out);
				}
				if (flag == 0) {
					Intent intent = new Intent(ZFSearchActivity.this, ZFActivity.class);
					intent.putExtra("estateName", hotName);
					intent.putExtra("searchFlag", false);
					startActivity(intent);
				}

			}
		});

	}
	private void addFooter() {
		emptyList.setText("无搜索记录");
		// Removing any existing copy first keeps a single footer if this runs more than once.
		if (searchList.getFooterViewsCount() > 0) {
			searchList.removeFooterView(cleanHistoryTextView);
		}
		searchList.addFooterView(cleanHistoryTextView);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.zf_search_btn:
			String estateName = keyword.getText().toString().trim();
			// Blank or whitespace-only input shows a prompt and returns before any history is
			// saved or navigation happens.
			if (estateName == null || "".equals(estateName)) {
				ToastMessage.showMsg(this, "请输入搜索条件!");
				return;
			}
			if (!checkUser()) {
				SearchHis info = new SearchHis();
				info.setUserId(0);
				info.setKeyword(estateName);
				info.setMobilePhone("00");
				info.setSearchTime(new Date());
				dbSearchHisHelper.saveSearchInfo(info);
				refreshDefaultSearchHistory();
			} else {
				refreshUserSearchHistory();
			}
			keyword.requestFocus();
			keyword.setSelection(0);
			// Clearing the box fires afterTextChanged, which starts a suggestion request for the
			// empty string.
			keyword.setText("");
			if (flag == 1) {
				Intent data = new Intent();
				data.putExtra("estateName", estateName);
				setResult(RESULT_OK, data);
				ZFSearchActivity.this.finish();
			}
			if (flag == 0) {
				Intent intent = new Intent(ZFSearchActivity.this, ZFActivity.class);
				intent.putExtra("estateName", estateName);
				intent.putExtra("searchFlag", false);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
	private void getHotNames() {
		@SuppressWarnings({ "rawtypes", "unchecked" })
		EveAsyncTask eveTask = new EveAsyncTask(null) {
			@Override
			protected void onPreExecute() {

			}
			@Override
			protected void onPostExecute(Object values) {
				SmallHouseJsonBean json = (SmallHouseJsonBean) values;

				if (json != null) {
					// "00000" is the success code every response handler here checks; a null
					// response is ignored without a message, and any other code shows the server's
					// info text.
					if (json.getCode().equals("00000")) {
						hotDatas.clear();
						// Refilled in place because hotAdapter holds this same list object.
						hotDatas.addAll(json.dataToObjectList(SearchInfo.class));
						hotAdapter.notifyDataSetChanged();
					} else {
						EToast.show(ZFSearchActivity.this, json.getInfo());
					}
				}

			}

			@Override
			protected Object doInBackground() throws HttpException {
				SmallHouseJsonBean tBean = new ZfSvcImpl().getHotNames();
				return tBean;
			}
		};
		eveTask.execute();

	}
	private void getHistorys() {
		@SuppressWarnings({ "rawtypes", "unchecked" })
		EveAsyncTask eveTask = new EveAsyncTask(null) {
			@Override
			protected void onPreExecute() {

			}
			@Override
			protected void onPostExecute(Object values) {
				SmallHouseJsonBean json = (SmallHouseJsonBean) values;

				if (json != null) {
					if (json.getCode().equals("00000")) {
						searchDatas.clear();
						List<SearchKeywordRecord> list = json.dataToObjectList(
								"userSearchKeywordList", SearchKeywordRecord.class);
						// Only the keyword of each record is kept for display.
						for (SearchKeywordRecord key : list) {
							searchDatas.add(key.getKeyword());
						}
						adapter.notifyDataSetChanged();
					} else {
						EToast.show(ZFSearchActivity.this, json.getInfo());
					}
				}

			}

			@Override
			protected Object doInBackground() throws HttpException {
				SmallHouseJsonBean tBean = new ZfSvcImpl().getSeaHis();
				return tBean;
			}
		};
		eveTask.execute();

	}
	private void removeHistorys() {
		@SuppressWarnings({ "rawtypes", "unchecked" })
		EveAsyncTask eveTask = new EveAsyncTask(null) {
			@Override
			protected void onPreExecute() {

			}
			@Override
			protected void onPostExecute(Object values) {
				SmallHouseJsonBean json = (SmallHouseJsonBean) values;

				if (json != null) {
					if (json.getCode().equals("00000")) {
						// This local Integer shadows the flag field; a value of 0 means the server
						// reports all history removed.
						Integer flag = json.dataToObject("removeAllFlag",
								Integer.class);
						if (flag == 0) {
							EToast.show(ZFSearchActivity.this, "清除成功");
						} else {
							EToast.show(ZFSearchActivity.this, "清除失败");
						}
					} else {
						EToast.show(ZFSearchActivity.this, json.getInfo());
					}
				}

			}

			@Override
			protected Object doInBackground() throws HttpException {
				SmallHouseJsonBean tBean = new ZfSvcImpl().removeSeaHis();
				return tBean;
			}
		};
		eveTask.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume means a change in login state since the last visit switches to
		// the matching history source.
		refreshSearchHistory();
	}
	private void refreshSearchHistory() {
		if (checkUser()) {
			refreshUserSearchHistory();
		} else {
			refreshDefaultSearchHistory();
		}
	}
	private boolean checkUser() {
		// Login is judged solely by the application-wide static user being non-null, read fresh on
		// every call.
		return (SmallHouseApplication.user != null);
	}
	private void refreshUserSearchHistory() {
		getHistorys();
	}
	private void refreshDefaultSearchHistory() {
		// Reads keywords stored under phone "00", matching the anonymous saves made by the search
		// and hot keyword handlers.
		List<String> searches = dbSearchHisHelper.getMyKeyWords("00");
		searchDatas.clear();
		for (int i = 0; i < searches.size(); i++) {
			String key = searches.get(i);
			searchDatas.add(key);
		}
		adapter.notifyDataSetChanged();
	}
	private void cleanSearchHistory() {
		if (!checkUser()) {
			dbSearchHisHelper.delectAll();
		} else {
			removeHistorys();
		}
		// The list is cleared at once, without waiting for the server; a failed server removal
		// only shows a toast and the old entries reappear on the next refresh.
		searchDatas.clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		// Runs on every edit, programmatic setText included, so each change sends one suggestion
		// request with no delay or merging.
		loadSearchQ(s.toString());
	}

	private void loadSearchQ(final String qName) {
		// The counter value at request start is kept so onPostExecute can tell whether a
		// suggestion was picked since then.
		final int generation = searchQGeneration;
		@SuppressWarnings({ "rawtypes", "unchecked" })
		EveAsyncTask eveTask = new EveAsyncTask(null) {
			@Override
			protected void onPreExecute() {

			}
			@Override
			protected void onPostExecute(Object values) {
				SmallHouseJsonBean json = (SmallHouseJsonBean) values;

				if (json != null && generation == searchQGeneration) {
					// Failed responses are dropped without a message. Requests overlap, so the
					// list shows whichever successful response finishes last, except for requests
					// started before a suggestion was picked.
					if (json.getCode().equals("00000")) {
						searchQData.clear();
						searchQData.addAll(json.dataToObjectList("estateList",
								SearchQ.class));
						mQAdapter.notifyDataSetChanged();
					}
				}

			}

			@Override
			protected Object doInBackground() throws HttpException {
				SmallHouseJsonBean tBean = new ZfSvcImpl().getSearchQ(qName);
				return tBean;
			}
		};
		eveTask.execute();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is read before the list is cleared; this setText also starts a suggestion
		// request tagged with the current generation.
		keyword.setText(searchQData.get(position).estateName);
		searchQData.clear();
		mQAdapter.notifyDataSetChanged();
		// performClick runs onClick synchronously: it saves history, clears the box (starting
		// another request) and routes by flag.
		btnSearch.performClick();
		// Incremented last so both requests started inside this method are discarded as well.
		// Example: with generation 3, the setText and the clearing each start a request tagged 3;
		// after the increment to 4 their responses fail the generation check and the suggestion
		// list stays empty.
		searchQGeneration++;
	}
}
