/*
 * Adapter for a time picker whose single list holds the date entries first, then four spacer rows,
 * then the time slots. The separate date list is read only for its size, which marks where these
 * bands start. Taps are passed out through OnItemClick, and selection changes only through
 * setTimeChange, which keeps one date and one time selected at most. Binding colours the selected
 * entries and, once a date is selected, greys time slots earlier than currentTime and leaves them
 * without a click listener.
 */
package com.norlavo.tinyhouse.client.ui.apponit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvalio.mobile.eve.util.DateUtil;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.bean.AppointTimeInfo;
import com.norlavo.tinyhouse.client.util.DateUtils;

import java.util.List;

public  class AppointSeletcTimeAdapter extends RecyclerView.Adapter<AppointSeletcTimeAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView time_text;
        public ViewHolder(View itemView) {
            super(itemView);
            time_text = (TextView)itemView.findViewById(R.id.time_text);
        }
    }
    private LayoutInflater inflater;
    /**
     * All rows in display order; it needs an entry for each spacer row too, because
     * onBindViewHolder calls list.get for every position.
     */
    private List<AppointTimeInfo> list;
    /**
     * Only its size is read here; it gives the number of leading list entries that are dates.
     */
    private List<AppointTimeInfo> date;
    private Context context;
    /**
     * Reference time that must parse as year-month-day hour-minute; slots before it are disabled.
     */
    private String currentTime;
    public AppointSeletcTimeAdapter(Context context, List<AppointTimeInfo> list,List<AppointTimeInfo> date,String currentTime) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.date=date;
        this.context = context;
        this.currentTime = currentTime;
    }

    /**
     * 设置时间交换，变更时间集合的内部状态
     * @param pos
     *      时间坐标
     */
    public void setTimeChange(int pos){
        // Picking a date clears every selection, times included, so a time chosen for the previous
        // date does not carry over; picking a time clears only entries from date.size() on,
        // keeping the date. pos must be within list.
        if(pos<date.size()){
            for(AppointTimeInfo info : list){
                info.setSelect(false);;
            }
            list.get(pos).setSelect(true);
        }else {
            for(int i=0;i<list.size();i++){
                if (i>=date.size()){
                    list.get(i).setSelect(false);
                }
            }
            list.get(pos).setSelect(true);
        }
        notifyDataSetChanged();
    }
    public static int TYPE_DATE = 1;
    public static int TYPE_TIME = 2;
    public static int TYPE_MARGIN = 3;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolder holer;
        // Spacer rows use their own layout but the same ViewHolder, so that layout is also
        // searched for time_text and its text is set on bind.
        if(viewType == TYPE_MARGIN){
            View v = inflater.inflate(R.layout.appoint_select_time_margin_items,
                    viewGroup, false);
            holer = new ViewHolder(v);
        }else {
            View v = inflater.inflate(R.layout.appoint_select_time_items,
                    viewGroup, false);
            holer = new ViewHolder(v);
        }
        return holer;
    }
    @Override
    public int getItemViewType(int position) {

        // Example with 7 dates: positions 0 to 6 are dates, 7 to 10 spacers, and 11 onward time
        // slots.
        return  position<date.size()?TYPE_DATE:(position>=date.size()&&position< date.size()+4)?TYPE_MARGIN:TYPE_TIME;
    }

    /**
     * Returns the first selected entry in the date band, or null when no date is selected; bind
     * calls it for each row.
     */
    public AppointTimeInfo getSelectDate(){
        for(int i=0;i<list.size();i++){
            if(i<date.size()){
                AppointTimeInfo info = list.get(i);
                if(info.isSelect()){
                    return info;
                }
            }
        }
        return null;
    }
    public AppointTimeInfo getAppointTimePosition(int position) {
        AppointTimeInfo info = list.get(position);

        return info;
    }
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder,final int position) {
        AppointTimeInfo  info  = list.get(position);
        viewHolder.time_text.setText(info.getTime());
        // Until a date is selected, rows only get their text, with no colour change and no click
        // listener.
        if(getSelectDate()!=null){
        if(position>=date.size()){
            // A time slot is combined with the selected date, and a slot before currentTime is
            // greyed and its click listener is cleared. currentTime must parse in the same
            // year-month-day hour-minute format.
            String time_add= DateUtils.dateAddTime(getSelectDate().getTime(),info.getTime());
            // Both comparisons are strict, so a slot exactly equal to currentTime stays clickable.
            if(DateUtil.getDateByFormat(time_add,DateUtil.dateFormatYMDHM).before(DateUtil.getDateByFormat(currentTime,DateUtil.dateFormatYMDHM))&&DateUtil.getDateByFormat(currentTime,DateUtil.dateFormatYMDHM).after(DateUtil.getDateByFormat(time_add,DateUtil.dateFormatYMDHM))){
                viewHolder.time_text.setTextColor(context.getResources().getColor(R.color.mine_gray_light_text_color));
                viewHolder.time_text.setOnClickListener(null);
            }else{
                if(info.isSelect()){
                    viewHolder.time_text.setTextColor(context.getResources().getColor(R.color.mine_blue_text_color));
                }else {
                    viewHolder.time_text.setTextColor(context.getResources().getColor(R.color.mine_drak_text_color));
                }

                // The position is captured at bind time and handed back to the callback unchanged.
                viewHolder.time_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(getOnItemClick()!=null){
                            onItemClick.onItemClick(v,position);
                        }
                    }
                });
            }
        }else {
            // Date and spacer rows are blue when selected, dark otherwise, and always clickable
            // here.
            if(info.isSelect()){
                viewHolder.time_text.setTextColor(context.getResources().getColor(R.color.mine_blue_text_color));
            }else {
                viewHolder.time_text.setTextColor(context.getResources().getColor(R.color.mine_drak_text_color));
            }
            viewHolder.time_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getOnItemClick()!=null){
                        onItemClick.onItemClick(v,position);
                    }
                }
            });
        }}
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
    private OnItemClick onItemClick;

    public OnItemClick getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Receives the tapped view and its adapter position; the adapter does not change any selection
     * by itself on a tap.
     */
    public interface OnItemClick {
        public void onItemClick(View view, int position);
    }
}
