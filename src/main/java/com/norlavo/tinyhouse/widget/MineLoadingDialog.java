/*
 * Shows the progress_dialog layout centred in a dialog that the back key or a touch outside can
 * close, and spins its image view with the load animation each time it is shown.
 */
package com.norlavo.tinyhouse.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.View;

import com.norlavo.tinyhouse.R;

/**
 * The loading spinner of LoadingDialog, as a plain dialog that each screen owns.
 */
public class MineLoadingDialog extends Dialog {

	public MineLoadingDialog(Context context) {
		super(context, R.style.dialog_loading);
		setContentView(R.layout.progress_dialog);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}

	@Override
	public void show() {
		super.show();
		// Restarted on every show; a layout without this view shows no animation instead of
		// failing.
		View image = findViewById(R.id.image);
		if (image != null) {
			Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.load);
			image.startAnimation(animation);
		}
	}
}
