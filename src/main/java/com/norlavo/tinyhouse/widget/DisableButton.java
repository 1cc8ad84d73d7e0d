package com.norlavo.tinyhouse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that can be switched off: it then ignores taps and looks faded.
 */
public class DisableButton extends Button {

	public DisableButton(Context context) {
		super(context);
	}

	public DisableButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DisableButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setDisableButtonClickable(boolean clickable) {
		setEnabled(clickable);
		setClickable(clickable);
		setAlpha(clickable ? 1f : 0.5f);
	}
}
