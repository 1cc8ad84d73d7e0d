/*
 * Adapts a list of CompanyRanking to rank_list_item rows, with the company name in the centre and
 * the rank at the left. The first three positions show an image instead of the rank number, and
 * the right text is always hidden. Rows are recycled through a ViewHolder stored as the view's
 * tag, so getView must set every visibility it changes on each call.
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
import com.norlavo.tinyhouse.platform.domain.pojo.CompanyRanking;

import java.util.List;

/**
 * 排行榜:房企榜
 */
public class RankCompanyAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; callers that change it must call notifyDataSetChanged.
     */
    private List<CompanyRanking> datas ;
    private Context mContext ;
    private LayoutInflater mInflater ;

    public RankCompanyAdapter(Context context , List<CompanyRanking> datas){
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
            convertView = mInflater.inflate(R.layout.rank_list_item,null);
            holder.mTextLeft = (TextView) convertView.findViewById(R.id.bd_left) ;
            holder.mTextRight = (TextView)convertView.findViewById(R.id.bd_right) ;
            holder.mTextCenter = (TextView)convertView.findViewById(R.id.bd_center) ;
            holder.mImgbefore = (ImageView)convertView.findViewById(R.id.bd_img_before) ;
            // The holder is kept in the tag so recycled rows skip findViewById.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag() ;
        }
        // Hidden on every call, so a recycled row never shows a right-hand value.
        holder.mTextRight.setVisibility(View.GONE);

        // Each branch sets both image and left-text visibility, since a recycled row may come from
        // any other position.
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
        }else {
            holder.mImgbefore.setVisibility(View.GONE);
            holder.mTextLeft.setVisibility(View.VISIBLE) ;
            // From position 3 on, the left text is the company's own sort number as sent by the
            // server, so it need not equal position+1.
            holder.mTextLeft.setText(""+datas.get(position).getCompanySortNum());
        }

        holder.mTextCenter.setText(datas.get(position).getCompanyName());
        return convertView;
    }

    class ViewHolder{
        TextView mTextLeft ;
        TextView mTextCenter ;
        TextView mTextRight ;
        ImageView mImgbefore ;
    }
}
