/*
 * Robolectric tests for push messaging, run against a local test server that TestEnv starts once
 * per class and that records the posts it receives. Each test clears the receiver's static message
 * list and the server's record first, because both outlive a single test. Messages are pushed by
 * starting the C2DMReceiver service with a RECEIVE intent and waiting until it stops itself. The
 * tests check registration posting, the vibration and notifications, the list dialog the
 * notification opens, duplicate suppression, and the push switch in the options screen.
 */
package com.nordedex.tab2.c2dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.widget.ListView;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.StartExample;
import com.nordedex.tab2.TestEnv;
import com.nordedex.tab2.activity.IntroActivity;
import com.nordedex.tab2.activity.NewsMainActivity;
import com.nordedex.tab2.core.Preferences;
import com.nordedex.tab2.main.OptionPopupActivity;
import com.nordedex.tab2.main.ScrapMsgDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Push: registration with the push server, a pushed message, its notification and the list it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class PushTest {
    private Application app;
    private NotificationManager notifications;
    private Intent mainIntent;

    @BeforeClass
    public static void startServer() {
        TestEnv.startServer();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Today's messages live in a static list that outlasts one test.
        C2DMReceiver.mMessages.clear();
        TestEnv.server("clearReceived");
    }

    /** Opens the main screen as the app does (the intro downloads the edition first); its start registers for push. */
    private void openMainScreen() throws Exception {
        // The intro runs once per test instance, and later calls reuse its intent, so reopening
        // the main screen repeats only the main screen's own start.
        if (mainIntent == null) {
            StartExample.host();
            mainIntent = StartExample.runIntro();
            assertEquals(NewsMainActivity.class.getName(), mainIntent.getComponent().getClassName());
        }
        Robolectric.buildActivity(NewsMainActivity.class, mainIntent).setup();
    }

    /** Hands the intent the push service started to the receiver service, as the system would. */
    private void deliver(Intent intent) {
        // Starts the service with flags 0 and start id 1, waits up to 5000 for it to stop itself,
        // and then destroys it, as the system would after it finishes.
        ServiceController<C2DMReceiver> service = Robolectric.buildService(C2DMReceiver.class, intent).create().startCommand(0, 1);
        TestEnv.idleUntil(() -> shadowOf(service.get()).isStoppedBySelf(), 5000);
        service.destroy();
    }

    private void push(String msg) {
        // The message text travels in the "msg" extra, and the intent names the receiver class
        // directly.
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(app, C2DMReceiver.class).putExtra("msg", msg));
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, String>> registrations() {
        // The server returns the forms it received on the register path, each one as a
        // name-to-value map.
        return (List<Map<String, String>>) TestEnv.server("received", "/c2dm/register");
    }

    @Test
    public void registrationIsPostedOnceWithAGoogleAccount() throws Exception {
        openMainScreen();
        // Without a Google account on the device, opening the main screen starts no registration
        // service.
        assertNull("no Google account, no registration", shadowOf(app).getNextStartedService());

        shadowOf(AccountManager.get(app)).addAccount(new Account("reader@example.com", "com.google"));
        openMainScreen();
        // The service started by the main screen is delivered back to the receiver, and its
        // registration_id extra is the value expected in the post.
        Intent registration = shadowOf(app).getNextStartedService();
        deliver(registration);

        List<Map<String, String>> posts = registrations();
        assertEquals(1, posts.size());
        assertEquals(registration.getStringExtra("registration_id"), posts.get(0).get("devicetoken"));
        assertEquals("active", posts.get(0).get("status"));
        assertEquals("NordedexTab10.1", posts.get(0).get("appname"));
        // Success is recorded in preferences, and after that a further open of the main screen
        // starts no registration.
        assertTrue(new Preferences().getBoolean(app, "c2dm_isSuccess", false));

        openMainScreen();
        assertNull("registered once", shadowOf(app).getNextStartedService());
    }

    @Test
    public void messageVibratesNotifiesAndOpensTodaysListThenTheApp() {
        push("첫 소식");
        push("둘째 소식");

        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());
        assertEquals(2, shadowOf(notifications).size());
        // The notification with id 2 is looked up as the one for the second message.
        Notification latest = shadowOf(notifications).getNotification(2);
        assertEquals("뉴스알림", latest.tickerText.toString());
        assertEquals("둘째 소식", latest.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Android 12+ refuses a PendingIntent of an app targeting it (targetSdk 34) that names no mutability.
        assertTrue(shadowOf(latest.contentIntent).isImmutable());
        // The tap intent has to open the message list activity.
        Intent tap = shadowOf(latest.contentIntent).getSavedIntent();
        assertEquals(C2DMActivity.class.getName(), tap.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(C2DMActivity.class, tap).setup().get();
        // Opening the list clears every notification.
        assertEquals(0, shadowOf(notifications).size());

        ScrapMsgDialog dialog = (ScrapMsgDialog) ShadowDialog.getLatestDialog();
        // The message list is the first child of the dialog body, with one row per message in push
        // order.
        ListView listView = (ListView) ((ViewGroup) dialog.findViewById(R.id.dialog_body)).getChildAt(0);
        assertEquals(2, listView.getAdapter().getCount());
        assertEquals("첫 소식", ((TextView) listView.getAdapter().getView(0, null, listView).findViewById(R.id.flashTitle)).getText().toString());
        assertEquals("둘째 소식", ((TextView) listView.getAdapter().getView(1, null, listView).findViewById(R.id.flashTitle)).getText().toString());

        dialog.findViewById(R.id.pop_btn_ok).performClick();
        // Confirming the dialog starts the intro and finishes the list activity.
        assertEquals(IntroActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void rotatingTheListKeepsTodaysMessages() {
        push("첫 소식");
        ActivityController<C2DMActivity> list = Robolectric.buildActivity(C2DMActivity.class).setup();
        // Recreating the activity stands in for a rotation, and the dialog must still list the one
        // message afterwards.
        list.recreate();

        ScrapMsgDialog dialog = (ScrapMsgDialog) ShadowDialog.getLatestDialog();
        ListView listView = (ListView) ((ViewGroup) dialog.findViewById(R.id.dialog_body)).getChildAt(0);
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals(List.of("첫 소식"), C2DMReceiver.mMessages);
    }

    @Test
    public void sameMessageTwiceInADayIsIgnored() {
        push("같은 소식");
        push("같은 소식");

        // Pushing the same text twice leaves one stored message and one notification.
        assertEquals(1, C2DMReceiver.mMessages.size());
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void pushSwitchedOffInTheOptionsIgnoresMessages() {
        CookieSyncManager.createInstance(app);
        OptionPopupActivity options = Robolectric.buildActivity(OptionPopupActivity.class).setup().get();
        // This click turns push off in the options before the message arrives, so the receiver
        // stores nothing, posts no notification and does not vibrate.
        options.findViewById(R.id.setting_content_alarm).performClick();

        push("꺼진 뒤 소식");

        assertTrue(C2DMReceiver.mMessages.isEmpty());
        assertEquals(0, shadowOf(notifications).size());
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }
}
