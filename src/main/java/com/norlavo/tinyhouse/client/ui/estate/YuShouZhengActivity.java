/*
 * Shows a static page titled 预售证 on a white title bar, with all content taken from the
 * activity_yushouzheng layout and no data loading.
 */
package com.norlavo.tinyhouse.client.ui.estate;

import android.os.Bundle;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;

public class YuShouZhengActivity extends TitleBarActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBack();
        titleBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zf_tab_white));
        this.setTitle("预售证");
        setContentView(R.layout.activity_yushouzheng);
    }

}
