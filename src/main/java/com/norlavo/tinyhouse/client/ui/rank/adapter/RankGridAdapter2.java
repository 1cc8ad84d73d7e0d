/*
 * Adapts a list of LauncherInfo2 entries to grid tiles, each entry supplying a label, an icon
 * drawable and a background drawable. Views are recycled through a holder kept as the tile's tag,
 * and every field is set on each bind so a reused tile keeps nothing from its earlier entry. Item
 * ids are simply positions.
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
 * 排行榜:Grid适配器(内层)
 * Tiles of the second and third grids: an icon and one bold label on the tile's background.
 */
public class RankGridAdapter2 extends BaseAdapter {

    private Context mContext ;
    private LayoutInflater mInflater ;
    /**
     * Held by reference: RankFragement fills this list in place and then notifies.
     */
    private ArrayList<LauncherInfo2> ranks ;

    public RankGridAdapter2(Context mContext , ArrayList<LauncherInfo2> ranks){
        this.mContext = mContext ;
        this.ranks = ranks ;
        mInflater = LayoutInflater.from(mContext) ;
    }

    @Override
    public int getCount() {
        // Read on every call, so the count follows in-place changes to the shared list once the
        // adapter is notified.
        return ranks.size();
    }

    @Override
    public Object getItem(int i) {
        return ranks.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they name different entries after RankFragement refills the list.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder ;

        // A null convertView means a new tile must be inflated and its three views looked up once;
        // otherwise the tag's holder is reused.
        if(convertView == null){
            holder = new ViewHolder() ;
            convertView = mInflater.inflate(R.layout.rank_grid_list_item2,null);
            holder.lay = (RelativeLayout)convertView.findViewById(R.id.rank_list_lay2) ;
            holder.icon = (ImageView)convertView.findViewById(R.id.rank_icon2) ;
            holder.category = (TextView)convertView.findViewById(R.id.rank_category2) ;
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag() ;
        }

        LauncherInfo2 info = ranks.get(position);
        holder.category.setText(info.label);
        // Fake bold is applied on every bind, so every label is drawn bold whatever text it gets.
        holder.category.getPaint().setFakeBoldText(true);
        holder.icon.setImageDrawable(info.drawable);
        // A null background clears the one left by a recycled tile.
        holder.lay.setBackground(info.background);

        return convertView;
    }

    /**
     * Holds the three views looked up when a tile is first inflated.
     */
    class ViewHolder{
        TextView category ;
        ImageView icon ;
        RelativeLayout lay ;
    }

}
