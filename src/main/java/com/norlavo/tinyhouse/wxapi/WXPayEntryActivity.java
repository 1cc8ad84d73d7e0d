/*
 * Shows the result of a WeChat payment. onCreate inflates the result layout, binds its views, and
 * then passes the launching intent to the WeChat API, which calls back into onResp. A later intent
 * delivered to the same instance goes through onNewIntent into the same handler, so the views
 * bound in onCreate are reused.
 */
package com.norlavo.tinyhouse.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;

public class WXPayEntryActivity extends TitleBarActivity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
	private ImageView payResultIcon;
	private TextView payResult;
	private TextView payResultTip;
	
	private void setTitleBar(String titleText) {
		setTitle(titleText);
		titleBar.showBackView();
		titleBar.setBackDrawable(getResources().getDrawable(R.drawable.title_back_selector));
		titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
	}
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("tinyhouse", "WXPayEntryActivity.onCreate>>>[savedInstanceState]");
		
	    setTitleBar("打赏");
		this.setContentView(R.layout.pay_result);
		payResultIcon=(ImageView)findViewById(R.id.payResultIcon);
		payResult=(TextView)findViewById(R.id.payResult);
		payResultTip=(TextView)findViewById(R.id.payResultTip);
		
    	// The views are bound before handleIntent because handling may call onResp, which writes
    	// to them.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
        
		Log.d("tinyhouse", "WXPayEntryActivity.onCreate<<<");
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		Log.d("tinyhouse", "WXPayEntryActivity.onNewIntent>>>[intent]");
		
		// Stores the new intent so that later getIntent calls return it, then dispatches it to
		// onReq or onResp.
		setIntent(intent);
        api.handleIntent(intent, this);
        
		Log.d("tinyhouse", "WXPayEntryActivity.onNewIntent<<<");
	}

	/**
	 * Incoming requests are ignored, so only responses change the screen.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        
		// 5 is the WeChat pay command type
		if(resp.getType() == 5 && resp.errCode != 0){
			// A pay response with a nonzero errCode switches the icon and both texts to the
			// failure resources. Any other response keeps the layout's inflated content.
			payResultIcon.setImageResource(R.drawable.icon_pay_fail);
			payResult.setText(getResources().getString(R.string.payFail));
			payResultTip.setText(getResources().getString(R.string.payFailTip));
		}
	}
}
