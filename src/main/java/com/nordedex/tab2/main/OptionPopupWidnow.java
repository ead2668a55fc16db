/*
 * Settings popup with two tabs: an intro tab showing the app version and a settings tab for news
 * push opt-in, font size, Facebook and Twitter login, subscription and an email inquiry. The
 * constructor calls setUI, which finds the views and loads saved state, then setEvent, which
 * registers this object as every listener. The push flag is saved to Preferences on each checkbox
 * change and again on dismiss. The font size is held in fontSize while the slider moves and is
 * written to Preferences and StaticValues.mFontSize only when the popup closes. Login and
 * subscription screens are started through the host activity with startActivityForResult, so their
 * results go to that activity.
 */
package com.nordedex.tab2.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.android.Facebook;
import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.core.Preferences;
import com.nordedex.tab2.core.StaticValues;
import com.nordedex.tab2.core.Tags;
import com.nordedex.tab2.share.FbLogin;
import com.nordedex.tab2.share.OEMSend;
import com.nordedex.tab2.share.Subscription;
import com.nordedex.tab2.share.TwLogin;
import com.nordedex.tab2.util.Logger;
import com.nordedex.tab2.util.StringUtil;

public class OptionPopupWidnow extends PopupWindow implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,SeekBar.OnSeekBarChangeListener {
	/**
	 * Request code for the Twitter login screen, the value the host activity matches in its result
	 * handling.
	 */
	protected final int RESULT_CODE_ACCOUNT = Tags.REQUEST_TWITTER;	
	private RadioButton mSection1;
	private RadioButton mSection2;
	private ImageButton mSection3;
	private View mTabLayout01;
	private View mTabLayout02;
	private Button mFaceLogin;
	private Button mFaceLogout;
	private Button mTwtterLogin;
	private Button mTwtterLogout;
	private Button mSubscription;
	private CheckBox mContentAlarm;
	private TextView mAppVer;
	private SeekBar mSeekBar;
	private Activity mActivity;
	private Preferences mPreferences;
	private int fontSize;
	private final HkApp mApplication;
	/**
	 * A radio button outside the popup; dismiss checks it so the caller's news selection comes
	 * back when the popup closes.
	 */
	private final RadioButton mRadioNewsButton;
	/** 현재 팝업윈도우를 출력하는 뷰 */
	View mContentView;

	/** 팝업 윈도우의 너비 */
	int mWidth;

	/** 팝업 윈도우의 높이 */
	int mHeight;

	/** 팝업 윈도우 바깥을 터치했을 때 팝업을 닫아줄지의 여부 */
	boolean mFocusable;

	/**
	 * The content view's context must be an Activity, because setUI casts it and later uses it to
	 * start other screens.
	 */
	public OptionPopupWidnow(View contentView, HkApp appcation, int width, int height, boolean focusable, RadioButton radio) {
		super(contentView, width, height, focusable);

		mApplication = appcation;
		mContentView = contentView;
		mWidth = width;
		mHeight = height;
		mFocusable = focusable;
		mRadioNewsButton = radio;
		setOutsideTouchable(false);
		setTouchable(true);
		// The background is an empty bitmap drawable, so the popup gets a non-null background
		// without showing any image.
		setBackgroundDrawable(new BitmapDrawable());
		// setUI must run before setEvent: setEvent attaches listeners to fields that setUI fills
		// in, and they would be null otherwise.
		setUI();
		setEvent();
	}

	private void setUI() {
		mActivity = (Activity)mContentView.getContext();
		mSection1 = (RadioButton) mContentView.findViewById(R.id.option_intruduction);
		mSection2 = (RadioButton) mContentView.findViewById(R.id.option_setting);
		mSection3 = (ImageButton) mContentView.findViewById(R.id.option_ask);
		mTabLayout01 = mContentView.findViewById(R.id.setting_layout_tab1);
		mTabLayout02 = mContentView.findViewById(R.id.setting_layout_tab2);
		mFaceLogin = (Button)mContentView.findViewById(R.id.setting_facebook_login_btn);
		mFaceLogout = (Button)mContentView.findViewById(R.id.setting_facebook_logout_btn);
		mTwtterLogin = (Button)mContentView.findViewById(R.id.setting_twitter_login_btn);
		mTwtterLogout = (Button)mContentView.findViewById(R.id.setting_twitter_logout_btn);
		mSubscription = (Button)mContentView.findViewById(R.id.setting_subscription_btn);
		mContentAlarm = (CheckBox)mContentView.findViewById(R.id.setting_content_alarm);
		mAppVer = (TextView)mContentView.findViewById(R.id.setting_app_ver);
		mAppVer.setText(getVersionName());

		// Listeners are not attached yet, so forcing the intro tab here does not run
		// onCheckedChanged; backgrounds and tab visibility stay as the layout defines them.
		if(!mSection1.isChecked()){
			mSection1.setChecked(true);
			mSection2.setChecked(false);
		}
		
		//뉴스 푸쉬 동의 체크
		mPreferences = new Preferences();
		// Push opt-in defaults to true when nothing is saved; the checkbox background is swapped
		// by hand to match its state.
		boolean isUse = mPreferences.getC2dmUseValue(mContentView.getContext(), "c2dm_isuse", true);
		if(isUse)
		{
			mContentAlarm.setChecked(true);
			mContentAlarm.setBackgroundResource(R.drawable.list_check);
		}
		else
		{
			mContentAlarm.setChecked(false);
			mContentAlarm.setBackgroundResource(R.drawable.list_check_bg);
		}

		mSeekBar = (SeekBar)mContentView.findViewById(R.id.setting_textfont_seekbar);
		mPreferences=new Preferences();
		// The shared font size is an offset from -3 to 3, and seekBarToValue turns it into
		// progress 0 to 6; for example 0 becomes 3, the middle of the bar.
		fontSize = StaticValues.mFontSize;
		mSeekBar.setProgress(seekBarToValue(fontSize));
		
		Logger.d("static 글자 사이즈 " + StaticValues.mFontSize);
		Logger.d("포인트사이즈"+fontSize);
	}

	/**
	 * All widgets report to this one object, and onClick and onCheckedChanged tell them apart by
	 * view id.
	 */
	private void setEvent() {
		mFaceLogin.setOnClickListener(this);
		mFaceLogout.setOnClickListener(this);
		mContentAlarm.setOnCheckedChangeListener(this);
		mSubscription.setOnClickListener(this);
		mSection1.setOnCheckedChangeListener(this);
		mSection2.setOnCheckedChangeListener(this);
		mSection3.setOnClickListener(this);
		mTwtterLogin.setOnClickListener(this);
		mTwtterLogout.setOnClickListener(this);
		((ImageButton)mContentView.findViewById(R.id.setting_popup_cancel)).setOnClickListener(this);
		mSeekBar.setOnSeekBarChangeListener(this);
	}
	
	public void setOutsideTouchable(boolean touchable) {
		super.setOutsideTouchable(touchable);
	}
	
	@Override
	public void dismiss() {
		// Resetting to the intro tab here means the popup reopens on it; since listeners are now
		// attached, onCheckedChanged also updates backgrounds and tab layouts.
		if(!mSection1.isChecked()){
			mSection1.setChecked(true);
			mSection2.setChecked(false);
		}
		mRadioNewsButton.setChecked(true);
		
		//뉴스 푸쉬 동의 체크.
		if(mContentAlarm.isChecked())
		{
			mPreferences.setC2dmUseValue(mContentView.getContext(), "c2dm_isuse", true);
		}
		else
		{
			mPreferences.setC2dmUseValue(mContentView.getContext(), "c2dm_isuse", false);
		}

		//저장한 글자 포인트 사이즈 적용.
		mPreferences.setFontSize(mContentView.getContext(), fontSize);
		// Slider moves only change the field, so a new font size takes effect for the rest of the
		// app only at this point.
		StaticValues.mFontSize=fontSize;
		
		super.dismiss();
	}

	public void setOnDismissListener(OnDismissListener onDismissListener) {
		super.setOnDismissListener(onDismissListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {			
		// dismiss already saves the push flag and font size; the lines after it store the same
		// font size once more.
		case R.id.setting_popup_cancel:
			dismiss();
			if(!mSection1.isChecked()){
				mSection1.setChecked(true);
				mSection2.setChecked(false);
			}
			mPreferences.setFontSize(mContentView.getContext(), fontSize);
			StaticValues.mFontSize=fontSize;
			break;
		case R.id.option_ask:
			OEMSend send = new OEMSend();
			send.sendEmailFrom(mActivity);
			break;
		case R.id.setting_facebook_login_btn:
			Intent facebocklogintent = new Intent(mContentView.getContext(), FbLogin.class);
			// The host activity tells the Facebook and Twitter login results apart by their
			// request codes.
			mActivity.startActivityForResult(facebocklogintent, Tags.REQUEST_FACEBOOK);
			break;
		case R.id.setting_facebook_logout_btn:
			// The stored token is cleared before the SDK logout, and any exception from logout is
			// only printed, so the buttons switch to login either way.
			mApplication.setFacebookToken(mContentView.getContext(), null);
			Facebook fBook = new Facebook(mContentView.getContext().getString(R.string.facebook_app_id));
			try {
				fBook.logout(mContentView.getContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			mFaceLogin.setVisibility(View.VISIBLE);
			mFaceLogout.setVisibility(View.GONE);
			break;
		case R.id.setting_twitter_login_btn:
			Intent twLogintent = new Intent(mContentView.getContext(), TwLogin.class);
			mActivity.startActivityForResult(twLogintent,  RESULT_CODE_ACCOUNT);
			break;
		case R.id.setting_twitter_logout_btn:
			// All four stored Twitter values are cleared, though twtterLoginStatus checks only the
			// access token.
			mTwtterLogin.setVisibility(View.VISIBLE);
			mTwtterLogout.setVisibility(View.GONE);
			mPreferences.setTwitterAccessToken(mContentView.getContext(), null);
			mPreferences.setTwitterSecretToken(mContentView.getContext(), null);
			mPreferences.setTwitterId(mContentView.getContext(), null);
			mPreferences.setTwitterPassWd(mContentView.getContext(), null);
			break;
		case R.id.setting_subscription_btn:
			Intent subscriptionIntent = new Intent(mContentView.getContext(), Subscription.class);			
			mActivity.startActivityForResult(subscriptionIntent, Tags.REQUEST_SUBSCRIPTION);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton v, boolean flag) {
		switch (v.getId()) {
		
		case R.id.option_intruduction:
			{
				if(mSection1.isChecked()){
					mSection1.setChecked(true);
					mSection2.setChecked(false);
					
					mSection1.setBackgroundResource(R.drawable.setting_menu_app_on);
					mSection2.setBackgroundResource(R.drawable.setting_menu_setting_off);
					
					mTabLayout01.setVisibility(View.VISIBLE); mTabLayout02.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.option_setting:
			{
				if(mSection2.isChecked()){
					mSection1.setChecked(false);
					mSection2.setChecked(true);
					
					mSection1.setBackgroundResource(R.drawable.setting_menu_app_off);
					mSection2.setBackgroundResource(R.drawable.setting_menu_setting_on);
					
					mTabLayout01.setVisibility(View.GONE); mTabLayout02.setVisibility(View.VISIBLE);
					// Login button states are recomputed every time the settings tab is shown,
					// which picks up logins finished in other screens.
					faceBoockLoginStatus();
					twtterLoginStatus();
				}
			}
			break;
		case R.id.setting_content_alarm:
			{
				
				//체크 상태에 따른 푸쉬 서비스 받을건지 아닌지 체크
				if(mContentAlarm.isChecked()){
					mPreferences.setC2dmUseValue(mContentView.getContext(), "c2dm_isuse", true);
					mContentAlarm.setBackgroundResource(R.drawable.list_check);
				}
				else{
					mPreferences.setC2dmUseValue(mContentView.getContext(), "c2dm_isuse", false);
					mContentAlarm.setBackgroundResource(R.drawable.list_check_bg);
				}
			}
			break;
		}
	}

	/**
	 * 페이스북 로그인 되어있는지를 체크하기 위한 메소드
	 */
	public void faceBoockLoginStatus(){
		// The user counts as logged in if either the app-stored token is non-null or a non-empty
		// c_user cookie exists for m.facebook.com; the cookie sync runs first so the cookie read
		// sees current WebView cookies.
		String loginStatus = mApplication.getFacebookToken(mContentView.getContext());
		CookieSyncManager.getInstance().sync();
		CookieManager cookieManager = CookieManager.getInstance();
		String cookieUserId = mApplication.getCookie(cookieManager, "https://m.facebook.com","c_user");
		
		Boolean isLoginUser = false;
		if(loginStatus != null){
			isLoginUser = true;
		}
		
		if(cookieUserId != null && !cookieUserId.equals("")){
			isLoginUser = true;
		}
		
		setLoginButton(isLoginUser);
	}

	
	/**
	 * true shows only the logout button, false shows only the login button.
	 */
	void setLoginButton(Boolean isLoginUser){
		if(isLoginUser){
			mFaceLogin.setVisibility(View.GONE);
			mFaceLogout.setVisibility(View.VISIBLE);
			Logger.d("페이스북 로그인상태 - 로그아웃 버튼 나옴");
		}else{
			mFaceLogin.setVisibility(View.VISIBLE);
			mFaceLogout.setVisibility(View.GONE);
			Logger.d("페이스북 로그아웃상태 - 로그인 버튼 나옴");
		}
	}
	
	/**
	 * 트위터 로그인 되어있는지를 체크하기 위한 메소드
	 */
	public void twtterLoginStatus(){
		String loginStatus = mPreferences.getTwitterAccessToken(mContentView.getContext());
		
		// The Twitter state depends only on whether the stored access token is empty according to
		// StringUtil.isEmpty.
		if(StringUtil.isEmpty(loginStatus)){
			mTwtterLogin.setVisibility(View.VISIBLE);
			mTwtterLogout.setVisibility(View.GONE);
			Logger.d("트위터 로그아웃상태 - 로그인 버튼 나옴");
		}else{
			mTwtterLogin.setVisibility(View.GONE);
			mTwtterLogout.setVisibility(View.VISIBLE);
			Logger.d("트위터 로그인상태 - 로그아웃 버튼 나옴");
		}
		
	}
	
	protected String getVersionName() {
		// Returned unchanged if the package lookup throws NameNotFoundException.
		String versionName = "ver 1.0.0";
		try {
			PackageInfo pinfo;
			pinfo = mContentView.getContext().getPackageManager().getPackageInfo(mContentView.getContext().getPackageName(), 0);
			versionName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		return versionName;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {		
		// This fires for programmatic changes too, including setProgress in setUI; for example
		// progress 5 gives fontSize 2.
		fontSize=seekBarToTouchValue(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {		
	}
	
	/**
	 * Maps an offset to progress as value + 3, so -3 gives 0 and 3 gives 6; any value outside -3
	 * to 3 gives 0.
	 */
	private int seekBarToValue(int value){
		int result = 0;
		
		switch(value){
		case -3:
			result = 0;
		break;
		
		case -2:
			result = 1;
		break;
		
		case -1:
			result = 2;
		break;
		
		case 0:
			result = 3;
		break;
		
		case 1:
			result = 4;
		break;
		
		case 2:
			result = 5;
		break;
		
		case 3:
			result = 6;
		break;
		}
		return result;
	}
	
	/**
	 * Sets the fontSize field itself and returns it; progress outside 0 to 6 leaves the previous
	 * size in place.
	 */
	private int seekBarToTouchValue(int value){		
		if (value==0){
			fontSize=-3;
		}else if(value==1){
			fontSize=-2;
		}else if(value==2){
			fontSize=-1;
		}else if(value==3){
			fontSize=0;
		}else if(value==4){
			fontSize=1;
		}else if(value==5){
			fontSize=2;
		}else if(value==6){
			fontSize=3;
		}		
		return fontSize;
	}
}
