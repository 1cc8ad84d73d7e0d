/*
 * Adapts a list of LauncherInfo1 to grid cells inflated from rank_grid_list_item1. Each cell shows
 * a bold category label, a description, an icon and a background taken straight from the item.
 * Cells are recycled through a ViewHolder stored as the view tag, and every field is set on each
 * call so no state carries over.
 */
package com.norlavo.tinyhouse.client.ui.rank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;

import java.util.ArrayList;

/**
 * 排行榜:Grid适配器
 */
public class RankGridAdapter1 extends BaseAdapter {

    private Context mContext ;
    private LayoutInflater mInflater ;
    /**
     * Held by reference; the grid reflects changes only after notifyDataSetChanged.
     */
    private ArrayList<LauncherInfo1> ranks ;

    public RankGridAdapter1(Context mContext , ArrayList<LauncherInfo1> ranks){
        this.mContext = mContext ;
        this.ranks = ranks ;
        mInflater = LayoutInflater.from(mContext) ;
    }

    @Override
    public int getCount() {
        return ranks.size();
    }

    @Override
    public Object getItem(int i) {
        return ranks.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder ;

        if(convertView == null){
            holder = new ViewHolder() ;
            convertView = mInflater.inflate(R.layout.rank_grid_list_item1,null);
            holder.lay = (RelativeLayout)convertView.findViewById(R.id.rank_list_lay) ;
            holder.icon = (ImageView)convertView.findViewById(R.id.rank_icon) ;
            holder.category = (TextView)convertView.findViewById(R.id.rank_category) ;
            holder.desc = (TextView)convertView.findViewById(R.id.rank_desc) ;
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag() ;
        }

        /** 设置内容 */
        holder.category.setText(ranks.get(position).label);
        // setFakeBoldText draws the label bold without needing a bold typeface.
        holder.category.getPaint().setFakeBoldText(true);
        holder.desc.setVisibility(View.VISIBLE) ;
        holder.desc.setText(ranks.get(position).label2) ;
        holder.icon.setImageDrawable(ranks.get(position).drawable);
        // A null background clears any background left from a recycled cell.
        holder.lay.setBackground(ranks.get(position).background);

        return convertView;
    }

    class ViewHolder{
        TextView category ;
        TextView desc ;
        ImageView icon ;
        RelativeLayout lay ;
    }

}
