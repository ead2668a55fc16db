/*
 * Lets the user edit a text message with a link and post it to their Facebook feed. onCreate wires
 * the views and reads the "url" and "title" extras. If a stored Facebook token exists, it builds
 * the Facebook session at once; otherwise it starts FbLogin and builds the session in
 * onActivityResult once a result Intent comes back. When a URL was passed, FaceBookTask shortens
 * it off the main thread and fills the editor with the title and link. The send button calls
 * sendMessage, whose request callbacks go back to the UI thread through the shared handler to
 * close the spinner and report the outcome.
 */
package com.nordedex.tab2.share;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.core.CoreActivity;
import com.nordedex.tab2.core.Preferences;
import com.nordedex.tab2.core.Tags;
import com.nordedex.tab2.util.Logger;
import com.nordedex.tab2.util.StringUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class FaceBookSend extends CoreActivity implements View.OnClickListener, TextWatcher {
    private ImageButton mBtn_SendOk, mBtn_SendCancel, mBtn_Reset;
    private TextView mTxtView_filepath, mTxtView_counter;
    private EditText mTxtView_social_message;
    private ImageView mSocialClip;
    private RelativeLayout mMain;
    private ProgressBar mProgress;
    private Facebook facebook;
    private ProgressDialog mSpinner;
    /**
     * Request parameters reused for every post; sendMessage overwrites the "message" entry with
     * the current text before each request.
     */
    private Bundle message = null;
    private Intent intent;
    private AsyncFacebookRunner mAsyncEasyRunner;
    /**
     * Built when the activity is constructed on the main thread, so Runnables posted from the
     * Facebook request callbacks run on the UI thread, where dialogs and toasts may be touched.
     */
    private final Handler handler = new Handler();

    private String mTitle = "";
    /**
     * Shortened link set by FaceBookTask; it stays null when shortening failed or never ran, and
     * onTextChanged and onPostExecute branch on that.
     */
    private String mNewsURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_share);

        setUI();
        getIntentData();
        setEvent();
        mPreferences = new Preferences();

        // The editor stays hidden (see setUI) until a token exists; with no token the login screen
        // opens and the session is built later in onActivityResult.
        if (mApplication.getFacebookToken(this) == null) {
            intent = new Intent(this, FbLogin.class);
            startActivityForResult(intent, Tags.REQUEST_FACEBOOK);
        } else {
            mMain.setVisibility(View.VISIBLE);
            facebook = new Facebook(getString(R.string.facebook_app_id));
            facebook.setAccessToken(mApplication.getFacebookToken(this));

            mAsyncEasyRunner = new AsyncFacebookRunner(facebook);

        }

        mApplication = (HkApp) getApplication();
    }

    @Override
    protected void onPause() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mTxtView_social_message.getWindowToken(), 0);

        super.onPause();
    }

    /**
     * Must run after setUI, because createDialog shows the mProgress bar that setUI looks up. A
     * missing title becomes "" so later length sums never see null.
     */
    private void getIntentData() {
        Bundle intentData = getIntent().getExtras();
        if (intentData != null) {
            String url = intentData.getString("url");

            mTitle = intentData.getString("title");

            if (mTitle == null) {
                mTitle = "";
            }
            // Shortening starts only for a non-null URL that StringUtil.isExistBlank does not
            // flag; the progress bar stays visible until onPostExecute hides it.
            if (url != null && !StringUtil.isExistBlank(url)) {
                createDialog();
                new FaceBookTask(url).execute();
            }
        }
    }

    @Override
    protected void setUI() {
        mMain = (RelativeLayout) findViewById(R.id.share_main);
        mMain.setBackgroundResource(R.drawable.facebook_send_bg);
        // Hidden until a Facebook session is ready, either in onCreate or in onActivityResult.
        mMain.setVisibility(View.GONE);

        mTxtView_social_message = (EditText) findViewById(R.id.social_message);

        mTxtView_social_message.setImeOptions(EditorInfo.IME_ACTION_NONE);

        mTxtView_filepath = (TextView) findViewById(R.id.txtView_filepath);
        mBtn_SendOk = (ImageButton) findViewById(R.id.btn_send_ok);
        mBtn_SendCancel = (ImageButton) findViewById(R.id.btn_send_cancel);
        mBtn_Reset = (ImageButton) findViewById(R.id.btn_text_reset);
        mTxtView_counter = (TextView) findViewById(R.id.social_text_count);
        mSocialClip = (ImageView) findViewById(R.id.social_clip);

        //페이스북 변수들이였던것
        message = new Bundle();
        mTxtView_counter.setVisibility(View.VISIBLE);
        mSocialClip.setVisibility(View.GONE);
        // Modal spinner shown while a post is in flight; its cancel listener is attached in
        // setEvent.
        mSpinner = new ProgressDialog(this);
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.setMessage(getString(R.string.twitter_facebook_sending));

        mProgress = (ProgressBar) findViewById(R.id.progress_dailog);
    }

    /**
     * The branch depends only on whether a result Intent arrived, not on requestCode or
     * resultCode. FbLogin returns an Intent only after it has stored a token, so present data
     * means the token can be read back from the application. Null data means login ended without
     * one, so this screen closes too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mMain.setVisibility(View.VISIBLE);

        if (data != null) {
            // 로그인 완료: 저장된 토큰으로 초기화
            facebook = new Facebook(getString(R.string.facebook_app_id));
            facebook.setAccessToken(mApplication.getFacebookToken(this));
            mAsyncEasyRunner = new AsyncFacebookRunner(facebook);
        } else {
            // 종료
            finish();
        }
    }

    @Override
    protected void setEvent() {
        mBtn_SendOk.setOnClickListener(this);
        mBtn_SendCancel.setOnClickListener(this);
        mTxtView_social_message.addTextChangedListener(this);
        mBtn_Reset.setOnClickListener(this);
        // Cancelling the spinner, for example with the back key while posting, closes the whole
        // screen; the field is nulled so the later callbacks skip dismissing it.
        mSpinner.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if (mSpinner != null) {
                    mSpinner = null;
                }
                FaceBookSend.this.finish();
            }
        });
    }

    /**
     * createDialog and deleteDailog only toggle the inline progress bar used during link
     * shortening, not the mSpinner dialog used while posting.
     */
    public void createDialog() {
        mProgress.setVisibility(View.VISIBLE);
    }

    public void deleteDailog() {
        mProgress.setVisibility(View.GONE);
    }

    /**
     * Posts the current text to "me/feed" in the background; the dialog shown here is dismissed
     * when the request completes or fails.
     */
    public void sendMessage() {

        // The spinner is not shown a second time if it is already up, for example after a second
        // tap on the send button.
        if (mSpinner != null && !mSpinner.isShowing()) {
            mSpinner.show();

        }

        String str = mTxtView_social_message.getText().toString();
        // Replaces the previous text, so a retry after a failure posts what the editor holds now.
        message.putString("message", str);
        if (mTxtView_filepath.getText() != null) {

        }

        try {
            // The request runs off the UI thread and this call returns at once; the listener
            // receives the outcome on a background thread. An exception thrown while starting the
            // request is only logged.
            mAsyncEasyRunner.request("me/feed", message, "POST", new AsyncFacebookRunner.RequestListener() {

                // These four failure callbacks close the dialog and tell the user the post failed.
                @Override
                public void onMalformedURLException(MalformedURLException e, Object state) {
                    onSendFailed(e);
                }

                @Override
                public void onIOException(IOException e, Object state) {
                    onSendFailed(e);
                }

                @Override
                public void onFileNotFoundException(FileNotFoundException e, Object state) {
                    onSendFailed(e);
                }

                @Override
                public void onFacebookError(FacebookError e, Object state) {
                    onSendFailed(e);
                }

                @Override
                public void onComplete(String response, Object state) {
                    Logger.v(response);

                    // Moves to the UI thread before touching the dialog, finishing the activity or
                    // showing the toast; the toast uses the application context because the
                    // activity is finishing.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mSpinner != null && mSpinner.isShowing()) {
                                mSpinner.dismiss();
                            }
                            FaceBookSend.this.finish();
                            Toast.makeText(FaceBookSend.this.getApplicationContext(), R.string.facebook_send_success, Toast.LENGTH_SHORT).show();
                            Logger.i(getResources().getString(R.string.facebook_send_success));
                        }
                    });
                }
            }, null);
        } catch (Exception e) {
            Logger.v(e.toString());
        }
    }

    /**
     * Shared failure path: it logs the error, then on the UI thread closes the spinner and shows
     * the exception text. Unlike success, the screen stays open so the user can edit and send
     * again.
     */
    private void onSendFailed(final Throwable e) {
        Logger.v(e.toString());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mSpinner != null && mSpinner.isShowing()) {
                    mSpinner.dismiss();
                }
                Toast.makeText(FaceBookSend.this.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the short-URL service named in string resources for a shortened form of urlInfo and
     * stores the plain-text reply in mNewsURL for onPostExecute.
     */
    class FaceBookTask extends AsyncTask<Void, Void, Void> {

        String urlInfo;

        public FaceBookTask(String url) {
            urlInfo = url;
        }


        @Override
        protected Void doInBackground(Void... params) {
            InputStream is = null;
            BufferedReader br = null;
            try {
                StringBuffer strBuffer = new StringBuffer();
                // The long URL is UTF-8 percent-encoded so its own '&' or '#' stays inside longUrl.
                strBuffer.append(getString(R.string.sns_shortUrl)).append("?login=").append(getString(R.string.sns_shortUrl_id))
                        .append("&apiKey=").append(getString(R.string.sns_shortUrl_api_key)).append("&format=txt&longUrl=").append(URLEncoder.encode(urlInfo, "UTF-8"));
                // The query asks for format=txt, so the whole response body is the short link
                // itself.
                String urlName = strBuffer.toString();

                URL url = new URL(urlName);
                URLConnection ucon = url.openConnection();
                is = ucon.getInputStream();
                br = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();

                String line = "";
                // Lines are joined without separators, because readLine strips line terminators,
                // so a trailing newline in the reply does not end up in mNewsURL.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                // Reached only when the request and read succeed. On an IOException, including a
                // malformed URL, mNewsURL keeps its earlier value (null on the first run), which
                // sends onPostExecute to the long-URL branch.
                mNewsURL = sb.toString();

                Logger.i("faceBook 짧은 URL정보" + sb.toString());

            } catch (IOException e) {
                Logger.i(e.getMessage());
            } finally {
                try {
                    if (is != null && br != null) {
                        is.close();
                        br.close();
                    }
                } catch (IOException ie) {
                    ie.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Runs on the UI thread once shortening ends; it hides the progress bar and fills the
         * editor in one of three ways.
         */
        @Override
        protected void onPostExecute(Void result) {
            InputFilter[] FilterArray = new InputFilter[1];
            deleteDailog();
            // Short link available: the text becomes title, newline, link, newline, with the
            // cursor at the end. Because the TextWatcher is registered by now, the setText below
            // triggers onTextChanged, which replaces this counter with the full text length plus
            // one. For a 5-character title and a 20-character link, the text is 27 characters and
            // the counter shows 28. The LengthFilter is one below FacebookLimitTextSize.
            if (mNewsURL != null && mTitle != null) {
                mTxtView_counter.setText(String.format(getString(R.string.facebook_text_size), mTitle.length() + mNewsURL.length() + 1));
                FilterArray[0] = new InputFilter.LengthFilter(getResources()
                        .getInteger(R.integer.FacebookLimitTextSize) - 1);
                mTxtView_social_message.setText(mTitle + "\n" + mNewsURL + "\n");
                mTxtView_social_message.setSelection(mTxtView_social_message.length());
                mTxtView_social_message.setFilters(FilterArray);
            } else if (StringUtil.isTrimEmpty(urlInfo)) {
                // Reached when StringUtil.isTrimEmpty accepts urlInfo: nothing is filled in and
                // the full limit applies.
                mTxtView_counter.setText(String.format(getString(R.string.facebook_text_size), 0));
                FilterArray[0] = new InputFilter.LengthFilter(getResources()
                        .getInteger(R.integer.FacebookLimitTextSize));
                mTxtView_social_message.setFilters(FilterArray);
            } else {
                // Shortening produced nothing: the original long URL is filled in place of the
                // short one, with the same layout and filter as the short-link case.
                mTxtView_counter.setText(String.format(getString(R.string.facebook_text_size), mTitle.length() + urlInfo.length() + 1));
                FilterArray[0] = new InputFilter.LengthFilter(getResources()
                        .getInteger(R.integer.FacebookLimitTextSize) - 1);
                mTxtView_social_message.setText(mTitle + "\n" + urlInfo + "\n");
                mTxtView_social_message.setSelection(mTxtView_social_message.length());
                mTxtView_social_message.setFilters(FilterArray);
            }
            super.onPostExecute(result);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_ok:
                sendMessage();
                break;

            case R.id.btn_send_cancel:
                finish();
                break;
            // Clearing the text fires onTextChanged, which resets the counter to 0, or to 1 while
            // a short link is set.
            case R.id.btn_text_reset:
                mTxtView_social_message.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Counts one extra character while a short link exists; for example, 10 typed characters show
     * as 11 with mNewsURL set and as 10 without.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 텍스트 글자 크기 체크
        if (mNewsURL != null) {
            mTxtView_counter.setText(String.format(getString(R.string.facebook_text_size), s.length() + 1));
            Logger.v(String.valueOf(s.length()));
        } else {
            mTxtView_counter.setText(String.format(getString(R.string.facebook_text_size), s.length()));
        }
    }

}
