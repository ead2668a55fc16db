/*
 * Tests Twitter sharing in Robolectric. When login is needed, TwitterSend starts TwLogin for a
 * result. TwLogin posts the id and password and, on success, stores the Twitter id and token in
 * Preferences and finishes. TwitterSend then fills its editor with the title and a shortened link
 * and posts it when OK is clicked. Because requests run off the main thread, every outcome is
 * awaited with TestEnv.idleUntil, and the tweet is verified through the parameters the server
 * recorded for the update path.
 */
package com.nordedex.tab2.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.TestEnv;
import com.nordedex.tab2.core.Preferences;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Twitter share: TwitterSend, its login screen TwLogin, and the stand-in Twitter on HTTPS. The
 * stand-in serves TLS with the JDK in this same JVM, which fails with Robolectric's Conscrypt
 * provider installed, so these tests run without it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TwitterShareTest {
    private static final String ARTICLE = "http://localhost:18080/rss?aid=20240101001";
    private static final String USER = "tester";
    private static final String PASSWORD = "test1234";

    @BeforeClass
    public static void startServer() {
        TestEnv.startServer();
    }

    /**
     * Passes the url and title extras the way a caller of TwitterSend does; setup() takes the
     * activity through create, start and resume, so anything it starts on opening is already
     * recorded.
     */
    private static TwitterSend share() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TwitterSend.class)
                .putExtra("url", ARTICLE).putExtra("title", "코스피 상승");
        return Robolectric.buildActivity(TwitterSend.class, intent).setup().get();
    }

    /**
     * Clicks OK straight after filling both fields, so the caller gets the screen before the login
     * request has answered and must wait for its outcome.
     */
    private static TwLogin login(Intent intent, String id, String pw) {
        TwLogin login = Robolectric.buildActivity(TwLogin.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.tw_login_id)).setText(id);
        ((EditText) login.findViewById(R.id.tw_login_pw)).setText(pw);
        login.findViewById(R.id.btn_login_ok).performClick();
        return login;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loginThenTweetTheArticle() {
        TwitterSend share = share();
        ShadowActivity.IntentForResult started = shadowOf(share).getNextStartedActivityForResult();
        assertEquals(TwLogin.class.getName(), started.intent.getComponent().getClassName());

        TwLogin login = login(started.intent, USER, PASSWORD);
        // The login counts as succeeded once TwLogin finishes; 10000 is the wait limit handed to
        // idleUntil.
        TestEnv.idleUntil(login::isFinishing, 10000);
        assertEquals(USER, new Preferences().getTwitterId(login));
        // Robolectric does not pass one built activity's result to another, so the OK is handed to
        // TwitterSend by hand, with the same intent it started.
        shadowOf(share).receiveResult(started.intent, Activity.RESULT_OK, null);

        // The editor holds the title and the shortened link once the shortener answers.
        EditText message = (EditText) share.findViewById(R.id.social_message);
        // Only the prefix is checked because the shortened link depends on how many URLs the
        // shortener has already handed out.
        TestEnv.idleUntil(() -> message.getText().toString().startsWith("코스피 상승 http"), 10000);
        // The exact editor text is captured before sending, so the wait below can demand that the
        // posted status equal it.
        String text = message.getText().toString();
        share.findViewById(R.id.btn_send_ok).performClick();

        // TestEnv.server returns what the server recorded for a path, one parameter map per
        // request, hence the unchecked cast; the wait ends once any recorded update carries
        // exactly the editor text as its status.
        TestEnv.idleUntil(() -> ((List<Map<String, String>>) TestEnv.server("received", "/1.1/statuses/update.json")).stream()
                .anyMatch(p -> text.equals(p.get("status"))), 10000);
        TestEnv.idleUntil(() -> getString(R.string.twitter_upload_success).equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void wrongPasswordLeavesTokenEmptyAndSaysSo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TwLogin.class);
        TwLogin login = login(intent, USER, "wrong");

        TestEnv.idleUntil(() -> getString(R.string.twitter_login_fail).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(login.isFinishing());
        assertEquals("", new Preferences().getTwitterAccessToken(login));
    }

    /** After a logout (which stores null) the share screen asks for a login, and closes if none comes. */
    @Test
    public void loggedOutShareGoesToLoginFirstAndClosesWithoutIt() {
        // Stores null, as a logout does, rather than leaving the preference unset.
        new Preferences().setTwitterAccessToken(RuntimeEnvironment.getApplication(), null);

        TwitterSend share = share();
        ShadowActivity.IntentForResult started = shadowOf(share).getNextStartedActivityForResult();
        assertEquals(TwLogin.class.getName(), started.intent.getComponent().getClassName());

        // A cancelled login leaves no token, so TwitterSend closes instead of showing the editor.
        shadowOf(share).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(share.isFinishing());
    }

    /** The article bar passes a null link when no article is open: the editor opens empty. */
    @Test
    public void shareWithoutLinkOpensEmpty() {
        // With a token already stored, the test expects the editor to open without a login step.
        new Preferences().setTwitterAccessToken(RuntimeEnvironment.getApplication(), "t");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TwitterSend.class)
                .putExtra("url", (String) null).putExtra("title", (String) null);

        TwitterSend share = Robolectric.buildActivity(TwitterSend.class, intent).setup().get();

        assertFalse(share.isFinishing());
        assertEquals("", ((EditText) share.findViewById(R.id.social_message)).getText().toString());
    }

    /** With a short link the editor takes one character less than the limit; the counter counts it back. */
    @Test
    public void tooLongTextIsCutAtTheLimit() {
        new Preferences().setTwitterAccessToken(RuntimeEnvironment.getApplication(), "t");
        TwitterSend share = share();
        EditText message = (EditText) share.findViewById(R.id.social_message);
        // Waits for the shortener's answer to fill the editor first, so it cannot overwrite the
        // long text set below.
        TestEnv.idleUntil(() -> message.length() > 0, 10000);

        // Builds 200 'a' characters: a char array starts as 200 NUL characters, and each one is
        // replaced.
        message.setText(new String(new char[200]).replace('\0', 'a'));

        int limit = share.getResources().getInteger(R.integer.TwitterLimitTextSize);
        assertEquals(limit - 1, message.length());
        assertEquals(String.format(getString(R.string.twitter_text_size), limit),
                ((TextView) share.findViewById(R.id.social_text_count)).getText().toString());
    }
}
