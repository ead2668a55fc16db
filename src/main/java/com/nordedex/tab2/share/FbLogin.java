package com.nordedex.tab2.share;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.Facebook;
import com.facebook.android.Util;
import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.core.CoreActivity;
import com.nordedex.tab2.util.Logger;

public class FbLogin extends CoreActivity {

    String url;
    private TextView mTitle;
    private WebView mWebView;
    private LinearLayout mContent;
    private ProgressDialog mSpinner;
    /**
     * Dialog name appended to Facebook.DIALOG_BASE_URL; it also decides whether the query carries
     * client_id or app_id.
     */
    private static final String LOGIN = "oauth";
    private String mAccessToken = null;
    /**
     * Absolute expiry time in epoch milliseconds; isSessionValid treats 0 as no expiry.
     */
    private long mAccessExpires = 0;
    private String mAppId;
    static final int FB_BLUE = 0xff6D84B4;
    static final FrameLayout.LayoutParams FILL =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
    static final int MARGIN = 4;
    static final int PADDING = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.social_fb_login);

        mContent = (LinearLayout) findViewById(R.id.share_main);
        mAppId = getString(R.string.facebook_app_id);
        String[] mPermissions = getResources().getStringArray(R.array.PERMISSION);
        String mAction = LOGIN;


        Bundle parameters = new Bundle();
        // The permissions become one comma-separated scope value; for example, entries "a" and "b"
        // give scope=a,b. An empty array sends no scope.
        if (mPermissions.length > 0) {
            parameters.putString("scope", TextUtils.join(",", mPermissions));
        }


        // CookieSyncManager must exist before the success handler calls getInstance().sync().
        CookieSyncManager.createInstance(this);

        mApplication = (HkApp) getApplication();


        // OAuth 다이얼로그 URL 구성
        String endpoint = Facebook.DIALOG_BASE_URL + mAction;
        parameters.putString("display", "touch");
        parameters.putString("redirect_uri", "fbconnect://success");
        if (mAction.equals(LOGIN)) {
            parameters.putString("type", "user_agent");
            parameters.putString("client_id", mAppId);
        } else {
            parameters.putString("app_id", mAppId);
        }
        if (isSessionValid()) {
            parameters.putString("access_token", getAccessToken());
        }
        // The parameters are URL-encoded into the query string of the dialog address.
        url = endpoint + "?" + Util.encodeUrl(parameters);

        // Without the INTERNET permission only an alert is shown; no spinner, title or WebView is
        // created, so the screen stays empty.
        if (checkCallingOrSelfPermission(Manifest.permission.INTERNET) !=
                PackageManager.PERMISSION_GRANTED) {
            Util.showAlert(this, "Error",
                    "Application requires permission to access the Internet");
        } else {
            mSpinner = new ProgressDialog(this);
            mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mSpinner.setMessage("Loading...");
            // Cancelling the loading spinner abandons the login. If no token redirect has arrived
            // yet, no result has been set, so FaceBookSend receives null data and closes as well.
            mSpinner.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    if (mSpinner != null) {
                        mSpinner = null;
                    }
                    finish();
                }
            });

            setUpTitle();
            setUpWebView();
            getWindow().getWindowManager().getDefaultDisplay();

        }
    }

    /**
     * A session is valid when a token is set and it either has no expiry (0) or its expiry is
     * still in the future.
     */
    public boolean isSessionValid() {
        return (getAccessToken() != null &&
                (getAccessExpires() == 0 ||
                        System.currentTimeMillis() < getAccessExpires()));
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public long getAccessExpires() {
        return mAccessExpires;
    }

    public void setAccessToken(String token) {
        mAccessToken = token;
    }

    public void setAccessExpires(long time) {
        mAccessExpires = time;
    }

    @Override
    protected void setUI() {

    }

    @Override
    protected void setEvent() {

    }

    private void setUpTitle() {
        Drawable icon = getResources().getDrawable(R.drawable.facebook_icon);
        mTitle = new TextView(this);
        mTitle.setText("Facebook");
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitle.setBackgroundColor(FB_BLUE);
        // The title gets MARGIN + PADDING = 6 pixels of left padding and MARGIN = 4 on the other
        // sides.
        mTitle.setPadding(MARGIN + PADDING, MARGIN, MARGIN, MARGIN);
        mTitle.setCompoundDrawablePadding(MARGIN + PADDING);
        mTitle.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        mContent.addView(mTitle);
    }

    private void setUpWebView() {
        mWebView = new WebView(this);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setWebViewClient(new FbWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(url);
        mWebView.setLayoutParams(FILL);
        mContent.addView(mWebView);
    }

    /**
     * Turns a lifetime in seconds into an absolute time: "3600" becomes now plus 3,600,000 ms. The
     * 1000L keeps the product in long arithmetic, so a lifetime such as 5,184,000 seconds does not
     * overflow int. A null or "0" value leaves the expiry unchanged, and a non-numeric value
     * throws NumberFormatException.
     */
    public void setAccessExpiresIn(String expiresIn) {
        if (expiresIn != null && !expiresIn.equals("0")) {
            setAccessExpires(System.currentTimeMillis() +
                    Integer.parseInt(expiresIn) * 1000L);
        }
    }

    /**
     * Watches URL loads in the login WebView to catch the OAuth redirect and to keep the spinner
     * and title in step with page loads.
     */
    private class FbWebViewClient extends WebViewClient {

        /**
         * Returning true keeps a URL out of the WebView. Only URLs containing "touch", such as the
         * dialog URL built in onCreate with display=touch, are allowed to load; the success and
         * cancel redirects and every other URL are handled here or dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 완료되었을 경우 처리
            if (url.startsWith("fbconnect://success")) {
                Bundle values = Util.parseUrl(url);

                // Either key may carry the failure; if both are null, the login succeeded.
                String error = values.getString("error");
                if (error == null) {
                    error = values.getString("error_type");
                }

                // 성공했을 경우
                if (error == null) {
                    CookieSyncManager.getInstance().sync();
                    // The token is stored through setFacebookToken, where FaceBookSend reads it.
                    // FaceBookSend checks only that the result Intent is non-null, not its
                    // RESULT_CANCELED code.
                    setAccessToken(values.getString("access_token"));
                    setAccessExpiresIn(values.getString("expires_in"));
                    Intent intent = new Intent();
                    mApplication.setFacebookToken(FbLogin.this, getAccessToken());
                    setResult(Activity.RESULT_CANCELED, intent);
                    if (isSessionValid()) {
                        Logger.d("Login Success! expires=" +
                                getAccessExpires());
                        mApplication.ToastShow(getApplicationContext(), getString(R.string.login_success), Toast.LENGTH_LONG);
                        FbLogin.this.finish();
                    } else {
                        // Without a valid token the screen stays open on the current page.
                        Logger.d("FacebookError Failed to receive access token.");
                    }

                    // an error occurred, or the user denied access
                } else {
                    // A denied login closes the screen without setting a result, so FaceBookSend
                    // finishes too; other errors are shown with their code, and the WebView stays
                    // open for another try.
                    if (error.equals("access_denied") ||
                            error.equals("OAuthAccessDeniedException")) {
                        mApplication.ToastShow(getApplicationContext(), getString(R.string.login_fail), Toast.LENGTH_LONG);
                        FbLogin.this.finish();
                    } else {
                        mApplication.ToastShow(getApplicationContext(), getString(R.string.login_fail) + "\n" + error, Toast.LENGTH_LONG);
                    }
                }

            } else if (url.startsWith("fbconnect://cancel")) {
                // 취소 링크는 웹뷰에서 열지 않음
            } else if (url.contains("touch")) {
                return false;
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.d("Webview loading URL: " + url);
            super.onPageStarted(view, url, favicon);
            if (mSpinner != null) {
                mSpinner.show();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The page's own title replaces the "Facebook" label once it is non-empty.
            String title = mWebView.getTitle();
            if (mTitle != null && title != null && title.length() > 0) {
                mTitle.setText(title);
            }
            if (mSpinner != null && mSpinner.isShowing()) {
                mSpinner.dismiss();
            }
        }
    }

}
