/*
 * Lists the current user's booking orders, with a "no appointments" panel when the list is empty.
 * onCreate starts a background load; its result passes to updateView, which fills the adapter and
 * recomputes the empty panel. Each row's cancel button calls back to the fragment through the
 * MineAppointCall set on the adapter in initView, which cancels the order on the server and
 * reloads the whole list on success. Rows can also dial the assigned consultant or open
 * TrafficActivity at the booking's coordinates.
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

public class MineAppointConsultationFragment extends BaseFragment {

	private ListView listView;
	private ConsulationAdapter adapter;
	private RelativeLayout mcn_rel;
	private ImageView mcn_img;
	private TextView mcn_text;

	public MineAppointConsultationFragment() {
	}

	public static MineAppointConsultationFragment newInstance() {
		MineAppointConsultationFragment fragment = new MineAppointConsultationFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loading starts once per fragment instance, not per view; after that the list is only
		// reloaded after a successful cancel.
		loadData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_appoint_consultation, container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		mcn_rel = (RelativeLayout) view.findViewById(R.id.mcn_rel);
		mcn_img = (ImageView) view.findViewById(R.id.mcn_img);
		mcn_text = (TextView) view.findViewById(R.id.mcn_text);
		listView = (ListView) view.findViewById(R.id.mac_list);
		// The adapter outlives the view, so a recreated view shows the orders already loaded
		// instead of an empty list.
		if (adapter == null) {
			adapter = new ConsulationAdapter(getActivity());
		}
		listView.setAdapter(adapter);
		// Right after creation the adapter is empty, so the empty panel shows until data arrives.
		checkAdapter();
		// The adapter hands over the row's order; a null order is ignored.
		adapter.setCall(new ConsulationAdapter.MineAppointCall() {

			@Override
			public void call(BookingOrder bookingOrder) {
				if (bookingOrder != null) {
					delectAppoint(bookingOrder);
				}
			}
		});
	}

	public void checkAdapter() {
		if (adapter != null) {
			// A null list and an empty list both show the panel with the "no appointments" text;
			// any list with at least one order hides it.
			if (adapter.getData() == null || (adapter.getData() != null && adapter.getData().size() == 0)) {
				mcn_rel.setVisibility(View.VISIBLE);
				mcn_img.setImageResource(R.drawable.mine_ic_appoint_null);
				mcn_text.setText("暂无预约");
			} else {
				mcn_rel.setVisibility(View.GONE);
			}
		}
	}

	private void loadData() {
		@SuppressWarnings("rawtypes")
		EveAsyncTask task = new EveAsyncTask(null) {

			@Override
			protected Object doInBackground() throws HttpException {
				SmallHouseJsonBean jsonBean = new MineAppointSvcImpl().getBookingOrder(1);
				return jsonBean;
			}

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(Object result) {
				if (result != null) {
					SmallHouseJsonBean jsonBean = HandlerJsonBean((SmallHouseJsonBean) result);
					if (jsonBean != null) {
						// The orders are read from the "bookingOrderList" key of the reply's data.
						List<BookingOrder> list = jsonBean.dataToObjectList("bookingOrderList", BookingOrder.class);
						updateView(list);
					}
				}
			}
		};
		task.execute();
	}

	private void delectAppoint(final BookingOrder bookingOrder) {
		@SuppressWarnings("rawtypes")
		EveAsyncTask task = new EveAsyncTask(null) {

			@Override
			protected Object doInBackground() throws HttpException {
				return new MineAppointSvcImpl().delectBookingOrder(bookingOrder.getBookingOrderId());
			}

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object result) {
				// The dialog is closed before any check, so it also closes on a null or failed
				// reply.
				stopProgressDialog();
				if (result != null) {
					SmallHouseJsonBean jsonBean = HandlerJsonBean((SmallHouseJsonBean) result);
					if (jsonBean != null) {
						String cancelFlag = jsonBean.dataToObject("cancelFlag", String.class);
						// Success means the "cancelFlag" value equals "0"; any other value, or
						// none, shows no toast and leaves the list as it is.
						if (!TextUtils.isEmpty(cancelFlag) && cancelFlag.equals("0")) {
							ToastMessage.showMsg(getActivity(), "取消成功");
							// On success the toast reads "cancelled successfully", and the full
							// list is fetched again rather than removing the row locally.
							loadData();
						}
					}
				}
			}
		};
		task.execute();
	}

	private void updateView(List<BookingOrder> list) {
		if (adapter == null) {
			adapter = new ConsulationAdapter(getActivity());
			listView.setAdapter(adapter);
		}
		// Setting the data and then checking keeps the empty panel in step with the list, e.g. a
		// list of 0 orders after a cancel shows the panel again.
		adapter.setData(list);
		checkAdapter();
	}

	/**
	 * Builds one row per BookingOrder; inflater and getItem come from BaseListAdapter.
	 */
	public static class ConsulationAdapter extends BaseListAdapter<BookingOrder> {

		private Context context;

		public ConsulationAdapter(Context context) {
			super(context);
			this.context = context;
		}

		/**
		 * Implemented by the fragment to handle the cancel button of a row.
		 */
		public interface MineAppointCall {
			public void call(BookingOrder bookingOrder);
		}

		class ViewHolder {
			public TextView maci_time;
			public TextView maci_address;
			public TextView maci_consultant;
			public TextView maci_consultant_phone;
			public TextView maci_delect;
			public TextView maci_map;
			public LinearLayout maci_consultant_phone_linear;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are looked up once per inflated row and kept in the row's tag; a recycled row
			// reuses its holder.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.mine_appoint_consulation_items, null);
				holder = new ViewHolder();
				holder.maci_time = (TextView) convertView.findViewById(R.id.maci_time);
				holder.maci_address = (TextView) convertView.findViewById(R.id.maci_address);
				holder.maci_delect = (TextView) convertView.findViewById(R.id.maci_delect);
				holder.maci_map = (TextView) convertView.findViewById(R.id.maci_map);
				holder.maci_consultant = (TextView) convertView.findViewById(R.id.maci_consultant);
				holder.maci_consultant_phone_linear = (LinearLayout) convertView.findViewById(R.id.maci_consultant_phone_linear);
				holder.maci_consultant_phone = (TextView) convertView.findViewById(R.id.maci_consultant_phone);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final BookingOrder bookingOrder = getItem(position);
			holder.maci_time.setText(bookingOrder.getBookingTime());
			holder.maci_address.setText(bookingOrder.getBookingAddress());
			// With a consultant assigned (ssUserId not null) the phone area is shown; otherwise
			// the maci_consultant view is shown instead.
			if (bookingOrder.getSsUserId() != null) {
				holder.maci_consultant.setVisibility(View.GONE);
				holder.maci_consultant_phone_linear.setVisibility(View.VISIBLE);
			} else {
				holder.maci_consultant.setVisibility(View.VISIBLE);
				holder.maci_consultant_phone_linear.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(bookingOrder.getSsUserName())) {
				holder.maci_consultant_phone.setText(bookingOrder.getSsUserName());
			} else {
				// Cleared explicitly so a recycled row never shows the previous order's consultant
				// name.
				holder.maci_consultant_phone.setText("");
			}
			// Listeners are set on every bind, so each captures the order of the current position,
			// not the one the recycled row first showed.
			holder.maci_consultant_phone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dialling happens only when the order has a non-empty consultant phone.
					if (!TextUtils.isEmpty(bookingOrder.getSsUserPhone())) {
						new Phone(context).call(bookingOrder.getSsUserPhone());
					}
				}
			});
			holder.maci_delect.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Nothing happens if setCall has not been called yet.
					if (call != null) {
						call.call(bookingOrder);
					}
				}
			});
			holder.maci_map.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Address and both coordinates must be present; both coordinates are parsed
					// first, so a value such as "abc" shows the error toast instead of throwing in
					// the parsing below.
					if (bookingOrder.getBookingAddress() != null && bookingOrder.getEntityLatitude() != null && bookingOrder.getEntityLongitude() != null) {
						try {
							Double.valueOf(bookingOrder.getEntityLatitude());
							Double.valueOf(bookingOrder.getEntityLongitude());
						} catch (NumberFormatException e) {
							EToast.showError(context);
							return;
						}
						System.out.println(Double.valueOf(bookingOrder.getEntityLatitude()) + bookingOrder.getBookingAddress() + Double.valueOf(bookingOrder.getEntityLongitude()));
						Intent intent = new Intent(context, TrafficActivity.class);
						// TrafficActivity receives the coordinates as doubles under "lat" and
						// "lng" and the address under "name".
						intent.putExtra("lat", Double.valueOf(bookingOrder.getEntityLatitude()).doubleValue());
						intent.putExtra("lng", Double.valueOf(bookingOrder.getEntityLongitude()).doubleValue());
						intent.putExtra("name", bookingOrder.getBookingAddress());
						context.startActivity(intent);
					} else {
						EToast.showError(context);
					}
				}
			});
			return convertView;
		}

		/**
		 * Its task asks LPSvc for the estate with the given id and, on success, opens
		 * TrafficActivity with the estate's coordinates and the supplied name.
		 */
		protected void queryLoacation(final String name, final int estateId) {
			@SuppressWarnings("rawtypes")
			EveAsyncTask task = new EveAsyncTask(null) {

				@Override
				protected Object doInBackground() throws HttpException {
					LPSvc svc = new LPSvc();
					SmallHouseJsonBean bean = svc.getLPInfo(estateId);
					return bean;
				}

				@Override
				protected void onPreExecute() {

				}

				@Override
				protected void onPostExecute(Object result) {
					if (result != null) {
						SmallHouseJsonBean json = (SmallHouseJsonBean) result;
						if (json != null) {
							// The code is checked directly against "00000"; any other code shows
							// the server's info message.
							if (json.getCode().equals("00000")) {
								Estate estate = json.dataToObject("estate", Estate.class);
								if (estate == null) {
									// A success reply without an "estate" object shows the error
									// toast and opens nothing.
									EToast.showError(context);
									return;
								}
								Intent intent = new Intent(context, TrafficActivity.class);
								intent.putExtra("lat", estate.getEstateLatitude());
								intent.putExtra("lng", estate.getEstateLongitude());
								intent.putExtra("name", name);
								context.startActivity(intent);
							} else {
								EToast.show(context, json.getInfo());
							}
						}
					}
				}
			};
		}

		/**
		 * Set by the fragment in initView; read by each row's cancel listener.
		 */
		private MineAppointCall call;

		public MineAppointCall getCall() {
			return call;
		}

		public void setCall(MineAppointCall call) {
			this.call = call;
		}
	}

}
