/*
 * Runs IntroActivity through StartExample against the server that TestEnv reaches, and checks
 * which screen the intro opens and what it leaves in the app, its database and its preferences. A
 * first run fetches the edition and builds sections and menu. Later runs reuse the stored edition,
 * both when the server has the same edition and when it is stopped. Leaving the intro during a
 * failed download's wait must start nothing. With the server stopped from the start, the no-news
 * dialog closes the intro. Every test that stops the server restarts it in a finally block, so
 * later tests find it running.
 */
package com.nordedex.tab2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.StartExample;
import com.nordedex.tab2.TestEnv;
import com.nordedex.tab2.core.vo.ISectionData;
import com.nordedex.tab2.core.vo.ISectionHeader;
import com.nordedex.tab2.core.vo.MenuVO;
import com.nordedex.tab2.dao.DownloadDAO;
import com.nordedex.tab2.net.NetworkCheck;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The start: today's edition, the stored one when the server is down, and no edition at all. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class IntroActivityTest {

    /**
     * The Robolectric application, cast to HkApp for its section header, ticker section and
     * preferences.
     */
    private final HkApp app = (HkApp) RuntimeEnvironment.getApplication();

    /**
     * Runs before every test; the server's clearReceived is called here, ahead of any intro run,
     * so the "received" lookups below come after it.
     */
    @Before
    public void host() {
        StartExample.host();
        TestEnv.server("clearReceived");
    }

    @Test
    public void todaysEditionIsFetchedAndOpensTheMainScreenWithItsSections() throws Exception {
        // The Intent the intro starts next, which the test inspects in place of a real screen
        // change.
        Intent next = StartExample.runIntro();

        assertEquals(NewsMainActivity.class.getName(), next.getComponent().getClassName());
        // Compared with assertEquals, so FLAG_ACTIVITY_CLEAR_TOP must be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        ISectionHeader header = app.getSectionHeader();
        // The header date must equal mRegDate of the last row DownloadDAO holds, so the fetched
        // edition was recorded.
        assertEquals(header.getDate(), new DownloadDAO().selectLastData(app).mRegDate);
        String state = TestEnv.server("received", "/state").toString();
        // The whole received list for "/state" is the failure message; it must contain "s=D" and
        // no "s=E".
        assertTrue(state, state.contains("s=D") && !state.contains("s=E"));
        // the sample's 16 sections, the ticker section after the two front ones; the ad keeps its page
        List<ISectionData> sections = header.getSections();
        // 17 is the 16 sections of the sample plus the ticker section inserted at index 2.
        assertEquals(17, sections.size());
        assertEquals("ticker", sections.get(2).getGroup());
        assertEquals("layout_time_news.xml", sections.get(2).getLayout());
        assertEquals(sections.get(2), app.getTickerSections());
        assertEquals("layout_FullAd.xml", sections.get(9).getLayout());
        for (ISectionData section : sections) {
            // Every section except the ticker must carry parsed news data.
            assertTrue(section.getName(), section == sections.get(2) || section.getRawNewsData() != null);
        }
        // one menu entry per group at its first section, none for the ad
        List<String> names = new ArrayList<String>();
        for (MenuVO menu : header.getMenuList()) {
            assertEquals(menu.mGroupID, sections.get(menu.mSectionIndex).getGroup());
            names.add(menu.mName);
        }
        assertEquals(Arrays.asList("종합", "속보", "정치", "경제", "산업", "이슈", "국제", "사회", "문화"), names);
        // The sixth menu entry starts at section 10, the one after the full-ad page at 9, which
        // has no entry.
        assertEquals(10, header.getMenuList().get(5).mSectionIndex);
        // the logo from the image API
        assertTrue(app.getSharedPreferences("imageConfig", 0).getBoolean("hasImage", false));
        assertNotNull(app.getSharedPreferences("logo", 0).getString("landscape", null));
    }

    @Test
    public void aStoredEditionIsShownWhenUnchangedAndWhenTheServerIsDown() throws Exception {
        StartExample.runIntro();
        // Only the path of the download URL is kept, since the server's request log is looked up
        // by path.
        String zip = URI.create(app.getSectionHeader().getDownloadUrl()).getPath();
        // Zip requests so far; the next run must not add one.
        int zipRequests = ((List<?>) TestEnv.server("received", zip)).size();

        // same edition on the server: no download, the stored one opens
        assertEquals(NewsMainActivity.class.getName(), StartExample.runIntro().getComponent().getClassName());
        assertEquals(zipRequests, ((List<?>) TestEnv.server("received", zip)).size());
        assertEquals(17, app.getSectionHeader().getSections().size());

        // Stopping the server makes the next run fall back to the stored edition; the finally
        // block restarts it.
        TestEnv.server("stop");
        try {
            Intent next = StartExample.runIntro();
            assertEquals(NewsMainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(ShadowToast.showedToast(app.getString(R.string.news_old_version_show)));
            assertEquals(17, app.getSectionHeader().getSections().size());
            assertNotNull(app.getSectionHeader().getSections().get(0).getRawNewsData());

            // the main screen tells of the network once and asks no more (the notice check retried endlessly)
            Robolectric.buildActivity(NewsMainActivity.class, next).setup();
            // Waits for the first dialog, then the second idleUntil keeps running the looper until
            // one more second has passed, so any repeated attempt gets time to log.
            TestEnv.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000);
            long end = System.currentTimeMillis() + 1000;
            TestEnv.idleUntil(() -> System.currentTimeMillis() > end, 2000);
            assertEquals(app.getString(R.string.network_error_retry),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
            // Counts log lines with exactly this message; two are required, so any further attempt
            // during the extra second fails the test.
            int notices = 0;
            for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
                notices += "onDwonladFail : requestType11264".equals(log.msg) ? 1 : 0;
            }
            assertEquals(2, notices);

            // no network at all: once mobile data is allowed, the stored edition opens without the image API
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            StartExample.launchIntro();
            TestEnv.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NetworkCheck.WifiCheckDialog, 10000);
            // Pressing button1 of that dialog lets the intro go on to the main screen.
            ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
            assertEquals(NewsMainActivity.class.getName(), StartExample.nextScreen().getComponent().getClassName());
        } finally {
            TestEnv.startServer();
        }
    }

    @Test
    public void leavingWhileAFailedDownloadWaitsForItsRetryStartsNothingMore() throws Exception {
        // Only create() runs, so the intro starts its requests without the rest of the lifecycle.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).create().get();
        // the news info is answered, then the server goes before the intro asks for the zip
        long end = System.currentTimeMillis() + 10000;
        // Polls the server log directly with sleeps rather than idling the looper, for up to ten
        // seconds.
        while (((List<?>) TestEnv.server("received", "/newsinfo")).isEmpty()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // The pause gives the news info reply time to reach the intro before the server stops.
        Thread.sleep(300);
        TestEnv.server("stop");
        try {
            // This log line marks the failed zip download.
            TestEnv.idleUntil(() -> ShadowLog.getLogs().stream().anyMatch(log -> "SamplepressNewsIntro ERROR".equals(log.msg)), 10000);
            intro.finish();
            // The server is back, and five seconds of looper time pass, so a delayed retry would
            // have fired by now.
            TestEnv.startServer();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // One-element array so the lambda can store the Intent; the wait ends on any started
            // activity or after three seconds, and none may have started.
            Intent[] next = new Intent[1];
            long until = System.currentTimeMillis() + 3000;
            TestEnv.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null || System.currentTimeMillis() > until, 10000);
            assertNull(next[0]);
        } finally {
            TestEnv.startServer();
        }
    }

    @Test
    public void withoutAnEditionTheNoNewsDialogClosesTheApp() throws Exception {
        TestEnv.server("stop");
        try {
            // setup() runs the full lifecycle, so the intro begins fetching at once.
            IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
            TestEnv.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 30000);

            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(app.getString(R.string.no_news_data), shadowOf(dialog).getMessage().toString());
            // The intro must still be alive while the dialog is shown.
            assertFalse(intro.isFinishing());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StartExample.frame();
            assertTrue(intro.isFinishing());
            // The dialog only finishes the intro and starts no other screen.
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            TestEnv.startServer();
        }
    }
}
