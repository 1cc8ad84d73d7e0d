/*
 * Blank launch screen that routes each start: the first run of a given version code goes to
 * GuideActivity, later runs go to SplashActivity, and it finishes itself either way.
 */
package com.norlavo.tinyhouse.client.ui;

import android.content.Intent;
import android.os.Bundle;

import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;
import com.norlavo.tinyhouse.client.base.BaseActivity;
import com.norlavo.tinyhouse.client.base.BaseConfig;

/**
 * 空界面，检查是否是第一次运行
 *
 */
public class IndexActivity extends BaseActivity {

    private String isFirstRun = "isFirstRun";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        goToMain();
    }

    private void goToMain() {
        Intent intent;
        // The key joins the name with BaseConfig.versionCode, e.g. "isFirstRun12", so a new
        // version code reads a key not yet saved. The flag is saved before the guide starts.
        Boolean isFristRun = (Boolean) ESharedPerferenceHelper.Get(isFirstRun + BaseConfig.versionCode, Boolean.class);
        if (!isFristRun) {
            ESharedPerferenceHelper.Save(isFirstRun + BaseConfig.versionCode, true);
            intent = new Intent(IndexActivity.this, GuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            intent = new Intent(IndexActivity.this, SplashActivity.class);
            startActivity(intent);
            finish();
        }
    }

}
