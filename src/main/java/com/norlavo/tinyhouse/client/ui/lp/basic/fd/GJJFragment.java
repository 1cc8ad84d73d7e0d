/*
 * Runs one loan calculator page. It fetches loan rates in the background, keeps only the
 * accumulation-fund ones as selectable rate entries, and reads the loan terms from the fd_nx
 * string array. Two bottom dialogs share one list adapter and let the user pick a term and a rate.
 * These picks are stored in curNX and curLL, and the radio group sets mRadioFlag. The calculate
 * button turns the amount, the term in years and the rate fraction into total, monthly and
 * interest figures, using either equal monthly payments or equal principal.
 */
package com.norlavo.tinyhouse.client.ui.lp.basic.fd;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.bean.TextSel;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.platform.constant.loanrate.LoanRateTypeConstasts;
import com.norlavo.tinyhouse.platform.domain.pojo.LoanRate;
import com.norlavo.tinyhouse.widget.CustomeDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GJJFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,View.OnClickListener{

	private RadioGroup mGJJRadioGroup;
	private EditText mDKJEEditText;
	private TextView mDKNXEditText;
	private TextView mDKLVEditText;
	private Button  mGJJCalButton;
	private TextView  mZFLXTextView;
	private TextView  mDKZETextView;
	private TextView  mHKYSTextView;
	private TextView  mYJHKTextView;
	private TextView  mBXZHTextView;
	private LinearLayout mDKNXLayout;
	private LinearLayout mDKLVLayout;
	
	private int mRadioFlag = 1;// 1是等额本息，2是等额本金
	
	//期限list
	public ArrayList<TextSel> nxList = new ArrayList<TextSel>();
	//利率list
	public ArrayList<TextSel> llList = new ArrayList<TextSel>();
	//当前利率
	public TextSel curLL = new TextSel();
	//房贷list
	public ArrayList<LoanRate> loanRates = new ArrayList<LoanRate>();
	/**
	 * Current loan term; value is in years (onClick multiplies it by 12), set from the first fd_nx
	 * entry in initView and replaced by changeSFSelect.
	 */
	public TextSel curNX;

	public static GJJFragment newInstance() {
		GJJFragment fragment = new GJJFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lp_fdjs_gjj, null);
		initView(v);
		return v;
	}

	private void loadData() {
		// doInBackground fetches the rate list; onPostExecute rebuilds loanRates and llList and
		// always sets curLL, falling back to a placeholder when no usable rate arrived.
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(Object result) {
				if (result != null) {
					final SmallHouseJsonBean json = (SmallHouseJsonBean) result;
					// Only the response code "00000" is treated as success; any other code or a
					// null result leaves llList empty and leads to the placeholder branch below.
					if (json != null && json.getCode().equals("00000")) {
						loanRates.clear();
						llList.clear();
						List<LoanRate> tmp = json.dataToObjectList("loanRates", LoanRate.class);
						if (tmp != null) {
							loanRates.addAll(tmp);
							//获取公积金类型的贷款
							SimpleDateFormat sf = new SimpleDateFormat(
									"yyyy年MM月dd日");
							// Entries of other loan types are dropped, so llList can end up empty
							// even when the server returns rates.
							for (int i = 0; i < loanRates.size(); i++) {
								if(loanRates.get(i).getType().intValue() == LoanRateTypeConstasts.ACCUMULATION_FUND.code){
									String t = sf.format(loanRates.get(i).getLoanRateTime());
									String lls = t + "基准利率(" + loanRates.get(i).getLoanRate() + "%)";
									TextSel ll = new TextSel();
									ll.name = lls;
									// The server gives a percent, stored here as a fraction: 3.25
									// becomes 0.0325. Only the first entry starts selected;
									// changeLLSelect moves the flag on each pick.
									ll.value = (float) (loanRates.get(i).getLoanRate().doubleValue() / 100.0);
									ll.selected = llList.isEmpty();
									llList.add(ll);
								}
							}
						}
					}
				}
				// The first loaded rate becomes current unless the list is empty or its value is
				// 0. In that case a "暂无数据" placeholder with value 0 is used, and check() then keeps
				// cal from running.
				if(llList.size() > 0 && null != llList.get(0) && llList.get(0).value != 0.0f){
					curLL = llList.get(0);
					mDKLVEditText.setText(llList.get(0).name);
				}else{
					curLL = new TextSel();
					curLL.name = "暂无数据";
					curLL.value = 0.0f;
					curLL.selected = true;
					mDKLVEditText.setText(curLL.name);
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				return new LPSvc().getLoanRate();
			}

		}.execute();
	}

	/**
	 * Binds the views and listeners, starts the rate load, then builds the term list. Each fd_nx
	 * entry must have three comma-separated parts, name, years and initial selected flag, or the
	 * split and parse steps throw.
	 */
	private void initView(View v) {
		mGJJRadioGroup = (RadioGroup)v.findViewById(R.id.gjj_radio);
		mGJJRadioGroup.setOnCheckedChangeListener(this);
		mDKJEEditText = (EditText)v.findViewById(R.id.gjj_dkje);
		mDKNXEditText = (TextView)v.findViewById(R.id.gjj_dknx);
		mDKLVEditText = (TextView)v.findViewById(R.id.gjj_dklv);
		mGJJCalButton = (Button)v.findViewById(R.id.gjj_cal);
		mDKZETextView = (TextView)v.findViewById(R.id.gjj_dkze);
		mHKYSTextView = (TextView)v.findViewById(R.id.gjj_hkys);
		mYJHKTextView = (TextView)v.findViewById(R.id.gjj_yjhk);
		mZFLXTextView = (TextView)v.findViewById(R.id.gjj_zflx);
		mBXZHTextView = (TextView)v.findViewById(R.id.gjj_bxzh);
		mGJJCalButton.setOnClickListener(this);
		mDKNXLayout = (LinearLayout)v.findViewById(R.id.gjj_dknx_layout);
		mDKNXLayout.setOnClickListener(this);
		mDKLVLayout = (LinearLayout)v.findViewById(R.id.gjj_dklv_layout);
		mDKLVLayout.setOnClickListener(this);
		loadData();
		nxList.clear();
		String[] nxs = getActivity().getResources().getStringArray(R.array.fd_nx);
		for(int i = 0;i < nxs.length;i++){
			TextSel sf = new TextSel();
			sf.name = nxs[i].split(",")[0];
			sf.value = Float.valueOf(nxs[i].split(",")[1]);
			sf.selected = Boolean.valueOf(nxs[i].split(",")[2]);
			nxList.add(sf);
		}
		// The first term is taken as current regardless of the selected flags read from the array.
		curNX = nxList.get(0);
		SpannableString sp = new SpannableString(nxList.get(0).name);
		// Greys only the last character of the term name, which assumes a name of at least one
		// character.
		sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color._7B7B7B)), nxList.get(0).name.length() - 1, nxList.get(0).name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mDKNXEditText.setText(sp);
	}

	private void showLLDialog() {
		// 显示利率选择
		final CustomeDialog dialog = new CustomeDialog(getActivity(), R.style.dialog, 1.0, 0.4, CustomeDialog.AttributesShow.BOTTOM);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.housetype_detail_room_dialog, null);
		ListView textListView = (ListView) view.findViewById(R.id.hdrd_list);
		dialog.addView(view);
		final TextListAdapter textListAdapter = new TextListAdapter(getActivity(), llList);
		textListView.setAdapter(textListAdapter);
		textListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				changeLLSelect(position);
				textListAdapter.notifyDataSetChanged();
				updateLLView(llList);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Shows the name of the first entry whose selected flag is set; changeLLSelect keeps exactly
	 * one set after any pick.
	 */
	private void updateLLView(List<TextSel> infos) {
		if (infos != null && infos.size() > 0) {
			TextSel curLL = new TextSel();
			for (TextSel ll : infos) {
				if (ll.selected) {
					curLL = ll;
					break;
				}
			}
			if (mDKLVEditText != null) {
				mDKLVEditText.setText(curLL.name);
			}
		}
	}

	/**
	 * Clears every flag before setting one, so the adapter's checkmark and curLL always point at
	 * the same entry.
	 */
	public void changeLLSelect(int position) {

		for (TextSel sf : llList) {
			sf.selected = false;
		}
		llList.get(position).selected = true;
		curLL =  llList.get(position);
	}

	private void showNXDialog() {
		// 显示年限选择
		final CustomeDialog dialog = new CustomeDialog(getActivity(), R.style.dialog, 1.0, 0.4, CustomeDialog.AttributesShow.BOTTOM);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.housetype_detail_room_dialog, null);
		ListView textListView = (ListView) view.findViewById(R.id.hdrd_list);
		dialog.addView(view);
		final TextListAdapter textListAdapter = new TextListAdapter(getActivity(), nxList);
		textListView.setAdapter(textListAdapter);
		textListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				changeSFSelect(position);
				textListAdapter.notifyDataSetChanged();
				updateSFView(nxList);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

	}

	/**
	 * Same lookup as updateLLView but for terms, with the last character greyed as in initView.
	 */
	private void updateSFView(List<TextSel> infos) {
		if (infos != null && infos.size() > 0) {
			TextSel curSf = new TextSel();
			for (TextSel sf : infos) {
				if (sf.selected) {
					curSf = sf;
					break;
				}
			}
			if (mDKNXEditText != null) {
				SpannableString sp = new SpannableString(curSf.name);
				sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color._7B7B7B)), curSf.name.length() - 1, curSf.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mDKNXEditText.setText(sp);
			}
		}
	}

	public void changeSFSelect(int position) {

		for (TextSel sf : nxList) {
			sf.selected = false;
		}
		nxList.get(position).selected = true;
		curNX = nxList.get(position);
	}
	
	/**
	 * Renders TextSel rows for both dialogs, reusing row views through a ViewHolder stored in the
	 * view tag; the checkmark is shown only for the selected entry.
	 */
	public class TextListAdapter extends BaseListAdapter<TextSel> {
		private LayoutInflater inflater;

		public TextListAdapter(Context context, List<TextSel> data) {
			super(context, data);
			this.inflater = LayoutInflater.from(context);
		}

		public TextListAdapter(Context context) {
			super(context);
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.housetype_detail_room_items, null);
				holder = new ViewHolder();

				holder.hdri_roomName = (TextView) convertView.findViewById(R.id.hdri_roomName);
				holder.hdri_right = (ImageView) convertView.findViewById(R.id.hdri_right);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			TextSel info = (TextSel) getItem(position);
			holder.hdri_roomName.setText(info.name);
			// Both branches are needed because a recycled row may still carry the visibility of
			// the row it showed before.
			if (info.selected) {
				holder.hdri_right.setVisibility(View.VISIBLE);
			} else {
				holder.hdri_right.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			public TextView hdri_roomName;// 名称
			public ImageView hdri_right;// 打勾
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only records the choice; results are not recalculated until the calculate button is
		// pressed again.
		switch (checkedId) {
		case R.id.gjj_debx:
			mRadioFlag = 1;
			break;
		case R.id.gjj_debj:
			mRadioFlag = 2;
			break;
		default:
			break;
		}
	}

	/**
	 * Blocks calculation when the rate is the 0 placeholder; with a zero rate the equal-payment
	 * formula divides by (1+0)^n - 1 = 0.
	 */
	private boolean check() {
		return curLL.value != 0.0f;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gjj_dknx_layout:
			showNXDialog();
			break;
		case R.id.gjj_dklv_layout:
			showLLDialog();
			break;
		case R.id.gjj_cal:
			if (check()) {
				// 贷款总额（元），未输入时取提示值
				double ze;
				// The amount field is in units of ten thousand: an entry of "10" gives ze =
				// 100000, and an empty field falls back to the hint text, which must therefore
				// parse as a number.
				if(mDKJEEditText.getText().toString().trim().length() <= 0){
					ze = (Double.parseDouble(mDKJEEditText.getHint().toString()) * 10000.0);
				}else{
					ze = (Double.parseDouble(mDKJEEditText.getText().toString()) * 10000.0);
				}
				// 贷款月数
				double nx = curNX.value * 12;
				// 贷款利率
				double rate = curLL.value;
				cal(ze, nx, rate, mRadioFlag);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Computes both repayment schemes every time and chooses what to display by mRadioFlag. Rate
	 * is an annual fraction and nx a month count, and each result is rounded half-up to 2 decimals
	 * through BigDecimal before it is shown.
	 */
	public void cal(double ze,double nx,double rate,int type){
		// Equal payment uses M = P*r*(1+r)^n/((1+r)^n-1) with r = rate/12. For example, with
		// P=100000, rate=0.12 and n=12, r=0.01 and (1.01)^12≈1.126825, so M≈8884.88, the total is
		// ≈106618.55 and the interest is ≈6618.55.
		double zem = ze*rate/12*Math.pow(1+(rate/12),nx)/(Math.pow(1+(rate/12),nx)-1);
		double amount = zem * nx;
		double rateAmount = amount - ze;
		BigDecimal zemvalue = new BigDecimal(zem);  
		double zemval = zemvalue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		BigDecimal amountvalue = new BigDecimal(amount);  
		double amountval = amountvalue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		BigDecimal rateAmountvalue = new BigDecimal(rateAmount);  
		double rateAmountval = rateAmountvalue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		
		// 每月本金
		double benjinm = ze / nx;
		// 首月利息
		double lixim = ze*(rate/12);
		// 每月递减额
		double diff = benjinm * (rate / 12);
		// 首月还款
		double huankuanm = benjinm + lixim;
		// 最后一个月还款
		double	zuihoukuan = diff + benjinm;
		// Payments fall by the same diff each month, so the total is the average of the first and
		// last payment times nx. With P=100000, rate=0.12 and n=12: principal 8333.33, first
		// payment 9333.33, last 8416.67, total 106500 and interest 6500.
		double	zong = ((huankuanm + zuihoukuan)/2) * nx;
		double	zongli = zong - ze;
		
		BigDecimal huankuanmvalue = new BigDecimal(huankuanm);  
		double huankuanmval = huankuanmvalue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		BigDecimal diffvalue = new BigDecimal(diff);  
		double diffmval = diffvalue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		BigDecimal zongvalue = new BigDecimal(zong);  
		double zongval = zongvalue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		BigDecimal zonglivalue = new BigDecimal(zongli);  
		double zonglival = zonglivalue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		
		
		// Equal principal shows the first payment and the monthly decrease in place of a fixed
		// monthly payment; the amount and month count are printed as raw doubles, without the
		// 2-decimal rounding.
		if(mRadioFlag == 1){
			mDKZETextView.setText(ze + "元");
			mHKYSTextView.setText(nx + "月");
			mYJHKTextView.setText(zemval + "元");
			mZFLXTextView.setText(rateAmountval + "元");
			mBXZHTextView.setText(amountval + "元");
		}else{
			mDKZETextView.setText(ze + "元");
			mHKYSTextView.setText(nx + "月");
			mYJHKTextView.setText("首月" + huankuanmval + ",月减" + diffmval);
			mZFLXTextView.setText(zonglival + "元");
			mBXZHTextView.setText(zongval + "元");
		}
	}
	
}
