/*
 * Drives the push-news and morning-briefing popups on the main screen and runs the same checks on
 * each in turn. Each test taps the popup's button through MainScreen and waits with
 * TestEnv.idleUntil until the list adapter holds enough RssItem rows. It then compares the
 * rendered rows, and the detail views that Detail opens, against those items. detailRequests
 * counts the detail requests in the server's log, so a test can tell whether reopening a detail
 * went back to the server.
 */
package com.nordedex.tab2.main.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.TestEnv;
import com.nordedex.tab2.activity.NewsMainActivity;
import com.nordedex.tab2.core.vo.etc.RssItem;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The push-news and morning-briefing popups from their buttons: the list with a date line at the
 * first row of each day, and a row's detail (request 10244) with its share and font buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class PushMorningPopupTest {

    @SuppressWarnings("unchecked")
    private static int detailRequests() {
        // Counts only the logged /rss requests that carried an "aid" parameter; requests without
        // it are skipped.
        int n = 0;
        for (Map<String, String> p : (List<Map<String, String>>) TestEnv.server("received", "/rss")) {
            n += p.containsKey("aid") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void listsHaveADateLinePerDayAndRowsOpenTheirFilledDetail() throws Exception {
        NewsMainActivity main = MainScreen.open();
        for (int button : new int[] {R.id.popup_push_news, R.id.popup_morning_briefing}) {
            ListView list = (ListView) MainScreen.tap(main, button).getContentView().findViewById(R.id.listView);
            // At least two rows are needed, because row 1 is opened as a detail below.
            TestEnv.idleUntil(() -> list.getAdapter().getCount() > 1, 10000);

            int days = 0;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // The first ten characters of mPubDate are taken as the day, so the date line
                // shows that prefix with its dashes turned into dots.
                String day = ((RssItem) list.getAdapter().getItem(i)).mPubDate.substring(0, 10);
                // A row starts a new day when it is the first row or its day differs from the
                // previous row's. Only such rows show the date layout; every other row has it GONE
                // and an empty date text.
                boolean newDay = i == 0 || !day.equals(((RssItem) list.getAdapter().getItem(i - 1)).mPubDate.substring(0, 10));
                View row = MainScreen.row(list, i);
                assertEquals(newDay ? View.VISIBLE : View.GONE, row.findViewById(R.id.newsDateLayout).getVisibility());
                assertEquals(newDay ? day.replace("-", ".") : "", MainScreen.text(row, R.id.newsDate));
                days += newDay ? 1 : 0;
            }
            // More than one day group must appear, so both the shown and the hidden date line are
            // exercised.
            assertTrue(days > 1);

            RssItem item = (RssItem) list.getAdapter().getItem(1);
            View detail = Detail.open(list, 1);
            assertEquals(item.mTitle, MainScreen.text(detail, R.id.titleView));
            Detail.filled(item, detail);
            // the filled item opens again from what it holds, with no new request
            int requests = detailRequests();
            // The request count is taken before the detail is reopened and must be the same
            // afterwards.
            detail = Detail.open(list, 1);
            assertEquals(item.mModifyDate, MainScreen.text(detail, R.id.modifyDate));
            assertEquals(requests, detailRequests());
            Detail.buttons(item, detail);
        }
    }

    @Test
    public void rowsWithoutADateOrWithAShortTimeShowAndADetailClosedWhileLoadingLeavesThePopupWorking() throws Exception {
        NewsMainActivity main = MainScreen.open();
        for (int button : new int[] {R.id.popup_push_news, R.id.popup_morning_briefing}) {
            ListView list = (ListView) MainScreen.tap(main, button).getContentView().findViewById(R.id.listView);
            // Three rows are needed, because rows 1 and 2 are altered and row 3 is opened later.
            TestEnv.idleUntil(() -> list.getAdapter().getCount() > 2, 10000);
            ((RssItem) list.getAdapter().getItem(1)).mPubDate = null;
            ((RssItem) list.getAdapter().getItem(2)).mPubDate = "2024-05-03 9:30";
            // The items are changed after loading, so the rows rendered here show the cases: a
            // null pubDate hides the date layout and leaves the time empty, and a time with a
            // one-digit hour still shows as "9:30".
            View undated = MainScreen.row(list, 1);
            assertEquals(View.GONE, undated.findViewById(R.id.newsDateLayout).getVisibility());
            assertEquals("", MainScreen.text(undated, R.id.time));
            assertEquals("9:30", MainScreen.text(MainScreen.row(list, 2), R.id.time));

            // Row 0's detail is closed while it is still loading. Row 3 must then still open with
            // a filled detail, which shows the popup keeps working.
            Detail.closeWhileLoading(list, 0);
            RssItem item = (RssItem) list.getAdapter().getItem(3);
            Detail.filled(item, Detail.open(list, 3));
        }
    }
}
