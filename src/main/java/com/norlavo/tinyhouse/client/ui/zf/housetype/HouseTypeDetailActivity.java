/*
 * Shows one house layout's detail page: an overview panel (image pager, room and area facts,
 * distribution image) and a tabbed detail panel, swapped by pulling the scroll view at its ends.
 * onCreate takes the layout and estate from the intent or saved state, then initEstate refreshes
 * the estate and chains into loadData. loadData starts three independent background requests: the
 * layout detail that builds both panels, the estate's full layout list, and, for a signed-in user,
 * the favorite status. Clicks then add the layout to the comparison list (uploaded when signed in,
 * saved locally otherwise), toggle the favorite, or open related screens.
 */
package com.norlavo.tinyhouse.client.ui.zf.housetype;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.EveLog;
import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.HouseLayoutC;
import com.norlavo.tinyhouse.client.bean.PIC;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.eventbus.DBHouseEvent;
import com.norlavo.tinyhouse.client.eventbus.HouseLayoutCEvent;
import com.norlavo.tinyhouse.client.eventbus.TabChangeEvent;
import com.norlavo.tinyhouse.client.ui.SmallHouseActivity;
import com.norlavo.tinyhouse.client.ui.db.house.svc.CompareHouseLayoutSvcImpl;
import com.norlavo.tinyhouse.client.ui.lp.LPActivity2;
import com.norlavo.tinyhouse.client.ui.lp.basic.fd.FDActivity;
import com.norlavo.tinyhouse.client.ui.lp.pj.LPJudgeFragment;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.ui.share.CustomShareBoard;
import com.norlavo.tinyhouse.client.ui.zf.housetype.detail.HouseTypeDetailFragment;
import com.norlavo.tinyhouse.client.ui.zf.housetype.survey.ImageShowActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.svc.HouseTypeSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.client.util.ImageLoaderUtil;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.client.widget.ScrollViewPager;
import com.norlavo.tinyhouse.dbdao.DBHouseLayout;
import com.norlavo.tinyhouse.dbdao.db.DbCompareHouseLayoutHelper;
import com.norlavo.tinyhouse.platform.constant.favorite.FavoriteTypeConstants;
import com.norlavo.tinyhouse.platform.constant.houselayout.OrientationTypeConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;
import com.norlavo.tinyhouse.platform.domain.pojo.UserHouseLayoutRef;
import com.norlavo.tinyhouse.platform.domain.vo.HouseLayoutGroupViewObj;
import com.norlavo.tinyhouse.widget.MessageImageLayout;
import com.norlavo.tinyhouse.widget.viewpager.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 户型详情页
 */
public class HouseTypeDetailActivity extends TitleBarActivity implements android.view.View.OnClickListener {

    private PagerSlidingTabStrip pagerSlidingTabStrip;
    private ScrollViewPager detailViewPager;
    private HouseDetailAdapter adapter;
    private PullToRefreshScrollView scrollview;
    private LinearLayout hxGKLayout;
    private LinearLayout hxDetailLayout;

    private ViewPager viewPager;
    private TextView lp_gk_pic_num;

    private ImageView fenbu_img;
    private Estate estate;
    /**
     * Layout passed in by the intent or saved state; its id drives every request and the favorite
     * calls, and it is the one saved across recreation.
     */
    private HouseLayout houseType;
    /**
     * Layout fetched by loadData; stays null until that request succeeds, so the detail tabs and
     * the compare button depend on it.
     */
    private HouseLayout houseLayout;
    /**
     * Every layout of the estate, flattened from the grouped server response; loadData appends to
     * it without clearing it first.
     */
    private List<HouseLayoutC> houseLayouts=new ArrayList<HouseLayoutC>();
    /**
     * Read from the intent and saved state; it is only written back when nonzero, which matches
     * the default of 0 on restore.
     */
    private int tag;
    /**
     * Favorite state as last confirmed by the server; doCollect uses it to choose between delete
     * and save.
     */
    private boolean collected;
    private ToggleButton mscButton;
    /**
     * Local store used for comparison entries when no user is signed in.
     */
    private DbCompareHouseLayoutHelper helper;
    /**
     * Supplies the detail tabs: titles come from the list passed in, fragments from the activity's
     * current estate and fetched layout.
     */
    public class HouseDetailAdapter extends FragmentPagerAdapter {

        private List<String> list;

        public HouseDetailAdapter(FragmentManager fm, List<String> list) {
            super(fm);
            this.list = list;
        }

        /**
         * Empties the title list so getCount drops to 0, then tells the pager to rebuild.
         */
        public void clear() {
            if (list != null) {
                list.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // Position 1 gets the judge fragment; position 0 and any further tab fall back to the
            // layout detail fragment. FragmentPagerAdapter calls this only when no fragment is
            // stored for the position yet, so later changes to estate or houseLayout do not reach
            // fragments that already exist.
            Fragment f = null;
            switch (position) {
                case 0:
                    f = HouseTypeDetailFragment.newInstance(
                            (Estate) estate, houseLayout);
                    break;
                case 1:
                    f = LPJudgeFragment.newInstance(estate, houseLayout);
                    break;
                default:
                    f = HouseTypeDetailFragment.newInstance(
                            (Estate) estate, houseLayout);
                    break;
            }
            return f;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            // The tab count follows the title array, so adding a title adds a tab even without a
            // matching case in getItem.
            return list == null ? 0 : list.size();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.housetype_detail);

        // Intent extras come first; a non-null saved state below replaces all three values,
        // restoring tag as 0 when it was not saved.
        houseType = (HouseLayout) getIntent().getSerializableExtra("houseLayout");
        estate = (Estate) getIntent().getSerializableExtra("estate");
        tag = getIntent().getIntExtra("tag", 0);
        helper = DbCompareHouseLayoutHelper.getInstance(this);
        if (savedInstanceState != null) {
            estate = (Estate) savedInstanceState.getSerializable("estate");
            houseType = (HouseLayout) savedInstanceState.getSerializable("houseLayout");
            tag = savedInstanceState.getInt("tag");
        }
        initView();
        // Without an estate nothing is fetched, so the page keeps its empty overview and the pull
        // gesture stays disabled.
        if (estate!=null) {
            initEstate(estate);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only non-null values are written, so on restore a missing key gives a null estate or
        // layout.
        if (estate != null) {
            savedInstanceState.putSerializable("estate", estate);
        }
        if (houseType != null) {
            savedInstanceState.putSerializable("houseLayout", houseType);
        }
        if (tag != 0) {
            savedInstanceState.putInt("tag", tag);
        }
    }

    /**
     * Builds the title bar (back, share, favorite toggle) and hooks the compare button. Pulling
     * stays disabled and only the overview panel is visible until updateView has content to show.
     */
    private void initView() {
        setTitleBack();
        View v=LayoutInflater.from(this).inflate(R.layout.lp_title_right, null);
        ImageView share= (ImageView) v.findViewById(R.id.share);
        titleBar.setRightView(v);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens a share board with fixed text and a fixed share page, anchored to the
                // bottom of the window.
                CustomShareBoard customShareBoard=new CustomShareBoard(HouseTypeDetailActivity.this,"小房实现您的居家理想","小房","http://share.example/share/index.html");
                customShareBoard.showAtLocation(HouseTypeDetailActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });
        mscButton= (ToggleButton) v.findViewById(R.id.favourite);
        mscButton.setOnClickListener(this);
        findViewById(R.id.compare_btn).setOnClickListener(this);
        // 实例化控件
        scrollview = (PullToRefreshScrollView) findViewById(R.id.hx_scrollview);
        // Pulling is switched on by updateView, so the user cannot reach the empty detail panel
        // before the data arrives.
        scrollview.setMode(PullToRefreshBase.Mode.DISABLED);
        hxGKLayout = (LinearLayout) findViewById(R.id.hx_gk_rootlayout);
        hxDetailLayout = (LinearLayout) findViewById(R.id.hx_detail_rootlayout);
        hxGKLayout.setVisibility(View.VISIBLE);
        hxDetailLayout.setVisibility(View.GONE);
    }

    /**
     * 板块1：户型概况
     */
    private void initGKView(View v, HouseLayout houseType) {
        viewPager = (ViewPager) v.findViewById(R.id.hs_viewPager);
        lp_gk_pic_num = (TextView) v.findViewById(R.id.lp_gk_pic_num);
        fenbu_img = (ImageView) v.findViewById(R.id.fenbu_img);
        fenbu_img.setOnClickListener(HouseTypeDetailActivity.this);
        TextView hs_houseLayoutType= (TextView) v.findViewById(R.id.hs_houseLayoutType);
        TextView totalPrice= (TextView) v.findViewById(R.id.hs_total_price);
        TextView hs_buildingArea= (TextView) v.findViewById(R.id.hs_buildingArea);
        TextView hs_gainRate= (TextView) v.findViewById(R.id.hs_gainRate);
        TextView hs_orientationType= (TextView) v.findViewById(R.id.hs_orientationType);


        v.findViewById(R.id.hs_gainRate_icon).setOnClickListener(this);
        v.findViewById(R.id.hs_houseLayout_linear).setOnClickListener(this);
        v.findViewById(R.id.hs_total_price_linear).setOnClickListener(this);

        if (houseType!=null) {
            Integer room_count=houseType.getRoom();
            // A nonzero room count is formatted through a string resource. A count of 0 shows the
            // studio label. A null count leaves the field unchanged.
            if(room_count!=null && room_count!=0){
                hs_houseLayoutType.setText(getResources().getString(R.string.housetype_layouttype_string, houseType.getRoom()));
            }else if(room_count!=null){
                hs_houseLayoutType.setText("开间");
            }
            if(houseType.getBuildingArea()!=null){
                hs_buildingArea.setText(getResources().getString(R.string.housetype_square_meter, new Object[]{houseType.getBuildingArea()}));
            }
            if(houseType.getGainRate()!=null){
                hs_gainRate.setText(houseType.getGainRate()+"%");
            }
            if (houseType.getOrientationType()!=null) {
                hs_orientationType.setText(OrientationTypeConstants.convertCodeToName(houseType.getOrientationType()));
            }
            if (!TextUtils.isEmpty(houseType.getHouseLayoutImgs())) {
                List<View> focusViews = new ArrayList<View>();
                // Image urls are comma-separated; for example "a.jpg,b.jpg,c.jpg" gives three
                // pages and the counter starts at "1/3".
                String[] focusUrls = houseType.getHouseLayoutImgs().split(",");
                // Caption for each image: the layout name, then a full-width space and the estate
                // name when an estate is known.
                StringBuilder title=new StringBuilder();
                title.append(houseType.getHouseLayoutName());
                if (estate!=null) {
                    title.append("　").append(estate.getEstateName());
                }
                if (focusUrls != null && focusUrls.length > 0) {
                    ArrayList<PIC> pics = new ArrayList<PIC>();
                    lp_gk_pic_num.setText("1/" + focusUrls.length);
                    // A thumbnail and full-url pair is appended to one shared list for each url,
                    // and that same list instance is passed to every image view being built.
                    for (String imgUrl : focusUrls) {
                        pics.add(new PIC(PictureUtil.getHOUSE_LAYOUT_OVERVIEW_THUMBNAIL(imgUrl, this), imgUrl));
                        View imgeView_1 = new MessageImageLayout(title.toString(), this, imgUrl, pics, Bitmap.Config.ARGB_8888);
                        focusViews.add(imgeView_1);
                    }
                    FocusPagerAdapter focusPagerAdapter = new FocusPagerAdapter(focusViews);
                    // 设置适配器
                    viewPager.setAdapter(focusPagerAdapter);
                }

            }

            // The distribution image is shown only when a url exists. Its url is also stored as a
            // one-item list in the view tag, where onClick reads it to open the full-screen
            // viewer.
            if (!TextUtils.isEmpty(houseType.getHouseLayoutDistributionImg())) {
                v.findViewById(R.id.fenbu_linear).setVisibility(View.VISIBLE);
                fenbu_img.setVisibility(View.VISIBLE);
                ImageLoaderUtil imageLoaderUtil=new ImageLoaderUtil(this, 0, null);
                imageLoaderUtil.displayImage(houseType.getHouseLayoutDistributionImg(), fenbu_img);
                ArrayList<String> image_urls=new ArrayList<String>();
                image_urls.add(houseType.getHouseLayoutDistributionImg());
                fenbu_img.setTag(R.id.fenbu,image_urls);
            }else {
                v.findViewById(R.id.fenbu_linear).setVisibility(View.GONE);
                fenbu_img.setVisibility(View.GONE);
            }
        }


        // Keeps the counter in step with the pager; selecting index 2 of 3 pages shows "3/3".
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                lp_gk_pic_num.setText((arg0 + 1) + "/" + viewPager.getAdapter().getCount());
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Pages over a fixed list of prebuilt views; each view itself is the page key, so
     * isViewFromObject only needs an identity check.
     */
    public class FocusPagerAdapter extends PagerAdapter {

        private List<View> views = null;

        public FocusPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int arg1) {
            View v = views.get(arg1);
            // The view is attached on demand and detached in destroyItem, so a view is never in
            // two containers at once.
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


    /**
     * 板块2：详情标签页
     */
    private void initDetailView(View v) {
        pagerSlidingTabStrip = (PagerSlidingTabStrip) v
                .findViewById(R.id.hdf2_pagersliding);
        detailViewPager = (ScrollViewPager) v.findViewById(R.id.hdf2_viewpager);
        List<String> list = Arrays.asList(getResources().getStringArray(
                R.array.house_type_detail_tab));
        if (adapter == null) {
            adapter = new HouseDetailAdapter(getSupportFragmentManager(), list);
        }
        detailViewPager.setAdapter(adapter);
        pagerSlidingTabStrip.setViewPager(detailViewPager);

    }


    /**
     * Fetches fresh estate information behind a progress dialog. Only when the response code
     * matches the expected value and an estate can be read does it replace the field and call
     * loadData; otherwise the server's info text is shown as a toast.
     */
    private void initEstate(final Estate tmpEstate){
        new EveAsyncTask(null) {
            @Override
            protected Object doInBackground() throws HttpException {
                LPSvc lpSvc = new LPSvc();
                return lpSvc.getLPInfo2(tmpEstate.getEstateId());
            }

            @Override
            protected void onPreExecute() {
                startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object result) {
                stopProgressDialog();
                if (result != null) {
                    SmallHouseJsonBean bean=(SmallHouseJsonBean)result;
                    if (bean != null) {
                        if(bean.getCode().equals("00000")){
                            // Replaces the intent's estate with the server copy, which the later
                            // requests and titles then use.
                            estate= bean.dataToObject("estate", Estate.class);
                            if(estate!=null){
                                loadData();
                            }
                        }else {
                            EToast.show(HouseTypeDetailActivity.this, bean.getInfo());
                        }
                    }

                }
            }

        }.execute();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        new EveAsyncTask(null) {
            @Override
            protected Object doInBackground() throws HttpException {
                HouseTypeSvcImpl houseTypeSvc = new HouseTypeSvcImpl();
                SmallHouseJsonBean bean = houseTypeSvc.getHouseLayoutInfo(houseType.getHouseLayoutId());
                return bean;
            }

            @Override
            protected void onPreExecute() {
                startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object result) {
                stopProgressDialog();
                if (result != null) {
                    SmallHouseJsonBean bean = (SmallHouseJsonBean) result;
                    // HandlerJsonBean decides if the response is usable; a null return stops
                    // processing here.
                    bean = HandlerJsonBean(bean);
                    if (bean != null) {
                        HouseLayout tmpHouse = bean.dataToObject(HouseLayout.class);
                        // Assigned even when parsing yields null, which keeps the compare button
                        // and detail tabs inactive.
                        houseLayout=tmpHouse;
                        if (tmpHouse != null) {
                            updateView(tmpHouse);
                        }
                    }
                }

            }

        }.execute();
        if (estate!=null) {
            new EveAsyncTask(null) {
                @Override
                protected Object doInBackground() throws HttpException {
                    HouseTypeSvcImpl houseTypeSvc = new HouseTypeSvcImpl();
                    // All filter arguments are null, so the request covers every layout of the
                    // estate; the nested loops below flatten each group's list into houseLayouts,
                    // all marked unselected.
                    SmallHouseJsonBean bean = houseTypeSvc.getHouseType(estate.getEstateId(), null, null, null, null, null, null, null, null);
                    return bean;
                }

                @Override
                protected void onPreExecute() {
                }

                @Override
                protected void onPostExecute(Object result) {
                    if (result != null) {
                        SmallHouseJsonBean bean = (SmallHouseJsonBean) result;
                        bean = HandlerJsonBean(bean);
                        if (bean != null) {
                            List<HouseLayoutGroupViewObj> tmpHouseLayouts = JSON.parseArray(bean.getData(), HouseLayoutGroupViewObj.class);
                            if (tmpHouseLayouts!=null && tmpHouseLayouts.size()>0) {
                                for (HouseLayoutGroupViewObj houseLayoutGroupViewObj : tmpHouseLayouts) {
                                    for (HouseLayout houseLayout:houseLayoutGroupViewObj.getHouseLayoutList()) {
                                        HouseLayoutC houseLayoutC=new HouseLayoutC();
                                        houseLayoutC.setHouseLayout(houseLayout);
                                        houseLayoutC.setSelect(false);
                                        houseLayouts.add(houseLayoutC);
                                    }
                                }
                            }
                        }
                    }

                }

            }.execute();
        }
        // Favorite status is only requested for a signed-in user; otherwise collected keeps its
        // default of false.
        if (SmallHouseApplication.getUser_2()!=null) {
            new EveAsyncTask(null) {
                @Override
                protected Object doInBackground() throws HttpException {
                    HouseTypeSvcImpl houseTypeSvc = new HouseTypeSvcImpl();
                    SmallHouseJsonBean bean = houseTypeSvc.getHouseTypeStatus(FavoriteTypeConstants.HOUSE_LAYOUT.code, houseType.getHouseLayoutId());
                    return bean;
                }

                @Override
                protected void onPreExecute() {
                }

                @Override
                protected void onPostExecute(Object result) {
                    if (result != null) {
                        SmallHouseJsonBean bean = (SmallHouseJsonBean) result;
                        bean = HandlerJsonBean(bean);
                        if (bean != null) {
                            Boolean isCollected = bean.dataToObject(Boolean.class);
                            updateCollectView(isCollected);
                        }
                    }
                }

            }.execute();
        }
    }

    /**
     * Keeps the flag and the toggle button together, so the next doCollect acts on what the server
     * reported.
     */
    private void updateCollectView(Boolean isCollected){
        this.collected = isCollected;
        mscButton.setChecked(isCollected);
    }

    /**
     * Runs once the layout detail arrives: sets the title the same way as the image caption,
     * builds both panels, then turns pulling on from the bottom with a "keep dragging to see
     * details" hint.
     */
    private void updateView(HouseLayout tmpHouse) {
        if (tmpHouse!=null) {
            StringBuilder title=new StringBuilder();
            title.append(tmpHouse.getHouseLayoutName());
            if (estate!=null) {
                title.append("　").append(estate.getEstateName());
            }
            setTitle(title.toString());
        }
        initGKView(hxGKLayout, tmpHouse);
        initDetailView(hxDetailLayout);
        scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        scrollview.getLoadingLayoutProxy().setLastUpdatedLabel("");
        scrollview.getLoadingLayoutProxy().setPullLabel("继续拖动查看详情");
        scrollview.getLoadingLayoutProxy().setRefreshingLabel("继续拖动查看详情");
        scrollview.getLoadingLayoutProxy().setReleaseLabel("继续拖动查看详情");
        // Each listener ends the refresh at once, swaps which panel is visible, and scrolls to the
        // top. It then flips the pull direction and labels, so the user pulls up from the overview
        // to reach details and pulls down from the details to return.
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> scrollViewPullToRefreshBase) {
                scrollview.onRefreshComplete();
                hxGKLayout.setVisibility(View.VISIBLE);
                hxDetailLayout.setVisibility(View.GONE);
                ((ScrollView) scrollview.getRefreshableView())
                        .fullScroll(ScrollView.FOCUS_UP);
                scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                scrollview.getLoadingLayoutProxy().setLastUpdatedLabel("");
                scrollview.getLoadingLayoutProxy().setPullLabel(
                        "继续拖动查看详情");
                scrollview.getLoadingLayoutProxy().setRefreshingLabel(
                        "继续拖动查看详情");
                scrollview.getLoadingLayoutProxy().setReleaseLabel(
                        "继续拖动查看详情");
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ScrollView> scrollViewPullToRefreshBase) {
                scrollview.onRefreshComplete();
                hxGKLayout.setVisibility(View.GONE);
                hxDetailLayout.setVisibility(View.VISIBLE);
                ((ScrollView) scrollview.getRefreshableView())
                        .fullScroll(ScrollView.FOCUS_UP);
                scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                scrollview.getLoadingLayoutProxy().setLastUpdatedLabel("");
                scrollview.getLoadingLayoutProxy().setPullLabel(
                        "下拉返回概况");
                scrollview.getLoadingLayoutProxy().setRefreshingLabel(
                        "下拉返回概况");
                scrollview.getLoadingLayoutProxy().setReleaseLabel(
                        "下拉返回概况");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Compare, favorite and the overview rows share this handler. Compare acts only after the
        // layout detail has loaded, because it reads the fetched houseLayout.
        switch (v.getId()) {
            case R.id.compare_btn:
                if (houseLayout!=null) {
                    // A signed-in user's comparison list is kept on the server. Without a user the
                    // layout is copied field by field into the local comparison table, and then
                    // the compare tab is opened at once.
                    if (SmallHouseApplication.getUser_2()!=null) {
                        List<HouseLayout> houseLayouts=new ArrayList<HouseLayout>();
                        houseLayouts.add(houseLayout);
                        upLoadHouseLayout(houseLayouts);
                    }else {
                        DBHouseLayout h = new DBHouseLayout();
                        h.setHouseLayoutId(houseLayout.getHouseLayoutId());
                        EveLog.e(TAG, "houseLayoutId:" + houseLayout.getHouseLayoutId());
                        h.setEstateId(houseLayout.getEstateId());
                        h.setHouseLayoutName(houseLayout.getHouseLayoutName());
                        h.setOrientationType(houseLayout.getOrientationType());
                        h.setHouseLayoutInfo(houseLayout.getHouseLayoutInfo());
                        h.setHouseLayoutNo(houseLayout.getHouseLayoutNo());
                        h.setEstateName(houseLayout.getEstateName());
                        h.setBuildingArea(houseLayout.getBuildingArea());
                        h.setTotalPrice(houseLayout.getTotalPrice());
                        h.setToilet(houseLayout.getToilet());
                        h.setActiveStaticImgs(houseLayout.getActiveStaticImgs());
                        h.setActiveStaticLevel(houseLayout.getActiveStaticLevel());
                        h.setFlowImgs(houseLayout.getFlowImgs());
                        // The local record keeps flow level as text, so a non-null level is
                        // converted with toString and null stays null.
                        h.setFlowLevel(houseLayout.getFlowLevel() == null ? null : houseLayout.getFlowLevel().toString());
                        h.setHouseLayoutImgs(houseLayout.getHouseLayoutImgs());
                        h.setHouseLayoutCoverImg(houseLayout.getHouseLayoutCoverImg());
                        h.setHouseLayoutDesc(houseLayout.getHouseLayoutDesc());
                        h.setRoom(houseLayout.getRoom());
                        h.setRoomCount(houseLayout.getRoomCount());
                        h.setHall(houseLayout.getHall());
                        helper.saveEstate(h);
                        Intent intent=new Intent(this, SmallHouseActivity.class);
                        // These extras and the two events switch the main screen to tab 1 and tell
                        // listeners that the local comparison list changed.
                        intent.putExtra("changeTag",1);
                        intent.putExtra("changePosition",1);
                        startActivity(intent);
                        EventBus.getDefault().post(new TabChangeEvent(1));
                        EventBus.getDefault().post(new DBHouseEvent(true));
                    }

                }
                break;
            case R.id.hs_houseLayout_linear:
                if (estate!=null) {
                    Intent intent_lp=new Intent(this,LPActivity2.class);
                    intent_lp.putExtra("estateId", estate.getEstateId());
                    startActivity(intent_lp);
                }


                break;
            case R.id.hs_total_price_linear:
                // Opens the calculator screen without passing any values from this layout.
                Intent intent_fd=new Intent(this,FDActivity.class);
                startActivity(intent_fd);
                break;
            case R.id.hs_gainRate_icon:
                // Shows the explanation page for the gain rate, bundled in the app assets.
                Intent intent_dfl=new Intent(this,WebActivity.class);
                intent_dfl.putExtra("title","得房率");
                intent_dfl.putExtra("url","file:///android_asset/html/dfl.html");
                startActivity(intent_dfl);
                break;
            case R.id.fenbu_img:
                Intent intent=new Intent(this, ImageShowActivity.class);
                // The tag is set only in initGKView when a distribution image exists, and the view
                // is hidden otherwise, so a click always finds the url list.
                ArrayList<String> image_urls= (ArrayList<String>) v.getTag(R.id.fenbu);
                intent.putStringArrayListExtra("image_url_list",image_urls);
                startActivity(intent);
                break;
            case R.id.favourite:
                // The server call is made only after isLogin passes.
                if (isLogin()) {
                    doCollect();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Wraps each layout in a reference stamped with the current time and the signed-in user's id,
     * then uploads them together. It requires a signed-in user, because it reads the user id while
     * building the list.
     */
    private void upLoadHouseLayout(final List<HouseLayout> tmpHouseLayouts){
        final List<UserHouseLayoutRef> houseLayoutRefs=new ArrayList<UserHouseLayoutRef>();
        if(tmpHouseLayouts!=null){
            for (HouseLayout houseLayout:tmpHouseLayouts) {
                UserHouseLayoutRef houseLayoutRef=new UserHouseLayoutRef();
                houseLayoutRef.setCreateTime(new Date());
                houseLayoutRef.setHouseLayoutId(houseLayout.getHouseLayoutId());
                houseLayoutRef.setUserId(SmallHouseApplication.getUser_2().getUserId());
                houseLayoutRefs.add(houseLayoutRef);
            }
        }
        new EveAsyncTask(null){
            @Override
            protected Object doInBackground() throws HttpException {
                CompareHouseLayoutSvcImpl compareHouseLayoutSvc=new CompareHouseLayoutSvcImpl();
                return compareHouseLayoutSvc.uploadCompareHouseLayouts(houseLayoutRefs);
            }

            @Override
            protected void onPreExecute() {
                startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object result) {
                stopProgressDialog();
                if (result!=null) {
                    SmallHouseJsonBean bean= (SmallHouseJsonBean) result;
                    // The extra true argument is passed to HandlerJsonBean; only a non-null result
                    // is read further.
                    bean=HandlerJsonBean(bean,true);
                    if (bean!=null) {
                        Integer addFlag= bean.dataToObject("addFlag",Integer.class);
                        // Only an addFlag of 0 leads on to the comparison tab; any other value
                        // leaves the user on this page.
                        if (addFlag.equals(0)) {
                            Intent intent = new Intent(HouseTypeDetailActivity.this,
                                    SmallHouseActivity.class);
                            intent.putExtra("changeTag", 1);
                            intent.putExtra("changePosition", 1);
                            startActivity(intent);
                            EventBus.getDefault().post(new TabChangeEvent(1));
                            EventBus.getDefault().post(new DBHouseEvent(true, false));
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * Removes the favorite when it is currently set and adds it otherwise, always by the passed-in
     * layout's id. The flag is flipped only in onPostExecute, so the background step and the event
     * posted on success both see the value from before the click.
     */
    private void doCollect(){
        new EveAsyncTask(null) {
            @Override
            protected Object doInBackground() throws HttpException {
                SmallHouseJsonBean bean=null;
                if (collected) {
                    // The delete call passes no user id, while the save call below passes the
                    // signed-in user's id.
                    bean = new HouseTypeSvcImpl().deleteFavorites(null, FavoriteTypeConstants.HOUSE_LAYOUT.code, houseType.getHouseLayoutId());
                }else {
                    bean = new HouseTypeSvcImpl().saveFavorites(SmallHouseApplication.getUser_2().getUserId(), FavoriteTypeConstants.HOUSE_LAYOUT.code, houseType.getHouseLayoutId());
                }
                return bean;
            }

            @Override
            protected void onPreExecute() {
                startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object result) {
                stopProgressDialog();
                if (result != null) {
                    SmallHouseJsonBean bean = (SmallHouseJsonBean) result;
                    bean = HandlerJsonBean(bean, true);
                    if (bean != null) {
                        // Other screens are told the new state before this screen's toggle is
                        // updated.
                        EventBus.getDefault().post(new HouseLayoutCEvent(!collected));
                        updateCollectView(!collected);
                    }
                }
            }

        }.execute();
    }
}
