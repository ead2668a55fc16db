/*
 * Popup window whose content view holds a WebView showing the page from the url_weather_page
 * string, plus a cancel image that dismisses the popup. The constructor keeps its arguments, then
 * looks up both views and configures the WebView, so the content view must contain the webview and
 * popup_cancel ids. Links followed inside the page load in the same WebView through
 * WeatherWebViewClient.
 */
package com.nordedex.tab2.main;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nordedex.tab2.R;
import com.nordedex.tab2.util.Logger;

/**
 * weather popupのクラスです。
 *
 */
public class WeatherPopupWindow extends PopupWindow {
	
	View mContentView;
	int mWidth;
	int mHeight;
	boolean mFocusable;
	
	WebView mWebView;
	
	private ImageView mBtnCancel;
	
	public WeatherPopupWindow(View contentView, int width, int height, boolean focus) {
		super(contentView, width, height, focus);
		
		mContentView = contentView;
		mWidth = width;
		mHeight = height;
		mFocusable = focus;
		
		setOutsideTouchable(false);
		setTouchable(true);
		
		// Gives the popup an empty bitmap as its background drawable.
		setBackgroundDrawable(new BitmapDrawable());
		
		setUI();
		setEvent();
	}

	private void setUI() {
		mWebView = (WebView) mContentView.findViewById(R.id.webview);
		mBtnCancel = (ImageView) mContentView.findViewById(R.id.popup_cancel);
	}
	
	private void setEvent() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Loading starts before the client is set; later navigations still pass through
		// WeatherWebViewClient.
		mWebView.loadUrl(mContentView.getContext().getString(R.string.url_weather_page));
		mWebView.setWebViewClient(new WeatherWebViewClient());
				
		// Together with the wide viewport, this opens the page zoomed out to fit the popup's
		// width.
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setUseWideViewPort(true);
		
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	class WeatherWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.i("shouldOverrideUrlLoading : " + "(url) " + url);
			// Loads every requested link in this same view; returning true tells the WebView the
			// client has handled it.
			view.loadUrl(url);
			return true;
		}
		
	}

}
