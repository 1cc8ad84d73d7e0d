/*
 * Shows a full-screen splash image and, after one second, opens the main tab screen if a city is
 * saved in preferences or the city picker otherwise. Either way the splash finishes, so back does
 * not return to it.
 */
package com.norlavo.tinyhouse.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseActivity;
import com.norlavo.tinyhouse.client.ui.zf.activity.ZfSelCityActivity;

/**
 * @description 启动页引导页
 */
public class SplashActivity extends BaseActivity {

    private String isFirstRun = "isFirstRun";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView iv = new ImageView(this);
        iv.setBackgroundResource(R.drawable.splash_bg);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(iv);
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goToMain();
            }
        }, 1000);
    }

    private void goToMain() {
        String cityShare = (String) ESharedPerferenceHelper.Get("city_bean", String.class);
        // A null value, an empty string and the literal text "null" all count as no saved city.
        if (cityShare != null && !cityShare.equals("") && !cityShare.equals("null")) {
            startActivity(new Intent(SplashActivity.this, SmallHouseActivity.class));
            finish();
        } else {
            Intent intent = new Intent(SplashActivity.this, ZfSelCityActivity.class);
            intent.setFlags(9999);
            startActivity(intent);
            finish();
        }
    }
}
