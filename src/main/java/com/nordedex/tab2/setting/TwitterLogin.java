/*
 * Settings screen for the Twitter account, with its state kept in Preferences instead of the
 * application object. An access token that StringUtil.isEmpty calls empty means logged out;
 * otherwise the status text shows the stored Twitter id. Login starts TwLogin for a result, and
 * every return re-reads Preferences to refresh the screen. Logout nulls the stored Twitter values
 * and shows the logged-out state.
 */
package com.nordedex.tab2.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.core.CoreActivity;
import com.nordedex.tab2.core.Preferences;
import com.nordedex.tab2.share.TwLogin;
import com.nordedex.tab2.util.StringUtil;

public class TwitterLogin extends CoreActivity implements View.OnClickListener {
	private ImageButton mBtnTwitter_login, mBtnTwitter_logout;

	/**
	 * Despite its name, this is the request code passed to startActivityForResult, and
	 * onActivityResult never checks it.
	 */
	protected final int RESULT_CODE_ACCOUNT = 100;

	private TextView mCurrentStateText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.twitter_auth);

		setUI();
		setEvent();

		mPreferences = new Preferences();
		mApplication = (HkApp) getApplication();
	}

	protected void setEvent() {
		mBtnTwitter_login.setOnClickListener(this);
		mBtnTwitter_logout.setOnClickListener(this);
	}


	/**
	 * Sets both buttons' visibility explicitly, so the result does not depend on the layout's
	 * defaults.
	 */
	protected void setUI() {
		mBtnTwitter_login = (ImageButton) findViewById(R.id.twitter_login);
		mBtnTwitter_logout = (ImageButton) findViewById(R.id.twitter_logout);
		mCurrentStateText = (TextView) findViewById(R.id.currentText);

		String twitterAccessToKen = mPreferences.getTwitterAccessToken(this);

		if (StringUtil.isEmpty(twitterAccessToKen)) {
			mBtnTwitter_logout.setVisibility(View.GONE);
			mBtnTwitter_login.setVisibility(View.VISIBLE);
			mCurrentStateText.setText(R.string.current_logout_state_twitter);
		} else {
			mBtnTwitter_logout.setVisibility(View.VISIBLE);
			mBtnTwitter_login.setVisibility(View.GONE);
			// Fills the logged-in string's placeholder with the stored Twitter id.
			String currentStateText = String.format(
					getString(R.string.current_login_twitter),
					mPreferences.getTwitterId(this));
			mCurrentStateText.setText(currentStateText);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.twitter_login:
			Intent intent = new Intent(TwitterLogin.this, TwLogin.class);
			startActivityForResult(intent, RESULT_CODE_ACCOUNT);
			break;
		case R.id.twitter_logout:

			// Clears the access token, secret token, id and password, so none of the four stored
			// Twitter values remain after logout.
			mPreferences.setTwitterAccessToken(this, null);

			mPreferences.setTwitterSecretToken(this, null);

			mPreferences.setTwitterId(this, null);

			mPreferences.setTwitterPassWd(this, null);

			mBtnTwitter_logout.setVisibility(View.GONE);
			mBtnTwitter_login.setVisibility(View.VISIBLE);
			mCurrentStateText.setText(R.string.current_logout_state_twitter);
			break;
		}
	}

	
	/**
	 * Runs for any request or result code and rebuilds the screen from Preferences, the same way
	 * setUI does.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		String twitterAccessToKen = mPreferences.getTwitterAccessToken(this);

		if (StringUtil.isEmpty(twitterAccessToKen)) {
			mBtnTwitter_logout.setVisibility(View.GONE);
			mBtnTwitter_login.setVisibility(View.VISIBLE);
			mCurrentStateText.setText(R.string.current_logout_state_twitter);
		} else {
			mBtnTwitter_logout.setVisibility(View.VISIBLE);
			mBtnTwitter_login.setVisibility(View.GONE);
			String currentStateText = String.format(
					getString(R.string.current_login_twitter),
					mPreferences.getTwitterId(this));
			mCurrentStateText.setText(currentStateText);
		}
	}

}
