/*
 * Tests DownloadImageManager.startDownload with local files and server URLs, and cancelAll, using
 * real PNG bytes written by ImageIO and decoded by native graphics. Recorder turns each callback
 * into a string and asserts that it runs on the main looper, so every result must be delivered
 * back to the UI thread. Callbacks arrive in whatever order the loads finish, so the first test
 * checks the events as a set.
 */
package com.nordedex.tab2.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.nordedex.tab2.TestEnv;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Native graphics: BitmapFactory decodes real bytes (the legacy shadow makes a bitmap even for a missing file). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class DownloadImageManagerTest {

    /** Records each callback as "callback key", and checks it arrives on the UI thread. */
    static class Recorder implements OnDownloadedImage {
        /**
         * Only appended to on the main thread, which add checks before each append.
         */
        final List<String> events = new ArrayList<String>();

        private void add(String event) {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            events.add(event);
        }

        public void onDownloadedImage(Object key, Bitmap bitmap) {
            // The bitmap's width is recorded. The PNGs written here are 12 pixels wide, so a local
            // success reads "image local 12".
            add("image " + key + " " + bitmap.getWidth());
        }

        public void onOutOfMemory(Object key) {
            add("oom " + key);
        }

        public void onDownloadedUrlError(Object key) {
            add("error " + key);
        }

        public void onRejectedExecutionException(Object key) {
            add("rejected " + key);
        }
    }

    private static String writePng(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // Writes a 12 by 8 RGB image into the app's files directory and returns its path.
        ImageIO.write(new BufferedImage(12, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    /**
     * Decodes once on the test thread first: the native runtime keeps the JNI environment of the
     * thread that first decodes, and a pool thread that comes first aborts the JVM at times.
     */
    @Before
    public void decodeOnTheTestThreadFirst() throws Exception {
        BitmapFactory.decodeFile(writePng("first.png"));
    }

    @Test
    public void loadsLocalAndServerImagesAndReportsWhatFails() throws Exception {
        TestEnv.startServer();
        Recorder recorder = new Recorder();
        String dir = RuntimeEnvironment.getApplication().getFilesDir().getPath();

        // The first argument is true for the file paths and false for the URLs in these calls. Of
        // the five loads, two should succeed and three should report an error: a missing file, a
        // URL the server does not have, and a string that is not a URL.
        DownloadImageManager.startDownload(true, recorder, "local", writePng("photo.png"));
        DownloadImageManager.startDownload(true, recorder, "nofile", dir + "/none.png");
        DownloadImageManager.startDownload(false, recorder, "remote", "http://localhost:18080/img/rss_photo.png");
        DownloadImageManager.startDownload(false, recorder, "notfound", "http://localhost:18080/img/none.png");
        DownloadImageManager.startDownload(false, recorder, "badurl", "no url");
        // Waits up to 20 seconds for all five callbacks.
        TestEnv.idleUntil(() -> recorder.events.size() == 5, 20000);

        assertTrue(recorder.events.remove("image local 12"));
        // The server image's width is not fixed by this test, so only the prefix is matched; the
        // event list is the failure message.
        assertTrue(recorder.events.toString(), recorder.events.removeIf(e -> e.startsWith("image remote ")));
        assertEquals(new HashSet<String>(Arrays.asList("error nofile", "error notfound", "error badurl")),
                new HashSet<String>(recorder.events));
    }

    @Test
    public void cancelAllDropsPendingLoadsAndLaterLoadsStillArrive() throws Exception {
        Recorder recorder = new Recorder();
        String path = writePng("photo.png");

        // cancelAll comes right after the start. A real 500 ms sleep gives the pool thread time to
        // finish, and idling the main looper would then deliver any queued callback, so an empty
        // list means the pending result was dropped.
        DownloadImageManager.startDownload(true, recorder, "before", path);
        DownloadImageManager.cancelAll();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.events.isEmpty());

        // A load started after cancelAll must still arrive, so cancelling leaves the manager
        // usable.
        DownloadImageManager.startDownload(true, recorder, "after", path);
        TestEnv.idleUntil(() -> recorder.events.size() == 1, 10000);
        assertEquals("image after 12", recorder.events.get(0));
    }
}
