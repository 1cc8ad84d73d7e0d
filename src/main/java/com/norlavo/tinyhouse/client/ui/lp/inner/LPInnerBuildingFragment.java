/*
 * Shows the details of one building in an estate: a table of basic properties, five licence icons
 * with the pre-sale permit name, and a list of the building's house layouts. newInstance stores
 * the Building and Estate as fragment arguments, and onCreateView reads them back and builds the
 * views only when both are present. initView then creates the two list adapters over field-held
 * lists, fills those lists, and wires clicks that open house-layout screens or bundled HTML pages.
 * The init methods clear and refill the lists in place and then notify the matching adapter.
 */
package com.norlavo.tinyhouse.client.ui.lp.inner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.mobile.eve.util.DateUtil;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.ui.HtmlActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeDetailActivity;
import com.norlavo.tinyhouse.platform.constant.building.BuildTypeConstants;
import com.norlavo.tinyhouse.platform.constant.estate.ProjectProgressTypeConstants;
import com.norlavo.tinyhouse.platform.constant.houselayout.ProductTypeConstants;
import com.norlavo.tinyhouse.platform.constant.houselayout.RoomConstants;
import com.norlavo.tinyhouse.platform.constant.license.LicenseTypeConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.Building;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;
import com.norlavo.tinyhouse.platform.domain.pojo.License;
import com.norlavo.tinyhouse.widget.ScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own listener twice over: onItemClick handles taps on layout rows, and onClick
 * handles the two licence-info layouts.
 */
public class LPInnerBuildingFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ScrollListView mPropListView;
    private BasicPropAdapter mPropAdapter;
    /**
     * Rows for mPropAdapter; initBasicInfo refills this list and then notifies the adapter that
     * was built from it.
     */
    private ArrayList<BasicInfo> datas = new ArrayList<BasicInfo>();

    private HXAdapter mHXAdapter;
    private ScrollListView mHXListView;
    /**
     * Layouts for mHXAdapter; onItemClick indexes this list by the tapped row position, so it must
     * stay in the order the adapter shows.
     */
    private ArrayList<HouseLayout> hxDatas = new ArrayList<HouseLayout>();
    private Building building;
    private Estate estate;
    private TextView hxTextView;
    private TextView mLicence;

    private ImageView iconDi, iconJian, iconShi, iconGuo, iconShou;
    private RelativeLayout zjLayout, ysLayout;

    /**
     * The keys "building" and "estate" must match those read back in onCreateView; both objects
     * are stored as Serializable.
     */
    public static LPInnerBuildingFragment newInstance(Building building, Estate estate) {

        LPInnerBuildingFragment fragment = new LPInnerBuildingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("building", building);
        bundle.putSerializable("estate", estate);
        fragment.setArguments(bundle);
        return fragment;
    }

    ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout params are not resolved against
        // container.
        View v = inflater.inflate(R.layout.lp_inner_building, null);
        building = (Building) getArguments().getSerializable("building");
        estate = (Estate) getArguments().getSerializable("estate");
        // initView dereferences building and estate, so if either argument is missing the inflated
        // layout is returned with no data and no click handlers.
        if (building != null && estate != null) {
            initView(v);
        }
        return v;
    }

    private void initView(View v) {
        mLicence = (TextView) v.findViewById(R.id.lp_innder_build_licence);
        mPropListView = (ScrollListView) v.findViewById(R.id.lp_inner_building_listview);
        mPropAdapter = new BasicPropAdapter(getActivity(), datas);
        mPropListView.setAdapter(mPropAdapter);
        zjLayout = (RelativeLayout) v.findViewById(R.id.lp_inner_building_zj_layout);
        ysLayout = (RelativeLayout) v.findViewById(R.id.lp_inner_building_ys_layout);
        zjLayout.setOnClickListener(this);
        ysLayout.setOnClickListener(this);
        // Must run after mPropAdapter is created, because initBasicInfo ends by notifying it.
        initBasicInfo();

        // Depends on mLicence having been looked up above, since a pre-sale permit writes its name
        // into it.
        initLicenceInfo(v);


        mHXListView = (ScrollListView) v.findViewById(R.id.lp_inner_building_hx_listview);
        mHXAdapter = new HXAdapter(getActivity(), hxDatas);
        mHXListView.setAdapter(mHXAdapter);
        // Must follow creation of mHXAdapter, which initHXData notifies.
        initHXData();

        mHXListView.setOnItemClickListener(this);

        hxTextView = (TextView) v.findViewById(R.id.lp_inner_building_hxall_textview);
        hxTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), HouseTypeActivity.class);
                intent.putExtra("estate", estate);
                intent.putExtra("item", 0);
                startActivity(intent);
            }
        });

    }

    /**
     * Collects each licence type code as a string, then switches each of the five icons to its
     * "_normal" drawable only when the matching type is present; absent types leave the layout's
     * default image. For example, licences of the pre-sale and state-owned land-use types change
     * only iconShou and iconGuo. If several pre-sale permits exist, the last one's name ends up in
     * mLicence.
     */
    private void initLicenceInfo(View v) {
        iconDi = (ImageView) v.findViewById(R.id.icon_di);
        iconJian = (ImageView) v.findViewById(R.id.icon_jian);
        iconShi = (ImageView) v.findViewById(R.id.icon_shi);
        iconGuo = (ImageView) v.findViewById(R.id.icon_guo);
        iconShou = (ImageView) v.findViewById(R.id.icon_shou);
        List<String> list = new ArrayList<String>();
        for (License license : building.getLicenseList()) {
            // Codes are stored with +"" so the later contains checks, which build their keys the
            // same way, compare equal strings.
            list.add(license.getLicenseType() + "");
            if (license.getLicenseType().intValue() == LicenseTypeConstants.PRE_SALE_PERMIT.code) {
                mLicence.setText(license.getLicenseName());
            }
        }
        if (list.contains(LicenseTypeConstants.CONSTRUCTION_PROJECT_PLANNING_PERMIT.code + "")) {
            iconDi.setImageResource(R.drawable.di_normal);
        }
        if (list.contains(LicenseTypeConstants.CONSTRUCTION_LAND_PLANNING_PERMIT.code + "")) {
            iconJian.setImageResource(R.drawable.jian_normal);
        }
        if (list.contains(LicenseTypeConstants.CONSTRUCTION_PROJECT_CONSTRUCTION_PERMIT.code + "")) {
            iconShi.setImageResource(R.drawable.shi_normal);
        }
        if (list.contains(LicenseTypeConstants.STATE_OWNED_LAND_USE_RIGHT_CERTIFICATE.code + "")) {
            iconGuo.setImageResource(R.drawable.guo_normal);
        }
        if (list.contains(LicenseTypeConstants.PRE_SALE_PERMIT.code + "")) {
            iconShou.setImageResource(R.drawable.shou_normal);
        }

    }

    /**
     * The row position maps straight into hxDatas, and the chosen layout is passed on together
     * with the estate.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Intent intent = new Intent(getActivity(), HouseTypeDetailActivity.class);
        intent.putExtra("houseLayout", hxDatas.get(position));
        intent.putExtra("estate", estate);
        startActivity(intent);
    }

    /**
     * Builds nine label/value rows in a fixed order: opening date, move-in date, units, storeys,
     * storey height, building type, staircase-to-household ratio, product type and project
     * progress. Clearing first keeps a repeat call from duplicating rows.
     */
    private void initBasicInfo() {
        datas.clear();
        BasicInfo info = new BasicInfo();
        info.key = "开盘时间";
        info.value = DateUtil.getStringByFormat(building.getOpenTime(), DateUtil.dateFormatYMD);
        datas.add(info);


        BasicInfo info2 = new BasicInfo();
        info2.key = "入住时间";
        info2.value = DateUtil.getStringByFormat(building.getLiveInTime(), DateUtil.dateFormatYMD);
        datas.add(info2);

        BasicInfo info3 = new BasicInfo();
        info3.key = "单元";
        // Counts get a unit suffix appended, e.g. 3 units gives "3个单元".
        info3.value = building.getUnitCount() + "个单元";
        datas.add(info3);

        BasicInfo info4 = new BasicInfo();
        info4.key = "层数";
        info4.value = building.getStoreyCount() + "层";
        datas.add(info4);

        BasicInfo info5 = new BasicInfo();
        info5.key = "层高";
        // Storey height is not taken from the building; it is always shown as "-".
        info5.value = "-";
        datas.add(info5);

        BasicInfo info7 = new BasicInfo();
        info7.key = "建筑类型";
        info7.value = BuildTypeConstants.convertCodeToName(building.getBuildingType());
        datas.add(info7);

        BasicInfo info8 = new BasicInfo();
        info8.key = "梯户比例";
        info8.value = building.getFamilyPerStaircase();
        datas.add(info8);

        BasicInfo info9 = new BasicInfo();
        info9.key = "产品类型";
        // Product type and project progress fall back to an empty string when the code or the
        // progress object is null, unlike the earlier rows, which pass values through directly.
        if (building.getProductType() != null)
            info9.value = ProductTypeConstants.convertCodeToName(building.getProductType());
        else info9.value = "";
        datas.add(info9);

        BasicInfo info11 = new BasicInfo();
        info11.key = "工程进度";
        if (building.getProjectPorgress()!=null && building.getProjectPorgress().getProjectProgressType()!=null)
            info11.value = ProjectProgressTypeConstants.convertCodeToName(building.getProjectPorgress().getProjectProgressType());
        else info11.value = "";
        datas.add(info11);

        mPropAdapter.notifyDataSetChanged();

    }


    /**
     * Replaces the layouts with the building's full house-layout list, in the same order, then
     * refreshes the list view.
     */
    private void initHXData() {
        hxDatas.clear();
        hxDatas.addAll(building.getHouseLayoutList());
        mHXAdapter.notifyDataSetChanged();
    }

    /**
     * Binds each HouseLayout to a row showing room type, name, building area and total price.
     */
    public class HXAdapter extends BaseListAdapter<HouseLayout> {

        public HXAdapter(Context context, List<HouseLayout> data) {
            super(context, data);
        }

        /**
         * Uses the holder pattern: a row is inflated and its four TextViews looked up only when no
         * recycled view is supplied, and later calls reuse them from the tag. The price divides
         * with integer arithmetic, so 1,259,000 is shown as 125万 and the remainder is dropped.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.lp_inner_hx_item, null);
                holder = new ViewHolder();
                holder.hxType = (TextView) convertView.findViewById(R.id.hx_item_type);
                holder.hxName = (TextView) convertView.findViewById(R.id.hx_item_name);
                holder.hxArea = (TextView) convertView.findViewById(R.id.hx_item_area);
                holder.hxPrice = (TextView) convertView.findViewById(R.id.hx_item_price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HouseLayout info = (HouseLayout) getItem(position);
            // The room type is converted to a name only when a room code exists.
            if (info != null && info.getRoom() != null) {
                holder.hxType.setText(RoomConstants.convertCodeToName(info.getRoom().intValue()) + "");
            }
            holder.hxName.setText(info.getHouseLayoutName() + "");
            char sysmbol = 178;
            holder.hxArea.setText(info.getBuildingArea() + "m" + sysmbol);
            // total price is shown in units of ten thousand
            holder.hxPrice.setText((info.getTotalPrice().intValue() / 10000) + "万");
            // Gravity is set on every bind, so recycled rows keep the price right-aligned.
            holder.hxPrice.setGravity(Gravity.RIGHT);
            return convertView;
        }


        /**
         * Caches the row's TextViews so getView skips findViewById on reused rows.
         */
        class ViewHolder {
            public TextView hxType;
            public TextView hxName;
            public TextView hxArea;
            public TextView hxPrice;
        }
    }


    /**
     * Dispatches on the clicked view's id: the two licence layouts each open HtmlActivity with a
     * title and a page URL, and any other id does nothing.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.lp_inner_building_zj_layout:
                Intent intent = new Intent(getActivity(), HtmlActivity.class);
                intent.putExtra("title", "五证");
                intent.putExtra("url", "file:///android_asset/html/wuzheng.html");
                startActivity(intent);
                break;
            case R.id.lp_inner_building_ys_layout:
                Intent intent2 = new Intent(getActivity(), HtmlActivity.class);
                intent2.putExtra("title", "预售证");
                intent2.putExtra("url", "file:///android_asset/html/yushouzheng.html");
                startActivity(intent2);
                break;
            default:
                break;
        }
    }


}
