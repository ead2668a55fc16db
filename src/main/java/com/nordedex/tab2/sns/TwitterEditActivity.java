/*
 * Shows a multi-line input popup and posts the typed text as a Twitter status through twitter4j.
 * Pressing send starts a DialogThread, which calls sendMessage off the UI thread using the access
 * token and secret kept in mPreferences. The thread reports success as message 1 and failure as 0
 * to mHandler. mHandler shows the matching toast and finishes the activity on the UI thread.
 * mDialogThread is the shared state: while it is non-null a send is under way and further sends
 * are blocked.
 */
package com.nordedex.tab2.sns;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.nordedex.tab2.R;
import com.nordedex.tab2.control.CButton;
import com.nordedex.tab2.control.CPopUp;
import com.nordedex.tab2.core.CoreActivity;
import com.nordedex.tab2.util.CancelableThread;

import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterEditActivity extends CoreActivity
{
	private CPopUp			mEditPopup = null;
	private DialogThread	mDialogThread = null;
	/**
	 * Built on the main thread while the activity is constructed, so handleMessage runs on the UI
	 * thread, where toasts can be shown.
	 */
	private Handler			mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(mDialogThread!= null)
			{
				// Stops the worker through requestCancelAndWait and clears the field before the
				// result is shown.
				mDialogThread.requestCancelAndWait();
				mDialogThread = null;
			}

			// what is 1 only when sendMessage returned true; any other value is treated as
			// failure.
			if(msg.what == 1)
			{
				// 전송성공
				Toast.makeText(TwitterEditActivity.this, R.string.twitter_upload_success, Toast.LENGTH_SHORT).show();
			}
			else
			{
				// 전송실패
				Toast.makeText(TwitterEditActivity.this, R.string.twitter_upload_fail, Toast.LENGTH_SHORT).show();
			}

			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// UI 설정
		setUI();
		
		setEvent();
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
		
		// 팝업창 제거
		if(mEditPopup!= null)
		{
			mEditPopup.close();
		}
	}
	
	@Override
	protected void setUI()
	{
		// 팝업창 생성
		mEditPopup = new CPopUp(TwitterEditActivity.this, CPopUp.POPUP_USERMULTIINPUT, 2);
		
		// 팝업창 제목 설정
		mEditPopup.setText(getText(R.string.input_title).toString(), "");
		
		// 팝업창 확인 버튼 설정
		CButton OKbutton = mEditPopup.getButton(0);
		OKbutton.setText(getText(R.string.send_button).toString());
		OKbutton.setGravity(Gravity.CENTER);
		OKbutton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// A send is already in flight, so extra clicks are ignored until handleMessage
				// clears mDialogThread.
				if(mDialogThread!= null)
				{
					return;
				}

				// 트위터 메시지 전송
				mDialogThread = new DialogThread();
				
				// 쓰래드 시작
				mDialogThread.start();
			}
		});
		
		// 팝업창 취소 버튼 설정
		CButton cancelbutton = mEditPopup.getButton(1);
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
		mEditPopup.show();		
	}
	
	@Override
	protected void setEvent()
	{
	}
	
	/**
	 * 트위터에 메시지를 전송하는 함수입니다.
	 * @return 성공시 true를 반환, 실패시 false를 반환합니다.
	 */
	private boolean sendMessage()
	{
		// 트위터 인증 설정 작업
		String token = mPreferences.getTwitterAccessToken(this);
		// The token and secret are the ones TwitterLoginActivity saved after its xAuth login.
		String secret = mPreferences.getTwitterSecretToken(this);
		
		ConfigurationBuilder builder = new ConfigurationBuilder();
		builder.setOAuthConsumerKey(getString(R.string.twitter_consumerkey));
		builder.setOAuthConsumerSecret(getString(R.string.twiter_consumersecret));

		// The consumer key and secret identify the app; the user's access token is supplied
		// separately when the Twitter instance is created.
		Configuration config = builder.build();
		TwitterFactory facrory = new TwitterFactory(config);
		
		// 로그인 액세스 토큰 생성
		AccessToken access = new AccessToken(token, secret);
		Twitter twitter = facrory.getInstance(access);
		
		Status status= null;
		
		// 트위토에 메시지 전송
		try
		{
			// updateStatus makes a network call, which is why this method runs on DialogThread. A
			// TwitterException leaves status null, so false is returned.
			status = twitter.updateStatus(mEditPopup.getInputString().toString());
		}
		catch(TwitterException e)
		{
			e.printStackTrace();
		}
		
		// 전송이 정상적으로 완료됐는지 여부 반환
		return (status!= null) ? true : false;
	}
	
	/********************************************************************************************
	 * 기능 		: 쓰래드 클래스
	 * 설명 		: 트위터에 메시지를 전송하기 위한 쓰래드 클래스
	 *
	 ********************************************************************************************/
	class DialogThread extends CancelableThread
	{
		@Override
		public void run()
		{
			// Runs on the worker thread. The result is passed to mHandler so that all UI work
			// stays on the main thread.
			if(sendMessage())
			{
				// 전송성공
				mHandler.sendEmptyMessage(1);
			}
			else
			{
				// 전송실패
				mHandler.sendEmptyMessage(0);
			}
		}
	}
}
