/*
 * Shows the license counts for one estate, whose id comes from the "estateId" intent extra.
 * onCreate binds the main list and then calls loadData, which fetches the counts in the
 * background. Type 5 entries are taken out of that list and shown in a separate collapsible
 * section, whose rows are fetched by loadZJ5Data. The `data` and `relationships` lists back the
 * two adapters and are read by position in onItemClick. A tap on a row in either list fetches that
 * license type's licenses and opens BigImageActivity with their attachment URLs.
 */
package com.norlavo.tinyhouse.client.ui.lp.inner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.PIC;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.lp.BigImageActivity;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.constant.license.LicenseTypeConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.License;
import com.norlavo.tinyhouse.widget.ScrollListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 证件进度列表
 * 
 * 文件名：ZJJDActivity.java
 */
public class ZJJDActivity extends TitleBarActivity implements AdapterView.OnItemClickListener {

	private ScrollListView mListView;
	private ZJJDAdapter mAdapter;
	/**
	 * Backs mAdapter and is indexed by position in onItemClick, so it must stay in the same order
	 * the adapter shows.
	 */
	private ArrayList<ZJ> data = new ArrayList<ZJ>();
	/**
	 * Backs zj5Adapter; while it is empty, each toggle of the type 5 section calls loadZJ5Data.
	 */
	private List<Relationship> relationships = new ArrayList<Relationship>();
    private TextView zj5CountTextView;
	/**
	 * Holds the type 5 entry removed from the count list; its count fills zj5CountTextView.
	 */
	private ZJ zj5;
	private RelativeLayout zj5Layout;
	private Integer estateId;
    private ScrollListView zj5ListView;
    private ZJ5Adapter zj5Adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("证件进度");
		titleBar.showBackView();
		titleBar.setBackDrawable(getResources().getDrawable(R.drawable.title_back_selector));
		titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
		
		setContentView(R.layout.lp_inner_zjjd);
		
		// -1 marks a missing extra; in that case only an error toast is shown and no view is
		// bound, so the screen stays empty.
		estateId = getIntent().getIntExtra("estateId", -1);
		if(estateId == -1){
			EToast.showError(ZJJDActivity.this);
		}else{

			mListView = (ScrollListView)findViewById(R.id.lp_inner_zjjd_listview);
			mAdapter = new ZJJDAdapter(ZJJDActivity.this, data);
					
			mListView.setAdapter(mAdapter);
		
			// These views are looked up before loadData, because its result callback may call
			// initzj5, which uses them.
			zj5Layout = (RelativeLayout)findViewById(R.id.lp_inner_zj5);
			zj5CountTextView = (TextView)findViewById(R.id.lp_inner_zj5_count);
			
			loadData();
			
			mListView.setOnItemClickListener(this);
			
		}
	}
	

	
	/**
	 * Fills lp_inner_zj_item rows with the name wrapped in 《》 and the count, reusing recycled rows
	 * through the ViewHolder stored in the view tag.
	 */
	public class ZJJDAdapter extends BaseListAdapter<ZJ>{

		public ZJJDAdapter(Context context, List<ZJ> data) {
			super(context, data);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder =null;
			if(convertView==null){
				convertView = inflater.inflate(R.layout.lp_inner_zj_item, null);
				holder = new ViewHolder();
				
				holder.name = (TextView) convertView.findViewById(R.id.zj_item_name);
				holder.count = (TextView)convertView.findViewById(R.id.zj_item_count);
				convertView.setTag(holder);
			}
			else{
				holder = (ViewHolder) convertView.getTag();
			}
			ZJ info = (ZJ)getItem(position);
			holder.name.setText("《"+info.getName()+"》");
			// The empty-string concatenation matters: setText with a bare int would treat it as a
			// string resource id.
			holder.count.setText(""+info.getCount());
			return convertView;
		}
		
		class ViewHolder{
			public TextView name;
			public TextView count;
		}
	}
	
    /**
     * Fetches the pre-sale permit licenses with their buildings and replaces `relationships` when
     * the code is "00000", otherwise shows the server's info text. A null result is ignored
     * silently.
     */
    private void loadZJ5Data() {
        new EveAsyncTask(null) {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void onPostExecute(Object result) {
            	
                if (result != null) {
                    SmallHouseJsonBean json = (SmallHouseJsonBean) result;
                    if (json.getCode().equals("00000")) {
                    	// Clearing first keeps repeated loads from duplicating rows.
                    	relationships.clear();
                    	
                        List<Relationship> res =
                                json.dataToObjectList("relationshipList", Relationship.class);
                        
                        relationships.addAll(res);
                        // zj5Adapter exists here because this method is only called from the click
                        // handler that initzj5 installs after creating the adapter.
                        zj5Adapter.notifyDataSetChanged();
                        
                    } else {
                        EToast.show(ZJJDActivity.this, json.getInfo());
                    }
                }
            }

            @Override
            protected Object doInBackground() throws HttpException {
                LPSvc svc = new LPSvc();
                Object obj =svc.getLicensesWithBuildings(estateId, LicenseTypeConstants.PRE_SALE_PERMIT.code);
                return obj;   
            }
        }.execute();
    }	

    /**
     * Loads the per-type counts, splits off type 5 and refreshes the main list; a null result or a
     * null bean shows a generic error toast.
     */
    private void loadData(){
		new EveAsyncTask(null){  
			protected void onPreExecute() {
			}
			protected void onPostExecute(Object result) {			
				if (result != null) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) result;
					if(json!=null){
						if (json.getCode().equals("00000")) {
				            data.clear();
				            
							List<ZJ> res = json.dataToObjectList("countList", ZJ.class);
							// license type 5 is shown in its own expandable section
							Iterator<ZJ> iterator = res.iterator();
							while(iterator.hasNext()){
								ZJ zj = iterator.next();
								if(zj.getLicenseType()==5){
									iterator.remove();
									zj5=zj;
									initzj5();
								}
							}
							
							data.addAll(res);
							mAdapter.notifyDataSetChanged();
						}else {
							EToast.show(ZJJDActivity.this,json.getInfo());
						}
					}  else{
						EToast.showError(ZJJDActivity.this);
					}
				} else {
					EToast.showError(ZJJDActivity.this);
				}
			}			
			protected Object doInBackground() throws HttpException {
				LPSvc svc = new LPSvc();
				Object obj = svc.getLicensesCount(estateId);
				return obj;   
			}
		}.execute();
    	
    }

	/**
	 * Shared by both lists; the parent's view id tells which list was tapped, and with it which
	 * list backs `position`.
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent,final
	        View view,final int position,long id) {
		
		new EveAsyncTask(null){  
			protected void onPreExecute() {
			}
			protected void onPostExecute(Object result) {
				
				if (result != null) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) result;
					if(json!=null){
						if (json.getCode().equals("00000")) {
							// Holds one PIC per license; a missing attachment adds an empty PIC,
							// so the count still matches the licenses.
							ArrayList<PIC> urls = new ArrayList<PIC>();
							
							List<License> res = json.dataToObjectList("licenseList", License.class);
							for(License license: res){
	                            if(license.getAttachmentUrl()!=null){
	                                urls.add(new PIC(license.getAttachmentUrl(), license.getAttachmentUrl()));
	                            } else {
	                                urls.add(new PIC("", ""));
	                            }
							}
							
							Intent intent = new Intent(ZJJDActivity.this, BigImageActivity.class);
							// The title comes from the same list that supplied the license type in
							// doInBackground.
							if(parent.getId()==R.id.lp_inner_zj5_listview){
								intent.putExtra("title",relationships.get(position).getLicenseName());
							}else{
								intent.putExtra("title", data.get(position).getName());
							}
							intent.putExtra("urllist", urls);
							startActivity(intent);
							
						}else {
							EToast.show(ZJJDActivity.this,json.getInfo());
						}
					}
				}
			}			
			protected Object doInBackground() throws HttpException {
				LPSvc svc = new LPSvc();
				// A tap in the type 5 list asks for that permit's type, any other for the row's type.
				Object obj = svc.getLicenses(estateId, parent.getId() == R.id.lp_inner_zj5_listview
						? relationships.get(position).getLicenseType() : data.get(position).getLicenseType());
				return obj;   
			}
		}.execute();
	}	
	
	  /**
	   * Shows the type 5 section, sets its count, binds its list to `relationships` and installs
	   * the expand/collapse toggle.
	   */
	  private void initzj5(){
	    	zj5Layout.setVisibility(View.VISIBLE);
			zj5CountTextView.setText(""+zj5.getCount());
			
			zj5ListView = ((ScrollListView)findViewById(R.id.lp_inner_zj5_listview));
			zj5Adapter =new ZJ5Adapter(ZJJDActivity.this,relationships);
			
			zj5ListView.setAdapter(zj5Adapter);
			zj5ListView.setOnItemClickListener(this);
		
	    	zj5Layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A GONE list is shown with a downward arrow; any other state hides it and
					// shows a right arrow.
					if(zj5ListView.getVisibility()==View.GONE){
						zj5ListView.setVisibility(View.VISIBLE);
						zj5CountTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_bottom, 0);
					}else{
						zj5ListView.setVisibility(View.GONE);
						zj5CountTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
					}
					// Loads lazily; if the server returns no rows, each later toggle requests them
					// again.
					if(relationships.size()<=0){
						loadZJ5Data();
					}
					
				}
			
			});
	    	// Runs the toggle once right away: it flips the list's visibility and, since
	    	// `relationships` is still empty, starts loadZJ5Data.
	    	zj5Layout.performClick();
	    }


	/**
	 * Renders each row as the license name, plus its building names stacked one per line, in
	 * smaller text.
	 */
	public class ZJ5Adapter extends BaseListAdapter<Relationship>{

		public ZJ5Adapter(Context context, List<Relationship> data) {
			super(context, data);
		}
		
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder =null;
			if(convertView==null){
				convertView = inflater.inflate(R.layout.lp_inner_zj_item, null);
				holder = new ViewHolder();
				
				holder.name = (TextView) convertView.findViewById(R.id.zj_item_name);
				holder.count = (TextView)convertView.findViewById(R.id.zj_item_count);
				convertView.setTag(holder);
			}
			else{
				holder = (ViewHolder) convertView.getTag();
			}
			Relationship info = (Relationship)getItem(position);
			holder.name.setTextSize(12);
			holder.count.setTextSize(12);
			holder.name.setText(info.getLicenseName());
			holder.name.setPadding(10, 0, 0, 0);
			// The pipe is escaped because split takes a regex. For example, "A|B|C" becomes three
			// lines: A, B, C. Trailing empty pieces are dropped by split.
			String[] dongNums = info.getBuildingNames().split("\\|");
			StringBuilder temp = new StringBuilder();
			// A newline follows every piece except the last, so there is no trailing blank line.
			for(int i=0;i<dongNums.length;i++){
				if(i!=dongNums.length-1){
					temp.append(dongNums[i]+"\n");
				}else{
					temp.append(dongNums[i]);
				}
			}
			holder.count.setText(temp.toString());
			
			return convertView;
		}
		
		class ViewHolder{
			public TextView name;
			public TextView count;
		}
	}
	
	
}
