/*
 * Builds a pressed/normal background from drawable ids at index 0 (normal) and 1 (pressed),
 * returning null for fewer than two ids.
 */
package com.norlavo.tinyhouse.client.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * 生成按压状态切换背景的工具视图
 */
public class ViewSelector extends View {

    public ViewSelector(Context context) {
        super(context);
    }

    /**
     * button 选择器
     */
    public StateListDrawable setPressViewResource(Integer[] mImageIds) {
        StateListDrawable bg = new StateListDrawable();
        if (mImageIds != null && mImageIds.length > 1) {
            Drawable normal = getResources().getDrawable(mImageIds[0]);
            Drawable pressed = getResources().getDrawable(mImageIds[1]);
            // Order matters because StateListDrawable uses the first matching set: pressed first,
            // then enabled, and the empty set as fallback for any state.
            bg.addState(View.PRESSED_ENABLED_STATE_SET, pressed);
            bg.addState(View.ENABLED_STATE_SET, normal);
            bg.addState(View.EMPTY_STATE_SET, normal);
        } else {
            bg = null;
        }
        return bg;

    }
}
