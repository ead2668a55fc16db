/*
 * Opens NewsMainActivity through StartExample.openMain for each test and drives its views, pager
 * and popups, then reads the Intents it starts from the application's queue. The first started
 * Intent is taken in the setup step and kept as the notice board, so the other tests see only the
 * starts their own actions cause. Server state comes through TestEnv: request counts by path show
 * what the screen asked for, and the update check test points the server at a changed copy of its
 * data for the length of one broadcast. Waits use TestEnv.idleUntil for worker threads and idleFor
 * for timed main-looper work.
 */
package com.nordedex.tab2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.StartExample;
import com.nordedex.tab2.TestEnv;
import com.nordedex.tab2.core.StaticValues;
import com.nordedex.tab2.core.vo.SectionData;
import com.nordedex.tab2.core.vo.etc.RssItem;
import com.nordedex.tab2.main.BoardViewActivity;
import com.nordedex.tab2.main.HorizontalAdapter;
import com.nordedex.tab2.main.HorizontialListView;
import com.nordedex.tab2.main.NewsFulLADView;
import com.nordedex.tab2.main.market.MarketDataMain;
import com.nordedex.tab2.util.NetWorkUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen the intro opens: sections, ticker, left box, notice, update check, web pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class NewsMainActivityTest {

    /**
     * Holds the changed copy of the server data used by the screen-on test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final HkApp app = (HkApp) RuntimeEnvironment.getApplication();
    /**
     * Kept so a second main screen can be built with the same Intent in the notice test.
     */
    private ActivityController<NewsMainActivity> controller;
    private NewsMainActivity main;
    private Intent board;

    /**
     * next() here takes the board Intent the main screen starts on opening, so it is not mistaken
     * for a start caused later in a test.
     */
    @Before
    public void open() throws Exception {
        controller = StartExample.openMain();
        main = controller.get();
        board = next();
    }

    /**
     * Robolectric's getNextStartedActivity removes the Intent it returns from the queue, and
     * returns null when none is left.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    /** The page dots: how many, and which one is drawn selected. */
    private void assertDots(int count, int selected) {
        LinearLayout dots = (LinearLayout) view(R.id.page_controller);
        assertEquals(count, dots.getChildCount());
        for (int i = 0; i < count; i++) {
            // The selected index must use market_scroll_sel and every other dot market_scroll_nor.
            int want = i == selected ? R.drawable.market_scroll_sel : R.drawable.market_scroll_nor;
            assertEquals(want, shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
    }

    /**
     * Each flag maps to VISIBLE when true and GONE when false, never INVISIBLE.
     */
    private void assertTitle(boolean sub, boolean reload) {
        assertEquals(sub ? View.VISIBLE : View.GONE, view(R.id.title_menu_name_black).getVisibility());
        assertEquals(reload ? View.VISIBLE : View.GONE, view(R.id.main_reload).getVisibility());
    }

    @Test
    public void swipeAndMenuMoveBetweenSectionsWithTheirDotsAndTitleAndSkipTheFullAd() {
        // Pages 0 and 1 form a two-dot group; page 2, the ticker section, shows no dots but the
        // sub title and the reload button; page 3 starts a new two-dot group without reload.
        ViewPager pager = (ViewPager) view(R.id.main_viewpager);
        assertDots(2, 0);
        assertTitle(false, false);
        pager.setCurrentItem(1, false);
        assertDots(2, 1);
        pager.setCurrentItem(2, false);
        assertDots(0, 0);
        assertTitle(true, true);
        pager.setCurrentItem(3, false);
        assertDots(2, 0);
        assertTitle(true, false);

        // the menu: all nine groups fit, so both arrows hide; a tap opens the group's first page
        view(R.id.top_button).performClick();
        StartExample.frame();
        assertEquals(View.VISIBLE, view(R.id.content_layout).getVisibility());
        // The arrows are INVISIBLE rather than GONE, so they keep their space.
        assertEquals(View.INVISIBLE, view(R.id.menu_left_arrow).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.menu_right_arrow).getVisibility());
        HorizontialListView menu = (HorizontialListView) view(R.id.listview);
        // One child per menu group, nine in all.
        assertEquals(9, menu.getChildCount());
        // The fifth entry's group begins at page 7; the tap moves the pager there and closes the
        // menu.
        menu.performItemClick(menu.getChildAt(4), 4, 4);
        StartExample.frame();
        assertEquals(7, pager.getCurrentItem());
        assertEquals(View.GONE, view(R.id.content_layout).getVisibility());
        // A fresh view for position 4 carries a holder marked checked, so the adapter remembers
        // the selection.
        assertTrue(((HorizontalAdapter.ViewHolder) menu.getAdapter().getView(4, null, menu).getTag()).checked);
        assertDots(2, 0);

        // the full-ad page opens the ad screen and is passed over in the swipe's direction
        pager.setCurrentItem(8, false);
        assertDots(2, 1);
        // Arriving at 9 from 8 starts the ad screen for index 9 and moves the pager on to 10.
        pager.setCurrentItem(9, false);
        Intent ad = next();
        assertEquals(NewsFulLADView.class.getName(), ad.getComponent().getClassName());
        assertEquals(9, ad.getIntExtra("index", -1));
        assertEquals(10, pager.getCurrentItem());
        assertDots(2, 0);
        // Arriving at 9 from 10 moves the pager back to 8 and starts the ad screen again.
        pager.setCurrentItem(9, false);
        assertEquals(8, pager.getCurrentItem());
        assertEquals(NewsFulLADView.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theWebTabTheWebAdBoxAndTheFullAdPageOpenTheirPages() {
        ((RadioButton) view(R.id.menu_top_web)).setChecked(true);
        Intent web = next();
        assertEquals(app.getString(R.string.url_ad_main), web.getStringExtra("url"));
        view(R.id.webAdView).performClick();
        assertEquals(app.getString(R.string.config_nordedexWeb), next().getStringExtra("url"));
        // The small web view loads config_RightBottomAdView when the screen opens.
        assertEquals(app.getString(R.string.config_RightBottomAdView), shadowOf((WebView) view(R.id.webView)).getLastLoadedUrl());

        // The same web Intent given to NewsFulLADView makes it load its url extra.
        NewsFulLADView page = Robolectric.buildActivity(NewsFulLADView.class, web).setup().get();
        assertEquals(web.getStringExtra("url"), shadowOf(page.mWebView).getLastLoadedUrl());

        // the ad section's page: the ad media's URL, and back to the news with RESULT_OK
        Intent ad = new Intent(app, NewsFulLADView.class).putExtra("index", 9).putExtra("currentPage", 8);
        NewsFulLADView adPage = Robolectric.buildActivity(NewsFulLADView.class, ad).setup().get();
        // The URL comes from media type 16 of the first news item of section 9.
        assertEquals(app.getSectionHeader().getSections().get(9).getRawNewsData().getNews().get(0).getMediaData(16).getADUrl(),
                shadowOf(adPage.mWebView).getLastLoadedUrl());
        // Cancel finishes the page with RESULT_OK.
        adPage.findViewById(R.id.cancel).performClick();
        assertTrue(adPage.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(adPage).getResultCode());
    }

    @Test
    public void theLeftBoxShowsQuotesAndWeatherAndOpensTheMarket() {
        // The header date split on dots gives three parts, each written with its unit suffix.
        String[] date = app.getSectionHeader().getDate().split("\\.");
        assertEquals(date[0] + "년" + date[1] + "월" + date[2] + "일", ((TextView) view(R.id.left_date)).getText().toString());
        for (int id : new int[] {R.id.left_cospi_rate, R.id.left_cosdack_rate, R.id.left_change_rate}) {
            // Each quote rate shows digits, a dot, two decimals and a trailing space.
            assertTrue(((TextView) view(id)).getText().toString().matches("\\d+\\.\\d\\d "));
        }
        // The weather line appears once a worker thread has answered, and after ten more seconds
        // of looper time it shows the next area.
        TestEnv.idleUntil(() -> ((TextView) view(R.id.areaTemp)).getText().length() > 0, 10000);
        assertEquals("서울 21℃", ((TextView) view(R.id.areaTemp)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("부산 19℃", ((TextView) view(R.id.areaTemp)).getText().toString());

        // Each row pairs the extra key with the view id written as a string, parsed back for the
        // click.
        String[][] taps = {{"KOSPI", "" + R.id.left_cospi}, {"KOSDAQ", "" + R.id.left_cosdack}, {"CURRENCIES", "" + R.id.left_change}};
        for (String[] tap : taps) {
            view(Integer.parseInt(tap[1])).performClick();
            Intent market = next();
            assertEquals(MarketDataMain.class.getName(), market.getComponent().getClassName());
            // The extra's key and value are both the market name.
            assertEquals(tap[0], market.getStringExtra(tap[0]));
        }
        ((RadioButton) view(R.id.menu_top_market)).setChecked(true);
        assertEquals(MarketDataMain.class.getName(), next().getComponent().getClassName());

        // Weather requests so far; tapping the weather area opens a popup and must send one more.
        int weatherRequests = ((List<?>) TestEnv.server("received", "/weather")).size();
        view(R.id.weatherArea).performClick();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        TestEnv.idleUntil(() -> ((List<?>) TestEnv.server("received", "/weather")).size() > weatherRequests, 10000);
    }

    @Test
    public void theTickerTurnsEveryThreeSecondsAndATapOpensItsDetail() {
        TextView ticker = (TextView) view(R.id.tickTextView);
        // The ticker's items come from the app's ticker section parsed by the intro.
        List<RssItem> items = ((SectionData) app.getTickerSections()).mTickerRssHeader.mRssItem;
        assertEquals(items.get(0).mTitle, ticker.getText().toString());
        // Three seconds of looper time turn the ticker to the next item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(items.get(1).mTitle, ticker.getText().toString());

        // The popup opens for the item currently shown, here the second.
        view(R.id.tickView).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View detail = popup.getContentView();
        assertEquals(items.get(1).mTitle, ((TextView) detail.findViewById(R.id.titleView)).getText().toString());
        // isNewData turns true once the item's detail has arrived, after which description, date
        // and photo are filled.
        TestEnv.idleUntil(() -> items.get(1).isNewData, 10000);
        assertFalse(items.get(1).mDescription.isEmpty());
        assertEquals(items.get(1).mModifyDate, ((TextView) detail.findViewById(R.id.modifyDate)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.photoImage).getVisibility());

        // the popup's own font buttons; the ticker waits while it is open
        int size = StaticValues.mFontSize;
        detail.findViewById(R.id.textLarge).performClick();
        assertEquals(size + 1, StaticValues.mFontSize);
        // The title's size is the new font size plus 26, so one step up from size s gives s + 27.
        assertEquals(size + 27, ((TextView) detail.findViewById(R.id.titleView)).getTextSize(), 0.01);
        detail.findViewById(R.id.textShort).performClick();
        assertEquals(size, StaticValues.mFontSize);
        // Six seconds, two ticker periods, pass with the popup open and the ticker stays on the
        // same item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(items.get(1).mTitle, ticker.getText().toString());
        popup.getContentView().findViewById(R.id.popCancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After closing the popup one period moves the ticker on.
        assertEquals(items.get(2).mTitle, ticker.getText().toString());
    }

    @Test
    public void theNoticeBoardOpensOnceADay() {
        assertEquals(BoardViewActivity.class.getName(), board.getComponent().getClassName());
        // The board Intent carries the URL of the board page on the test server.
        assertEquals("http://localhost:18080/board/2", board.getStringExtra("url"));
        BoardViewActivity page = Robolectric.buildActivity(BoardViewActivity.class, board).setup().get();
        assertEquals(board.getStringExtra("url"), shadowOf(page.mWebView).getLastLoadedUrl());
        // board_today_close finishes the page.
        page.findViewById(R.id.board_today_close).performClick();
        assertTrue(page.isFinishing());

        // The notice check path ends with this device's id.
        String notice = "/notice/" + NetWorkUtil.getDeviceId(app);
        int checks = ((List<?>) TestEnv.server("received", notice)).size();
        // A second main screen still sends the notice check but, after the board was closed for
        // today, starts no board.
        Robolectric.buildActivity(NewsMainActivity.class, controller.getIntent()).setup();
        TestEnv.idleUntil(() -> ((List<?>) TestEnv.server("received", notice)).size() > checks, 10000);
        StartExample.frame();
        assertNull(next());
    }

    @Test
    public void screenOnChecksForANewEditionAndOffersToLoadIt() throws Exception {
        // A screen-on broadcast makes the screen ask for /newsinfo; with the same edition no
        // dialog follows.
        int checks = ((List<?>) TestEnv.server("received", "/newsinfo")).size();
        main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        TestEnv.idleUntil(() -> ((List<?>) TestEnv.server("received", "/newsinfo")).size() > checks, 10000);
        StartExample.frame();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        File data = tmp.newFolder("data");
        FileUtils.copyDirectory(new File("stubs/server/data"), data);
        // version.txt raised to 2 in a copy of the server data makes the server offer a newer
        // edition.
        Files.write(new File(data, "edition/version.txt").toPath(), "2\n".getBytes(StandardCharsets.UTF_8));
        TestEnv.server("setDataDir", data.getPath());
        try {
            main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            TestEnv.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        } finally {
            // The server goes back to its own data even when the wait fails.
            TestEnv.server("setDataDir", (Object) null);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("뉴스업데이트", shadowOf(dialog).getTitle().toString());
        // Accepting the update restarts the intro and finishes the main screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartExample.frame();
        assertEquals(IntroActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
