/*
 * Shows the static drawing-notes layout under a white title bar with a back action and a fixed
 * title.
 */
package com.norlavo.tinyhouse.client.ui;

import android.os.Bundle;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;

/**
* @description  制图说明
*/
public class ZhiTuShuoMingActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBack();
        titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
        setTitle("制图说明");
        setContentView(R.layout.hx_zhitushuoming);
    }
}
