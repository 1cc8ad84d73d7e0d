/*
 * Binds comment records to list rows. Each row shows an avatar, a nickname, the text, a
 * descriptive time, praise and reply counts, an optional grid of attached images and a badge for
 * high-level users. getView reuses rows through a ViewHolder kept in the row's tag, and rebinds
 * every listener on each call so that clicks act on the row's current position. Praise taps go to
 * the caller's OnZanClickListener and image taps open BigImageActivity. Row or reply taps open
 * CommentDetailActivity for a logged-in user, or the login screen otherwise.
 */
package com.norlavo.tinyhouse.client.ui.lp.pj;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.mobile.eve.util.DateUtil;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.bean.PIC;
import com.norlavo.tinyhouse.client.ui.login.LoginActivity;
import com.norlavo.tinyhouse.client.ui.lp.BigImageActivity;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.platform.domain.pojo.THUserComment;
import com.norlavo.tinyhouse.widget.ScrollGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 项目名称：tinyhouse 
 * 类描述：评论列表适配器 
 */
public class CommentAdapter extends BaseListAdapter<THUserComment> {
	/**
	 * Holds the list given to the constructor, which is also passed to the super constructor. The
	 * row and reply click handlers read the comment to pass on from this list.
	 */
	private List<THUserComment> data = new ArrayList<THUserComment>();
	/**
	 * May be null, in which case praise taps do nothing.
	 */
	private OnZanClickListener mListener;
	private Context context;
	
	public CommentAdapter(Context context,List<THUserComment> data,OnZanClickListener l){
		super(context, data);
		this.mListener=l;
		this.context = context;
		this.data=data;
	}
	
	
	/**
	 * Caches the row's child views after the first inflate, so that recycled rows skip
	 * findViewById. It is stored as the row's tag.
	 */
	class ViewHolder {
		private LinearLayout lay ;
		private ImageView avatar;
		private TextView title ;
		private TextView content;
		private TextView time;
		private TextView zan ;
		private TextView aply;
		private ScrollGridView mGridView ;
		public ImageView daren;
		
		public ImageView getAvatar() {
			return avatar;
		}
		public void setAvatar(ImageView avatar) {
			this.avatar = avatar;
		}
		public TextView getTitle() {
			return title;
		}
		public void setTitle(TextView title) {
			this.title = title;
		}
		public TextView getContent() {
			return content;
		}
		public void setContent(TextView content) {
			this.content = content;
		}
		public TextView getTime() {
			return time;
		}
		public void setTime(TextView time) {
			this.time = time;
		}
		public TextView getZan() {
			return zan;
		}
		public void setZan(TextView zan) {
			this.zan = zan;
		}
		public TextView getAply() {
			return aply;
		}
		public void setAply(TextView aply) {
			this.aply = aply;
		}
		
		
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to reuse, so a new one is inflated and its
		// holder built. Otherwise the holder comes from the tag set here on an earlier call.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.pj_djs_item, null) ;
			holder = new ViewHolder();
			holder.lay = (LinearLayout)convertView.findViewById(R.id.lp_pj_list_lay);
			holder.avatar = (ImageView)convertView.findViewById(R.id.djs_avatar);
			holder.title =(TextView)convertView.findViewById(R.id.djs_title);
			holder.content = (TextView)convertView.findViewById(R.id.djs_content);
			holder.time=(TextView) convertView.findViewById(R.id.djs_time);
			holder.zan =(TextView)convertView.findViewById(R.id.djs_zan);
			holder.aply = (TextView)convertView.findViewById(R.id.djs_aplye);
			holder.mGridView = (ScrollGridView)convertView.findViewById(R.id.pj_img_gridview);
			holder.daren = (ImageView) convertView.findViewById(R.id.djs_daren);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag() ;
		}
		final ArrayList<PIC> urllist = new ArrayList<PIC>();
		// Clears any image grid left from the comment this recycled row showed before, so a
		// comment without images shows an empty grid.
		holder.mGridView.setAdapter(null);
		THUserComment info = getItem(position);
		info.getUserCommentId();
		String url = info.getAvatarUrl();
		final String title = info.getNickName();
		String content = info.getUserCommentContent();
		Date time = info.getUserCommentTime();
		int zan = info.getUserPraiseCount();
		final boolean zanStatus = info.isUserPraiseStatus();
    	 ImageLoaderImpl.getInstance().displayImage(url,holder.avatar,
    			 R.drawable.mine_ic_notice_man ,R.drawable.mine_ic_notice_man , R.drawable.mine_ic_notice_man);
    	// The badge shows only above level 10, so level 11 shows it and level 10 hides it. Both
    	// branches set visibility because a recycled row may carry the other state.
    	if(info.getLevel()>10){
    		holder.daren.setVisibility(View.VISIBLE);
    	}else{
    		holder.daren.setVisibility(View.GONE);
    	}
		final ArrayList<String> urls = new ArrayList<String>();
		String imgs = info.getUserCommentImgUrls();
		// A null or empty image string leaves the grid empty. Otherwise "a|b" splits into [a, b],
		// and a string without a pipe becomes a one-item list.
		if(!(imgs==null)&&!imgs.equals("")){
			urls.clear();
			if(imgs.contains("|")){
				String[] a = imgs.split("\\|");
	    		List<String> list = Arrays.asList(a);
	    		urls.addAll(new ArrayList<String>(list));
        	}else{
                	urls.add(0, imgs);
        	}
			PublishURLImageAdapter mImgAdapter = new PublishURLImageAdapter(context,urls);
			holder.mGridView.setAdapter(mImgAdapter);
			for(String str : urls){
				// Each URL is wrapped with itself as both PIC arguments.
				urllist.add(new PIC(str,str));
			}
			// Copied into a final list for the click handler. The extras carry the nickname as
			// title, this PIC list and the tapped grid index as i, so the viewer can open at that
			// image.
			final ArrayList<PIC>  tmpUrl = new ArrayList<PIC>(urllist); 
			holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					
					Intent intent = new Intent(context, BigImageActivity.class);
					intent.putExtra("title", title);
					intent.putExtra("urllist", tmpUrl);
					intent.putExtra("i", arg2);
					context.startActivity(intent);
				}
			});
		}
		holder.title.setText(title);
		holder.content.setText(content);
		
		// The date is first formatted to a full date-time string. DateUtil then converts that
		// string to display text using the date-only pattern.
		String tmp = DateUtil.getStringByFormat(time,DateUtil.dateFormatYMDHMS);
		holder.time.setText(DateUtil.formatDateStr2Desc(tmp,DateUtil.dateFormatYMD));
		holder.zan.setText(""+zan);
		holder.aply.setText(""+info.getUserReplyCount());
		// The icon on the right of the count follows the comment's current praise status.
		if(info.isUserPraiseStatus()){
			holder.zan.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_housetype_zan_c), null);
		}else{
			holder.zan.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_huosetype_zambia), null);
		}
		// Reports the position and the praise status as read at bind time. It changes neither the
		// count nor the icon, so any update comes from the caller.
		holder.zan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener!=null){
					mListener.onZanClick(position,zanStatus);
					
				}
			}
		});
		// Opening the detail screen needs a logged-in user. Without one, a toast appears and the
		// login screen opens. The comment is passed as a Serializable extra, so the comment object
		// must be Serializable for the cast to succeed.
		holder.lay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(SmallHouseApplication.user==null){
					EToast.show(context, "请先登录");
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				}else{
					Intent intent = new Intent(context, CommentDetailActivity.class);
					intent.putExtra("comment",(Serializable)data.get(position));
					context.startActivity(intent);
				}
			}
		});
		// The reply count behaves like the row itself, with the same login check and the same
		// detail screen.
		holder.aply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(SmallHouseApplication.user==null){
					EToast.show(context, "请先登录");
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				}else{
					Intent intent = new Intent(context, CommentDetailActivity.class);
					intent.putExtra("comment",(Serializable)data.get(position));
					context.startActivity(intent);
				}
			}
		});
		
		
		return convertView;
	}

	/**
	 * Implemented by the caller to handle praise taps. i is the tapped row's position, and isclick
	 * is whether the comment was already praised when the row was bound.
	 */
	public interface OnZanClickListener{
		/**赞
		 * @param i  
		 * @param isclick
		 */
		void onZanClick(int i,boolean isclick);
	}
	
	
}
