/*
 * Shows a multi-line input popup and posts the typed text to the signed-in user's Facebook feed.
 * setUI runs from onCreate, builds the Facebook client from the app id and the token kept by
 * mApplication, and wires the popup's send and cancel buttons. Send calls sendMessage, which
 * issues an asynchronous POST to me/feed. Only a completed request shows a toast and closes the
 * activity, and it does so through mHandler on the UI thread.
 */
package com.nordedex.tab2.sns;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.nordedex.tab2.R;
import com.nordedex.tab2.control.CButton;
import com.nordedex.tab2.control.CPopUp;
import com.nordedex.tab2.core.CoreActivity;
import com.nordedex.tab2.util.Logger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class FacebookEditActivity extends CoreActivity
{
	private CPopUp			mEditPopup = null;
	private Facebook		facebook;
	private AsyncFacebookRunner mAsyncEasyRunner;
	/**
	 * Created while the activity is constructed on the main thread, so Runnables posted here run
	 * on the UI thread, where Toast and finish belong.
	 */
	private Handler			mHandler = new Handler();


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
		facebook = new Facebook(getString(R.string.facebook_app_id));		
		// The token is the one FacebookLoginActivity stored through mApplication.setFacebookToken.
		// It is set before the runner is built so that every request carries it.
		facebook.setAccessToken(mApplication.getFacebookToken(FacebookEditActivity.this));
		
		mAsyncEasyRunner = new AsyncFacebookRunner(facebook);
		
		// 팝업창 생성
		mEditPopup = new CPopUp(FacebookEditActivity.this, CPopUp.POPUP_USERMULTIINPUT, 2);
		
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
				sendMessage();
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
	
	private boolean sendMessage()
	{		
		Bundle params = new Bundle();
		// The popup's current text becomes the message field of the feed post.
		params.putString("message", mEditPopup.getInputString().toString());
		
		try
		{
			// The request runs off the UI thread, and the listener is called from that background
			// thread rather than from the caller.
			mAsyncEasyRunner.request("me/feed", params, "POST", new AsyncFacebookRunner.RequestListener()
			{				
				@Override
				public void onMalformedURLException(MalformedURLException e, Object state)
				{
				}
				
				@Override
				public void onIOException(IOException e, Object state)
				{
				}
				
				@Override
				public void onFileNotFoundException(FileNotFoundException e, Object state)
				{
				}
				
				@Override
				public void onFacebookError(FacebookError e, Object state)
				{
				}
				
				@Override
				public void onComplete(String response, Object state)
				{					
					// Hops back to the UI thread because onComplete arrives on the runner's
					// thread. The toast and finish happen only here, so a request that ends in any
					// of the error callbacks leaves the popup open.
					mHandler.post(new Runnable()
					{
						public void run()
						{
							Toast.makeText(FacebookEditActivity.this, getString(R.string.facebook_send_success), Toast.LENGTH_SHORT).show();
							finish();
						}
					});					
				}
			}, null);
		}
		catch(Exception err)
		{
			Logger.v(err.toString());
		}		
		return false;
	}
}
