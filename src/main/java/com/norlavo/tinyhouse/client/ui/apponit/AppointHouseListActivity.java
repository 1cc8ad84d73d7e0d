/*
 * Estate chooser that loads the estate list in a background task and tags each estate with the
 * uppercase first letter of its pinyin, or "#". It sorts by that letter and shows the list with a
 * letter header above the first entry of each group. The side letter bar jumps the list to the
 * first entry of a touched letter through the adapter's getPositionForSection. Tapping an entry
 * finishes the activity with RESULT_OK and the chosen Estate under "estate". The search icon opens
 * the search screen as an ordinary activity, so no result comes back from it.
 */
package com.norlavo.tinyhouse.client.ui.apponit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.EstateLetter;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.zf.activity.ZFSearchActivity;
import com.norlavo.tinyhouse.client.ui.zf.svc.ZfSvcImpl;
import com.norlavo.tinyhouse.client.util.PinyinUtil;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.widget.Sidebar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择楼盘
 */
public class AppointHouseListActivity extends TitleBarActivity {

    private ListView listView;
    private HouseListAdapter adapter;

    private Sidebar sidebar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoint_house_list);
        initTitle();
        initView();
        loadData();
    }

    private void initTitle() {
        titleBar.setBackgroundResource(R.drawable.zf_tab_white);//白背景
        setTitle("选择楼盘");
        setTitleBack();

        // Image-only search button placed on the right of the white title bar; it is made
        // clickable explicitly because a plain ImageView is not.
        ImageView textView = new ImageView(this);
        textView.setScaleType(ImageView.ScaleType.FIT_XY);
        textView.setBackgroundResource(R.drawable.zf_search_selector);
        textView.setClickable(true);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppointHouseListActivity.this, ZFSearchActivity.class));
            }
        });
        titleBar.setRightView(textView);
    }

    private void initView() {
        sidebar = (Sidebar)findViewById(R.id.ahl_sidebar);
        listView = (ListView)findViewById(R.id.ahl_list);

        sidebar.setOnTouchingLetterChangedListener(new LetterListViewListener());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List items are EstateLetter wrappers, so the Estate itself is unwrapped before
                // being returned to the caller.
                EstateLetter estateLetter = (EstateLetter) listView.getItemAtPosition(position);
                if(estateLetter != null){
                    Intent intent = new Intent();
                    intent.putExtra("estate",estateLetter.getEstate());
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
    }

    // ------------------------------------------加载数据 更新数据
    /**
     * 加载楼盘
     */
    private void loadData() {
        new EveAsyncTask(null) {
            @Override
            protected Object doInBackground() throws HttpException {
                SmallHouseJsonBean json = new ZfSvcImpl().getHouses(null, null, null);
                return json;
            }

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void onPostExecute(Object o) {
                if (o != null) {
                    SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean)o);
                    if(bean!=null){
                        // The estates arrive under "estateList" in the response data; when
                        // HandlerJsonBean yields null the list is never built.
                        List<Estate> estateList = bean.dataToObjectList("estateList",Estate.class);
                        updateView(estateList);
                    }
                }
            }
        }.execute();
    }

    private void updateView(List<Estate> estateList) {

        //     获得字母

        List<EstateLetter> estateLetters = getEstateLetters(estateList);
        if(estateList!=null && estateList.size()>0){
            // Collections.sort is stable and the comparator returns 0 for equal letters, so
            // estates sharing a letter keep the server's order.
            Collections.sort(estateLetters, new LetterComparator());
        }

        // These guards keep the adapter from being created or attached more than once.
        if (adapter == null) {
            adapter = new HouseListAdapter(this, estateLetters);
        }

        if (listView.getAdapter() == null) {
            listView.setAdapter(adapter);
        }
    }

    // 获得拼音字母
    private List<EstateLetter> getEstateLetters(List<Estate> estateList){
        List<EstateLetter> estateLetters = new ArrayList<EstateLetter>();
        if(estateList!=null && estateList.size()>0){
            for(Estate estate:estateList){
                EstateLetter estateLetter = new EstateLetter();
                // The first character of the converted name is uppercased and must match [A-Z]; an
                // empty string, or one starting with a digit or any other character, falls into
                // the "#" group.
                String sortData=PinyinUtil.getInstance().getSelling(estate.getEstateName());
                sortData = sortData.length() > 0 ? sortData.substring(0,1).toUpperCase() : "";
                if(sortData.matches("[A-Z]")){
                    estateLetter.setLetter(sortData.toUpperCase());
                }else {
                    estateLetter.setLetter("#");
                }
                estateLetter.setEstate(estate);
                estateLetters.add(estateLetter);
            }
        }
        return estateLetters;
    }
    /**
     * 楼盘适配器
     */
    public class HouseListAdapter extends BaseListAdapter<EstateLetter>  {

        private LayoutInflater inflater;
        private Context context;

        public HouseListAdapter(Context context) {
            super(context);
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        public HouseListAdapter(Context context, List<EstateLetter> list) {
            super(context, list);
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = inflater.inflate(R.layout.appoint_house_list_items, null);
            TextView ahli_letter = (TextView)view.findViewById(R.id.ahli_letter);
            TextView ahli_name = (TextView)view.findViewById(R.id.ahli_name);
            EstateLetter estateLetter = (EstateLetter) getItem(position);
            // A row shows its letter header only when it is the first position holding that
            // letter; for letters A, A, B the header appears at positions 0 and 2.
            if (estateLetter != null) {
                //获得首字母
                int section = getSectionPosition(position);
                //  当前为首字母时
                if(position == getPositionForSection(section)){
                    ahli_letter.setVisibility(View.VISIBLE);
                    ahli_letter.setText(estateLetter.getLetter());
                }else{
                    ahli_letter.setVisibility(View.GONE);
                }
                ahli_name.setText(estateLetter.getEstate().getEstateName());
            }
            return view;
        }

        /**
         * Returns the letter's character code as the section, for example 'B' gives 66; the
         * position must be within the list.
         */
        public int getSectionPosition(int position){
            return list.get(position).getLetter().charAt(0);
        }

        /**
         * Linear scan for the first item whose uppercased first letter equals the section code,
         * returning -1 when no estate uses that letter; because the list is sorted by letter, the
         * first hit is where the group starts. getView calls it once per row.
         */
        public int getPositionForSection(int section){
            for(int i=0;i<getCount();i++){
                String sortStr = list.get(i).getLetter();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * 右侧字母相应的列表变化
     */
    private class LetterListViewListener implements Sidebar.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(final String s) {
            // Touches before the data arrives are ignored because adapter is still null, and a
            // letter with no estates leaves the scroll position unchanged.
            if(adapter != null){
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        }
    }

    /**
     * 首字母排序
     */
    public class LetterComparator implements Comparator<EstateLetter> {

        /**
         * "#" sorts after every other letter and "@" before every other, with plain string order
         * between the rest; compare("A", "#") is -1 and compare("#", "Z") is 1.
         */
        @Override
        public int compare(EstateLetter lhs, EstateLetter rhs) {
            // Checked first so two "#" entries compare as 0; otherwise the rhs "#" test would
            // return -1 for them in both directions.
            if(lhs.getLetter().equals(rhs.getLetter())){
                return 0;
            }
            if(lhs.getLetter().equals("@")
                    || rhs.getLetter().equals("#")){
                return -1;
            }else if(lhs.getLetter().equals("#")
                    || rhs.getLetter().equals("@")){
                return 1;
            }else{
                return lhs.getLetter().compareTo(rhs.getLetter());
            }
        }
    }

}
