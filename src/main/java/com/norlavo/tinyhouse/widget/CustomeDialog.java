/*
 * Dialog whose window is sized as a fraction of the screen and placed at the top, centre or
 * bottom, with one slot for caller content. The constructors only store the width and height
 * fractions and a position code. onCreate inflates custome_dialog and applies those values, and
 * addView then swaps content into the inner LinearLayout. addView uses layout, which is assigned
 * only in onCreate, so calling it before the dialog is created throws NullPointerException.
 */
package com.norlavo.tinyhouse.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.norlavo.tinyhouse.R;

public class CustomeDialog extends Dialog {

	private LinearLayout layout;
	/**
	 * This is a fraction of screen width, and 0.5 means half the display.
	 */
	private double width = 0.5;
	/**
	 * Zero leaves the window height as the theme sets it; any other value is a fraction of screen
	 * height.
	 */
	private double height = 0;
	private int attrShow = AttributesShow.CENTER;

	public CustomeDialog(Context context, int theme, int attrShow) {
		super(context, theme);
		this.attrShow = attrShow;
	}

	public CustomeDialog(Context context, double width, double height,
			int attrShow) {
		super(context);
		this.width = width;
		this.height = height;
		this.attrShow = attrShow;
	}

	public CustomeDialog(Context context) {
		super(context);
	}

	public CustomeDialog(Context context, int theme, double width,
			double height, int attrShow) {
		super(context, theme);
		this.width = width;
		this.height = height;
		this.attrShow = attrShow;
	}

	protected CustomeDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener, double width, double height,
			int attrShow) {
		super(context, cancelable, cancelListener);
		this.width = width;
		this.height = height;
		this.attrShow = attrShow;
	}

	protected CustomeDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public CustomeDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custome_dialog);
		layout = (LinearLayout) findViewById(R.id.layout);

		WindowManager m = getWindow().getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度

		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值

		// On a 1080-pixel-wide display the default 0.5 gives 540 pixels, and the int cast drops
		// any fractional pixel.
		p.width = (int) (d.getWidth() * width); // 宽度按屏幕宽度的比例设置
		if (height != 0) {
			p.height = (int) (d.getHeight() * height); // 高度按屏幕高度的比例设置
		}
		getWindow().setAttributes(p); // 设置生效

		p.x = 0;
		// The offsets are set on the same params after setAttributes and then passed to
		// onWindowAttributesChanged, and an attrShow matching none of the three codes leaves y
		// untouched.
		if (attrShow == AttributesShow.TOP) {
			p.y = 0;
		} else if (attrShow == AttributesShow.CENTER) {
			// With a 1920-pixel-tall display the centre case sets y to 960.
			p.y = (int) (d.getHeight() * 0.5);
		} else if (attrShow == AttributesShow.BOTTOM) {
			p.y = d.getHeight();
		}

		CustomeDialog.this.onWindowAttributesChanged(p);

	}

	/**
	 * 向对话框中添加内容
	 * 
	 * @param view
	 */
	public void addView(View view) {
		layout.removeAllViews();
		layout.addView(view);
		layout.setVisibility(View.VISIBLE);
	}

	/**
	 * These are the position codes compared in onCreate, and any other int skips positioning.
	 */
	public static class AttributesShow {
		public static int TOP = 1;
		public static int CENTER = 2;
		public static int BOTTOM = 3;
	}

}
