/*
 * Shows a house-layout ranking list: it reads the title from its Intent and binds an adapter over
 * a list field. It fills that list from an EveAsyncTask that calls RankSvcImpl.getRankDFL in the
 * background. When the task returns, onPostExecute either replaces the list contents and notifies
 * the adapter, or shows the response message.
 */
package com.norlavo.tinyhouse.client.ui.rank;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.rank.adapter.RankDFLAdapter;
import com.norlavo.tinyhouse.client.ui.rank.svc.RankSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;

import java.util.ArrayList;
import java.util.List;

public class RkDFLActivity extends RkBaseActivity
{

	private String title;
	
	private ListView mListView;
	
	private RankDFLAdapter adapter;
	
	private List<HouseLayout> houselayouts=new ArrayList<HouseLayout>();
	protected void onCreate(Bundle savedInstanceState)
	{
		// As with the company screen, RkBaseActivity.onCreate finds no "rankFlag" here, so it only
		// prepares the title bar and neither forwards nor finishes.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank_list);
		Intent intent=getIntent();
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
		// The adapter is created once and reused on later initView calls.
		if (adapter==null) {
			adapter=new RankDFLAdapter(this, houselayouts);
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
				// A null response leaves the list as it was and shows nothing.
				if (json != null) {
					if (json.getCode().equals("00000")) {
						// Entries come from the "houseLayoutRankingList" key. clear and addAll
						// keep the same list instance the adapter reads.
						List<HouseLayout> houselayoutsTmp =(List<HouseLayout>) json.dataToObjectList("houseLayoutRankingList", HouseLayout.class);
						houselayouts.clear();
						houselayouts.addAll(houselayoutsTmp);
						adapter.notifyDataSetChanged();
					} else {
						EToast.show(RkDFLActivity.this, json.getInfo());
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException
			{
				// Unlike the company screen, this always sends a request, with no choice by rank
				// type.
				SmallHouseJsonBean json=new RankSvcImpl().getRankDFL();
				return json;
			}}.execute();
	}

}
