/*
 * Adds a clear mark to an EditText: init widens the right padding by a 24 dp square so text never
 * runs under the mark, and a TextWatcher redraws after each edit so the mark appears or vanishes
 * with the text. onDraw paints two crossed strokes in that padding while the field is enabled and
 * non-empty, and onTouchEvent swallows touches there, clearing the text when the finger lifts.
 */
package com.norlavo.tinyhouse.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a small "×" at its right end while it holds text; tapping it clears the text.
 */
public class ClearButtonEditText extends EditText {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// Side of the square touch area of the clear mark.
	private int buttonSize;

	public ClearButtonEditText(Context context) {
		super(context);
		init();
	}

	public ClearButtonEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearButtonEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		buttonSize = (int) (24 * density);
		paint.setColor(0xFF999999);
		paint.setStrokeWidth(1.5f * density);
		paint.setStyle(Paint.Style.STROKE);
		// The existing padding is read first, so padding from the layout is kept and buttonSize is
		// added on the right; at density 2 that adds 48 px.
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + buttonSize, getPaddingBottom());
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				invalidate();
			}
		});
	}

	private boolean hasClearButton() {
		return isEnabled() && !TextUtils.isEmpty(getText());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (hasClearButton()) {
			// The canvas is shifted by the text scroll, so getScrollX and getScrollY are added
			// back; with width 300, right padding 60 and buttonSize 48, cx is 300 − 60 + 24 = 264
			// plus the scroll.
			float cx = getScrollX() + getWidth() - getPaddingRight() + buttonSize / 2f;
			float cy = getScrollY() + getHeight() / 2f;
			// Each arm reaches a fifth of buttonSize from the centre, so the cross spans two
			// fifths of the square.
			float r = buttonSize / 5f;
			canvas.drawLine(cx - r, cy - r, cx + r, cy + r, paint);
			canvas.drawLine(cx - r, cy + r, cx + r, cy - r, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The test covers the whole right padding, including any padding the layout set; returning
		// true without calling super keeps those events from the text field, and only ACTION_UP
		// clears.
		if (hasClearButton() && event.getX() >= getWidth() - getPaddingRight()) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// setText triggers the TextWatcher, which redraws, and the mark then hides because
				// the field is empty.
				setText("");
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
