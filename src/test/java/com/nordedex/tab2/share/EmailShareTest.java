/*
 * Checks both e-mail paths. OEMSend.sendEmail must wrap an ACTION_SEND intent with the article
 * link in a chooser. The settings screen's inquiry button must start an ACTION_SENDTO mail to the
 * address in R.string.inquiry_email. Each test reads the started Intent from the activity's
 * shadow, and the server is started once for the class.
 */
package com.nordedex.tab2.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieSyncManager;

import com.nordedex.tab2.R;
import com.nordedex.tab2.TestEnv;
import com.nordedex.tab2.main.OptionPopupActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Share by e-mail (article buttons) and the inquiry mail (settings "문의"). */
@RunWith(RobolectricTestRunner.class)
public class EmailShareTest {

    @BeforeClass
    public static void startServer() {
        TestEnv.startServer();
    }

    /** As the article and popup e-mail buttons call it: a one-link list and true. */
    @Test
    public void articleLinkGoesToMailThroughChooser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> urls = new ArrayList<String>();
        urls.add("http://localhost:18080/rss?aid=1&type=a");

        new OEMSend().sendEmail(activity, urls, true);

        // The chooser is the next started activity. Its EXTRA_INTENT holds the mail, whose text
        // must contain the link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("http://localhost:18080/rss?aid=1&type=a"));
    }

    @Test
    public void inquiryButtonMailsThePublisher() {
        // The intro's first connection creates the cookie sync manager the settings screen uses.
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        OptionPopupActivity option = Robolectric.buildActivity(OptionPopupActivity.class).setup().get();

        option.findViewById(R.id.option_ask).performClick();

        // The inquiry is also read from a chooser's EXTRA_INTENT. Its mailto data must be exactly
        // the inquiry address from the string resource.
        Intent mail = shadowOf(option).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + option.getString(R.string.inquiry_email), mail.getDataString());
    }
}
