/*
 * Sends request 8193 through TodayNewsCheckTask and BrowserTaskManager.startDownload, as the intro
 * screen does, and checks the section header it yields and how it fails. Outcome is the listener
 * shared with FeedsTest; it records either a header or an error type and the tag, then sets done.
 * The server starts before each test. After each test it is started again, because one test stops
 * it, and its data directory is reset.
 */
package com.nordedex.tab2.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.nordedex.tab2.R;
import com.nordedex.tab2.TestEnv;
import com.nordedex.tab2.core.EnumClass.NetworkErrorType;
import com.nordedex.tab2.core.vo.IHeader;
import com.nordedex.tab2.core.vo.ISectionHeader;
import com.nordedex.tab2.net.MultDownloadAsyncManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Request 8193 (the news info) as IntroActivity.startDownload sends it, and its failures. */
@RunWith(RobolectricTestRunner.class)
public class NewsInfoTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /** Records the one outcome of a task; every callback must come on the UI thread. */
    static class Outcome implements OnBrowserListener<IHeader> {
        /**
         * Exactly one of header or error is filled, depending on which callback ran.
         */
        IHeader header;
        NetworkErrorType error;
        Object tag;
        boolean done;

        public void onDownloadSuccess(IHeader result, int requestCode, HashMap<String, String> params, Object tag) {
            // Fails if a callback arrives on any thread other than the main looper's.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            header = result;
            this.tag = tag;
            done = true;
        }

        public void onDownloadFail(NetworkErrorType error, String strError, int requestCode, HashMap<String, String> params, Object tag) {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            this.error = error;
            this.tag = tag;
            done = true;
        }

        public void onLoadingDialog(int requestCode, Object tag) {
        }

        public void onLoadingDialogClose(int requestCode, Object tag) {
        }
    }

    /**
     * Static so FeedsTest can reuse it; the URL resource and code 8193 are fixed.
     */
    static Outcome checkNews(Context context) {
        Outcome outcome = new Outcome();
        BrowserTaskManager.startDownload(new TodayNewsCheckTask(context, outcome, 8193, context.getString(R.string.url_news_info)));
        TestEnv.idleUntil(() -> outcome.done, 20000);
        return outcome;
    }

    @Before
    public void startServer() {
        TestEnv.startServer();
    }

    @After
    public void restoreServer() {
        // Restarted because serverDownIsAClientError stops it, and setDataDir would have no server
        // to reach.
        TestEnv.startServer();
        TestEnv.server("setDataDir", (Object) null);
    }

    @Test
    public void newsInfoBecomesAHeaderThatIsNewWhileNoEditionIsStored() {
        Outcome outcome = checkNews(context);

        assertNull(outcome.error);
        ISectionHeader header = (ISectionHeader) outcome.header;
        assertTrue(header.getDate().matches("\\d{4}\\.\\d{2}\\.\\d{2}"));
        assertEquals("1", header.getNewsVersion());
        // The download URL is built from the date with dots turned into underscores plus the
        // version. For example, YYYY.MM.DD and version 1 give edition/YYYY_MM_DD_1.zip.
        assertEquals("http://localhost:18080/edition/" + header.getDate().replace('.', '_') + "_1.zip", header.getDownloadUrl());
        assertTrue(MultDownloadAsyncManager.verifyURL(header.getDownloadUrl()) != null);
        assertTrue(Long.parseLong(header.getDownloadSize()) > 0);
        assertTrue(header.getAppVersion().length() > 0);
        // The app starts with no stored edition, so the header fetched here must count as new.
        assertTrue(header.isNewVersion());
    }

    @Test
    public void serverDownIsAClientErrorOrARetryWhenTheTaskAsksForRetries() {
        // With the server down, the news check reports CLIENT_ERROR. A MarketDataTask built with
        // the retry flag reports NETWORK_RETRY for the same outage instead.
        TestEnv.server("stop");

        assertEquals(NetworkErrorType.CLIENT_ERROR, checkNews(context).error);

        Outcome retry = new Outcome();
        new MarketDataTask(context, retry, 10241, context.getString(R.string.url_weather_info), true).execute();
        TestEnv.idleUntil(() -> retry.done, 20000);
        assertEquals(NetworkErrorType.NETWORK_RETRY, retry.error);
    }

    @Test
    public void aBadNewsInfoLineIsAParserErrorAndNoEditionAServerError() throws Exception {
        // Builds data/edition with an empty today folder and a version.txt whose line has empty
        // fields after the first. The server is pointed at the parent data folder.
        File edition = tmp.newFolder("data", "edition");
        new File(edition, "today").mkdir();
        File version = new File(edition, "version.txt");
        Files.write(version.toPath(), "1;;\n".getBytes(StandardCharsets.UTF_8));
        TestEnv.server("setDataDir", edition.getParent());

        assertEquals(NetworkErrorType.XML_PARSER_ERROR, checkNews(context).error);

        // With version.txt gone, the server answers with an error status rather than a bad line,
        // which gives SERVER_ERROR_CODE.
        version.delete();
        assertEquals(NetworkErrorType.SERVER_ERROR_CODE, checkNews(context).error);
    }
}
