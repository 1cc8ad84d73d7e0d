/*
 * Binds each reply comment to a commentdetail_item row showing avatar, nickname and text. New rows
 * are inflated and their child views cached in a ViewHolder stored as the row's tag, so recycled
 * rows skip the lookups.
 */
package com.norlavo.tinyhouse.client.ui.lp.pj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.platform.domain.pojo.THUserComment;

import java.util.List;

public class CommentDetailAdapter extends BaseListAdapter<THUserComment> {
	
	public CommentDetailAdapter(Context context, List<THUserComment> data){
		super(context, data);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row can be reused; otherwise the holder saved in the tag
		// supplies the views.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.commentdetail_item, null);
			holder = new ViewHolder();
			
			holder.avatar = (ImageView) convertView.findViewById(R.id.djs_avatar);
			holder.title = (TextView) convertView.findViewById(R.id.djs_title);
			holder.content = (TextView) convertView.findViewById(R.id.djs_content);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		THUserComment info = getItem(position);
		
		String url = info.getAvatarUrl();
		String title = info.getNickName();
		String content = info.getUserCommentContent();
		
		
		
		// The same placeholder drawable is passed for all three image states.
		ImageLoaderImpl.getInstance().displayImage(url,holder.avatar, R.drawable.mine_ic_notice_man,R.drawable.mine_ic_notice_man,R.drawable.mine_ic_notice_man);
		holder.title.setText(title);
		holder.content.setText(content);
		
		
		return convertView;
	}

	/**
	 * Caches the three child views of one row.
	 */
	class ViewHolder {
		public ImageView avatar;
		public TextView title;
		public TextView content;
	}

}
