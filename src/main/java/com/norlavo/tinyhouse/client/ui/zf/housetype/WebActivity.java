/*
 * Styles the title bar, sets the title from the "title" extra and loads the "url" extra into a
 * WebView. Both extras are read before setContentView. Either one may be missing: the title then
 * stays unchanged, or the page stays blank.
 */
package com.norlavo.tinyhouse.client.ui.zf.housetype;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;

/**
 * Shows a help page, e.g. file:///android_asset/html/dfl.html, from the "url" extra under the
 * "title" extra. Links stay inside this WebView.
 */
public class WebActivity extends TitleBarActivity {

	private WebView web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar.showBackView();
		titleBar.setBackDrawable(getResources().getDrawable(R.drawable.title_back_selector));
		titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
		String title = getIntent().getStringExtra("title");
		String url = getIntent().getStringExtra("url");
		if (title != null) {
			setTitle(title);
		}
		setContentView(R.layout.housetype_web);
		web = (WebView) findViewById(R.id.housetype_web);
		// Loading the URL here and returning true marks it as handled, so every link tapped on the
		// page opens in this same view.
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// Without this check, a missing "url" extra would pass null to loadUrl. With it, the
		// WebView simply stays empty.
		if (url != null) {
			web.loadUrl(url);
		}
	}

}
