/*
 * Shows a full-screen ad page in a WebView that has JavaScript enabled. The URL comes from the
 * intent's "url" extra; when that is blank, getUrl derives one from the app's section data and
 * "hk_ipad" in it is replaced with "hk_gtab". Leaving the screen through the cancel button or back
 * key returns RESULT_OK only when the caller passed a "currentPage" extra.
 */
package com.nordedex.tab2.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.CoreActivity;
import com.nordedex.tab2.core.vo.INews;
import com.nordedex.tab2.core.vo.INewsHeader;
import com.nordedex.tab2.core.vo.ISectionData;
import com.nordedex.tab2.core.vo.ISectionHeader;
import com.nordedex.tab2.core.vo.IVoType;
import com.nordedex.tab2.core.vo.MediaData;
import com.nordedex.tab2.util.StringUtil;

import java.util.List;

public class NewsFulLADView extends CoreActivity implements View.OnClickListener{
	
	public ImageButton mBtnCancel;
	public WebView mWebView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_ad_popup);	
		setUI();
		setEvent();
	}
	
	@Override
	protected void setUI() {
		mBtnCancel = (ImageButton)findViewById(R.id.cancel);		
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);	

		Intent intent = getIntent();     
		//전면광고 URL 을 받아온다. (없으면 hk_gtab으로 치환한 URL 사용)
		String url = intent.getStringExtra("url");
		// Whitespace-only values count as missing.
		if(StringUtil.isTrimEmpty(url)){			
			Log.e(getClass().getSimpleName(), "getUrl() : " + getUrl());
			String xUrl = getUrl().replace("hk_ipad", "hk_gtab");
			Log.e(getClass().getSimpleName(), "xUrl : " + xUrl);
			mWebView.loadUrl(xUrl);
		}else{
			Log.e(getClass().getSimpleName(), "url : " + url);
			mWebView.loadUrl(url);
		}
		
		// Links open inside this WebView rather than in another app.
		mWebView.setWebViewClient(new NewsWebViewClient());
		
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setUseWideViewPort(true); 		
	}

	@Override
	protected void setEvent() {
		mBtnCancel.setOnClickListener(this);		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onBackPressed() {		
		// -1 means the caller passed no page. In that case no result is set and the Activity
		// default applies.
		int pageNum = getIntent().getIntExtra("currentPage", -1);
		
		if(pageNum != -1){
			super.setResult(Activity.RESULT_OK);
		}		
		
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){				
			case R.id.cancel: 
				onBackPressed();
				break;
		}		
	}

	/**
	 * 광고해야되는 URL 정보를 리턴 한다. 
	 * 
	 * @return  String url
	 */
	public String getUrl(){
		String url = null;

		ISectionHeader mHeader = mApplication.getSectionHeader();		
		if(mHeader == null){
			return "";
		}

		ISectionData mISectionData = null;	
		INewsHeader mNewsHeader = null;		

		Intent intent = getIntent();     
		int mFragmentNum = intent.getIntExtra("index", 0);

		List<ISectionData> iSectionData = mHeader.getSections();

		if(iSectionData != null){
			if(mFragmentNum < iSectionData.size()){
				mISectionData = iSectionData.get(mFragmentNum);			
				mNewsHeader = mISectionData.getRawNewsData();
			}
		}

		if(mISectionData != null && mNewsHeader != null){
			List<INews> news = mNewsHeader.getNews();
			if(news != null){
				if(news.size() > 0){
					INews iNews = news.get(0);
					MediaData mediaData = iNews.getMediaData(IVoType.IMediaDataType.AD_MEDIA);
					if(mediaData != null){
						if(StringUtil.equalIgnoreCaseData(mediaData.getADType(), "web")){
							url = mediaData.getADUrl();
						}
					}					
				}
			}
		}

		if(StringUtil.isTrimEmpty(url)){			
			url = getString(R.string.config_fullAd_);
		}

		return url;		
	}

	class NewsWebViewClient extends WebViewClient {			    
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	// The page is loaded here and true is returned so navigation stays in this view.
	    	view.loadUrl(url);
			return true;
	    }
	}
}
