/*
 * Title bar layout with three horizontal containers, aligned left, centred and right, built in
 * init. Setters fill or append to these containers. The optional back button is added directly to
 * the bar, and a touch on it calls the BackListener or, if none is set, finishes the hosting
 * Activity. setUp sets the bar's height, so it needs layout params to be present already.
 */
package com.valvalio.mobile.eve.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.mobile.eve.util.DensityUtil;

public class TitleBar extends RelativeLayout{
	private BackListener listener;
	
	//左部容器,右部容器,中部容器
	private LinearLayout left,right,center ;
	//返回按钮
	private ImageView back;
	/**
	 * Kept for building child views. The back button casts it to Activity when no BackListener is
	 * set, so the bar must then live in an Activity context.
	 */
	private Context context;
	
	public TitleBar(Context context) {
		super(context);
		this.context = context;
		init();
	}
	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}
	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	private void init(){
		// Raw pixels, not dp, so the padding looks smaller on denser screens.
		setPadding(10, 10, 10, 10);
		left = new LinearLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		left.setLayoutParams(params);
		left.setGravity(Gravity.CENTER);
		left.setOrientation(LinearLayout.HORIZONTAL);
		addView(left);
		
		center = new LinearLayout(context);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Because the title is centred in the whole bar, not placed between the side containers, a
		// long title can overlap the left or right content.
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		center.setLayoutParams(params1);
		center.setGravity(Gravity.CENTER);
		center.setOrientation(LinearLayout.HORIZONTAL);
		addView(center);
		
		right = new LinearLayout(context);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		right.setLayoutParams(params2);
		right.setGravity(Gravity.CENTER);
		right.setOrientation(LinearLayout.HORIZONTAL);
		addView(right);
		
	}
	
	/**
	 * 接口:BackListener,返回按钮点击回调
	 */
	public interface BackListener{
		public void onBackClick();
	}
	
	/**
	 * 
	 * 描述: 设置返回按钮图片
	 * 参数：R.drawable...,int[]{1,2,3,4},(1,2,3,4)代表(左上右下)
	 */
	public void setBackResource(int resourceId,int[] padding){
		showBackView(padding);
		back.setImageResource(resourceId);
	}
	
	/**
	 * 
	 * 描述: 设置返回按钮图片
	 * 参数：bitmap
	 */
	public void setBackBitmap(Bitmap bitmap){
		showBackView();
		back.setImageBitmap(bitmap);
	}
	
	/**
	 * 
	 * 描述: 设置返回按钮图片
	 * 参数：drawable
	 */
	public void setBackDrawable(Drawable drawable){
		showBackView();
		back.setImageDrawable(drawable);
	}
	
	/**
	 * 
	 * 描述: 显示返回按钮
	 * 参数：左上右下边距
	 */
	public void showBackView(int[] padding){
		// Each call creates and adds a new ImageView and points back at it, so the setters should
		// be called only once per bar.
		back = new ImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Only vertical centring is set, so in the RelativeLayout the button sits at the left
		// edge, in the same area as the left container.
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		if(padding != null && padding.length >= 4)
			back.setPadding(DensityUtil.dip2px(getContext(), padding[0]), DensityUtil.dip2px(getContext(), padding[1]), 
					DensityUtil.dip2px(getContext(), padding[2]), DensityUtil.dip2px(getContext(), padding[3]));
		back.setLayoutParams(params);
		addView(back);
		
		back.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
					case MotionEvent.ACTION_CANCEL:
					break;
					case MotionEvent.ACTION_UP:
						if(listener == null)
							((Activity)context).finish();
						else
							listener.onBackClick();
					break;
				}
				// Returning true consumes every touch, so this view receives the later ACTION_UP
				// that triggers the back action. This variant has no pressed visual.
				return true;
			}
		});
	}
	/**
	 * 
	 * 描述: 显示返回按钮(默认边距,按下时变暗)
	 */
	public void showBackView(){
		back = new ImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		back.setPadding(10, 0, 10, 0);
		back.setLayoutParams(params);
		addView(back);
		
		back.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						// ImageView.setAlpha(int) uses a 0–255 scale, so 30 dims the icon strongly
						// while it is pressed. CANCEL and UP restore full opacity.
						back.setAlpha(30);
					break;
					case MotionEvent.ACTION_CANCEL:
						back.setAlpha(255);
					break;
					case MotionEvent.ACTION_UP:
						back.setAlpha(255);
						if(listener == null)
							((Activity)context).finish();
						else
							listener.onBackClick();
					break;
				}
				return true;
			}
		});
	}

	/**
	 * 
	 * 描述: 设置标题(默认样式)
	 * 参数: [String, 标题]
	 */
	public void setTitle(String t){
		TextView title = new TextView(context);
		title.setSingleLine(true);
		// The single-argument setTextSize is in sp, so the default title is 17sp. The custom
		// overload below treats its size as sp too.
		title.setTextSize(17);
		title.setGravity(Gravity.CENTER);
		title.setText(t);
		setTitleView(title);
	}
	
	/**
	 * 
	 * 描述: 设置标题（自定义样式）
	 * 参数： 标题
	 *		  颜色值
	 *		  字号(sp)
	 */
	public void setTitle(String t,int color,int size){
		TextView title = new TextView(context);
		title.setSingleLine(true);
		title.setTextSize(size);
		title.setGravity(Gravity.CENTER);
		title.setText(t);
		title.setTextColor(color);
		setTitleView(title);
	}
	
	/**
	 * 
	 * 描述: 设置标题
	 * 参数： 标题
	 *		  颜色值
	 *		  字号
	 *		  字号单位, 如TypedValue.COMPLEX_UNIT_PX
	 */
	public void setTitle(String t,int color,int size,int textSizeTypeValue){
		TextView title = new TextView(context);
		title.setSingleLine(true);
		// The unit comes first: setTextSize(unit, size). For example, TypedValue.COMPLEX_UNIT_PX
		// with 34 gives 34 pixels.
		title.setTextSize(textSizeTypeValue, size);
		title.setGravity(Gravity.CENTER);
		title.setText(t);
		title.setTextColor(color);
		setTitleView(title);
	}
	
	/**
	 * 
	 * 描述: 设置标题内容
	 * 参数：TextView,ImageView,...
	 */
	public void setTitleView(View view){
		// Replaces any earlier title. A null view simply leaves the centre empty.
		center.removeAllViews();
		if(view != null)
			center.addView(view);
	}
	
	/**
	 * 
	 * 描述: 设置返回按钮的事件
	 * 参数：点击事件
	 */
	public void setBackListener(View.OnClickListener onClickListener){
		// This replaces the touch listener with a click listener, so the pressed dimming and the
		// BackListener no longer apply. It has no effect until a showBackView call has created the
		// button.
		if(back != null) {
			back.setOnTouchListener(null);
			back.setOnClickListener(onClickListener);
		}
		else
			Log.e("error", "BackView is null,you should use showBackView() first!");
	}
	
	/**
	 * 
	 * 描述: 返回按钮点击监听
	 * 参数：listener
	 */
	public void setOnBackClickListener(BackListener listener){
		this.listener = listener;
	}
	
	/********************************* 分割线:左右布局自定义 *******************************************/
	/**
	 * 
	 * 描述: 设置左布局,清空之前存放的内容
	 * 参数：leftView
	 */
	public void setLeftView(View view){
		left.removeAllViews();
		if(view != null)
			left.addView(view);
	}
	/**
	 * 
	 * 描述: 添加左布局,
	 * 参数：按钮,点击事件;(不影响之前数据)
	 */
	public void addLeftViewItem(ImageView view,View.OnClickListener listener){
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		view.setOnClickListener(listener);
		left.addView(view,left.getChildCount());
	}
	/**
	 * 
	 * 描述: 添加左布局,
	 * 参数：view(!暂时只能设置高度),高度由BAR决定;(不影响之前数据)
	 */
	public void addLeftViewItem(View view,View.OnClickListener listener){
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.MATCH_PARENT));
		view.setOnClickListener(listener);
		left.addView(view,left.getChildCount());
	}
	
	/**
	 * 
	 * 描述: 设置右布局,清空之前存放的内容
	 * 参数：rightView
	 */
	public void setRightView(View v){
		right.removeAllViews();
		if(v != null)
			right.addView(v);
	}
	/**
	 * 
	 * 描述: 添加右布局,
	 * 参数：按钮,点击事件;(不影响之前数据)
	 */
	public void addRightViewItem(View view,View.OnClickListener listener){
		// Each right item has a fixed width of 45dp and the full bar height, whatever its own
		// size.
		view.setLayoutParams(new LinearLayout.LayoutParams(
				DensityUtil.dip2px(context, 45), LinearLayout.LayoutParams.MATCH_PARENT));
		view.setOnClickListener(listener);
		right.addView(view,right.getChildCount());
	}
	
	//*************************************分割线:初始化************************************/
	/**
	 * 
	 * 描述: 使用默认高度(49dp)
	 */
	public void setUp(){
		// getLayoutParams is null until the bar has been inflated or added to a parent, so call
		// setUp only after that.
		ViewGroup.LayoutParams mLayoutParams = getLayoutParams();
    	mLayoutParams.height = DensityUtil.dip2px(context, 49);
        setLayoutParams(mLayoutParams);
	}
	/**
	 * 
	 * 描述: 使用自定义高度
	 * 参数： 高度(dp)
	 */
	public void setUp(int height){
		ViewGroup.LayoutParams mLayoutParams = getLayoutParams();
    	mLayoutParams.height = DensityUtil.dip2px(context, height);
        setLayoutParams(mLayoutParams);
	}
	
}
