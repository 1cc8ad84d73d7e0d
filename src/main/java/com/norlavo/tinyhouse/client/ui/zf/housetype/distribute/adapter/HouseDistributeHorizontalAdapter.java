/*
 * Renders one floor row of the house distribution as a horizontal list: a Storey label cell
 * followed by House cells. getItemViewType classifies each element by its runtime class, and
 * onCreateViewHolder inflates that type's layout. The ViewHolder then looks up only the views that
 * layout needs, and onBindViewHolder casts the element back and fills it. The list is used as
 * given and not copied, so its order is the display order.
 */
package com.norlavo.tinyhouse.client.ui.zf.housetype.distribute.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.platform.domain.pojo.House;
import com.norlavo.tinyhouse.platform.domain.pojo.Storey;

import java.util.List;

/**
 * 房源分布横向Adapter
 */
public class HouseDistributeHorizontalAdapter extends RecyclerView.Adapter<HouseDistributeHorizontalAdapter.ViewHolder> {
    /**
     * Mixed elements: Storey instances become label cells, and every other element is cast to
     * House when bound.
     */
    private List<Object> list;
    private Context context;
    private LayoutInflater inflater;

    public HouseDistributeHorizontalAdapter(Context context, List<Object> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.context = context;

    }

    @Override
    public HouseDistributeHorizontalAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        HouseDistributeHorizontalAdapter.ViewHolder holder;
        // Type 0 comes from getItemViewType for a Storey; any other value gets the house cell
        // layout.
        if (i == 0) {
            view = inflater.inflate(R.layout.house_distribute_str_item, viewGroup, false);
            holder = new HouseDistributeHorizontalAdapter.ViewHolder(view, 0);
        } else {
            view = inflater.inflate(R.layout.house_distribute_hori_items, viewGroup, false);
            holder = new HouseDistributeHorizontalAdapter.ViewHolder(view, 1);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(HouseDistributeHorizontalAdapter.ViewHolder viewHolder, int i) {
        switch (getItemViewType(i)) {
            case 0:
                Storey storey = (Storey) list.get(i);
                viewHolder.text.setText(storey.getStoreyNo());
                break;
            case 1:
                House house = (House) list.get(i);
                // Sale states 1 and 3 use the saled background and only 2 uses the unsaled one; a
                // null or any other state falls to the else branch and also gets the saled
                // background.
                if (Integer.valueOf(1).equals(house.getSaleState()) || Integer.valueOf(3).equals(house.getSaleState())) {
                    viewHolder.textName.setBackgroundResource(R.drawable.housetype_distribute_saled);
                } else if (Integer.valueOf(2).equals(house.getSaleState())) {
                    viewHolder.textName.setBackgroundResource(R.drawable.housetype_distribute_unsaled);
                } else {
                    viewHolder.textName.setBackgroundResource(R.drawable.housetype_distribute_saled);
                }
                viewHolder.textName.setText(house.getHouseName());
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 楼层为0，其余按房源处理为1
        int type = 1;
        // Only a Storey yields type 0. The empty House branch leaves type at 1, so any non-Storey
        // element, House or not, is bound as a House.
        if (list.get(position) instanceof Storey) {
            type = 0;
        } else if (list.get(position) instanceof House) {
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Fields for the other view type stay null, so only text is set on type 0 holders and only
     * textName and linear on type 1.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textName;
        public TextView text;
        public LinearLayout linear;

        public ViewHolder(View itemView, int type) {
            super(itemView);
            switch (type) {
                case 0:
                    text = (TextView) itemView.findViewById(R.id.text);
                    break;
                case 1:
                    textName = (TextView) itemView.findViewById(R.id.hdci_text);
                    linear = (LinearLayout) itemView.findViewById(R.id.linear);
                    break;
                default:
                    break;
            }

        }

    }

}
