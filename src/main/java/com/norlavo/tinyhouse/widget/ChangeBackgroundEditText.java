/*
 * EditText that enables or disables a linked DisableButton as its text becomes non-empty or empty.
 * The listener is registered in the three-argument constructor, which the other two reach through
 * this(...), and it has an effect only once setEffecView has supplied the button.
 */
package com.norlavo.tinyhouse.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

public class ChangeBackgroundEditText extends EditText {

	private View effecView;
	
	public ChangeBackgroundEditText(Context context) {
		this(context, null);
	}

	public ChangeBackgroundEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChangeBackgroundEditText(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.addTextChangedListener(textWatcher);
	}

	/**
	 * Field initializers run before the constructor body, so textWatcher is already assigned when
	 * addTextChangedListener is called.
	 */
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// instanceof is false for null, so with no linked view, or a view of another type,
			// edits change nothing.
			if (effecView instanceof DisableButton) {
				// Only length is checked, so text made of spaces alone still enables the button.
				if (!TextUtils.isEmpty(s.toString())) {
					((DisableButton)effecView).setDisableButtonClickable(true);
				} else {
					((DisableButton)effecView).setDisableButtonClickable(false);
				}
			}
			
		}
	};
	
	public View getEffecView() {
		return effecView;
	}

	public void setEffecView(View effecView) {
		this.effecView = effecView;
	}
	
}
