/*
 * Drives the main screen's third pager page against the local server, which reads from a temporary
 * copy of the server data directory, and checks the ticker rows, a row's popup and two reloads.
 * The test waits until every ticker item is marked as detailed before it reads any row. It counts
 * the server's received "/rss" requests to show that a reload asks for the ticker once and then
 * once per item. Because the data directory is a private copy, the test can rewrite rss.xml for
 * the last reload, and restoreServer resets the server's data directory after each test.
 */
package com.nordedex.tab2.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.StartExample;
import com.nordedex.tab2.TestEnv;
import com.nordedex.tab2.activity.NewsMainActivity;
import com.nordedex.tab2.core.vo.SectionData;
import com.nordedex.tab2.core.vo.etc.RssItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ticker section's page (layout_time_news.xml): rows, their details, a row's popup, reload. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class TimeNewsTest {

    /**
     * Gives each test a fresh directory that is deleted afterwards, so the rss.xml written near
     * the end cannot reach other tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final HkApp app = (HkApp) RuntimeEnvironment.getApplication();

    @After
    public void restoreServer() {
        // The (Object) cast sends null as a single argument after the command name rather than as
        // the whole argument array.
        TestEnv.server("setDataDir", (Object) null);
    }

    /**
     * Returns true only when every item has isNewData set, and also returns true for an empty
     * list. The test uses this as the sign that each row's detail has been loaded.
     */
    private static boolean detailed(List<RssItem> items) {
        for (RssItem item : items) {
            if (!item.isNewData) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void theTimeNewsPageShowsTheTickerWithDetailsAndReloads() throws Exception {
        File data = tmp.newFolder("data");
        FileUtils.copyDirectory(new File("stubs/server/data"), data);
        TestEnv.startServer();
        // From here on the server answers from the copy, so rewriting rss.xml changes what the
        // next reload receives.
        TestEnv.server("setDataDir", data.getPath());
        NewsMainActivity main = StartExample.openMain().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        // Index 2 is the ticker page; passing false jumps there without scrolling. The frame that
        // follows lets the fragment create its view before getView is called.
        pager.setCurrentItem(2, false);
        StartExample.frame();
        View page = ((NordedexSectionAdapter) pager.getAdapter()).getFragment(2).getView();

        // The list reference is kept so the test can later show that a reload builds a new list
        // rather than refreshing this one.
        List<RssItem> items = ((SectionData) app.getTickerSections()).mTickerRssHeader.mRssItem;
        TestEnv.idleUntil(() -> detailed(items), 20000);
        StartExample.frame();
        LinearLayout row = (LinearLayout) page.findViewById(R.id.layout1);
        assertEquals(1, row.getChildCount());
        assertEquals(items.get(0).mTitle, ((TextView) row.findViewById(R.id.headline1)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgView1).getVisibility());
        // Six items fill layout1 to layout6, and layout7 stays empty, so row slots past the item
        // count get no child.
        assertEquals(6, items.size());
        assertEquals(1, ((LinearLayout) page.findViewById(R.id.layout6)).getChildCount());
        assertEquals(0, ((LinearLayout) page.findViewById(R.id.layout7)).getChildCount());

        // a row opens the article's popup
        ((LinearLayout) page.findViewById(R.id.layout2)).performClick();
        // layout2 is the second row, so the popup shows items.get(1).
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(items.get(1).mTitle, ((TextView) popup.findViewById(R.id.titleView)).getText().toString());
        assertEquals(items.get(1).mModifyDate, ((TextView) popup.findViewById(R.id.modifyDate)).getText().toString());
        // The frame lays out the popup, which gives the justified text view a height above zero.
        StartExample.frame();
        assertTrue(popup.findViewById(R.id.popJustifyView).getHeight() > 0);
        popup.findViewById(R.id.popCancel).performClick();

        // reload: the ticker again, then every row's detail again
        int details = ((List<?>) TestEnv.server("received", "/rss")).size();
        main.findViewById(R.id.main_reload).performClick();
        // The progress view appears as soon as reload is tapped and becomes GONE when loading
        // ends. The test waits on that change.
        assertEquals(View.VISIBLE, main.findViewById(R.id.loading_progress).getVisibility());
        TestEnv.idleUntil(() -> main.findViewById(R.id.loading_progress).getVisibility() == View.GONE, 20000);
        List<RssItem> reloaded = ((SectionData) app.getTickerSections()).mTickerRssHeader.mRssItem;
        // Reference inequality shows that a fresh list replaced the old one.
        assertTrue(reloaded != items && detailed(reloaded));
        // For example, if 7 requests came before and 6 items reload, the server must then hold 7 +
        // 1 + 6 = 14 requests.
        assertEquals(details + 1 + reloaded.size(), ((List<?>) TestEnv.server("received", "/rss")).size());
        assertEquals(1, ((LinearLayout) page.findViewById(R.id.layout1)).getChildCount());

        // a reload that brings no item leaves no row to tap
        Files.write(new File(data, "rss.xml").toPath(), "<rss version=\"2.0\"><channel></channel></rss>".getBytes(StandardCharsets.UTF_8));
        // A channel with no item element reloads as an empty list, so layout1 ends up with no
        // child.
        main.findViewById(R.id.main_reload).performClick();
        TestEnv.idleUntil(() -> main.findViewById(R.id.loading_progress).getVisibility() == View.GONE, 20000);
        assertEquals(0, ((LinearLayout) page.findViewById(R.id.layout1)).getChildCount());
        // Here the tap on an empty row and the following frame only need to finish without an
        // exception.
        page.findViewById(R.id.layout2).performClick();
        StartExample.frame();
    }
}
