/*
 * Settings screen that shows whether a Facebook token is stored in the application object and
 * offers login or logout to match. Login starts FbLogin for a result, and onActivityResult
 * re-reads the token to refresh the buttons and status text. Logout clears the stored token, calls
 * the Facebook SDK logout and switches the screen to the logged-out state.
 */
package com.nordedex.tab2.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.android.Facebook;
import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.core.CoreActivity;
import com.nordedex.tab2.core.Tags;
import com.nordedex.tab2.share.FbLogin;

import java.io.IOException;
import java.net.MalformedURLException;

public class FacebookLogin extends CoreActivity implements View.OnClickListener {
	private ImageButton mBtnFacebook_login,mBtnFacebook_logout;
	private TextView mCurrentStateText = null;
	Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.facebook_auth);
		
		setUI();
		setEvent();
		
		mApplication = (HkApp)getApplication();
		
	}
	
	protected void setEvent(){
		mBtnFacebook_login.setOnClickListener(this);
		mBtnFacebook_logout.setOnClickListener(this);
		
	}
	
	/**
	 * Only one of the two buttons stays visible: a null token hides logout, and any token hides
	 * login.
	 */
	protected void setUI(){
		mBtnFacebook_login = (ImageButton) findViewById(R.id.facebook_login);
		mBtnFacebook_logout = (ImageButton) findViewById(R.id.facebook_logout);
		mCurrentStateText = (TextView) findViewById(R.id.currentText);
		
		String token = mApplication.getFacebookToken(this);
		if( token == null){
			mBtnFacebook_logout.setVisibility(View.GONE);
			mCurrentStateText.setText(R.string.current_logout_state_facebook);
		}else{
			mBtnFacebook_login.setVisibility(View.GONE);
			String currentStateText = getString(R.string.current_login_facebook);	
			mCurrentStateText.setText(currentStateText);
		}
	}
	
	/**
	 * On logout, the stored token is cleared before the SDK call, so the app shows the logged-out
	 * state even if logout throws. Both caught exceptions are only printed, and the buttons switch
	 * anyway.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.facebook_login: 
			Intent intent = new Intent(FacebookLogin.this,FbLogin.class);
			startActivityForResult(intent,Tags.REQUEST_FACEBOOK);  
			break;
		case R.id.facebook_logout: 
			mApplication.setFacebookToken(this, null);  
			// Builds a new SDK object from the app ID string resource just for this logout call.
			Facebook fBook =  new Facebook(getString(R.string.facebook_app_id) );
			try {
				fBook.logout(FacebookLogin.this);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				
				e.printStackTrace();
			}	
			mBtnFacebook_logout.setVisibility(View.GONE);
			mBtnFacebook_login.setVisibility(View.VISIBLE);
			mCurrentStateText.setText(R.string.current_logout_state_facebook);
			break;
		}
	}
	
	/**
	 * Ignores requestCode and resultCode and decides only from the stored token. A cancelled login
	 * therefore leaves the logged-out state showing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(mApplication.getFacebookToken(this)!= null){
			mBtnFacebook_logout.setVisibility(View.VISIBLE);
			mBtnFacebook_login.setVisibility(View.GONE);
			
			String currentStateText = getString(R.string.current_login_facebook);

			mCurrentStateText.setText(currentStateText);
		}else{
			mBtnFacebook_logout.setVisibility(View.GONE);
			mBtnFacebook_login.setVisibility(View.VISIBLE);
			mCurrentStateText.setText(R.string.current_logout_state_facebook);
		}
	}

	
}
