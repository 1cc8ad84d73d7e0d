/*
 * Shows the channel price-comparison list for one estate. onCreate reads the "estateId" extra.
 * When the extra is present, it sets the layout and starts loadData. loadData's background task
 * asks LPSvc for the estate's coupons and, once they arrive, appends them to the data list that
 * BJAdapter draws as rows of channel name and description. When the extra is missing, the activity
 * only shows an error toast and never sets a content view.
 */
package com.norlavo.tinyhouse.client.ui.lp.basic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.EstateCouponHistory;

import java.util.ArrayList;
import java.util.List;

public class BJActivity extends TitleBarActivity {

    /**
     * Read from the launching intent. -1 marks a missing extra, so callers must put an int under
     * "estateId", as GKFragment does from its coupon row.
     */
    private Integer estateId;
    /**
     * Rows shown by mAdapter. loadData adds the fetched coupons here and then calls
     * notifyDataSetChanged, so no new adapter is built.
     */
    private ArrayList<EstateCouponHistory> data;
    private BJAdapter mAdapter;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("渠道比价");
        titleBar.showBackView();
        titleBar.setBackDrawable(getResources().getDrawable(R.drawable.title_back_selector));
        titleBar.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.zf_tab_white));
        // getIntExtra returns the default -1 when the extra is absent. The value is boxed into the
        // Integer field and unboxed again for the comparison.
        estateId = getIntent().getIntExtra("estateId",-1);
        if (estateId == -1){
            EToast.showError(this);
        } else {
            setContentView(R.layout.lp_gk_bj);
            loadData();
            mListView = (ListView) findViewById(R.id.lp_gk_bj_listview);
            data = new ArrayList<EstateCouponHistory>();
            mAdapter = new BJAdapter(BJActivity.this,data);
            mListView.setAdapter(mAdapter);
        }

    }

    /**
     * 加载楼盘优惠信息
     */
    private void loadData(){
        // The request runs in doInBackground. onPreExecute opens the progress dialog, and
        // onPostExecute closes it before checking the result, so the dialog closes on success and
        // on error alike.
        new EveAsyncTask(null){

            @Override
            protected void onPreExecute() {
                startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object result) {
                stopProgressDialog();
                if (result != null) {
                    SmallHouseJsonBean json = (SmallHouseJsonBean) result;
                    if (json != null) {
                        // Only the code "00000" counts as success. Any other code shows the
                        // server's info text as a toast, and a null result shows the generic error
                        // toast.
                        if (json.getCode().equals("00000")) {
                            // Coupons come from the "couponList" entry of the response data and
                            // are appended, so the list grows by however many entries that entry
                            // holds.
                            List<EstateCouponHistory> coupons = json.dataToObjectList("couponList", EstateCouponHistory.class);
                            data.addAll(coupons);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            EToast.show(BJActivity.this, json.getInfo());
                        }
                    }else {
                        EToast.showError(BJActivity.this);
                    }
                } else {
                    EToast.showError(BJActivity.this);
                }
            }

            @Override
            protected Object doInBackground() throws HttpException {
                return new LPSvc().getCoupons(estateId);
            }
        }.execute();
    }

    public class BJAdapter extends BaseListAdapter<EstateCouponHistory> {

        public BJAdapter(Context context, List<EstateCouponHistory> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row view is inflated, and its TextViews are cached in a ViewHolder tag, only when
            // there is no convertView to reuse. A reused view gets its holder back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.lp_gk_bj_item, null);
                holder = new ViewHolder();
                holder.channelName = (TextView) convertView.findViewById(R.id.bj_channelname);

                holder.desc= (TextView) convertView.findViewById(R.id.bj_desc);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            EstateCouponHistory info = (EstateCouponHistory) getItem(position);
            if (info != null) {
                // Concatenating with an empty string turns the channel name into a String for
                // setText, whatever its declared type.
                holder.channelName.setText(info.getChannelName() + "");
                holder.desc.setText(info.getCouponDesc());
            }

            return convertView;
        }
        /**
         * Caches the two row TextViews so that findViewById runs once per inflated row rather than
         * on every getView call.
         */
        class ViewHolder {
            public TextView channelName;
            public TextView desc;
        }
    }

}
