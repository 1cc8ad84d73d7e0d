/*
 * A title bar built on RelativeLayout with three horizontal LinearLayout slots: left pinned to the
 * left edge, center filling the bar, and right pinned to the right edge. Every constructor builds
 * the slots in init. The center holds the title from setTitle or setTitleView. The side slots are
 * replaced with setLeftView or setRightView, or extended with the add methods, which append
 * buttons. showBackView, or any setBack method that calls it, creates a back ImageView. Its touch
 * handler finishes the hosting Activity on release, unless a BackListener was set. setBackListener
 * swaps that handling for a plain click listener.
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

/**
 * 流行的title view(iphone),不同之处在于 支持actionbar上的按钮数目不限.
 * 如果使用此View,建议为Activity指定theme主题并隐藏系统自带的Title,自定义代码如下:
 * TextView title = new TextView(activity); setContentView(title);
 * requestWindowFeature(Window.FEATURE_NO_TITLE);
 * 
 */

public class MatchTitleBar extends RelativeLayout {

	/**
	 * These values are set as view ids on the slot layouts, so RelativeLayout rules can refer to
	 * them.
	 */
	private static final int left_rule = 1;
	private static final int center_rule = 2;
	private static final int right_rule = 3;
	private LinearLayout left;
	private LinearLayout center;
	private LinearLayout right;
	/**
	 * Used to create the child views. The back touch handlers cast it to Activity to finish it, so
	 * the default back action needs an Activity context.
	 */
	private Context context;
	private ImageView back;
	/**
	 * When this is null, releasing the back view finishes the Activity instead.
	 */
	private BackListener listener;

	public MatchTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public MatchTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public MatchTitleBar(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		// 设置padding
		setPadding(10,10,10,10);
		left = new LinearLayout(context);

		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		left.setLayoutParams(params1);
		left.setGravity(Gravity.CENTER);
		left.setOrientation(LinearLayout.HORIZONTAL);
		left.setId(left_rule);
		addView(left);

		center = new LinearLayout(context);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// Children are drawn in the order they were added, so center draws over left and right
		// draws over both.
		params2.addRule(RelativeLayout.CENTER_IN_PARENT);
		params2.addRule(RelativeLayout.ALIGN_RIGHT,left_rule);
		center.setLayoutParams(params2);
		center.setGravity(Gravity.CENTER);
		center.setOrientation(LinearLayout.HORIZONTAL);
		center.setId(center_rule);
		addView(center);

		right = new LinearLayout(context);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params2.addRule(RelativeLayout.ALIGN_RIGHT,center_rule);
		right.setLayoutParams(params3);
		right.setGravity(Gravity.CENTER);
		right.setOrientation(LinearLayout.HORIZONTAL);
		addView(right);
	}

	/**
	 * 设置返回按钮图片,出现backView
	 * 
	 * @param resId 返回按钮图加载
	 * @param pa 四周调整距离
	 */
	public void setBackResource(int resId,int[] pa) {
		// Each call creates and adds a new back ImageView, so repeated calls add more views.
		this.showBackView(pa);
		back.setImageResource(resId);
	}

	/**
	 * 设置返回按钮图片,出现backView
	 * @param bmp
	 */
	public void setBackBitmap(Bitmap bmp) {
		this.showBackView();
		back.setImageBitmap(bmp);
	}

	/**
	 * 设置返回按钮图片,出现backView
	 * @param d
	 */
	public void setBackDrawable(Drawable d) {
		this.showBackView();
		back.setImageDrawable(d);
	}

	/**
	 * 显示返回按钮
	 * 
	 * @param pa
	 *            调整上下左右间距,默认是0
	 */
	public void showBackView(int[] pa) {
		// Its only rule is CENTER_VERTICAL, so RelativeLayout places it at the left edge, where it
		// overlaps the left slot. It is added last, so it draws on top.
		back=new ImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// Padding is applied only when at least four values are given, in the order left, top,
		// right, bottom, each converted from dp. Otherwise the view keeps its default padding.
		if(pa!=null&&pa.length>=4)
			back.setPadding(
				DensityUtil.dip2px(this.getContext(),pa[0]),
				DensityUtil.dip2px(this.getContext(),pa[1]),
				DensityUtil.dip2px(this.getContext(),pa[2]),
				DensityUtil.dip2px(this.getContext(),pa[3]));
		
		back.setLayoutParams(params);
		addView(back);
		// 添加默认点击事件
		back.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_CANCEL:
					break;
				// There is no bounds check, so lifting the finger always triggers the back action,
				// even after dragging off the view.
				case MotionEvent.ACTION_UP:
					if (listener == null) {
						((Activity) context).finish();
					} else {
						listener.onBackClick();
					}
					break;
				default:
					break;
				}
				// Returning true consumes every event, so the view's own click handling does not
				// run for touches. setBackListener removes this touch listener so its listener runs.
				return true;
			}
		});
	}

	/**
	 * 显示返回按钮
	 */
	public void showBackView() {
		back = new ImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// This fixed horizontal padding is 10 pixels.
		back.setPadding(10, 0, 10, 0);
		back.setLayoutParams(params);
		addView(back);
		// 添加默认点击事件
		back.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Dims the icon to alpha 30 out of 255 while it is pressed. Cancel and release
					// restore full opacity.
					back.setAlpha(30);
					break;
				case MotionEvent.ACTION_CANCEL:
					back.setAlpha(255);
					break;
				case MotionEvent.ACTION_UP:
					back.setAlpha(255);
					if (listener == null) {
						((Activity) context).finish();
					} else {
						listener.onBackClick();
					}
					break;
				default:
					break;
				}
				// Consumes all touch events, the same as the padded variant.
				return true;
			}
		});

	}

	/**
	 * 设置标题
	 */
	public void setTitle(String t) {
		TextView title = new TextView(context);
		title.setSingleLine(true);
		// setTextSize with a plain number is in sp.
		title.setTextSize(17);
		title.setGravity(Gravity.CENTER);
		title.setText(t);
		setTitleView(title);
	}

	/**
	 * 设置标题
	 */
	public void setTitle(String t, int color, int fontSize) {
		TextView title = new TextView(context);
		title.setSingleLine(true);
		title.setTextSize(fontSize);
		title.setGravity(Gravity.CENTER);
		title.setText(t);
		title.setTextColor(color);
		setTitleView(title);
	}

	/**
	 * 设置自定义标题
	 */
	public void setTitleView(View v) {
		// Replaces any previous title view. A null view just leaves the center empty.
		center.removeAllViews();
		if (v != null)
			center.addView(v);
	}

	/**
	 * 设置自定义标题
	 */
	public void setTitleView(View v, ViewGroup.LayoutParams params) {
		center.removeAllViews();
		if (v != null)
			center.addView(v, params);
	}

	/**
	 * 设置自定义返回按钮监听事件
	 */
	public void setBackListener(View.OnClickListener listener) {
		if (back != null) {
			// The touch listener must be cleared because the default one consumes every touch, so
			// the click listener would never fire. This path skips the BackListener and the
			// pressed dimming. It works only after a back view exists; otherwise it logs an error
			// and does nothing.
			back.setOnTouchListener(null);
			back.setOnClickListener(listener);
		} else {
			Log.e("error",
					"BackView is null,you should use showBackView() first!");
		}
	}

	/**
	 * 设置返回按钮事件监听
	 */
	public void setOnBackClickListener(BackListener mListener) {
		// Only the default touch handlers read this, so it has no effect once setBackListener has
		// removed them.
		this.listener = mListener;
	}

	/**
	 * 设置左边自定义view
	 */
	public void setLeftView(View v) {
		// Replaces all current left items. A null view just clears the slot.
		left.removeAllViews();
		if (v != null)
			left.addView(v);
	}

	/**
	 * 添加一个left view上的按钮
	 */
	public void addLeftViewItem(ImageView left, View.OnClickListener listener) {
		// Appends at the end, so items appear left to right in call order. The click listener is
		// set on the passed view itself.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		left.setLayoutParams(params);
		left.setOnClickListener(listener);
		this.left.addView(left, this.left.getChildCount());
	}

	/**
	 * 添加一个left view上的按钮
	 */
	public void addLeftViewItem(View left, View.OnClickListener listener) {
		// Unlike the ImageView overload, this one makes the item fill the bar's height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		left.setLayoutParams(params);
		left.setOnClickListener(listener);
		this.left.addView(left, this.left.getChildCount());
	}

	/**
	 * 设置action menu
	 */
	public void setRightView(View v) {
		// Replaces all current right items. A null view just clears the slot.
		right.removeAllViews();
		if (v != null)
			right.addView(v);
	}

	/**
	 * 添加一个menu上的按钮<br/>
	 * 按钮宽度为45dp,高度为MATCH_PARENT,建议正方形图标
	 */
	public void addRightViewItem(View right,
			View.OnClickListener listener) {
		// Every right item is 45 dp wide, converted to pixels, and fills the bar's height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(context, 45),
				LinearLayout.LayoutParams.MATCH_PARENT);
		right.setLayoutParams(params);
		right.setOnClickListener(listener);
		this.right.addView(right, this.right.getChildCount());
	}

	/**
	 * 设置titlebar高度为49dp
	 */
	public void setUp() {
		// getLayoutParams returns null until the bar has layout params, for example after it is
		// inflated or added to a parent. Call this only after that point.
		ViewGroup.LayoutParams mLayoutParams = this.getLayoutParams();
		mLayoutParams.height = DensityUtil.dip2px(context, 49);
		this.setLayoutParams(mLayoutParams);
	}

	/**
	 * 自定义titlebar高度(dp)
	 */
	public void setUp(int height) {
		ViewGroup.LayoutParams mLayoutParams = this.getLayoutParams();
		// height is given in dp and converted to pixels.
		mLayoutParams.height = DensityUtil.dip2px(context, height);
		this.setLayoutParams(mLayoutParams);
	}

	/**
	 * Receives back presses from the default touch handlers that showBackView installs.
	 */
	public interface BackListener {
		public void onBackClick();
	}
}
