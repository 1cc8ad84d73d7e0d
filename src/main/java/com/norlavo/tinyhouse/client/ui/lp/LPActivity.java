/*
 * Shows one estate's detail screen. onCreate reads an estate id from the intent, and initData
 * fetches the estate in the background; initView builds the tabbed pager and wires the buttons
 * only after the estate arrives. scStatus loads the favourite state for a logged-in user, and sc
 * and qxsc change it, setting the toggle to match each server reply. Appointment and favourite
 * actions without a user open the login screen first, and onActivityResult repeats the action once
 * login returns RESULT_OK. The compare flow keeps entries in the shared
 * SmallHouseApplication.DBESTATE_IDS list, shows them in a bottom dialog, allows at most two
 * selections, and opens the comparison screen with exactly two ids.
 */
package com.norlavo.tinyhouse.client.ui.lp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.bean.TextSel;
import com.norlavo.tinyhouse.client.ui.apponit.AppointHouseListActivity;
import com.norlavo.tinyhouse.client.ui.apponit.FieldHouseActivity;
import com.norlavo.tinyhouse.client.ui.login.LoginActivity;
import com.norlavo.tinyhouse.client.ui.lp.basic.GKFragment;
import com.norlavo.tinyhouse.client.ui.lp.db.LPDBActivity;
import com.norlavo.tinyhouse.client.ui.lp.inner.LPInnerFragment;
import com.norlavo.tinyhouse.client.ui.lp.pj.LPJudgeFragment;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.ui.share.CustomShareBoard;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.svc.HouseTypeSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.constant.favorite.FavoriteTypeConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.widget.CustomeDialog;
import com.norlavo.tinyhouse.widget.viewpager.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 楼盘详情
 */
public class LPActivity extends TitleBarActivity implements OnClickListener {

	/**
	 * Null until initData's reply yields an estate. initView, the pager fragments, db, yy and the
	 * house-type click all read it, and their listeners are only set up after it is filled.
	 */
	private Estate estate;//楼盘
	/**
	 * -1 marks a missing extra; onCreate then shows an error toast and loads nothing.
	 */
	private Integer estateId = -1;//楼盘id
	/**
	 * Read from the "flag" extra; a value of 0 makes initView open the pager on the second tab
	 * (index 1).
	 */
	private Integer flag = -1;
	private ViewPager mViewPager;
	private PagerSlidingTabStrip mPagerSlidingTabStrip;
	private LPFragmentAdapter lpAdapter;
	private ToggleButton mscButton;//收藏按钮
	private Button myyButton;//预约按钮
	private Button mdbButton;//对比按钮
	/**
	 * These request codes let onActivityResult tell which action to repeat after login. They and
	 * LPLIST_REQ must all differ.
	 */
	private static final int REQ_YY_TO_LOGIN = 2306;
	private static final int REQ_SC_TO_LOGIN = 2307;
	private static final int REQ_QXSC_TO_LOGIN = 2308;
	
	public static final int FROMFOUND = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBar();
		setContentView(R.layout.lp_main);
		
		estateId = getIntent().getIntExtra("estateId", -1);
		flag = getIntent().getIntExtra("flag",-1);
		// With no estateId, neither initData nor initView runs, so the layout stays empty and its
		// buttons get no listeners.
		if(estateId == -1) {
			EToast.showError(LPActivity.this);
		} else {
			// On a newly created activity estate is still null, so this takes the fetch path.
			// initView is then reached from the fetch's callback.
			if(estate == null) {
				initData();
			} else {
				initView();
			}
		}
	}
	
	@SuppressLint("InflateParams") private void initView() {
		setTitle(estate.getEstateName());
		mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.lp_main_pagersliding);
		mViewPager = (ViewPager) findViewById(R.id.lp_main_viewpager);
		// Keeps up to two pages on either side of the current one alive, so nearby tabs are not
		// rebuilt when the user swipes back.
		mViewPager.setOffscreenPageLimit(2);
		// Tab titles come from the lp_tab_gk string array. Its length sets getCount, and getItem
		// maps each position to a fragment.
		List<String> list = Arrays.asList(getResources().getStringArray(R.array.lp_tab_gk));
		if(lpAdapter == null) {
			lpAdapter = new LPFragmentAdapter(getSupportFragmentManager());
		}
		mViewPager.setAdapter(lpAdapter);
		lpAdapter.setData(list);
		// The strip is bound after setData, so it reads the adapter's filled count and titles.
		mPagerSlidingTabStrip.setViewPager(mViewPager);
		findViewById(R.id.lp_house_type).setOnClickListener(LPActivity.this);//户型
		mscButton = (ToggleButton) findViewById(R.id.lp_main_sc);
		myyButton = (Button) findViewById(R.id.lp_main_yy);
		mdbButton = (Button) findViewById(R.id.lp_main_db);
		mscButton.setOnClickListener(this);
		myyButton.setOnClickListener(this);
		mdbButton.setOnClickListener(this);
		
		if(flag == 0) {
			mViewPager.setCurrentItem(1);
		}
	}

	private void initData() {
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object arg0) {
				stopProgressDialog();
				// A null reply leaves the screen unbuilt. A reply code other than "00000" also
				// leaves it unbuilt and shows the reply's info text.
				if(arg0 != null) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) arg0;
					if(json != null) {
						if(json.getCode().equals("00000")) {
							estate = json.dataToObject("estate", Estate.class);
							if(estate == null) {
								EToast.showError(LPActivity.this);
							} else {
								initView();
								// Favourite status is fetched only after initView, because
								// scStatus writes to mscButton, which initView assigns.
								if(SmallHouseApplication.user != null) {//如果是登陆状态，获取收藏信息
									scStatus();
								}
							}
						} else {
							EToast.show(LPActivity.this, json.getInfo());
						}
					}
					
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				return new LPSvc().getLPInfo(estateId);
			}
			
		}.execute();
	}
	
	private void setTitleBar() {
		// Runs before setContentView. The share image opens a CustomShareBoard anchored to the
		// bottom of the window's decor view.
		titleBar.showBackView();
		titleBar.setBackDrawable(getResources().getDrawable(R.drawable.title_back_selector));

		ImageView image = new ImageView(this);
		image.setImageDrawable(getResources().getDrawable(R.drawable.share_selector));
		titleBar.setRightView(image);
		image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CustomShareBoard shareBoard = new CustomShareBoard(LPActivity.this, "小房实现您的居家理想",
						"小房", "http://www.share-site.example/share/index.html");
				shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			}
		});
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Another estate opens on a page of its own, so that its pages, favourite state and
		// adds all use the same estate.
		if (intent.getIntExtra("estateId", -1) != estateId) {
			startActivity(new Intent(this, LPActivity.class).putExtras(intent));
			finish();
		}
		// When the id matches, nothing reloads and this assignment keeps estateId at the same
		// value.
		estateId = intent.getIntExtra("estateId", -1);
	}

	@Override
	public void onClick(View v) {
		// Routes the four wired views. Only the appointment case checks login here; the favourite
		// toggle's login check happens inside sc and qxsc.
		switch (v.getId()) {
		case R.id.lp_house_type:
			Intent intent = new Intent(LPActivity.this, HouseTypeActivity.class);
			intent.putExtra("estate", estate);
			startActivity(intent);
			break;
		case R.id.lp_main_sc:
			// A ToggleButton flips its checked state before the click listener runs. So checked
			// means the user asked to add a favourite, and unchecked means remove it.
			if(mscButton.isChecked()) {//添加收藏
				sc();
			} else {
				qxsc();//取消收藏
			}
			break;
		case R.id.lp_main_yy:
			if(SmallHouseApplication.user == null) {
				startActivityForResult(new Intent(LPActivity.this, LoginActivity.class), REQ_YY_TO_LOGIN);
			} else {
				yy();
			}
			break;
		case R.id.lp_main_db:
			db();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Builds each tab's fragment from the current estate. Positions 1 and 2 both get an
	 * LPInnerFragment, and any position past 3 falls back to GKFragment. getCount is 0 until
	 * setData runs, so the pager shows no pages before the titles are set.
	 */
	public class LPFragmentAdapter extends FragmentPagerAdapter {
		private List<String> list;

		public LPFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		public void setData(List<String> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		public void clear() {
			if(list != null) list.clear();
			notifyDataSetChanged();
		}

		@Override
		public Fragment getItem(int i) {
			BaseFragment fragment;
			switch (i) {
			case 0:
				fragment = GKFragment.newInstance(estate);
				break;
			case 1:
			case 2:
				fragment = LPInnerFragment.newInstance(estate);
				break;
			case 3:
				fragment = LPJudgeFragment.newInstance(estate, null);
				break;
			default:
				fragment = GKFragment.newInstance(estate);
				break;
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}
	 }
	
	//初始化是否已收藏
	private void scStatus() {
		// Without a user the toggle is just cleared. Otherwise LPSvc.favStatus is asked about this
		// estate id, and the Boolean in the reply sets the toggle.
		if(SmallHouseApplication.user == null) {
			mscButton.setChecked(false);
		} else {
			new EveAsyncTask(LPActivity.this) {

				@Override
				protected void onPreExecute() {
				}

				@Override
				protected void onPostExecute(Object arg0) {
					if(arg0 != null) {
						SmallHouseJsonBean json = (SmallHouseJsonBean) arg0;
						if(json != null) {
							// A reply code other than "00000", or a reply without a Boolean,
							// unchecks the toggle. A null reply changes nothing.
							if(json.getCode().equals("00000")) {
								Boolean flag = json.dataToObject(Boolean.class);
								if(mscButton != null && flag != null) {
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
					return new LPSvc().favStatus(FavoriteTypeConstants.ESTATE.code, estateId);
				}
				
			}.execute();
		}
	}
	
	private void sc() {
		// Without a user, login opens under REQ_SC_TO_LOGIN, so the add is retried after a
		// successful login.
		if(SmallHouseApplication.user == null) {
			EToast.show(LPActivity.this, "请登录后操作");
			// The click has already checked the toggle, so it is unchecked again to match the
			// favourite that was not saved.
			mscButton.setChecked(false);
			startActivityForResult(new Intent(LPActivity.this, LoginActivity.class), REQ_SC_TO_LOGIN);
		} else {
			// Sends saveFavorites with the user's id. The reply's info text is shown either way,
			// and the toggle ends checked only for code "00000".
			new EveAsyncTask(LPActivity.this) {
				@Override
				protected void onPreExecute() {	}

				@Override
				protected void onPostExecute(Object arg0) {
					if(arg0 != null) {
						SmallHouseJsonBean json = (SmallHouseJsonBean) arg0;
						if(json != null) {
							if(json.getCode().equals("00000")) {
								EToast.show(LPActivity.this, json.getInfo());
								mscButton.setChecked(true);
							} else {
								EToast.show(LPActivity.this, json.getInfo());
								mscButton.setChecked(false);
							}
						}
						
					}
				}

				@Override
				protected Object doInBackground() throws HttpException {
					return new HouseTypeSvcImpl().saveFavorites(SmallHouseApplication.user.getUserId(), FavoriteTypeConstants.ESTATE.code, estateId);
				}
				
			}.execute();
		}
	}
	
	private void qxsc() {
		if(SmallHouseApplication.user == null) {
			mscButton.setChecked(false);
			EToast.show(LPActivity.this, "请登录后操作");
			startActivityForResult(new Intent(LPActivity.this, LoginActivity.class), REQ_QXSC_TO_LOGIN);
		} else {
			// 取消收藏
			new EveAsyncTask(LPActivity.this) {
				@Override
				protected void onPreExecute() {
				}

				@Override
				protected void onPostExecute(Object arg0) {
					if(arg0 != null) {
						SmallHouseJsonBean json = (SmallHouseJsonBean) arg0;
						if(json != null) {
							if(json.getCode().equals("00000")) {
								EToast.show(LPActivity.this, json.getInfo());
								mscButton.setChecked(false);
							} else {
								EToast.show(LPActivity.this, json.getInfo());
								mscButton.setChecked(true);
							}
						}
						
					}
				}

				@Override
				protected Object doInBackground() throws HttpException {
					return new HouseTypeSvcImpl().deleteFavorites(null, FavoriteTypeConstants.ESTATE.code, estate.getEstateId());
				}
				
			}.execute();
		}
		
	}
	
	//预约按钮点击事件
	private void yy() {
		// Opens FieldHouseActivity with the whole estate as an extra. The callers reach it only
		// with a logged-in user, either from onClick or after login.
		Intent intent = new Intent(LPActivity.this, FieldHouseActivity.class);
		intent.putExtra("estate", estate);
		startActivity(intent);
	}
	
	/**
	 * 楼盘对比按钮点击事件
	 */
	@SuppressLint("InflateParams") private void db() {
		//要将当前楼盘和楼盘对比界面传过来的楼盘放到同一个信息块里
		TextSel sel = new TextSel();
		// Any entry that TextSel.equals treats as equal is removed first. The new unselected entry
		// then goes to index 0, so the current estate heads the compare list.
		sel.name = estate.getEstateName();
		sel.value = estate.getEstateId();
		sel.selected = false;
		if(SmallHouseApplication.DBESTATE_IDS.contains(sel)) {
			SmallHouseApplication.DBESTATE_IDS.remove(sel);
		}
		SmallHouseApplication.DBESTATE_IDS.add(0, sel);
		showLLDialog();
	}

	/**
	 * Kept as a field so the item-click listener in showLLDialog refreshes the adapter of the most
	 * recently shown dialog.
	 */
	private TextListAdapter textListAdapter;
	
	//切换楼盘对比弹出框里列表条目选中状态
	public void changeLLSelect(int position) {
		// Selecting an entry is refused with a toast when two are already selected; deselecting
		// always goes through. Example: with A(on), B(on), C(off), tapping C finds 2 selected and
		// returns unchanged, while tapping A turns it off.
		boolean flag = SmallHouseApplication.DBESTATE_IDS.get(position).selected;
		if(flag != true) { //点击之前是false
			ArrayList<Integer> temps = new ArrayList<Integer>();
			for(TextSel temp : SmallHouseApplication.DBESTATE_IDS) {
				if(temp.selected == true) {
					temps.add((int) Float.valueOf(temp.value).intValue());
				}
			}
			// Only the count matters here; the collected ids are thrown away.
			if(temps.size() >= 2) {
				EToast.show(LPActivity.this, "最多有两个对比项，请先去除其中一个");
				return;
			}
		}
		SmallHouseApplication.DBESTATE_IDS.get(position).selected = !flag;
	}
	
	/**
	 * 楼盘对比弹出框
	 */
	private void showLLDialog() {
		float height ;
		// The height value given to CustomeDialog grows with the number of compare entries. For
		// example, 3 entries give 0.33, and 5 or more all give 0.43.
		if(SmallHouseApplication.DBESTATE_IDS.size() == 1) {
			height = 0.2f;
		} else if(SmallHouseApplication.DBESTATE_IDS.size() == 2) {
			height = 0.26f;
		} else if(SmallHouseApplication.DBESTATE_IDS.size() == 3) {
			height = 0.33f;
		} else if(SmallHouseApplication.DBESTATE_IDS.size() == 4) {
			height = 0.38f;
		} else {
			height = 0.43f;
		}
		final CustomeDialog dialog = new CustomeDialog(this, R.style.dialog, 1.0, height, CustomeDialog.AttributesShow.BOTTOM);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		View view = LayoutInflater.from(this).inflate(R.layout.lp_db_list, null);
		Button cancel  =(Button) view.findViewById(R.id.lp_db_list_cancel);
		Button ok  =(Button) view.findViewById(R.id.lp_db_list_ok);
		Button add = (Button) view.findViewById(R.id.db_add);
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
			}
		});
		ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Collects the ids of selected entries in list order. Example: with X(on), Y(off),
				// Z(on), X becomes estateId1 and Z becomes estateId2. Any count other than two
				// shows a toast and keeps the dialog open.
				ArrayList<Integer> temps = new ArrayList<Integer>();
				for(TextSel temp : SmallHouseApplication.DBESTATE_IDS) {
					if(temp.selected == true) {
						temps.add((int) Float.valueOf(temp.value).intValue());
					}
				}
				if(temps.size() == 2) {
					if (dialog != null && dialog.isShowing())
						dialog.dismiss();
					Intent intent = new Intent(LPActivity.this, LPDBActivity.class);
					intent.putExtra("estateId1", temps.get(0));
					intent.putExtra("estateId2", temps.get(1));
					startActivity(intent);
				} else {
					EToast.show(LPActivity.this, "请选择两个楼盘进行对比");
				}
			}
		});
		add.setOnClickListener(new OnClickListener() {	//添加
			@Override
			public void onClick(View arg0) {
				// Closes the dialog before opening the estate list. The LPLIST_REQ branch of
				// onActivityResult adds the picked estate and shows a new dialog.
				dialog.dismiss();
				Intent intent = new Intent(LPActivity.this, AppointHouseListActivity.class);
				startActivityForResult(intent, LPLIST_REQ);
			}
		});
		ListView textListView = (ListView) view.findViewById(R.id.lp_db_list);
		dialog.addView(view);
		textListAdapter = new TextListAdapter(LPActivity.this, SmallHouseApplication.DBESTATE_IDS);
		textListView.setAdapter(textListAdapter);
		textListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// changeLLSelect edits the entry in DBESTATE_IDS, and then the rows are redrawn so
				// the radio icons follow.
				changeLLSelect(position);
				textListAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * An instance constant that must differ from the three login request codes handled in
	 * onActivityResult.
	 */
	private final int LPLIST_REQ = 2313;
	
	/**
	 * 楼盘对比列表适配器
	 */
	public class TextListAdapter extends BaseListAdapter<TextSel> {

		private LayoutInflater inflater;

		public TextListAdapter(Context context, List<TextSel> data) {
			super(context, data);
			inflater = LayoutInflater.from(context);
		}

		@SuppressLint("InflateParams") @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder = null;
			// A new row is inflated only when no recycled view is passed in. The holder cached in
			// the tag saves repeated findViewById calls.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.lp_db_listitem, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.lp_db_listitem_text);
				holder.status = (ImageView) convertView.findViewById(R.id.lp_db_listitem_status);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			TextSel info = (TextSel) getItem(position);
			holder.text.setText(info.name);
			// Every bind sets one of the two icons, so a recycled row never keeps the previous
			// row's state.
			if(info.selected) {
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

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Each login code repeats its action only on RESULT_OK; a cancelled login leaves the
		// screen as it was.
		switch (arg0) {
		case REQ_YY_TO_LOGIN:
			if(arg1 == Activity.RESULT_OK) {//登陆成功，执行预约
				yy();
			}
			break;
		case REQ_SC_TO_LOGIN:
			if(arg1 == Activity.RESULT_OK) {//登陆成功，执行收藏
				sc();
			}
			break;
		case REQ_QXSC_TO_LOGIN:
			if(arg1 == Activity.RESULT_OK) {//登陆成功，执行取消收藏
				qxsc();
			}
			break;
		case LPLIST_REQ:
			if(arg1 == Activity.RESULT_OK) {//增加楼盘返回要进行的操作
				// The picked estate is handled the way db handles the current one. Its equal entry
				// is removed, it is put first as unselected, and the dialog is shown again.
				Estate mEstate = (Estate) arg2.getSerializableExtra("estate");
				TextSel sel = new TextSel();
				sel.name = mEstate.getEstateName();
				sel.value = mEstate.getEstateId();
				sel.selected = false;
				if(SmallHouseApplication.DBESTATE_IDS.contains(sel)) {
					SmallHouseApplication.DBESTATE_IDS.remove(sel);
				}
				SmallHouseApplication.DBESTATE_IDS.add(0, sel);
				showLLDialog();
			}
			break;
		}
	}
	
}
