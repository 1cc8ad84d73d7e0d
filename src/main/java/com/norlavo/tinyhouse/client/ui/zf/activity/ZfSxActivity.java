/*
 * Presents a house filter panel as a dialog: an area range bar plus six option grids (product
 * type, rooms, orientation, toilets, parking and feature labels), all reading and writing one
 * shared ZfSelectInfo. onCreate sizes the window and builds every grid with its adapter, then
 * onStart restores saved selections from shared preferences and loads feature labels from the
 * server. Each change on the bar or a grid updates the matching field of the ZfSelectInfo and asks
 * the server, on a background task, how many houses match; the panel shows that number and enables
 * the confirm button only when it is above zero. Reset clears every selection and recounts, while
 * confirm or close writes the selections into the ZfSelectInfo, hands it to the registered
 * onDialogClick, saves the lists and the info as JSON in shared preferences, and dismisses the
 * dialog.
 */
package com.norlavo.tinyhouse.client.ui.zf.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.EveLog;
import com.alibaba.fastjson.JSON;
import com.edmodo.rangebar.RangeBar;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.zf.ZfSharePreUtil;
import com.norlavo.tinyhouse.client.ui.zf.adapter.OnCheckedListener;
import com.norlavo.tinyhouse.client.ui.zf.adapter.ZfSxGridAdapter;
import com.norlavo.tinyhouse.client.ui.zf.adapter.ZfSxGridRadioAdapter;
import com.norlavo.tinyhouse.client.ui.zf.bean.SXInfo;
import com.norlavo.tinyhouse.client.ui.zf.bean.ZfSelectInfo;
import com.norlavo.tinyhouse.client.ui.zf.svc.ZfSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.constant.houselayout.ProductTypeConstants;
import com.norlavo.tinyhouse.platform.constant.houselayout.RoomConstants;
import com.norlavo.tinyhouse.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends Dialog, so the caller creates it with a Context and shows it; it is also its own click
 * listener for the confirm, close and reset controls.
 */
public class ZfSxActivity extends Dialog implements View.OnClickListener {

    /**
     * Used for resources, adapter construction and toasts.
     */
    private Context mContext;

    // 户型

    private ArrayList<SXInfo> types = new ArrayList<SXInfo>();

    // 房间
    private ArrayList<SXInfo> styles = new ArrayList<SXInfo>();

    // 朝向
    private ArrayList<SXInfo> orients = new ArrayList<SXInfo>();

    // 车位
    private ArrayList<SXInfo> cars = new ArrayList<SXInfo>();

    // 特色
    private ArrayList<SXInfo> features = new ArrayList<SXInfo>();

    // 卫生间
    private ArrayList<SXInfo> toilets = new ArrayList<SXInfo>();

    // 筛选结果集合
    private ZfSelectInfo info = new ZfSelectInfo();

    private LinearLayout sxBtnConfrim;
    private ImageView sxBtndel;
    private Button sxBtnReset;
    private ImageView btnMore;
    private LinearLayout moreLay;
    private TextView mCount;

    /**
     * Building-area bounds taken from the range bar; null means no bound, and both are copied into
     * info on every bar change.
     */
    private Double areaMin;
    private Double areaMax;
    private Double priceMin;
    private Double priceMax;

    private RangeBar rangebarSquare;// 面积
    private ArrayList<String> labels2;

    /**
     * Last match count from the server; zero makes the confirm button unclickable.
     */
    private int count; // 符合条件房源个数

    private float mLeft;// 左滑块位置
    private float mRight;// 右滑位置
    /**
     * These positions are restored from info and written back to it; the values read from getLeftX
     * and getRightX are later fed straight to setThumbIndices.
     */
    private float mLeftArea; // 左滑面积位置
    private float mRightArea;// 右滑面积位置
    /**
     * Raw readings from getLeftValue and getRightValue, where 0 means no bound.
     */
    private int minAreaPos;
    private int maxAreaPos;

    /**
     * Cleared by the area bar just before it requests a count, and set back to true when any
     * getHousesCount reply arrives.
     */
    private boolean showDailog = true;

    /**
     * While true, getHousesCount returns at once; only getHousesCount1 sets it back to false.
     */
    private boolean clearFlag = false;// 是否是点击了重置按钮

    /**
     * Each adapter wraps one of the lists above and is created once; its check listener edits that
     * same list, refreshes the adapter and then writes the selection into info.
     */
    private ZfSxGridAdapter sxTypeAdapter;// 户型
    private ZfSxGridAdapter sxStyleAdapter;// 房间
    private ZfSxGridAdapter sxFeatureAdapter;
    private ZfSxGridAdapter sxOrienAdapter;
    /**
     * Toilet and parking use radio adapters, whose listeners keep exactly one entry selected.
     */
    private ZfSxGridRadioAdapter zfCarAdapter;
    private ZfSxGridRadioAdapter sxToiletAdapter;

    private ScrollGridView sxTypeGrid;
    private ScrollGridView sxStyleGrid;
    private ScrollGridView sxFeatureGrid;
    private ScrollGridView sxOrienGrid;
    private ScrollGridView zfCarGrid;
    private ScrollGridView sxToiletGrid;

    /**
     * Applies the dialog style and keeps the caller's ZfSelectInfo; every later change edits that
     * same object in place.
     */
    public ZfSxActivity(Context context, ZfSelectInfo info) {
        super(context, R.style.dialog);
        this.mContext = context;
        init(info);
    }

    /**
     * Only replaces the reference; it does not rebuild the bar or the grids.
     */
    public void init(ZfSelectInfo info) {
        this.info = info;
    }

    /**
     * Builds the window and all views once; onStart then depends on the adapters created here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zf_sx);

        // Sizes the window to the full screen width and 80% of its height; on a 1920-pixel-high
        // screen that gives 1536 pixels.
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值

        p.width = d.getWidth();
        p.height = (int) (d.getHeight() * 0.8);

        getWindow().setAttributes(p);

        // p is the same object already passed to setAttributes; these offsets are then applied
        // through onWindowAttributesChanged.
        p.x = 0;
        p.y = d.getHeight();
        onWindowAttributesChanged(p);

        // Must run here, before onStart, because initData hands the adapters built here to the
        // preference restore.
        intView();

    }

    /**
     * Runs on every show of the dialog, so the preference restore and the label request repeat
     * each time it appears.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initData();
    }

    /**
     * Restores the saved selections of the five fixed lists first; feature selections are restored
     * later inside getFeatures, because that list is empty until the server reply fills it.
     */
    public void initData() {

        getShareData();

        // 获取特色标签
        getFeatures();

    }

    /**
     * Finds the views, wires the three buttons to onClick, then builds each filter; each builder
     * touches only its own list, adapter and view, so their order does not matter.
     */
    private void intView() {

        rangebarSquare = (RangeBar) findViewById(R.id.rangebar2);// 面积

        sxTypeGrid = (ScrollGridView) findViewById(R.id.zf_sx_type_grid);
        sxOrienGrid = (ScrollGridView) findViewById(R.id.zf_sx_orien_grid);
        sxStyleGrid = (ScrollGridView) findViewById(R.id.zf_sx_style_grid);
        sxToiletGrid = (ScrollGridView) findViewById(R.id.zf_sx_toilet_grid);
        sxFeatureGrid = (ScrollGridView) findViewById(R.id.zf_sx_feature_grid);
        zfCarGrid = (ScrollGridView) findViewById(R.id.zf_sx_car_grid);

        sxBtnConfrim = (LinearLayout) findViewById(R.id.sx_confirm);
        // Starts with the enabled drawable; getHousesCount swaps in the disabled one whenever the
        // count is 0.
        sxBtnConfrim.setBackgroundDrawable(mContext.getResources().getDrawable(
                R.drawable.login_btn_selector));

        mCount = (TextView) findViewById(R.id.sx_count);

        sxBtndel = (ImageView) findViewById(R.id.sx_del);
        sxBtnReset = (Button) findViewById(R.id.sx_btn_reset);
        sxBtnConfrim.setOnClickListener(this);
        sxBtndel.setOnClickListener(this);
        sxBtnReset.setOnClickListener(this);

        btnMore = (ImageView) findViewById(R.id.sx_btn_more);
        moreLay = (LinearLayout) findViewById(R.id.sx_lay_more);
        // Tapping this reveals the extra filter section and hides the button itself; nothing in
        // this class hides the section again.
        btnMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                moreLay.setVisibility(View.VISIBLE);
                btnMore.setVisibility(View.GONE);
            }
        });

        square();
        room();
        orientation();
        toilet();
        productType();
        car();
        feature();

    }

    // 面积筛选
    private void square() {

        // Seven labels span the bar, from 0 to 无限.
        labels2 = new ArrayList<String>();
        labels2.add("0");
        labels2.add("50");
        labels2.add("90");
        labels2.add("140");
        labels2.add("200");
        labels2.add("300");
        labels2.add("无限");

        // Restores the last saved thumb positions from info.
        if (info != null) {
            mLeftArea = info.getmLeftAreaIndex();
            mRightArea = info.getmRightAreaIndex();

        }

        // 如果面积中有一个小于21,则左滑块右滑块都在21位置
        if (mLeftArea < 21 || mRightArea < 21) {
            mLeftArea = 21;
            mRightArea = 21;
        }

        initBar(rangebarSquare, labels2, mLeftArea, mRightArea);

        // Fires on every thumb move; it records the bounds and the raw thumb positions into info,
        // then requests a fresh count.
        rangebarSquare
                .setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {

                    @Override
                    public void onIndexChangeListener(RangeBar rangeBar) {
                        // A reading of 0 (the 0 or 无限 end) sets no bound, which clears the bound
                        // stored in info.
                        minAreaPos = rangeBar.getLeftValue();
                        maxAreaPos = rangeBar.getRightValue();
                        if (minAreaPos == 0) {
                            areaMin = null;
                        } else {
                            // Otherwise the reading itself becomes the bound; for example, a left
                            // reading of 50 gives areaMin 50.0.
                            areaMin = Double.valueOf(minAreaPos);

                        }
                        if (maxAreaPos == 0) {
                            areaMax = null;
                        } else {
                            areaMax = Double.valueOf(maxAreaPos);

                        }

                        // Stored in info so square() can restore the thumbs the next time the
                        // dialog is built.
                        mLeftArea = rangeBar.getLeftX();
                        mRightArea = rangeBar.getRightX();

                        info.setmLeftAreaIndex(mLeftArea);
                        info.setmRightAreaIndex(mRightArea);
                        info.setMinBuildingArea(areaMin);
                        info.setMaxBuildingArea(areaMax);
                        // The flag is cleared before the request, and the count reply sets it back
                        // to true.
                        showDailog = false;
                        getHousesCount();
                    }
                });
    }

    // 户型筛选
    private void productType() {
        // Entry 0, with code 99, acts as select-all, and entries 1 to 5 carry the
        // ProductTypeConstants codes; the string array needs at least six items or get() throws.
        List<String> tmpTypes = Arrays.asList(mContext.getResources()
                .getStringArray(R.array.zf_sx_array_type));
        types.add(new SXInfo(false, tmpTypes.get(0), 99));
        types.add(new SXInfo(false, tmpTypes.get(1),
                ProductTypeConstants.COMMON.code));
        types.add(new SXInfo(false, tmpTypes.get(2),
                ProductTypeConstants.ECONOMIC.code));
        types.add(new SXInfo(false, tmpTypes.get(3),
                ProductTypeConstants.FORM.code));
        types.add(new SXInfo(false, tmpTypes.get(4),
                ProductTypeConstants.VILLA.code));
        types.add(new SXInfo(false, tmpTypes.get(5),
                ProductTypeConstants.APARTMENT.code));

        this.sxTypeGrid = (ScrollGridView) findViewById(R.id.zf_sx_type_grid);
        OnCheckedListener typeListener = new OnCheckedListener() {

            @Override
            public void onItemCheck(int position, boolean ischeked) {
                // Toggling entry 0 sets every entry, itself included, to the same state.
                if (0 == position) {
                    for (SXInfo info : types) {
                        info.setSelected(ischeked);
                    }
                } else {
                    // Toggling any other entry keeps entry 0 in step: it becomes checked once
                    // entries 1 to 5 are all checked and unchecks as soon as one of them is
                    // unchecked. For example, checking 1, 2, 3, 4 and then 5 checks entry 0, and
                    // unchecking 3 afterwards clears it.
                    types.get(position).setSelected(ischeked);
                    if (ischeked) {
                        // 全选按钮监听
                        boolean allChecked = true;
                        for (int i = 1; i < types.size(); i++) {
                            if (!types.get(i).isSelected()) {
                                allChecked = false;
                                break;
                            }
                        }
                        if (allChecked) {
                            types.get(0).setSelected(true);
                        }
                    } else {
                        types.get(0).setSelected(false);
                    }
                }
                // Copies the list and refills it, which keeps the same list object in the same
                // order, then refreshes the adapter that shows it.
                ArrayList<SXInfo> tmpInfo = new ArrayList<SXInfo>(types);
                types.clear();
                types.addAll(tmpInfo);
                sxTypeAdapter.notifyDataSetChanged();

                // Writes the selection into info right away so the count below reflects it; the
                // lists with a select-all entry pass 1 here, while features, which have none, pass
                // 0.
                info.setProductTypes(ZfSharePreUtil.getSelectedByList(types, 1));

                getHousesCount();

            }
        };

        // The adapter and its listener are created only when none exists yet, while setAdapter
        // runs either way.
        if (null == this.sxTypeAdapter) {
            this.sxTypeAdapter = new ZfSxGridAdapter(mContext, types);
            sxTypeAdapter.setOnCheckedListener(typeListener);
        }
        sxTypeGrid.setAdapter(sxTypeAdapter);
    }

    // 房间筛选
    private void room() {
        // Uses the same select-all scheme as productType, with RoomConstants codes for one to five
        // bedrooms.
        List<String> tmpStyles = Arrays.asList(mContext.getResources()
                .getStringArray(R.array.zf_sx_array_style));
        styles.add(new SXInfo(false, tmpStyles.get(0), 99));
        styles.add(new SXInfo(false, tmpStyles.get(1),
                RoomConstants.ONE_BEDROOM.code));
        styles.add(new SXInfo(false, tmpStyles.get(2),
                RoomConstants.TWO_BEDROOM.code));
        styles.add(new SXInfo(false, tmpStyles.get(3),
                RoomConstants.THREE_BEDROOM.code));
        styles.add(new SXInfo(false, tmpStyles.get(4),
                RoomConstants.FOUR_BEDROOM.code));
        styles.add(new SXInfo(false, tmpStyles.get(5),
                RoomConstants.FIVE_BEDROOM.code));

        OnCheckedListener styleListener = new OnCheckedListener() {

            @Override
            public void onItemCheck(int position, boolean ischeked) {
                if (0 == position) {
                    for (SXInfo info : styles) {
                        info.setSelected(ischeked);
                    }
                } else {
                    styles.get(position).setSelected(ischeked);
                    if (ischeked) {
                        // 全选按钮监听
                        boolean allChecked = true;
                        for (int i = 1; i < styles.size(); i++) {
                            if (!styles.get(i).isSelected()) {
                                allChecked = false;
                                break;
                            }
                        }
                        if (allChecked) {
                            styles.get(0).setSelected(true);
                        }
                    } else {
                        styles.get(0).setSelected(false);
                    }
                }
                ArrayList<SXInfo> tmpInfo = new ArrayList<SXInfo>(styles);
                styles.clear();
                styles.addAll(tmpInfo);
                sxStyleAdapter.notifyDataSetChanged();

                // The room selection goes to setRooms; when saved, this list is stored under the
                // key "styles".
                info.setRooms(ZfSharePreUtil.getSelectedByList(styles, 1));

                getHousesCount();

            }
        };

        if (null == this.sxStyleAdapter) {
            this.sxStyleAdapter = new ZfSxGridAdapter(mContext, styles);
            sxStyleAdapter.setOnCheckedListener(styleListener);
        }
        sxStyleGrid.setAdapter(sxStyleAdapter);
    }

    // 楼盘朝向筛选
    private void orientation() {
        // Uses the same select-all scheme with plain codes 1 to 4 after the code-99 entry, so the
        // orient array needs at least five items.
        List<String> tmpOrients = Arrays.asList(mContext.getResources()
                .getStringArray(R.array.zf_sx_array_orient));
        orients.add(new SXInfo(false, tmpOrients.get(0), 99));
        orients.add(new SXInfo(false, tmpOrients.get(1), 1));
        orients.add(new SXInfo(false, tmpOrients.get(2), 2));
        orients.add(new SXInfo(false, tmpOrients.get(3), 3));
        orients.add(new SXInfo(false, tmpOrients.get(4), 4));

        OnCheckedListener facingListener = new OnCheckedListener() {

            @Override
            public void onItemCheck(int position, boolean ischeked) {
                if (0 == position) {
                    for (SXInfo info : orients) {
                        info.setSelected(ischeked);
                    }
                } else {
                    orients.get(position).setSelected(ischeked);
                    if (ischeked) {
                        // 全选按钮监听
                        boolean allChecked = true;
                        for (int i = 1; i < orients.size(); i++) {
                            if (!orients.get(i).isSelected()) {
                                allChecked = false;
                                break;
                            }
                        }
                        if (allChecked) {
                            orients.get(0).setSelected(true);
                        }
                    } else {
                        orients.get(0).setSelected(false);
                    }
                }
                ArrayList<SXInfo> tmpInfo = new ArrayList<SXInfo>(orients);
                orients.clear();
                orients.addAll(tmpInfo);
                sxOrienAdapter.notifyDataSetChanged();

                // This list goes through getSelectedOrientByList rather than getSelectedByList.
                info.setOrientationTypes(ZfSharePreUtil
                        .getSelectedOrientByList(orients, 1));

                getHousesCount();
            }
        };

        if (null == this.sxOrienAdapter) {
            this.sxOrienAdapter = new ZfSxGridAdapter(mContext, orients);
            sxOrienAdapter.setOnCheckedListener(facingListener);
        }
        sxOrienGrid.setAdapter(sxOrienAdapter);
    }

    // 特色
    private void feature() {

        // The list starts empty and getFeatures fills it from the server; labels are independent
        // checkboxes with no select-all entry, so only the tapped entry changes.
        OnCheckedListener featureListener = new OnCheckedListener() {
            @Override
            public void onItemCheck(int position, boolean ischeked) {
                features.get(position).setSelected(ischeked);

                ArrayList<SXInfo> tmpInfo = new ArrayList<SXInfo>(features);
                features.clear();
                features.addAll(tmpInfo);
                sxFeatureAdapter.notifyDataSetChanged();

                info.setLabelIds(ZfSharePreUtil
                        .getSelectedByList(features, 0));

                getHousesCount();

            }
        };

        if (null == this.sxFeatureAdapter) {
            this.sxFeatureAdapter = new ZfSxGridAdapter(mContext, features);
            sxFeatureAdapter.setOnCheckedListener(featureListener);
        }
        sxFeatureGrid.setAdapter(sxFeatureAdapter);

    }

    // 卫生间数量筛选
    private void toilet() {
        // Entry 0, with code 99, starts selected, and each later entry's code is its index; for
        // example, four strings give the codes 99, 1, 2 and 3.
        List<String> tmpToilets = Arrays.asList(mContext.getResources()
                .getStringArray(R.array.zf_sx_array_toilet));
        for (int i = 0; i < tmpToilets.size(); i++) {
            if (i == 0) {
                toilets.add(new SXInfo(true, tmpToilets.get(0), 99));
            } else {
                toilets.add(new SXInfo(false, tmpToilets.get(i), i));
            }
        }

        OnCheckedListener toiletListener = new OnCheckedListener() {

            @Override
            public void onItemCheck(int position, boolean ischeked) {
                // Ignores ischeked: it clears every entry and selects the tapped one, so tapping
                // the selected entry keeps it selected and exactly one stays selected.
                for (SXInfo info : toilets)
                    info.setSelected(false);

                toilets.get(position).setSelected(true);

                ArrayList<SXInfo> tmpInfo = new ArrayList<SXInfo>(toilets);
                toilets.clear();
                toilets.addAll(tmpInfo);
                sxToiletAdapter.notifyDataSetChanged();

                // getSelectInt turns the single selection into the toilet filter before the
                // recount.
                info.setToilet(ZfSharePreUtil.getSelectInt(toilets));
                getHousesCount();

            }
        };

        if (null == this.sxToiletAdapter) {
            this.sxToiletAdapter = new ZfSxGridRadioAdapter(mContext, toilets);
            sxToiletAdapter.setOnCheckedListener(toiletListener);
        }
        sxToiletGrid.setAdapter(sxToiletAdapter);

    }

    // 车位筛选
    private void car() {
        // Uses the same radio scheme as toilet, with entry 0 preselected under code 99; the chosen
        // code is stored through setCarportRate.
        List<String> tmpCars = Arrays.asList(mContext.getResources()
                .getStringArray(R.array.zf_sx_array_car));
        for (int i = 0; i < tmpCars.size(); i++) {
            if (i == 0) {
                cars.add(new SXInfo(true, tmpCars.get(0), 99));

            } else {
                cars.add(new SXInfo(false, tmpCars.get(i), i));
            }
        }
        OnCheckedListener carListener = new OnCheckedListener() {

            @Override
            public void onItemCheck(int position, boolean ischeked) {
                for (SXInfo info : cars)
                    info.setSelected(false);
                cars.get(position).setSelected(true);
                ArrayList<SXInfo> tmpInfo = new ArrayList<SXInfo>(cars);
                cars.clear();
                cars.addAll(tmpInfo);
                zfCarAdapter.notifyDataSetChanged();

                info.setCarportRate(ZfSharePreUtil.getSelectInt(cars));

                getHousesCount();

            }
        };

        if (null == this.zfCarAdapter) {
            this.zfCarAdapter = new ZfSxGridRadioAdapter(mContext, cars);
            zfCarAdapter.setOnCheckedListener(carListener);
        }
        zfCarGrid.setAdapter(zfCarAdapter);

    }

    /**
     * Applies the bar styling and then places both thumbs; clearData calls it again to return the
     * thumbs to 21.
     */
    private void initBar(RangeBar rangebar, ArrayList<String> labels,
            float minPos, float maxPos) {
        rangebar.setLabels(labels);
        rangebar.setBarColor(mContext.getResources().getColor(
                R.color.zf_sx_circle));
        rangebar.setBarWeight(1);
        rangebar.setConnectingLineWeight(1);
        rangebar.setConnectingLineColor(mContext.getResources().getColor(
                R.color.zf_sx_connection_line));
        rangebar.setThumbImageNormal(R.drawable.seek_thumb_normal);
        rangebar.setThumbImagePressed(R.drawable.seek_thumb_pressed);
        rangebar.setTextPadding(48);
        rangebar.setTextSize(22);
        rangebar.setThumbIndices(minPos, maxPos);

    }

    /**
     * Receives info on confirm or close; while it is null, nothing is notified.
     */
    onDialogClick click;

    public interface onDialogClick {

        public void onClick(ZfSelectInfo info);
    }

    public void setOnDialogClick(onDialogClick click) {
        this.click = click;
    }

    /**
     * Handles the three buttons wired in intView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Reset raises clearFlag first so that count requests are skipped while selections are
        // cleared, then asks for a single count through getHousesCount1, which lowers the flag.
        case R.id.sx_btn_reset:
            clearFlag = true;
            clearData();

            getHousesCount1();

            break;
        case R.id.sx_confirm:
            new Intent();

            // Rebuilds every list-backed field of info from the lists, hands info to the callback,
            // saves each list as JSON (types under "roomType", rooms under "styles") and info
            // under "selectInfo", then dismisses. This button is unclickable while the last count
            // was 0.
            info.setProductTypes(ZfSharePreUtil.getSelectedByList(types, 1));
            info.setRooms(ZfSharePreUtil.getSelectedByList(styles, 1));
            info.setOrientationTypes(ZfSharePreUtil
                    .getSelectedOrientByList(orients, 1));
            info.setLabelIds(ZfSharePreUtil.getSelectedByList(features, 0));
            info.setCarportRate(ZfSharePreUtil.getSelectInt(cars));
            info.setToilet(ZfSharePreUtil.getSelectInt(toilets));

            if (click != null) {
                click.onClick(info);
            }
            ESharedPerferenceHelper.Save("styles", JSON.toJSONString(styles));
            ESharedPerferenceHelper
                    .Save("roomType", JSON.toJSONString(types));

            ESharedPerferenceHelper
                    .Save("features", JSON.toJSONString(features));
            ESharedPerferenceHelper
                    .Save("toilets", JSON.toJSONString(toilets));
            ESharedPerferenceHelper.Save("cars", JSON.toJSONString(cars));
            ESharedPerferenceHelper.Save("orients", JSON.toJSONString(orients));
            saveSharePrenfrence();
            this.dismiss();
            break;
        // Close runs the same steps as confirm, so closing also reports and saves the current
        // selections, and it stays clickable even when the count is 0.
        case R.id.sx_del:
            info.setProductTypes(ZfSharePreUtil.getSelectedByList(types, 1));
            info.setRooms(ZfSharePreUtil.getSelectedByList(styles, 1));
            info.setOrientationTypes(ZfSharePreUtil
                    .getSelectedOrientByList(orients, 1));
            info.setLabelIds(ZfSharePreUtil.getSelectedByList(features, 0));
            info.setCarportRate(ZfSharePreUtil.getSelectInt(cars));
            info.setToilet(ZfSharePreUtil.getSelectInt(toilets));
            if (click != null) {
                click.onClick(info);
            }
            ESharedPerferenceHelper.Save("styles", JSON.toJSONString(styles));
            ESharedPerferenceHelper
                    .Save("roomType", JSON.toJSONString(types));

            ESharedPerferenceHelper
                    .Save("features", JSON.toJSONString(features));
            ESharedPerferenceHelper
                    .Save("toilets", JSON.toJSONString(toilets));
            ESharedPerferenceHelper.Save("cars", JSON.toJSONString(cars));
            ESharedPerferenceHelper.Save("orients", JSON.toJSONString(orients));
            saveSharePrenfrence();
            this.dismiss();
            break;
        default:
            break;
        }
    }

    /**
     * Stores the whole filter, including the area bounds and thumb positions, as JSON under
     * "selectInfo".
     */
    private void saveSharePrenfrence() {
        ESharedPerferenceHelper.Save("selectInfo", JSON.toJSONString(info));

    }

    /**
     * Applies saved selections to five lists through ZfSharePreUtil, each with its adapter;
     * features are left out because their list is still empty at this point.
     */
    private void getShareData() {
        ZfSharePreUtil.getSharePrenfrence("roomType", types, sxTypeAdapter);
        ZfSharePreUtil.getSharePrenfrence("styles", styles, sxStyleAdapter);
        ZfSharePreUtil.getSharePrenfrence("cars", cars, zfCarAdapter);
        ZfSharePreUtil.getSharePrenfrence("toilets", toilets, sxToiletAdapter);
        ZfSharePreUtil.getSharePrenfrence("orients", orients, sxOrienAdapter);
    }

    /**
     * Unselects every entry in all six lists, radio lists included, so after a reset toilets and
     * parking have no entry selected, unlike the first build where entry 0 is.
     */
    private void clearData() {
        for (SXInfo info : types)
            info.setSelected(false);
        for (SXInfo info : styles)
            info.setSelected(false);
        for (SXInfo info : features)
            info.setSelected(false);
        for (SXInfo info : toilets)
            info.setSelected(false);
        for (SXInfo info : cars)
            info.setSelected(false);
        for (SXInfo info : orients)
            info.setSelected(false);

        sxStyleAdapter.notifyDataSetChanged();
        sxTypeAdapter.notifyDataSetChanged();
        sxFeatureAdapter.notifyDataSetChanged();
        sxToiletAdapter.notifyDataSetChanged();
        sxOrienAdapter.notifyDataSetChanged();
        zfCarAdapter.notifyDataSetChanged();

        // Returns both thumbs to 21, the same fallback position square() uses.
        rangebarSquare.setThumbIndices(21, 21);
        initBar(rangebarSquare, labels2, 21, 21);

        clearSharePrenfrence();

    }

    /**
     * Clears only the in-memory info, nulling its filter fields and setting the price indices to
     * 0; the saved JSON changes only on the next confirm or close.
     */
    private void clearSharePrenfrence() {
        if (info != null) {
            info.setMinBuildingArea(null);
            info.setMaxBuildingArea(null);
            info.setOrientationTypes(null);
            info.setRooms(null);
            info.setProductTypes(null);
            info.setToilet(null);
            info.setProductTypes(null);
            info.setOrientationTypes(null);
            info.setCarportRate(null);
            info.setLabelIds(null);
            info.setMinEstatePrice(null);
            info.setMaxEstatePrice(null);
            info.setmLeftIndex(0);
            info.setmRightIndex(0);
        }
    }

    /**
     * 设置窗口的透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // A window alpha of 1 is opaque and 0 is fully transparent.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Asks the server how many houses match the current info, then updates the count label and the
     * confirm button from the reply.
     */
    private void getHousesCount() {
        // Returns at once while a reset is clearing selections.
        if (clearFlag) {
            return;
        }
        new EveAsyncTask(null) {
            @Override
            protected void onPreExecute() {
                if (showDailog) {
                }

            }

            @Override
            protected void onPostExecute(Object data) {
                if (showDailog) {
                }
                // Set back to true on every reply, success or not.
                showDailog = true;
                SmallHouseJsonBean json = (SmallHouseJsonBean) data;
                if (json != null) {

                    // "00000" is the success code; any other code shows the server's message, and
                    // a null reply shows a generic error.
                    if (json.getCode().equals("00000")) {

                        count = json.dataToObject("count",
                                Integer.class);
                        mCount.setText(count + "");
                        // Zero matches makes confirm unclickable and shows the disabled drawable,
                        // and any other count restores both; for example, a count of 0 shows "0"
                        // and blocks confirm until a change brings the count above zero.
                        if (count == 0) {
                            sxBtnConfrim.setClickable(false);

                            sxBtnConfrim.setBackgroundDrawable(mContext
                                    .getResources().getDrawable(
                                            R.drawable.login_btn_green_disable));

                        } else {
                            sxBtnConfrim.setClickable(true);
                            sxBtnConfrim.setBackgroundDrawable(mContext
                                    .getResources().getDrawable(
                                            R.drawable.login_btn_selector));
                        }
                    } else {
                        EToast.show(mContext, json.getInfo());
                    }
                } else {
                    EToast.showError(mContext);
                }

            }

            @Override
            protected Object doInBackground() throws HttpException {
                // Runs off the UI thread and reads info as it stands then; when requests overlap,
                // each reply overwrites the label in the order the replies arrive.
                SmallHouseJsonBean json = new ZfSvcImpl()
                        .getHousescount(info);

                return json;
            }

        }.execute();
    }

    /**
     * Count request used by reset: it lowers clearFlag first so later changes recount, logs the
     * cleared info, and handles the reply like getHousesCount without touching showDailog.
     */
    private void getHousesCount1() {
        clearFlag = false;
        new EveAsyncTask(null) {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void onPostExecute(Object data) {
                SmallHouseJsonBean json = (SmallHouseJsonBean) data;
                if (json != null) {

                    if (json.getCode().equals("00000")) {

                        count = json.dataToObject("count",
                                Integer.class);
                        mCount.setText(count + "");
                        if (count == 0) {
                            sxBtnConfrim.setClickable(false);

                            sxBtnConfrim.setBackgroundDrawable(mContext
                                    .getResources().getDrawable(
                                            R.drawable.login_btn_green_disable));

                        } else {
                            sxBtnConfrim.setClickable(true);
                            sxBtnConfrim.setBackgroundDrawable(mContext
                                    .getResources().getDrawable(
                                            R.drawable.login_btn_selector));
                        }
                    } else {
                        EToast.show(mContext, json.getInfo());
                    }
                } else {
                    EToast.showError(mContext);
                }

            }

            @Override
            protected Object doInBackground() throws HttpException {
                EveLog.e("=====================infoReset",
                        JSON.toJSONString(info));
                SmallHouseJsonBean json = new ZfSvcImpl()
                        .getHousescount(info);

                return json;
            }

        }.execute();
    }

    /**
     * Loads feature labels from the server, rebuilds the feature list, restores saved selections,
     * then refreshes the feature grid and asks for a count, even when the request failed.
     */
    private void getFeatures() {
        new EveAsyncTask(null) {

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void onPostExecute(Object data) {
                SmallHouseJsonBean json = (SmallHouseJsonBean) data;
                if (json != null) {

                    if (json.getCode().equals("00000")) {
                        // Each map must carry a String "labelName" and an Integer "labelId"; any
                        // other types fail the casts below.
                        List<Map<String, Object>> labelMaps = json
                                .dataToObjectList("labelList", HashMap.class);
                        String label;
                        int labelId;
                        // Cleared before the refill so that repeated shows do not duplicate
                        // labels.
                        features.clear();
                        for (int i = 0; i < labelMaps.size(); i++) {
                            label = (String) labelMaps.get(i).get("labelName");
                            labelId = (Integer) labelMaps.get(i).get("labelId");
                            SXInfo labelbean = new SXInfo(false, label, labelId);
                            features.add(labelbean);
                        }
                        String share = (String) ESharedPerferenceHelper.Get(
                                "features", String.class);
                        // An empty string or "[]" means no selection was saved.
                        if (!share.equals("") && !share.equals("[]")) {

                            // 恢复上次保存的特色标签选中状态
                            List<SXInfo> sharedList = JSON.parseArray(share,
                                    SXInfo.class);
                            // Matches saved selected entries to the new list by getEnumFlag; for
                            // example, if A was saved as selected and B was not, and the new list
                            // holds A and C, only A becomes selected.
                            for (int i = 0; i < sharedList.size(); i++) {
                                if (sharedList.get(i).isSelected()) {
                                    for (int j = 0; j < features.size(); j++) {
                                        if (features.get(j).getEnumFlag() == sharedList
                                                .get(i).getEnumFlag()) {
                                            features.get(j).setSelected(true);
                                            break;
                                        }
                                    }

                                }
                            }

                        }
                        // Writes the restored label ids into info and saves the rebuilt list, so
                        // labels the server no longer returns drop out of the saved copy.
                        info.setLabelIds(ZfSharePreUtil.getSelectedByList(
                                features, 0));
                        ESharedPerferenceHelper.Save("features",
                                JSON.toJSONString(features));

                    }
                } else {
                    EToast.showError(mContext);
                }

                // Runs after both success and failure.
                ZfSharePreUtil.getSharePrenfrence("features", features,
                        sxFeatureAdapter);

                getHousesCount();
            }

            @Override
            protected Object doInBackground() throws HttpException {

                // Fetches the label list on the background thread; onPostExecute receives the
                // result.
                SmallHouseJsonBean json = new ZfSvcImpl().getLabels();
                return json;
            }

        }.execute();
    }

}
