/*
 * Runs the Facebook share flow against the local test server. With no stored token, FaceBookSend
 * starts FbLogin for a result, and FbLogin's WebViewClient turns the redirect URLs it is handed
 * into a stored token or a denial. The share screen then shortens the article link, fills the
 * message with the title and short link, and posts it to the graph feed. Tokens are kept in HkApp,
 * so tests that preset one with setFacebookToken skip the login. share, submitLogin and read build
 * the share screen and do the HTTP work the WebView would, and the last test checks that logging
 * out from settings clears both the token and the session cookie.
 */
package com.nordedex.tab2.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.android.Facebook;
import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.TestEnv;
import com.nordedex.tab2.main.OptionPopupActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Facebook share: FaceBookSend, its login page FbLogin, the settings logout, and the stand-in SDK
 * and server. The WebView loads nothing here, so the test fetches the login page and submits its
 * form itself, then hands each navigation to FbLogin's WebViewClient as the WebView would.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {
    /**
     * The link has a query with '&' and a '#' fragment, so the shortener test can show that
     * nothing after them is cut off.
     */
    private static final String ARTICLE = "http://localhost:18080/rss?aid=20240101001&from=share#top";

    @BeforeClass
    public static void startServer() {
        TestEnv.startServer();
    }

    private static HkApp app() {
        return (HkApp) RuntimeEnvironment.getApplication();
    }

    @Before
    public void grantInternet() {
        // Granted at install on a device; FbLogin checks it before it builds the page.
        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET);
    }

    private static FaceBookSend share() {
        Intent intent = new Intent(app(), FaceBookSend.class).putExtra("url", ARTICLE).putExtra("title", "코스피 상승");
        return Robolectric.buildActivity(FaceBookSend.class, intent).setup().get();
    }

    private static WebView loginPage(FbLogin login) {
        // The login WebView is found as the second child of the share_main layout.
        return (WebView) ((LinearLayout) login.findViewById(R.id.share_main)).getChildAt(1);
    }

    /** Fills and posts the login form the page at pageUrl shows; returns where the server redirects. */
    private static String submitLogin(WebView view, String pageUrl, String id, String password) throws IOException {
        // Fetches the login page over HTTP and takes the form's target from the first action="..."
        // attribute in it.
        Matcher form = Pattern.compile("action=\"([^\"]*)\"").matcher(read((HttpURLConnection) new URL(pageUrl).openConnection()));
        assertTrue(form.find());
        // "&amp;" entities are unescaped and the action is resolved against the page URL, so a
        // relative action becomes an absolute one.
        String action = new URL(new URL(pageUrl), form.group(1).replace("&amp;", "&")).toString();
        // FbLogin must return false for the form URL, which means the WebView would load it
        // itself.
        assertFalse("FbLogin lets the form through", shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, action));

        HttpURLConnection post = (HttpURLConnection) new URL(action).openConnection();
        // Redirects are not followed, so the 302's Location, which is where the WebView would go
        // next, can be returned and handed to FbLogin.
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        // The credentials are sent as the form fields email and pass, as given, without URL
        // encoding.
        post.getOutputStream().write(("email=" + id + "&pass=" + password).getBytes(StandardCharsets.UTF_8));
        assertEquals(302, post.getResponseCode());
        return post.getHeaderField("Location");
    }

    private static String read(HttpURLConnection conn) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the stream, and the body is decoded as UTF-8.
        try (InputStream in = conn.getInputStream()) {
            in.transferTo(out);
        }
        return out.toString("UTF-8");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loginThenPostTheArticle() throws IOException {
        FaceBookSend share = share();
        // Creating FaceBookSend with no token has started FbLogin for a result; that recorded
        // Intent is used to build FbLogin.
        ShadowActivity.IntentForResult started = shadowOf(share).getNextStartedActivityForResult();
        assertEquals(FbLogin.class.getName(), started.intent.getComponent().getClassName());

        FbLogin login = Robolectric.buildActivity(FbLogin.class, started.intent).setup().get();
        WebView view = loginPage(login);
        String pageUrl = shadowOf(view).getLastLoadedUrl();
        // The page loaded must begin with the SDK's dialog base URL followed by "oauth?".
        assertTrue(pageUrl.startsWith(Facebook.DIALOG_BASE_URL + "oauth?"));
        String redirect = submitLogin(view, pageUrl, "tester", "test1234");
        // Handing the server's redirect to the client ends the login: FbLogin finishes and the
        // token is stored in HkApp.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, redirect);

        assertTrue(login.isFinishing());
        assertEquals("fbTok1001Xy3Vq", app().getFacebookToken(login));
        // receiveResult feeds FbLogin's result code and Intent back into FaceBookSend, as the
        // framework would on return, after which the share layout is visible.
        shadowOf(share).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(View.VISIBLE, share.findViewById(R.id.share_main).getVisibility());

        // The editor holds the title and the shortened link once the shortener answers.
        EditText message = (EditText) share.findViewById(R.id.social_message);
        // The message is ready once it starts with the title, a newline and a link, which happens
        // only after the shortener has answered.
        TestEnv.idleUntil(() -> message.getText().toString().startsWith("코스피 상승\nhttp"), 10000);
        String text = message.getText().toString();
        // The text is captured before sending, so the posted message can be matched exactly.
        share.findViewById(R.id.btn_send_ok).performClick();

        TestEnv.idleUntil(share::isFinishing, 10000);
        assertEquals(share.getString(R.string.facebook_send_success), ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> posts = (List<Map<String, String>>) TestEnv.server("received", "/fb/graph/me/feed");
        // The feed log must hold a post with that exact message and the token from the login.
        assertTrue(posts.stream().anyMatch(p -> text.equals(p.get("message")) && "fbTok1001Xy3Vq".equals(p.get("access_token"))));
    }

    /** The shortener gets the whole article URL, its '&' and '#' included. */
    @Test
    @SuppressWarnings("unchecked")
    public void shortenerGetsTheWholeLink() {
        // A preset token skips the login, so the share screen goes straight to the shortener.
        app().setFacebookToken(app(), "fbTok1001Xy3Vq");
        FaceBookSend share = share();
        EditText message = (EditText) share.findViewById(R.id.social_message);
        TestEnv.idleUntil(() -> message.length() > 0, 10000);

        List<Map<String, String>> asked = (List<Map<String, String>>) TestEnv.server("received", "/shorten");
        // longUrl must equal the whole ARTICLE string, query and fragment included.
        assertTrue(asked.stream().anyMatch(p -> ARTICLE.equals(p.get("longUrl"))));
    }

    /** The page's cancel link: no token, and the share screen closes. */
    @Test
    public void deniedLoginClosesTheShareScreen() {
        FaceBookSend share = share();
        ShadowActivity.IntentForResult started = shadowOf(share).getNextStartedActivityForResult();
        FbLogin login = Robolectric.buildActivity(FbLogin.class, started.intent).setup().get();
        WebView view = loginPage(login);

        // A success URL carrying error=access_denied stores no token, and FaceBookSend finishes
        // when it receives that result.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "fbconnect://success?error=access_denied");

        assertTrue(login.isFinishing());
        assertNull(app().getFacebookToken(login));
        shadowOf(share).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(share.isFinishing());
    }

    /** A token that lasts 30 days logs in too. */
    @Test
    public void aLongLivedTokenLogsIn() {
        FaceBookSend share = share();
        FbLogin login = Robolectric.buildActivity(FbLogin.class, shadowOf(share).getNextStartedActivityForResult().intent).setup().get();
        WebView view = loginPage(login);

        // expires_in of 2592000 seconds is 30 days; a token in the fragment with that lifetime
        // must still be stored.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "fbconnect://success#access_token=fbTokLong&expires_in=2592000");

        assertTrue(login.isFinishing());
        assertEquals("fbTokLong", app().getFacebookToken(login));
    }

    /** A token the server refuses: the sending spinner closes and the screen stays for another try. */
    @Test
    public void aRefusedPostClosesTheSpinnerAndTells() {
        // The server refuses this token. The click shows the sending dialog, and once the toast
        // appears the dialog must be closed while the activity stays open.
        app().setFacebookToken(app(), "fbTokStale");
        FaceBookSend share = share();
        EditText message = (EditText) share.findViewById(R.id.social_message);
        TestEnv.idleUntil(() -> message.length() > 0, 10000);
        share.findViewById(R.id.btn_send_ok).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        TestEnv.idleUntil(() -> ShadowToast.getLatestToast() != null, 10000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(share.isFinishing());
    }

    @Test
    public void settingsLogoutForgetsTokenAndCookie() {
        // The intro's first connection creates the cookie sync manager the settings screen uses.
        CookieSyncManager.createInstance(app());
        app().setFacebookToken(app(), "fbTok1001Xy3Vq");
        // A session cookie is set for the mobile Facebook site, so the test can show that logout
        // clears it; getCookie then returns an empty string.
        CookieManager.getInstance().setCookie("https://m.facebook.com", "c_user=1001");
        OptionPopupActivity option = Robolectric.buildActivity(OptionPopupActivity.class).setup().get();
        View logout = option.findViewById(R.id.setting_facebook_logout_btn);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();

        assertNull(app().getFacebookToken(option));
        assertEquals("", app().getCookie(CookieManager.getInstance(), "https://m.facebook.com", "c_user"));
        // faceBoockLoginStatus is called directly to refresh the buttons: login shown, logout
        // gone.
        option.faceBoockLoginStatus();
        assertEquals(View.VISIBLE, option.findViewById(R.id.setting_facebook_login_btn).getVisibility());
        assertEquals(View.GONE, logout.getVisibility());
    }
}
