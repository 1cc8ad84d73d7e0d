/*
 * Fragment base that can tint the status bar and pad the fragment's root view so its content
 * clears the system bars.
 */
package com.norlavo.tinyhouse.client.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.widget.SystemBarTintManager;

public class BaseChildFragment extends BaseFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * 描述：仅仅在Activity中才能设置一些效果
     */
    public void setInsets(Activity context,View mFragmentView) {
        // Tinting needs API 19 or later; on older versions the view keeps its padding. The top
        // inset goes to the top padding and the right and bottom insets to their sides, while the
        // left padding is set to 0.
        if (Build.VERSION.SDK_INT >= 19) {

            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            SystemBarTintManager.SystemBarConfig config = tintManager
                    .getConfig();
            // 为状态栏着色
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.mine_blue_text_color);

            // 为系统栏留出边距
            mFragmentView.setPadding(0, config.getPixelInsetTop(false), config
                    .getPixelInsetRight(), config.getPixelInsetBottom());
        }
    }
}
