/*
 * A Twitter login screen. onClick reads the ID and password and refuses empty ones. Otherwise
 * LoginTask runs xauthLogin off the UI thread, where twitter4j exchanges them for an access token
 * using the consumer key and secret from the resources. On success the results are stored through
 * mPreferences. onPostExecute, back on the UI thread, either returns RESULT_OK and closes, or
 * shows the failure toast and leaves the screen open for another try.
 */
package com.nordedex.tab2.share;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.CoreActivity;
import com.nordedex.tab2.util.Logger;
import com.nordedex.tab2.util.StringUtil;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.auth.OAuthAuthorization;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Twitter 로그인 화면: ID와 비밀번호를 xAuth로 액세스 토큰과 바꿔 Preferences에 저장하고 닫힌다.
 * The callers read the stored token when it closes, so a failed login leaves it empty.
 */
public class TwLogin extends CoreActivity implements View.OnClickListener {

	private EditText mEditId;
	private EditText mEditPw;
	private Button mBtnLogin;
	private String mID;
	private String mPW;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.social_tw_login);

		setUI();
		setEvent();
	}

	@Override
	protected void setUI() {
		mEditId = (EditText) findViewById(R.id.tw_login_id);
		mEditPw = (EditText) findViewById(R.id.tw_login_pw);
		mBtnLogin = (Button) findViewById(R.id.btn_login_ok);
	}

	@Override
	protected void setEvent() {
		mBtnLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// mID and mPW are set on the UI thread before the task starts, and the background call
		// reads them from these fields.
		mID = mEditId.getText().toString();
		mPW = mEditPw.getText().toString();

		// An empty field shows the same message as a rejected login, and no request is made.
		if (StringUtil.isEmpty(mID) || StringUtil.isEmpty(mPW)) {
			Toast.makeText(this, R.string.twitter_login_fail, Toast.LENGTH_SHORT).show();
		} else {
			new LoginTask().execute();
		}
	}

	/**
	 * xAuth 로그인 (sns.TwitterLoginActivity.xauthLogin 과 같은 방식). On success the token, secret,
	 * ID and password are stored; on any TwitterException nothing is.
	 */
	private boolean xauthLogin() {
		try {
			ConfigurationBuilder config = new ConfigurationBuilder();
			config.setOAuthConsumerKey(getString(R.string.twitter_consumerkey));
			config.setOAuthConsumerSecret(getString(R.string.twiter_consumersecret));

			// getOAuthAccessToken blocks on the network, which is why xauthLogin only runs inside
			// doInBackground.
			AccessToken accessToken = new OAuthAuthorization(config.build()).getOAuthAccessToken(mID, mPW);
			mPreferences.setTwitterAccessToken(this, accessToken.getToken());
			mPreferences.setTwitterSecretToken(this, accessToken.getTokenSecret());
			mPreferences.setTwitterId(this, mID);
			mPreferences.setTwitterPassWd(this, mPW);
		} catch (TwitterException e) {
			Logger.i(e.getMessage());
			return false;
		}
		return true;
	}

	class LoginTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			return xauthLogin();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// xauthLogin always returns a plain boolean, so unboxing result cannot meet null.
			if (result) {
				// RESULT_OK tells the caller the token is now stored and can be read.
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(TwLogin.this, R.string.twitter_login_fail, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
