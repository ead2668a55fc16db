package com.nordedex.tab2.share;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.CoreActivity;

/**
 * 구독하기: shows the publisher's subscription page; closing returns RESULT_OK to the settings.
 */
public class Subscription extends CoreActivity implements View.OnClickListener {

	private WebView mWebView;
	private Button mBtnClose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or requestWindowFeature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.subscription);

		setUI();
		setEvent();
	}

	@Override
	protected void setUI() {
		mWebView = (WebView) findViewById(R.id.webview);
		mBtnClose = (Button) findViewById(R.id.btn_close);

		// Links on the page open in this view, not in a browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(getString(R.string.url_subscription));
	}

	@Override
	protected void setEvent() {
		mBtnClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// RESULT_OK is set on every close, whatever happened on the page.
		setResult(RESULT_OK);
		finish();
	}
}
