/*
 * Adapts a list of strings to rank_list_item rows. Each string fills the centre text, the left
 * column shows images for positions 0 to 2 and position+1 afterwards, and the right text is
 * hidden. RkOtherActivity fills the list before attaching this adapter. Rows are recycled via a
 * ViewHolder kept in the view tag.
 */
package com.norlavo.tinyhouse.client.ui.rank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;

import java.util.List;

/**
 * 排行榜:其他榜
 */
public class RankOtherAdapter extends BaseAdapter {

    /**
     * Same list object the caller passed; no copy is made.
     */
    private List<String> datas ;
    private Context mContext ;
    private LayoutInflater mInflater ;

    public RankOtherAdapter(Context context , List<String> datas){
        this.mContext = context ;
        this.datas = datas ;
        mInflater = LayoutInflater.from(mContext) ;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the name at that position; an index outside 0 to getCount()-1 throws from the
        // List.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder ;

        // First use of a row inflates it with no parent and caches its four child views in the
        // holder.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.rank_list_item,null);
            holder.mTextLeft = (TextView) convertView.findViewById(R.id.bd_left) ;
            holder.mTextRight = (TextView)convertView.findViewById(R.id.bd_right) ;
            holder.mTextCenter = (TextView)convertView.findViewById(R.id.bd_center) ;
            holder.mImgbefore = (ImageView)convertView.findViewById(R.id.bd_img_before) ;
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag() ;
        }

        // Every branch sets both visibilities, so a recycled row from another position is reset.
        if(position == 0){
            holder.mImgbefore.setVisibility(View.VISIBLE);
            holder.mTextLeft.setVisibility(View.GONE) ;
            holder.mImgbefore.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bd_lhl1));
        }else if(position == 1){
            holder.mImgbefore.setVisibility(View.VISIBLE);
            holder.mTextLeft.setVisibility(View.GONE) ;
            holder.mImgbefore.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bd_lhl2));
        }else if(position == 2){
            holder.mImgbefore.setVisibility(View.VISIBLE);
            holder.mTextLeft.setVisibility(View.GONE) ;
            holder.mImgbefore.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bd_lhl3));
        }else{
            holder.mImgbefore.setVisibility(View.GONE);
            holder.mTextLeft.setVisibility(View.VISIBLE) ;
            // Example: position 9, the tenth entry, shows "10".
            holder.mTextLeft.setText(""+(position+1));
        }

        // The string itself is the whole row label.
        holder.mTextCenter.setText(datas.get(position));
        // Hidden on every call, since this ranking has no right-hand value.
        holder.mTextRight.setVisibility(View.GONE);

        return convertView;
    }

    class ViewHolder{
        TextView mTextLeft ;
        TextView mTextCenter ;
        TextView mTextRight ;
        ImageView mImgbefore ;
    }
}
