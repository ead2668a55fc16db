package com.nordedex.tab2.sns;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.Facebook;
import com.facebook.android.Util;
import com.nordedex.tab2.R;
import com.nordedex.tab2.core.CoreActivity;
import com.nordedex.tab2.util.Logger;

/********************************************************************************************
 * 기능 		: Facebook 로그인 화면
 * 설명 		: Facebook 로그인하는 화면입니다.
 * 			 내부적으로 Facebook 사이트 내의 WebView를 통하여 로그인을 시도합니다.
 *
 ********************************************************************************************/
public class FacebookLoginActivity extends CoreActivity
{
	/**
	 * Null until a successful redirect is parsed; isSessionValid treats null as signed out.
	 */
	private String			mAccessToken = null;
	private String			mURL = null;
	private TextView		mTitle = null;
	private WebView			mWebView = null;
	private LinearLayout	mLayout = null;
	
	private String 			mAppId;
	/**
	 * Absolute expiry time in epoch milliseconds. A value of 0 means no expiry was given, which
	 * isSessionValid counts as never expiring.
	 */
	private long 			mAccessExpires = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// UI 설정
		setUI();
		
		setEvent();

		// 로그인 상태를 확인하고, 로그아웃된 상태라면 다시 로그인
		if(this.mApplication.getFacebookToken(FacebookLoginActivity.this)!= null)
		{
			showEditPopup();
		}
		else
		{
			showLoginPopup();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void setUI()
	{
	}

	@Override
	protected void setEvent()
	{
	}

	/**
	 * Returns true if the Facebook session is valid
	 */
	private boolean isSessionValid()
	{
		// Example: a token with mAccessExpires 0 gives true, while a token whose expiry lies one
		// second in the past gives false.
		return (mAccessToken != null) && ((mAccessExpires == 0) || (System.currentTimeMillis() < mAccessExpires));
	}

	/**
	 * 글 작성 화면을 표시하는 함수입니다.
	 * 이미 로그인된 상태라면 이 함수를 호출하게 됩니다.
	 */
	private void showEditPopup()
	{
		Intent intent = new Intent(FacebookLoginActivity.this, FacebookEditActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 로그인 화면을 표시하는 함수입니다.
	 */
	private void showLoginPopup()
	{
		mAppId = getString(R.string.facebook_app_id);
		
		Bundle parameters = new Bundle();
		String[] permission = getResources().getStringArray(R.array.PERMISSION);
		// Permissions from the PERMISSION array are joined with commas into the single scope
		// parameter, so {a, b} becomes "a,b".
		parameters.putString("scope", TextUtils.join(",", permission));
		parameters.putString("display", "touch");
		// FbWebViewClient matches this redirect address to detect the end of the dialog, so the
		// two strings must agree.
		parameters.putString("redirect_uri", "fbconnect://success");
		parameters.putString("type", "user_agent");
		parameters.putString("client_id", mAppId);

		// On first entry mAccessToken is still null, so no token is added. It is sent only when
		// this activity already holds a live session.
		if(isSessionValid())
		{
			parameters.putString(Facebook.TOKEN, mAccessToken);
		}
		
		String url = Facebook.DIALOG_BASE_URL + "oauth";
		// Util.encodeUrl turns the bundle into the query string appended to the oauth dialog
		// address that is loaded below.
		mURL = url + "?" + Util.encodeUrl(parameters);

		// Without the INTERNET permission only an alert is shown and no WebView is created, so the
		// activity has no login view.
		if(checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED)
		{
			Util.showAlert(FacebookLoginActivity.this, "Error", "Application requires permission to access the Internet");
		}
		else
		{
			mLayout = new LinearLayout(FacebookLoginActivity.this);
			mLayout.setOrientation(LinearLayout.VERTICAL);
			
			// Window features must be requested before content is added, which is why this call
			// comes before addContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			Drawable icon = getResources().getDrawable(R.drawable.facebook_icon);
			
			mTitle = new TextView(FacebookLoginActivity.this);
			mTitle.setText("Facebook");
			mTitle.setTextColor(Color.WHITE);
			mTitle.setTypeface(Typeface.DEFAULT_BOLD);
			mTitle.setBackgroundColor(0xFF6D84B4);
			mTitle.setPadding(6, 4, 4, 4);
			mTitle.setCompoundDrawablePadding(6);
			mTitle.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
			mLayout.addView(mTitle);
						
			mWebView = new WebView(FacebookLoginActivity.this);
			mWebView.setVerticalScrollBarEnabled(false);
			mWebView.setHorizontalScrollBarEnabled(false);
			mWebView.setWebViewClient(new FbWebViewClient());
			// The login page relies on scripts, so JavaScript is turned on before the URL loads.
			mWebView.getSettings().setJavaScriptEnabled(true);			
			mWebView.loadUrl(mURL);
			mWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT));
			mLayout.addView(mWebView);					

			final Window window = getWindow();
			@SuppressWarnings("deprecation")
			Display display = window.getWindowManager().getDefaultDisplay();
			// The layout is sized to the full display in pixels, using the older Display width and
			// height getters.
			addContentView(mLayout, new LinearLayout.LayoutParams(display.getWidth(), display.getHeight()));
		}
	}

	public void setAccessExpiresIn(String expiresIn)
	{
		// Null and "0" leave mAccessExpires untouched, so an existing value of 0 keeps the session
		// open-ended. For example, "3600" sets the expiry to now plus 3,600,000 ms, and the long
		// multiplier keeps large values from overflowing int.
		if((expiresIn != null) && !expiresIn.equals("0"))
		{
			mAccessExpires = System.currentTimeMillis() + Integer.parseInt(expiresIn) * 1000L;
		}
	}	
	
	/********************************************************************************************
	 * 기능 		: Facebook 사이트 로그인용 WebView Client
	 * 설명 		: Facebook 사이트에 로그인하기 위한 WebView Client입니다.
	 *
	 ********************************************************************************************/
	private class FbWebViewClient extends WebViewClient
	{
		/* (non-Javadoc)
		 * @see android.webkit.WebViewClient#onReceivedError(android.webkit.WebView, int, java.lang.String, java.lang.String)
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
		
		/* (non-Javadoc)
		 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Returning true keeps the WebView from loading url itself; returning false lets it
			// load.
			Logger.d("Redirect URL: " + url);

			// 결과가 성공했을 경우
			if(url.startsWith("fbconnect://success"))
			{
				// The redirect carries its results as URL parameters, which parseUrl collects into
				// a Bundle. The error key is looked up first, then error_type.
				Bundle values = Util.parseUrl(url);

				String error = values.getString("error");
				if(error == null)
				{
					error = values.getString("error_type");
				}

				// 에러가 아닌 경우
				if(error == null)
				{
					// Flushes WebView cookies to storage so the Facebook login cookie is kept.
					CookieSyncManager.getInstance().sync();
					// 로그인 성공
					mAccessToken = values.getString(Facebook.TOKEN);
					setAccessExpiresIn(values.getString(Facebook.EXPIRES));


					// The token is stored even when isSessionValid fails below, so a later launch
					// treats the user as signed in.
					mApplication.setFacebookToken(FacebookLoginActivity.this, mAccessToken);

					// Whether or not the session is valid, control then falls through to
					// showEditPopup, which starts FacebookEditActivity and finishes this activity.
					if(isSessionValid())
					{
						// 로그인에 성공하면 Toast 팝업창 표시하고 화면 닫음.
						mApplication.ToastShow(getApplicationContext(), getString(R.string.login_success), Toast.LENGTH_LONG);
						finish();
					}
					else
					{
						Logger.d("FacebookError Failed to receive access token.");
					}
					
					// 로그인에 성공하면 글 작성 화면 표시
					showEditPopup();
				}
				else if(error.equals("access_denied") || error.equals("OAuthAccessDeniedException"))
				{
					// 로그인 취소
					mApplication.ToastShow(getApplicationContext(), getString(R.string.login_fail), Toast.LENGTH_LONG);
					// A refused login closes the screen. Any other error falls to the branch
					// below, which only shows the error text and keeps the WebView open.
					finish();
				}
				else
				{
					// 그 외 다른 에러
					mApplication.ToastShow(getApplicationContext(), getString(R.string.login_fail) + "\n" + error, Toast.LENGTH_LONG);
				}
			}
			else if(url.startsWith("fbconnect://cancel"))
			{
				// 취소했을 경우
			}
			else if(url.contains("touch"))
			{
				// 그 외 URL
				return false;
			}
			// Both fbconnect addresses and every URL without "touch" end here, so none of them is
			// loaded in the WebView.
			return true;
		}

		/* (non-Javadoc)
		 * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			Logger.d("Webview loading URL: " + url);
			super.onPageStarted(view, url, favicon);
		}

		/* (non-Javadoc)
		 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
		 */
		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);

			// Replaces the fixed "Facebook" header text with the loaded page's title whenever that
			// title is non-empty.
			String title = mWebView.getTitle();
			if((mTitle != null) && (title != null) && (title.length() > 0))
			{
				mTitle.setText(title);
			}
		}
	}
}
