/*
 * Shows the user's list of estates picked for comparison, lets them tick exactly two, remove rows
 * by swiping, and open a side-by-side comparison. When SmallHouseApplication.getUser_2() is
 * non-null, the list comes from the server through CompareBuildSvcImpl and deletes go to the
 * server too. Otherwise the list comes from the local DbCompareEstateHelper store; its rows are
 * first sent to the server for validation, and any whose ids the server does not return are
 * dropped locally. Every successful load ends in initData, which rebuilds the adapter and swaps
 * between the list and the empty layout. EventBus registration in onCreate, undone in onDestroy,
 * lets DBEstateEvent and UserInfoEvent trigger a reload while the fragment lives.
 */
package com.norlavo.tinyhouse.client.ui.db.build;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.EveLog;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.bean.DbEstateInfo;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.eventbus.DBEstateEvent;
import com.norlavo.tinyhouse.client.eventbus.UserInfoEvent;
import com.norlavo.tinyhouse.client.ui.db.build.svc.CompareBuildSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.dbdao.DBEstate;
import com.norlavo.tinyhouse.dbdao.db.DbCompareEstateHelper;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 楼盘对比列表界面
 */
public class CompareBuildFragment extends BaseFragment implements DBEstateEvent.EventBusImpl, UserInfoEvent.EventBusImpl, View.OnClickListener {

    /**
     * Swipe-enabled list. It stays null until onCreateView, so initData skips rendering when data
     * arrives before the view exists.
     */
    private SwipeMenuListView listView;
    private CompareBuildAdapter adapter;
    /**
     * Local compare store used when no user is logged in. It is set in onCreate, which runs before
     * initView reads it.
     */
    private DbCompareEstateHelper helper;
    /**
     * Layout shown when the list is empty. changeEmptyView toggles it against linear1, which holds
     * the list content.
     */
    private LinearLayout empty_linear;
    private LinearLayout linear1;

    /**
     * Builds the fragment with the given position stored in its arguments under "position".
     */
    public static Fragment newInstance(int position) {
        Fragment fragment = new CompareBuildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the fragment subscribed for its
        // whole lifetime, not just while its view exists.
        EventBus.getDefault().register(this);
        helper = DbCompareEstateHelper.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.compare_build_fragment, container,
                false);
        initView(view);
        return view;
    }


    @SuppressWarnings("ResourceType")
    private void initView(View view) {
        listView = (SwipeMenuListView) view.findViewById(R.id.listView);

        // Reuses an adapter that survives a recreated view. initData replaces it with a new
        // instance each time data arrives.
        if (adapter == null) {
            adapter = new CompareBuildAdapter(getActivity());
        }
        listView.setAdapter(adapter);

        view.findViewById(R.id.compare_btn).setOnClickListener(this);
        view.findViewById(R.id.add_btn).setOnClickListener(this);

        empty_linear = (LinearLayout) view.findViewById(R.id.empty_linear);
        linear1 = (LinearLayout) view.findViewById(R.id.linear1);

        // Rows swipe to the left only, revealing the single delete item built below.
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getActivity().getApplicationContext());

                openItem.setBackground(R.drawable.compare_delect_selector);

                // The item is as wide as the delete drawable's minimum width, so the revealed area
                // fits the graphic. Being the only item, it has index 0, which the menu click
                // handler below checks.
                openItem.setWidth(getActivity().getApplicationContext().getResources().getDrawable(R.drawable.compare_delect_selector).getMinimumWidth());
                menu.addMenuItem(openItem);
            }
        };
        listView.setMenuCreator(creator);

        // A logged-in user gets the server's list. Otherwise the locally stored list is validated
        // against the server before being shown.
        if (SmallHouseApplication.getUser_2() != null) {
            loadData();
        } else {
            List<DBEstate> dbEstates = helper.queryAll();
            validateEstates(dbEstates);
        }

        listView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {

            }

            @Override
            public void onMenuClose(int position) {

            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, long id) {
                if (adapter != null) {

                    // Tapping a row toggles its check under the adapter's rule that at most two
                    // rows stay checked.
                    adapter.setCheck(position);

                }

            }

        });


        // Handles the swipe delete item; index 0 is the only item the creator adds.
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        if (adapter != null) {
                            DbEstateInfo info = (DbEstateInfo) adapter
                                    .getItem(position);
                            // A row with no estate has nothing to delete, so the handler stops
                            // there.
                            if (info == null || info.getEstate() == null) {
                                return false;
                            }
                            // Logged in: the single estate is converted to an Estate and deleted
                            // on the server, and delectCompare reloads from the server when it
                            // reports success. Logged out: the row is removed from the local store
                            // and the list is redrawn from what remains, with no further
                            // validation round.
                            if (SmallHouseApplication.getUser_2() != null) {
                                List<DBEstate> dbEstates = new ArrayList<DBEstate>();
                                dbEstates.add(info.getEstate());
                                delectCompare(info, getEstates(dbEstates));
                            } else {
                                helper.delect(info.getEstate());
                                initData(helper.queryAll());
                            }
                        }
                        break;

                }
                return false;
            }
        });

    }

    /**
     * Validates the locally stored compare list against the server and shows only the estates the
     * server still returns, deleting the others from the local store. Example: stored ids 3, 5 and
     * 8 with a response listing 5 and 8 shows 5 and 8 and deletes 3 locally.
     */
    private void validateEstates(final List<DBEstate> dbEstates) {
        new EveAsyncTask(null) {
            @Override
            protected Object doInBackground() throws HttpException {
                // An empty list skips the request, and the null result sends onPostExecute to its
                // fallback at the end.
                if (dbEstates.size() <= 0) return null;
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("validateType", 1);
                List<Integer> ids = new ArrayList<Integer>();
                for (DBEstate dbEstate : dbEstates) {
                    ids.add(dbEstate.getEstateId());
                }
                params.put("ids", ids);
                return new CompareBuildSvcImpl().validateCompareEstates(params);
            }


            @Override
            protected void onPreExecute() {
                startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object o) {
                stopProgressDialog();
                List<DBEstate> dbEstatesNew = new ArrayList<DBEstate>();
                if (o != null) {
                    SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) o);
                    if (bean != null) {
                        // The nested loops follow the order of the server's ids, and every stored
                        // row with a matching id is kept, so duplicate stored rows all survive.
                        List<Integer> estateIds = bean.dataToObjectList("ids", Integer.class);
                        for (Integer id : estateIds) {
                            for (int i = dbEstates.size() - 1; i >= 0; i--) {
                                if (id.intValue() == dbEstates.get(i).getEstateId().intValue()) {
                                    dbEstatesNew.add(dbEstates.get(i));
                                }
                            }
                        }
                        // After this removal dbEstates holds only the rows the server no longer
                        // lists. The list being changed is the caller's own, such as the result of
                        // helper.queryAll().
                        dbEstates.removeAll(dbEstatesNew);
                        for (DBEstate dbEstate : dbEstates) {
                            helper.delect(dbEstate);
                        }
                        initData(dbEstatesNew);
                        return;
                    }
                }
                // If no request was made or no bean came back, the stored estates are shown as
                // they are, so an empty input shows the empty view.
                initData(dbEstates);


            }
        }.execute();
    }


    /**
     * Validates the two estates chosen for comparison before opening the comparison screen. Rows
     * the server no longer returns are removed, on the server for a logged-in user and locally
     * otherwise. If fewer than two survive, the user is told and the local list is re-validated
     * and redrawn.
     */
    private void validateEstates2(final List<DBEstate> dbEstates) {
        new EveAsyncTask(null) {
            @Override
            protected Object doInBackground() throws HttpException {
                if (dbEstates.size() <= 0) return null;
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("validateType", 1);
                List<Integer> ids = new ArrayList<Integer>();
                for (DBEstate dbEstate : dbEstates) {
                    ids.add(dbEstate.getEstateId());
                }
                params.put("ids", ids);
                return new CompareBuildSvcImpl().validateCompareEstates(params);
            }


            @Override
            protected void onPreExecute() {
                startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object o) {
                stopProgressDialog();
                List<DBEstate> dbEstatesNew = new ArrayList<DBEstate>();
                if (o != null) {
                    SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) o);
                    if (bean != null) {
                        List<Integer> estateIds = bean.dataToObjectList("ids", Integer.class);
                        for (Integer id : estateIds) {
                            for (int i = dbEstates.size() - 1; i >= 0; i--) {
                                if (id.intValue() == dbEstates.get(i).getEstateId().intValue()) {
                                    dbEstatesNew.add(dbEstates.get(i));
                                }
                            }
                        }
                        dbEstates.removeAll(dbEstatesNew);
                        // For a logged-in user with rejected estates, the server delete runs and
                        // the method stops without opening the comparison. delectCompare then
                        // reloads the list if the delete succeeds.
                        if (SmallHouseApplication.getUser_2() != null && dbEstates.size() > 0) {
                            delectCompare(null, getEstates(dbEstates));
                            return;
                        } else {
                            for (DBEstate dbEstate : dbEstates) {
                                helper.delect(dbEstate);
                            }
                        }
                    }

                    // With no usable response nothing more happens, and the screen stays as it
                    // was.
                    if (bean == null) return;

                    // A count other than two here means at least one chosen estate was rejected,
                    // so dbEstates still holds it. Its name starts the toast, which asks the user
                    // to choose two items again.
                    if (dbEstatesNew.size() != 2) {

                        EToast.show(getActivity(), dbEstates.get(0).getEstateName() + "已下架，请重新选择两个对比项");

                        // Re-reads the local store, now without the deleted rows, and runs the
                        // normal validation and redraw.
                        List<DBEstate> dbEstates1 = helper.queryAll();
                        validateEstates(dbEstates1);

                    } else {
                        Intent intent = new Intent(getActivity(), CompareBuildingActivity.class);
                        // The ids come from dbEstatesNew, the pair that was validated, rather
                        // than from the adapter's checked rows.
                        intent.putExtra("estateId1", dbEstatesNew.get(0).getEstateId());
                        intent.putExtra("estateId2", dbEstatesNew.get(1).getEstateId());
                        startActivity(intent);
                    }

                }


            }
        }.execute();
    }


    /**
     * Fetches the logged-in user's compare list from the server, converts it with getDbEstates and
     * redraws. A null result, a rejected bean or a missing estateList leaves the current list on
     * screen.
     */
    private void loadData() {
        new EveAsyncTask(null) {
            @Override
            protected Object doInBackground() throws HttpException {
                return new CompareBuildSvcImpl().getCompareEstates();
            }


            @Override
            protected void onPreExecute() {
                startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object o) {
                stopProgressDialog();
                if (o != null) {
                    SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) o);
                    if (bean != null) {
                        List<Estate> estate = bean.dataToObjectList("estateList", Estate.class);
                        if (estate != null) {
                            initData(getDbEstates(estate));
                        }
                    }
                }
            }
        }.execute();
    }


    /**
     * Deletes the given estates from the user's server-side compare list. When the response's
     * deleteFlag is 0 it reloads the list with loadData; any other flag leaves the screen
     * unchanged.
     */
    private void delectCompare(final DbEstateInfo estateInfo, final List<Estate> estates) {
        new EveAsyncTask(null) {
            @Override
            protected Object doInBackground() throws HttpException {
                EveLog.e(TAG, "删除楼盘对比");
                return new CompareBuildSvcImpl().delectCompareEstates(estates);
            }


            @Override
            protected void onPreExecute() {
                startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object o) {
                stopProgressDialog();
                if (o != null) {
                    SmallHouseJsonBean bean = HandlerJsonBean(((SmallHouseJsonBean) o), true);
                    if (bean != null) {
                        EveLog.e(TAG, "删除楼盘对比成功");
                        Integer deleteFlag = bean.dataToObject("deleteFlag", Integer.class);
                        if (deleteFlag.equals(Integer.parseInt("0"))) {
                            loadData();
                        }
                    }
                }
            }
        }.execute();
    }


    /**
     * Turns stored estates into unchecked rows, pre-checks the first two when there are at least
     * two, and installs them in a fresh adapter. Example: estates A, B and C give A and B checked,
     * so the compare button works at once, while a single estate stays unchecked. A null list is
     * treated as empty and shows the empty view.
     */
    private void initData(final List<DBEstate> infos) {
        final List<DbEstateInfo> infoList = new ArrayList<DbEstateInfo>();
        if (infos != null) {
            for (DBEstate info : infos) {
                DbEstateInfo dbEstateInfo = new DbEstateInfo();
                dbEstateInfo.setEstate(info);
                dbEstateInfo.setIsCheck(false);
                infoList.add(dbEstateInfo);
            }
        }
        if (infoList.size() > 1) {
            infoList.get(0).setIsCheck(true);
            infoList.get(1).setIsCheck(true);
        }
        // A new adapter replaces the field on each call. The click handlers and onClick read the
        // field, so they always act on the latest rows.
        adapter = new CompareBuildAdapter(getActivity());
        if (listView != null && adapter != null) {
            listView.setAdapter(adapter);
            changeEmptyView(infoList);
            adapter.setData(infoList);

            // Scrolls back to the top after each reload.
            listView.setSelection(0);
        }
    }

    /**
     * Shows linear1 for a non-empty list and empty_linear for a null or empty one. Does nothing
     * while either layout is still null.
     */
    private void changeEmptyView(List<DbEstateInfo> estateList) {
        if (estateList != null && estateList.size() > 0) {
            if (empty_linear != null && linear1 != null) {
                empty_linear.setVisibility(View.GONE);
                linear1.setVisibility(View.VISIBLE);
            }
        } else {
            if (empty_linear != null && linear1 != null) {
                empty_linear.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
            }
        }
    }


    /**
     * EventBus calls this on the main thread. A network-update event that is not also a local
     * update reloads from the server. Any event marked as a local update redraws from the local
     * store. An event with neither flag is ignored.
     */
    @Override
    public void onEventMainThread(DBEstateEvent infoEvent) {
        EveLog.e(TAG, "onEventMainThread");
        if (infoEvent.isNetUpdate() && !infoEvent.isUpdate()) {
            loadData();
        } else if (infoEvent.isUpdate()) {
            initData(helper.queryAll());
        }
    }

    /**
     * Pairs with the registration in onCreate, so EventBus stops delivering events to, and
     * holding, the destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_btn:
                // The add screen receives every estate currently listed, checked or not, as the
                // "estates" extra.
                Intent intent = new Intent(getActivity(), CompareBuildListActivity.class);
                if (adapter != null) {
                    ArrayList<DBEstate> estateList1 = adapter.getDbEstate();
                    intent.putExtra("estates", estateList1);
                }
                startActivity(intent);

                break;
            case R.id.compare_btn:

                // The compare path runs only when exactly two rows are checked. With any other
                // count the user is asked to pick two, and with no adapter nothing happens.
                if (adapter != null && adapter.isOnlyTwo()) {
                    // getChecked returns rows only when exactly two are checked, so this check
                    // also covers its empty result.
                    if (adapter.getChecked().size() == 2) {
                        if (adapter.getChecked().get(0).getEstate() == null ||
                                adapter.getChecked().get(1).getEstate() == null)
                            return;

                        List<DBEstate> estates = new ArrayList<DBEstate>();
                        estates.add(adapter.getChecked().get(0).getEstate());
                        estates.add(adapter.getChecked().get(1).getEstate());

                        validateEstates2(estates);
                    }


                } else if (adapter != null && !adapter.isOnlyTwo()) {
                    EToast.show(getActivity(), "请选择两个对比项");
                }


                break;
        }
    }

    /**
     * Copies the eleven shared fields of each server Estate into a new DBEstate for display and
     * local use. A null list gives null, which initData treats as empty.
     */
    public List<DBEstate> getDbEstates(List<Estate> estates) {
        if (estates == null) return null;
        List<DBEstate> dbEstates = new ArrayList<DBEstate>();
        for (Estate estate : estates) {

            DBEstate estate1 = new DBEstate();
            estate1.setEstateName(estate.getEstateName());
            estate1.setEstateId(estate.getEstateId());
            estate1.setCityAreaId(estate.getCityAreaId());
            estate1.setEstateNo(estate.getEstateNo());
            estate1.setIsPersonCarSeparation(estate.getIsPersonCarSeparation());
            estate1.setGreenRate(estate.getGreenRate());
            estate1.setManagementCompanyId(estate.getManagementCompanyId());
            estate1.setParentId(estate.getParentId());
            estate1.setTotalCarHold(estate.getTotalCarHold());
            estate1.setTotalHouseHold(estate.getTotalHouseHold());
            estate1.setVisitCount(estate.getVisitCount());

            dbEstates.add(estate1);

        }
        return dbEstates;
    }

    /**
     * Copies the same eleven fields back into Estate objects, which form the request for server
     * deletes. A null list gives null.
     */
    public List<Estate> getEstates(List<DBEstate> dbEstates) {
        if (dbEstates == null) return null;
        List<Estate> estates = new ArrayList<Estate>();
        for (DBEstate dbEstate : dbEstates) {

            Estate estate = new Estate();
            estate.setEstateName(dbEstate.getEstateName());
            estate.setEstateId(dbEstate.getEstateId());
            estate.setCityAreaId(dbEstate.getCityAreaId());
            estate.setEstateNo(dbEstate.getEstateNo());
            estate.setIsPersonCarSeparation(dbEstate.getIsPersonCarSeparation());
            estate.setGreenRate(dbEstate.getGreenRate());
            estate.setManagementCompanyId(dbEstate.getManagementCompanyId());
            estate.setParentId(dbEstate.getParentId());
            estate.setTotalCarHold(dbEstate.getTotalCarHold());
            estate.setTotalHouseHold(dbEstate.getTotalHouseHold());
            estate.setVisitCount(dbEstate.getVisitCount());

            estates.add(estate);

        }
        return estates;
    }

    @Override
    public void onEventMainThread(UserInfoEvent infoEvent) {
        // A logged-in user's list reloads from the server; after a logout the local list shows.
        if (infoEvent.getUserInfo() != null) {
            loadData();
        } else {
            initData(helper.queryAll());
        }
    }


    /**
     * List adapter over DbEstateInfo rows whose check flags drive the comparison choice. The rows
     * live in the base class's list field, which setData fills.
     */
    public static class CompareBuildAdapter extends BaseListAdapter<DbEstateInfo> {


        private ImageView tempButton;

        public CompareBuildAdapter(Context context) {
            super(context);
        }

        /**
         * Removes the row if present, then refreshes the view whether or not anything was removed.
         */
        public void delect(DbEstateInfo dbEstateInfo) {
            if (list != null && list.contains(dbEstateInfo)) {
                list.remove(dbEstateInfo);
            }
            notifyDataSetChanged();
        }

        /**
         * Applies the two-selection rule. Tapping a checked row unchecks it. Tapping an unchecked
         * row when two are checked unchecks the first checked row in list order and checks the
         * tapped one. Tapping with fewer than two checked just checks it. Example: rows A, B and C
         * with A and B checked; tapping C leaves B and C checked.
         */
        public void setCheck(final int position) {
            if (list != null && list.size() > 0) {
                if (list.get(position).isCheck()) {
                    list.get(position).setIsCheck(false);
                } else {
                    if (isOnlyTwo()) {
                        for (DbEstateInfo dbEstateInfo : list) {
                            if (dbEstateInfo.isCheck()) {
                                dbEstateInfo.setIsCheck(false);
                                break;
                            }
                        }
                        list.get(position).setIsCheck(true);
                    }
                    // After the swap above the count is two again, so this branch only runs when
                    // the tap began with fewer than two checked.
                    if (isTwo()) {
                        list.get(position).setIsCheck(true);
                    }
                }
            }

            notifyDataSetChanged();
        }


        /**
         * Returns every row's estate regardless of check state, skipping rows without one. Returns
         * null when the adapter has no list.
         */
        public ArrayList<DBEstate> getDbEstate() {
            if (list == null) return null;

            ArrayList<DBEstate> dbEstates = new ArrayList<DBEstate>();
            for (DbEstateInfo dbEstateInfo : list) {
                if (dbEstateInfo != null && dbEstateInfo.getEstate() != null) {
                    DBEstate estate = dbEstateInfo.getEstate();
                    dbEstates.add(estate);
                }
            }

            return dbEstates;
        }


        /**
         * Returns the checked rows only when exactly two are checked, and an empty list otherwise.
         */
        public List<DbEstateInfo> getChecked() {
            List<DbEstateInfo> infos = new ArrayList<DbEstateInfo>();
            if (list != null) {
                if (isOnlyTwo()) {
                    for (DbEstateInfo dbEstateInfo : list) {
                        if (dbEstateInfo.isCheck()) {
                            infos.add(dbEstateInfo);
                        }
                    }
                }
            }
            return infos;
        }

        /**
         * True when exactly two rows are checked.
         */
        private boolean isOnlyTwo() {
            int count = 0;
            if (list != null && list.size() > 0) {
                for (DbEstateInfo dbEstateInfo : list) {
                    if (dbEstateInfo.isCheck()) {
                        count++;
                    }
                }
            }
            return count == 2;
        }

        /**
         * True when fewer than two rows are checked, including when the list is empty or missing.
         */
        private boolean isTwo() {
            int count = 0;
            if (list != null && list.size() > 0) {
                for (DbEstateInfo dbEstateInfo : list) {
                    if (dbEstateInfo.isCheck()) {
                        count++;
                    }
                }
            }
            return count < 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Log.e("=======>", "刷新UI");
            ViewHolder holder;
            // A row view is inflated and its child views cached in a holder only when no recycled
            // view is passed in; recycled views reuse their stored holder.
            if (convertView == null) {
                convertView = inflater
                        .inflate(R.layout.compare_build_list_items, null);
                holder = new ViewHolder();
                holder.check_box = (ImageView) convertView.findViewById(R.id.check_box);
                holder.build_name = (TextView) convertView.findViewById(R.id.build_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // The check image follows the row's flag, so it reflects setCheck after each
            // notifyDataSetChanged.
            DbEstateInfo info = getItem(position);
            if (info.isCheck()) {
                holder.check_box.setBackgroundResource(R.drawable.zf_sx_checked_c);
            } else {
                holder.check_box.setBackgroundResource(R.drawable.zf_sx_check);
            }


            if (info != null && info.getEstate() != null) {
                holder.build_name.setText(info.getEstate().getEstateName());
            }


            return convertView;
        }


        class ViewHolder {
            public ImageView check_box;
            public TextView build_name;
        }

    }
}
