package com.nordedex.tab2.sns;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.nordedex.tab2.R;
import com.nordedex.tab2.control.CButton;
import com.nordedex.tab2.control.CPopUp;
import com.nordedex.tab2.core.CoreActivity;
import com.nordedex.tab2.core.Preferences;

import org.apache.http.HttpResponse;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.auth.OAuthAuthorization;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

/********************************************************************************************
 * 기능 		: Twitter 로그인 화면
 * 설명 		: Twitter 로그인하는 화면입니다.
 *
 ********************************************************************************************/
public class TwitterLoginActivity extends CoreActivity
{
	private CPopUp 			mLoginPopup = null;
	private String 			mTwitterAccessToken = null;
	private String 			mID = null;
	private String 			mPW = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// UI 설정
		setUI();
		
		setEvent();
		
		// 로그인 상태를 확인하고, 로그아웃된 상태라면 다시 로그인
		checkTwitterLoginState();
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
	 * 로그인 상태를 확인하여, 로그아웃된 상태라면 다시 로그인하는 함수입니다.
	 */
	private void checkTwitterLoginState()
	{
		// Replaces the inherited Preferences before reading, so the token comes from a fresh
		// instance.
		mPreferences = new Preferences();
		mTwitterAccessToken = mPreferences.getTwitterAccessToken(this);
		// Both null and empty count as logged out, so clearing the stored token to "" forces a new
		// login.
		if(mTwitterAccessToken == null || mTwitterAccessToken.length() <= 0)
		{
			showLoginPopup();
		}
		else
		{
			showEditPopup();
		}
	}
	
	/**
	 * 글 작성 화면을 표시하는 함수입니다.
	 * 이미 로그인된 상태라면 이 함수를 호출하게 됩니다.
	 */
	private void showEditPopup()
	{
		Intent intent = new Intent(TwitterLoginActivity.this, TwitterEditActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 로그인 화면을 표시하는 함수입니다.
	 */
	private void showLoginPopup()
	{
		// 팝업창 생성
		mLoginPopup = new CPopUp(TwitterLoginActivity.this, CPopUp.POPUP_LOGIN, 2);
		
		// 팝업창 제목 설정
		mLoginPopup.setText("로그인", "ID", "PW");
		
		// 팝업창 확인 버튼 설정
		CButton OKbutton = mLoginPopup.getButton(0);
		OKbutton.setText(getText(R.string.login_button).toString());
		OKbutton.setGravity(Gravity.CENTER);
		OKbutton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// 입력한 ID와 비밀번호에 문제가 없는지 여부 확인
				if(checkID(mLoginPopup.getID()))
				{
					if(checkPW(mLoginPopup.getPassword()))
					{
						// 입력한 ID와 비밀번호를 설정
						mID = mLoginPopup.getID();
						mPW = mLoginPopup.getPassword();
						
						// 로그인 작업 실행
						new RetriveTask().execute();
					}
					else
					{
						Toast.makeText(TwitterLoginActivity.this, getString(R.string.twitter_login_fail), Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(TwitterLoginActivity.this, getString(R.string.twitter_login_fail), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// 팝업창 취소 버튼 설정
		CButton cancelbutton = mLoginPopup.getButton(1);
		cancelbutton.setText(getText(R.string.cancel_button).toString());
		cancelbutton.setGravity(Gravity.CENTER);
		cancelbutton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
		
		// 팝업창 표시
		mLoginPopup.show();		
	}
	
	/**
	 * 아이디가 정상적으로 입력됐는지 여부를 확인하는 함수입니다.
	 * @param id 확인할 아이디를 넘겨줍니다.
	 * @return 정상적으로 입력됐다면 true를 반환, 아니면 false를 반환합니다.
	 */
	private boolean checkID(String id)
	{
		return (id != null && id.length() > 0) ? true : false;
	}
	
	/**
	 * 비밀번호가 정상적으로 입력됐는지 여부를 확인하는 함수입니다.
	 * @param pw 확인할 비밀번호를 넘겨줍니다.
	 * @return 정상적으로 입력됐다면 true를 반환, 아니면 false를 반환합니다.
	 */
	private boolean checkPW(String pw)
	{
		return (pw != null && pw.length() > 0) ? true : false;
	}
	
	/**
	 * XAuth 로그인을 진행하는 함수입니다.
	 * @return 로그인에 성공하면 true를 반환, 실패한다면 false를 반환합니다.
	 */
	private boolean xauthLogin()
	{
		try
		{
			// XAuth 로그인을 위한 ConfigurationBuilder 설정
			ConfigurationBuilder config = new ConfigurationBuilder();
			config.setDebugEnabled(true);
			config.setOAuthConsumerKey(getString(R.string.twitter_consumerkey));
			config.setOAuthConsumerSecret(getString(R.string.twiter_consumersecret));

			Configuration conf = config.build();

			OAuthAuthorization auth = new OAuthAuthorization(conf);

			// Exchanges the ID and password for an access token directly, with no browser step;
			// the token and secret are saved for TwitterEditActivity.
			AccessToken accessToken = auth.getOAuthAccessToken(mID, mPW);
			mPreferences.setTwitterAccessToken(this, accessToken.getToken());
			mPreferences.setTwitterSecretToken(this, accessToken.getTokenSecret());
		}
		catch(TwitterException e)
		{
			// Any TwitterException, such as a bad password or network error, ends here and nothing
			// is saved.
			return false;
		}

		return true;
	}
	
	/********************************************************************************************
	 * 기능 		: 쓰래드 클래스
	 * 설명 		: 트위터 XAuth 로그인을 진행하는 쓰래드 클래스
	 *
	 ********************************************************************************************/
	private class RetriveTask extends AsyncTask<String, Void, HttpResponse>
	{
		@Override
		protected HttpResponse doInBackground(String... url)
		{
			// xauth 로그인
			boolean ret = xauthLogin();
			// Runs on the background thread; startActivity and finish are called from here, while
			// the failure Toast is posted to the UI thread.
			if(ret)
			{
				// 성공. 트윗 작성창 표시
				// 로그인에 성공하면 글 작성 화면 표시
				showEditPopup();
				
				// 로그인 화면 닫기
				finish();
			}
			else
			{
				// 실패 메시지 표시 (Toast는 UI 스레드에서 띄워야 함)
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						Toast.makeText(TwitterLoginActivity.this.getApplicationContext(), "로그인 등록 실패 !!!", Toast.LENGTH_SHORT).show();
					}
				});
			}
			// The HttpResponse result is unused, so onPostExecute does nothing.
			return null;
		}

		@Override
		protected void onPostExecute(HttpResponse result)
		{
		}
	}
}
