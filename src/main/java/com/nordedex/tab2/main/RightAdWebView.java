/*
 * Full-screen activity that loads a fixed portal page in a WebView with JavaScript enabled and a
 * wide viewport in overview mode, so the page is fitted to the screen width. Links the user
 * follows load in the same WebView instead of opening another app.
 */
package com.nordedex.tab2.main;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.CoreActivity;

public class RightAdWebView extends CoreActivity {
	public WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.right_ad_view);
		setUI();
		setEvent();
	}

	@Override
	protected void setUI() {
		mWebView = (WebView) findViewById(R.id.webview);

	}

	@Override
	protected void setEvent() {
		WebSettings webSet = mWebView.getSettings();
		webSet.setJavaScriptEnabled(true);
		// The load starts before the client is set; the client governs only later navigations.
		mWebView.loadUrl("http://mobile.portal.example/");
		mWebView.setWebViewClient(new HelloWebViewClient());
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
	}

	class HelloWebViewClient extends WebViewClient {
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps every navigation inside this WebView.
			view.loadUrl(url);
			return true;
		}
	}

}
