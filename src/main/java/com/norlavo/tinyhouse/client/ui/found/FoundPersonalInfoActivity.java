/*
 * Collects the same three answers on one screen. The purchase budget comes from an edit text, the
 * family structure from a single-choice grid built from a string array, and the ideal location
 * from FoundAddressSelActivity. setDefault fills in the budget and grid choice, either from the
 * intent's "answers" extra for a logged-in user or from JSON in shared preferences. On confirm,
 * check validates all three fields and initParam builds the answers. An anonymous user's answers
 * are saved locally before moving on, while a logged-in user's are submitted through FoundSvcImpl,
 * moving on only when the server returns code "00000" with submitFlag 0.
 */
package com.norlavo.tinyhouse.client.ui.found;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.alibaba.fastjson.JSON;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.found.adapter.FoundLauncherInfo;
import com.norlavo.tinyhouse.client.ui.found.adapter.FoundPerGridAdapter;
import com.norlavo.tinyhouse.client.ui.found.adapter.OnItemCheckedListener;
import com.norlavo.tinyhouse.client.ui.found.svc.FoundSvcImpl;
import com.norlavo.tinyhouse.client.ui.zf.ZFPersonActivity;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.UserQuestionAnswer;
import com.norlavo.tinyhouse.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class FoundPersonalInfoActivity extends TitleBarActivity implements
		View.OnClickListener {

	private EditText mEditmoney;
	private Button btnConfirm;
	private TextView btnMap;
	private RelativeLayout btnMapLay;
	private ScrollGridView mGrid;

	private FoundPerGridAdapter adapter;
	/**
	 * The grid's entries. onItemCheck leaves exactly one of them checked, and initParam takes the
	 * first checked label as answer 2.
	 */
	private ArrayList<FoundLauncherInfo> familys = new ArrayList<FoundLauncherInfo>();

	/**
	 * Set only from the address picker's result. They stay 0.0 until then, and a result missing
	 * the extras gives -1.
	 */
	private double lat, lng;
	private LinearLayout touchLay;

	/**
	 * Filled by initParam, with index 0 the budget, 1 the family structure and 2 the location. It
	 * is cleared after a successful hand-off.
	 */
	private List<UserQuestionAnswer> answers = new ArrayList<UserQuestionAnswer>();

	public static final int FOUND_REQUEST_ADDRESSSEL = 0x00cb;

	/**
	 * Set once a grid item is chosen or restored; check will not proceed while it is false.
	 */
	private boolean familyChecked = false;
	/**
	 * Holds "lat,lng" once a location is picked. Empty means none, which check rejects.
	 */
	private String mapPosition = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.found_person_info);

		initTitle();
		initView();
		setDefault();
	}

	/**
	 * Must run after initView so the grid entries already exist to be matched by label. A restore
	 * happens only for a non-empty list, and then index 1 is read, so a saved list needs at least
	 * two entries. For example, if the saved family answer equals the third label, only that entry
	 * is checked. The location is not restored, so it must be picked again.
	 */
	private void setDefault() {
		if (SmallHouseApplication.user != null) {
			Intent intent = getIntent();
			List<UserQuestionAnswer> tmp = (List<UserQuestionAnswer>) intent.getExtras()
					.getSerializable("answers");
			if (tmp != null && tmp.size() > 0) {
				mEditmoney.setText(tmp.get(0).getAnswerContent());
				if (tmp.get(0).getAnswerContent() != null && tmp.get(0).getAnswerContent().length() > 0) {
					mEditmoney.setSelection(tmp.get(0).getAnswerContent().length());
				}
				familyChecked = true;
				for (int i = 0; i < familys.size(); i++) {
					if (familys.get(i).label.equals(tmp.get(1).getAnswerContent())) {
						familys.get(i).isChecked = true;
					} else {
						familys.get(i).isChecked = false;
					}
				}
			}
			
		} else {
			String ans = (String) ESharedPerferenceHelper.Get("answer",
					String.class);
			if (!ans.equals("")) {
				List<UserQuestionAnswer> tmp = JSON.parseArray(ans,
						UserQuestionAnswer.class);
				if (tmp != null && tmp.size() > 0) {
					mEditmoney.setText(tmp.get(0).getAnswerContent());
					if (tmp.get(0).getAnswerContent().length() > 0) {
						mEditmoney.setSelection(tmp.get(0).getAnswerContent()
								.length());
					}
					familyChecked = true;
					for (int i = 0; i < familys.size(); i++) {
						if (familys.get(i).label.equals(tmp.get(1)
								.getAnswerContent())) {
							familys.get(i).isChecked = true;
						} else {
							familys.get(i).isChecked = false;
						}
					}
				}
			}
		}
		
	}

	private void initTitle() {
		setTitleBack();
		setTitle(getResources().getString(R.string.title_found_person));
		titleBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.zf_tab_white));
	}

	private void initView() {

		mEditmoney = (EditText) findViewById(R.id.fx_per_edit_money);
		btnConfirm = (Button) findViewById(R.id.fx_per_btn_confrim);
		btnMap = (TextView) findViewById(R.id.fx_per_map);
		btnMapLay = (RelativeLayout) findViewById(R.id.fx_per_map_lay);
		btnConfirm.setOnClickListener(this);
		btnMapLay.setOnClickListener(this);
		btnMap.setOnClickListener(this);

		touchLay = (LinearLayout) findViewById(R.id.touch_lay);
		mGrid = (ScrollGridView) findViewById(R.id.fx_per_grid);
		// Hides the keyboard on touch. Returning false lets the grid still handle the touch as
		// usual.
		mGrid.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				return false;
			}
		});

		// Unchecks every entry, then checks the tapped one whatever ischecked says. The list is
		// copied, cleared and refilled in place, keeping the same list object, before the adapter
		// is refreshed.
		OnItemCheckedListener listener = new OnItemCheckedListener() {

			@Override
			public void onItemCheck(int position, boolean ischecked) {
				for (FoundLauncherInfo info : familys) {
					info.isChecked = false;
				}
				familyChecked = true;
				familys.get(position).isChecked = true;
				ArrayList<FoundLauncherInfo> tmpInfo = new ArrayList<FoundLauncherInfo>(
						familys);
				familys.clear();
				familys.addAll(tmpInfo);
				adapter.notifyDataSetChanged();
			}
		};
		if (adapter == null) {
			adapter = new FoundPerGridAdapter(this, familys);
			adapter.setListener(listener);
		}

		mGrid.setAdapter(adapter);
		// The grid can be filled after setAdapter because initGrid calls notifyDataSetChanged
		// itself.
		initGrid(R.array.found_person_arrays, familys, adapter);
		touchLay.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				return false;
			}
		});

	}

	@Override
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
		// The label and the layout around it both open the picker, whose result returns under
		// FOUND_REQUEST_ADDRESSSEL.
		case R.id.fx_per_map:
		case R.id.fx_per_map_lay:
			it = new Intent(this, FoundAddressSelActivity.class);
			startActivityForResult(it, FOUND_REQUEST_ADDRESSSEL);
			break;
		case R.id.fx_per_btn_confrim:
			if (check()) {
				// loadData clears and rebuilds answers on its background task, so initParam is not
				// called here.
				if (SmallHouseApplication.user != null) { // 已注册
					loadData();
				} else { // 未注册
					initParam();
					ESharedPerferenceHelper.Save("answer",
							JSON.toJSONString(answers));
					Intent it2 = new Intent(this, ZFPersonActivity.class);
					it2.putExtra("xfcFlag", true);
					// Double.valueOf throws NumberFormatException unless the budget text is
					// numeric; check only rejects blank text.
					it2.putExtra("xfc1", Double.valueOf(answers.get(0)
							.getAnswerContent()));
					it2.putExtra("xfc2", answers.get(1).getAnswerContent());
					it2.putExtra("lat", lat);
					it2.putExtra("lng", lng);
					startActivity(it2);
					finish();
					answers.clear();
					familyChecked = false;
				}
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
		case FOUND_REQUEST_ADDRESSSEL:
			switch (resultCode) {
			case RESULT_OK:
				// Missing extras give -1. For example, lat 31.2 and lng 121.5 make mapPosition
				// "31.2,121.5". A null name keeps the previous label.
				lat = data.getDoubleExtra("lat", -1);
				lng = data.getDoubleExtra("lng", -1);
				String name = data.getStringExtra("name");
				mapPosition = lat + ","+lng; 
				if (name != null) {
					btnMap.setText(name);
				}
				break;
			default:
				break;
			}
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}

	}

	/**
	 * Clears answers and runs initParam inside doInBackground, so each submit sends three new
	 * entries. The success path opens the same result page as the anonymous branch of onClick.
	 */
	private void loadData() {

		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object data) {
				stopProgressDialog();
				SmallHouseJsonBean json = (SmallHouseJsonBean) data;
				if (json == null) {
					EToast.show(FoundPersonalInfoActivity.this, "服务器忙，请稍后再试");
				} else if (json.getCode().equals("00000")) {
					int flag = json.dataToObject("submitFlag",
							Integer.class);
					if (flag == 0) {
						Intent it = new Intent(FoundPersonalInfoActivity.this,
								ZFPersonActivity.class);
						it.putExtra("xfcFlag", true);
						it.putExtra("xfc1", Double.valueOf(answers.get(0)
								.getAnswerContent()));
						it.putExtra("xfc2", answers.get(1).getAnswerContent());
						it.putExtra("lat", lat);
						it.putExtra("lng", lng);
						startActivity(it);
						finish();
						answers.clear();
						familyChecked = false;
					} else {
						EToast.show(FoundPersonalInfoActivity.this, "提交失败");
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {

				// 已登陆
				answers.clear();
				initParam();
				SmallHouseJsonBean json = new FoundSvcImpl()
						.submitAnswers(answers);
				return json;
			}

		}.execute();
	}

	/**
	 * Builds three answers with question ids 1, 2 and 3 for the budget, the family label and
	 * mapPosition, each with the logged-in user's id or null. It appends without clearing, so a
	 * caller must clear first to get exactly three.
	 */
	private void initParam() {
		UserQuestionAnswer answer1 = new UserQuestionAnswer();
		answer1.setAnswerContent(mEditmoney.getText().toString());
		if (SmallHouseApplication.user == null) {
			answer1.setUserId(null);
		} else {
			answer1.setUserId(SmallHouseApplication.user.getUserId());
		}

		answer1.setQuestionId(1);

		UserQuestionAnswer answer2 = new UserQuestionAnswer();
		// Stops at the first checked entry; if none is checked, the content stays null.
		for (int i = 0; i < familys.size(); i++) {
			if (familys.get(i).isChecked == true) {
				answer2.setAnswerContent(familys.get(i).label);
				break;
			} else {
				answer2.setAnswerContent(null);
			}
		}
		if (SmallHouseApplication.user == null) {
			answer2.setUserId(null);
		} else {
			answer2.setUserId(SmallHouseApplication.user.getUserId());
		}
		answer2.setQuestionId(2);

		UserQuestionAnswer answer3 = new UserQuestionAnswer();
		answer3.setAnswerContent(mapPosition); 
		if (SmallHouseApplication.user == null) {
			answer3.setUserId(null);
		} else {
			answer3.setUserId(SmallHouseApplication.user.getUserId());
		}

		answer3.setQuestionId(3);

		// 保存AnswerId。
		if (SmallHouseApplication.user != null) {
			Intent intent = getIntent();
			List<UserQuestionAnswer> tmp = (List<UserQuestionAnswer>) intent.getExtras()
					.getSerializable("answers");
			if (tmp != null && tmp.size() > 0) {
				if (tmp.get(0).getAnswerId() == null) {
					answer1.setAnswerId(null);
				} else {
					answer1.setAnswerId(tmp.get(0).getAnswerId());
				}

			}
			
			if (tmp !=null && tmp.size() > 0) {
				if (tmp.get(1).getAnswerId() == null) {
					answer2.setAnswerId(null);
				} else {
					answer2.setAnswerId(tmp.get(1).getAnswerId());
				}

			}
			if (tmp != null && tmp.size() > 0) {
				if (tmp.get(2).getAnswerId() == null) {
					answer3.setAnswerId(null);
				} else {
					answer3.setAnswerId(tmp.get(2).getAnswerId());
				}
			}
		}

		answers.add(answer1);
		answers.add(answer2);
		answers.add(answer3);
	}

	/**
	 * Each array item is "label,drawableName", and a drawable name of a single space means no
	 * icon. For example, "Two people,ic_two" gives the label "Two people" and the drawable named
	 * ic_two in this package. An item without a comma makes tempAry[1] throw.
	 */
	private void initGrid(int array, ArrayList<FoundLauncherInfo> ranks,
			FoundPerGridAdapter adapter) {
		String[] strAry = getResources().getStringArray(array);
		int count = strAry.length;
		ranks.clear();
		for (int i = 0; i < count; i++) {
			String[] tempAry = strAry[i].split(",");
			FoundLauncherInfo info = new FoundLauncherInfo();
			info.label = tempAry[0];
			if (!" ".equals(tempAry[1])) {
				info.drawable = getResources().getDrawable(
						getResources().getIdentifier(tempAry[1], "drawable",
								getPackageName()));

			}
			ranks.add(info);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Checks the fields in order and shows a toast only for the first one missing: a budget that
	 * is blank after trimming, then no family choice, then no map location.
	 */
	private boolean check() {
		boolean flag = false;
		if (TextUtils.isEmpty(mEditmoney.getText().toString().trim())) {
			EToast.show(this, "请输入购房款");
		} else if (familyChecked == false) {
			EToast.show(this, "请选择家庭结构");
		} else if (mapPosition.equals("")) {
			EToast.show(this, "请选择理想区位");
		} else {
			flag = true;
		}
		return flag;
	}
}
