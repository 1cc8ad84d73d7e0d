package com.norlavo.tinyhouse.client.ui.zf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.SmallHouseActivity;
import com.norlavo.tinyhouse.client.ui.zf.svc.ZfSvcImpl;
import com.norlavo.tinyhouse.platform.domain.pojo.CityArea;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市
 * Started with flags 9999 by SplashActivity while no city is saved: the chosen city is saved as
 * "city_bean" and the tabs open. Started with flags 9998 for a result (ZFActivity, FoundFragment):
 * the chosen city goes back as the Serializable extra "city"; the caller compares it with the
 * saved "city_bean" and rewrites that itself, so nothing is saved here in that mode.
 */
public class ZfSelCityActivity extends TitleBarActivity implements OnItemClickListener {

	public static final int FLAG_SELECT = 9998;

	private ListView cityList;
	private CityAdapter adapter;
	private List<CityArea> citys = new ArrayList<CityArea>();
	private int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_sel_city);
		setTitle("选择城市");
		setTitleBack();
		setDefaultTitleBarBackground();
		flag = getIntent().getFlags();
		cityList = (ListView) findViewById(R.id.zf_sel_city_list);
		adapter = new CityAdapter(this, citys);
		cityList.setAdapter(adapter);
		cityList.setOnItemClickListener(this);
		getCitys();
	}

	private void getCitys() {
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected Object doInBackground() throws HttpException {
				SmallHouseJsonBean json = new ZfSvcImpl().getCitys(true);
				return json;
			}

			@Override
			@SuppressWarnings("unchecked")
			protected void onPostExecute(Object result) {
				stopProgressDialog();
				if (result != null) {
					SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) result);
					if (bean != null) {
						List<CityArea> list = bean.dataToObjectList("cityAreaList", CityArea.class);
						citys.clear();
						if (list != null) {
							citys.addAll(list);
						}
						adapter.notifyDataSetChanged();
					}
				}
			}
		}.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CityArea city = citys.get(position);
		if (flag == FLAG_SELECT) {
			Intent data = new Intent();
			data.putExtra("city", city);
			setResult(RESULT_OK, data);
			finish();
		} else {
			// First choice of a city: nothing was saved before, so no area belongs to it.
			ESharedPerferenceHelper.Save("area_bean", "");
			ESharedPerferenceHelper.Save("city_bean", JSON.toJSONString(city));
			startActivity(new Intent(this, SmallHouseActivity.class));
			finish();
		}
	}

	private static class CityAdapter extends BaseListAdapter<CityArea> {

		public CityAdapter(Context context, List<CityArea> data) {
			super(context, data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView name;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.zf_sel_city_list_item, null);
				name = (TextView) convertView.findViewById(R.id.zf_sel_city_name);
				convertView.setTag(name);
			} else {
				name = (TextView) convertView.getTag();
			}
			name.setText(getItem(position).getCityAreaName());
			return convertView;
		}
	}
}
