/*
 * Lets the user book an on-site house viewing by picking a time, a house and a shuttle-bus stop,
 * then submitting. Each choice is made in a separate activity started for a result, and
 * onActivityResult writes the picked value into the tag of a TextView. Those tags, not the fields,
 * are what checkAll validates and what bookingCreate sends. The starting time and house come from
 * the launching intent or from saved state, and the server time is fetched when no time is given.
 * Network calls run in EveAsyncTask instances whose onPostExecute updates the views.
 */
package com.norlavo.tinyhouse.client.ui.apponit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.DateUtil;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.SmallHouseActivity;
import com.norlavo.tinyhouse.client.ui.apponit.map.AppointBusMapActivity;
import com.norlavo.tinyhouse.client.ui.apponit.svc.AppointSvcImpl;
import com.norlavo.tinyhouse.client.ui.mine.setting.svc.SettingSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.EstateShuttleBus;

/**
 *  实地看房
 */
public class FieldHouseActivity  extends TitleBarActivity implements View.OnClickListener{
    /**
     * Tapping an af_*_linear row opens a picker; af_time, af_house_name and af_bus_address each
     * hold the chosen value twice, as display text and as the tag the booking reads.
     */
    private TextView af_time,af_select_time,af_house_name,af_select_house,af_bus_address,af_bus_address_select,af_phone;
    /**
     * These codes only tell onActivityResult which picker returned, so they just need to differ
     * from each other.
     */
    private static final int REQUEST_TIME_CODE = 0X00C9;
    private static final int REQUEST_ADDRESS_CODE = 0X00CA;
    private static final int REQUEST_HOUSE_CODE = 0X00CB;
    /**
     * Raw reference time string: it seeds the time picker and is what onSaveInstanceState keeps,
     * but the time picker's result does not update it.
     */
    private String currentTime;
    /**
     * House handed in by the caller or restored from saved state; it seeds the house row and
     * decides whether a result is set after a successful booking.
     */
    private Estate estate;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoint_fieldhouse);
        // Intent extras give the first values; a saved bundle, when present, replaces both, even
        // with null for a key that was not saved.
        currentTime =getIntent().getStringExtra("currentTime");
        estate = (Estate) getIntent().getSerializableExtra("estate");
         if(savedInstanceState!=null){
             currentTime = savedInstanceState.getString("currentTime");
             estate =(Estate) savedInstanceState.getSerializable("estate");
         }
         initTitle();
         // initView looks up views, so it must run after setContentView.
         initView();
    }

    /**
     * Fetches the server time; only a non-null response that HandlerJsonBean accepts sets
     * currentTime from its "time" value and shows it, otherwise af_time stays empty.
     */
    private void loadData(){
        EveAsyncTask task = new EveAsyncTask(null) {
            @Override
            protected Object doInBackground() throws HttpException {
                AppointSvcImpl svc = new AppointSvcImpl();
                SmallHouseJsonBean bean = svc.getSystemTime();
                return bean;
            }
            @Override
            protected void onPreExecute() {
            }
            @Override
            protected void onPostExecute(Object result) {
                if (result!=null){
                    SmallHouseJsonBean bean =  HandlerJsonBean((SmallHouseJsonBean)result);
                    if(bean!=null){
                        String time = bean.dataToObject("time",String.class);
                        currentTime =time;
                        updateView(time);
                    }
                }
            }
        };
        task.execute();
    }
    private void initView(){
        af_time=(TextView)findViewById(R.id.af_time);
        af_select_time=(TextView)findViewById(R.id.af_select_time);
        findViewById(R.id.af_select_time_linear).setOnClickListener(this);
        af_house_name = (TextView)findViewById(R.id.af_house_name);
        af_select_house = (TextView)findViewById(R.id.af_select_house);
        af_phone = (TextView)findViewById(R.id.af_phone);
        findViewById(R.id.af_select_house_linear).setOnClickListener(this);
        af_bus_address=(TextView)findViewById(R.id.af_bus_address);
        af_bus_address_select = (TextView)findViewById(R.id.af_bus_address_select);
        findViewById(R.id.af_bus_address_select_linear).setOnClickListener(this);
        findViewById(R.id.af_confirm_btn).setOnClickListener(this);
        // The service-number query starts every time initView runs, independent of how the time is
        // obtained.
        queryServiceNo();
        // With no time passed in, af_time stays empty until the server time arrives; otherwise the
        // given time is shown at once.
        if(TextUtils.isEmpty(currentTime)){
            loadData();
        }else {
            updateView(currentTime);
        }
        // updateViewEstate ignores null, so the house row stays empty when no house was passed in.
        updateViewEstate(estate);
    }
    /**
     * Shows the customer-service phone in af_phone, with a fixed "none" text when the response
     * lacks the number; a progress dialog covers the request.
     */
    private  void queryServiceNo(){
        EveAsyncTask task = new EveAsyncTask(null) {
            @Override
            protected Object doInBackground() throws HttpException {
                SettingSvcImpl svc = new SettingSvcImpl();
                return  svc.getServiceNo();

            }
            @Override
            protected void onPreExecute() {
                startProgressDialog();
            }
            @Override
            protected void onPostExecute(Object result) {
                stopProgressDialog();
                if(result!=null ){
                    SmallHouseJsonBean jsonBean = HandlerJsonBean((SmallHouseJsonBean)result);
                    if(jsonBean!=null){
                        // A rejected or null response leaves af_phone unchanged.
                        String serviceNo = jsonBean.dataToObject("customerServicePhone",String.class);
                        if (serviceNo!=null)
                            af_phone.setText("客服 "+serviceNo);
                            else
                            af_phone.setText("客服 暂无");

                    }
                }
            }
        };
        task.execute();
    }
    /**
     * Text shows the time formatted as year-month-day hour-minute, while the tag keeps the
     * unformatted string that the booking sends.
     */
    private void updateView(String time){
        af_time.setText(DateUtil.getStringByFormat(time,DateUtil.dateFormatYMDHM));
        af_time.setTag(time);
    }
    /**
     * Used for the time picker's result: the returned string is shown as is, without reformatting,
     * and becomes the tag.
     */
    private void updateViewZ(String time){
        af_time.setText("");
        af_time.setText(time);
        af_time.setTag(time);
    }
    private void initTitle(){
        setTitle("实地看房");
        titleBar.setBackgroundResource(R.drawable.zf_tab_white);
        setTitleBack();
        View view = LayoutInflater.from(this)
                .inflate(R.layout.appoint_title_right, null);
        TextView title_right_text=(TextView)view.findViewById(R.id.title_right_text);
        title_right_text.setText("体验厅咨询");
        titleBar.setRightView(view);
        // Opens SmallHouseActivity, then calls its static changeTab with 3 right after the start
        // request.
        title_right_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity( new Intent(FieldHouseActivity.this, SmallHouseActivity.class));
                SmallHouseActivity.changeTab(3);
            }
        });
    }
    /**
     * Null is ignored; a picked house replaces the tag that checkAll checks and bookingCreate
     * sends its id from.
     */
    private void updateViewEstate(Estate estate){
        if (estate!=null){
            af_house_name.setText(estate.getEstateName());
            af_house_name.setTag(estate);
            // A shuttle bus belongs to one estate, so the earlier bus choice no longer applies.
            af_bus_address.setText(null);
            af_bus_address.setTag(null);

        }
    }
    /**
     * The stop's id is what bookingCreate sends; null leaves the previous stop in place.
     */
    private void updateViewEstateShuttleBus(EstateShuttleBus estateShuttleBus){
        if (estateShuttleBus!=null){
            af_bus_address.setText(estateShuttleBus.getShuttleBusLocation());
            af_bus_address.setTag(estateShuttleBus);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.af_select_time_linear:
                // Without a known time, the device's current time, formatted, becomes the picker's
                // starting point and is kept in currentTime.
                if(TextUtils.isEmpty(currentTime)){
                    currentTime =DateUtil.getCurrentDate(DateUtil.dateFormatYMDHM);
                }
                Intent intent_time = new Intent(this, AppointSelectTimeActivity.class);
                intent_time.putExtra("currentTime",currentTime);
                startActivityForResult(intent_time,REQUEST_TIME_CODE);
                break;
            case R.id.af_select_house_linear:
                startActivityForResult(new Intent(this, AppointHouseListActivity.class),REQUEST_HOUSE_CODE);
                break;
            case R.id.af_bus_address_select_linear:
                // Stops depend on the house, so the map picker opens only after a house is chosen
                // and receives that Estate.
                if (af_house_name.getTag()!=null){
                    Intent it=new Intent(this, AppointBusMapActivity.class);
                    it.putExtra("estate", (Estate) af_house_name.getTag());
                    startActivityForResult(it, REQUEST_ADDRESS_CODE);
                }else
                    EToast.show(this,"请选择意向房源");
                break;
            case R.id.af_confirm_btn:
                // checkAll runs first so bookingCreate can cast and dereference all three tags.
                if(checkAll())bookingCreate();
                break;
        }

    }
    /**
     * Submits the af_time tag, the house id and the stop id, with 2 and null passed as they stand.
     * On a submitFlag of 0 it shows a success toast, sets RESULT_OK only when the house came from
     * the caller or saved state, and finishes; any other flag leaves the screen open.
     */
    private void bookingCreate(){
        EveAsyncTask task = new EveAsyncTask(null) {
            @Override
            protected Object doInBackground() throws HttpException {
                AppointSvcImpl svc = new AppointSvcImpl();
                SmallHouseJsonBean bean = svc.bookingCreate(2,(String)af_time.getTag(),null,((Estate)af_house_name.getTag()).getEstateId(),((EstateShuttleBus)af_bus_address.getTag()).getEstateShuttleBusId());
                return bean;
            }
            @Override
            protected void onPreExecute() {
            }
            @Override
            protected void onPostExecute(Object result) {
                if(result!=null){
                    SmallHouseJsonBean jsonBean=HandlerJsonBean((SmallHouseJsonBean)result);
                    if(jsonBean!=null){
                        Integer date = jsonBean.dataToObject("submitFlag", Integer.class);
                        if (date!=null&&date==0){
                            if(date==0){
                                EToast.show(FieldHouseActivity.this, "预约单创建成功");
                                if(estate!=null){
                                    Intent intent = new Intent();
                                    setResult(Activity.RESULT_OK, intent);
                                }
                            }
                            finish();
                        }
                    }
                }
            }
        };
        task.execute();
    }
    /**
     * Checks time, then house, then stop; the first missing one shows its toast and returns false,
     * so one tap gives at most one message.
     */
    private boolean checkAll(){
        boolean flag;
        if(TextUtils.isEmpty((String)af_time.getTag())){
            EToast.show(this,"请选择预约时间");
            flag = false;
        }else if((Estate)af_house_name.getTag()==null){
            EToast.show(this,"请选择意向房源");
            flag = false;
        }else if((EstateShuttleBus)af_bus_address.getTag()==null){
            EToast.show(this,"请选择班车的房源");
            flag = false;
        }else
            flag =true;
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty time from the picker is ignored and the earlier choice stays.
        if(requestCode ==REQUEST_TIME_CODE&&resultCode == Activity.RESULT_OK){
            String time = data.getStringExtra("time");
            if(!TextUtils.isEmpty(time))
                updateViewZ(time);
        }
        if(requestCode ==REQUEST_HOUSE_CODE&&resultCode == Activity.RESULT_OK){
            // This local variable hides the field; the picked house is saved from the view's tag.
            Estate estate = (Estate)data.getSerializableExtra("estate");
            updateViewEstate(estate);
        }
        // The stop picker's result is applied only when it returns RESULT_OK;
        // updateViewEstateShuttleBus then ignores a null stop.
        if(requestCode ==REQUEST_ADDRESS_CODE&&resultCode == Activity.RESULT_OK){
            EstateShuttleBus  estateShuttleBus = (EstateShuttleBus) data.getSerializableExtra("estateShuttleBus");
            updateViewEstateShuttleBus(estateShuttleBus);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty time is not saved, so after a restart onCreate reads null and the server time
        // is loaded again.
        if (!TextUtils.isEmpty(currentTime))
            outState.putString("currentTime",currentTime);
        // The picked house is saved in preference to the caller's, so a restart restores the last
        // choice; the chosen stop is not saved.
        Object picked = af_house_name.getTag();
        if (picked != null)
            outState.putSerializable("estate",(Estate) picked);
        else if (estate != null)
            outState.putSerializable("estate",estate);
    }
}
