/*
 * Shows the construction-progress stages of one estate as a list and fills in which buildings are
 * at each stage. onCreate builds one GCJD per entry of a string-array resource and shows them
 * through GCJDAdapter. loadData then fetches the estate's progress relationships and copies
 * building names and image paths onto the stage whose type matches. Tapping a stage's image button
 * passes that stage's image list to GCJDMediaActivity. The activity, adapter and loader share the
 * same gcjdList, so changing its entries and calling notifyDataSetChanged refreshes the rows.
 */
package com.norlavo.tinyhouse.client.ui.lp.inner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.util.EToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GCJDActivity extends TitleBarActivity {
	private ListView mListView;
	private GCJDAdapter mAdapter;
	private GCJDImageListener mListener;
	private ArrayList<GCJD> gcjdList;
	private Integer estateId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("工程进度");
		titleBar.showBackView();
		titleBar.setBackDrawable(getResources().getDrawable(R.drawable.title_back_selector));
		titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));

		// A missing extra yields -1, and then only an error toast is shown; no layout, list or
		// request is set up.
		estateId = getIntent().getIntExtra("estateId", -1);
		if (estateId == -1) {
			EToast.showError(this);
		} else {
			setContentView(R.layout.lp_inner_gcjd);
			mListView = (ListView) findViewById(R.id.gcjd_listview);
			gcjdList = new ArrayList<GCJD>();
			// each entry is "header,title,projectProgressType"
			String[] gcjds = getResources().getStringArray(R.array.gcjd);
			for(int i=0;i<gcjds.length;i++){
				GCJD list = new GCJD();
				// Each entry must hold at least three comma-separated parts, or indexing the split
				// result throws.
				list.header = gcjds[i].split(",")[0];
				list.title = gcjds[i].split(",")[1];
				list.projectProgressType= gcjds[i].split(",")[2];
				gcjdList.add(list);
			}
			mListener = new GCJDImageListener() {
				@Override
				public void onClick(int position) {
					Intent intent = new Intent(GCJDActivity.this,GCJDMediaActivity.class);
					// Passes null when the stage received no images, but the adapter enables the
					// button only once imgs is set.
					intent.putStringArrayListExtra("imgs", gcjdList.get(position).imgs);
					startActivity(intent);
				}
			};
			mAdapter = new GCJDAdapter(this, gcjdList,mListener);
			mListView.setAdapter(mAdapter);
			loadData();
		}
	}
	
	private void loadData(){
		new EveAsyncTask(null) {
			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}
			@Override
			protected void onPostExecute(Object result) {
				stopProgressDialog();
				if (null != result) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) result;
					// Only code 00000 updates the stages; any other code, like a null result,
					// leaves the placeholder texts in place.
					if(json.getCode().equals("00000")){
						List<Relationship> ships = json.dataToObjectList("relationshipList", Relationship.class);
						for(Relationship ship : ships){
							for(GCJD jd:gcjdList){
								// projectProgressType is kept as text, so it is parsed before
								// comparing with the relationship's numeric type, and a
								// non-numeric entry would throw here.
								if(ship.getProjectProgressType() == Integer.valueOf(jd.projectProgressType).intValue()){
									// A later relationship with the same type overwrites the names
									// and images set by an earlier one.
									jd.desc = ship.getBuildingNames().replace("|", " ");
									if(ship.getProjectProgressImgUrls() != null){
										// The pipe is escaped because split takes a regular
										// expression, so "a|b" becomes [a, b].
										jd.imgs = new ArrayList<String>(Arrays.asList(ship.getProjectProgressImgUrls().split("\\|")));
									}
								}
							}
						}
						mAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				return new LPSvc().getProgressBuildings(estateId);
			}

		}.execute();
	}

	public class GCJDAdapter extends BaseAdapter {
		private Context mContext;
		private ArrayList<GCJD> gcjdList;
		private GCJDImageListener listener;

		public GCJDAdapter(Context mContext, ArrayList<GCJD> gcjdList,GCJDImageListener listener) {
			super();
			this.mContext = mContext;
			this.gcjdList = gcjdList;
			this.listener = listener;
		}

		@Override
		public int getCount() {
			return gcjdList.size();
		}

		@Override
		public Object getItem(int position) {
			return gcjdList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// convertView is reused, so every piece of view state below, including divider
			// visibility and the button's enabled flag, is set on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.gcjd_listitem, null);
			}
			ImageView headerImg = (ImageView) convertView.findViewById(R.id.gcjd_headerimg);
			ImageView divider = (ImageView) convertView.findViewById(R.id.gcjd_list_divider);
			TextView title  = (TextView) convertView.findViewById(R.id.gcjd_item_title);
			TextView desc  = (TextView) convertView.findViewById(R.id.gcjd_item_desc);
			ImageButton imgButton  = (ImageButton) convertView.findViewById(R.id.gcjd_item_img);
			
			title.setText(gcjdList.get(position).title);
			if(gcjdList.get(position).desc !=null && !gcjdList.get(position).desc.trim().equals("")){
				desc.setText(gcjdList.get(position).desc);
			}else{
				desc.setText("暂无楼座在该状态");
			}
			// header names a drawable resource, which is looked up by that name in this package.
			headerImg.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(gcjdList.get(position).header , "drawable",
					mContext.getPackageName())));
			if (position == gcjdList.size() - 1) {
				divider.setVisibility(View.GONE);
			} else {
				divider.setVisibility(View.VISIBLE);
			}
			if(gcjdList.get(position).imgs != null){
				imgButton.setEnabled(true);
				imgButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(listener != null){
							listener.onClick(position);
						}
					}
				});
			}else{
				// A disabled button ignores taps, so a listener left over from a reused row cannot
				// fire.
				imgButton.setEnabled(false);
			}
			return convertView;
		}
	}

	/**
	 * One progress stage: header, title and projectProgressType come from the resource array,
	 * while desc and imgs come from the server response.
	 */
	public class GCJD {
		String header;
		String title;
		String projectProgressType;
		String desc;
		ArrayList<String> imgs;
	}

	public interface GCJDImageListener {
		public void onClick(int position);
	}
}
