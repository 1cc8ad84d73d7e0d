/*
 * Shows the user's booking orders of type 2 in a list, lets each one be cancelled, and shows a
 * placeholder when the list is empty. Loading starts in onCreate on a background task. Its result
 * goes through updateView into the adapter, and then checkAdapter switches the empty-state group
 * on or off. A row's delete button reaches the fragment only through the adapter's CallBack, which
 * runs the cancel request and reloads the whole list when the response flag is "0". Rows can also
 * dial the consultant's phone or open TrafficActivity with the order's coordinates.
 */
package com.norlavo.tinyhouse.client.ui.mine.appoint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.mobile.eve.device.Phone;
import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.ToastMessage;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.lp.outter.TrafficActivity;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.ui.mine.appoint.svc.MineAppointSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.BookingOrder;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;

import java.util.List;

/**
 * The view fields are filled in initView each time a view is created. The adapter field outlives
 * those views, so rows that are already loaded stay when the view is recreated.
 */
public class MineAppointFieldFragment extends BaseFragment {

    /**
     * Created lazily, in initView or in updateView, whichever runs first; both paths check for
     * null so only one instance is used.
     */
    private ConsulationAdapter adapter;

    private ListView listView;
    /**
     * This group, with its image and text, is the empty-state placeholder that checkAdapter
     * toggles.
     */
    private RelativeLayout mcn_rel;
    private ImageView mcn_img;
    private TextView mcn_text;

    /**
     * Takes no arguments and sets no argument bundle.
     */
    public static MineAppointFieldFragment newInstance() {
        MineAppointFieldFragment fragment = new MineAppointFieldFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is started when the fragment is created, not when its view is made, so it
        // runs at the same time as view inflation.
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The third argument is false because the fragment machinery attaches the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.mine_appoint_consultation, container,
                false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mcn_rel = (RelativeLayout) view.findViewById(R.id.mcn_rel);
        mcn_img = (ImageView) view.findViewById(R.id.mcn_img);
        mcn_text = (TextView) view.findViewById(R.id.mcn_text);
        listView = (ListView) view.findViewById(R.id.mac_list);
        // An adapter from an earlier view is reused, keeping its data, instead of starting a new,
        // empty one.
        if (adapter == null) {
            adapter = new ConsulationAdapter(getActivity());
        }
        listView.setAdapter(adapter);
        // Before loadData returns, the adapter has no rows, so the placeholder shows first and is
        // hidden later by updateView.
        checkAdapter();

        // The callback is set after the adapter is attached; null orders are ignored, so only real
        // rows start a cancel request.
        adapter.setCallBack(new ConsulationAdapter.CallBack() {
            @Override
            public void call(final BookingOrder order) {
                if (order != null)
                    delectAppoint(order);
            }
        });
    }

    /**
     * Cancels one order on a background task, with a progress dialog while it runs. Only a
     * cancelFlag of "0" gives the success toast and a reload. A null response, a null result from
     * HandlerJsonBean, or any other flag leaves the list as it is and shows no message here.
     */
    private void delectAppoint(final BookingOrder order) {
        new EveAsyncTask(null) {
            @Override
            protected Object doInBackground() throws HttpException {
                SmallHouseJsonBean bean = new MineAppointSvcImpl().delectBookingOrder(order.getBookingOrderId());
                return bean;
            }

            @Override
            protected void onPreExecute() {
                startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object obj) {
                // The dialog is closed before any checks, so it also closes when the response is
                // null.
                stopProgressDialog();
                if (obj != null) {
                    SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) obj);
                    if (bean != null) {
                        String cancelFlag = bean.dataToObject("cancelFlag", String.class);
                        if (!TextUtils.isEmpty(cancelFlag)) {
                            // The match must be exact: an empty flag, a missing flag, or a value
                            // such as "1" does nothing.
                            if (cancelFlag.equals("0")) {
                                ToastMessage.showMsg(getActivity(), "取消成功");
                                // The list is fetched again from the server instead of removing
                                // the row locally, so what is shown follows the server's state.
                                loadData();
                            }
                        }
                    }
                }

            }
        }.execute();
    }

    /**
     * A null data list and an empty one are handled the same way; for example, 0 rows shows the
     * placeholder with its image and text, and 3 rows hides it. Nothing happens while adapter is
     * null.
     */
    public void checkAdapter() {
        if (adapter != null) {
            if (adapter.getData() == null
                    || (adapter.getData() != null && adapter.getData()
                    .size() == 0)) {
                mcn_rel.setVisibility(View.VISIBLE);
                mcn_img.setImageResource(R.drawable.mine_ic_appoint_null);
                mcn_text.setText("暂无预约");
            } else {
                mcn_rel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches orders of booking type 2 with no progress dialog, because onPreExecute is empty, and
     * reads them from the "bookingOrderList" entry of the response.
     */
    private void loadData() {
        new EveAsyncTask(null) {
            SmallHouseJsonBean bean = null;

            @Override
            protected Object doInBackground() throws HttpException {
                bean = new MineAppointSvcImpl().getBookingOrder(2);
                return bean;
            }

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void onPostExecute(Object obj) {
                if (obj != null) {
                    SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) obj);
                    if (bean != null) {
                        // This is an unchecked cast; whatever dataToObjectList returns is passed
                        // straight to updateView.
                        List<BookingOrder> list = (List<BookingOrder>) bean.dataToObjectList("bookingOrderList",
                                BookingOrder.class);
                        updateView(list);
                    }
                }
            }
        }.execute();
    }

    /**
     * Attaches an adapter if none exists yet, replaces its rows with list, then refreshes the
     * placeholder.
     */
    private void updateView(List<BookingOrder> list) {
        if (adapter == null) {
            adapter = new ConsulationAdapter(getActivity());
            listView.setAdapter(adapter);
        }
        adapter.setData(list);
        checkAdapter();
    }

    /**
     * Being a static nested class, the adapter keeps no reference to the fragment; delete clicks
     * reach it only through callBack.
     */
    public static class ConsulationAdapter extends
            BaseListAdapter<BookingOrder> {
        private LayoutInflater inflater;
        /**
         * Used to format row strings, to place phone calls and to start TrafficActivity.
         */
        private Context context;

        private CallBack callBack;

        public ConsulationAdapter(Context context) {
            super(context);
            this.inflater = LayoutInflater.from(context);
            this.context = context;
        }

        /**
         * Child views are looked up once per inflated row and cached in the tag. Every listener is
         * set again on each bind, so a recycled row acts on its current order.
         */
        @Override
        public View getView(int position, View v, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (v == null) {
                v = inflater.inflate(R.layout.mine_appoint_field_items,
                        null);
                viewHolder = new ViewHolder();
                viewHolder.maci_time = (TextView) v.findViewById(R.id.maci_time);
                viewHolder.maci_address = (TextView) v.findViewById(R.id.maci_address);
                viewHolder.maci_delect = (TextView) v.findViewById(R.id.maci_delect);
                viewHolder.maci_map = (TextView) v.findViewById(R.id.maci_map);
                viewHolder.maci_consultant = (TextView) v.findViewById(R.id.maci_consultant);
                viewHolder.maci_field_house = (TextView) v.findViewById(R.id.maci_field_house);
                viewHolder.maci_consultant_phone_linear = (LinearLayout) v.findViewById(R.id.maci_consultant_phone_linear);
                viewHolder.maci_consultant_phone = (TextView) v.findViewById(R.id.maci_consultant_phone);

                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }

            // Declared final so the click listeners below capture this row's order.
            final BookingOrder order = getItem(position);

            viewHolder.maci_time.setText(order.getBookingTime());

            // Clearing the text when the location is empty stops a recycled row from showing the
            // previous row's value.
            if (!TextUtils.isEmpty(order.getEstateShuttleBusLocation()))
                viewHolder.maci_address.setText(context.getString(R.string.mine_appoint_field_bus, order.getEstateShuttleBusLocation()));
            else
                viewHolder.maci_address.setText("");

            if (!TextUtils.isEmpty(order.getEstateName())) {
                viewHolder.maci_field_house.setText(context.getString(R.string.mine_appoint_field_house, order.getEstateName()));
            } else {
                viewHolder.maci_field_house.setText("");
            }

            viewHolder.maci_delect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null)
                        callBack.call(order);
                }
            });

            // A non-null ssUserId shows the consultant name and phone group and hides
            // maci_consultant; a null one does the opposite.
            if (order.getSsUserId() != null) {
                viewHolder.maci_consultant.setVisibility(View.GONE);
                viewHolder.maci_consultant_phone_linear.setVisibility(View.VISIBLE);
            } else {
                viewHolder.maci_consultant.setVisibility(View.VISIBLE);
                viewHolder.maci_consultant_phone_linear.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(order.getSsUserName()))
                viewHolder.maci_consultant_phone.setText(order.getSsUserName());
            else
                viewHolder.maci_consultant_phone.setText("");
            // Tapping the consultant name dials ssUserPhone through Phone; an empty or null number
            // does nothing.
            viewHolder.maci_consultant_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(order.getSsUserPhone())) {
                        new Phone(context).call(order.getSsUserPhone());
                    }
                }
            });

            // The booking address, latitude and longitude must all be non-null and both
            // coordinates must parse as doubles; otherwise an error toast is shown and nothing
            // opens.
            viewHolder.maci_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (order.getBookingAddress() != null && order.getEntityLatitude() != null && order.getEntityLongitude() != null) {
                        try {
                            // These parses only validate the input: "31.2" passes, while "abc"
                            // throws NumberFormatException, which shows the toast and returns.
                            Double.valueOf(order.getEntityLatitude());
                            Double.valueOf(order.getEntityLongitude());
                        } catch (NumberFormatException e) {
                            EToast.showError(context);
                            return;
                        }
                        // Prints the latitude, address and longitude joined together to standard
                        // output; the intent does not depend on it.
                        System.out.println(Double.valueOf(order.getEntityLatitude()).doubleValue() + order.getBookingAddress() + Double.valueOf(order.getEntityLongitude()).doubleValue());
                        Intent intent = new Intent(context, TrafficActivity.class);
                        // The extras "lat" and "lng" are doubles parsed from the order's strings,
                        // and "name" is the booking address.
                        intent.putExtra("lat", Double.valueOf(order.getEntityLatitude()).doubleValue());
                        intent.putExtra("lng", Double.valueOf(order.getEntityLongitude()).doubleValue());
                        intent.putExtra("name", order.getBookingAddress());
                        context.startActivity(intent);
                    } else {
                        EToast.showError(context);
                    }
                }
            });
            return v;
        }

        /**
         * Defines a task that looks up an estate by estateId through LPSvc and opens
         * TrafficActivity with the estate's coordinates and the given name.
         */
        protected void queryLoacation(final String name, final int estateId) {
            new EveAsyncTask(null) {
                SmallHouseJsonBean bean = null;

                @Override
                protected void onPreExecute() {
                }

                @Override
                protected void onPostExecute(Object obj) {
                    if (obj != null) {
                        SmallHouseJsonBean json = (SmallHouseJsonBean) obj;
                        if (json != null) {
                            // "00000" is the only code handled as success; any other code shows
                            // the server's info text as a toast.
                            if (json.getCode().equals("00000")) {
                                Estate es = json.dataToObject("estate",
                                        Estate.class);
                                // A success response without an "estate" entry shows the generic
                                // error toast.
                                if (es == null) {
                                    EToast.showError(context);
                                } else {
                                    Intent intent = new Intent(context, TrafficActivity.class);
                                    intent.putExtra("lat", es.getEstateLatitude());
                                    intent.putExtra("lng", es.getEstateLongitude());
                                    intent.putExtra("name", name);
                                    context.startActivity(intent);
                                }
                            } else {
                                EToast.show(context, json.getInfo());
                            }
                        }
                    }
                }

                @Override
                protected Object doInBackground() throws HttpException {
                    LPSvc svc = new LPSvc();
                    bean = svc.getLPInfo(estateId);
                    return bean;
                }
            };
        }

        public CallBack getCallBack() {
            return callBack;
        }

        /**
         * The fragment sets this in initView; while it is null, delete clicks are ignored.
         */
        public void setCallBack(CallBack callBack) {
            this.callBack = callBack;
        }

        /**
         * This is the only link from a row's delete button back to the fragment.
         */
        public interface CallBack {
            public void call(BookingOrder order);
        }


        /**
         * Holds a row's child views so getView does not repeat findViewById on recycled rows.
         */
        class ViewHolder {
            public TextView maci_time;
            public TextView maci_address;
            public TextView maci_delect;
            public TextView maci_map;
            public TextView maci_consultant;
            public TextView maci_field_house;
            public LinearLayout maci_consultant_phone_linear;
            public TextView maci_consultant_phone;
        }
    }
}
