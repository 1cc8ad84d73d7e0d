/*
 * Shows a paged list of estates that match the filter held in info2, and lets the user open one,
 * search by estate name, or start the helper questionnaire. onCreate builds the title and list and
 * may fill info2 from launch extras, and onResume then fetches the first page. Each fetch in
 * getHouses2 keeps its page in housesTmp and then calls getHouseCount; only a successful count
 * appends that page to houses and sets the pull mode from the page total. Pull-down reloads page
 * 1, pull-up asks for the next page, and guests see a register popup after each load.
 */
package com.norlavo.tinyhouse.client.ui.zf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.estate.EstateActivity;
import com.norlavo.tinyhouse.client.ui.found.FoundHelperActivity;
import com.norlavo.tinyhouse.client.ui.found.svc.FoundSvcImpl;
import com.norlavo.tinyhouse.client.ui.login.RegistActivity;
import com.norlavo.tinyhouse.client.ui.zf.activity.ZFSearchActivity;
import com.norlavo.tinyhouse.client.ui.zf.adapter.ZfListAdapter;
import com.norlavo.tinyhouse.client.ui.zf.bean.ZfSelectInfo;
import com.norlavo.tinyhouse.client.ui.zf.svc.ZfSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.CityArea;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.UserQuestionAnswer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ZFPersonActivity extends TitleBarActivity implements View.OnClickListener{
	private ImageView search;
	private TextView zfTextXfcAgain;
	public static final int ZF_REQUEST_SEARCH = 0xca;
	private PullToRefreshListView zfListView;
	private List<Estate> houses=new ArrayList<Estate>();
	private ZfListAdapter adapter;
	private LinearLayout emptyList;
	private PopupWindow popupWindow;
	/**
	 * Holds the last fetched page until getHouseCount succeeds and appends it to houses.
	 */
	private List<Estate> housesTmp;
	/**
	 * Stays -1 until a stored city sets it in operateXfc.
	 */
	private int parentId=-1;
	private ZfSelectInfo info2 = new ZfSelectInfo();

	/**
	 * beginNumPer is the row offset sent to the server, sizePer the page size and pagePer the
	 * 1-based page, so page 3 starts at offset 20.
	 */
	private int beginNumPer = 0, sizePer=10, pagePer=1;
	
	private boolean xfcFlag = true;
	/**
	 * True while a load-more is running, so doInBackground keeps the offset and onPostExecute
	 * appends instead of clearing.
	 */
	private boolean isMore = false;
	private Integer houseCount = 0;
	/**
	 * Set when the list was narrowed to pull-from-start on the last page, so the next pull-down
	 * can bring back BOTH.
	 */
	private boolean isBoth = false;
	
	/**
	 * Page total from the count request; it is 0 before the first count, so initView starts in
	 * BOTH mode.
	 */
	private Integer pageCount = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zf_tjz_list);
		System.out.println("onCreate");
		initTitle();
		initView();
		// A missing extra reads as false, so info2 keeps its defaults.
		xfcFlag = getIntent().getBooleanExtra("xfcFlag", false);
		if(xfcFlag){
			operateXfc(getIntent());
		}
	}

	private void operateXfc(Intent intent) {
		Double xfc1 = intent.getDoubleExtra("xfc1",0.0);
		String xfc2 = intent.getStringExtra("xfc2");
		Double lat = intent.getDoubleExtra("lat",0.0);
		Double lng = intent.getDoubleExtra("lng",0.0);
		// The city comes from shared preferences as JSON; an empty or "null" string clears the
		// city filter.
		String citybean = (String) ESharedPerferenceHelper.Get("city_bean",String.class);
		if(citybean!=null && !citybean.equals("") && !citybean.equals("null")){
			CityArea city = JSON.parseObject(citybean,
					CityArea.class);
			parentId = city.getCityAreaId();
			info2.setCityAreaId(parentId);
		} else {
			info2.setCityAreaId(null);
		}
		// Scales xfc1 by 10000 and raises it by 10 percent, so 150.0 gives 1,500,000 and then
		// 1,650,000.
		info2.setExpectHousePrice(increaseForDouble(xfc1*10000,10));
		info2.setFamilyStructure(xfc2);
		info2.setCenterLatitude(new BigDecimal(lat));
		info2.setCenterLongitude(new BigDecimal(lng));
	}
	
	/**
	 * Builds the factor 1 + percent/100 (1.1 for 10) and multiplies through BigDecimal values made
	 * from the string forms of both numbers.
	 */
	private double increaseForDouble(double targetNumber,int percent) {
		double increase = 1 + percent*1.0/100;
		String str1 = Double.toString(increase);
		BigDecimal big1 = new BigDecimal(str1);
 
		String str2 = Double.toString(targetNumber);
		BigDecimal big2 = new BigDecimal(str2);
		return big1.multiply(big2).doubleValue();
	}
	
	private void initTitle() {
		search = new ImageView(this);
		search.setImageDrawable(getResources().getDrawable(R.drawable.zf_search_selector));
		search.setClickable(true);
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZFPersonActivity.this, ZFSearchActivity.class);
				intent.setFlags(99002);
				// The chosen estate name comes back in onActivityResult under ZF_REQUEST_SEARCH.
				startActivityForResult(intent, ZF_REQUEST_SEARCH);
				
			}
		});
		
		titleBar.setRightView(search);
		titleBar.setTitle(getResources().getString(R.string.title_found_person), getResources().getColor(R.color.frame_title_text_color), 14, 2);
		setTitleBack();
	}
	
	private void initView() {
		zfTextXfcAgain = (TextView) findViewById(R.id.zf_btn_xfc_again);
		zfTextXfcAgain.setOnClickListener(this);
		
		zfListView = (PullToRefreshListView) findViewById(R.id.zf_list);
		if (adapter == null) {
			adapter = new ZfListAdapter(this, houses);
		}

		if(pageCount!=1){
			zfListView.setMode(PullToRefreshBase.Mode.BOTH);
		}else{
			zfListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		zfListView.setAdapter(adapter);
		
		emptyList = (LinearLayout) findViewById(R.id.empty_list);
		
		zfListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ZFPersonActivity.this, EstateActivity.class);
				// Subtracts one from the click position to step past the list's leading header
				// row.
				intent.putExtra("estateId", houses.get(position-1).getEstateId());
				startActivity(intent);
			}
		});
		zfListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Restores two-way pulling after the last page narrowed it, unless there is only
				// one page.
				if(isBoth && pageCount != 1){
					zfListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				pagePer = 1;
				beginNumPer = 0;
				getHouses2(false);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				DateUtils.formatDateTime(
						ZFPersonActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				
				// Page 2 gives offset (2 - 1) * 10 = 10.
				pagePer = pagePer + 1;
				beginNumPer = (pagePer -1 ) * sizePer;
					isMore = true;
					getHouses2(false);
			}
		});
		
		zfListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener(){
			@Override
			public void onLastItemVisible() {
				// On the last page only pull-to-refresh stays available
				if(pagePer == pageCount){
					zfListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					isBoth = true;
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zf_btn_xfc_again:
			
			// Guests open the helper with no answers, while signed-in users fetch their stored
			// answers first.
			if(SmallHouseApplication.user==null){
				Intent intent = new Intent(this,FoundHelperActivity.class);
				this.startActivity(intent);
			}else{
				loadAnswers();
			}
			
			break;

		default:
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("onActivityResult");
		switch (requestCode) {
		case ZF_REQUEST_SEARCH: {
			switch (resultCode) {
			case Activity.RESULT_OK: {
				String estateName = data.getStringExtra("estateName");
				// An empty name keeps the previous filter. The list is not fetched here; the
				// onResume that follows this callback reloads it.
				if(!estateName.equals("")){
					info2.setEstateName(estateName);
				}
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}
			default:
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}
		}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * flag shows a progress dialog, which onResume asks for and the pull gestures do not.
	 */
	private void getHouses2(final boolean flag) {
		adapter.notifyDataSetChanged();
		
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				if(flag){
					startProgressDialog();
				}
				// Removes the previous register popup so that each load shows at most one.
				if(popupWindow!=null){
					popupWindow.dismiss();
				}
			}
			
			@Override
			protected void onPostExecute(Object data) {
				if(flag){
					stopProgressDialog();
				}
				SmallHouseJsonBean json = (SmallHouseJsonBean) data;
				if (json != null) {
					if(json.getCode().equals("00000")){
						// The page is only kept here; rows appear once the count request succeeds.
						housesTmp = json.dataToObjectList("estateList", Estate.class);
						
						// A fresh load switches between the empty view and the list, then clears
						// old rows. An empty load-more page limits pulling to pull-from-start.
						if(!isMore){
							if(housesTmp.size()==0){
								emptyList.setVisibility(View.VISIBLE);
								zfListView.setVisibility(View.GONE);
							}else{
								emptyList.setVisibility(View.GONE);
								zfListView.setVisibility(View.VISIBLE);
							}
							houses.clear();
						}else{
							if(housesTmp.size()==0){
								zfListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								isBoth = true;
							}
						}
						// Chains the count request, which appends housesTmp and sets the pull
						// mode.
						getHouseCount();
						adapter.notifyDataSetChanged();
					}else{
						EToast.show(ZFPersonActivity.this, json.getInfo());
					}
				}
				// A load-more that brought no page steps the counter back to the page shown.
				if (isMore && (json == null || !json.getCode().equals("00000"))) {
					pagePer = pagePer - 1;
				}
				isMore = false;
				// Ends the pull indicator whether or not the request succeeded.
				zfListView.onRefreshComplete();
				// Guests get the register popup after each load, while the screen is still open.
				// onPreExecute dismisses the previous one first.
				if(SmallHouseApplication.user==null && !isFinishing()){
					showRegistPopUp();
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				// Every load that is not a load-more fetches page 1, which covers onResume and
				// pull-down.
				if(!isMore){
					pagePer = 1;
					beginNumPer = 0;
				}
				
				SmallHouseJsonBean json = new ZfSvcImpl().getHouses(info2,beginNumPer,sizePer);
				return json;
			}
		}.execute();
	}
	
	/**
	 * Fetches the total for info2 and derives pageCount from it. Only on success does it append
	 * housesTmp and refresh the adapter.
	 */
	private void getHouseCount() {
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
			}
			
			@Override
			protected void onPostExecute(Object data) {
				SmallHouseJsonBean json = (SmallHouseJsonBean) data;
				if (json != null) {
					if(json.getCode().equals("00000")){
						houseCount = json.dataToObject("count", Integer.class);
						// For example, 23 estates with page size 10 give 3 pages; 0 estates give 0
						// pages, which also selects BOTH.
						pageCount = (int) Math.ceil(houseCount * 1.0 / sizePer);
						
						if(pageCount!=1){
							zfListView.setMode(PullToRefreshBase.Mode.BOTH);
						}else{
							zfListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
						
						adapter.setHouseCount(houseCount);
						adapter.setInfo(info2);
						// Appending here means a page whose count request fails never reaches the
						// list.
						houses.addAll(housesTmp);
						adapter.setNearData(1);
						adapter.setHelpFind(true);
						adapter.notifyDataSetChanged();
					}
				}
				// A load-more page is left out with its failed count, so the counter steps back.
				if ((json == null || !json.getCode().equals("00000")) && pagePer > 1) {
					pagePer = pagePer - 1;
				}
			}
			
			@Override
			protected Object doInBackground() throws HttpException {
				SmallHouseJsonBean json = new ZfSvcImpl().getHousescount(info2);
				return json;
			}
		}.execute();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Re-reads the filter extras; the onResume that follows reloads the list with them.
		xfcFlag = intent.getBooleanExtra("xfcFlag", false);
		if(xfcFlag){
			operateXfc(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getHouses2(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a popup still shown over this screen's window.
		if(popupWindow!=null){
			popupWindow.dismiss();
		}
	}

	private void showRegistPopUp() {
		View view = LayoutInflater.from(this).inflate(R.layout.zf_tjz_list_popup, null);
		popupWindow = new PopupWindow(view,LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT,false);
		// The popup is one fifteenth of the display height, for example 128 pixels on a 1920-pixel
		// display.
		int height = (getWindowManager().getDefaultDisplay().getHeight());
		popupWindow.setHeight(height*1/15);
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM,
				0, 0);
		TextView registView=(TextView) view.findViewById(R.id.zf_btn_regist);
		registView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ZFPersonActivity.this, RegistActivity.class));
			}
		});
	}
	
	/**
	 * Opens FoundHelperActivity with the stored answers when the request succeeds. A null response
	 * or an error code opens it with an empty list. A success with a null list opens nothing.
	 */
	private void loadAnswers() {
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}
			
			@Override
			protected void onPostExecute(Object data) {
				stopProgressDialog();
				SmallHouseJsonBean json = (SmallHouseJsonBean) data;
				if (json != null) {
					if(json.getCode().equals("00000")){
						List<UserQuestionAnswer> answers = json.dataToObjectList("questionAnswerList", UserQuestionAnswer.class);
						if(answers!=null){
							Intent intent = new Intent(ZFPersonActivity.this, FoundHelperActivity.class);
							Bundle bundle = new Bundle();
							// The answer list is cast to Serializable so the bundle can carry it.
							bundle.putSerializable("answers", (Serializable) answers);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}else{
						Intent intent = new Intent(ZFPersonActivity.this, FoundHelperActivity.class);
						intent.putExtra("answers", new ArrayList<UserQuestionAnswer>());
						startActivity(intent);
					}
				}else{
					Intent intent = new Intent(ZFPersonActivity.this, FoundHelperActivity.class);
					intent.putExtra("answers", new ArrayList<UserQuestionAnswer>());
					startActivity(intent);
				}
			}
			
			@Override
			protected Object doInBackground() throws HttpException {
				SmallHouseJsonBean json = new FoundSvcImpl().getAnswers();
				return json;
			}
		}.execute();
	}
	
}
