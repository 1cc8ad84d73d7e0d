/*
 * Shows one estate ranking list chosen by the "rankName" intent extra. onCreate reads the extra
 * and title, initTitle sets up the white title bar, and initView binds a RankEstateAdapter to the
 * list. loadData then fetches the ranking in an EveAsyncTask. Results go into the estates list
 * that the adapter also holds, so the screen refreshes by changing that list in place and
 * notifying the adapter.
 */
package com.norlavo.tinyhouse.client.ui.rank;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.rank.adapter.RankEstateAdapter;
import com.norlavo.tinyhouse.client.ui.rank.svc.RankSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;

import java.util.ArrayList;
import java.util.List;

/**
 * 榜单详情：楼盘榜
 */
public class RkLHLActivity  extends RkBaseActivity {

    private ListView mListView ;
    /**
     * Same list instance the adapter reads; it is refilled in place and never reassigned.
     */
    private List<Estate> estates = new ArrayList<Estate>() ;
    private RankEstateAdapter adapter ;
    private int flag ; //1 按绿化率,2 按收藏数
    private String title ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rank_list);

        Intent intent = getIntent() ;
        // Defaults to -1 when the extra is absent; only 1 and 2 create an adapter and send a
        // request.
        flag = intent.getIntExtra("rankName",-1) ;
        title = intent.getStringExtra("title") ;

        initTitle() ;
        initView() ;

    }

    private void initTitle(){
        setTitleBack();
        setTitle(title);
        titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
    }

    private void initView(){
        mListView = (ListView)findViewById(R.id.rank_listview) ;

        if(adapter == null){
            if(flag == 1) adapter = new RankEstateAdapter(this,estates,1) ;
            if(flag == 2) adapter = new RankEstateAdapter(this,estates,2) ;
        }
        mListView.setAdapter(adapter);

        loadData() ;
    }


    private void loadData() {
        new EveAsyncTask(this){
            @Override
            protected void onPreExecute() {
            }
            @Override
            protected void onPostExecute(Object data) {
                SmallHouseJsonBean json = (SmallHouseJsonBean) data;
                if (json != null) {
                    // "00000" is treated as success; any other code shows the server's info text
                    // as a toast and leaves the list unchanged.
                    if (json.getCode().equals("00000")) {
                        List<Estate> estatesTmp = json.dataToObjectList("estateRankingList", Estate.class);
                        // Clearing before adding replaces the previous ranking instead of
                        // appending to it.
                        estates.clear();
                        estates.addAll(estatesTmp);
                        adapter.notifyDataSetChanged();
                    } else {
                        //存在异常信息
                        EToast.show(RkLHLActivity.this, json.getInfo());
                    }
                }
            }

            @Override
            protected Object doInBackground() throws HttpException {
                SmallHouseJsonBean json = null ;
                // For a flag other than 1 or 2, json stays null, and onPostExecute then does
                // nothing.
                if(flag == 1){
                    json = new RankSvcImpl().getRankEstate(1) ;
                }else if(flag == 2){
                    json = new RankSvcImpl().getRankEstate(2) ;
                }
                return json; }
        }.execute();
    }
}
