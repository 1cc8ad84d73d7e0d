/*
 * Shows one estate's details. onCreate reads the estate id from the intent and, when the network
 * is up, starts two background requests. The estate request fills estate and builds the key/value
 * rows in datas through initXQDetail, after which initView sets up the image pager and the detail
 * list. The building request fills either a list grouped by level or, when no levels arrive, a
 * flat set of building labels. The current pager page is kept in i, which onPageSelected updates
 * and the two arrow click handlers read, and tapping a building label in either list opens
 * BuildingActivity with that building's id.
 */
package com.norlavo.tinyhouse.client.ui.estate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.NetWork;
import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dpizarro.autolabel.library.Label;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.PIC;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.lp.FocusPagerAdapter;
import com.norlavo.tinyhouse.client.ui.lp.inner.BasicInfo;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.client.util.ImageLoaderUtil;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.platform.constant.estate.LandUseTypeConstants;
import com.norlavo.tinyhouse.platform.constant.house.PropertyYearConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.Building;
import com.norlavo.tinyhouse.platform.domain.pojo.DevelopCompany;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.EstateBuildingLevel;
import com.norlavo.tinyhouse.widget.MessageImageLayout;
import com.norlavo.tinyhouse.widget.ScrollListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class XiaoQuActivity extends TitleBarActivity implements ViewPager.OnPageChangeListener {
    
    /**
     * Layout shown instead of the content when there is no network at start, holding the retry
     * text.
     */
    private LinearLayout no_net_lay;
    /**
     * Set by the estate request in initEstate; initXQDetail and initView both read it, so they run
     * only after it arrives non-null.
     */
    private Estate estate;
    /**
     * Levels from the "list" key of the building response; hideNoLevelBuilding removes entries
     * with id -1 from it in place, and BuildingLevelAdapter reads this field directly by position.
     */
    private List<EstateBuildingLevel> buildingLevelList;
    /**
     * Id passed in the "estateId" extra; it is -1 when the extra is absent and is sent as is to
     * both requests.
     */
    private Integer estateId;
    /**
     * Rows for the detail list, appended in a fixed order by initXQDetail and handed to
     * EstateBasicPropAdapter in initView.
     */
    private ArrayList<BasicInfo> datas=new ArrayList<BasicInfo>();
    /**
     * Buildings from the "emptyLevelList" key, shown as flat labels only when no levels were
     * returned.
     */
    private List<Building> BuildingList;
    private List<View> focusViews;
    /**
     * One entry per estate image, each holding a thumbnail URL and the full URL; its size drives
     * the pager and the arrow logic.
     */
    private ArrayList<PIC> urlList;
    /**
     * Index of the pager page now shown; starts at 0 and is set only in onPageSelected.
     */
    private int i=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.showBackView();
        titleBar.setBackDrawable(this.getResources().getDrawable(R.drawable.title_back_selector));
        titleBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zf_tab_white));
        setTitle("小区");
        // With no network, nothing is loaded and the no-network layout is shown; tapping the retry
        // text loads both requests only if the network is up by then, otherwise the tap does
        // nothing and the layout stays.
        estateId = getIntent().getIntExtra("estateId", -1);
        setContentView(R.layout.estate_xiaoqu);
        no_net_lay = (LinearLayout) findViewById(R.id.xiaoqu_no_net_lay);
        if (!NetWork.isNetworkConnected(this)) {
            no_net_lay.setVisibility(View.VISIBLE);
            TextView chongshi_text = (TextView) findViewById(R.id.chongshi_text);
            chongshi_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetWork.isNetworkConnected(XiaoQuActivity.this)) {
                        no_net_lay.setVisibility(View.GONE);
                        initEstate();
                        initBuilding();
                    } 
                }
            });
            return;
        }
        initEstate();
        initBuilding();
    }
    
    /**
     * Called from initXQDetail, so estate is non-null and datas is already filled when the detail
     * adapter is created at the end.
     */
    private void initView(){
        final ViewPager image_pager = (ViewPager) findViewById(R.id.building_level_image_view_pager); 
        urlList=new ArrayList<PIC>();
        // Builds a thumbnail URL for each image through PictureUtil and keeps the raw URL next to
        // it, so urlList and the image list keep the same order.
        if (estate.getEstateImgs() != null && estate.getEstateImgs().estatelevelImgUrls() != null
                        && estate.getEstateImgs().estatelevelImgUrls().size() > 0) {
            for (int i = 0; i < estate.getEstateImgs().estatelevelImgUrls().size(); i++) {
                urlList.add(new PIC(PictureUtil.getESTATE_OVERVIEW_THUMBNAIL(
                                estate.getEstateImgs().estatelevelImgUrls().get(i),
                                XiaoQuActivity.this), estate.getEstateImgs().estatelevelImgUrls().get(i)));
            }
        } else {
            // With no images, urlList still gets one entry with empty strings, so the pager has
            // one page and the single-page button state below applies.
            urlList.add(new PIC("", ""));
        }
        focusViews = new ArrayList<View>();
        // One MessageImageLayout per image, each given the whole list and its own index; this
        // activity listens for page changes to keep the arrows and i in step.
        if (urlList.size() > 0) {
            for (int i = 0; i < urlList.size(); i++) {
                MessageImageLayout layout=new MessageImageLayout(estate.getEstateName(), XiaoQuActivity.this, urlList,i);
                focusViews.add(layout);
            }
            image_pager.setAdapter(new FocusPagerAdapter(focusViews));
            image_pager.setOnPageChangeListener(this);
        }
        // onPageSelected does not fire for the first page on its own, so the one-page case sets
        // its button state here; with several pages the layout's starting visibility is used until
        // the first swipe.
        if(urlList.size() ==1){
            Button forward_bt_hui=(Button)XiaoQuActivity.this.findViewById(R.id.back_bt_hui);
            forward_bt_hui.setVisibility(View.VISIBLE);
            Button forward_bt=(Button)XiaoQuActivity.this.findViewById(R.id.back_bt);
            forward_bt.setVisibility(View.GONE);
        }
        Button  forward_bt=(Button)findViewById(R.id.forward_bt);
        Button  back_bt=(Button)findViewById(R.id.back_bt);
        // forward_bt moves to the previous page and does nothing on page 0.
        forward_bt.setOnClickListener(new  View.OnClickListener() {
            public void onClick(View v) {
                if(i!=0){
                    image_pager.setCurrentItem(i-1);
                }
            }
        });
        // back_bt moves to the next page and does nothing on the last one; for 3 images, i is 0, 1
        // or 2 and the tap is ignored at 2.
        back_bt.setOnClickListener(new  View.OnClickListener() {
            public void onClick(View v) {
                if(i!=(urlList.size()-1)){
                    image_pager.setCurrentItem(i+1);
                }
                
            }
        });
        ScrollListView xiaoqu_detail=(ScrollListView)findViewById(R.id.xiaoqu_detail);
        EstateBasicPropAdapter mAdapter=new EstateBasicPropAdapter(XiaoQuActivity.this, datas);
        xiaoqu_detail.setAdapter(mAdapter);
        
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Shows one button of each pair by position. On page 0 of several, forward_bt is hidden and
     * its _hui twin shown while back_bt shows. On the last page it is the reverse. Any middle page
     * shows both plain buttons. With only one page, position 0 also equals size-1 and takes the
     * second branch. The position is then saved in i for the click handlers.
     */
    @Override
    public void onPageSelected(int position) {
        if(position==0&&urlList.size()>1){
            Button  forward_bt=(Button) findViewById(R.id.forward_bt);
            forward_bt.setVisibility(View.GONE);
            Button forward_bt_hui=(Button) findViewById(R.id.forward_bt_hui);
            forward_bt_hui.setVisibility(View.VISIBLE);
            Button forward_bt_hui1=(Button) findViewById(R.id.back_bt_hui);
            forward_bt_hui1.setVisibility(View.GONE);
            Button  back_bt=(Button) findViewById(R.id.back_bt);
            back_bt.setVisibility(View.VISIBLE);
        }else if(position==(urlList.size()-1)){
            Button forward_bt_hui=(Button) findViewById(R.id.forward_bt_hui);
            forward_bt_hui.setVisibility(View.GONE);
            Button  forward_bt=(Button) findViewById(R.id.forward_bt);
            forward_bt.setVisibility(View.VISIBLE);
            Button  back_bt=(Button) findViewById(R.id.back_bt);
            back_bt.setVisibility(View.GONE);
            Button forward_bt_hui1=(Button) findViewById(R.id.back_bt_hui);
            forward_bt_hui1.setVisibility(View.VISIBLE);
        }else{
            Button forward_bt_hui1=(Button) findViewById(R.id.forward_bt_hui);
            forward_bt_hui1.setVisibility(View.GONE);
            Button forward_bt_hui=(Button) findViewById(R.id.back_bt_hui);
            forward_bt_hui.setVisibility(View.GONE);
            Button  forward_bt=(Button) findViewById(R.id.forward_bt);
            forward_bt.setVisibility(View.VISIBLE);
            Button  back_bt=(Button) findViewById(R.id.back_bt);
            back_bt.setVisibility(View.VISIBLE);
        }
        i=position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
    /**
     * Removes the -1 levels before handing the list to the adapter, so the adapter's count and
     * positions match the filtered list; if every level had id -1 the list ends up empty here,
     * since initBuilding checked its size before filtering.
     */
    private void initBuildingLevelView(){

        ScrollListView levelList = (ScrollListView)findViewById(R.id.building_level);    
        BuildingLevelAdapter levelAdapter = new BuildingLevelAdapter(XiaoQuActivity.this); 
        hideNoLevelBuilding();
        levelAdapter.setData(buildingLevelList);     
        levelAdapter.notifyDataSetChanged();
        levelList.setAdapter(levelAdapter);
    }

    /**
     * 隐藏不属于档位的楼栋
     */
    private void hideNoLevelBuilding(){
        if(buildingLevelList!=null){
            // An explicit Iterator is used so entries can be removed during the walk without a
            // ConcurrentModificationException.
            for(Iterator<EstateBuildingLevel> iterator = buildingLevelList.iterator(); iterator.hasNext();){
                EstateBuildingLevel buildingLevel = iterator.next();
                if(buildingLevel.getEstateBuildingLevelId() == -1){
                    iterator.remove();

                }
            }
        }
    }

    /**
     * Shown when the building request returned no levels; a null BuildingList adds no labels but
     * still makes the view visible.
     */
    private void initBuildingListView(){
        AutoLabelUI buildings_list=(AutoLabelUI)findViewById(R.id.buildings_list);
        buildings_list.setVisibility(View.VISIBLE);
        for(int i=0;BuildingList!=null&&i<BuildingList.size();i++){
            buildings_list.addLabel(BuildingList.get(i).getBuildingName());
        }
        buildings_list.setOnLabelClickListener(new AutoLabelUI.OnLabelClickListener() {
            public void onClickLabel(View v) {
                // Buildings are matched by the label text, not by index, and every building whose
                // name equals it starts its own BuildingActivity, so two buildings with the same
                // name open two screens.
                String clickBuildingName = ((Label)v).getText(); 
                for(int j=0;j<BuildingList.size();j++){
                    if(TextUtils.equals(BuildingList.get(j).getBuildingName(), clickBuildingName)){
                        Integer clickBuildingId =BuildingList.get(j).getBuildingId();
                        Log.v("buildingId====>", ""+clickBuildingId);
                        Intent intent=new Intent(XiaoQuActivity.this,BuildingActivity.class);
                        intent.putExtra("buildingId",clickBuildingId);
                        startActivity(intent);
                    }
                    
                }       
            }
        });
    }
    
    /**
     * Each row gets the field's value or "-" when the field is null or empty; suffixes add units,
     * for example a building space of 1234.6 rounds to 1235 and shows "1235㎡", and a green rate of
     * 35 shows "35%".
     */
    private void initXQDetail() {
        BasicInfo cqnx=new BasicInfo();
        cqnx.key="产权年限";
        String name="";
        // The description text wins; otherwise the numeric code is matched against
        // PropertyYearConstants, and a code with no match leaves the value as the empty string,
        // not "-".
        if(estate.getPropertyYearDesc()!=null&&!estate.getPropertyYearDesc().isEmpty()){
            cqnx.value=estate.getPropertyYearDesc();
        }else{
            if(estate!=null&&estate.getPropertyYear() != null){
                for (PropertyYearConstants constants : PropertyYearConstants.values()) {
                    if (constants.code == estate.getPropertyYear().intValue()) {
                        name = constants.name;
                    }
                }
                cqnx.value=name;
            }else{
                cqnx.value="-";
            }
        }
        
        datas.add(cqnx);
        BasicInfo cplx=new BasicInfo();
        cplx.key="产品类型";
        if(estate.getProductTypeDesc()!=null){
            cplx.value=estate.getProductTypeDesc();
        }else{
            cplx.value="-";
        }
        datas.add(cplx);
        BasicInfo tdyt=new BasicInfo();
        tdyt.key="土地用途";
        if(estate.getLandUseType()!=null){
            tdyt.value=LandUseTypeConstants.convertCodeToName(estate.getLandUseType());
        }else{
            tdyt.value="-";
        }
        datas.add(tdyt);
        BasicInfo jzlx=new BasicInfo();
        jzlx.key="建筑类型";
        if(estate.getBuildingType()!=null&&estate.getBuildingType().length()!=0){
            jzlx.value=estate.getBuildingType();
        }else{
            jzlx.value="-";
        }
        datas.add(jzlx);
        BasicInfo zdmj=new BasicInfo();
        zdmj.key="占地面积";
        if(estate.getFloorSpace()!=null){
            zdmj.value=Math.round(estate.getFloorSpace())+"㎡";
        }else{
            zdmj.value="-";
        }
        datas.add(zdmj);
        BasicInfo jzmj=new BasicInfo();
        jzmj.key="建筑面积";
        if(estate.getBuildingSpace()!=null){
            jzmj.value=Math.round(estate.getBuildingSpace())+"㎡";
        }else{
            jzmj.value="-";
        }
        datas.add(jzmj);
        BasicInfo zhs=new BasicInfo();
        zhs.key="总户数";
        if(estate.getTotalHouseHold()!=null){
            zhs.value=estate.getTotalHouseHold()+"户";
        }else{
            zhs.value="-";
        }
        datas.add(zhs);
        BasicInfo cws=new BasicInfo();
        cws.key="车位数";
        if(estate.getTotalCarHold()!=null){
            cws.value=""+estate.getTotalCarHold();
        }else{
            cws.value="-";
        }
        datas.add(cws);
        BasicInfo rcfl=new BasicInfo();
        rcfl.key="人车分离";
        // A Boolean flag maps true to 是 and false to 否.
        if(estate.getIsPersonCarSeparation()!=null){
            rcfl.value=(estate.getIsPersonCarSeparation())?"是":"否";
        }else{
            rcfl.value="-";
        }
        datas.add(rcfl);
        BasicInfo lhl=new BasicInfo();
        lhl.key="绿化率";
        if(estate.getGreenRate()!=null){
            lhl.value=estate.getGreenRate()+"%";
        }else{
            lhl.value="-";
        }
        datas.add(lhl);
        BasicInfo rjl=new BasicInfo();
        rjl.key="容积率";
        if(estate.getPlotRatio()!=null){
            rjl.value=""+estate.getPlotRatio();
        }else{
            rjl.value="-";
        }
        // This row alone also carries a local asset page for the detail adapter to use.
        rjl.url="file:///android_asset/html/rjl.html";
        datas.add(rjl);
        BasicInfo ljj=new BasicInfo();
        ljj.key="楼间距";
        if(estate.getBuildingDensity()!=null&&estate.getBuildingDensity().length()!=0){
            ljj.value=estate.getBuildingDensity()+"m";
        }else{
            ljj.value="-";
        } 
        datas.add(ljj);
        BasicInfo wyf=new BasicInfo();
        wyf.key="物业费";
        if(estate.getPropertyFeed()!=null&&estate.getPropertyFeed().length()!=0){
            wyf.value=estate.getPropertyFeed();
        }else{
            wyf.value="-";
        }
        datas.add(wyf);
        BasicInfo wygs=new BasicInfo();
        wygs.key="物业公司";
        if(estate.getPropertyManagementCompany()!=null
                    &&estate.getPropertyManagementCompany().getManagementCompanyName()!=null){
            wygs.value=estate.getPropertyManagementCompany().getManagementCompanyName();
        }else{
            wygs.value="-";
        }
        datas.add(wygs);
        BasicInfo kfs=new BasicInfo();
        kfs.key="开发商";
               List<DevelopCompany> companyList =estate.getDevelopCompanyList();
               // Joins developer names with a newline after each, so two companies give "A\nB\n";
               // an empty or null list leaves the buffer empty and the row shows "-".
               StringBuffer  stringBuffer=new  StringBuffer();
               if(companyList!=null&&companyList.size()>0){
                   for(int i=0;i<companyList.size();i++){
                       stringBuffer.append(companyList.get(i).getDevelopCompanyName()+"\n");
                   }
               }
               if(stringBuffer.toString().length()!=0){
                   kfs.value=stringBuffer.toString();
               }else{
                   kfs.value="-";
               }
        datas.add(kfs);
        // Must come last: initView hands datas to the list adapter, so every row is added before
        // that point.
        initView();
    }

    //查询Estate详细信息
    private void initEstate() {
        // Runs the estate request off the UI thread and handles the result on it; "00000" is the
        // success code, and any other code shows the server's info text as a toast instead of
        // loading.
        new EveAsyncTask(null) {      
            @Override
            protected void onPreExecute() {
                startProgressDialog();
            }    
            @Override
            protected void onPostExecute(Object result) {
                stopProgressDialog();

                // A null result or a missing "estate" object leaves the screen empty with no
                // message.
                if (result != null) {
                    SmallHouseJsonBean json = (SmallHouseJsonBean) result;
                    if (json != null) {
                        if (json.getCode().equals("00000")) {
                        
                            estate = json.dataToObject("estate", Estate.class);
                            if (estate != null) {
                                initXQDetail();
                            }
                        } else {
                            EToast.show(XiaoQuActivity.this, json.getInfo());
                        }
                    }
                }
            }

            @Override
            protected Object doInBackground() throws HttpException {
                return new LPSvc().getLPInfo2(estateId);
            }
        }.execute();
    }

    private void initBuilding(){
        // Runs the building request in the same way as initEstate; on success a non-empty level
        // list shows the grouped view, and otherwise the flat list of buildings with no level is
        // shown.
        new EveAsyncTask(null) {      
            @Override
            protected void onPreExecute() {
                startProgressDialog();
            }    
            @Override
            protected void onPostExecute(Object result) {
                stopProgressDialog();

                if (result != null) {
                    SmallHouseJsonBean json = (SmallHouseJsonBean) result;
                    if (json != null) {
                        if (json.getCode().equals("00000")) {
                        
                            buildingLevelList = json.dataToObjectList("list", EstateBuildingLevel.class);
                            BuildingList = json.dataToObjectList("emptyLevelList", Building.class);
                            if(buildingLevelList!=null&&buildingLevelList.size()>0){
                               initBuildingLevelView(); 
                            }else{
                               initBuildingListView();
                            }
                        } else {
                            EToast.show(XiaoQuActivity.this, json.getInfo());
                        }
                    }
                }
            }

            @Override
            protected Object doInBackground() throws HttpException {
                return new LPSvc().buildingLevel(estateId);
            }
        }.execute();
    }
  
    /**
     * Pager adapter that builds one SimpleImageShowFragment per URL, passing the URL in the
     * "image" argument; a null list gives zero pages.
     */
    public static class SimpleImageAdapter extends FragmentStatePagerAdapter {
        
        private List<String> imageUrlList;
        
        public SimpleImageAdapter(FragmentManager fm, List<String> imageUrlList) {
            super(fm);
            this.imageUrlList = imageUrlList;
        }
        
        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            args.putString("image", imageUrlList.get(position));
            Fragment fragment = new SimpleImageShowFragment();
            fragment.setArguments(args);
            return fragment;
        }
        
        @Override
        public int getCount() {
            return imageUrlList == null ? 0 : imageUrlList.size();
        }
        
        /**
         * The loader is made in onCreate and the view in onCreateView, so onActivityCreated can
         * load the URL from its arguments into the image view, since both exist by then.
         */
        public static class SimpleImageShowFragment extends Fragment {
            private ImageLoaderUtil imageLoader;
            private ImageView imageView;
            
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                imageLoader = new ImageLoaderUtil(getActivity(), 0, null);
            }
            
            @Override
            public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                imageView = new ImageView(getActivity());
                return imageView;
            }
            
            @Override
            public void onActivityCreated(Bundle savedInstanceState) {
                super.onActivityCreated(savedInstanceState);
                imageLoader.displayImage(getArguments().getString("image"), imageView);
            }
        }
    }
    
    /**
     * Rows come from the activity's buildingLevelList by position, not from data held in the
     * adapter, so that list must not change while the list is on screen.
     */
    private class BuildingLevelAdapter extends BaseListAdapter {
        private LayoutInflater inflater;
        private final Context context;
        public BuildingLevelAdapter(Context context) {
            super(context);
            this.context = context;
            inflater = LayoutInflater.from(context);
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            
            // Reuses recycled rows through the ViewHolder tag so findViewById runs only when a row
            // is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.estatebuildinglevel_item, null);
                holder.level_name = ((TextView) convertView.findViewById(R.id.level_name));
                holder.level_desc = ((TextView) convertView.findViewById(R.id.level_desc));
                holder.level_buildings = ((AutoLabelUI) convertView.findViewById(R.id.level_buildings));
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            if(buildingLevelList.get(position).getEstateBuildingLevelId() != -1){
                holder.level_name.setText(buildingLevelList.get(position).getLevelName());
                holder.level_desc.setText(buildingLevelList.get(position).getLevelDesc());

                // A recycled row may still hold the labels of another level, so they are cleared
                // before this level's building names are added.
                holder.level_buildings.clear();
                for(int i=0;i<buildingLevelList.get(position).getBuildingList().size();i++){
                    holder.level_buildings.addLabel(buildingLevelList.get(position).getBuildingList().get(i).getBuildingName());
                }
                // The listener captures this row's position and looks up the tapped building by
                // name inside that level's buildings only.
                holder.level_buildings.setOnLabelClickListener(new AutoLabelUI.OnLabelClickListener() {
                    public void onClickLabel(View v) {
                        String clickBuildingName = ((Label)v).getText(); 
                        for(int j=0;j<buildingLevelList.get(position).getBuildingList().size();j++){
                            if(TextUtils.equals(buildingLevelList.get(position).getBuildingList().get(j).getBuildingName(), clickBuildingName)){
                                Integer clickBuildingId =buildingLevelList.get(position).getBuildingList().get(j).getBuildingId();
                                Log.v("buildingId====>", ""+clickBuildingId);
                                Intent intent=new Intent(XiaoQuActivity.this,BuildingActivity.class);
                                intent.putExtra("buildingId",clickBuildingId);
                                startActivity(intent);
                            }
                        }       
                    }
                });
            }
            return convertView;
        }
        private class ViewHolder {
            TextView level_name;
            TextView level_desc;
            AutoLabelUI level_buildings;
        }
    }
}
