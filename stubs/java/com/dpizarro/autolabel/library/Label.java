/*
 * Stand-in for AutoLabelUI, which is not served (see AutoLabelUI): one label, a small bordered
 * text whose getText() gives the text as a String.
 */
package com.dpizarro.autolabel.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Draws one fixed-style label, grey text on a white rounded border, with no remove cross such as
 * the library's labels can show.
 */
public class Label extends LinearLayout {

    private final TextView textView;

    public Label(Context context, String text) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(Math.max(1, (int) density), 0xffcccccc);
        border.setCornerRadius(3 * density);
        setBackground(border);
        int h = (int) (8 * density);
        int v = (int) (4 * density);
        setPadding(h, v, h, v);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(0xff666666);
        textView.setSingleLine(true);
        textView.setText(text);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        return textView.getText().toString();
    }
}
