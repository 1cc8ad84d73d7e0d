/*
 * Shows a company ranking list: it reads "rankName" and the title from its Intent and binds an
 * adapter over a list field. An EveAsyncTask then loads the ranking, with doInBackground fetching
 * from RankSvcImpl and onPostExecute copying the result into that list and notifying the adapter.
 */
package com.norlavo.tinyhouse.client.ui.rank;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.rank.adapter.RankCompanyAdapter;
import com.norlavo.tinyhouse.client.ui.rank.svc.RankSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.CompanyRanking;

import java.util.ArrayList;
import java.util.List;

public class RkCompanyActivity extends RkBaseActivity
{
	private int flag;
	
	private String title;
	
	private ListView mListView;
	
	private RankCompanyAdapter adapter;
	
	private List<CompanyRanking> companys=new ArrayList<CompanyRanking>();

	protected void onCreate(Bundle savedInstanceState)
	{
		// RkBaseActivity.onCreate runs first and finds no "rankFlag", so it only sets up the title
		// bar. This class then sets its own title.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank_list);
		Intent intent=getIntent();
		flag=intent.getIntExtra("rankName", -1);
		title=intent.getStringExtra("title");
		
		initTitle();
		initView();
	}
	
	private void initTitle(){
		setTitleBack();
		setTitle(title);
		titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
	}
	
	private void initView(){
		mListView=(ListView) findViewById(R.id.rank_listview);
		// The adapter is created only once, so a repeated initView reuses it.
		if (adapter==null) {
			adapter=new RankCompanyAdapter(this, companys);
		}
		mListView.setAdapter(adapter);
		loadData();
	}
	
	//加载数据
	private void loadData(){
		new EveAsyncTask(this){

			@Override
			protected void onPreExecute()
			{
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(Object data)
			{
				SmallHouseJsonBean json = (SmallHouseJsonBean) data;
				// A null result leaves the list unchanged with no message, including the null
				// returned when rankName is neither 3 nor 4.
				if (json != null) {
					// "companyRankingList" is read only when getCode() equals "00000"; any other
					// code shows getInfo() as a toast.
					if (json.getCode().equals("00000")) {
						List<CompanyRanking> companysTmp =(List<CompanyRanking>) json.dataToObjectList("companyRankingList", CompanyRanking.class);
						// Clearing and refilling the list the adapter already holds keeps the
						// adapter bound to the data it shows.
						companys.clear();
						companys.addAll(companysTmp);
						adapter.notifyDataSetChanged();
					} else {
						EToast.show(RkCompanyActivity.this, json.getInfo());
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException
			{
				SmallHouseJsonBean json=null;
				// Only rankName 3 or 4 sends a request; the default -1, for example, returns null
				// with no call.
				if (flag==4) {
					json=new RankSvcImpl().getRankCompany(4);
				}else if (flag==3) {
					json=new RankSvcImpl().getRankCompany(3);
				}
				return json;
			}}.execute();
	}

}
