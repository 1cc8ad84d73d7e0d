package com.norlavo.tinyhouse.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseActivity;

/**
 * 引导页
 * Shown by IndexActivity on the first run of a version. "进入" continues the start chain the way
 * IndexActivity does on later runs: SplashActivity, then this screen finishes.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
        findViewById(R.id.guide_enter_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, SplashActivity.class));
                finish();
            }
        });
    }
}
