/*
 * Loan repayment calculator screen for the commercial loan type. It builds the form, fills the
 * term options from a string array resource and the rate options from a rate service call, and
 * lets the user pick each one from a bottom dialog. The calculate button then computes either
 * equal-installment or equal-principal figures and writes them into the result views. The shared
 * state is the option lists with their selected flags, the current term and rate (curNX, curLL)
 * and mRadioFlag. initView must assign the views before loadData's callback writes the rate label.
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
import java.util.Iterator;
import java.util.List;

/**
 * 商业
 */
public class SYFragment extends BaseFragment  implements RadioGroup.OnCheckedChangeListener, android.view.View.OnClickListener{

    private RadioGroup msyRadioGroup;
    private EditText mDKJEEditText; // 贷款金额
    private TextView mDKNXEditText; // 贷款年限
    private TextView mDKLVEditText; // 贷款利率
    private Button msyCalButton;
    private TextView mDKZETextView; // 贷款总额
    private TextView mHKYSTextView; // 还款月数
    private TextView mYJHKTextView; // 月均还款
    private TextView mZFLXTextView; // 总付利息
    private TextView mBXZHTextView; // 本息总和

    /**
     * 1 means equal installment (等额本息) and 2 means equal principal (等额本金). onCheckedChanged sets
     * it, and cal reads this field to decide which set of figures to display.
     */
    private int mRadioFlag = 1; // 默认等额本息

    private LinearLayout mDKNXLayout;
    private LinearLayout mDKLVLayout;
    /**
     * curNX.value is a number of years, which onClick multiplies by 12 to get months. curLL.value
     * is an annual rate stored as a fraction, so 4.9% becomes 0.049f. curLL may also be a
     * placeholder that is not in llList.
     */
    public TextSel curNX;
    public ArrayList<TextSel> nxList = new ArrayList<TextSel>();
    public TextSel curLL;
    public ArrayList<TextSel> llList = new ArrayList<TextSel>();

    /**
     * Holds every rate the service returned, of all types. Only entries of the BUSINESS type are
     * copied into llList.
     */
    public ArrayList<LoanRate> loanRates = new ArrayList<LoanRate>();



    public static SYFragment newInstance(){
        SYFragment fragment = new SYFragment();

        return  fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.lp_fdjs_sy, null);
        initView(v);

        return v;
    }


    /***
     * 获取基准利率
     */
    private void loadData(){
        new EveAsyncTask(null){

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected void onPostExecute(Object result) {
                if(result!=null){
                    SmallHouseJsonBean json = (SmallHouseJsonBean) result;
                    // Both lists are cleared and refilled only when the code is "00000". With any
                    // other code, or a null result, llList keeps whatever it held, which is empty
                    // after initView.
                    if(json!=null && json.getCode().equals("00000")){
                        loanRates.clear();
                        llList.clear();
                        List<LoanRate> tmp= json.dataToObjectList("loanRates", LoanRate.class);
                        if(tmp!=null){
                            loanRates.addAll(tmp);

                            for (int i = 0; i < loanRates.size(); i++) {
                                // Rates of other types are skipped, so llList can end up empty
                                // even when loanRates has entries.
                                if(loanRates.get(i).getType().intValue()== LoanRateTypeConstasts.BUSINESS.code){
                                    SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
                                    String t = sf.format(loanRates.get(i).getLoanRateTime());
                                    // The label is the formatted rate date followed by the rate in
                                    // percent. For example, a rate of 4.9 ends in "基准利率(4.9%)".
                                    String lls = t+"基准利率("+loanRates.get(i).getLoanRate()+"%)";
                                    TextSel ll = new TextSel();
                                    ll.name = lls;
                                    // Converts percent to a fraction: 4.9 / 100.0 gives 0.049,
                                    // which is stored as a float.
                                    ll.value = Double.valueOf(loanRates.get(i).getLoanRate().doubleValue()/100.0).floatValue();

                                    // Only the first loaded rate starts out marked selected. It
                                    // is shown and used until the user picks one, and
                                    // changeLLSelect then moves the mark.
                                    ll.selected = llList.isEmpty();
                                    llList.add(ll);
                                }
                            }
                        }
                    }
                }
                //如果没获取到值，设置个默认值
                if(!(llList.size()>0 && llList.get(0)!=null && llList.get(0).value!=0f)){
                    curLL = new TextSel();
                    curLL.name = "暂无数据";
                    curLL.value = 1;
                    curLL.selected = true;
                    mDKLVEditText.setText(curLL.name);
                }else{
                    // The first loaded rate becomes current, and it is the one whose selected flag
                    // was set true above.
                    curLL = llList.get(0);
                    mDKLVEditText.setText(llList.get(0).name);
                }
            }

            @Override
            protected Object doInBackground() throws HttpException {
                LPSvc ls = new LPSvc();
                return ls.getLoanRate();
            }
        }.execute();

    }

    /**
     * 初始化
     */
    private void initView(View v){
        msyRadioGroup = (RadioGroup) v.findViewById(R.id.sy_radio);
        msyRadioGroup.setOnCheckedChangeListener(this);
        mDKJEEditText = (EditText) v.findViewById(R.id.sy_dkje);
        mDKNXEditText = (TextView) v.findViewById(R.id.sy_dknx);
        mDKLVEditText = (TextView) v.findViewById(R.id.sy_dklv);
        msyCalButton = (Button) v.findViewById(R.id.sy_cal);
        mDKZETextView = (TextView) v.findViewById(R.id.sy_dkze);
        mHKYSTextView = (TextView) v.findViewById(R.id.sy_hkys);
        mYJHKTextView = (TextView) v.findViewById(R.id.sy_yjhk);
        mZFLXTextView = (TextView) v.findViewById(R.id.sy_zflx);
        mBXZHTextView = (TextView) v.findViewById(R.id.sy_bxzh);

        msyCalButton.setOnClickListener(this);

        // The fragment's lists outlive its view, so they are cleared here. Without this,
        // recreating the view would append duplicate options.
        nxList.clear();
        mDKNXLayout = (LinearLayout) v.findViewById(R.id.sy_dknx_layout);
        mDKNXLayout.setOnClickListener(this);
        mDKLVLayout = (LinearLayout) v.findViewById(R.id.sy_dklv_layout);
        mDKLVLayout.setOnClickListener(this);

        llList.clear();
        loadData();

        // Each entry is split on commas as "name,value,selected". For an entry like "x,20,false",
        // value becomes 20f and selected becomes false. Boolean.valueOf gives true only for
        // "true", ignoring case. A non-numeric value throws, and so does an entry with fewer than
        // three fields.
        String[] sfs = getActivity().getResources().getStringArray(R.array.fd_nx);
        for(int i=0;i<sfs.length;i++){
            TextSel sf = new TextSel();
            sf.name = sfs[i].split(",")[0];
            sf.value = Float.valueOf(sfs[i].split(",")[1]);
            sf.selected = Boolean.valueOf(sfs[i].split(",")[2]);
            nxList.add(sf);
        }
        // The first entry is used as the current term whatever its selected flag says. An empty
        // array makes get(0) throw here.
        curNX = nxList.get(0);

        SpannableString sp = new SpannableString(  nxList.get(0).name );
        // Grays only the last character of the name. An empty name would give a span start of -1,
        // and setSpan would throw.
        sp.setSpan(new ForegroundColorSpan( getResources().getColor(R.color._7B7B7B) ), nxList.get(0).name.length()-1, nxList.get(0).name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mDKNXEditText.setText(sp);
    }

    /**
     * 单选
     */
    private void showLLDialog(){
        final CustomeDialog dialog = new CustomeDialog(this.getActivity(),R.style.dialog,
                1.0, 0.40,CustomeDialog.AttributesShow.BOTTOM);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(this.getActivity()).
                inflate(R.layout.housetype_detail_room_dialog, null);
        ListView textListView = (ListView) view.findViewById(R.id.hdrd_list);
        dialog.addView(view);

        // The adapter is given llList itself, so the flag changes made by changeLLSelect show up
        // once notifyDataSetChanged runs.
        final TextListAdapter textListAdapter = new TextListAdapter(this.getActivity(), llList);
        textListView.setAdapter(textListAdapter);

        textListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The order is: update the flags and curLL, redraw the list, rewrite the label
                // from the flags, then close the dialog.
                changeLLSelect(position);
                textListAdapter.notifyDataSetChanged();
                updateLLView(llList);
                if (dialog!=null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
    /**
     * Shows the first option whose selected flag is set. changeLLSelect leaves exactly one such
     * option, so this matches curLL.
     */
    private void updateLLView(List<TextSel> infos){
        if (infos==null || infos.size()<=0) {
            return;
        }
        TextSel curLL = new TextSel();
        for (TextSel ll : infos) {
            if (ll.selected) {
                curLL = ll;
                break;
            }
        }

        if (mDKLVEditText!=null) {
            mDKLVEditText.setText(curLL.name);
        }
    }

    // 只保留所选利率为选中状态
    public void changeLLSelect(int position){
        // Clears every flag first, so only one rate stays marked. position comes from a list
        // click, so it indexes an existing entry.
        Iterator<TextSel> it = llList.iterator();
        while(it.hasNext()){
            TextSel ll = it.next();
            ll.selected = false;
        }
        llList.get(position).selected = true;
        curLL = llList.get(position);
    }


    /**
     * 单选
     */
    private void showNXDialog(){
        final CustomeDialog dialog = new CustomeDialog(this.getActivity(),R.style.dialog,
                1.0, 0.40,CustomeDialog.AttributesShow.BOTTOM);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(this.getActivity()).
                inflate(R.layout.housetype_detail_room_dialog, null);
        ListView textListView = (ListView) view.findViewById(R.id.hdrd_list);
        dialog.addView(view);

        // Same flow as the rate dialog, but it works on nxList and updates curNX.
        final TextListAdapter textListAdapter = new TextListAdapter(this.getActivity(), nxList);
        textListView.setAdapter(textListAdapter);

        textListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                changeSFSelect(position);
                textListAdapter.notifyDataSetChanged();
                updateSFView(nxList);
                if (dialog!=null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
    /**
     * Finds the first selected term and shows its name with the last character grayed, as initView
     * does. An empty name would make setSpan throw.
     */
    private void updateSFView(List<TextSel> infos){
        if (infos==null || infos.size()<=0) {
            return;
        }
        TextSel curSf = new TextSel();
        for (TextSel sf : infos) {
            if (sf.selected) {
                curSf = sf;
                break;
            }
        }

        if (mDKNXEditText!=null) {

            SpannableString sp = new SpannableString(  curSf.name );
            sp.setSpan(new ForegroundColorSpan( getResources().getColor(R.color._7B7B7B) ), curSf.name.length()-1, curSf.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mDKNXEditText.setText(sp);

        }
    }

    // 只保留所选年限为选中状态
    public void changeSFSelect(int position){
        // Clears every flag before marking the clicked term, keeping exactly one term selected.
        Iterator<TextSel> it = nxList.iterator();
        while(it.hasNext()){
            TextSel ll = it.next();
            ll.selected = false;
        }
        nxList.get(position).selected = true;
        curNX = nxList.get(position);
    }

    /* (non-Javadoc)
     * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android.widget.RadioGroup, int)
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the two buttons leaves the previous method in place, which starts as
        // 1.
        switch (checkedId) {
            case R.id.sy_debx:
                mRadioFlag = 1;
                break;
            case R.id.sy_debj:
                mRadioFlag = 2;
                break;
            default:
                break;
        }

    }

    private boolean check(){
        // Passes only when the current rate is one of the loaded business rates. The placeholder
        // with value 1 set by loadData fails, and so does a null curLL before loading finishes.
        return curLL != null && llList.contains(curLL);
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sy_dknx_layout:
                // 贷款年限点击
                showNXDialog();
                break;
            case R.id.sy_dklv_layout:
                // 贷款利率点击
                showLLDialog();
                break;
            case R.id.sy_cal:
                // 计算

                if(check()){
                    double ze;
                    // An empty field falls back to the hint as the default amount. Input is in
                    // units of 10,000 yuan, so "100" becomes 1,000,000. Text that is not a number
                    // makes parseDouble throw.
                    if(mDKJEEditText.getText().toString().trim().length()<=0){
                        ze = Double.parseDouble( mDKJEEditText.getHint().toString() ) * 10000;
                    }else{
                        ze = Double.parseDouble( mDKJEEditText.getText().toString() ) * 10000;
                    }


                    // Converts the term to months, so a term of 30 gives 360.
                    double nx = curNX.value*12;
                    double rate = curLL.value;
                    cal(ze, nx, rate, mRadioFlag);
                }

                break;
        }
    }


    /**
     * 计算等额本息和等额本金
     */
    public void cal(double ze,double nx,double rate, int type){

        // A  等额本息
        double zem = (ze*rate/12*Math.pow(1+rate/12, nx)) / (Math.pow(1+rate/12, nx)-1);
        // zem is the annuity payment P·r·(1+r)^n/((1+r)^n−1) with r = rate/12. For P = 1,000,000,
        // rate = 0.049 and n = 360, r ≈ 0.0040833, so the payment is about 5307.27, the total
        // about 1,910,617 and the interest about 910,617. A rate of 0 gives 0/0 = NaN, and new
        // BigDecimal(NaN) throws NumberFormatException.
        double amount = zem*nx;
        double rateAmount = amount-ze;

        // Each figure is rounded half-up to two decimals, that is, to whole fen, before display.
        BigDecimal aa1 = new BigDecimal(zem);
        double zemval = aa1.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();// 月均还款

        BigDecimal aa2 = new BigDecimal(amount);
        double amountval = aa2.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();

        BigDecimal aa3 = new BigDecimal(rateAmount);
        double rateAmountval = aa3.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue(); // 总付利息


        // B  等额本金

        double benjinm = ze/nx;
        // With equal principal, each month repays P/n of principal plus interest on the balance
        // still owed. lixim is the first month's interest, P·r. diff is how much the payment drops
        // each month, (P/n)·r. For P = 1,000,000, n = 360 and r = 0.049/12, the principal is
        // 2777.78 a month and the first interest is 4083.33.
        double lixim = ze*(rate/12);
        double diff = benjinm*(rate/12);
        double huankuanm = benjinm+lixim;
        double zuihoukuan = diff+benjinm;
        // The payments fall by a fixed amount each month, so they form an arithmetic series and
        // the total is (first + last)/2 × n. The last payment is P/n + diff. In the example,
        // (6861.11 + 2789.12)/2 × 360 ≈ 1,737,042, and the interest is about 737,042.
        double zong = ((huankuanm+zuihoukuan)/2)*nx;
        double zongli = zong - ze;

        BigDecimal aa4 = new BigDecimal(huankuanm);
        double huankuanmval = aa4.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();

        BigDecimal aa5 = new BigDecimal(diff);
        double diffmval = aa5.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();

        BigDecimal aa6 = new BigDecimal(zong);
        double zongval = aa6.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue(); //本息总和

        BigDecimal aa7 = new BigDecimal(zongli);
        double zonglival = aa7.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();




        // The amount and the months are shown unrounded through double-to-string, so they read
        // like "1000000.0元" and "360.0月".
        if( mRadioFlag==1 ){
            mDKZETextView.setText(ze+"元");
            mHKYSTextView.setText(nx+"月");
            mYJHKTextView.setText(zemval+"元");
            mZFLXTextView.setText(rateAmountval+"元");
            mBXZHTextView.setText(amountval+"元");
        }else{
            mDKZETextView.setText(ze+"元");
            mHKYSTextView.setText(nx+"月");
            // Shows the first payment and the monthly decrease. The example gives
            // "首月6861.11,月减11.34".
            mYJHKTextView.setText("首月"+huankuanmval+","+"月减"+diffmval);
            mZFLXTextView.setText(zonglival+"元");
            mBXZHTextView.setText(zongval+"元");

        }


    }


    /**
     * Used by both dialogs. Each row shows an option's name and shows the check image only for the
     * selected option.
     */
    public class TextListAdapter extends BaseListAdapter<TextSel>{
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
            ViewHolder vh;
            // Row views are recycled: a new row is inflated only when convertView is null, and the
            // holder keeps the row's found child views in its tag.
            if (convertView==null) {
                convertView = inflater.inflate(R.layout.housetype_detail_room_items,null);
                vh = new ViewHolder();
                vh.hdri_roomName = (TextView)convertView.findViewById(R.id.hdri_roomName);
                vh.hdri_right = (ImageView)convertView.findViewById(R.id.hdri_right);
                convertView.setTag(vh);
            }else{
                vh = (ViewHolder)convertView.getTag();
            }

            TextSel info = (TextSel) getItem(position);
            vh.hdri_roomName.setText(info.name);
            if (info.selected) {
                vh.hdri_right.setVisibility(View.VISIBLE);
            }else{
                vh.hdri_right.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder{
            public TextView hdri_roomName;
            public ImageView hdri_right;
        }
    }

}
