/*
 * Shows saved house layouts grouped under estate header rows, lets the user tick exactly two, and
 * opens a comparison screen for that pair. When SmallHouseApplication.getUser_2() returns a user,
 * the rows come from the server (loadData, then initNetData) and deletions are sent to the server.
 * Otherwise the rows come from the local DbCompareHouseLayoutHelper database, and those rows are
 * first checked against the server so that layouts gone there are also deleted locally
 * (validateHouseLayouts, then initData). Both paths flatten the groups into one list of
 * HouseHeaderInfo and DBHouseLayoutInfo objects for CompareHouseLayoutAdapter, and the isCheck
 * flags on those objects hold the selection. The compare button checks the chosen pair again
 * (validateHouseLayouts2) before starting CompareHouseLayoutActivity, and EventBus events,
 * registered in onCreate and removed in onDestroy, trigger reloads.
 */
package com.norlavo.tinyhouse.client.ui.db.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.bean.DBHouseLayoutInfo;
import com.norlavo.tinyhouse.client.bean.HouseHeaderInfo;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.eventbus.DBHouseEvent;
import com.norlavo.tinyhouse.client.eventbus.UserInfoEvent;
import com.norlavo.tinyhouse.client.ui.db.build.CompareBuildListActivity;
import com.norlavo.tinyhouse.client.ui.db.build.svc.CompareBuildSvcImpl;
import com.norlavo.tinyhouse.client.ui.db.house.svc.CompareHouseLayoutSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.dbdao.DBHouseLayout;
import com.norlavo.tinyhouse.dbdao.db.DbCompareHouseLayoutHelper;
import com.norlavo.tinyhouse.platform.constant.houselayout.OrientationTypeConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements both event interfaces so EventBus can deliver DBHouseEvent and UserInfoEvent to the
 * two onEventMainThread overloads below. The fragment is also the click listener for the compare
 * and add buttons.
 */
public class CompareHouseFragment extends BaseFragment implements DBHouseEvent.EventBusImpl, UserInfoEvent.EventBusImpl, View.OnClickListener {
    private SwipeMenuListView listView;
    /**
     * Created once and kept when the view is rebuilt, so a recreated view shows the last list
     * until the next setData call.
     */
    private CompareHouseLayoutAdapter adapter;
    /**
     * Set in onCreate, before onCreateView runs, because initView and the event handlers may call
     * queryAll on it at once.
     */
    private DbCompareHouseLayoutHelper helper;
    /**
     * changeEmptyView toggles this empty-state view and linear1 against each other, so exactly one
     * of them is visible after every rebuild.
     */
    private LinearLayout empty_linear;
    private LinearLayout linear1;

    /**
     * Put on the intent that opens CompareBuildListActivity from the add button, as a key and
     * value pair.
     */
    public static final String BUILD_KEY = "compare_build";
    public static final int BUILD_VALUE = 10;

    /**
     * Stores the given position in the fragment arguments under the "position" key.
     */
    public static Fragment newInstance(int position) {
        Fragment myHousePagerFragment = new CompareHouseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        myHousePagerFragment.setArguments(bundle);
        return myHousePagerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = DbCompareHouseLayoutHelper.getInstance(getActivity());
        // Registration here is paired with unregister in onDestroy. Events can therefore arrive
        // before onCreateView has built the adapter, which is why the rebuild methods check that
        // adapter is not null.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.compare_house_fragment,container,false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        listView = (SwipeMenuListView) view.findViewById(R.id.listView);
        view.findViewById(R.id.compare_btn).setOnClickListener(this);
        view.findViewById(R.id.add_btn).setOnClickListener(this);
        empty_linear = (LinearLayout) view.findViewById(R.id.empty_linear);
        linear1 = (LinearLayout) view.findViewById(R.id.linear1);
        // Reusing the existing adapter means its rows and checked state survive a view rebuild
        // within the same fragment instance.
        if(adapter == null) {
            adapter = new CompareHouseLayoutAdapter(getActivity());
        }
        listView.setAdapter(adapter);
        // Only a left swipe reveals the row menu.
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        // Adds exactly one menu item, so the menu click handler below only has to handle index 0,
        // the delete action.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu swipeMenu) {
                // 删除项
                SwipeMenuItem openItem = new SwipeMenuItem(getActivity().getApplicationContext());
                openItem.setBackground(R.drawable.compare_delect_selector);
                // The item width is taken from the drawable's minimum width so the delete button
                // matches its image.
                openItem.setWidth(getActivity().getApplicationContext().getResources().getDrawable(R.drawable.compare_delect_selector).getMinimumWidth());
                swipeMenu.addMenuItem(openItem);
            }
        };
        listView.setMenuCreator(creator);


        // The data source is chosen here. A logged-in user loads from the server. Otherwise the
        // stored rows are validated against the server first, and only the rows that survive are
        // shown.
        if(SmallHouseApplication.getUser_2() != null) {
           loadData();
       }else {
            List<DBHouseLayout> dbHouseLayouts = helper.queryAll();
            validateHouseLayouts(dbHouseLayouts);
        }

        // A swipe delete on a layout row removes that single layout. On an estate header row it
        // removes every layout of that estate, found through getEasteCom. Logged-in deletes go
        // through delectHouseLayout, which reloads from the server on success. Local deletes
        // change the database and rebuild the list from queryAll at once.
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        if (adapter != null) {
                            Object o = adapter.getItem(position);
                            if (o instanceof DBHouseLayoutInfo) {
                                DBHouseLayoutInfo dbHouseLayoutInfo1 = (DBHouseLayoutInfo) o;
                                if(dbHouseLayoutInfo1 != null && dbHouseLayoutInfo1.getDbHouseLayout() != null) {
                                    if(SmallHouseApplication.getUser_2() != null) {
                                        DBHouseLayout dbHouseLayout = dbHouseLayoutInfo1.getDbHouseLayout();
                                        List<DBHouseLayout> houseLayouts = new ArrayList<DBHouseLayout>();
                                        houseLayouts.add(dbHouseLayout);
                                        // getHouseLayout reduces each row to a HouseLayout that
                                        // carries only its id, and that id is all the delete
                                        // request sends.
                                        delectHouseLayout(getHouseLayout(houseLayouts));
                                    }else {
                                        DBHouseLayout dbHouseLayout = dbHouseLayoutInfo1.getDbHouseLayout();
                                        helper.delect(dbHouseLayout);
                                        // Rebuilding from queryAll resets the selection, because
                                        // initData checks the first two stored rows again.
                                        initData(helper.queryAll());
                                    }
                                }
                            }else if(o instanceof HouseHeaderInfo){
                                HouseHeaderInfo build = (HouseHeaderInfo) adapter.getItem(position);
                                // Matches on estate id over the whole adapter list, not only the
                                // rows under this header.
                                List<DBHouseLayout> dbBuild = adapter.getEasteCom(build);
                                if(dbBuild != null && dbBuild.size() > 0) {
                                    if(SmallHouseApplication.getUser_2() != null) {
                                        delectHouseLayout(getHouseLayout(dbBuild));
                                    }else {
                                        helper.delectList(dbBuild);
                                        initData(helper.queryAll());
                                    }
                                }
                            }
                        }
                        // Redraws even when no row matched. A server delete only changes the list
                        // later, in its own callback.
                        adapter.notifyDataSetChanged();
                        break;
                }
                return true;
            }
        });

        // A tap toggles that row's check mark through setCheck. Taps on header rows change nothing
        // but still trigger a redraw.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(adapter != null) {
                    adapter.setCheck(position);
                }
            }
        });
    }

    /**
     * Sends the ids to the server for deletion. The list is reloaded only when the response's
     * deleteFlag equals 0. For any other value the displayed rows stay unchanged, including rows
     * the user just swiped away.
     */
    private void delectHouseLayout(final List<HouseLayout> houseLayouts) {
        EveAsyncTask task = new EveAsyncTask(null) {
            @Override
            protected Object doInBackground() throws HttpException {
                return new CompareHouseLayoutSvcImpl().delectCompareHouseLayouts(houseLayouts);
            }

            @Override
            protected void onPreExecute() {}

            @Override
            protected void onPostExecute(Object result) {
                if(result != null) {
                    SmallHouseJsonBean jsonBean = HandlerJsonBean((SmallHouseJsonBean) result , true);
                    if (jsonBean != null) {
                        Integer dataToObject = jsonBean.dataToObject("deleteFlag", Integer.class);
                        // Integer.parseInt("0") is 0, and equals compares the boxed values, so
                        // this test passes only for a deleteFlag of exactly 0.
                        if (dataToObject.equals(Integer.parseInt("0"))) {
                            loadData();
                        }
                    }
                }
                return;
            }
        };
        task.execute();
    }

    /**
     * 验证户型是否已经被删除
     */
    private void validateHouseLayouts(final List<DBHouseLayout> houseLayouts) {
        // Sends every stored id with validateType 0. The "ids" list in the response is read as the
        // layouts still valid on the server. For stored ids [5, 7, 9] and a reply of [7, 9],
        // houseLayoutsNew becomes [7, 9], layout 5 is deleted from the database, and only 7 and 9
        // are shown. The displayed order follows the reply's id order, not the stored order. The
        // list passed in is modified in place by removeAll.
        EveAsyncTask task = new EveAsyncTask(null) {
            @Override
            protected Object doInBackground() throws HttpException {
                // Skips the request when there is nothing to check.
                if(houseLayouts.size() <= 0) {
                    return null;
                }
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("validateType",0);
                List<Integer> ids = new ArrayList<Integer>();
                for (DBHouseLayout dbHouseLayout : houseLayouts) {
                    ids.add(dbHouseLayout.getHouseLayoutId());
                }
                params.put("ids",ids);
                return new CompareBuildSvcImpl().validateCompareEstates(params);
            }

            @Override
            protected void onPreExecute() {
                // Opened here and closed first thing in onPostExecute, whichever branch follows.
                startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object result) {
                stopProgressDialog();
                List<DBHouseLayout> houseLayoutsNew = new ArrayList<DBHouseLayout>();
                if(result != null) {
                    SmallHouseJsonBean jsonBean = HandlerJsonBean((SmallHouseJsonBean) result);
                    if (jsonBean != null) {
                        List<Integer> houseLayoutIds = (List<Integer>)jsonBean.dataToObjectList("ids", Integer.class);
                        for (Integer houseLayoutId : houseLayoutIds) {
                            // Each returned id is compared with every stored row, so two stored
                            // rows with the same id are both kept.
                            for (int i = houseLayouts.size() - 1;i >= 0;i--) {
                                if(houseLayoutId.intValue() == houseLayouts.get(i).getHouseLayoutId().intValue()) {
                                    houseLayoutsNew.add(houseLayouts.get(i));
                                }
                            }
                        }
                        // After this, houseLayouts holds only the rows the server did not return,
                        // and those are the rows deleted next.
                        houseLayouts.removeAll(houseLayoutsNew);
                        for (DBHouseLayout houseLayout : houseLayouts) {
                            helper.delect(houseLayout);
                        }
                        initData(houseLayoutsNew);
                        return;
                    }
                }
                // If the input was empty, or the call returned nothing, the stored layouts are
                // shown as they are, so an empty input shows the empty view.
                initData(houseLayouts);
            }
        };
        task.execute();
    }

    /**
     * Runs the same server check as validateHouseLayouts, but only on the two checked layouts, and
     * opens the comparison screen only if both still exist. If the response cannot be read (a null
     * jsonBean), it returns without showing anything.
     */
    private void validateHouseLayouts2(final List<DBHouseLayout> houseLayouts) {
        EveAsyncTask task = new EveAsyncTask(null) {
            @Override
            protected Object doInBackground() throws HttpException {
                if(houseLayouts.size() <= 0) {
                    return null;
                }
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("validateType",0);
                List<Integer> ids = new ArrayList<Integer>();
                for (DBHouseLayout dbHouseLayout : houseLayouts) {
                    ids.add(dbHouseLayout.getHouseLayoutId());
                }
                params.put("ids",ids);
                return new CompareBuildSvcImpl().validateCompareEstates(params);
            }

            @Override
            protected void onPreExecute() {
                startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object result) {
                stopProgressDialog();
                List<DBHouseLayout> houseLayoutsNew = new ArrayList<DBHouseLayout>();
                if(result != null) {
                    SmallHouseJsonBean jsonBean = HandlerJsonBean((SmallHouseJsonBean) result);
                    if (jsonBean != null) {
                        List<Integer> houseLayoutIds = (List<Integer>)jsonBean.dataToObjectList("ids", Integer.class);
                        for (Integer houseLayoutId : houseLayoutIds) {
                            for (int i = houseLayouts.size() - 1;i >= 0;i--) {
                                if(houseLayoutId.intValue() == houseLayouts.get(i).getHouseLayoutId().intValue()) {
                                    houseLayoutsNew.add(houseLayouts.get(i));
                                }
                            }
                        }
                        houseLayouts.removeAll(houseLayoutsNew);
                        // For checked ids 3 and 8 with a reply of [3]: houseLayoutsNew is [3] and
                        // houseLayouts is [8]. A logged-in user gets a server delete of 8 and no
                        // comparison; the reload after a successful delete refreshes the list.
                        // Without a user, 8 is deleted locally and the size check below shows the
                        // message and revalidates.
                        if(SmallHouseApplication.getUser_2() != null && houseLayouts.size() > 0) {
                            delectHouseLayout(getHouseLayout(houseLayouts));
                            return;
                        }else {
                            for (DBHouseLayout houseLayout : houseLayouts) {
                                helper.delect(houseLayout);
                            }
                        }
                    } else {
                        return;
                    }

                    // Anything other than exactly two surviving rows stops the comparison. At this
                    // point houseLayouts holds the removed rows, which is why the message names
                    // the estate and layout of its first entry.
                    if (houseLayoutsNew == null ||  houseLayoutsNew.size() != 2) {
                        EToast.show(getActivity(), houseLayouts.get(0).getEstateName() + houseLayouts.get(0).getHouseLayoutName() + "已删除，请重新选择两个对比项");
                        List<DBHouseLayout> dbHouseLayouts = helper.queryAll();
                        // Revalidating the whole stored list rebuilds the rows without the deleted
                        // layout and checks the first two remaining rows by default.
                        CompareHouseFragment.this.validateHouseLayouts(dbHouseLayouts);
                        return;
                    }
                    // The ids come from houseLayoutsNew, the pair that was validated, rather than
                    // from the adapter's checked rows.
                    Intent intent = new Intent(getActivity(),CompareHouseLayoutActivity.class);
                    intent.putExtra("houseLayoutId",houseLayoutsNew.get(0).getHouseLayoutId());
                    intent.putExtra("compareHouseLayoutId",houseLayoutsNew.get(1).getHouseLayoutId());
                    startActivity(intent);

                }
            }
        };
        task.execute();
    }

    /**
     * Fetches the user's comparison list from the server, grouped by estate under "estateList". If
     * the result is null, the response cannot be read or the estate list is null, the displayed
     * rows stay unchanged.
     */
    private void loadData() {
        EveAsyncTask task = new EveAsyncTask(null) {
            @Override
            protected Object doInBackground() throws HttpException {
                return new CompareHouseLayoutSvcImpl().getCompareHouseLayouts();
            }
            @Override
            protected void onPreExecute() {
                // Closes any progress dialog still showing instead of opening one.
                stopProgressDialog();
            }

            @Override
            protected void onPostExecute(Object result) {

                if(result != null) {
                    SmallHouseJsonBean jsonBean = HandlerJsonBean((SmallHouseJsonBean) result);
                    if (jsonBean != null) {
                        List<Estate> estates = jsonBean.dataToObjectList("estateList", Estate.class);
                        if(estates != null) {
                            initNetData(estates);
                        }
                    }
                }
            }
        };
        task.execute();
    }

    /**
     * Converts one server Estate into local row objects. The estate id and name are copied into
     * every row, because grouping, header display and header deletes (getEasteCom) all match on
     * them. It returns null when the estate or its layout list is null, and initNetData then
     * leaves that estate out entirely.
     */
    private List<DBHouseLayout> getDBHouseRev(Estate estates) {
        if(estates == null) {
            return null;
        }
        List<HouseLayout> houseLayouts = estates.getHouseLayoutList();
        if(houseLayouts == null) return null;
        List<DBHouseLayout> dbHouseLayouts1 = new ArrayList<DBHouseLayout>();
        for (HouseLayout houseLayout : houseLayouts) {
            DBHouseLayout dbHouseLayout1 = new DBHouseLayout();
            dbHouseLayout1.setHouseLayoutId(houseLayout.getHouseLayoutId());
            dbHouseLayout1.setEstateId(estates.getEstateId());
            dbHouseLayout1.setHouseLayoutName(houseLayout.getHouseLayoutName());
            dbHouseLayout1.setHouseLayoutNo(houseLayout.getHouseLayoutNo());
            dbHouseLayout1.setHouseLayoutInfo(houseLayout.getHouseLayoutInfo());
            dbHouseLayout1.setOrientationType(houseLayout.getOrientationType());
            dbHouseLayout1.setTotalPrice(houseLayout.getTotalPrice());
            dbHouseLayout1.setEstateName(estates.getEstateName());
            dbHouseLayout1.setBuildingArea(houseLayout.getBuildingArea());
            dbHouseLayout1.setToilet(houseLayout.getToilet());
            dbHouseLayout1.setActiveStaticImgs(houseLayout.getActiveStaticImgs());
            dbHouseLayout1.setActiveStaticLevel(houseLayout.getActiveStaticLevel());
            dbHouseLayout1.setFlowImgs(houseLayout.getFlowImgs());
            // The row stores the flow level as text, so the value is converted with
            // String.valueOf.
            dbHouseLayout1.setFlowLevel(String.valueOf(houseLayout.getFlowLevel()));
            dbHouseLayout1.setHouseLayoutImgs(houseLayout.getHouseLayoutImgs());
            dbHouseLayout1.setHouseLayoutCoverImg(houseLayout.getHouseLayoutCoverImg());
            dbHouseLayout1.setHouseLayoutDesc(houseLayout.getHouseLayoutDesc());

            dbHouseLayout1.setRoom(houseLayout.getRoom());
            dbHouseLayout1.setHall(houseLayout.getHall());
            dbHouseLayout1.setRoomCount(houseLayout.getRoomCount());
            dbHouseLayouts1.add(dbHouseLayout1);
        }
        return dbHouseLayouts1;
    }

    /**
     * Keeps only the id of each row, which is enough for the delete request. A null input gives
     * null, and an empty input gives an empty list.
     */
    private List<HouseLayout> getHouseLayout(List<DBHouseLayout> dbHouseLayouts) {
        if(dbHouseLayouts == null ) {
            return null;
        }
        List<HouseLayout> houseLayouts = new ArrayList<HouseLayout>();
        for (DBHouseLayout dbHouseLayout : dbHouseLayouts) {
            HouseLayout houseLayout1 = new HouseLayout();
            houseLayout1.setHouseLayoutId(dbHouseLayout.getHouseLayoutId());
            houseLayouts.add(houseLayout1);
        }
        return houseLayouts;
    }

    /**
     * Flattens the server estates into header-then-rows order for the adapter. The LinkedHashMap
     * keeps the server's estate order. An estate with an empty layout list still gets a header row
     * with no layout rows under it, and that counts as content for changeEmptyView.
     */
    private void initNetData(List<Estate> estates) {
        List<Object> objectList = new ArrayList<Object>();
        HashMap<HouseHeaderInfo, List<DBHouseLayoutInfo>> mapList = new LinkedHashMap<HouseHeaderInfo, List<DBHouseLayoutInfo>>();
        if(estates != null) {
            for (Estate estate : estates) {
                HouseHeaderInfo headerInfo1 = new HouseHeaderInfo();
                headerInfo1.setEsateId(estate.getEstateId());
                headerInfo1.setEsateName(estate.getEstateName());
                List<DBHouseLayout> list = getDBHouseRev(estate);
                if(list != null) {
                    List<DBHouseLayoutInfo> dbHouseLayoutInfos = new ArrayList<DBHouseLayoutInfo>();
                    for (DBHouseLayout dbHouseLayout : list) {
                        DBHouseLayoutInfo dbHouseLayoutInfo = new DBHouseLayoutInfo();
                        dbHouseLayoutInfo.setIsCheck(false);
                        dbHouseLayoutInfo.setDbHouseLayout(dbHouseLayout);
                        dbHouseLayoutInfos.add(dbHouseLayoutInfo);
                    }
                    mapList.put(headerInfo1,dbHouseLayoutInfos);
                }
            }
        }

        if(mapList != null) {
            Set<Map.Entry<HouseHeaderInfo, List<DBHouseLayoutInfo>>> set = mapList.entrySet();
            Iterator<Map.Entry<HouseHeaderInfo, List<DBHouseLayoutInfo>>> iterator = set.iterator();
            while (iterator.hasNext()) { //遍历
                //构造 key和value参数
                Map.Entry<HouseHeaderInfo,List<DBHouseLayoutInfo>> entry = iterator.next();
                HouseHeaderInfo key = entry.getKey();
                List<DBHouseLayoutInfo> value = entry.getValue();
                if(value != null) {
                    objectList.add(key);
                    objectList.addAll(value);
                }
            }
        }

        // Checks the first two layout rows by default, wherever they fall. For [H1, A, H2, B], one
        // is 1 and two is 3, so A and B are checked across two estates. With fewer than two layout
        // rows nothing is checked.
        int mCout = 0;
        int one = 0;
        int two = 0;
        // At least three entries are needed for two layout rows, since the list always starts with
        // a header.
        if(objectList != null && objectList.size() > 2) {
            for (int i = 0; i < objectList.size(); i++) {
                Object item = objectList.get(i);
                if(item instanceof DBHouseLayoutInfo) {
                    mCout++;
                    if(mCout == 1) {
                        one = i;
                    }
                    if(mCout == 2) {
                        two = i;
                        break;
                    }
                }
            }
            // Index 0 is always a header in this list, so 0 can mark "not found" for both
            // positions.
            if(one != 0 && two != 0) {
                if(objectList.get(one) instanceof  DBHouseLayoutInfo) {
                    ((DBHouseLayoutInfo)objectList.get(one)).setIsCheck(true);
                }
                if(objectList.get(two) instanceof  DBHouseLayoutInfo) {
                    ((DBHouseLayoutInfo)objectList.get(two)).setIsCheck(true);
                }
            }
        }
        // The adapter can still be null when an event arrives before the view exists. In that case
        // the built list is dropped.
        if (adapter != null) {
            changeEmptyView(objectList);
            adapter.setData(objectList);
        }

    }

    /**
     * Groups locally stored layouts by estate id for the adapter. The first two rows in stored
     * order are checked before grouping. For stored [A(e1), B(e2), C(e1)], A and B are checked,
     * and the result is [H(e1), A, C, H(e2), B]. A null or empty input shows the empty view.
     */
    private void initData(List<DBHouseLayout> dbBuild1) {
        List<Object> objectList = new ArrayList<Object>();
        List<DBHouseLayoutInfo> dbBuildInfos = new ArrayList<DBHouseLayoutInfo>();
        LinkedHashMap<HouseHeaderInfo, List<DBHouseLayoutInfo>> mapList = new LinkedHashMap<HouseHeaderInfo, List<DBHouseLayoutInfo>>();
        if(dbBuild1 != null) {
            for (DBHouseLayout dbHouseLayout : dbBuild1) {
                DBHouseLayoutInfo dbBuildInfo = new DBHouseLayoutInfo();
                dbBuildInfo.setIsCheck(false);
                dbBuildInfo.setDbHouseLayout(dbHouseLayout);
                dbBuildInfos.add(dbBuildInfo);
            }
            if(dbBuildInfos.size() > 1) {
                dbBuildInfos.get(0).setIsCheck(true);
                dbBuildInfos.get(1).setIsCheck(true);
            }

            if (dbBuildInfos != null) {
                // Each pass collects the later rows with the same estate id and then removes them
                // from dbBuildInfos. The list shrinks during the loop, so rows already placed
                // under an earlier header are never visited as group leaders.
                for (int i = 0; i < dbBuildInfos.size(); i++) {
                    List<DBHouseLayoutInfo> temp = new ArrayList<DBHouseLayoutInfo>();
                    List<DBHouseLayoutInfo> temp1 = new ArrayList<DBHouseLayoutInfo>();
                    temp.add(dbBuildInfos.get(i));
                    HouseHeaderInfo headerInfo = new HouseHeaderInfo();
                    headerInfo.setEsateId(dbBuildInfos.get(i).getDbHouseLayout().getEstateId());
                    headerInfo.setEsateName(dbBuildInfos.get(i).getDbHouseLayout().getEstateName());
                    for (int j = i + 1; j < dbBuildInfos.size(); j++) {
                        if(dbBuildInfos.get(i).getDbHouseLayout() == null || dbBuildInfos.get(j).getDbHouseLayout() == null) {
                            continue;
                        }
                        // Grouping relies on equals of the estate id, so a row needs a non-null
                        // estate id to act as a group leader here.
                        if (dbBuildInfos.get(i).getDbHouseLayout().getEstateId().equals(dbBuildInfos.get(j).getDbHouseLayout().getEstateId())) {
                            temp.add(dbBuildInfos.get(j));
                            temp1.add(dbBuildInfos.get(j));
                        }
                    }
                    // Each group gets a newly built header named after the estate of its first
                    // row.
                    mapList.put(headerInfo, temp);
                    dbBuildInfos.removeAll(temp1);
                }
            }

            if(mapList != null) {
                Set<Map.Entry<HouseHeaderInfo, List<DBHouseLayoutInfo>>> set = mapList.entrySet();
                Iterator<Map.Entry<HouseHeaderInfo, List<DBHouseLayoutInfo>>> iterator = set.iterator();
                while (iterator.hasNext()) { //遍历
                    //构造 key和value参数
                    Map.Entry<HouseHeaderInfo,List<DBHouseLayoutInfo>> entry = iterator.next();
                    HouseHeaderInfo key = entry.getKey();
                    List<DBHouseLayoutInfo> value = entry.getValue();
                    if(value != null) {
                        objectList.add(key);
                        objectList.addAll(value);
                    }
                }
            }
        }
        if (adapter != null) {
            changeEmptyView(objectList);
            adapter.setData(objectList);
            // Scrolls back to the top after every local rebuild.
            listView.setSelection(0);
        }
    }

    /**
     * Compare starts only when exactly two rows are checked, and that pair goes through
     * validateHouseLayouts2 before the comparison screen opens. Add opens CompareBuildListActivity
     * and passes the layouts already in the list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.compare_btn:
                if(adapter != null && adapter.isOnlyTwo()) {
                    // getChecked returns an empty list unless exactly two rows are checked, so
                    // this test also guards the get(0) and get(1) calls.
                    if(adapter.getChecked().size() == 2 && adapter.getChecked().get(0).getDbHouseLayout() != null && adapter.getChecked().get(1).getDbHouseLayout() != null) {
                        List<DBHouseLayout> dbHouseLayouts = new ArrayList<DBHouseLayout>();
                        dbHouseLayouts.add(adapter.getChecked().get(0).getDbHouseLayout());
                        dbHouseLayouts.add(adapter.getChecked().get(1).getDbHouseLayout());
                        validateHouseLayouts2(dbHouseLayouts);
                    }
                }else if(adapter != null && !adapter.isOnlyTwo()){
                    EToast.show(getActivity(), "请选择两个对比项");
                }
                break;
            case R.id.add_btn:
                Intent intent = new Intent(getActivity(),CompareBuildListActivity.class);
                intent.putExtra(BUILD_KEY,BUILD_VALUE);
                if(adapter != null) {
                    ArrayList<DBHouseLayout> layouts = adapter.getDBHouseLayout();
                    // Because an ArrayList is Serializable, this call uses the Serializable
                    // overload of putExtra, so the row objects are serialized into the intent.
                    intent.putExtra("houseLayouts", layouts);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Any entry counts as content, so a list holding only header rows still hides the empty view.
     */
    private void changeEmptyView(List<Object> objectList) {
        if(objectList != null && objectList.size() > 0) {
            if(empty_linear != null && linear1 != null) {
                empty_linear.setVisibility(View.GONE);
                linear1.setVisibility(View.VISIBLE);
            }
        }else {
            if(empty_linear != null && linear1 != null) {
                empty_linear.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A network-only update reloads from the server. A local update rebuilds from the database
     * without server validation, and it wins when both flags are set. When neither flag is set,
     * nothing happens.
     */
    @Override
    public void onEventMainThread(DBHouseEvent houseEvent) {
        if(houseEvent.isNetUpdate() && !houseEvent.isUpdate()) {
            loadData();
        }else if(houseEvent.isUpdate()) {
            initData(helper.queryAll());
        }
    }

    @Override
    public void onEventMainThread(UserInfoEvent infoEvent) {
        // A logout (no user) rebuilds from the local database. A login reloads from the server.
        if(infoEvent.getUserInfo() == null) {
            initData(helper.queryAll());
        }else {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in onCreate and stops events reaching a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds a mixed list of HouseHeaderInfo header rows and DBHouseLayoutInfo layout rows. The
     * isCheck flags on the layout rows are the only record of which two layouts are chosen.
     */
    public static class CompareHouseLayoutAdapter extends BaseListAdapter<Object> {

        public CompareHouseLayoutAdapter(Context act) {
            super(act);
        }

        /**
         * Returns null for a null header. Otherwise it returns every layout row whose estate id
         * equals the header's, which may be an empty list.
         */
        public List<DBHouseLayout> getEasteCom(HouseHeaderInfo build) {
            if(build == null) {
                return null;
            }
            List<DBHouseLayout> infos = new ArrayList<DBHouseLayout>();
            for (Object item : list) {
                if(item instanceof DBHouseLayoutInfo) {
                    DBHouseLayoutInfo dbBuildInfo = (DBHouseLayoutInfo) item;
                    if(dbBuildInfo != null && dbBuildInfo.getDbHouseLayout() != null && dbBuildInfo.getDbHouseLayout().getEstateId().equals(build.getEsateId())) {
                        infos.add(dbBuildInfo.getDbHouseLayout());
                    }
                }
            }
            return infos;
        }

        /**
         * Toggles the tapped layout row while keeping at most two checked. With A and B checked,
         * tapping C unchecks A (the first checked row in list order) and checks C. With one row
         * checked, tapping another just checks it. Tapping a checked row unchecks it.
         */
        public void setCheck(int position) {
            if(list != null && list.size() > 0 && list.get(position) instanceof DBHouseLayoutInfo) {
                if ( ((DBHouseLayoutInfo) list.get(position)).isCheck()) {
                    ((DBHouseLayoutInfo) list.get(position)).setIsCheck(false);

                } else {

                    if(isOnlyTwo()) {
                        for (Object obj : list) {
                            if (obj instanceof DBHouseLayoutInfo && ((DBHouseLayoutInfo) obj).isCheck()) {
                                ((DBHouseLayoutInfo) obj).setIsCheck(false);
                                break;
                            }
                        }
                        ((DBHouseLayoutInfo) list.get(position)).setIsCheck(true);
                    }
                    // After the branch above, the count is back to two, so this branch does not
                    // run in the same tap.
                    if(isTwo()) {
                        ((DBHouseLayoutInfo) list.get(position)).setIsCheck(true);
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Returns the checked rows only when exactly two are checked. In every other case it
         * returns an empty list.
         */
        public List<DBHouseLayoutInfo> getChecked() {
            List<DBHouseLayoutInfo> infos = new ArrayList<DBHouseLayoutInfo>();
            if(list != null) {
                if (isOnlyTwo()) {
                    for (Object obj1 : list) {
                        if (obj1 instanceof DBHouseLayoutInfo && ((DBHouseLayoutInfo) obj1).isCheck()) {
                            infos.add((DBHouseLayoutInfo) obj1);
                        }
                    }
                }
            }
            return infos;
        }

        /**
         * Returns null only when the adapter list itself is null. Header rows and rows without a
         * layout are skipped.
         */
        public ArrayList<DBHouseLayout> getDBHouseLayout() {
            if(list == null) {
                return null;
            }
            ArrayList<DBHouseLayout> houseLayouts = new ArrayList<DBHouseLayout>();
            for (Object obj : list) {
                if(obj instanceof DBHouseLayoutInfo) {
                    DBHouseLayoutInfo build = ((DBHouseLayoutInfo) obj);
                    if(build != null && build.getDbHouseLayout() != null) {
                        DBHouseLayout layout = build.getDbHouseLayout();
                        houseLayouts.add(layout);
                    }
                }
            }
            return houseLayouts;
        }

        /**
         * True only when exactly two layout rows are checked. setCheck, getChecked and the compare
         * button all depend on this count.
         */
        private boolean isOnlyTwo() {
            int i = 0;
            if(list != null && list.size() > 0) {
                for (Object obj : list) {
                    if(obj instanceof DBHouseLayoutInfo && ((DBHouseLayoutInfo)obj).isCheck()) {
                        i ++;
                    }
                }
            }
            return i == 2;
        }
        /**
         * True when fewer than two rows are checked, meaning another row may still be checked.
         */
        private boolean isTwo() {
            int i = 0;
            if(list != null && list.size() > 0) {
                for (Object obj : list) {
                    if(obj instanceof DBHouseLayoutInfo && ((DBHouseLayoutInfo)obj).isCheck()) {
                        i ++;
                    }
                }
            }
            return i < 2;
        }

        /**
         * Two view types let ListView recycle header views and layout row views separately.
         * getItemViewType returns 0 for headers and 1 for everything else, which stays within this
         * count.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position) instanceof HouseHeaderInfo? 0 :1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Header rows use a plain layout and look up their text view on every bind. Layout
            // rows keep their views in a ViewHolder stored as the view's tag.
            switch (getItemViewType(position)) {
                case 0:
                    if(convertView == null) {
                        convertView = inflater.inflate(R.layout.compare_house_list_type_text,parent,false);
                    }
                    HouseHeaderInfo houseHeaderInfo = (HouseHeaderInfo) getItem(position);
                    TextView textView = (TextView) convertView.findViewById(R.id.estate_text);
                    textView.setText(houseHeaderInfo.getEsateName());
                    break;
                case 1:
                    ViewHolder holder;
                    if(convertView == null) {
                        convertView = inflater.inflate(R.layout.compare_house_items,parent,false);
                        holder = new ViewHolder();
                        holder.check_box = (ImageView) convertView.findViewById(R.id.check_box);
                        holder.layout_name = (TextView) convertView.findViewById(R.id.layout_name);
                        holder.layout_type = (TextView) convertView.findViewById(R.id.layout_type);
                        holder.layout_area = (TextView) convertView.findViewById(R.id.layout_area);
                        holder.layout_chao = (TextView) convertView.findViewById(R.id.layout_chao);
                        holder.layout_price = (TextView) convertView.findViewById(R.id.layout_price);
                        holder.linear1 = (LinearLayout) convertView.findViewById(R.id.linear1);
                        convertView.setTag(holder);
                    }else {
                        holder = (ViewHolder) convertView.getTag();
                    }

                    DBHouseLayoutInfo houseLayout = (DBHouseLayoutInfo) getItem(position);
                    if(houseLayout.isCheck()) {
                        holder.check_box.setBackgroundResource(R.drawable.zf_sx_checked_c);

                    }else {
                        holder.check_box.setBackgroundResource(R.drawable.zf_sx_check);
                    }
                    if(houseLayout != null && houseLayout.getDbHouseLayout() != null) {
                        holder.layout_name.setText(houseLayout.getDbHouseLayout().getHouseLayoutName());
                        holder.layout_type.setText(houseLayout.getDbHouseLayout().getHouseLayoutInfo());
                        // An area is shown with an "m²" suffix. A null area shows an empty string.
                        String str = houseLayout.getDbHouseLayout().getBuildingArea() == null ? "" : (houseLayout.getDbHouseLayout().getBuildingArea() + "m²");
                        holder.layout_area.setText(str);
                        if(houseLayout.getDbHouseLayout().getOrientationType() != null) {
                            // The orientation code is turned into display text by
                            // OrientationTypeConstants.
                            holder.layout_chao.setText(OrientationTypeConstants.convertCodeToName(houseLayout.getDbHouseLayout().getOrientationType().intValue()));
                        }
                        if(houseLayout.getDbHouseLayout().getTotalPrice() != null) {
                            // The total price is shown in units of ten thousand (万). For example,
                            // 1250000 becomes "约125.0万元".
                            holder.layout_price.setText("约" + String.valueOf(houseLayout.getDbHouseLayout().getTotalPrice().doubleValue() / 10000.0) + "万元");
                        }
                    }
                    break;
            }
            return convertView;
        }

        /**
         * Caches a layout row's child views on its convertView, so recycled rows skip the
         * findViewById lookups.
         */
        class ViewHolder {
            public ImageView check_box;
            public TextView layout_name;
            public TextView layout_type;
            public TextView layout_area;
            public TextView layout_chao;
            public TextView layout_price;
            public LinearLayout linear1;
        }
    }
}
