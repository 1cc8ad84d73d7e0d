/*
 * Adapts a list of HouseLayout to rank_list_item rows: a rank image or number at the left, a
 * one-line description in the centre and the gain rate in percent at the right. The centre line
 * joins the estate name, room-type name, whole-number area and sale-state name. RoomConstants and
 * SaleStateConstants turn the codes into names. Rows are recycled through a ViewHolder kept in the
 * view's tag.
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
import com.norlavo.tinyhouse.platform.constant.houselayout.RoomConstants;
import com.norlavo.tinyhouse.platform.constant.houselayout.SaleStateConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;

import java.util.List;

/**
 * 排行榜:户型榜
 */
public class RankDFLAdapter extends BaseAdapter {

    /**
     * Held by reference; getCount and getView read it live.
     */
    private List<HouseLayout> datas ;
    private Context mContext ;
    private LayoutInflater mInflater ;

    public RankDFLAdapter(Context context , List<HouseLayout> datas){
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
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder ;

        if(convertView == null){
            holder = new ViewHolder();
            // Inflated without a parent; the holder caches the four views so later calls skip
            // findViewById.
            convertView = mInflater.inflate(R.layout.rank_list_item,null);
            holder.mTextLeft = (TextView) convertView.findViewById(R.id.bd_left) ;
            holder.mTextRight = (TextView)convertView.findViewById(R.id.bd_right) ;
            holder.mTextCenter = (TextView)convertView.findViewById(R.id.bd_center) ;
            holder.mImgbefore = (ImageView)convertView.findViewById(R.id.bd_img_before) ;
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag() ;
        }

        // Positions 0 to 2 use images bd_lhl1 to bd_lhl3. Every branch resets both visibilities
        // because recycled rows keep their last state.
        if(position == 0){ //第一行，使用图片
            holder.mImgbefore.setVisibility(View.VISIBLE);
            holder.mTextLeft.setVisibility(View.GONE) ;
            holder.mImgbefore.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bd_lhl1));
        }else if(position == 1){ //第二行
            holder.mImgbefore.setVisibility(View.VISIBLE);
            holder.mTextLeft.setVisibility(View.GONE) ;
            holder.mImgbefore.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bd_lhl2));
        }else if(position == 2){ //第三行
            holder.mImgbefore.setVisibility(View.VISIBLE);
            holder.mTextLeft.setVisibility(View.GONE) ;
            holder.mImgbefore.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bd_lhl3));
        }else{
            holder.mImgbefore.setVisibility(View.GONE);
            holder.mTextLeft.setVisibility(View.VISIBLE) ;
            // Ranks from position 3 count from 1, so position 3 shows "4".
            holder.mTextLeft.setText(""+(position+1));
        }

        String state ;
        // A sale-state code with no name falls back to "未知"; otherwise the looked-up name is used.
        if(SaleStateConstants.convertCodeToName(datas.get(position).getSaleState()) == null) state = "未知" ;
        else state = ""+SaleStateConstants.convertCodeToName(datas.get(position).getSaleState()) ;

        // longValue drops any fraction, so an area of 89.6 shows as "89㎡". The parts are joined by
        // single spaces: name, room name, area, state.
        holder.mTextCenter.setText(datas.get(position).getEstateName()+" "+ RoomConstants.convertCodeToName(datas.get(position).getRoom().intValue())+" "+datas.get(position).getBuildingArea().longValue()+"㎡ "+state);
        // The gain rate is appended with "%" as given, without rounding.
        holder.mTextRight.setText(datas.get(position).getGainRate()+"%");
        return convertView;
    }

    class ViewHolder{
        TextView mTextLeft ;
        TextView mTextCenter ;
        TextView mTextRight ;
        ImageView mImgbefore ;
    }

}
