/*
 * Runs a discovery tab: onCreateView inflates the layout, wires click listeners, then restores the
 * saved city from shared preferences, and each onResume reloads an ad image and the city's
 * evaluation list in background tasks. Clicks open search, map, city picker, review and rent
 * screens; the city picker's result updates the shown city, the "selectInfo" and "city_bean"
 * preferences, and the static unique_city flag that is sent to ZFActivity. The rent-helper button
 * reads saved answers from preferences when no user is set, or fetches them from the server,
 * opening ZFPersonActivity when three answers are complete and FoundHelperActivity otherwise.
 */
package com.norlavo.tinyhouse.client.ui.found;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.widget.TitleBar;
import com.alibaba.fastjson.JSON;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.found.adapter.EvaluationAdapter;
import com.norlavo.tinyhouse.client.ui.found.svc.FoundSvcImpl;
import com.norlavo.tinyhouse.client.ui.zf.ZFActivity;
import com.norlavo.tinyhouse.client.ui.zf.ZFPersonActivity;
import com.norlavo.tinyhouse.client.ui.zf.activity.MapActivity;
import com.norlavo.tinyhouse.client.ui.zf.activity.ZFSearchActivity;
import com.norlavo.tinyhouse.client.ui.zf.activity.ZfSelCityActivity;
import com.norlavo.tinyhouse.client.ui.zf.bean.ZfSelectInfo;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.platform.domain.pojo.CityArea;
import com.norlavo.tinyhouse.platform.domain.pojo.Discovery;
import com.norlavo.tinyhouse.platform.domain.pojo.EvaluationActivity;
import com.norlavo.tinyhouse.platform.domain.pojo.UserQuestionAnswer;
import com.norlavo.tinyhouse.widget.ScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FoundFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private String imgUrl;
	private Discovery discovery;

	private ImageView discoverImg;
	private ImageView cityAreaSelectImage, search;
	private TextView cityAreaName;
	/**
	 * Stays null until readShare or the city picker sets it; it is passed as-is to the evaluation
	 * request and the review screen.
	 */
	private Integer cityAreaId;
	private LinearLayout btnLayXqf, btnLayXfc, btnLayYlq,searchLayout;
	private Button btnXqf, btnXfc, btnYlq;
	private ImageView zfImgMayor;
	private LinearLayout zfLayMayor;
	private TextView zfTextMayor;
	private TitleBar titleBar;
	/**
	 * onActivityResult matches on this code to handle the city picker's answer.
	 */
	public static final int ZF_REQUEST_CODE_CITY = 100;
	/**
	 * Static, so it is shared by every instance; cleared when a newly picked city differs from the
	 * saved "city_bean", sent as "sameCity" to ZFActivity, then set back to true right after that
	 * launch.
	 */
	public static boolean unique_city = true;
	private ScrollListView evaluationListView;
	private EvaluationAdapter evaluationAdapter;
	private TextView evaluationReview, nextPeriodEvaluation;
	/**
	 * Set true once a fetched answer list has every answerId filled; nothing in this class sets it
	 * back to false.
	 */
	private boolean xfcFlag = false;

	private ZfSelectInfo info = new ZfSelectInfo();
	/**
	 * Collects server answers across loadAnswers calls; it is cleared only after being handed to
	 * FoundHelperActivity in the success branch, so the error branches pass whatever has built up.
	 */
	private List<UserQuestionAnswer> answers1 = new ArrayList<UserQuestionAnswer>();
	private List<EvaluationActivity> evaluationActivities = new ArrayList<EvaluationActivity>();

	private String cacheUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.evaluation_fragment, container,
				false);
		// initView must run first, because readShare writes to cityAreaName, which initView looks
		// up.
		initView(view);
		readShare();
		return view;
	}

	/**
	 * Puts the city view on the title bar's left and a search icon on its right, then sets the tab
	 * title text and colour.
	 */
	private void initTitle(View view) {
		titleBar = (TitleBar) view.findViewById(R.id.ff_title);
		View cityView = LayoutInflater.from(getActivity()).inflate(
				R.layout.city_view, null);
		zfImgMayor = (ImageView) cityView.findViewById(R.id.zf_img_mayor);
		zfLayMayor = (LinearLayout) cityView.findViewById(R.id.zf_lay_mayor);
		zfTextMayor = (TextView) cityView.findViewById(R.id.zf_text_mayor);
		zfLayMayor.setOnClickListener(this);
		titleBar.setLeftView(cityView);
		search = new ImageView(getActivity());
		search.setImageDrawable(getResources().getDrawable(
				R.drawable.zf_search_selector));
		search.setClickable(true);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ZFSearchActivity.class);
				// Same flag value as the search bar set up in initView, so both entries open
				// search the same way.
				intent.setFlags(99001);
				startActivity(intent);
			}
		});
		titleBar.setRightView(search);
		titleBar.setTitle(
				getResources().getString(R.string.tab_zf),
				getResources().getColor(R.color.frame_title_text_color), 14, 2);
	}

	private void initView(View view) {
		btnLayXqf = (LinearLayout) view.findViewById(R.id.fx_xqf);
		btnLayXfc = (LinearLayout) view.findViewById(R.id.fx_xfc);
		btnLayYlq = (LinearLayout) view.findViewById(R.id.fx_ylq);

		btnXqf = (Button) view.findViewById(R.id.fx_btn_xqf);
		btnXfc = (Button) view.findViewById(R.id.fx_btn_xfc);
		btnYlq = (Button) view.findViewById(R.id.fx_btn_ylq);
		btnXqf.setOnClickListener(this);
		btnXfc.setOnClickListener(this);
		btnYlq.setOnClickListener(this);
		btnLayXqf.setOnClickListener(this);
		btnLayXfc.setOnClickListener(this);
		btnLayYlq.setOnClickListener(this);
		// Filled by loadEvaluationData with a new adapter on each successful load.
		evaluationListView = (ScrollListView) view
				.findViewById(R.id.evaluation_listview);
		evaluationReview = (TextView) view
				.findViewById(R.id.evaluation_review);
		nextPeriodEvaluation = (TextView) view
				.findViewById(R.id.next_evaluation_btn);
		evaluationReview.setOnClickListener(this);
		nextPeriodEvaluation.setOnClickListener(this);
		discoverImg = (ImageView) view.findViewById(R.id.discover_img);
		cityAreaName = (TextView) view.findViewById(R.id.city_area_name);
		cityAreaSelectImage = (ImageView) view
				.findViewById(R.id.city_area_select_img);
		cityAreaSelectImage.setOnClickListener(this);
		cityAreaName.setOnClickListener(this);
		searchLayout = (LinearLayout) view.findViewById(R.id.search_layout);
		searchLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ZFSearchActivity.class);
				intent.setFlags(99001);
				startActivity(intent);
				// Only this search entry plays the slide animation; the title-bar icon does not.
				getActivity().overridePendingTransition(R.anim.frame_slide_right_in, R.anim.frame_slide_left_out);
			}
		});
	}

	/**
	 * Fetches discovery data off the main thread and loads its ad image into discoverImg, passing
	 * the same default drawable to all three placeholder arguments.
	 */
	private void loadFoundData() {
		new EveAsyncTask(null) {
			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(Object data) {
				SmallHouseJsonBean json = (SmallHouseJsonBean) data;
				// A null result is dropped without a message; a code other than "00000" shows the
				// server's info text.
				if (json != null) {
					if (json.getCode().equals("00000")) {
						discovery = (Discovery) json
								.dataToObject(Discovery.class);
						imgUrl = discovery.getAdImgUrl();
						ImageLoaderImpl.getInstance().displayImage(imgUrl,
								discoverImg, true,
								ImageLoaderImpl.defalutDrawable,
								ImageLoaderImpl.defalutDrawable,
								ImageLoaderImpl.defalutDrawable);
					} else {
						EToast.show(getActivity(), json.getInfo());
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				SmallHouseJsonBean json = new FoundSvcImpl().getFounds();
				return json;
			}
		}.execute();

	}

	/**
	 * The parameter is final so the anonymous task can read it; it may be null if no city has been
	 * chosen yet.
	 */
	private void loadEvaluationData(final Integer cityAreaId) {
		new EveAsyncTask(null) {

			@Override
			protected Object doInBackground() throws HttpException {
				SmallHouseJsonBean json = new FoundSvcImpl()
						.getEvaluationActivity(cityAreaId, 1);
				return json;
			}

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(Object data) {
				SmallHouseJsonBean json = (SmallHouseJsonBean) data;

				if (json == null) {
					return;
				}

				// Each success replaces the list and builds a fresh adapter instead of updating
				// the old one.
				if (json.getCode().equals("00000")) {
					evaluationActivities = json.dataToObjectList(
							"evaluationActivitys", EvaluationActivity.class);
					// The list's own context: the answer may come back after the tab has left its activity.
					evaluationAdapter = new EvaluationAdapter(evaluationListView.getContext(),
							evaluationActivities);
					evaluationListView.setAdapter(evaluationAdapter);

				} else {
					// A failure code leaves the list showing whatever it held before.
					return;
				}
			}
		}.execute();

	}

	/**
	 * Used only when a user is set; a progress dialog covers the request and is stopped first
	 * thing in onPostExecute.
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
					if (json.getCode().equals("00000")) {

						List<UserQuestionAnswer> answers = json
								.dataToObjectList("questionAnswerList",
										UserQuestionAnswer.class);
						if (answers != null)
							answers1.addAll(answers);
						// Starts true, so an empty or null answer list counts as finished.
						boolean allFinnished = true;
						if (answers != null){
							for (int i = 0; i < answers.size(); i++) {
								if (answers.get(i).getAnswerId() == null) {
									allFinnished = false;
									break;
								}
							}
						}
						if (allFinnished)
							xfcFlag = true;
						// Indexes 0 to 2 are read below, hence the size check. The third answer is
						// cut at the first "_" and then split at ",": "31.2,121.4_x" gives lat
						// 31.2 and lng 121.4, while ",121.4" gives lat 0 and lng 121.4.
						if (xfcFlag && answers != null && answers.size() >= 3) {
							Intent intent = new Intent(getActivity(),
									ZFPersonActivity.class);
							intent.putExtra("xfcFlag", true);
							// The first answer has to parse as a number; Double.valueOf throws on
							// anything else.
							intent.putExtra("xfc1", Double.valueOf(answers.get(0)
									.getAnswerContent()));
							intent.putExtra("xfc2", answers.get(1)
									.getAnswerContent());
							double lat = 0, lng = 0;
							String ans3 = answers.get(2).getAnswerContent()
									.split("_")[0];
							String[] latLng = ans3.split(",");
							if (latLng.length > 0 && !latLng[0].equals("")) {
								lat = Double.valueOf(latLng[0]);
							}
							if (latLng.length > 1 && !latLng[1].equals("")) {
								lng = Double.valueOf(latLng[1]);
							}
							intent.putExtra("lat", lat);
							intent.putExtra("lng", lng);
							startActivity(intent);
						} else {
							// Hands over the accumulated answers, then clears them so the next
							// load starts empty.
							Intent intent = new Intent(getActivity(),
									FoundHelperActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("answers",
									(Serializable) answers1);
							intent.putExtras(bundle);
							startActivity(intent);
							answers1.clear();
						}
					} else {
						// Still opens the helper screen after the toast, passing answers1 without
						// clearing it.
						EToast.show(getActivity(), json.getInfo());
						Intent intent = new Intent(getActivity(),
								FoundHelperActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("answers",
								(Serializable) answers1);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				} else {
					Intent intent = new Intent(getActivity(),
							FoundHelperActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("answers", (Serializable) answers1);
					intent.putExtras(bundle);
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

	@Override
	public void onClick(View v) {
		// Routes every listener registered with this fragment; each pair of cases covers a button
		// and the layout around it.
		switch (v.getId()) {
		/* 地区选择 */
		case R.id.city_area_select_img:
		case R.id.city_area_name:
			Intent cityIntent = new Intent(getActivity(),
					ZfSelCityActivity.class);
			// The picked city comes back through onActivityResult under ZF_REQUEST_CODE_CITY.
			cityIntent.setFlags(ZfSelCityActivity.FLAG_SELECT);
			startActivityForResult(cityIntent, ZF_REQUEST_CODE_CITY);
			break;
		case R.id.fx_xfc:
		case R.id.fx_btn_xfc:
			Intent intentCity = new Intent(getActivity(), ZFActivity.class);
			// The flag is read before being reset, so only the next launch after a city change
			// sees false.
			intentCity.putExtra("sameCity", unique_city);
			startActivity(intentCity);
			unique_city = true;
			break;
		case R.id.fx_ylq:
		case R.id.fx_btn_ylq:
			// Without a user, answers come from the "answer" preference as a JSON array; an empty
			// stored string opens the helper screen. With fewer than three saved answers, no
			// screen is opened.
			if (SmallHouseApplication.user == null) {
				String ans = (String) ESharedPerferenceHelper.Get("answer",
						String.class);
				if (ans.equals("")) {
					Intent intent = new Intent(getActivity(),
							FoundHelperActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("answers", (Serializable) answers1);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					List<UserQuestionAnswer> list = JSON.parseArray(ans,
							UserQuestionAnswer.class);
					if (list != null && list.size() >= 3) {
						Intent intent = new Intent(getActivity(),
								ZFPersonActivity.class);
						intent.putExtra("xfcFlag", true);
						intent.putExtra("xfc1", Double.valueOf(list.get(0)
								.getAnswerContent()));
						intent.putExtra("xfc2", list.get(1).getAnswerContent());
						double lat = 0, lng = 0;
						String ans3 = list.get(2).getAnswerContent().split("_")[0];
						String[] latLng = ans3.split(",");
						if (latLng.length > 0 && !latLng[0].equals("")) {
							lat = Double.valueOf(latLng[0]);
						}
						if (latLng.length > 1 && !latLng[1].equals("")) {
							lng = Double.valueOf(latLng[1]);
						}
						intent.putExtra("lat", lat);
						intent.putExtra("lng", lng);
						startActivity(intent);
					}
				}
			} else {
				loadAnswers();
			}
			break;
		case R.id.fx_xqf:
		case R.id.fx_btn_xqf:
			Intent intent = new Intent(getActivity(), MapActivity.class);
			// onActivityResult has no case for 104, so this result only reaches the superclass.
			startActivityForResult(intent, 104);
			break;
		case R.id.evaluation_review:
			Intent intent3 = new Intent(getActivity(),
					EvaluationReviewActivity.class);
			// May be null when no city was restored or picked.
			intent3.putExtra("cityAreaId", cityAreaId);
			startActivity(intent3);
			break;
		case R.id.next_evaluation_btn:
			Intent intent2 = new Intent(getActivity(),
					EvaluationNextPeriodActivity.class);
			startActivity(intent2);
			// Switches to the pressed-look background; onResume sets the normal one again.
			nextPeriodEvaluation
					.setBackgroundResource(R.drawable.zf_next_evalution_s);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("onActivityResult");
		switch (requestCode) {
		/* 选择城市 */
		case ZF_REQUEST_CODE_CITY:
			switch (resultCode) {
			case Activity.RESULT_OK:
				// The picked city's id is stored as both city id and parent id, then saved as JSON
				// under "selectInfo".
				CityArea city = (CityArea) data.getSerializableExtra("city");
				if (city != null) {
					int parentId = city.getCityAreaId();
					cityAreaName.setText(city.getCityAreaName());
					info.setCityAreaId(parentId);
					info.setParentCityAreaId(parentId);
					// 保存到共享
					ESharedPerferenceHelper.Save("selectInfo",
							JSON.toJSONString(info));
					cityAreaId = parentId;
				}
				// Compares with the saved "city_bean": only when both ids exist and differ is
				// unique_city cleared and the new city saved. Example: saved id 1, picked id 2
				// gives unique_city false and city_bean now holds 2. With no saved city_bean,
				// nothing is written here.
				String cityShare = (String) ESharedPerferenceHelper.Get(
						"city_bean", String.class);
				if (cityShare != null && !cityShare.equals("")
						&& !cityShare.equals("null")) {
					CityArea c = JSON.parseObject(cityShare, CityArea.class);
					if (city != null && c != null && c.getCityAreaId() != null
							&& city.getCityAreaId() != null) {
						if (c.getCityAreaId().intValue() != city
								.getCityAreaId().intValue()) {
							unique_city = false;
							ESharedPerferenceHelper.Save("city_bean",
									JSON.toJSONString(city));
						}
					}
				}
				// Returns after calling the superclass so the call at the end of the method is not
				// made a second time.
				super.onActivityResult(requestCode, resultCode, data);
				return;

			default:
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}
          
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Restores the city from "city_bean", treating an empty string or the text "null" as absent;
	 * unlike the picker, it sets only the parent id in info. Otherwise the label shows a
	 * placeholder text.
	 */
	private void readShare() {
		String citybean = (String) ESharedPerferenceHelper.Get("city_bean",
				String.class);
		if(citybean != null && !citybean.equals("") && !citybean.equals("null")){
			CityArea city = JSON.parseObject(citybean, CityArea.class);
			cityAreaId = city.getCityAreaId();
			cityAreaName.setText(city.getCityAreaName());
			info.setParentCityAreaId(cityAreaId);
			// 保存到共享
			ESharedPerferenceHelper.Save("selectInfo", JSON.toJSONString(info));
		} else {
			cityAreaName.setText("城市");
		}
		
	}

	/**
	 * Runs on every return to the tab, so the ad and evaluation list are fetched again with the
	 * current cityAreaId.
	 */
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("onResume");
		nextPeriodEvaluation
				.setBackgroundResource(R.drawable.zf_next_evalution);
		loadFoundData();
		loadEvaluationData(cityAreaId);
	}
	
	private void loadPoll(){
	}

}
