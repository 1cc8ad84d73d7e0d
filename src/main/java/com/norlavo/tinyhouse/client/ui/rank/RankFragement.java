/*
 * Shows the ranking tab by filling three grids from string-array resources, parsing each
 * comma-separated entry into a LauncherInfo object. Tapping a grid item starts RkBaseActivity with
 * the item label as "title" and an integer "rankFlag". The flag depends on which grid and which
 * position was tapped, and RkBaseActivity uses it to choose the ranking screen. The lists and
 * adapters are fields, so the parse step can refill a list and notify its adapter after the grids
 * are bound.
 */
package com.norlavo.tinyhouse.client.ui.rank;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valvalio.mobile.eve.widget.TitleBar;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.ui.rank.adapter.LauncherInfo1;
import com.norlavo.tinyhouse.client.ui.rank.adapter.LauncherInfo2;
import com.norlavo.tinyhouse.client.ui.rank.adapter.RankGridAdapter1;
import com.norlavo.tinyhouse.client.ui.rank.adapter.RankGridAdapter2;
import com.norlavo.tinyhouse.widget.ScrollGridView;

import java.util.ArrayList;

public class RankFragement extends BaseFragment
{
	private TitleBar titleBar;
	
	private ScrollGridView grid1;
	
	private ScrollGridView grid2;
	
	private ScrollGridView grid3;
	
	private RankGridAdapter1 adapter1;
	
	private RankGridAdapter2 adapter2;
	
	private RankGridAdapter2 adapter3;
	
	/**
	 * These lists are handed to the adapters, and initRank1 and initRank2 clear and refill the
	 * same instances. They must not be replaced with new lists once the adapters are built.
	 */
	private ArrayList<LauncherInfo1> ranks1 = new ArrayList<LauncherInfo1>();
	
	private ArrayList<LauncherInfo2> ranks2 = new ArrayList<LauncherInfo2>();
	
	private ArrayList<LauncherInfo2> ranks3 = new ArrayList<LauncherInfo2>();
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view=inflater.inflate(R.layout.rank_fragment, container, false);
		initView(view);
		return view;
	}
	
	private void initView(View view){
		
		titleBar=(TitleBar)view.findViewById(R.id.rf_title);
		titleBar.setTitle(getResources().getString(R.string.tab_rank), getResources().getColor(R.color.frame_title_text_color), 14, 2);
		
		grid1=(ScrollGridView)view.findViewById(R.id.rank_grid1);
		adapter1=new RankGridAdapter1(getActivity(), ranks1);
		grid1.setAdapter(adapter1);
		grid2=(ScrollGridView)view.findViewById(R.id.rank_grid2);
		adapter2=new RankGridAdapter2(getActivity(), ranks2);
		grid2.setAdapter(adapter2);
		grid3=(ScrollGridView)view.findViewById(R.id.rank_grid3);
		adapter3=new RankGridAdapter2(getActivity(), ranks3);
		grid3.setAdapter(adapter3);
		
		//初始化视图、以 label(文本信息),drawable（Icon相关）,background（背景图片），action（跳转权限）
		initRank1(R.array.rank_arrays1, ranks1, adapter1);
		// grid2 and grid3 share RankGridAdapter2 and one parser, because their array entries have
		// the same field layout.
		initRank2(R.array.rank_arrays2, ranks2, adapter2);
		initRank2(R.array.rank_arrays3, ranks3, adapter3);
		
		//处理事件 
		grid1.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l){
				LauncherInfo1 tempInfo = (LauncherInfo1) grid1.getItemAtPosition(i);
				Intent intent=new Intent(getActivity(), RkBaseActivity.class);
				intent.putExtra("title", tempInfo.label);
				// Every grid1 item opens with rankFlag 6, whatever position was tapped.
				intent.putExtra("rankFlag", 6);
				startActivity(intent);
			}
		});
		grid2.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l){
				LauncherInfo2 tempInfo = (LauncherInfo2) grid2.getItemAtPosition(i);
				Intent intent=new Intent(getActivity(), RkBaseActivity.class);
				intent.putExtra("title", tempInfo.label);
				// Position 0 sends flag 5, 1 sends 1, 2 sends 2, and any later position sends 6.
				// For example, tapping the third cell (i = 2) sends rankFlag 2.
				if (i==1) {
					intent.putExtra("rankFlag", 1);
				}else if (i==2) {
					intent.putExtra("rankFlag", 2);
				}else if (i==0) {
					intent.putExtra("rankFlag", 5);
				}else {
					intent.putExtra("rankFlag", 6);
				}
				startActivity(intent);
			}
		});
		grid3.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l){
				LauncherInfo2 tempInfo = (LauncherInfo2) grid3.getItemAtPosition(i);
				Intent intent=new Intent(getActivity(), RkBaseActivity.class);
				intent.putExtra("title", tempInfo.label);
				// Position 0 sends rankFlag 3 and every other position sends 4.
				if (i==0) {
					intent.putExtra("rankFlag", 3);
				}else {
					intent.putExtra("rankFlag", 4);
				}
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Each entry must split on commas into at least five fields: label, background name, icon
	 * name, second label and action. Fewer fields throw ArrayIndexOutOfBoundsException. A field
	 * holding a single space leaves that drawable unset. For example, "A,bg1, ,B,act" gives label
	 * A, background bg1, no icon, label2 B and action act.
	 */
	private void initRank1(int array, ArrayList<LauncherInfo1> ranks,RankGridAdapter1 adapter){
		String[] strAry=getResources().getStringArray(array);
		int count=strAry.length;
		ranks.clear();
		for (int i = 0; i < count; i++)
		{
			String[] tempAry=strAry[i].split(",");
			LauncherInfo1 info=new LauncherInfo1();
			info.label=tempAry[0];
			info.label2=tempAry[3];
			if(!" ".equals(tempAry[1])){
				// getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws
				// Resources.NotFoundException, so every named drawable must exist in the app
				// package.
				info.background=getResources().getDrawable(getResources().getIdentifier(tempAry[1], "drawable", getActivity().getPackageName()));
			}
			if(!" ".equals(tempAry[2])){
				info.drawable=getResources().getDrawable(getResources().getIdentifier(tempAry[2], "drawable", getActivity().getPackageName()));
			}
			info.action=tempAry[4];
			ranks.add(info);
		}
		// Notifies the adapter so the grid redraws with the refilled list.
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Entries need at least four comma fields: label, first drawable name, second drawable name
	 * and action. Field 1 sets both drawable and background. A non-blank field 2 then sets
	 * drawable again, so drawable comes from field 2 when present and from field 1 otherwise.
	 */
	private void initRank2(int array, ArrayList<LauncherInfo2> ranks,RankGridAdapter2 adapter){
		String[] strAry=getResources().getStringArray(array);
		int count=strAry.length;
		ranks.clear();
		for (int i = 0; i < count; i++)
		{
			String[] tempAry=strAry[i].split(",");
			LauncherInfo2 info=new LauncherInfo2();
			info.label=tempAry[0];
			if(!" ".equals(tempAry[1])){
				info.drawable=getResources().getDrawable(getResources().getIdentifier(tempAry[1], "drawable", getActivity().getPackageName()));
			}
			if(!" ".equals(tempAry[1])){
				info.background=getResources().getDrawable(getResources().getIdentifier(tempAry[1], "drawable", getActivity().getPackageName()));
			}
			if(!" ".equals(tempAry[2])){
				info.drawable=getResources().getDrawable(getResources().getIdentifier(tempAry[2], "drawable", getActivity().getPackageName()));
			}
			info.action=tempAry[3];
			ranks.add(info);
		}
		adapter.notifyDataSetChanged();
	}
	

}
