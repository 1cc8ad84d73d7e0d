/*
 * Computes monthly payments, total interest and total repayment for a loan split between a
 * provident-fund part and a commercial part, using either equal installments or equal principal.
 * When the view is created, its widgets are bound and the term choices are read from the fd_nx
 * string array. Loan rates are fetched in the background and sorted by type into two selectable
 * lists. Three bottom dialogs, all using the same adapter class, let the user change the term or
 * either rate; each choice updates the shared list flags and the matching cur field. The calculate
 * button reads those cur fields and the two amount fields, and cal writes the results into five
 * text views chosen by the radio flag.
 */
package com.norlavo.tinyhouse.client.ui.lp.basic.fd;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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

/**
 * 组合贷款计算器
 * 
 */
public class HibridFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener{
	
	//最终共同选中的基准利率和年限
	public TextSel curNX, curLLGJJ,curLLSY;
	
	/**贷款年限、商业贷款利率、公积金贷款利率list*/
	public ArrayList<TextSel> nxList= new ArrayList<TextSel>(), llsyList = new ArrayList<TextSel>(), llgjjList = new ArrayList<TextSel>();
	
	/**
	 * Every rate from the last successful load, of any type; only the two handled types are also
	 * copied into llgjjList and llsyList.
	 */
	public ArrayList<LoanRate> loanRates=new ArrayList<LoanRate>();
	/**组合贷款计算器-1等额本息，2等额本金，radiobutton选择标志
	 * 	组合贷款计算器-结果显示
	 *  -贷款总额,还款月数,月均还款（首月月供,月减定额）,支付利息,本息总和
	 */
	private int mRadioFlag=1;
	private TextView mDKZETextView, mHKYSTextView, mYJHKTextView, mZFLXTextView, mBXZHTextView;
	
	/**组合贷款计算器-贷款年限、公积金贷款利率、公积金贷款金额、商业贷款利率、商业贷款金额*/
	private TextView mDKNXEditText, mGJJDKLVEditText,  mSYDKLVEditText;
	
	private EditText mGJJDKJEEditText, mSYDKJEEditText;
	/**
	 * 组合贷款-本息平均/等额还款
	 */
	private RadioGroup msyRadioGroup;
	
	/**
	 * 组合贷款-计算
	 */
	private Button mCalButton;  
	
	/**
	 * 组合贷款-点击事件
	 * -贷款年限布局、公积金贷款利率布局、商业贷款利率布局、
	 */
	private LinearLayout mDKNXLayout, mGJJDKLVLayout, mSYDKLVLayout;
	
	/**
	 * Creates a fragment with no arguments; all setup happens later in onCreateView.
	 */
	public static HibridFragment newInstance() {
		HibridFragment fragment = new HibridFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root's XML layout parameters are not resolved
		// against container.
		View v = inflater.inflate(R.layout.lp_fdjs_hibrid, null);
		initView(v);
		return v;
	}
	
	/**
	 * Fetches loan rates off the main thread through LPSvc. In onPostExecute it rebuilds both rate
	 * lists and makes each list's first entry the current rate shown in its text view.
	 */
	private void loadData() {
		new EveAsyncTask(null) {
			
			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(Object arg0) {
				// A null result or a code other than 00000 leaves the lists as they were, but the
				// fallback block below still runs and resets both current rates to the first entry
				// or a placeholder.
				if (arg0 != null) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) arg0;
					if (json != null && json.getCode().equals("00000")) {
						// Clearing first keeps a repeated load from adding the same rates twice.
						loanRates.clear();
						llsyList.clear();
						llgjjList.clear();
						List<LoanRate> tmp = json.dataToObjectList(
								"loanRates", LoanRate.class);
						if (tmp != null) {
							loanRates.addAll(tmp);
							SimpleDateFormat sf=new SimpleDateFormat("yyyy年MM月dd日");
							for(int i=0;i<loanRates.size();i++){
								
								if (loanRates.get(i).getType() == LoanRateTypeConstasts.ACCUMULATION_FUND.code) {
									String t=sf.format(loanRates.get(i).getLoanRateTime());
									// The label is the rate's date in yyyy年MM月dd日 form, followed
									// by 基准利率 and the percent in parentheses.
									String lls=t+"基准利率("+loanRates.get(i).getLoanRate()+"%)";
									TextSel ll=new TextSel();
									ll.name=lls;
									// Converts the percent from the server into the fraction cal
									// expects, e.g. 4.9 becomes 0.049. Only the first loaded rate
									// starts selected, and it becomes the
									// current rate below.
									ll.value=Double.valueOf(loanRates.get(i).getLoanRate().doubleValue()/100.0).floatValue();
									ll.selected=llgjjList.isEmpty();
									llgjjList.add(ll);
								}
								// Business rates go through the same steps into llsyList; a rate
								// of any other type stays only in loanRates.
								if (loanRates.get(i).getType() == LoanRateTypeConstasts.BUSINESS.code) {
									String t=sf.format(loanRates.get(i).getLoanRateTime());
									String lls=t+"基准利率("+loanRates.get(i).getLoanRate()+"%)";
									TextSel ll=new TextSel();
									ll.name=lls;
									ll.value=Double.valueOf(loanRates.get(i).getLoanRate().doubleValue()/100.0).floatValue();
									ll.selected=llsyList.isEmpty();
									llsyList.add(ll);
								}
								
							}
						}
					}
				}
				

				// Falls back to a placeholder when nothing loaded or the first rate is zero. Its
				// value is 1, but check() keeps cal from running with it. Until this callback
				// runs, curLLSY and curLLGJJ stay null.
				if(llsyList.size()>0 && llsyList.get(0) != null&& llsyList.get(0).value!=0) {
					curLLSY=llsyList.get(0);
					mSYDKLVEditText.setText( llsyList.get(0).name);
				}else {
					curLLSY=new TextSel();
					curLLSY.name="暂无数据";
					curLLSY.value=1;
					curLLSY.selected=true;
					mSYDKLVEditText.setText(curLLSY.name);
				}
				
				// If only the first entry is zero, the placeholder is shown, but picking a row in
				// the dialog later makes curLLGJJ a list entry again so check() can pass.
				if(llgjjList.size()>0 && llgjjList.get(0) != null&& llgjjList.get(0).value!=0) {
					curLLGJJ=llgjjList.get(0);
					mGJJDKLVEditText.setText( llgjjList.get(0).name);
				}else {
					curLLGJJ=new TextSel();
					curLLGJJ.name="暂无数据";
					curLLGJJ.value=1;
					curLLGJJ.selected=true;
					mGJJDKLVEditText.setText(curLLGJJ.name);
				}
				
			}
			
			@Override
			protected Object doInBackground() throws HttpException {
				return new LPSvc().getLoanRate();
			}

		}.execute();
	}

	/**
	 * Binds the views and wires the click and check listeners. It then starts the rate load and
	 * fills nxList from resources.
	 */
	private void initView(View v) {
		msyRadioGroup = (RadioGroup) v.findViewById(R.id.hibrid_radio);
		msyRadioGroup.setOnCheckedChangeListener(this);
		
		mDKNXEditText = (TextView) v.findViewById(R.id.hibrid_dknx);
		mGJJDKJEEditText = (EditText) v.findViewById(R.id.hibridgjj_dkje);
		mGJJDKLVEditText = (TextView) v.findViewById(R.id.hibridgjj_dklv);
		mSYDKJEEditText = (EditText) v.findViewById(R.id.hibridsy_dkje);
		mSYDKLVEditText = (TextView) v.findViewById(R.id.hibridsy_dklv);
		mCalButton = (Button) v.findViewById(R.id.hibrid_cal);
		mDKZETextView = (TextView) v.findViewById(R.id.hibrid_dkze);
		mHKYSTextView = (TextView) v.findViewById(R.id.hibrid_hkys);
		mYJHKTextView = (TextView) v.findViewById(R.id.hibrid_yjhk);
		mZFLXTextView = (TextView) v.findViewById(R.id.hibrid_zflx);
		mBXZHTextView = (TextView) v.findViewById(R.id.hibrid_bxzh);
		
		mCalButton.setOnClickListener(this);
		
		nxList.clear();
		
		mDKNXLayout = (LinearLayout) v.findViewById(R.id.hibrid_dknx_layout);
		mDKNXLayout.setOnClickListener(this);
		
		mGJJDKLVLayout = (LinearLayout) v.findViewById(R.id.hibridgjj_dklv_layout);
		mGJJDKLVLayout.setOnClickListener(this);
		
		mSYDKLVLayout = (LinearLayout) v.findViewById(R.id.hibridsy_dklv_layout);
		mSYDKLVLayout.setOnClickListener(this);

		// loadData returns at once; the rate lists fill in later on the main thread, after nxList
		// below is built.
		loadData();
		
		String[] nxs = getActivity().getResources().getStringArray(R.array.fd_nx);
		for(int i=0;i<nxs.length;i++){
			TextSel sf = new TextSel();
			// Each array item has three comma-separated parts: display name, year count parsed as
			// a float, and the initial selected flag as true or false.
			sf.name = nxs[i].split(",")[0];
			sf.value=Float.valueOf(nxs[i].split(",")[1]);
			sf.selected = Boolean.valueOf(nxs[i].split(",")[2]);
			nxList.add(sf);
		}
		
		// The first entry becomes the current term whatever its parsed selected flag says, and
		// only the last character of its name is drawn in the _7B7B7B color.
		curNX = nxList.get(0);
		SpannableString sp=new SpannableString(nxList.get(0).name);
		sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color._7B7B7B)),nxList.get(0).name.length()-1, nxList.get(0).name.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mDKNXEditText.setText(sp);
	}
	
	/**
	 * Opens a bottom dialog listing llgjjList. The adapter holds this same list, so flags changed
	 * on a tap show up as the tick mark after notifyDataSetChanged.
	 */
	private void showLLGJJDialog() {
		final CustomeDialog dialog = new CustomeDialog(getActivity(),R.style.dialog, 1, 0.4, CustomeDialog.AttributesShow.BOTTOM);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.housetype_detail_room_dialog, null);
		ListView textListView = (ListView) view.findViewById(R.id.hdrd_list);
		dialog.addView(view);
		final TextListAdapter textListAdapter = new TextListAdapter(getActivity(), llgjjList);
		textListView.setAdapter(textListAdapter);
		textListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The flags and curLLGJJ change first, then the list and text view are redrawn
				// from them, and only then does the dialog close.
				changeLLGJJSelect(position);
				textListAdapter.notifyDataSetChanged();
				updateLLGJJView(llgjjList);
				if (dialog != null && dialog.isShowing()) 
					dialog.dismiss();
			}
		});
	}

	/**
	 * Shows the name of the first selected entry, falling back to a new TextSel if none is
	 * selected; a null or empty list leaves the text unchanged.
	 */
	private void updateLLGJJView(List<TextSel> infos) {
		if (infos != null && infos.size() > 0) {
			TextSel curLL =new TextSel();
			for (TextSel ll : infos) {
				if (ll.selected) {
					curLL = ll;
					break;
				}
			}
			if (mGJJDKLVEditText != null) {
				mGJJDKLVEditText.setText(curLL.name);
				
			}
				
		}
	}

	/**
	 * Keeps exactly one entry selected and makes it the current provident-fund rate; position
	 * comes from a row click, so it is within the list.
	 */
	private void changeLLGJJSelect(int position) {
		for (TextSel ll : llgjjList) {
			ll.selected = false;
		}
		llgjjList.get(position).selected = true;
		curLLGJJ = llgjjList.get(position);
	}
	
	/**
	 * Works like showLLGJJDialog, but for llsyList and curLLSY.
	 */
	private void showLLSYDialog() {
		final CustomeDialog dialog = new CustomeDialog(getActivity(),R.style.dialog, 1, 0.4, CustomeDialog.AttributesShow.BOTTOM);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.housetype_detail_room_dialog, null);
		ListView textListView = (ListView) view.findViewById(R.id.hdrd_list);
		dialog.addView(view);
		final TextListAdapter textListAdapter = new TextListAdapter(getActivity(), llsyList);
		textListView.setAdapter(textListAdapter);
		textListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				changeLLSYSelect(position);
				textListAdapter.notifyDataSetChanged();
				updateLLSYView(llsyList);
				if (dialog != null && dialog.isShowing()) 
					dialog.dismiss();
			}
		});
	}

	/**
	 * Same lookup as updateLLGJJView, writing to the commercial rate text.
	 */
	private void updateLLSYView(List<TextSel> infos) {
		if (infos != null && infos.size() > 0) {
			TextSel curLL =new TextSel();
			for (TextSel ll : infos) {
				if (ll.selected) {
					curLL = ll;
					break;
				}
			}
			if (mSYDKLVEditText != null) {
				mSYDKLVEditText.setText(curLL.name);
				
			}
				
		}
	}

	/**
	 * Same single-selection rule as changeLLGJJSelect, setting curLLSY.
	 */
	private void changeLLSYSelect(int position) {
		for (TextSel ll : llsyList) {
			ll.selected = false;
		}
		llsyList.get(position).selected = true;
		curLLSY = llsyList.get(position);
	}

	
	
	/**
	 * Same dialog for the loan term; the chosen row becomes curNX, whose value is the year count
	 * used for months.
	 */
	private void showNXDialog() {
		final CustomeDialog dialog = new CustomeDialog(getActivity(),R.style.dialog, 1, 0.4, CustomeDialog.AttributesShow.BOTTOM);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.housetype_detail_room_dialog, null);
		ListView textListView = (ListView) view.findViewById(R.id.hdrd_list);
		dialog.addView(view);
		final TextListAdapter textListAdapter = new TextListAdapter(getActivity(), nxList);
		textListView.setAdapter(textListAdapter);
		textListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				changeSFSelect(position);
				textListAdapter.notifyDataSetChanged();
				updateSFView(nxList);
				if (dialog != null && dialog.isShowing()) 
					dialog.dismiss();
			}
		});
	}
	
	/**
	 * Redraws the term text with the last character colored, as initView does.
	 */
	private void updateSFView(List<TextSel> infos) {
		if (infos != null && infos.size() > 0) {
			TextSel curSf =new TextSel();
			for (TextSel sf : infos) {
				if (sf.selected) {
					curSf = sf;
					break;
				}
			}
			if (mDKNXEditText != null){
				SpannableString sp=new SpannableString(curSf.name);
				sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color._7B7B7B)),curSf.name.length()-1, curSf.name.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mDKNXEditText.setText(sp);
			}
				
		}
	}

	/**
	 * Keeps one term selected and makes it curNX.
	 */
	public void changeSFSelect(int position) {
		for (TextSel sf : nxList) {
			sf.selected = false;
		}
		nxList.get(position).selected = true;
		curNX = nxList.get(position);
	}

	/**
	 * Only records which repayment method is checked; results already shown stay until the
	 * calculate button is pressed again.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.hibrid_debx:
			mRadioFlag=1;
			break;
		case R.id.hibrid_debj:
			mRadioFlag=2;
			break;

		default:
			break;
		}
	}

	/**
	 * Both current rates must be set and must be entries of their lists, so a calculation never
	 * runs before the load finishes or with a placeholder.
	 */
	private boolean check() {
		return curLLGJJ != null && curLLSY != null && llgjjList.contains(curLLGJJ) && llsyList.contains(curLLSY);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hibrid_dknx_layout:
			showNXDialog();
			break;
		case R.id.hibridgjj_dklv_layout:
			showLLGJJDialog();
			break;
			
		case R.id.hibridsy_dklv_layout:
			showLLSYDialog();
			break;
		case R.id.hibrid_cal:
			// When check() fails, the click does nothing and shows no message.
			if (check()) {
				// 年限换算为月数，金额以万元为单位，为空时取提示值
				double nx = curNX.value * 12;
				// For example, a term value of 30 gives nx 360, and typing 100 gives ze 1,000,000;
				// the text, or the hint when the field is blank, must parse as a double.
				double ze;
				if (mGJJDKJEEditText.getText().toString().trim().length() <= 0)
					ze = Double.parseDouble(mGJJDKJEEditText.getHint().toString()) * 10000;
				else 
					ze = Double.parseDouble(mGJJDKJEEditText.getText().toString()) * 10000;
				// Rates are already fractions here, for example 0.049, as converted in loadData.
				double rate = curLLGJJ.value;
				double ze1;
				if (mSYDKJEEditText.getText().toString().trim().length() <= 0)
					ze1 = Double.parseDouble(mSYDKJEEditText.getHint().toString()) * 10000;
				else
					ze1 = Double.parseDouble(mSYDKJEEditText.getText().toString()) * 10000;
				double rate1 = curLLSY.value;
				
				cal(nx, ze, rate, ze1, rate1, mRadioFlag);
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 组合贷款等额本息，等额本金计算
	 * 1、月均还款（等额本息）=[贷款本金×月利率×（1+月利率）^还款月数]÷[（1+月利率）^还款月数－1]
	 * 2、月均还款（等额本金）=(贷款本金÷还款月数)+(贷款本金-已归还本金累计额)×月利率=（贷款本金÷还款月数）+每月累计减少的利息
	 * 3、利息（等额本息）=还款月数×每月月供额-贷款本金
	 * 4、利息（等额本金）=（首月月供+末月月供）÷2×还款月数-贷款本金
	 * @param nx  还款月数（年限乘以12）
	 * @param ze  公积金贷款本金
	 * @param rate  公积金贷款年利率
	 * @param ze1  商业贷款本金
	 * @param rate1  商业贷款年利率
	 * @param flag  1等额本息，2等额本金
	 * void
	 */
	public void cal(double nx, double ze, double rate, double ze1, double rate1, int flag) {
		/**等额本息*/
		double zem = ze * (rate / 12) *Math.pow(1 + (rate / 12), nx) / (Math.pow(1 + (rate / 12), nx) - 1);
		// zem is the equal-installment payment for the provident part. With ze 1,000,000, rate
		// 0.049 and nx 360, the monthly rate is about 0.0040833 and the power about 4.336, so zem
		// is about 5307.27, amount about 1,910,616 and rateAmount about 910,616.
		double amount = zem * nx;
		double rateAmount = amount - ze;
		
		// The commercial part uses the same formula with its own principal and rate but the same
		// month count.
		double zem1 = ze1 * (rate1 / 12) *Math.pow(1 + (rate1 / 12), nx) / (Math.pow(1 + (rate1 / 12), nx) - 1);
		double amount1 = zem1 * nx;
		double rateAmount1 = amount1 - ze1;
		
		// The two parts are summed before rounding. new BigDecimal(double) keeps the double's
		// exact binary value, which setScale(2, HALF_UP) then rounds to cents.
		BigDecimal zemvalue = new BigDecimal(zem + zem1);
		double zemval = zemvalue.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
		BigDecimal amountvalue = new BigDecimal(amount + amount1);
		double amountval = amountvalue.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
		BigDecimal rateAmountvalue = new BigDecimal(rateAmount + rateAmount1);
		double rateAmountval = rateAmountvalue.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
		
		/**等额本金*/
		double benjinm = ze / nx;
		// With equal principal, each month repays ze/nx of principal plus interest on what
		// remains. The first payment therefore carries interest on all of ze, and each later
		// payment drops by benjinm times the monthly rate. For 1,000,000 at 0.049 over 360 months:
		// 2777.78 principal, 4083.33 interest, a first payment of 6861.11 and a drop of 11.34.
		double lixim = ze * (rate / 12);
		double diff = benjinm * (rate / 12);
		double huankuanm = benjinm + lixim;
		// The last payment is one month's principal plus interest on one month's principal.
		// Because payments fall linearly, the total is the mean of first and last payments times
		// nx: about 1,737,041.67 in the example, so zongli is about 737,041.67.
		double zuihoukuan = diff + benjinm;
		double zong = (huankuanm + zuihoukuan) / 2 * nx;
		double zongli = zong - ze;
		// The commercial part repeats the same equal-principal steps with ze1 and rate1.
		double benjinm1 = ze1 / nx;
		double lixim1 = ze1 * (rate1/ 12);
		double diff1 = benjinm1 * (rate1/ 12);
		double huankuanm1 = benjinm1 + lixim1;
		double zuihoukuan1 = diff1 + benjinm1;
		double zong1 = (huankuanm1 + zuihoukuan1) / 2 * nx;
		double zongli1 = zong1 - ze1;
		//保留小数点后两位
		BigDecimal huankuanmvalue = new BigDecimal(huankuanm + huankuanm1);
		double huankuanmval = huankuanmvalue.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
		BigDecimal diffvalue = new BigDecimal(diff + diff1);
		double diffmval = diffvalue.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
		BigDecimal zongvalue = new BigDecimal(zong + zong1);
		double zongval = zongvalue.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
		BigDecimal zonglivalue = new BigDecimal(zongli + zongli1);
		double zonglival = zonglivalue.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
		
		// Both methods are always computed; flag only chooses which set is shown, and any flag
		// other than 1 shows equal principal.
		if (flag == 1) {
			// ze + ze1 is added before the string join, so the total appears as one double such as
			// 1500000.0元, and nx shows as 360.0月.
			mDKZETextView.setText(ze + ze1 + "元");
			mHKYSTextView.setText(nx + "月");
			mYJHKTextView.setText(zemval + "元");
			mZFLXTextView.setText(rateAmountval + "元");
			mBXZHTextView.setText(amountval + "元");
		}
		else {
			mDKZETextView.setText(ze + ze1 + "元");
			mHKYSTextView.setText(nx + "月");
			// The monthly field shows the rounded first payment and the rounded monthly drop, with
			// no unit.
			mYJHKTextView.setText("首月" + (huankuanmval)+",月减" + (diffmval));
			mZFLXTextView.setText(zonglival + "元");
			mBXZHTextView.setText(zongval + "元");
		}
	}
	
	/**
	 * List adapter for all three dialogs: each row shows an entry's name, with a tick image only
	 * when that entry is selected.
	 */
	public class TextListAdapter extends BaseListAdapter<TextSel> {
		private LayoutInflater inflater;
		
		public TextListAdapter(Context context, List<TextSel> data) {
			super(context, data);
			inflater = LayoutInflater.from(context);
		}

		public TextListAdapter(Context context) {
			super(context);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and reused through a ViewHolder kept in the view's tag, so
			// findViewById runs only for new rows.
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
			// Visibility is set in both branches because a reused row may still show the previous
			// entry's tick.
			if (info.selected == true)
				holder.hdri_right.setVisibility(View.VISIBLE);
			else
				holder.hdri_right.setVisibility(View.GONE);
			return convertView;
		}

		class ViewHolder {
			public TextView hdri_roomName;
			public ImageView hdri_right;
		}

	}

}
