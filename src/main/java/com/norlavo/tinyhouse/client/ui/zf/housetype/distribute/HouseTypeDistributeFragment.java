/*
 * Shows where one house layout sits in its estate: a building picker, building and estate images,
 * and a pager of units with per-storey sale status. onCreate starts loadData, which wraps the
 * returned buildings in selectable BuildingC entries and then calls updateViewBuilding. That
 * method fills the header for the selected building and starts loadDataBanImage and
 * loadSaleStatus. The sale-status response refills the unit list that feeds the pager adapter.
 * Tapping the building header opens a bottom dialog; its item clicks go through
 * changeBuildingSelect and redraw the header from the new selection.
 */
package com.norlavo.tinyhouse.client.ui.zf.housetype.distribute;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.bean.BuildingC;
import com.norlavo.tinyhouse.client.bean.HouseLayoutC;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.zf.housetype.distribute.adapter.HouseSaleFragmentAdapter;
import com.norlavo.tinyhouse.client.ui.zf.housetype.svc.HouseTypeSvcImpl;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.platform.domain.pojo.Building;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;
import com.norlavo.tinyhouse.platform.domain.pojo.Unit;
import com.norlavo.tinyhouse.widget.CustomeDialog;
import com.norlavo.tinyhouse.widget.viewpager.MeasureViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述：户型分布
 */
public class HouseTypeDistributeFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Read from the arguments in onCreate; loadDataBanImage declares a local of the same name, so
     * this field keeps the argument value.
     */
    private Estate estate;
    private ImageView hdh_ban_img,hdh_housetype_img;
    private TextView hdh_ban,hdh_housetype;
    /**
     * The layout being shown; its estate id and layout id drive the buildings request, and its
     * name fills hdh_housetype.
     */
    private HouseLayout houseType;



    private MeasureViewPager viewPager;
    private HouseSaleFragmentAdapter fragmentAdapter;

    /**
     * Raw buildings from the response; loadData appends to this list.
     */
    private List<Building> buildingList=new ArrayList<>();

    /**
     * Selectable wrappers built from buildingList; the dialog adapter is given this same list, so
     * changing select flags here changes what the dialog draws.
     */
    private List<BuildingC> buildingCList=new ArrayList<>();
    /**
     * Units of the selected building with their storeys; loadSaleStatus refills this list in
     * place, so the object handed to HouseSaleFragmentAdapter stays the same.
     */
    private List<Unit> unit=new ArrayList<>();
    // Number of the latest sale-status request; only its response updates the units.
    private int saleStatusRequest;


    /**
     * Stores both objects as Serializable arguments under the keys that onCreate reads back.
     */
    public static Fragment newInstance(Estate estate, HouseLayout  houseType) {
        HouseTypeDistributeFragment fragment = new HouseTypeDistributeFragment();
        Bundle args = new Bundle();
        args.putSerializable("houseType", houseType);
        args.putSerializable("estate", estate);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        houseType= (HouseLayout) getArguments().getSerializable("houseType");
        estate= (Estate) getArguments().getSerializable("estate");
        // Without a layout nothing is requested, and the header and pager stay empty.
        if(houseType!=null){
            loadData();
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.housetype_distribute_fragment,container,false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        hdh_ban= (TextView) view.findViewById(R.id.hdh_ban);
        hdh_ban_img= (ImageView) view.findViewById(R.id.hdh_ban_img);
        hdh_housetype= (TextView) view.findViewById(R.id.hdh_housetype);
        hdh_housetype_img= (ImageView) view.findViewById(R.id.hdh_housetype_img);
        view.findViewById(R.id.hdh_ban_linear).setOnClickListener(this);
        viewPager= (MeasureViewPager) view.findViewById(R.id.viewpager);
        // Storeys are sorted top floor first; the list is empty until a sale-status response has
        // been handled, so this only takes effect when the view is built after that.
        for (Unit un:unit){
            Collections.sort(un.getStoreyList(), new UnitComparator());
          }
       fragmentAdapter=new HouseSaleFragmentAdapter(getChildFragmentManager(),unit);

        viewPager.setAdapter(fragmentAdapter);
    }

    private void loadData() {
        new EveAsyncTask(null) {

            @Override
            protected Object doInBackground() throws HttpException {
                // Requests buildings by the estate id and layout id of houseType.
                return  new HouseTypeSvcImpl().getBuildings(houseType.getEstateId(),houseType.getHouseLayoutId(),true,true,true,true);
            }

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void onPostExecute(Object o) {
                // A null result, or one for which HandlerJsonBean returns null, leaves every list
                // unchanged.
                if (o != null) {
                    SmallHouseJsonBean smallHouseJsonBean = (SmallHouseJsonBean) o;
                    SmallHouseJsonBean temp = HandlerJsonBean(smallHouseJsonBean);
                    if (temp != null) {
                        List<Building> building=temp.dataToObjectList("buildingList",Building.class);
                        if(building!=null){
                            buildingList.addAll(building);
                            /**
                             * 初始化选项值，默认为第一个户型，第一楼栋
                             */
                            if (buildingList != null) {
                                // Each building gets a BuildingC, and its layouts are wrapped as
                                // HouseLayoutC; all start unselected.
                                for (Building buildi : buildingList) {
                                    BuildingC buildingC = new BuildingC();
                                    buildingC.setBuilding(buildi);
                                    buildingC.setSelect(false);
                                    List<HouseLayoutC> list = new ArrayList<HouseLayoutC>();
                                    List<HouseLayout> tmpList = buildi.getHouseLayoutList();
                                    for (HouseLayout houseLayout : tmpList) {
                                        HouseLayoutC houseLayoutC = new HouseLayoutC();
                                        houseLayoutC.setHouseLayout(houseLayout);
                                        houseLayoutC.setSelect(false);
                                        list.add(houseLayoutC);
                                    }
                                    buildingC.setList(list);
                                    buildingCList.add(buildingC);
                                }
                                // The first building and its first layout become the default
                                // selection, in the order the response listed them.
                                if (buildingCList.size() > 0) {
                                    buildingCList.get(0).setSelect(true);

                                    (buildingCList.get(0).getList().get(0)).setSelect(true);
                                }
                            }

                            updateViewBuilding(buildingCList);

                        }
                    }
                }
            }
        }.execute();
    }
    private void updateViewBuilding(List<BuildingC> buildingCList) {
            if (buildingCList != null && buildingCList.size() > 0) {
                BuildingC buildingC = new BuildingC();
                // Keeps the last entry whose select flag is set; if none is set, buildingC stays a
                // new BuildingC, and the getBuilding() checks below decide which steps run.
                for (BuildingC buildingCAll : buildingCList) {
                    if (buildingCAll.isSelect() == true) {
                        buildingC=buildingCAll;
                    }
                }

                if(buildingC.getBuilding()!=null){
                    // The building's own estate id drives the distribution image; the estate field
                    // is not used here.
                    loadDataBanImage(buildingC.getBuilding().getEstateId());
                }
                // The text views are null until onCreateView has run, so a name is skipped if the
                // response arrives first.
                if (hdh_ban != null&&buildingC.getBuilding()!=null) {
                    hdh_ban.setText(buildingC.getBuilding().getBuildingName());
                }
                if(buildingC.getBuilding()!=null){
                    ImageLoaderImpl.getInstance().displayImage(PictureUtil.getBUILDING_LAYOUT_THUMBNAIL(buildingC.getBuilding().getBuildingLayoutImgs(), getActivity()), hdh_housetype_img, 0, 0, 0, Bitmap.Config.ARGB_8888);
                }
                // Shows the layout from the arguments, not the layout marked as selected in
                // buildingCList.
                if(hdh_housetype!=null&&houseType!=null){
                    hdh_housetype.setText(houseType.getHouseLayoutName());
                }

                if(buildingC.getBuilding()!=null&&houseType!=null){
                    // Sale status is fetched per building and layout, so every building change
                    // issues a new request.
                    loadSaleStatus(buildingC.getBuilding().getBuildingId(),houseType.getHouseLayoutId());
                }

            }

    }

    private void loadDataBanImage(final Integer estateId) {
        new EveAsyncTask(null) {

            @Override
            protected Object doInBackground() throws HttpException {
                return  new HouseTypeSvcImpl().getEstateBase(estateId);
            }

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void onPostExecute(Object o) {
                if (o != null) {
                    SmallHouseJsonBean smallHouseJsonBean = (SmallHouseJsonBean) o;
                    SmallHouseJsonBean temp = HandlerJsonBean(smallHouseJsonBean);
                    if (temp != null) {
                        // This local shadows the field; only the image view is updated.
                        Estate estate = temp.dataToObject("estate", Estate.class);
                        if (estate != null) {
                            ImageLoaderImpl.getInstance().displayImage(
                                  PictureUtil.getESTATE_DISTRIBUTION_THUMBNAIL(estate.getEstateDistributionImg(), getActivity()), hdh_ban_img, 0, 0, 0,
                                    Bitmap.Config.ARGB_8888);
                       }
                    }
                }
            }
        }.execute();
    }
    /**
     * 加载销售状态
     * @param buildingId
     * @param houseLayoutId
     */
    private void  loadSaleStatus(final Integer buildingId, final Integer houseLayoutId){
        // Example: picking building A and then B issues requests 1 and 2; if request 1 answers
        // last, 1 != 2 and its units are dropped.
        final int request = ++saleStatusRequest;
        new EveAsyncTask(null) {

            @Override
            protected Object doInBackground() throws HttpException {
                return new HouseTypeSvcImpl().getHousesStatus(buildingId,houseLayoutId);
            }

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void onPostExecute(Object o) {
                if (o != null && request == saleStatusRequest) {
                    SmallHouseJsonBean smallHouseJsonBean = (SmallHouseJsonBean) o;
                    SmallHouseJsonBean temp = HandlerJsonBean(smallHouseJsonBean);
                    if (temp != null) {
                        // The list is cleared and refilled rather than reassigned, so the adapter
                        // keeps working on the same object.
                        unit.clear();
                        unit.addAll(temp.dataToObjectList(Unit.class));
                        for (Unit un:unit){
                            // UnitComparator orders storeys by descending number, so the top floor
                            // comes first.
                            Collections.sort(un.getStoreyList(), new UnitComparator());
                        }
                        if(fragmentAdapter==null){
                            fragmentAdapter=new HouseSaleFragmentAdapter(getChildFragmentManager(),unit);
                        }
                       fragmentAdapter.notifyDataSetChanged();
                    }
                }
            }
        }.execute();
    }

    /**
     * 点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Only the building header registers this listener, in initView.
        switch(view.getId()){
            case R.id.hdh_ban_linear:
                showBanDialog();
                break;
        }
    }

    private void showBanDialog() {
        // A bottom-anchored dialog; its content is added after show(), and its list draws the
        // shared buildingCList.
        final CustomeDialog dialog = new CustomeDialog(getActivity(), R.style.dialog_bottom, 1.0, 0.0, CustomeDialog.AttributesShow.BOTTOM);
        dialog.show();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.housetype_detail_room_dialog, null);
        ListView listView= (ListView)view.findViewById(R.id.hdrd_list);
        dialog.addView(view);
        final HouseDistributeTypeAdapter adapter = new HouseDistributeTypeAdapter(getActivity(), buildingCList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                // The order matters: the flags change first, and then the check marks and the
                // header are redrawn from them.
                changeBuildingSelect(position);
                adapter.notifyDataSetChanged();
                // changeBuildingSelect has already called updateViewBuilding, so a second
                // sale-status request follows; the request counter keeps only this later request's
                // response.
                updateViewBuilding(buildingCList);
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }


        });


    }
    /**
     * index must lie within buildingCList, or get throws IndexOutOfBoundsException. Every building
     * flag and layout flag is cleared first, so one building and at most its first layout end up
     * selected.
     */
    public void changeBuildingSelect(int index) {
        for (BuildingC buildingC : buildingCList) {
            buildingC.setSelect(false);
            for (HouseLayoutC houseLayoutC : buildingC.getList()) {
                houseLayoutC.setSelect(false);
            }
        }
        if (buildingCList.get(index) != null) {
            buildingCList.get(index).setSelect(true);
            if (buildingCList.get(index).getList() != null && buildingCList.get(index).getList().size() > 0) {
                buildingCList.get(index).getList().get(0).setSelect(true);
            }
             updateViewBuilding(buildingCList);
        }
    }


    /**
     * Rows of the building picker: the building name, a sale-state icon and a check mark on the
     * selected building.
     */
    public class HouseDistributeTypeAdapter extends BaseListAdapter<BuildingC> {
        private LayoutInflater inflater;

        class ViewHolder {
            public TextView hdti_house_no;
            public ImageView hdti_house_sale;
            public ImageView hdti_house_check;
        }

        public HouseDistributeTypeAdapter(Context context, List<BuildingC> data) {
            super(context, data);
            inflater = LayoutInflater.from(context);
        }

        public HouseDistributeTypeAdapter(Context context) {
            super(context);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows are reused, and the child views found for them are kept in the tag so
            // findViewById runs once per row view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.housetype_distribute_type_items, null);
                holder = new ViewHolder();
                holder.hdti_house_no = (TextView)convertView.findViewById(R.id.hdti_house_no);
                holder.hdti_house_sale = (ImageView)convertView.findViewById(R.id.hdti_house_sale);
                holder.hdti_house_check = (ImageView)convertView.findViewById(R.id.hdti_house_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final BuildingC info = (BuildingC) getItem(position);
            holder.hdti_house_no.setText(info.getBuilding().getBuildingName());
            //售卖状态
            if(info.getBuilding().getSaleState().getOnSaleHouseCount()>0){
                holder.hdti_house_sale.setImageResource(R.drawable.housetype_saling);
            }
            else if(info.getBuilding().getSaleState().getForSaleHouseCount()>0){
                holder.hdti_house_sale.setImageResource(R.drawable.housetype_unsaled);
            }
            else if(info.getBuilding().getSaleState().getForSaleHouseCount()==0){
                holder.hdti_house_sale.setImageResource(R.drawable.housetype_saled);
            }




            // INVISIBLE rather than GONE keeps the check mark's space reserved in unselected rows.
            if (info.isSelect()) {
                holder.hdti_house_check.setVisibility(View.VISIBLE);
            } else {
                holder.hdti_house_check.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }
    }
}
