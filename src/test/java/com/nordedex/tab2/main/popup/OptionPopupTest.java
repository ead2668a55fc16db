/*
 * Opens the main screen, raises the font to the top of its range, switches to the option tab and
 * builds OptionPopupActivity from the intent the main screen started. The test then goes through
 * the option screen's controls one by one. Logins are checked by their request codes and by
 * results fed back with receiveResult after the token has been stored the way the login screen
 * would store it. Preferences is read directly to confirm that the push switch, tokens and final
 * font size are saved, and the font size is checked after the cancel button finishes the screen.
 */
package com.nordedex.tab2.main.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.TestEnv;
import com.nordedex.tab2.activity.NewsMainActivity;
import com.nordedex.tab2.core.Preferences;
import com.nordedex.tab2.core.StaticValues;
import com.nordedex.tab2.main.OptionPopupActivity;
import com.nordedex.tab2.share.FbLogin;
import com.nordedex.tab2.share.Subscription;
import com.nordedex.tab2.share.TwLogin;
import com.nordedex.tab2.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The option screen from the main screen's "option" tab: the app's and the newest version (8193),
 * push on/off, the font slider over the whole -5..5 range the article buttons set, the Facebook
 * and Twitter logins and logouts (the share screens' results), subscription and inquiry mail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class OptionPopupTest {

    private OptionPopupActivity options;
    /**
     * Reads and writes the same stored preferences the option screen uses.
     */
    private final Preferences preferences = new Preferences();

    private View view(int id) {
        return options.findViewById(id);
    }

    /** Taps a button and returns the request code of the screen it started, which must be of class cls. */
    private int startsForResult(int button, Class<?> cls) {
        view(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(options).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        return started.requestCode;
    }

    @Test
    public void versionsPushFontLoginsSubscriptionAndInquiry() throws Exception {
        NewsMainActivity main = MainScreen.open();
        // Six presses reach the top of the range from any start of -1 or higher. The assertion
        // shows that the size stops at 5.
        for (int i = 0; i < 6; i++) {
            HkApp.setFontSizeLarge(main);
        }
        assertEquals(5, StaticValues.mFontSize);
        ((RadioButton) main.findViewById(R.id.menu_top_option)).setChecked(true);
        // Building the screen from the intent the main screen started gives it that intent's
        // extras, as a real launch would.
        options = Robolectric.buildActivity(OptionPopupActivity.class, MainScreen.started(OptionPopupActivity.class)).setup().get();

        assertEquals("1.0.0", MainScreen.text(options.getWindow().getDecorView(), R.id.setting_app_ver));
        TestEnv.idleUntil(() -> MainScreen.text(options.getWindow().getDecorView(), R.id.setting_app_newver).length() > 0, 10000);
        // The newest version shown must equal the value saved in preferences by the version check.
        assertEquals(preferences.getVersionCheck(options), MainScreen.text(options.getWindow().getDecorView(), R.id.setting_app_newver));

        ((RadioButton) view(R.id.option_setting)).setChecked(true);
        assertEquals(View.VISIBLE, view(R.id.setting_layout_tab2).getVisibility());
        CheckBox push = (CheckBox) view(R.id.setting_content_alarm);
        push.performClick();
        // Each read passes the opposite default, so the assertion can pass only if the value was
        // actually stored.
        assertFalse(preferences.getC2dmUseValue(options, "c2dm_isuse", true));
        push.performClick();
        assertTrue(preferences.getC2dmUseValue(options, "c2dm_isuse", false));

        SeekBar font = (SeekBar) view(R.id.setting_textfont_seekbar);
        // The slider starts at its maximum because the font is at 5. Progress 0 is the -5 end, as
        // the final assertions show.
        assertEquals(font.getMax(), font.getProgress());
        font.setProgress(0);

        assertEquals(1, startsForResult(R.id.setting_facebook_login_btn, FbLogin.class));
        ((HkApp) options.getApplication()).setFacebookToken(options, "fb-token");
        shadowOf(options).receiveResult(new Intent(options, FbLogin.class), Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, view(R.id.setting_facebook_logout_btn).getVisibility());
        view(R.id.setting_facebook_logout_btn).performClick();
        assertNull(((HkApp) options.getApplication()).getFacebookToken(options));
        assertEquals(View.VISIBLE, view(R.id.setting_facebook_login_btn).getVisibility());

        // Twitter login uses request code 100 and subscription uses 101, while Facebook uses 1.
        assertEquals(100, startsForResult(R.id.setting_twitter_login_btn, TwLogin.class));
        preferences.setTwitterAccessToken(options, "tw-token");
        shadowOf(options).receiveResult(new Intent(options, TwLogin.class), Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, view(R.id.setting_twitter_logout_btn).getVisibility());
        view(R.id.setting_twitter_logout_btn).performClick();
        // Logging out of Twitter clears the stored access token, and the login button returns.
        assertTrue(StringUtil.isEmpty(preferences.getTwitterAccessToken(options)));
        assertEquals(View.VISIBLE, view(R.id.setting_twitter_login_btn).getVisibility());

        assertEquals(101, startsForResult(R.id.setting_subscription_btn, Subscription.class));
        view(R.id.option_ask).performClick();
        // The inquiry mail is also wrapped in EXTRA_INTENT, and the test checks its mailto data.
        Intent ask = shadowOf(options).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:help@nordedex.example", ask.getDataString());

        view(R.id.setting_popup_cancel).performClick();
        // After cancel, the font slider's value of -5 is found both in StaticValues and in
        // preferences.
        assertTrue(options.isFinishing());
        assertEquals(-5, StaticValues.mFontSize);
        assertEquals(-5, preferences.getFontSize(options));
    }
}
