/*
 * Shared loading indicator: a dialog with a spinning image, created through createDialog and kept
 * in a static field for reuse. show first displays the window, then finds the image view and
 * starts the load animation on it. Any exception from those steps is swallowed after its stack
 * trace is printed.
 */
package com.norlavo.tinyhouse.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.norlavo.tinyhouse.R;

public class LoadingDialog extends Dialog {

	public static final int NO_CANCEL = 1;

	public static final int SHOW_CANCEL = 2;

	private Context mContext;

	private ImageView loadingImage;

	/**
	 * This holds the most recent dialog and keeps its context referenced until a call with another
	 * context replaces it.
	 */
	private static LoadingDialog customProgressDialog = null;


	private LoadingDialog(Context context) {
		super(context, R.style.dialog);
		this.mContext = context;

	}

	private LoadingDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	/**
	 * 创建自定义dialog
	 *
	 * @param context
	 * @return
	 */
	public static LoadingDialog createDialog(Context context) {
		// The dialog is built on the first call and rebuilt whenever a different context asks for it.
		// Calls with the same context return that same instance.
		if (customProgressDialog == null || customProgressDialog.mContext != context) {
			customProgressDialog = new LoadingDialog(context,
					R.style.dialog_loading);
			customProgressDialog.setContentView(R.layout.progress_dialog);
			// Gravity is set on the window's attribute object so the dialog sits centred.
			customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
			// Together with setCancelable, this lets both an outside touch and the back key
			// dismiss it.
			customProgressDialog.setCanceledOnTouchOutside(true);
			customProgressDialog.setCancelable(true);
		}
		return customProgressDialog;
	}

	/**
	 * 显示
	 */
	@Override
	public void show()
	{
	try{
		super.show();
		// The image is looked up after super.show() has attached the content, and it is looked up
		// in the static instance, which is this dialog whenever it came from createDialog.
		loadingImage = (ImageView) customProgressDialog.findViewById(R.id.image);
		Animation animation = AnimationUtils.loadAnimation(getContext(),
				R.anim.load);
		loadingImage.setAnimation(animation);
		// startNow sets the start time to now instead of waiting for the next draw.
		animation.startNow();
	}catch (Exception e){
		e.printStackTrace();
	}

	}

}
