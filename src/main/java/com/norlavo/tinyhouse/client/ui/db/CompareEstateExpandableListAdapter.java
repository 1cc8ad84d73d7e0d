/*
 * Backs an expandable list that compares two estates, A and B, side by side. Each group is a
 * KValue whose key is the group title and whose two values are A's and B's star scores. Each child
 * row is a KValue with an attribute name and A's and B's values, kept in childArray at the same
 * index as its group. Some cells become tappable: they are tagged with one of the flag constants,
 * recoloured and given the shared ExpandableListReadyToDo as their click listener. After each data
 * change, that same listener also gets a preDo call for every group index.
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
import com.norlavo.tinyhouse.client.util.StarColorUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 比较楼盘属性列表Adapter
 */
public class CompareEstateExpandableListAdapter extends BaseExpandableListAdapter {

	/**
	 * The flags come in pairs, with even values for estate A and odd values for estate B; they are
	 * stored as view tags so the single click listener can tell which cell was tapped.
	 */
	public final static int ESTATE_LOCATION_A = 0;
	public final static int ESTATE_LOCATION_B = 1;
	public final static int ESTATE_BRAND_A = 2;
	public final static int ESTATE_BRAND_B = 3;
	public final static int ESTATE_QUALITY_A = 4;
	public final static int ESTATE_QUALITY_B = 5;
	public final static int ESTATE_NAME_A = 6;
	public final static int ESTATE_NAME_B = 7;
	
	/**
	 * Group titles with A/B scores; childArray.get(i) holds the rows under groupArray.get(i), so
	 * both lists must stay in step.
	 */
	private List<KValue> groupArray;
	private List<List<KValue>> childArray;
	private LayoutInflater inflater;
	private Context context;
	private ExpandableListReadyToDo expandableListReadyToDo;

	public CompareEstateExpandableListAdapter(Context context) {
		// Starts with empty lists and no listener.
		this(context, new ArrayList<KValue>(),new ArrayList<List<KValue>>(),null);
	}
	
	public CompareEstateExpandableListAdapter(Context context
			, List<KValue> groupArray
			, List<List<KValue>> childArray
			, ExpandableListReadyToDo expandableListReadyToDo) {
		this.context = context;
		this.groupArray = groupArray;
		this.childArray = childArray;
		this.inflater = LayoutInflater.from(context);
		this.expandableListReadyToDo=expandableListReadyToDo;
	}

	/**
	 * This constructor leaves expandableListReadyToDo unset, so a listener must be set before
	 * notifyDataSetChanged or before any cell is decorated.
	 */
	public CompareEstateExpandableListAdapter(Context context, List<KValue> groupArray
			, List<List<KValue>> childArray) {
		this.context = context;
		this.groupArray = groupArray;
		this.childArray = childArray;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return this.groupArray.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this.childArray.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.groupArray.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this.childArray.get(groupPosition).get(childPosition);
	}

	/**
	 * Ids come from the KValue hash codes, and hasStableIds reports them as stable.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return this.groupArray.get(groupPosition).hashCode();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return this.childArray.get(groupPosition).get(childPosition).hashCode();
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup arg3) {
		// A new row is inflated on every call and convertView is not reused.
		GroupViewHolder groupViewHolder = new GroupViewHolder();

		View groupView = this.inflater.inflate(R.layout.estate_compare_groups, null);
		groupViewHolder.groupNameView = (TextView) groupView.findViewById(R.id.compare_group_name);
		groupViewHolder.groupNameView.setText(this.groupArray.get(groupPosition).getKey());

		groupViewHolder.estateStarA = (LinearLayout) groupView.findViewById(R.id.estateA);
		groupViewHolder.indicator = (ImageView) groupView.findViewById(R.id.indicator);
		
		// An empty score falls back to "0" before parsing, so it draws as zero stars instead of
		// failing.
		StarColorUtil.setStarColor(groupViewHolder.estateStarA
				, Float.parseFloat(StringUtils.isNotEmpty(this.groupArray.get(groupPosition).getValue1())?
						this.groupArray.get(groupPosition).getValue1():"0"));
		
		groupViewHolder.estateStarB = (LinearLayout) groupView.findViewById(R.id.estateB);
		StarColorUtil.setStarColor(groupViewHolder.estateStarB
				, Float.parseFloat(StringUtils.isNotEmpty(this.groupArray.get(groupPosition).getValue2())?
						this.groupArray.get(groupPosition).getValue2():"0"));
		groupView.setTag(groupViewHolder);
		
		// The arrow image shows whether the group is open.
		if (isExpanded) {
			groupViewHolder.indicator.setImageResource(R.drawable.dp_arrow);
		} else {
			groupViewHolder.indicator.setImageResource(R.drawable.dp_arrow_sq);
		}
		
		// A value of "-1" hides that estate's star bar instead of drawing a score.
		if (this.groupArray.get(groupPosition).getValue1().equals("-1")) {
			groupViewHolder.estateStarA.setVisibility(View.INVISIBLE);
		} else {
			StarColorUtil.setStarColor(groupViewHolder.estateStarA
					, Float.parseFloat(StringUtils.isNotEmpty(this.groupArray.get(groupPosition).getValue1())?
							this.groupArray.get(groupPosition).getValue1():"0"));
		}
		if (this.groupArray.get(groupPosition).getValue2().equals("-1")) {
			groupViewHolder.estateStarB.setVisibility(View.INVISIBLE);
		} else {
			StarColorUtil.setStarColor(groupViewHolder.estateStarB
					, Float.parseFloat(StringUtils.isNotEmpty(this.groupArray.get(groupPosition).getValue2())?
							this.groupArray.get(groupPosition).getValue2():"0"));
		}
		return groupView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean arg3, View convertView, ViewGroup arg5) {
		KValue childKV = this.childArray.get(groupPosition).get(childPosition);
		View childView = this.inflater.inflate(R.layout.estate_compare_children, null);

		ChildViewHolder childViewHolder = new ChildViewHolder();
		childViewHolder.variableName = (TextView) childView.findViewById(R.id.variable_name);
		childViewHolder.variableName.setText(childKV.getKey());

		childViewHolder.variableValueA = (TextView) childView.findViewById(R.id.variable_value_1);
		childViewHolder.variableValueA.setText(childKV.getValue1());
		
		childViewHolder.variableValueB = (TextView) childView.findViewById(R.id.variable_value_2);
		childViewHolder.variableValueB.setText(childKV.getValue2());
		
		childView.setTag(childViewHolder);
		
		KValue groupKV = this.groupArray.get(groupPosition);
		// Only the location, brand and quality groups ("位置", "品牌", "品质") can make a cell tappable,
		// and only when its text equals the details string.
		if (groupKV.getKey().equals("位置")) {
			if (childKV.getValue1().equals(context.getString(R.string.details))) {
				decorateLocationView(childViewHolder.variableValueA,ESTATE_LOCATION_A);
			}
			if (childKV.getValue2().equals(context.getString(R.string.details))) {
				decorateLocationView(childViewHolder.variableValueB,ESTATE_LOCATION_B);
			}
		} else if (groupKV.getKey().equals("品牌")) {
			if (childKV.getValue1().equals(context.getString(R.string.details))) {
				decorateLocationView(childViewHolder.variableValueA,ESTATE_BRAND_A);
			}
			if (childKV.getValue2().equals(context.getString(R.string.details))) {
				decorateLocationView(childViewHolder.variableValueB,ESTATE_BRAND_B);
			}
		} else if (groupKV.getKey().equals("品质")) {
			if (childKV.getValue1().equals(context.getString(R.string.details))) {
				decorateLocationView(childViewHolder.variableValueA,ESTATE_QUALITY_A);
			}
			if (childKV.getValue2().equals(context.getString(R.string.details))) {
				decorateLocationView(childViewHolder.variableValueB,ESTATE_QUALITY_B);
			}
		}
		// The "楼盘" row under any group links each non-empty estate name, using the NAME flags.
		if (childKV.getKey().equals("楼盘")) {
			if(childViewHolder.variableValueA.getText().length()>0){
				decorateLocationView(childViewHolder.variableValueA,ESTATE_NAME_A);
			}
			if(childViewHolder.variableValueB.getText().length()>0){
				decorateLocationView(childViewHolder.variableValueB,ESTATE_NAME_B);
			}
			
		}
		
		return childView;
	}
	@Override
	public void notifyDataSetChanged() {
		// The group count is read before the base notification, then preDo is called once per
		// index from 0 to count-1; with count 3 it is called for 0, 1 and 2.
		int count = this.getGroupCount();
		super.notifyDataSetChanged();
		for (int i = 0; i < count; i++) {
			expandableListReadyToDo.preDo(i);
		}
	}
	
	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	private class GroupViewHolder {
		TextView groupNameView;
		LinearLayout estateStarA;
		LinearLayout estateStarB;
		ImageView indicator;
	}

	private class ChildViewHolder {
		TextView variableName;
		TextView variableValueA;
		TextView variableValueB;
	}

	public ExpandableListReadyToDo getExpandableListReadyToDo() {
		return expandableListReadyToDo;
	}

	/**
	 * Despite its name, this decorates every kind of link cell: it stores the flag as the view's
	 * tag, applies the main colour and wires the shared listener.
	 */
	private void decorateLocationView(TextView view, int flag) {
		view.setTag(flag);
		view.setTextColor(context.getResources().getColor(R.color._main_color));
		view.setOnClickListener(expandableListReadyToDo);
	}
	
	
	public void setExpandableListReadyToDo(ExpandableListReadyToDo expandableListReadyToDo) {
		this.expandableListReadyToDo = expandableListReadyToDo;
	}

	/**
	 * A single object both handles clicks on decorated cells and receives preDo for each group
	 * after a data change.
	 */
	public interface ExpandableListReadyToDo extends View.OnClickListener {
		public void preDo(int groupPosition);
	}
}
