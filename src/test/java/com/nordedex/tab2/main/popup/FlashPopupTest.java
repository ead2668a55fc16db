/*
 * Opens the flash-news popup before each test and waits until both lists hold their first ten
 * items. The tests then read state straight from the popup's fields: adapters, list views, refresh
 * layouts and mState. Paging is seen through mRssHeader.mPage, which is "0" for the first page and
 * "1" after a "more" row. The Detail helper handles an item's popup, whose body, date and photo
 * arrive after it opens.
 */
package com.nordedex.tab2.main.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.nordedex.tab2.R;
import com.nordedex.tab2.StartExample;
import com.nordedex.tab2.TestEnv;
import com.nordedex.tab2.activity.NewsMainActivity;
import com.nordedex.tab2.core.vo.etc.RssItem;
import com.nordedex.tab2.main.FlashPopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The flash-news popup from its button on the main screen: list 1 (six categories) and list 2
 * (most viewed), their "more" rows and pull-to-refresh, an item's detail with its buttons, the ad.
 * The stand-in serves 12 items per category, 10 a page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class FlashPopupTest {

    private NewsMainActivity main;
    private FlashPopupWindow flash;

    @Before
    public void openFlash() throws Exception {
        main = MainScreen.open();
        flash = MainScreen.tap(main, R.id.popup_flash_news);
        // Ten items per list means row 10 in each list view, past the items, is the "more" row the
        // first test taps.
        TestEnv.idleUntil(() -> flash.listAdapter1.getCount() == 10 && flash.listAdapter2.getCount() == 10, 10000);
    }

    private static void pull(SwipeRefreshLayout layout) {
        // A down event at y 10 and a move to y 600 fifty milliseconds later make a downward drag
        // of 590 pixels. No up event follows.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
    }

    @Test
    public void morePagesPullToRefreshAndTheSixCategories() throws Exception {
        // both "more" rows tapped one after the other: each list gets its own next page
        MainScreen.click(flash.listView1, 10);
        MainScreen.click(flash.listView2, 10);
        // Twelve items per category at ten a page means the second page adds the last 2, for a
        // total of 12.
        TestEnv.idleUntil(() -> flash.listAdapter1.getCount() == 12 && flash.listAdapter2.getCount() == 12, 10000);
        assertEquals("1", flash.listAdapter1.mRssHeader.mPage);
        assertEquals("1", flash.listAdapter2.mRssHeader.mPage);

        // a list pulls to refresh from its top (list 2 shows its second row after each page)
        flash.listView2.setSelection(0);
        // The frame lays out the scroll to the top. While a list can still scroll up, the refresh
        // layout does not take the drag.
        StartExample.frame();
        pull(flash.refreshLayout1);
        pull(flash.refreshLayout2);
        assertTrue(flash.refreshLayout1.isRefreshing());
        // Each list drops back to 10 rows, showing that the refresh reloads page 0 and replaces
        // the second page.
        TestEnv.idleUntil(() -> flash.listAdapter1.getCount() == 10 && flash.listAdapter2.getCount() == 10
                && !flash.refreshLayout1.isRefreshing() && !flash.refreshLayout2.isRefreshing(), 10000);
        assertEquals("0", flash.listAdapter1.mRssHeader.mPage);

        // The order starts at section2 and ends at section1, so every setChecked is a real change.
        // Checking the radio button that is already checked would fire no change.
        int[] tabs = {R.id.flash_section2, R.id.flash_section3, R.id.flash_section4, R.id.flash_section5, R.id.flash_section6, R.id.flash_section1};
        int[] categories = {R.string.category_flashFinance, R.string.category_flashIndustry, R.string.category_flashEstate,
                R.string.category_flashInternational, R.string.category_flashTableStock, R.string.category_flashStock};
        for (int i = 0; i < tabs.length; i++) {
            String category = main.getString(categories[i]);
            ((RadioButton) flash.getContentView().findViewById(tabs[i])).setChecked(true);
            // mState takes the category's string once that category is loaded, and each category
            // again shows one page of 10.
            TestEnv.idleUntil(() -> category.equals(flash.mState), 10000);
            assertEquals(10, flash.listAdapter1.getCount());
        }
    }

    @Test
    public void rowsOpenTheirOwnItemsWithDetailShareAndFontButtonsAndTheAdShows() throws Exception {
        ImageView ad = (ImageView) flash.getContentView().findViewById(R.id.adImageView);
        TestEnv.idleUntil(() -> ad.getDrawable() instanceof BitmapDrawable, 10000);

        // Row 3 of list 2 and row 0 of list 1 each open their own item, so a row is not tied to
        // the other list's data.
        RssItem second = flash.listAdapter2.mRssHeader.mRssItem.get(3);
        View detail = Detail.open(flash.listView2, 3);
        assertEquals(second.mTitle, MainScreen.text(detail, R.id.titleView));

        RssItem first = flash.listAdapter1.mRssHeader.mRssItem.get(0);
        detail = Detail.open(flash.listView1, 0);
        assertEquals(first.mTitle, MainScreen.text(detail, R.id.titleView));
        Detail.filled(first, detail);
        assertNotNull(first.mWebImg);
        Detail.buttons(first, detail);
    }

    @Test
    public void aShortTimeShowsWholeAndADetailClosedWhileLoadingLeavesThePopupWorking() throws Exception {
        RssItem item = flash.listAdapter1.mRssHeader.mRssItem.get(0);
        // A time with a one-digit hour must show whole in the row, here as "9:30".
        item.mPubDate = "2024-05-03 9:30";
        // notifyDataSetChanged rebinds the row so it reads the changed mPubDate.
        flash.listAdapter1.notifyDataSetChanged();
        assertEquals("9:30", MainScreen.text(MainScreen.row(flash.listView1, 0), R.id.flashTime));

        // The detail is closed before its answer is handled. Opening another row afterwards must
        // still fill, which shows the late answer leaves the popup working.
        Detail.closeWhileLoading(flash.listView1, 0);
        RssItem second = flash.listAdapter1.mRssHeader.mRssItem.get(1);
        Detail.filled(second, Detail.open(flash.listView1, 1));
    }
}
