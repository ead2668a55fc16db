/*
 * Options popup with two tabs: an info tab and a settings tab, switched by a pair of radio
 * buttons. The settings tab shows Facebook and Twitter login state, a content-alarm checkbox
 * stored as "c2dm_isuse", and a font-size seek bar. onCreate inflates the layout, then calls setUI
 * to find the views and load their initial state, then setEvent to attach listeners to those
 * views. If a network is available, it then starts a version check whose result appears in
 * setting_app_newver. The font size is held in a field while the popup is open and written to
 * Preferences and StaticValues.mFontSize when it closes, either from the cancel button or from
 * onDestroy.
 */
package com.nordedex.tab2.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.android.Facebook;
import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.core.EnumClass;
import com.nordedex.tab2.core.Preferences;
import com.nordedex.tab2.core.StaticValues;
import com.nordedex.tab2.core.Tags;
import com.nordedex.tab2.core.vo.IHeader;
import com.nordedex.tab2.core.vo.ISectionHeader;
import com.nordedex.tab2.io.BrowserTask;
import com.nordedex.tab2.io.BrowserTaskManager;
import com.nordedex.tab2.io.OnBrowserListener;
import com.nordedex.tab2.io.TodayNewsCheckTask;
import com.nordedex.tab2.share.FbLogin;
import com.nordedex.tab2.share.OEMSend;
import com.nordedex.tab2.share.Subscription;
import com.nordedex.tab2.share.TwLogin;
import com.nordedex.tab2.util.Logger;
import com.nordedex.tab2.util.NetWorkUtil;
import com.nordedex.tab2.util.StringUtil;

import java.util.HashMap;

public class OptionPopupActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, OnBrowserListener<IHeader> {

	/**
	 * Application object used to read and clear the stored Facebook token and to read cookies.
	 */
	private HkApp mApplication;
	// info,setting 전환 버튼
	private android.widget.RadioButton mSection1;
	private android.widget.RadioButton mSection2;
	private android.widget.ImageButton mSection3;
	// 설정 담긴 레이아웃
	private View mTabLayout01;
	private View mTabLayout02;

	// Facebook 로그인/로그아웃 버튼
	private Button mFaceLogin;
	private Button mFaceLogout;

	// Twitter 로그인/로그아웃 버튼
	private Button mTwtterLogin;
	private Button mTwtterLogout;

	// C2DM 컨텐츠 수신설정
	private CheckBox mContentAlarm;

	// 구독하기 설정 버튼
	private Button mSubscription;
	
	// Preferences
	private Preferences mPreferences;

	private SeekBar mSeekBar;
	private TextView mAppVer;
	// 신규 버전
	private String newVersion;
	/**
	 * Working font size in the range -5..5. setUI seeds it from StaticValues.mFontSize, the seek
	 * bar updates it, and it is saved on close.
	 */
	private int fontSize;

	/** The Twitter login request code. */
	protected final int RESULT_CODE_ACCOUNT = Tags.REQUEST_TWITTER;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_option_layout);
		// 페이스북 토큰 및 쿠키 조회용
		mApplication = (HkApp) getApplication();
		// Preference data 저장 및 관리
		mPreferences = new Preferences();

		// Must run before setEvent, because setEvent attaches listeners to fields that setUI
		// assigns.
		setUI();

		setEvent();

		// 네트워크 연결 여부에 따른 업데이트 여부 확인 로직 적용 

		if (NetWorkCheck()) {
			// The reply arrives in onDownloadSuccess with request type 8193.
			startDownload();

		} else {
			// When offline, shows the last stored version-check text if there is one.
			if (mPreferences.getVersionCheck(this) != null) {
				TextView mUptateBtn = (TextView) findViewById(R.id.setting_app_newver);
				mUptateBtn.setText(mPreferences.getVersionCheck(this));
			}

		}

	}

	private void setUI() {
		mSection1 = (RadioButton) findViewById(R.id.option_intruduction);
		mSection2 = (RadioButton) findViewById(R.id.option_setting);
		mSection3 = (ImageButton) findViewById(R.id.option_ask);
		mTabLayout01 = findViewById(R.id.setting_layout_tab1);
		mTabLayout02 = findViewById(R.id.setting_layout_tab2);
		mFaceLogin = (Button) findViewById(R.id.setting_facebook_login_btn);
		mFaceLogout = (Button) findViewById(R.id.setting_facebook_logout_btn);
		mTwtterLogin = (Button) findViewById(R.id.setting_twitter_login_btn);
		mTwtterLogout = (Button) findViewById(R.id.setting_twitter_logout_btn);
		mSubscription = (Button) findViewById(R.id.setting_subscription_btn);
		mContentAlarm = (CheckBox) findViewById(R.id.setting_content_alarm);
		mAppVer = (TextView) findViewById(R.id.setting_app_ver);
		mAppVer.setText(getVersionName());
		faceBoockLoginStatus();
		twtterLoginStatus();
		// The default is true, so with no stored value the alarm starts checked.
		boolean isUse = mPreferences.getC2dmUseValue(this, "c2dm_isuse", true);
		if (isUse) {
			mContentAlarm.setChecked(true);
			mContentAlarm.setBackgroundResource(R.drawable.list_check);
		} else {
			mContentAlarm.setChecked(false);
			mContentAlarm.setBackgroundResource(R.drawable.list_check_bg);
		}

		mSeekBar = (SeekBar) findViewById(R.id.setting_textfont_seekbar);
		mPreferences = new Preferences();
		fontSize = StaticValues.mFontSize;
		// The stored font size runs from -5 to 5; the seek bar runs from 0 to 10.
		mSeekBar.setProgress(seekBarToValue(fontSize));
	
	}

	private boolean NetWorkCheck(){
		// True when either Wi-Fi or mobile data is available.
		return NetWorkUtil.wifiAvail(this) || NetWorkUtil.mobileAvail(this);
	}
	
	private void setEvent() {
		mFaceLogin.setOnClickListener(this);
		mFaceLogout.setOnClickListener(this);
		mContentAlarm.setOnCheckedChangeListener(this);
		mSubscription.setOnClickListener(this);
        // The tab radios use checked-change events rather than clicks, so onCheckedChanged drives
        // tab switching.
        mSection1.setOnCheckedChangeListener(this);
        mSection2.setOnCheckedChangeListener(this);
		mSection3.setOnClickListener(this);
		mTwtterLogin.setOnClickListener(this);
		mTwtterLogout.setOnClickListener(this);

		ImageButton mSectionCancel = (ImageButton) findViewById(R.id.setting_popup_cancel);
		mSectionCancel.setOnClickListener(this);
		// Attached after setUI has already called setProgress, so the initial progress does not
		// fire onProgressChanged.
		mSeekBar.setOnSeekBarChangeListener(this);
	}
	
	protected void startDownload() {
		// Request type 8193 must match the check in onDownloadSuccess, or the result is ignored.
		// The URL is also stored on the task through setObject.
		BrowserTask<IHeader> browseTask = new TodayNewsCheckTask(this, this, 8193, getString(R.string.url_news_info));
		browseTask.setObject(getString(R.string.url_news_info));
		BrowserTaskManager.startDownload(browseTask);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.setting_popup_cancel:
				// Returns the popup to the settings tab, then saves the font size to both
				// Preferences and the static value before closing.
				if(!mSection2.isChecked()){
					mSection1.setChecked(false);
					mSection2.setChecked(true);
				}
				mPreferences.setFontSize(this, fontSize);
				StaticValues.mFontSize = fontSize;
				finish();
				break;
			case R.id.option_ask:
				OEMSend send = new OEMSend();
				send.sendEmailFrom(this);
				break;            
			case R.id.setting_facebook_login_btn:
				Intent intent = new Intent(OptionPopupActivity.this, FbLogin.class);
				startActivityForResult(intent, Tags.REQUEST_FACEBOOK);
				break;
			case R.id.setting_facebook_logout_btn:
				// The stored token is cleared first. A failing SDK logout is only printed, so the
				// buttons still switch to the logged-out state.
				mApplication.setFacebookToken(OptionPopupActivity.this, null);
				Facebook mFbook1 = new Facebook(getString(R.string.facebook_app_id));
				try {
					mFbook1.logout(OptionPopupActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mFaceLogin.setVisibility(View.VISIBLE);
				mFaceLogout.setVisibility(View.GONE);
				break;
			case R.id.setting_twitter_login_btn:
				Intent intent2 = new Intent(this, TwLogin.class);
				startActivityForResult(intent2, RESULT_CODE_ACCOUNT);
				break;

			case R.id.setting_twitter_logout_btn:
				mTwtterLogin.setVisibility(View.VISIBLE);
				mTwtterLogout.setVisibility(View.GONE);
				
				// Clears all four stored Twitter values; twtterLoginStatus checks only the access
				// token.
				mPreferences.setTwitterAccessToken(this, null);
				mPreferences.setTwitterSecretToken(this, null);
				mPreferences.setTwitterId(this, null);
				mPreferences.setTwitterPassWd(this, null);
				break;
			case R.id.setting_subscription_btn:
				Intent intent3 = new Intent(OptionPopupActivity.this, Subscription.class);
				startActivityForResult(intent3, Tags.REQUEST_SUBSCRIPTION);
				break;
			default:
				break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();		
		// Repeats the saves made on cancel, so closing through other paths also persists the alarm
		// setting and font size.
		if(!mSection2.isChecked()){
			mSection1.setChecked(false);
			mSection2.setChecked(true);
		}	
		if (mContentAlarm.isChecked()) {
			mPreferences.setC2dmUseValue(this, "c2dm_isuse", true);
		} else {
			mPreferences.setC2dmUseValue(this, "c2dm_isuse", false);
		}
		mPreferences.setFontSize(this, fontSize);
		StaticValues.mFontSize = fontSize;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is not checked, so the status is re-read even after a cancel.
		if (requestCode == Tags.REQUEST_FACEBOOK) {
			faceBoockLoginStatus();

		}

		if (requestCode == RESULT_CODE_ACCOUNT) {
			twtterLoginStatus();

		}

	}

	@Override
	public void onCheckedChanged(CompoundButton v, boolean flag) {
        switch (v.getId()) {
            case R.id.option_intruduction:
                // Setting the other radio to false fires this listener again for that radio, but
                // its isChecked guard is false, so the second call does nothing.
                if (mSection1.isChecked()) {
                    mSection1.setChecked(true);
                    mSection2.setChecked(false);
                    mSection1.setBackgroundResource(R.drawable.setting_menu_app_on);
                    mSection2.setBackgroundResource(R.drawable.setting_menu_setting_off);
                    mTabLayout01.setVisibility(View.VISIBLE);
                    mTabLayout02.setVisibility(View.GONE);
                }
                break;
            case R.id.option_setting:
                if (mSection2.isChecked()) {
                    mSection1.setChecked(false);
                    mSection2.setChecked(true);
                    mSection1.setBackgroundResource(R.drawable.setting_menu_app_off);
                    mSection2.setBackgroundResource(R.drawable.setting_menu_setting_on);
                    mTabLayout01.setVisibility(View.GONE);
                    mTabLayout02.setVisibility(View.VISIBLE);
                    // Login state is re-read each time the settings tab is shown.
                    faceBoockLoginStatus();
                    twtterLoginStatus();
                }
                break;
            case R.id.setting_content_alarm:
                // A change is stored at once and the checkbox background is switched to match.
                if (mContentAlarm.isChecked()){
                    mPreferences.setC2dmUseValue(this, "c2dm_isuse", true);
                    mContentAlarm.setBackgroundResource(R.drawable.list_check);
                }else{
                    mPreferences.setC2dmUseValue(this, "c2dm_isuse", false);
                    mContentAlarm.setBackgroundResource(R.drawable.list_check_bg);
                }
               break;
		   default:
		   break;
        }
	}

	
	public void faceBoockLoginStatus() {
		String token = mApplication.getFacebookToken(this);
			/*
			 * 저장된 토큰이나 페이스북 c_user 쿠키가 있으면 로그인 상태로 본다.
			 */
			
			CookieSyncManager.getInstance().sync();
			CookieManager cookieManager = CookieManager.getInstance();
			String user_id=mApplication.getCookie(cookieManager,"https://m.facebook.com", "c_user");
			
			
			 // Logged in if there is a stored token or a non-empty c_user cookie; either one is
			 // enough.
			 Boolean isLogged = false;
			 if (token != null) {
				 isLogged = true;
			 }
			 if (user_id != null && !user_id.equals("")) {
				 isLogged = true;
			 }
		
			 setLoginButton(isLogged);
	}

	/**
	 * Exactly one of the two Facebook buttons is visible after this call.
	 */
	void setLoginButton(Boolean isLogged) {
		if (isLogged) {
			mFaceLogin.setVisibility(View.GONE);
			mFaceLogout.setVisibility(View.VISIBLE);
			Logger.d("페이스북 로그인상태 - 로그아웃 버튼 나옴");
		} else {
			mFaceLogin.setVisibility(View.VISIBLE);
			mFaceLogout.setVisibility(View.GONE);
			Logger.d("페이스북 로그아웃상태 - 로그인 버튼 나옴");
		}
	}
	
	/**
	* 트위터 로그인 상태값을 설정
	*/
	public void twtterLoginStatus() {
		String accessToken = mPreferences.getTwitterAccessToken(this);
		
		// An empty access token shows the login button; otherwise the logout button is shown.
		if (StringUtil.isEmpty(accessToken)) {
			mTwtterLogin.setVisibility(View.VISIBLE);
			mTwtterLogout.setVisibility(View.GONE);
			Logger.d("트위터 로그아웃상태 - 로그인 버튼 나옴");
		} else {
			mTwtterLogin.setVisibility(View.GONE);
			mTwtterLogout.setVisibility(View.VISIBLE);
			Logger.d("트위터 로그인상태 - 로그아웃 버튼 나옴");
		}
	}

	protected String getVersionName() {
		PackageInfo pinfo;
		// Kept as the result if the package lookup throws NameNotFoundException.
		String s = "ver 1.0.0";
		try {
			pinfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			s = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return s;
	}

		
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress 0..10 maps to font size -5..5. The value is kept only in this field until the
		// popup closes.
		fontSize = seekBarToTouchValue(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	/**
	 * Maps font size -5..5 (the range HkApp.setFontSizeShort/Large keep) to progress 0..10, for
	 * example -1 gives 4.
	 */
	private int seekBarToValue(int value){
		// For example, 0 gives 5 and 5 gives 10.
		return value + 5;
	}
	
	/**
	 * This writes fontSize directly as well as returning it.
	 */
	private int seekBarToTouchValue(int value){
		
		// For example, progress 7 gives 2 and progress 0 gives -5.
		fontSize = value - 5;
		
		return fontSize;
	}


	@Override
	public void onDownloadSuccess(IHeader object, int requestType, HashMap<String, String> params, Object obj) {
		// Ignores other request types and any result that is not an ISectionHeader. The new
		// version is kept in newVersion and shown in the label.
		if(8193 == requestType){
		if(object instanceof ISectionHeader){
			ISectionHeader sectionHeader = (ISectionHeader) object;
			  newVersion = sectionHeader.getAppVersion();
				TextView mUptateBtn = (TextView) findViewById(R.id.setting_app_newver);
				mUptateBtn.setText(newVersion);
			}}
	}

	@Override
	public void onDownloadFail(EnumClass.NetworkErrorType error, String strError, int requestType, HashMap<String, String> params, Object obj) {
		
	}

	@Override
	public void onLoadingDialog(int requestType, Object obj) {
		
	}

	@Override
	public void onLoadingDialogClose(int requestType, Object obj) {
		
	}
}
