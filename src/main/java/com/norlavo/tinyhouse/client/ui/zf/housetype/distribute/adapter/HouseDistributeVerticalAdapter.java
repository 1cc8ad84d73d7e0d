/*
 * Lays out the house distribution vertically: each Unit becomes a title row and each Storey
 * becomes a row holding its own horizontal RecyclerView. For a Storey row, onBindViewHolder builds
 * a horizontal layout manager and a HouseDistributeHorizontalAdapter fed by getData, which puts a
 * floor label in front of the storey's houses. getItemViewType picks the type by runtime class,
 * and ViewHolder looks up only the views of that type's layout.
 */
package com.norlavo.tinyhouse.client.ui.zf.housetype.distribute.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.platform.domain.pojo.House;
import com.norlavo.tinyhouse.platform.domain.pojo.Storey;
import com.norlavo.tinyhouse.platform.domain.pojo.Unit;
import com.norlavo.tinyhouse.widget.recyclerView.MeasureLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源分布纵向Adapter，每层楼内嵌一个横向RecyclerView
 */
public class HouseDistributeVerticalAdapter extends RecyclerView.Adapter<HouseDistributeVerticalAdapter.ViewHolder> {
    /**
     * Mix of Unit and Storey objects in display order, held by reference.
     */
    private List<Object> list;
    private Context context;
    private LayoutInflater inflater;

    public HouseDistributeVerticalAdapter(Context context, List<Object> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public HouseDistributeVerticalAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        ViewHolder holder;
        if (i == 0) {
            view = inflater.inflate(R.layout.house_distribute_str_item, viewGroup, false);
            holder = new ViewHolder(view, 0);
        } else {
            view = inflater.inflate(R.layout.house_distribute_vertical_items, viewGroup, false);
            holder = new ViewHolder(view, 1);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(HouseDistributeVerticalAdapter.ViewHolder viewHolder, int i) {
        switch (getItemViewType(i)) {
            case 0:
                Unit unit = (Unit) list.get(i);
                viewHolder.textView.setText(unit.getUnitName());
                break;
            case 1:
                // A fresh manager and adapter are set on every bind, so a recycled row never keeps
                // the previous storey's houses.
                MeasureLinearLayoutManager manager = new MeasureLinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                viewHolder.recyclerView.setLayoutManager(manager);
                viewHolder.recyclerView.setHasFixedSize(true);
                Storey storey = (Storey) list.get(i);
                HouseDistributeHorizontalAdapter horizontal = new HouseDistributeHorizontalAdapter(context, getData(storey));
                viewHolder.recyclerView.setAdapter(horizontal);

                break;
            default:
                break;
        }
    }

    /**
     * Builds the horizontal row's data: a new Storey carrying only the storey number, then each
     * house in the storey's order. For storey number 3 with houses A and B the result is
     * [Storey(3), A, B], shown as one label and two cells. The storey's house list must be
     * non-null, because the loop iterates it directly.
     */
    private List<Object> getData(Storey storey) {
        List<Object> horizontalList = new ArrayList<>();
        Storey storeys = new Storey();
        storeys.setStoreyNo(storey.getStoreyNo());
        horizontalList.add(storeys);
        for (House house : storey.getHouseList()) {
            horizontalList.add(house);
        }
        return horizontalList;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 单元为0，其余按楼层处理为1
        int type = 1;
        // Only a Unit yields 0. The empty Storey branch leaves 1, so every other element is cast
        // to Storey when bound.
        if (list.get(position) instanceof Unit) {
            type = 0;
        } else if (list.get(position) instanceof Storey) {
        }
        return type;
    }

    @Override
    public long getItemId(int position) {
        // Defers to the base class, so items report no stable ids.
        return super.getItemId(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public RecyclerView recyclerView;

        public ViewHolder(View itemView, int type) {
            super(itemView);
            // A type 0 holder gets only textView and a type 1 holder only recyclerView; the other
            // field stays null.
            if (type == 0) {
                textView = (TextView) itemView.findViewById(R.id.text);
            }
            if (type == 1) {
                recyclerView = (RecyclerView) itemView.findViewById(R.id.hdvi_recycle_vertical);
            }

        }

    }

}
