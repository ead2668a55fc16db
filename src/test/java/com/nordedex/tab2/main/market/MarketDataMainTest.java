/*
 * Drives the market activity end to end against a local HTTP server that each test starts first:
 * launching from the top menu or from a left-menu section, then checking the overview, charts,
 * movers, sector lists, search popup, interest list, stock detail tabs, news dialog and PDF
 * download. The helpers start the activity and block until its market data is loaded, idle the
 * main looper before reading list rows, and wait on conditions with a 10000 ms limit because
 * responses arrive asynchronously. Interest-list state is checked both in the adapter and in
 * storage through InterestStockDAO. The later tests cover duplicate adds, recycled rows acting on
 * their current binding, sign colours, sector rows with fewer companies, file names taken from
 * download URLs, and failed requests.
 */
package com.nordedex.tab2.main.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.TestEnv;
import com.nordedex.tab2.core.vo.market.Companies;
import com.nordedex.tab2.core.vo.market.SectorGainer;
import com.nordedex.tab2.core.vo.market.SectorGainers;
import com.nordedex.tab2.core.vo.stockitem.StockSearchItem;
import com.nordedex.tab2.dao.InterestStockDAO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The market screen as the app opens it: the top menu's market tab (no extra) or a row of the left
 * box (KOSPI, KOSDAQ, CURRENCIES), against the stand-in server (stubs/server/data/market.xml and
 * stocks.xml).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MarketDataMainTest {

    /**
     * Full ARGB values, opaque alpha included, because getCurrentTextColor returns the colour as a
     * packed int with its alpha byte.
     */
    private static final int RED = 0xFFB13929;
    private static final int BLUE = 0xFF3C55A0;
    private static final int GREY = 0xFF818181;

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before each test, so every activity started below finds the server listening.
        TestEnv.startServer();
    }

    /** NewsMainActivity.onCheckedChanged: new Intent(this, MarketDataMain.class). */
    private MarketDataMain startFromTopMenu() {
        // No extras, so the activity has to pick its default section itself.
        return start(new Intent(app, MarketDataMain.class));
    }

    /** SettingLeftMenu.onClick: the extra's key names the section. */
    private MarketDataMain startFromLeftMenu(String section) {
        Intent intent = new Intent(app, MarketDataMain.class);
        // Key and value are both the section name; the activity is expected to pick the section
        // from the key.
        intent.putExtra(section, section);
        return start(intent);
    }

    private MarketDataMain start(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before anything is clicked.
        final MarketDataMain a = Robolectric.buildActivity(MarketDataMain.class, intent).setup().get();
        // Market data comes back asynchronously; a test that read the overview before this field
        // is set would see empty views.
        TestEnv.idleUntil(() -> a.mMarketData != null, 10000);
        return a;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        // Adapter changes and layout passes are posted to the main looper, so running its pending
        // work first makes the children below match the current adapter data.
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts only attached children, so the adapter position has to be shifted by
        // the first visible position: position 0 with first visible 0 is child 0.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void openStock(final MarketDataMain a, View nameView, final String code) {
        nameView.performClick();
        // The wait matches the symbol, not just a non-null item, so a stock left over from an
        // earlier open cannot end the wait too early.
        TestEnv.idleUntil(() -> a.mStockItem != null && code.equals(a.mStockItem.mITEM_MASTER.mSYMBOL), 10000);
    }

    private static boolean hasBitmap(MarketDataMain a, int id) {
        Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
        // A chart counts as loaded only once its ImageView holds a BitmapDrawable that wraps a
        // real bitmap; a placeholder drawable of another type fails the test.
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null;
    }

    private static void checkTab(MarketDataMain a, int id) {
        ((RadioButton) a.findViewById(id)).setChecked(true);
    }

    /**
     * Reads the stored interest list rather than the adapter, so the assertions using it prove
     * what was persisted.
     */
    private List<String> interestCodes() {
        List<String> codes = new ArrayList<String>();
        for (StockSearchItem item : new InterestStockDAO().selectAll(app)) {
            codes.add(item.mCode);
        }
        return codes;
    }

    private static String search(final MarketDataMain a, String keyword) {
        a.mSearchEdit.setText(keyword);
        // Sends the keyboard's done action, which is what starts the search, rather than calling a
        // search method directly.
        a.mSearchEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        final ListView results = (ListView) a.mSearchPopup.getContentView().findViewById(R.id.stock_search_result_listview);
        // Waits for the list to be visible and to have at least one row, since the popup may show
        // before results arrive.
        TestEnv.idleUntil(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getCount() > 0, 10000);
        return text(a.mSearchPopup.getContentView(), R.id.stock_search_count);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void topMenuOpensTheKospiOverviewWithChartsWorldStripAndMovers() {
        final MarketDataMain a = startFromTopMenu();

        // With no extra, the KOSPI tab is the one checked.
        assertTrue(((RadioButton) a.findViewById(R.id.market_tab_kospi)).isChecked());
        View page = a.findViewById(R.id.market_overview_layout);
        assertEquals("코스피", text(page, R.id.market_index_name));
        assertEquals("2676.63", text(page, R.id.market_index_last));
        assertEquals("+25.95  +0.98%", text(page, R.id.market_index_change));
        String info = text(page, R.id.market_index_info);
        // The info text is a single string, so its parts are checked with contains and the full
        // text is passed as the failure message.
        assertTrue(info, info.contains("상승 512"));
        assertTrue(info, info.contains("외국인 +4210  기관 -1830  개인 -2380"));
        assertTrue(info, info.contains("고객예탁금 551234 (+3120)  미수금 10345 (-210)"));

        // world strip: Asia, Europe, America
        assertEquals(6, a.mWorldLayout.getChildCount());
        assertEquals("일본 닛케이225", text(a.mWorldLayout.getChildAt(0), R.id.stock_cell_code));
        assertEquals("미국 나스닥종합", text(a.mWorldLayout.getChildAt(5), R.id.stock_cell_code));

        // today's gainers of KOSPI
        assertTrue(a.mMarketList.getAdapter() instanceof MarketSecondAdapter);
        assertEquals("가나전자", text(row(a.mMarketList, 0), R.id.market_layout_code));
        assertEquals("+3.05", text(row(a.mMarketList, 0), R.id.market_layout_cell02));

        // the 1-day and 1-year charts come from the server
        TestEnv.idleUntil(() -> hasBitmap(a, R.id.market_chart_first) && hasBitmap(a, R.id.market_chart_second), 10000);

        // The futures tab shows no movers, so the movers tabs are gone and the list has no adapter
        // at all.
        checkTab(a, R.id.market_tab_futures);
        assertEquals("KOSPI200 선물", text(page, R.id.market_index_name));
        assertEquals(View.GONE, a.findViewById(R.id.market_movers_tabs).getVisibility());
        assertNull(a.mMarketList.getAdapter());

        checkTab(a, R.id.market_tab_currencies);
        // Currencies switch the list to a different adapter type than the KOSPI gainers.
        assertTrue(a.mMarketList.getAdapter() instanceof MarketCommonAdapter);
        assertEquals(6, a.mMarketList.getAdapter().getCount());
        assertEquals("1362.50원", text(row(a.mMarketList, 0), R.id.market_layout_cell01));
    }

    @Test
    public void leftMenuRowsOpenTheirSection() {
        MarketDataMain a = startFromLeftMenu("KOSDAQ");
        assertTrue(((RadioButton) a.findViewById(R.id.market_tab_kosdaq)).isChecked());
        assertEquals("868.93", text(a.findViewById(R.id.market_overview_layout), R.id.market_index_last));

        // A fresh activity is started each time, so each section is chosen only by its own intent
        // extra.
        a = startFromLeftMenu("CURRENCIES");
        assertTrue(((RadioButton) a.findViewById(R.id.market_tab_currencies)).isChecked());
        assertEquals("원·달러", text(a.findViewById(R.id.market_overview_layout), R.id.market_index_name));

        a = startFromLeftMenu("KOSPI");
        assertEquals("코스피", text(a.findViewById(R.id.market_overview_layout), R.id.market_index_name));
    }

    @Test
    public void searchShowsTheFoundStocksInThePopup() {
        MarketDataMain a = startFromTopMenu();

        // The popup's count label reads "2" for this keyword.
        assertEquals("2", search(a, "가나"));
        assertTrue(a.mSearchPopup.isShowing());
        ListView results = (ListView) a.mSearchPopup.getContentView().findViewById(R.id.stock_search_result_listview);
        assertEquals("가나전자", text(row(results, 0), R.id.market_search_code_cell));
        assertEquals("32,150", text(row(results, 0), R.id.market_search_jisu_cell));
        assertEquals("3.05%", text(row(results, 0), R.id.market_search_daebi_cell));

        // The server records the parameters of every request on this path; the last entry is the
        // search just made.
        List<Map<String, String>> received = (List<Map<String, String>>) TestEnv.server("received", "/market/search");
        assertEquals("가나", received.get(received.size() - 1).get("keyword"));
    }

    @Test
    public void tappingAFoundStockAddsItToTheInterestList() {
        MarketDataMain a = startFromTopMenu();
        // A full name narrows the results so the stock to add is at row 0.
        search(a, "가나화학");

        ListView results = (ListView) a.mSearchPopup.getContentView().findViewById(R.id.stock_search_result_listview);
        results.performItemClick(row(results, 0), 0, 0);

        assertFalse(a.mSearchPopup.isShowing());
        // The list starts with two stocks, so the added one makes three and is appended as row 2.
        assertEquals(3, a.mInterestAdapter.getCount());
        assertEquals("가나화학", text(row(a.mInterestList, 2), R.id.market_search_code_cell));
        assertEquals("58,400", text(row(a.mInterestList, 2), R.id.market_search_jisu_cell));
        // The new code is also in storage, not only in the adapter.
        assertTrue(interestCodes().contains("100020"));
    }

    @Test
    public void interestListEditModeDeletesTheCheckedStock() {
        MarketDataMain a = startFromTopMenu();
        assertEquals(2, a.mInterestAdapter.getCount());

        // The edit button switches every row to its checkbox layout.
        a.findViewById(R.id.interest_edit_btn).performClick();
        View second = row(a.mInterestList, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.interest_checkbox_edit_layout).getVisibility());
        assertEquals("샘플방송", text(second, R.id.interest_checkbox_edit_code_cell));

        second.findViewById(R.id.interest_checkbox).performClick();
        second = row(a.mInterestList, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.interest_delete_btn).getVisibility());
        // Only the checked row shows its delete button; the unchecked row uses INVISIBLE, so it
        // keeps its space in the row layout.
        assertEquals(View.INVISIBLE, row(a.mInterestList, 0).findViewById(R.id.interest_delete_btn).getVisibility());
        second.findViewById(R.id.interest_delete_btn).performClick();

        assertEquals(1, a.mInterestAdapter.getCount());
        assertEquals("삼성전자", a.mInterestAdapter.mItemList.get(0).mName);
        // Deleting removes the row from storage too, leaving only the first stock.
        assertEquals(List.of("005930"), interestCodes());
    }

    @Test
    public void stockDetailFromTheInterestListShowsEverySection() {
        final MarketDataMain a = startFromTopMenu();
        openStock(a, row(a.mInterestList, 0).findViewById(R.id.market_search_code_cell), "005930");

        assertEquals(View.VISIBLE, a.mStockLayout.getVisibility());
        // Opening a stock hides the overview and shows the detail layout in its place.
        assertEquals(View.GONE, a.findViewById(R.id.market_overview_layout).getVisibility());
        assertEquals("삼성전자 005930", text(a.mStockLayout, R.id.stock_name));
        assertEquals("77,600", text(a.mStockLayout, R.id.stock_last));
        assertEquals("+1,300  +1.70%", text(a.mStockLayout, R.id.stock_change));
        assertTrue(a.mStockText.getText().toString().contains("PER 36.41  PBR 1.49"));
        assertTrue(a.mStockText.getText().toString().contains("거래량 19600000  시가총액 9312"));
        TestEnv.idleUntil(() -> hasBitmap(a, R.id.stock_chart_day) && hasBitmap(a, R.id.stock_chart_year), 10000);
        assertEquals("1일", text(a.mStockLayout, R.id.stock_chart_name));

        // Each tab below either fills the shared list with rows or fills the shared text view, so
        // every check reads whichever one that tab uses.
        checkTab(a, R.id.stock_tab_ticks);
        assertEquals("15:30:00", text(row(a.mStockList, 0), R.id.ticks_time1));
        checkTab(a, R.id.stock_tab_daily);
        assertEquals(3, a.mStockList.getAdapter().getCount());
        assertEquals("1.70", text(row(a.mStockList, 0), R.id.ticks_vol1));
        checkTab(a, R.id.stock_tab_askbid);
        assertTrue(a.mStockText.getText().toString().contains("매도 77760  12000"));
        checkTab(a, R.id.stock_tab_brokers);
        assertTrue(a.mStockText.getText().toString().contains("매수 마바증권  150000"));
        checkTab(a, R.id.stock_tab_foreign);
        assertEquals("31.2", text(row(a.mStockList, 0), R.id.stock_foreign_hoding_rate1));
        checkTab(a, R.id.stock_tab_consensus);
        assertTrue(a.mStockText.getText().toString().contains("투자의견 매수 (4.0)"));
        assertEquals("가나증권", text(row(a.mStockList, 0), R.id.consensu_securites1));
        checkTab(a, R.id.stock_tab_news);
        assertEquals("삼성전자, 반도체 수출 회복에 실적 기대 커져", text(row(a.mStockList, 0), R.id.stock_news_title));

        // Closing the detail restores the overview and hides the stock layout again.
        a.findViewById(R.id.stock_detail_close).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.market_overview_layout).getVisibility());
        assertEquals(View.GONE, a.mStockLayout.getVisibility());
    }

    @Test
    public void stockDetailOpensFromMoversAndSectorRows() {
        final MarketDataMain a = startFromTopMenu();

        // KOSPI gainers: 가나전자, 삼성전자
        a.mMarketList.performItemClick(row(a.mMarketList, 1), 1, 1);
        TestEnv.idleUntil(() -> a.mStockItem != null && "005930".equals(a.mStockItem.mITEM_MASTER.mSYMBOL), 10000);

        // KOSPI sectors: 전기전자 (삼성전자, 가나전자), 화학 (가나화학, 바다소재)
        a.findViewById(R.id.stock_detail_close).performClick();
        checkTab(a, R.id.movers_sector);
        assertTrue(a.mMarketList.getAdapter() instanceof MarketSecondOtherAdpater);
        // In a sector row, cell02 holds the first company and cell03 the second, so cell03 of row
        // 0 opens the second company of the first sector.
        openStock(a, row(a.mMarketList, 0).findViewById(R.id.market_layout_cell03), "100010");
        a.findViewById(R.id.stock_detail_close).performClick();
        // Row 1 cell02 is the first company of the second sector, 100020, the same code added
        // through search above.
        openStock(a, row(a.mMarketList, 1).findViewById(R.id.market_layout_cell02), "100020");
    }

    @Test
    public void stockNewsRowOpensTheArticle() {
        final MarketDataMain a = startFromTopMenu();
        // Interest row 1 is the second stored stock, 039340.
        openStock(a, row(a.mInterestList, 1).findViewById(R.id.market_search_code_cell), "039340");
        checkTab(a, R.id.stock_tab_news);

        // Row 1 is the second news item; the article comes back from the server before the dialog
        // appears.
        a.mStockList.performItemClick(row(a.mStockList, 1), 1, 1);
        TestEnv.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("샘플방송, 신규 채널 개국 준비", shadowOf(dialog).getTitle().toString());
        String body = shadowOf(dialog).getMessage().toString();
        assertTrue(body, body.startsWith("샘플방송 관련 소식: 신규 채널 개국 준비."));
        // The body is shown as plain text, so paragraph tags from the article must not survive.
        assertFalse(body, body.contains("<p>"));
        assertTrue(((List<?>) TestEnv.server("received", "/market/news")).size() > 0);
    }

    @Test
    public void consensusPdfIsDownloadedIntoTheReportFolder() throws Exception {
        final MarketDataMain a = startFromTopMenu();
        openStock(a, row(a.mInterestList, 0).findViewById(R.id.market_search_code_cell), "005930");
        checkTab(a, R.id.stock_tab_consensus);

        row(a.mStockList, 0).findViewById(R.id.consensu_pdf_img1).performClick();
        // The progress dialog opens as soon as the download starts, before any bytes arrive.
        assertTrue(a.mPdfDialog.isShowing());
        // The dialog closes when the download ends, which is the signal that the file is complete.
        TestEnv.idleUntil(() -> !a.mPdfDialog.isShowing(), 10000);

        File pdf = new File(Environment.getExternalStorageDirectory(), MarketDataMain.PDF_DIR + "/report1.pdf");
        // The saved file must be byte-for-byte as long as the served one; a partial write would be
        // shorter.
        assertEquals(new File("stubs/server/data/pdf/report1.pdf").length(), pdf.length());
        // The progress label ends at the full count over the full count, which here is 595 of 595
        // bytes.
        assertEquals("595/595 byte", ((TextView) a.mPdfDialog.findViewById(R.id.loading_progressbar_text)).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(pdf.getPath()));
        // A successful download leaves the network error dialog hidden.
        assertFalse(a.mInfoDialog.isShowing());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void aStockAlreadyInTheInterestListIsNotAddedTwice() {
        MarketDataMain a = startFromTopMenu();
        // Searching by code finds the stock that is already first in the interest list.
        search(a, "005930");

        ListView results = (ListView) a.mSearchPopup.getContentView().findViewById(R.id.stock_search_result_listview);
        results.performItemClick(row(results, 0), 0, 0);

        // The duplicate tap shows a toast instead of adding a row.
        assertEquals("이미 관심종목에 있는 종목입니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, a.mInterestAdapter.getCount());
        // Storage keeps the original two codes in their original order, with no second copy.
        assertEquals(List.of("005930", "039340"), interestCodes());
    }

    @Test
    public void recycledInterestRowsActOnTheStockTheyNowShow() {
        final MarketDataMain a = startFromTopMenu();
        InterestStockAdapter adapter = a.mInterestAdapter;

        // the view made for 삼성전자 is reused for 샘플방송
        View view = adapter.getView(0, null, a.mInterestList);
        view = adapter.getView(1, view, a.mInterestList);
        // The click must open the stock the view now shows, 039340, not the one it was built for.
        openStock(a, view.findViewById(R.id.market_search_code_cell), "039340");

        // The edit mode is set directly on the adapter, so rebinding brings in the checkbox
        // layout.
        adapter.setSelectedEditBtn(true);
        view = adapter.getView(1, view, a.mInterestList);
        view.findViewById(R.id.interest_checkbox).performClick();
        // The checkbox toggles only the item of the current binding, row 1, and leaves row 0 as it
        // was.
        assertFalse(adapter.mItemList.get(0).isChecked);
        assertTrue(adapter.mItemList.get(1).isChecked);

        // a view left checked shows the state of the row it is bound to next
        view = adapter.getView(0, view, a.mInterestList);
        assertFalse(((CheckBox) view.findViewById(R.id.interest_checkbox)).isChecked());
        view = adapter.getView(1, view, a.mInterestList);
        view.findViewById(R.id.interest_delete_btn).performClick();
        // Deleting through the rebound view removes 039340, the item it now shows.
        assertEquals(List.of("005930"), interestCodes());
    }

    @Test
    public void signCodesColourUpRedDownBlueAndOthersGrey() {
        MarketDataMain a = startFromTopMenu();
        TextView last = (TextView) a.findViewById(R.id.market_index_last);
        // The KOSPI index went up, so its last value is red.
        assertEquals(RED, last.getCurrentTextColor());

        checkTab(a, R.id.market_tab_kosdaq);
        // The same TextView is reused for KOSDAQ, whose index went down, so the colour switches to
        // blue.
        assertEquals(BLUE, last.getCurrentTextColor());
        assertEquals("-2.70  -0.31%", text(a.findViewById(R.id.market_overview_layout), R.id.market_index_change));

        // bonds: KR3Y down (5), CD91 unchanged (3)
        checkTab(a, R.id.market_tab_currencies);
        assertEquals(BLUE, ((TextView) row(a.mMarketList, 2).findViewById(R.id.market_layout_cell02)).getCurrentTextColor());
        View unchanged = row(a.mMarketList, 3);
        assertEquals("CD금리(91일)", text(unchanged, R.id.market_layout_code));
        assertEquals(GREY, ((TextView) unchanged.findViewById(R.id.market_layout_cell02)).getCurrentTextColor());
        // For an unchanged row the arrow is hidden with INVISIBLE, which keeps its space in the
        // row.
        assertEquals(View.INVISIBLE, unchanged.findViewById(R.id.market_layout_img).getVisibility());
    }

    @Test
    public void sectorsWithOneOrNoCompanyClearTheColumnsTheyLackInARecycledRow() {
        MarketDataMain a = startFromTopMenu();
        // The activity's own loaded sector list is extended in place; it already holds two
        // sectors, so the one added next becomes position 2.
        SectorGainers sectors = a.mMarketData.mTODAY_MARKET_MOVERS.mKOSPI_MARKET.mSECTOR_GAINERS;
        SectorGainer single = new SectorGainer();
        single.mINDUSTRY_TYPE = "운수";
        single.mSIGN = "2";
        single.mRATE = "0.50";
        Companies only = new Companies();
        only.mCODE = "100040";
        only.mCDATA = "누리건설";
        single.mCOMPANIES.add(only);
        sectors.mSECTOR_GAINER.add(single);

        // A new adapter over the same list makes it see the added sectors.
        MarketSecondOtherAdpater adapter = new MarketSecondOtherAdpater(a, sectors);
        View view = adapter.getView(0, null, a.mMarketList);
        // A view first bound to a two-company sector is rebound to the one-company sector, so its
        // second-company column still holds old text unless the binding clears it.
        view = adapter.getView(2, view, a.mMarketList);
        assertEquals("누리건설", text(view, R.id.market_layout_cell02));
        assertEquals("", text(view, R.id.market_layout_cell03));
        view.findViewById(R.id.market_layout_cell03).performClick();
        // The cleared column must not open anything; no stock has been opened in this test, so the
        // item stays null.
        assertNull(a.mStockItem);

        SectorGainer none = new SectorGainer();
        none.mINDUSTRY_TYPE = "보험";
        none.mSIGN = "5";
        none.mRATE = "0.10";
        sectors.mSECTOR_GAINER.add(none);
        view = adapter.getView(0, view, a.mMarketList);
        // Same reuse for a sector with no companies: after row 0 the view is bound to row 3, so
        // both company columns need clearing.
        view = adapter.getView(3, view, a.mMarketList);
        assertEquals("", text(view, R.id.market_layout_cell02));
        view.findViewById(R.id.market_layout_cell02).performClick();
        assertNull(a.mStockItem);
    }

    @Test
    public void fileNameIsTheTextAfterTheLastEquals() {
        // The name is everything after the last '='.
        assertEquals("report1.pdf", MarketUtil.getFileName("http://localhost:18080/pdf/download?file=report1.pdf"));
        // With several parameters the last '=' belongs to the file parameter, giving b.pdf.
        assertEquals("b.pdf", MarketUtil.getFileName("http://h/x?a=1&file=b.pdf"));
        // An empty name after '=' falls back to "unknown".
        assertEquals("unknown", MarketUtil.getFileName("http://h/x?file="));
    }

    @Test
    public void failedRequestsShowTheNetworkDialogAndLeaveTheScreen() {
        final MarketDataMain a = startFromTopMenu();

        // a code the server does not know answers 404
        a.onCodeClick(null, 0, "999999");
        TestEnv.idleUntil(() -> a.mInfoDialog.isShowing(), 10000);
        assertNull(a.mStockItem);
        // After the failure no stock is loaded and the detail layout stays hidden.
        assertEquals(View.GONE, a.mStockLayout.getVisibility());
        // Dismissing here lets the next wait see the dialog shown again by the second failure.
        a.mInfoDialog.dismiss();

        // a report the server does not have: no file is left behind
        a.onPDFDownLoad(0, "http://localhost:18080/pdf/download?file=missing.pdf");
        TestEnv.idleUntil(() -> a.mInfoDialog.isShowing(), 10000);
        // A failed download closes the progress dialog and shows the error dialog.
        assertFalse(a.mPdfDialog.isShowing());
        // The failed download leaves no file, not even an empty one, in the report folder.
        assertFalse(new File(Environment.getExternalStorageDirectory(), MarketDataMain.PDF_DIR + "/missing.pdf").exists());
    }
}
