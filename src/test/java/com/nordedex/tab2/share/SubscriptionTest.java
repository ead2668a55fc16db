/*
 * Checks the settings screen's subscription flow in Robolectric: clicking the button must start
 * Subscription for a result with request code 101. The recorded intent then opens Subscription,
 * whose WebView must be asked to load the subscription URL from the string resources. Its close
 * button must finish it with RESULT_OK.
 */
package com.nordedex.tab2.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.TestEnv;
import com.nordedex.tab2.main.OptionPopupActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The settings' subscription button: the page opens, and closing returns a result. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @BeforeClass
    public static void startServer() {
        TestEnv.startServer();
    }

    @Test
    public void subscriptionOpensThePageAndReturnsOk() {
        // The intro's first connection creates the cookie sync manager the settings screen uses.
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        OptionPopupActivity option = Robolectric.buildActivity(OptionPopupActivity.class).setup().get();
        option.findViewById(R.id.setting_subscription_btn).performClick();

        // getNextStartedActivityForResult takes the oldest start-for-result not yet read and gives
        // null when there is none, so a click that started nothing fails on the next line with a
        // NullPointerException rather than an assertion.
        ShadowActivity.IntentForResult started = shadowOf(option).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        // Robolectric records started activities but never launches them, so the recorded intent
        // is built into a fresh Subscription here.
        Subscription subscription = Robolectric.buildActivity(Subscription.class, started.intent).setup().get();
        WebView page = (WebView) subscription.findViewById(R.id.webview);
        // Robolectric's WebView shadow only records the URL passed to loadUrl and fetches nothing,
        // so this checks which page was asked for, not its content.
        assertEquals(subscription.getString(R.string.url_subscription), shadowOf(page).getLastLoadedUrl());

        subscription.findViewById(R.id.btn_close).performClick();
        assertTrue(subscription.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(subscription).getResultCode());
    }
}
