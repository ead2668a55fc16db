/*
 * Runs each main-screen request code through MarketDataTask against the test server, which is
 * started before every test, and checks the value objects each one returns. request uses the
 * four-argument constructor and retryRequest uses the retry one. Both go through run, which passes
 * params and tag, executes the task and waits on the shared Outcome listener from NewsInfoTest
 * until its done flag is set. After each test setDataDir is called with null, which undoes the
 * empty data directory the last test sets. The final two tests feed ticker items into
 * ThisTimeTaskManager and watch a TimeNews listener.
 */
package com.nordedex.tab2.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nordedex.tab2.R;
import com.nordedex.tab2.TestEnv;
import com.nordedex.tab2.core.EnumClass.NetworkErrorType;
import com.nordedex.tab2.core.vo.etc.Area;
import com.nordedex.tab2.core.vo.etc.EconomyData;
import com.nordedex.tab2.core.vo.etc.EconomyRawData;
import com.nordedex.tab2.core.vo.etc.MainStock;
import com.nordedex.tab2.core.vo.etc.NoticeCheckHeader;
import com.nordedex.tab2.core.vo.etc.RadioHeader;
import com.nordedex.tab2.core.vo.etc.RadioRSSHeader;
import com.nordedex.tab2.core.vo.etc.RssHeader;
import com.nordedex.tab2.core.vo.etc.RssItem;
import com.nordedex.tab2.core.vo.etc.WeatherHeader;
import com.nordedex.tab2.dao.DownloadData;
import com.nordedex.tab2.io.NewsInfoTest.Outcome;
import com.nordedex.tab2.util.NetWorkUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen's feeds: each request code through MarketDataTask as NewsMainActivity sends it
 * (same constructor, url, params and tag), against the stand-in server, and the value objects read
 * as the screens read them; then the failures the screens tell apart, and the ticker details of
 * the time-news page (ThisTimeTaskManager).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

    /**
     * Gives the detail-failure test a fresh empty folder that the server can be pointed at, and
     * removes it after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The Robolectric application, whose string resources supply every URL and category used
     * below.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Params are set only when the map is non-null, so radio's first request with null sends none,
     * while an empty map is still set. The tag is always set, and Outcome records what comes back
     * so tests can check it. TestEnv.idleUntil is given the done flag and a 20000 limit.
     */
    private Outcome run(MarketDataTask task, Outcome outcome, HashMap<String, String> params, Object tag) {
        if (params != null) {
            task.setParams(params);
        }
        task.setObject(tag);
        task.execute();
        TestEnv.idleUntil(() -> outcome.done, 20000);
        return outcome;
    }

    /** A request built with the 4-argument constructor (stock, weather, ticker, detail). */
    private Outcome request(int code, int url, HashMap<String, String> params, Object tag) {
        Outcome outcome = new Outcome();
        return run(new MarketDataTask(context, outcome, code, context.getString(url)), outcome, params, tag);
    }

    /** A request built with isRetry (flash, push, morning, notice, radio, economy). */
    private Outcome retryRequest(int code, String url, HashMap<String, String> params, Object tag) {
        Outcome outcome = new Outcome();
        return run(new MarketDataTask(context, outcome, code, url, true), outcome, params, tag);
    }

    /**
     * Pairs alternate key, value, so params("page", "1") gives {page=1}. A repeated key keeps its
     * last value through HashMap.put. An odd count throws on keyValues[i + 1].
     */
    private static HashMap<String, String> params(String... keyValues) {
        HashMap<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    /**
     * mxNum "10" is the page size the flash test expects, and page counts from "0". The category
     * doubles as the tag, so the test can confirm it is echoed back.
     */
    private Outcome flash(String category, String page) {
        return retryRequest(10248, context.getString(R.string.url_main_rss),
                params("cId", "ipad", "category", category, "mxNum", "10", "page", page), category);
    }

    /**
     * kisacnt "10" matches the ten words a rank page is expected to hold. The URL string doubles
     * as the tag.
     */
    private Outcome economy(int code, int url, String page, String word) {
        return retryRequest(code, context.getString(url), params("page", page, "pagecnt", "1", "kisacnt", "10", "word", word),
                context.getString(url));
    }

    /**
     * Asserting on error first makes a failed request fail here with its error type rather than as
     * a NullPointerException on a null header.
     */
    private static List<RssItem> items(Outcome outcome) {
        assertNull(outcome.error);
        return ((RssHeader) outcome.header).mRssItem;
    }

    @Before
    public void startServer() {
        TestEnv.startServer();
    }

    @After
    public void restoreServer() {
        TestEnv.server("setDataDir", (Object) null);
    }

    @Test
    public void tickerItemsCarryWhatTheTickerAndTimeNewsRowsRead() {
        String general = context.getString(R.string.category_general);
        // Only category is sent, with no page or size, so the count reported in mTotalCount must
        // equal the number of items returned.
        Outcome outcome = request(10248, R.string.url_main_rss, params("category", general), general);

        assertEquals(general, outcome.tag);
        RssHeader header = (RssHeader) outcome.header;
        List<RssItem> items = items(outcome);
        assertTrue(items.size() > 1);
        assertEquals(items.size(), Integer.parseInt(header.mTotalCount));
        for (RssItem item : items) {
            assertFalse(item.mAid.isEmpty());
            assertFalse(item.mTitle.isEmpty());
            // the rows cut the time (getTime) and the day headers (substring(0, 10)) out of it
            assertTrue(item.mPubDate, item.mPubDate.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
            assertNotNull(item.mDescription);
            // isNewData starts false here. The time-news test below expects ThisTimeTaskManager to
            // set it once a detail is filled in.
            assertFalse(item.isNewData);
        }
    }

    @Test
    public void flashListsPageFromZeroByTenAndAnEmptyPageHasNoItemList() {
        String stock = context.getString(R.string.category_flashStock);
        Outcome first = flash(stock, "0");
        Outcome second = flash(stock, "1");
        Outcome beyond = flash(stock, "2");

        // The assertions need a total between 11 and 20. For example, with a total of 17, page "0"
        // gives 10 items, page "1" gives 7 and page "2" gives none.
        int total = Integer.parseInt(((RssHeader) first.header).mTotalCount);
        assertEquals(stock, first.tag);
        assertEquals(10, items(first).size());
        assertEquals(total - 10, items(second).size());
        Set<String> aids = new HashSet<String>();
        for (RssItem item : items(first)) {
            aids.add(item.mAid);
        }
        for (RssItem item : items(second)) {
            // HashSet.add returns false for an aid already taken from page one, so no article
            // appears on both pages.
            assertTrue(aids.add(item.mAid));
        }
        // null, not empty: the ticker and the flash lists take null as "no data"
        assertNull(items(beyond));
        // An empty page still reports the full total.
        assertEquals(total, Integer.parseInt(((RssHeader) beyond.header).mTotalCount));
    }

    @Test
    public void detailByAidGivesThePopupItsPlainBodyPhotoAndModifyDate() {
        String general = context.getString(R.string.category_general);
        RssItem listed = items(request(10248, R.string.url_main_rss, params("category", general), general)).get(0);

        // Code 10244 with the aid of the first listed item asks for that one article; the "popup"
        // tag is only echoed back.
        List<RssItem> detail = items(request(10244, R.string.url_main_rss, params("aid", listed.mAid), "popup"));

        assertEquals(1, detail.size());
        RssItem item = detail.get(0);
        assertEquals(listed.mAid, item.mAid);
        assertTrue(item.mDescription.length() > 0);
        // The body must contain no '<', meaning it arrives as plain text with no markup left in
        // it.
        assertFalse(item.mDescription, item.mDescription.contains("<"));
        assertTrue(item.mModifyDate.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertTrue(item.mWebImg.getUrl().startsWith("http://localhost:18080/"));
        assertTrue(item.mThumb.getUrl().startsWith("http://localhost:18080/"));
    }

    @Test
    public void pushAndMorningListsComeNewestFirstAndEachRowCanOpenItsDetail() {
        // Each pair is a request code and its URL resource. Both feeds use the retry constructor
        // with an empty map, so setParams is still called.
        for (int[] feed : new int[][] {{10752, R.string.url_puch_news}, {10496, R.string.url_morning_brief}}) {
            List<RssItem> items = items(retryRequest(feed[0], context.getString(feed[1]), new HashMap<String, String>(), null));

            assertTrue(items.size() > 1);
            for (int i = 0; i < items.size(); i++) {
                assertFalse(items.get(i).mAid.isEmpty());
                assertTrue(items.get(i).mTitle.length() > 0);
                if (i > 0) {
                    // The dates are fixed-width digits in year-to-second order, so string
                    // compareTo orders them as times; each row must be no newer than the one
                    // before it.
                    assertTrue(items.get(i - 1).mPubDate.compareTo(items.get(i).mPubDate) >= 0);
                }
            }
        }
    }

    @Test
    public void leftBoxGetsThreeQuotesInOrderAndWeatherIconsThatAreDrawables() {
        // Params are null here, so none are set; each request's tag is its own URL string.
        MainStock stock = (MainStock) request(10242, R.string.url_kospi_kosdaq_currency_rate, null,
                context.getString(R.string.url_kospi_kosdaq_currency_rate)).header;
        WeatherHeader weather = (WeatherHeader) request(10241, R.string.url_weather_info, null,
                context.getString(R.string.url_weather_info)).header;

        assertTrue(stock.mItem.size() >= 3);
        assertEquals("KOSPI", stock.mItem.get(0).mCode);
        assertEquals("KOSDAQ", stock.mItem.get(1).mCode);
        for (int i = 0; i < 3; i++) {
            // Float.valueOf throws NumberFormatException on a non-numeric end price, which fails
            // the test; only the first three quotes are parsed.
            Float.valueOf(stock.mItem.get(i).mEndPrice);
        }
        assertFalse(weather.mArea.isEmpty());
        for (Area area : weather.mArea) {
            // getIdentifier returns 0 when no drawable has that name, so every area's icon must
            // map to a drawable built from the prefix plus mIcon.
            String name = context.getString(R.string.celsius_icon_prefix) + area.mIcon;
            assertNotEquals(name, 0, context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
        }
    }

    @Test
    public void noticeForThisDeviceHasANumberAndAPage() {
        // The device id is appended straight onto the notice URL with no separator added.
        String url = context.getString(R.string.url_notice_check) + NetWorkUtil.getDeviceId(context);
        NoticeCheckHeader notice = (NoticeCheckHeader) retryRequest(11264, url, new HashMap<String, String>(), null).header;

        assertTrue(notice.mNo > 0);
        assertTrue(notice.mUrl.startsWith("http://localhost:18080/"));
    }

    @Test
    public void radioGivesProgramAnnouncerAndEpisodesFifteenAPage() {
        // Code 10272 reads the program, 10304 the announcer and 10368 one page of episodes. The
        // two episode pages differ only in the page parameter.
        RadioHeader program = (RadioHeader) retryRequest(10272, context.getString(R.string.url_radio_hk_list), null, null).header;
        RadioHeader announcer = (RadioHeader) retryRequest(10304, context.getString(R.string.url_radio_hk_list),
                params("bid", "readingnews", "type", "announcer"), null).header;
        RadioRSSHeader page1 = (RadioRSSHeader) retryRequest(10368, context.getString(R.string.url_radio_hk_detail),
                params("bid", "readingnews", "type", "announcer", "page", "1"), null).header;
        RadioRSSHeader page2 = (RadioRSSHeader) retryRequest(10368, context.getString(R.string.url_radio_hk_detail),
                params("bid", "readingnews", "type", "announcer", "page", "2"), null).header;

        assertFalse(program.mProgram.get(0).mIntro.isEmpty());
        assertFalse(program.mProgram.get(0).mProgramImage.isEmpty());
        assertFalse(announcer.mProgram.get(0).mName.isEmpty());
        assertEquals(15, page1.mRssItem.size());
        assertTrue(page1.mRssItem.get(0).mMP3URL.startsWith("http://localhost:18080/"));
        assertFalse(page2.mRssItem.isEmpty());
        // Page two must start on a different episode from page one, so the page parameter really
        // moves the list.
        assertNotEquals(page1.mRssItem.get(0).mPubdate, page2.mRssItem.get(0).mPubdate);
    }

    @Test
    public void economyRankPagesAndSearchGiveWordsWithTheirNewsAndNoMatchAnEmptyList() {
        // Code 4097 fetches a rank page with an empty word and 4098 runs a search. The last search
        // uses a word expected to match nothing.
        EconomyData rank1 = (EconomyData) economy(4097, R.string.url_economy_word_rank, "1", "").header;
        EconomyData rank2 = (EconomyData) economy(4097, R.string.url_economy_word_rank, "2", "").header;
        EconomyData found = (EconomyData) economy(4098, R.string.url_economy_word_search, "1", "금리").header;
        EconomyData none = (EconomyData) economy(4098, R.string.url_economy_word_search, "1", "없는용어").header;

        assertEquals(10, rank1.mEconomyData.size());
        assertFalse(rank2.mEconomyData.isEmpty());
        Set<String> seqs = new HashSet<String>();
        for (EconomyRawData word : rank1.mEconomyData) {
            assertTrue(seqs.add(word.mSeq));
            assertFalse(word.mWord.isEmpty());
            assertFalse(word.mContent.isEmpty());
        }
        for (EconomyRawData word : rank2.mEconomyData) {
            // The same set spans both pages, so a seq repeated across rank pages fails add.
            assertTrue(seqs.add(word.mSeq));
        }
        EconomyRawData first = rank1.mEconomyData.get(0);
        assertFalse(first.mNewsUrl.isEmpty());
        assertFalse(first.mNewsUrl.get(0).mTitle.isEmpty());
        assertTrue(first.mNewsUrl.get(0).mUrl.startsWith("http://localhost:18080/"));

        assertFalse(found.mEconomyData.isEmpty());
        for (EconomyRawData word : found.mEconomyData) {
            // Every word returned by the search must contain the word searched for.
            assertTrue(word.mWord.contains("금리"));
        }
        // addWordArray calls size() and shows its default image for an empty list
        assertNotNull(none.mEconomyData);
        assertTrue(none.mEconomyData.isEmpty());
    }

    @Test
    public void serverErrorBadXmlAndBadJsonFailWithTheirOwnTypesAndAreNotRetried() {
        // NewsMainActivity re-requests only NETWORK_RETRY, so none of these may come back as it
        assertEquals(NetworkErrorType.SERVER_ERROR_CODE,
                retryRequest(10752, "http://localhost:18080/rss/none", new HashMap<String, String>(), null).error);
        // The request code chooses the parser. 10248 parses XML, so the economy rank response
        // fails as XML, and 4097 parses JSON, so the RSS response fails as JSON.
        assertEquals(NetworkErrorType.XML_PARSER_ERROR,
                retryRequest(10248, context.getString(R.string.url_economy_word_rank), params("category", "general"), "general").error);
        assertEquals(NetworkErrorType.JSON_PARSER_ERROR,
                economy(4097, R.string.url_main_rss, "1", "").error);
    }

    /** Layout_n12's part: it implements the listener and hands over the ticker items. */
    static class TimeNews implements ThisTimeTaskManager.OnThisTimeTaskManagerListener {
        /**
         * The list given to onSuccess; the time-news test checks it is the very list passed in.
         */
        List<RssItem> items;
        boolean error;
        /**
         * Set by both callbacks; details() waits on it.
         */
        boolean done;

        public void setDeleteResultData(DownloadData data) {
        }

        public void onSuccess(List<RssItem> items) {
            this.items = items;
            done = true;
        }

        public void onError() {
            error = true;
            done = true;
        }
    }

    /**
     * The same general-category request as the first test, giving the items the time-news page
     * starts from.
     */
    private List<RssItem> tickerItems() {
        String general = context.getString(R.string.category_general);
        return items(request(10248, R.string.url_main_rss, params("category", general), general));
    }

    /**
     * An empty string is passed as startDownloadData's second argument. The wait limit is 30000,
     * longer than a single request's, because every ticker item is fetched in turn.
     */
    private TimeNews details(List<RssItem> items) {
        TimeNews listener = new TimeNews();
        ThisTimeTaskManager manager = new ThisTimeTaskManager();
        manager.setOnThisTimeTaskManagerListener(listener);
        manager.startDownloadData(context, "", items);
        TestEnv.idleUntil(() -> listener.done, 30000);
        return listener;
    }

    @Test
    public void timeNewsDetailsFillEveryTickerItemThenReportTheListOnce() {
        List<RssItem> items = tickerItems();

        TimeNews listener = details(items);

        assertFalse(listener.error);
        // Reference equality: the manager fills in the caller's items in place and reports that
        // same list, not a copy.
        assertTrue(listener.items == items);
        for (RssItem item : items) {
            assertTrue(item.isNewData);
            assertFalse(item.mModifyDate.isEmpty());
            assertNotNull(item.mWebImg);
        }
    }

    @Test
    public void timeNewsDetailsReportAnErrorWhenADetailFails() throws Exception {
        List<RssItem> items = tickerItems();
        // The ticker list is fetched first, and only then is the server pointed at an empty
        // folder, so the list succeeds and every detail request fails.
        TestEnv.server("setDataDir", tmp.newFolder("empty").getPath());

        TimeNews listener = details(items);

        assertTrue(listener.error);
        // The first item keeps isNewData false, so a failure leaves it as the list gave it.
        assertFalse(items.get(0).isNewData);
    }
}
