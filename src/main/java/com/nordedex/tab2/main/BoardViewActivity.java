/*
 * Shows a notice page in a WebView, loaded from the "url" intent extra. The close button only
 * finishes. The today button first writes today's date under "noticeBoardCheckDate" in the
 * "Nordedex" preferences, then finishes. setUI must run before setEvent, because setEvent attaches
 * listeners to the buttons that setUI looks up.
 */
package com.nordedex.tab2.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.CoreActivity;
import com.nordedex.tab2.util.NetWorkUtil;

/**
 * 게시판 공지 화면. The notice page ("url") is shown in a WebView; "오늘 하루 보지 않기" stores
 * today's date, which NewsMainActivity.showNoticeBoard compares before opening it again.
 */
public class BoardViewActivity extends CoreActivity implements View.OnClickListener {

	public ImageButton mBtnCancel;
	public Button mBtnToday;
	public WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.board_view);
		setUI();
		setEvent();
	}

	@Override
	protected void setUI() {
		mBtnCancel = (ImageButton) findViewById(R.id.cancel);
		mBtnToday = (Button) findViewById(R.id.board_today_close);
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// The client is set before loadUrl, so links on the first page already go through
		// BoardWebViewClient.
		mWebView.setWebViewClient(new BoardWebViewClient());
		mWebView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	protected void setEvent() {
		mBtnCancel.setOnClickListener(this);
		mBtnToday.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.board_today_close:
				// The date has the yyyyMMdd form from NetWorkUtil.getDate. commit writes
				// synchronously, so the value is stored before finish closes the screen.
				getSharedPreferences("Nordedex", Activity.MODE_PRIVATE).edit()
						.putString("noticeBoardCheckDate", NetWorkUtil.getDate()).commit();
				finish();
				break;
			case R.id.cancel:
				finish();
				break;
		}
	}

	class BoardWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links stay inside this WebView.
			view.loadUrl(url);
			// Returning true tells the WebView the link was handled here, after loading it into
			// the same view.
			return true;
		}
	}
}
