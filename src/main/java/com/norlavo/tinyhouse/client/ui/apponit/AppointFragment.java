/*
 * Booking screen for a visit: on creation it fetches the server time and the customer service
 * phone in background tasks, then lets the user pick a time and a lounge through two activities
 * started for result. The chosen time string and the chosen ExperienceLounge are kept as tags on
 * af_time and af_address. The confirm button checks those tags in checkAll before bookingCreate
 * sends them. currentTime is shared by the server-time load, the time picker launch and the
 * title's on-site viewing link, and the two click paths fall back to the device clock while it is
 * still empty.
 */
package com.norlavo.tinyhouse.client.ui.apponit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.DateUtil;
import com.valvalio.mobile.eve.widget.TitleBar;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.apponit.map.AppointMapActivity;
import com.norlavo.tinyhouse.client.ui.apponit.svc.AppointSvcImpl;
import com.norlavo.tinyhouse.client.ui.mine.setting.svc.SettingSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.ExperienceLounge;

public class AppointFragment extends BaseFragment implements View.OnClickListener {

    // --------- 常量
    private static final int REQUEST_TIME_CODE = 101;
    private static final int REQUEST_MAP_CODE = 102;

    // --------- 基本
    private TitleBar titleBar;
    /**
     * af_time and af_address carry the user's choice in their tag as well as their text; checkAll
     * and bookingCreate read only the tags.
     */
    private TextView af_time;    // 时间 text
    private TextView af_address; // 地址 text
    private TextView af_phone;   // 客服

    // 当前时间
    private String currentTime;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both requests start here, before onCreateView has inflated the layout; initView later
        // copies currentTime into af_time if the server time has already arrived.
        loadData();
        queryServiceNo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.appoint_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        titleBar = (TitleBar)view.findViewById(R.id.af_title);
        titleBar.setTitle(getResources().getString(R.string.appoint_title),
                getResources().getColor(R.color.frame_title_text_color), 14, 2);

        // 右侧实地看房
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.appoint_title_right, null);
        TextView textView = (TextView) view1.findViewById(R.id.title_right_text);
        textView.setText("实地看房");
        titleBar.setRightView(view1);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 传的当前时间
                if (TextUtils.isEmpty(currentTime)) {
                    currentTime = DateUtil.getCurrentDate(DateUtil.dateFormatYMDHMS);
                }
                Intent intent = new Intent(getActivity(), FieldHouseActivity.class);
                intent.putExtra("currentTime", currentTime);
                startActivity(intent);
            }
        });

        af_time = (TextView)view.findViewById(R.id.af_time);
        af_address = (TextView)view.findViewById(R.id.af_address);
        af_phone = (TextView)view.findViewById(R.id.af_phone);

        view.findViewById(R.id.time_linear).setOnClickListener(this);
        view.findViewById(R.id.address_linear).setOnClickListener(this);
        view.findViewById(R.id.af_confirm_btn).setOnClickListener(this);

        // Covers the case where loadData finished before the view was created; otherwise
        // updateView sets the text when the response arrives.
        if (!TextUtils.isEmpty(currentTime)) {
            af_time.setText(currentTime);
            af_time.setTag(currentTime);
        }

    }

    // -------------------------------数据与更新数据

    /**
     * 查询客服电话
     */
    private void queryServiceNo(){
        new EveAsyncTask(null){
            @Override
            protected Object doInBackground() throws HttpException {
                return new SettingSvcImpl().getServiceNo();
            }

            @Override
            protected void onPreExecute() {
                // Only this request shows the progress dialog; loadData runs without one.
                startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object o) {
                stopProgressDialog();
                if(o!=null){
                    // When HandlerJsonBean yields null, af_phone keeps the text from the layout.
                    SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) o);
                    if(bean!=null){
                        String serviceNo= bean.dataToObject("customerServicePhone",String.class);
                        if(serviceNo!=null){
                            af_phone.setText("客服 " + serviceNo);
                        } else {
                            af_phone.setText("客服 暂无");
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * 加载数据 当前服务器时间
     */
    private void loadData() {
        new EveAsyncTask(null) {

            @Override
            protected Object doInBackground() throws HttpException {
                SmallHouseJsonBean smallHouseJsonBean = new AppointSvcImpl().getSystemTime();
                return smallHouseJsonBean;
            }

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void onPostExecute(Object o) {
                if (o != null) {
                    SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) o);
                    if(bean!=null){
                        String time=bean.dataToObject("time",String.class);
                        if(!TextUtils.isEmpty(time)){
                            // The server's time string is reformatted to YMDHM and set as both
                            // text and tag, so checkAll accepts it even if the user never opens
                            // the picker.
                            currentTime = DateUtil.getStringByFormat(time, DateUtil.dateFormatYMDHM);
                            updateView(currentTime);
                        }
                    }
                }
            }
        }.execute();
    }

    private void updateView(String time) {
        af_time.setText(time);
        af_time.setTag(time);
    }

    /**
     * Same as updateView except that the text is cleared first; only picker results go through
     * here.
     */
    private void updateViewZ(String time) {
        af_time.setText("");
        af_time.setText(time);
        af_time.setTag(time);
    }

    private void updateAddress(ExperienceLounge lounge) {
        // A lounge with an empty name is ignored entirely, so the previous text and tag stay in
        // place.
        if (lounge != null && !TextUtils.isEmpty(lounge.getExperienceLoungeName())) {
            af_address.setText(lounge.getExperienceLoungeName());
            af_address.setTag(lounge);
        }
    }

    /**
     * 4. 预约单
     */
    private void bookingCreate() {
        new EveAsyncTask(null){
            @Override
            protected Object doInBackground() throws HttpException {
                // Reads both tags on the worker thread; checkAll must have passed first, since the
                // lounge id comes from casting and dereferencing the address tag.
                SmallHouseJsonBean smallHouseJsonBean =  new AppointSvcImpl().bookingCreate(1,(String) af_time.getTag(),
                        ((ExperienceLounge)af_address.getTag()).getExperienceLoungeId(),null, null);
                return smallHouseJsonBean;
            }

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void onPostExecute(Object o) {
                if (o != null) {
                    SmallHouseJsonBean smallHouseJsonBean = HandlerJsonBean((SmallHouseJsonBean) o);
                    if(smallHouseJsonBean!=null){
                        // 状态
                        Integer submitFlag=smallHouseJsonBean.dataToObject("submitFlag", Integer.class);
                        // Only submitFlag 0 produces feedback here; any other value or a missing
                        // flag shows nothing from this method.
                        if(submitFlag != null && submitFlag == 0){
                            EToast.show(getActivity(), "预约单创建成功");
                        }
                    }
                }
            }
        }.execute();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.af_confirm_btn: // 确定按钮
                if(checkAll()) bookingCreate();
                break;

            case R.id.time_linear: // 时间
                // Without a server time yet, the picker is seeded from the device clock so it can
                // still build its date list.
                if (TextUtils.isEmpty(currentTime)) {
                    currentTime = DateUtil.getCurrentDate(DateUtil.dateFormatYMDHM);
                }
                Intent it = new Intent(getActivity(), AppointSelectTimeActivity.class);
                it.putExtra("currentTime", currentTime);
                startActivityForResult(it, REQUEST_TIME_CODE);
                break;

            case R.id.address_linear: // 地址
                Intent intent = new Intent(getActivity(), AppointMapActivity.class);
                // The map activity's result is read in onActivityResult as an ExperienceLounge
                // under "experienceLounge".
                startActivityForResult(intent, REQUEST_MAP_CODE);
                break;
        }

    }

    /**
     * 确认时校验信息
     */
    private boolean checkAll() {

        // Time is checked before place, so each tap reports only the first missing item.
        if (TextUtils.isEmpty((String) af_time.getTag())) {
            EToast.show(getActivity(), "请选择预约时间");
            return false;
        } else if ( (ExperienceLounge)af_address.getTag() == null) {
            EToast.show(getActivity(), "请选择地点");
            return false;
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The picker finishes with RESULT_OK only together with an intent, so data is present
        // here; the picked time replaces currentTime, so the next opening of the picker builds its
        // dates from the chosen moment.
        if(requestCode == REQUEST_TIME_CODE && resultCode == getActivity().RESULT_OK){
            String time = data.getStringExtra("time");
            if (!TextUtils.isEmpty(time)) {
                updateViewZ(time);
            }
            currentTime = time;
        }

        if(requestCode == REQUEST_MAP_CODE && resultCode == getActivity().RESULT_OK){
            ExperienceLounge experienceLounge = (ExperienceLounge) data.getSerializableExtra("experienceLounge");
            updateAddress(experienceLounge);
        }

    }
}
