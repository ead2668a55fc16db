/*
 * Activity that lets a signed-in user post a tweet, optionally prefilled with a shared title and
 * link. onCreate reads the "title" and "url" extras. If a usable url is given, it starts
 * TwitterTask, which fetches a shortened URL over HTTP and then fills the message box with the
 * title and link. The stored access token decides whether TwLogin is launched first;
 * onActivityResult closes the screen if the token is still empty. Pressing send shows mSpinner and
 * starts DialogThread, which calls sendMessage off the main thread and reports 0 or 1 to mHandler.
 * mHandler drops the thread, dismisses the spinner and shows a toast.
 */
package com.nordedex.tab2.share;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.core.CoreActivity;
import com.nordedex.tab2.core.Preferences;
import com.nordedex.tab2.util.CancelableThread;
import com.nordedex.tab2.util.Logger;
import com.nordedex.tab2.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterSend extends CoreActivity implements View.OnClickListener, TextWatcher {


	/**
	 * Both tokens are reloaded from preferences in onCreate, onActivityResult and sendMessage, so
	 * the preference store is the source of truth.
	 */
	private String mTwitterAccessToken = null;
	private String mTwitterSecretToken = null;
	private String mTwitterId;
	private String mTwitterPassWd;
	private String mTitle = "";
	/**
	 * Written by TwitterTask on its background thread; while it is non-null, onTextChanged counts
	 * one extra character.
	 */
	private String mNewsURL;
	
	private EditText mTxtView_social_message;
	private ImageButton mBtn_SendOk;
	private ImageButton mBtn_SendCancel;
	private ProgressDialog mSpinner;
	private ProgressBar mProgress;
	private TextView mTxtView_counter;
	private ImageButton mBtn_Reset;
	private ImageView mSocialClip;
	private Intent intent;
	/**
	 * The sender thread of the latest send tap; mHandler clears it once a result arrives.
	 */
	private DialogThread mDialogThread;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.social_share);
		
		// setUI must run before getIntentData, because createDialog and TwitterTask.onPostExecute
		// touch the views it looks up; setEvent needs those same views and the spinner.
		setUI();
		getIntentData();
		setEvent();
		
		
		mPreferences = new Preferences();
		mApplication = (HkApp)getApplication();
		
		mTwitterAccessToken = mPreferences.getTwitterAccessToken(this);
		
		// An empty access token means no login yet; TwLogin is started for a result and
		// onActivityResult checks the preferences again.
		if (mTwitterAccessToken.length() == 0) {
			intent = new Intent(this, TwLogin.class);
			startActivityForResult(intent, 1);
		} else {
			
			mTwitterSecretToken = mPreferences.getTwitterSecretToken(this);
			mTwitterId = mPreferences.getTwitterId(this);
			mTwitterPassWd = mPreferences.getTwitterPassWd(this);
		}
	}

	@Override
	protected void onPause() {
		// Hides the soft keyboard that the focused message box may have opened, before the
		// activity leaves the foreground.
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mTxtView_social_message.getWindowToken(), 0);
		super.onPause();
	}

	
	private void getIntentData(){
		intent = getIntent();
		if(intent != null){
			
			// The title defaults to "" so that the later text mTitle + " " + url never contains
			// the word null.
			Bundle bundle = getIntent().getExtras();
			if(bundle !=null){ 
				String url = intent.getStringExtra("url");
				mTitle = bundle.getString("title");
				
				if(mTitle==null){
					mTitle ="";
				}
				// URL shortening only starts when a url extra exists and StringUtil.isExistBlank
				// returns false for it; otherwise the box stays empty with no length filter set.
				if(url != null && !StringUtil.isExistBlank(url)){
					createDialog();
					new TwitterTask(url).execute();
				}
				
			}
			
		}
	}
	@Override
	protected void setUI() {
		mProgress = (ProgressBar) findViewById(R.id.progress_dailog);

		mTxtView_social_message = (EditText) findViewById(R.id.social_message);
		// IME_ACTION_NONE gives the keyboard no action key, so Enter does not trigger an editor
		// action.
		mTxtView_social_message.setImeOptions(EditorInfo.IME_ACTION_NONE);
		mTxtView_social_message.requestFocus();
		mSocialClip = (ImageView) findViewById(R.id.social_clip);
		mBtn_SendOk = (ImageButton) findViewById(R.id.btn_send_ok);
		mBtn_SendCancel = (ImageButton) findViewById(R.id.btn_send_cancel);
		mBtn_Reset = (ImageButton) findViewById(R.id.btn_text_reset);
		mTxtView_counter = (TextView) findViewById(R.id.social_text_count);
		mTxtView_counter.setVisibility(View.VISIBLE);

		// This dialog covers the send; the progress bar in the layout covers the URL shortening.
		mSpinner = new ProgressDialog(this);
		mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSpinner.setMessage(getString(R.string.twitter_facebook_sending));

		mTxtView_social_message.setText("");
		mTxtView_social_message.setSelection(0);
		mSocialClip.setVisibility(View.GONE);
		
	
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode,resultCode,data);
		// The request code is not checked, so any returning activity triggers this recheck; a
		// still-empty token closes the composer.
		mTwitterAccessToken = mPreferences.getTwitterAccessToken(this);
		
		if (mTwitterAccessToken.length() == 0) {
			
			finish();
			
		} else {
			mTwitterSecretToken = mPreferences.getTwitterSecretToken(this);
			mTwitterId = mPreferences.getTwitterId(this);
			mTwitterPassWd = mPreferences.getTwitterPassWd(this);
		}
		
	}
	@Override
	protected void setEvent() {
		mBtn_SendOk.setOnClickListener(this);
		mBtn_SendCancel.setOnClickListener(this);
		mTxtView_social_message.addTextChangedListener(this);
		mBtn_Reset.setOnClickListener(this);
		// Cancelling nulls mSpinner, so the send path and mHandler skip show and dismiss
		// afterwards, then the activity finishes.
		mSpinner.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (mSpinner != null) {
					mSpinner = null;
				 }
				finish();
			}
		});
	}

	public void createDialog() {
		mProgress.setVisibility(View.VISIBLE);
	}

	public void deleteDailog() {
		mProgress.setVisibility(View.GONE);
	}

	/**
	 * Posts the message text as a tweet with the stored access token.
	 * 
	 * @return true if the status was updated
	 */
	public boolean sendMessage() {
		// Runs a blocking network call and is invoked from DialogThread, not the main thread. The
		// consumer key and secret come from string resources; the token pair comes from
		// preferences.
		mTwitterAccessToken = mPreferences.getTwitterAccessToken(this);

		mTwitterSecretToken = mPreferences.getTwitterSecretToken(this);

		ConfigurationBuilder builder = new ConfigurationBuilder();

		builder.setOAuthConsumerKey(this.getString(R.string.twitter_consumerkey));

		builder.setOAuthConsumerSecret(this.getString(R.string.twiter_consumersecret));


		Configuration config = builder.build();
		TwitterFactory facrory = new TwitterFactory(config);
		AccessToken accessToken = new AccessToken(mTwitterAccessToken, mTwitterSecretToken);

		
		Twitter twitter = facrory.getInstance(accessToken);	
		twitter4j.Status status = null;
		

		try {		
			
			// A TwitterException is printed and leaves status null, so the method returns false
			// instead of throwing.
			status = twitter.updateStatus(mTxtView_social_message.getText().toString());
		} catch (TwitterException e) {
			e.printStackTrace();

		}

		return (status != null);
		
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		// Each tap starts a new DialogThread and overwrites the reference to any earlier one.
		case R.id.btn_send_ok:					// Twitter Message Send
			if (mSpinner != null && !mSpinner.isShowing()) {
				mSpinner.show();
			}
			mDialogThread = new DialogThread();
			mDialogThread.start();
			
			break;
			
		case R.id.btn_send_cancel:
			finish();
			break;
		
		case R.id.btn_text_reset:
			mTxtView_social_message.setText("");
			break;
		}
	}

	class DialogThread extends CancelableThread {

		@Override
		public void run() {

			// On success the activity finishes right after posting 0; on failure it stays open
			// with the text intact, so the user can tap send again.
			if (sendMessage()) {

				mHandler.sendEmptyMessage(0);
				finish();

			} else {

				mHandler.sendEmptyMessage(1);

			}
		}
	}

	/**
	 * Created with the no-argument constructor during activity construction, so messages are
	 * handled on the main thread, where toasts and dialogs may be touched.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mDialogThread != null) {
				// Calls CancelableThread.requestCancelAndWait on the finished sender thread and
				// drops the reference, so the next tap starts fresh.
				mDialogThread.requestCancelAndWait();
				mDialogThread = null;
			}
			if (mSpinner != null && mSpinner.isShowing()) {
				mSpinner.dismiss();
			}

			if (msg != null) {
				switch (msg.what) {
				// what 0 is the success report from DialogThread, what 1 the failure report.
				case 0:
					Toast.makeText(getApplicationContext(), R.string.twitter_upload_success, Toast.LENGTH_SHORT).show();

				

					break;

				case 1:
					Toast.makeText(getApplicationContext(), R.string.twitter_upload_fail, Toast.LENGTH_SHORT).show();
					break;
				}
			}

		}
	};

	@Override
	public void afterTextChanged(Editable s) {
		

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Example: 30 characters typed shows 31 when a short URL was fetched, and 30 otherwise.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		if(mNewsURL != null){
			mTxtView_counter.setText(String.format(getString(R.string.twitter_text_size), (s.length()+1)));

			Logger.v(String.valueOf(s.length()));
		}else
			mTxtView_counter.setText(String.format(getString(R.string.twitter_text_size), s.length()));

		
	}

	class TwitterTask extends AsyncTask<Void, Void, Void> {
		String urlInfo;
		public TwitterTask(String url){
			urlInfo = url;
		}
		@Override
		protected Void doInBackground(Void... params) {
			InputStream is = null;
			BufferedReader br = null;

			try {

				// Builds a GET request from the sns_shortUrl base with the login and apiKey
				// resources, format=txt, and the long URL encoded as UTF-8 in longUrl.
				StringBuffer strBuffer = new StringBuffer();
				strBuffer.append(getString(R.string.sns_shortUrl)).append("?login=").append(getString(R.string.sns_shortUrl_id)).append("&apiKey=").append(getString(R.string.sns_shortUrl_api_key)).append("&format=txt&longUrl=")
									.append(URLEncoder.encode(urlInfo, "UTF-8"));


				String urlName = strBuffer.toString();

				URL url = new URL(urlName);
				URLConnection ucon = url.openConnection();
				is = ucon.getInputStream();

				br = new BufferedReader(new InputStreamReader(is));

				StringBuilder sb = new StringBuilder();
				String line;

				// The plain-text body is joined without separators, so a trailing newline from the
				// service is dropped.
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				String news_URL = sb.toString();
				mNewsURL = news_URL;
				Logger.i("Twitter 짧은 URL정보" + news_URL);

			} catch (IOException e) {
				// On an IOException mNewsURL keeps its earlier value, usually null, and
				// onPostExecute falls back to the original URL.
				Logger.i(e.getMessage());
			} finally {
				// The streams are closed only when both were opened; if reader creation fails,
				// nothing is closed here.
				if (is != null && br != null) {
					try {
						is.close();
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Three outcomes. With a short URL, the box gets "title shortUrl\n" and the limit
			// drops by one. With a blank urlInfo, the counter shows 0 under the full limit.
			// Otherwise the original URL is used under the full limit. Example: a 10-character
			// title and a 20-character short URL show 31 (10 + 20 + 1 space).
			InputFilter[] FilterArray = new InputFilter[1];
			deleteDailog();
			if((mNewsURL != null &&  mNewsURL.length() > 0) && mTitle != null){

				mTxtView_counter.setText(String.format(getString(R.string.twitter_text_size), mTitle.length() + mNewsURL.length() + 1));
				FilterArray[0] = new InputFilter.LengthFilter(getResources().getInteger(R.integer.TwitterLimitTextSize)-1);
				// setText fires onTextChanged, which overwrites the counter written just above
				// using the full text length.
				mTxtView_social_message.setText(mTitle + " " +  mNewsURL + "\n");
				mTxtView_social_message.setSelection(mTxtView_social_message.length());
				mTxtView_social_message.setFilters(FilterArray);
			}else if(StringUtil.isTrimEmpty(urlInfo)){
				mTxtView_counter.setText(String.format(getString(R.string.twitter_text_size), 0));
				FilterArray[0] = new InputFilter.LengthFilter(getResources().getInteger(R.integer.TwitterLimitTextSize));
				mTxtView_social_message.setFilters(FilterArray);
			}else{
				mTxtView_counter.setText(String.format(getString(R.string.twitter_text_size), mTitle.length() + urlInfo.length() + 1));
				mTxtView_social_message.setText(mTitle + " " +  urlInfo + "\n");
				mTxtView_social_message.setSelection(mTxtView_social_message.length());
				FilterArray[0] = new InputFilter.LengthFilter(getResources().getInteger(R.integer.TwitterLimitTextSize));
				mTxtView_social_message.setFilters(FilterArray);
			}
			super.onPostExecute(result);
		}
	}
	
}
