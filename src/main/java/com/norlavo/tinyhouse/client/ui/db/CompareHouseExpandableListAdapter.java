/*
 * Feeds an expandable list that compares two houses side by side: group titles come from
 * groupArray and each group's rows from the matching list in childArray. Group 0 is drawn as a
 * header row with tab-like labels, two images and two score layouts, and every other group as a
 * key row with two values. Header tab clicks go to ExpandableItemClickListener to refill images
 * and scores. Clickable value cells go to ExpandableListReadyToDo, which is also called once per
 * group after each data refresh. The last chosen tab id is kept in shared static state so rebuilt
 * headers restore it.
 */
package com.norlavo.tinyhouse.client.ui.db;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.ui.lp.db.KValue;

import java.util.ArrayList;
import java.util.List;

/**
 *  对比选择楼盘的二级菜单试图适配器
 */
public class CompareHouseExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * A and B mark the two compared sides; they are stored as view tags and passed to viewBigImage
     * to tell which side was tapped.
     */
    public static final int A = 0;
    public static final int B = 1;
    /**
     * LAYOUT_NAME_A is compared with groupPosition in getChildView to pick the header layout for
     * group 0.
     */
    public static final int LAYOUT_NAME_A = 0;
    public static final int LAYOUT_NAME_B = 1;

    private Context context;
    private LayoutInflater inflater;

    private List<String> groupArray;
    /**
     * childArray.get(i) holds the rows of group i, so it needs at least as many entries as
     * groupArray; rows are KValue objects, while a header group row is expected to be a List of
     * KValue.
     */
    private List<List<Object>> childArray;

    /**
     * Receives clicks on clickable value cells and the per-group preDo calls from
     * notifyDataSetChanged.
     */
    private ExpandableListReadyToDo expandableListReadyToDo;
    /**
     * Header callbacks for tab changes and image taps; it must be set before a header row is
     * built, since initItems performs a click that calls updateImages.
     */
    private ExpandableItemClickListener expandableItemClickListener;
    /**
     * Id of the last tab clicked. Static, so it is shared by every adapter instance and newly
     * built header rows can select the same tab again.
     */
    private static int currentSelectedId = View.NO_ID;

    public ExpandableItemClickListener getExpandableItemClickListener() {
        return expandableItemClickListener;
    }

    public void setExpandableItemClickListener(ExpandableItemClickListener expandableItemClickListener) {
        this.expandableItemClickListener = expandableItemClickListener;
    }

    /**
     * 两个楼盘的条目
     *
     * @param context
     */
    public CompareHouseExpandableListAdapter(Context context) {
        // Starts with empty group and child lists and no ExpandableListReadyToDo, so one must be
        // set through setExpandableListReadyToDo before notifyDataSetChanged is called.
        this(context, new ArrayList<String>(), new ArrayList<List<Object>>(), null);
    }

    /**
     * 两个楼盘的条目
     *
     * @param context
     * @param groupArray
     * @param childArray
     * @param expandableListReadyToDo 监听回调函数
     */
    public CompareHouseExpandableListAdapter(Context context, List<String> groupArray, List<List<Object>> childArray,
                                             ExpandableListReadyToDo expandableListReadyToDo) {
        this.context = context;
        // The lists are kept by reference, so changes made to them by the caller show after
        // notifyDataSetChanged.
        this.groupArray = groupArray;
        this.childArray = childArray;
        this.inflater = LayoutInflater.from(context);
        this.expandableListReadyToDo = expandableListReadyToDo;
    }


    /**
     * Leaves expandableListReadyToDo null; it has to be supplied through the setter before
     * notifyDataSetChanged is called.
     */
    public CompareHouseExpandableListAdapter(Context context, List<String> groupArray, List<List<Object>> childArray) {
        this.context = context;
        this.groupArray = groupArray;
        this.childArray = childArray;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return groupArray.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childArray.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupArray.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childArray.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is the title's hashCode, so the same title keeps the same id across refreshes,
        // which hasStableIds reports to the list.
        return groupArray.get(groupPosition).hashCode();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids likewise come from the row object's hashCode.
        return childArray.get(groupPosition).get(childPosition).hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Group rows are recycled: a new view and holder are made only when convertView is null,
        // otherwise the holder stored as the tag is reused.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.house_compare_groups, null);
            holder.groupNameView = (TextView) convertView.findViewById(R.id.compare_group_name);
            holder.indicator = (ImageView) convertView.findViewById(R.id.indicator);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.groupNameView.setText(groupArray.get(groupPosition));

        // The arrow is set on every bind because a recycled row may still show the other state.
        if (isExpanded) {
            holder.indicator.setImageResource(R.drawable.dp_arrow);
        } else {
            holder.indicator.setImageResource(R.drawable.dp_arrow_sq);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Object child = childArray.get(groupPosition).get(childPosition);
        ChildViewItem childViewItem = null;
        View view = null;
        // Group 0 uses the header layout and holder, every other group the key/value layout; both
        // are inflated fresh on each call, so a row of one type is never reused for the other.
        if (groupPosition == LAYOUT_NAME_A) { //如果是第一个数据,按照头部的情况来处理
            //初始化后才能赋值
            childViewItem = new ChildViewHeaderHolder();
            view = inflater.inflate(R.layout.house_compare_children_header, null);
            // initItems must run before setValue because setValue writes into the views it looks
            // up; for the header it also restores the selected tab.
            childViewItem.initItems(view);
        } else {
            childViewItem = new ChildViewHolder();
            view = inflater.inflate(R.layout.house_compare_children, null);
            childViewItem.initItems(view);
        }
        view.setTag(childViewItem);
        childViewItem.setValue(child);
        return view;
    }


    @Override
    public void notifyDataSetChanged() {
        // After the base refresh, preDo is called once per group index, e.g. three groups give
        // preDo(0), preDo(1), preDo(2); expandableListReadyToDo must be non-null here.
        int childCount = getGroupCount();
        super.notifyDataSetChanged();
        for (int i = 0; i < childCount; i++) {
            expandableListReadyToDo.preDo(i);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    public ExpandableListReadyToDo getExpandableListReadyToDo() {
        return expandableListReadyToDo;
    }

    public void setExpandableListReadyToDo(ExpandableListReadyToDo expandableListReadyToDo) {
        this.expandableListReadyToDo = expandableListReadyToDo;
    }

    /*
     * <p>布局对应的组</p>
     */
    private class GroupViewHolder {
        TextView groupNameView;
        ImageView indicator;
    }

    /**
     * Contract for child row holders: initItems binds views from the inflated row, then setValue
     * fills them from the row object.
     */
    public interface ChildViewItem {
        void initItems(View view);

        void setValue(Object object);
    }

    /**
     * 基本信息
     */
    private class ChildViewHolder implements ChildViewItem {

        TextView variableName;
        TextView variableValueA;
        TextView variableValueB;

        @Override
        public void setValue(Object object) {
            // Objects that are not KValue leave the row's views unchanged.
            if (object instanceof KValue) {
                KValue kValue = (KValue) object;
                variableName.setText(kValue.getKey());
                variableValueA.setText(kValue.getValue1());
                variableValueB.setText(kValue.getValue2());
                // 户型一栏可点击，跳转到相应的界面进行查看
                if (kValue.getKey().equals("\u6237\u578b")) {
                    if (variableValueA.getText().length() > 0) decorateLocationView(variableValueA, A);
                    if (variableValueB.getText().length() > 0) decorateLocationView(variableValueB, B);
                }
            }
        }

        @Override
        public void initItems(View view) {
            variableName = (TextView) view.findViewById(R.id.variable_name);
            variableValueA = (TextView) view.findViewById(R.id.variable_value_1);
            variableValueB = (TextView) view.findViewById(R.id.variable_value_2);
        }

        private void decorateLocationView(TextView textview, int lableNameToDo) {
            // The side constant goes into the tag so the one shared ExpandableListReadyToDo can
            // tell the two cells apart.
            textview.setTag(lableNameToDo);
            textview.setTextColor(context.getResources().getColor(R.color._main_color));
            textview.setOnClickListener(expandableListReadyToDo);
        }
    }

    /**
     * 照片，评分信息
     */
    private class ChildViewHeaderHolder implements ChildViewItem {

        TextView houseLayoutImgs;

        TextView transparentImgs;

        TextView wetDryImgs;

        TextView activeStaticImgs;

        TextView publicPrivateImgs;

        TextView flowImgs;

        ImageView imageViewA;

        ImageView imageViewB;

        LinearLayout scoreLayoutA;

        LinearLayout scoreLayoutB;

        List<KValue> kValues;

        /**
         * The tab label currently highlighted; its id is passed to viewBigImage, so image taps
         * rely on initItems having selected a tab first.
         */
        TextView selected;

        private View.OnClickListener viewClickListener = new ViewClickListener();

        @Override
        public void setValue(Object object) {
            if (object instanceof List) { //kvalue数组对象
                kValues = (List<KValue>) object;
            }

        }

        @Override
        public void initItems(View view) {
            houseLayoutImgs = (TextView) view.findViewById(R.id.houseLayoutImgs);
            transparentImgs = (TextView) view.findViewById(R.id.transparentImgs);
            wetDryImgs = (TextView) view.findViewById(R.id.wetDryImgs);
            activeStaticImgs = (TextView) view.findViewById(R.id.activeStaticImgs);
            publicPrivateImgs = (TextView) view.findViewById(R.id.publicPrivateImgs);
            flowImgs = (TextView) view.findViewById(R.id.flowImgs);
            imageViewA = (ImageView) view.findViewById(R.id.house_img);
            imageViewB = (ImageView) view.findViewById(R.id.house_img_c);
            scoreLayoutA = (LinearLayout) view.findViewById(R.id.stars);
            scoreLayoutB = (LinearLayout) view.findViewById(R.id.stars_c);

            // The six tab labels and both images share one listener, which tells them apart by
            // view id.
            houseLayoutImgs.setOnClickListener(viewClickListener);
            transparentImgs.setOnClickListener(viewClickListener);
            wetDryImgs.setOnClickListener(viewClickListener);
            activeStaticImgs.setOnClickListener(viewClickListener);
            publicPrivateImgs.setOnClickListener(viewClickListener);
            flowImgs.setOnClickListener(viewClickListener);
            imageViewA.setOnClickListener(viewClickListener);
            imageViewB.setOnClickListener(viewClickListener);

            // With no earlier choice the first label is clicked, otherwise the label whose id
            // matches currentSelectedId; the click redraws the highlight, images and scores
            // through the listener. An id matching none of the six cases selects nothing.
            if (currentSelectedId == View.NO_ID) {
                houseLayoutImgs.performClick();
            } else {
                switch (currentSelectedId) {
                    case R.id.houseLayoutImgs:
                        houseLayoutImgs.performClick();
                        break;
                    case R.id.transparentImgs:
                        transparentImgs.performClick();
                        break;
                    case R.id.wetDryImgs:
                        wetDryImgs.performClick();
                        break;
                    case R.id.activeStaticImgs:
                        activeStaticImgs.performClick();
                        break;
                    case R.id.publicPrivateImgs:
                        publicPrivateImgs.performClick();
                        break;
                    case R.id.flowImgs:
                        flowImgs.performClick();
                        break;
                    default:
                        break;
                }
            }
        }

        class ViewClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                // Image taps open the large view for the selected tab's id on side A or B, without
                // changing the selection.
                if (v.getId() == R.id.house_img) {
                    expandableItemClickListener.viewBigImage(selected.getId(), A);
                } else if (v.getId() == R.id.house_img_c) {
                    expandableItemClickListener.viewBigImage(selected.getId(), B);
                } else {

                    // selected is null on the first click in this holder, so there is no earlier
                    // highlight to clear.
                    if (selected != null) {
                        selected.setBackgroundColor(context.getResources().getColor(R.color.frame_title_color));
                    }
                    // Writing the static id makes later headers, from this or another adapter
                    // instance, restore the same tab.
                    currentSelectedId = v.getId();
                    selected = (TextView) v;
                    v.setBackgroundColor(context.getResources().getColor(R.color.frame_pressed_color));
                    // Both score layouts are emptied before updateImages so the callback fills
                    // them afresh instead of adding to the old content.
                    scoreLayoutA.removeAllViews();
                    scoreLayoutB.removeAllViews();

                    expandableItemClickListener.updateImages(v, imageViewA, imageViewB, scoreLayoutA, scoreLayoutB);
                }

            }
        }

    }

    /**
     * 布局如果需要按钮或者某中监听事件，则必须继承OnClickListener 或其它事件
     */
    public interface ExpandableListReadyToDo extends View.OnClickListener {
        /**
         * Called by notifyDataSetChanged once for each group index after the base refresh; as an
         * OnClickListener the same object also receives taps on clickable value cells.
         */
        void preDo(int groupPosition);
    }

    /**
     *  头部图片与评分的回调
     */
    public interface ExpandableItemClickListener {

        //更新两侧的图片和评分控件
        void updateImages(View v, ImageView imageViewA, ImageView imageViewB, LinearLayout scoreLayoutA, LinearLayout scoreLayoutB);

        //查看大图
        void viewBigImage(int viewId, final int type);
    }

}
