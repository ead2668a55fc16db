/*
 * Drives the market screen: it loads market data, stock details, search results and news through
 * BrowserTask requests, each started with its own request type, and onDownloadSuccess dispatches
 * on that type to the matching render method. The market overview and the stock detail views live
 * on one screen, and setStockItem and the close button swap which one is visible. The tab radio
 * groups do not hold their own data; their change listeners re-run setMarketData or setStockTab,
 * and those read the checked button ids to choose the index, chart, text and list adapter. Report
 * PDFs download through a separate downloader whose state callbacks drive a progress dialog.
 */
package com.nordedex.tab2.main.market;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.CoreActivity;
import com.nordedex.tab2.core.EnumClass;
import com.nordedex.tab2.core.vo.IHeader;
import com.nordedex.tab2.core.vo.ImageVO;
import com.nordedex.tab2.core.vo.market.BaseStockIndex;
import com.nordedex.tab2.core.vo.market.Companies;
import com.nordedex.tab2.core.vo.market.Data;
import com.nordedex.tab2.core.vo.market.Market;
import com.nordedex.tab2.core.vo.market.MarketCapitalFlow;
import com.nordedex.tab2.core.vo.market.MarketData;
import com.nordedex.tab2.core.vo.market.StockIndex;
import com.nordedex.tab2.core.vo.market.TradingTrendData;
import com.nordedex.tab2.core.vo.market.Trend;
import com.nordedex.tab2.core.vo.stockitem.AskBIDRawData;
import com.nordedex.tab2.core.vo.stockitem.BrokersData;
import com.nordedex.tab2.core.vo.stockitem.ItemMaster;
import com.nordedex.tab2.core.vo.stockitem.Quotes;
import com.nordedex.tab2.core.vo.stockitem.StockItem;
import com.nordedex.tab2.core.vo.stockitem.StockNewData;
import com.nordedex.tab2.core.vo.stockitem.StockNews;
import com.nordedex.tab2.core.vo.stockitem.StockSearchData;
import com.nordedex.tab2.core.vo.stockitem.StockSearchItem;
import com.nordedex.tab2.core.widget.InfoDialog;
import com.nordedex.tab2.dao.InterestStockDAO;
import com.nordedex.tab2.io.BrowserTask;
import com.nordedex.tab2.io.MarketDataTask;
import com.nordedex.tab2.io.OnBrowserListener;
import com.nordedex.tab2.net.DownloadImageManager;
import com.nordedex.tab2.net.IMultDownloaderListener;
import com.nordedex.tab2.net.MultAsyncTaskDownloader;
import com.nordedex.tab2.net.MultDownloadAsyncManager;
import com.nordedex.tab2.net.OnDownloadedImage;
import com.nordedex.tab2.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 시세 화면. 시장 개요(코스피, 코스닥, 선물, 환율 탭), 종목 검색, 관심종목, 종목 상세, 종목 뉴스와
 * 투자의견 리포트(PDF) 다운로드를 한 화면에서 보여준다.
 */
public class MarketDataMain extends CoreActivity implements OnLisViewitemClickListener, OnPDFDownListener, OnBrowserListener<IHeader>,
		CusEditText.OnKeyPadActionListener, CustomViewFlipper.OnImgChangeListener, RadioGroup.OnCheckedChangeListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	// 리포트 저장 폴더
	static final String PDF_DIR = "/nordedex/pdf";

	// MarketTabType 순서의 탭 버튼
	private static final int[] TAB_IDS = { R.id.market_tab_kospi, R.id.market_tab_kosdaq, R.id.market_tab_futures, R.id.market_tab_currencies };

	/**
	 * Picks which branch setMarketData renders; onCreate may override it from the intent, and
	 * onCheckedChanged keeps it in step with the checked market tab.
	 */
	EnumClass.MarketTabType mTabType = EnumClass.MarketTabType.TAB_KOSPI;

	/**
	 * Set only when a market request succeeds; setMarketData returns early while it is null.
	 */
	MarketData mMarketData;
	/**
	 * Holds the last loaded stock; onCheckedChanged skips stock tab changes while it is null.
	 */
	StockItem mStockItem;

	/**
	 * There is one field per request kind, and each start method cancels the task already in its
	 * field before it creates a replacement.
	 */
	private BrowserTask<IHeader> mMarketBrowseTask, mStockBrowseTask, mSearchBrowseTask, mNewsBrowseTask;

	// 시장 개요
	private View mOverviewLayout;
	private RadioGroup mMarketTabs, mMoversTabs;
	private TextView mIndexName, mIndexLast, mIndexChange, mIndexInfo;
	private ImageView mIndexImg, mChartFirst, mChartSecond;
	CustomListView mMarketList;
	LinearLayout mWorldLayout;

	// 검색, 관심종목
	CusEditText mSearchEdit;
	SearchPopupWindow mSearchPopup;
	ListView mInterestList;
	InterestStockAdapter mInterestAdapter;
	private Button mInterestEditBtn;
	private boolean isInterestEdit;

	// 종목 상세
	View mStockLayout;
	private TextView mStockName, mStockLast, mStockChange, mChartName;
	TextView mStockText;
	private ImageView mStockImg, mStockChartDay, mStockChartYear;
	CustomViewFlipper mStockFlipper;
	RadioGroup mStockTabs;
	CustomListView mStockList;

	// 리포트 다운로드
	CustomProgressDialog mPdfDialog;
	private MultAsyncTaskDownloader mPdfDownloader;

	InfoDialog mInfoDialog;

	/**
	 * Setup runs in a fixed order: setUI binds views and checks the starting tab, setEvent
	 * attaches the listeners, and only then does the first request go out.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_data_main);

		// 왼쪽 메뉴의 코스닥, 환율에서 들어오면 그 탭부터 연다 (코스피, 상단 메뉴는 코스피)
		if (getIntent().hasExtra("KOSDAQ")) {
			mTabType = EnumClass.MarketTabType.TAB_KOSDAQ;
		} else if (getIntent().hasExtra("CURRENCIES")) {
			mTabType = EnumClass.MarketTabType.TAB_CURRENCIES;
		}

		setUI();
		setEvent();

		startMarketData();
	}

	@Override
	protected void setUI() {
		mOverviewLayout = findViewById(R.id.market_overview_layout);
		mMarketTabs = (RadioGroup) findViewById(R.id.market_tabs);
		mMoversTabs = (RadioGroup) findViewById(R.id.market_movers_tabs);
		mIndexName = (TextView) findViewById(R.id.market_index_name);
		mIndexLast = (TextView) findViewById(R.id.market_index_last);
		mIndexChange = (TextView) findViewById(R.id.market_index_change);
		mIndexInfo = (TextView) findViewById(R.id.market_index_info);
		mIndexImg = (ImageView) findViewById(R.id.market_index_img);
		mChartFirst = (ImageView) findViewById(R.id.market_chart_first);
		mChartSecond = (ImageView) findViewById(R.id.market_chart_second);
		mMarketList = (CustomListView) findViewById(R.id.market_data_list);
		mWorldLayout = (LinearLayout) findViewById(R.id.market_world_layout);

		mSearchEdit = (CusEditText) findViewById(R.id.stock_search_edit);
		mInterestList = (ListView) findViewById(R.id.interest_listview);
		mInterestEditBtn = (Button) findViewById(R.id.interest_edit_btn);

		mStockLayout = findViewById(R.id.stock_detail_layout);
		mStockName = (TextView) findViewById(R.id.stock_name);
		mStockLast = (TextView) findViewById(R.id.stock_last);
		mStockChange = (TextView) findViewById(R.id.stock_change);
		mStockImg = (ImageView) findViewById(R.id.stock_img);
		mStockFlipper = (CustomViewFlipper) findViewById(R.id.stock_chart_flipper);
		mStockChartDay = (ImageView) findViewById(R.id.stock_chart_day);
		mStockChartYear = (ImageView) findViewById(R.id.stock_chart_year);
		mChartName = (TextView) findViewById(R.id.stock_chart_name);
		mStockTabs = (RadioGroup) findViewById(R.id.stock_detail_tabs);
		mStockText = (TextView) findViewById(R.id.stock_detail_text);
		mStockList = (CustomListView) findViewById(R.id.stock_detail_list);

		mInfoDialog = new InfoDialog(this, R.string.network_error_retry);

		// TAB_IDS is indexed by the enum ordinal. The check runs before setEvent registers the
		// listener, so no onCheckedChanged fires here and nothing tries to render before data
		// exists.
		mMarketTabs.check(TAB_IDS[mTabType.ordinal()]);

		// The adapter starts with an empty list that setInterestList fills in place, so the same
		// adapter instance stays attached for the life of the screen.
		mInterestAdapter = new InterestStockAdapter(this, new ArrayList<StockSearchItem>());
		mInterestList.setAdapter(mInterestAdapter);
		setInterestList();
	}

	@Override
	protected void setEvent() {
		mMarketTabs.setOnCheckedChangeListener(this);
		mMoversTabs.setOnCheckedChangeListener(this);
		mStockTabs.setOnCheckedChangeListener(this);
		mMarketList.setOnItemClickListener(this);
		mStockList.setOnItemClickListener(this);
		mSearchEdit.setOnKeyPadAction(this);
		mStockFlipper.setOnImgChangListener(this);
		mInterestEditBtn.setOnClickListener(this);
		findViewById(R.id.stock_detail_close).setOnClickListener(this);
	}

	/**
	 * 시장 개요
	 */
	protected void startMarketData() {
		if (mMarketBrowseTask != null) mMarketBrowseTask.cancel(true);

		// The request type given here, 8194, is the value onDownloadSuccess switches on to treat
		// the result as MarketData.
		mMarketBrowseTask = new MarketDataTask(this, this, 8194, getString(R.string.url_market_data));
		mMarketBrowseTask.setObject(getString(R.string.url_market_data));
		mMarketBrowseTask.execute();
	}

	/**
	 * 종목 상세
	 */
	protected void startStockItem(String code) {
		if (mStockBrowseTask != null) mStockBrowseTask.cancel(true);

		// The stock code travels as the only request parameter, and the result comes back under
		// request type 8196.
		mStockBrowseTask = new MarketDataTask(this, this, 8196, getString(R.string.url_stock_item));

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("code", code);

		mStockBrowseTask.setParams(params);
		mStockBrowseTask.setObject(getString(R.string.url_stock_item));
		mStockBrowseTask.execute();
	}

	/**
	 * 종목 검색
	 */
	protected void startStockSearch(String keyword) {
		if (mSearchBrowseTask != null) mSearchBrowseTask.cancel(true);

		// The search result comes back under 10256. onLoadingDialog and onLoadingDialogClose also
		// key on that value to show progress inside the search popup.
		mSearchBrowseTask = new MarketDataTask(this, this, 10256, getString(R.string.url_market_search));

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("keyword", keyword);

		mSearchBrowseTask.setParams(params);
		mSearchBrowseTask.setObject(getString(R.string.url_market_search));
		mSearchBrowseTask.execute();
	}

	/**
	 * 종목 뉴스 (뉴스 항목의 XML_URL)
	 */
	protected void startStockNews(String url) {
		if (mNewsBrowseTask != null) mNewsBrowseTask.cancel(true);

		// The news URL comes from the clicked row, so the same URL serves as both the address and
		// the task object.
		mNewsBrowseTask = new MarketDataTask(this, this, 8208, url);
		mNewsBrowseTask.setObject(url);
		mNewsBrowseTask.execute();
	}

	/**
	 * 관심종목을 DB에서 다시 읽는다
	 */
	private void setInterestList() {
		// The DAO result may be null, and that case leaves the list empty rather than failing.
		// Clearing first keeps rows from doubling when this reloads after a search or a market
		// refresh.
		List<StockSearchItem> items = new InterestStockDAO().selectAll(this);

		mInterestAdapter.mItemList.clear();
		if (items != null) mInterestAdapter.mItemList.addAll(items);
		mInterestAdapter.notifyDataSetChanged();
	}

	/**
	 * 선택된 탭의 지수, 차트, 목록
	 */
	private void setMarketData() {
		// Tab changes can arrive before the first market response, and this guard makes them
		// no-ops until data exists.
		if (mMarketData == null) return;

		BaseStockIndex index;
		// secondChart gets a default instance because the currencies branch never assigns it, and
		// showChart still needs a non-null object for the second view.
		ImageVO firstChart, secondChart = new ImageVO();
		String info;
		// Stays null for futures, so setting it below empties the market list on that tab.
		ListAdapter adapter = null;

		switch (mTabType) {
			case TAB_FUTURES:
				index = mMarketData.mFUTURES;
				mIndexName.setText("KOSPI200 선물");
				firstChart = mMarketData.mFUTURES.mChartADAYImage;
				secondChart = mMarketData.mFUTURES.mChartAMONTHImage;
				info = "월물 " + mMarketData.mFUTURES.mMONTH + "  만기일 " + mMarketData.mFUTURES.mEXPIRATION_DATE
						+ "  전일 " + mMarketData.mFUTURES.mPREVIOUS_CLOSE
						+ "\n시가 " + mMarketData.mFUTURES.mOPEN + "  고가 " + mMarketData.mFUTURES.mHIGH + "  저가 " + mMarketData.mFUTURES.mLOW
						+ "\n상한가 " + mMarketData.mFUTURES.mUPPER_LIMIT + "  하한가 " + mMarketData.mFUTURES.mLOWER_LIMIT
						+ "\n거래량 " + mMarketData.mFUTURES.mVOLUME + "  거래대금 " + mMarketData.mFUTURES.mAMOUNT;
				break;
			case TAB_CURRENCIES:
				index = mMarketData.mCURRENCIES;
				mIndexName.setText("원·달러");
				firstChart = mMarketData.mCURRENCIES.mChartADAYImage;
				info = "매수 " + mMarketData.mCURRENCIES.mBID + "  매도 " + mMarketData.mCURRENCIES.mASK
						+ "  전일 " + mMarketData.mCURRENCIES.mPREVIOUS_CLOSE
						+ "\n시가 " + mMarketData.mCURRENCIES.mOPEN + "  고가 " + mMarketData.mCURRENCIES.mHIGH + "  저가 " + mMarketData.mCURRENCIES.mLOW
						+ "\n고시 " + mMarketData.mCURRENCIES.mSETTLE_PRICE + " (" + mMarketData.mCURRENCIES.mSETTLE_TIME + ")";

				// 시장지표: 환율, 금리, 원자재
				List<Data> indicators = new ArrayList<Data>();
				indicators.addAll(mMarketData.mMARKET_INDICATOR.mCURRENCIES.mData);
				indicators.addAll(mMarketData.mMARKET_INDICATOR.mBONDS.mData);
				indicators.addAll(mMarketData.mMARKET_INDICATOR.mCOMMODITIES.mData);
				adapter = new MarketCommonAdapter(this, indicators);
				break;
			default:
				// Kospi and Kosdaq share this branch, and the same flag picks the index, both
				// trading trend sets and the movers market for that exchange.
				boolean isKospi = mTabType == EnumClass.MarketTabType.TAB_KOSPI;
				StockIndex stockIndex = isKospi ? mMarketData.mKOSPI : mMarketData.mKOSDAQ;
				TradingTrendData investor = isKospi ? mMarketData.mINVESTOR_TRADING.mKOSPI : mMarketData.mINVESTOR_TRADING.mKOSDAQ;
				TradingTrendData program = isKospi ? mMarketData.mPROGRAM_TRADING.mKOSPI : mMarketData.mPROGRAM_TRADING.mKOSDAQ;
				MarketCapitalFlow flow = mMarketData.mMARKET_CAPITAL_FLOW;

				index = stockIndex;
				mIndexName.setText(isKospi ? "코스피" : "코스닥");
				firstChart = stockIndex.mChartADAYImage;
				secondChart = stockIndex.mChartAYEARImage;
				info = "거래량 " + stockIndex.mVOLUME + "  거래대금 " + stockIndex.mAMOUNT
						+ "\n당일 고가 " + stockIndex.mTODAY.mHIGH + "  저가 " + stockIndex.mTODAY.mLOW
						+ "  52주 고가 " + stockIndex.mWK52.mHIGH + "  저가 " + stockIndex.mWK52.mLOW
						+ "\n상한 " + stockIndex.mMOVERS.mUPPER_LIMIT_COUNT + "  상승 " + stockIndex.mMOVERS.mUP_COUNT
						+ "  보합 " + stockIndex.mMOVERS.mNOCHANGE_COUNT + "  하락 " + stockIndex.mMOVERS.mDOWN_COUNT
						+ "  하한 " + stockIndex.mMOVERS.mLOWER_LIMIT_COUNT
						+ "\n외국인 " + getTrend(investor.mTrendData01) + "  기관 " + getTrend(investor.mTrendData02)
						+ "  개인 " + getTrend(investor.mTrendData03)
						+ "\n차익 " + getTrend(program.mTrendData01) + "  비차익 " + getTrend(program.mTrendData02)
						+ "  프로그램 " + getTrend(program.mTrendData03)
						+ "\n고객예탁금 " + flow.mCUSTOMER_DEPOSITS_AMOUNT + " (" + ("DOWN".equals(flow.mCUSTOMER_DEPOSITS_SIGN) ? "-" : "+")
						+ flow.mCUSTOMER_DEPOSITS_CHANGE + ")  미수금 " + flow.mACCOUNT_RECEIVABLE_AMOUNT
						+ " (" + ("DOWN".equals(flow.mACCOUNT_RECEIVABLE_SIGN) ? "-" : "+") + flow.mACCOUNT_RECEIVABLE_CHANGE + ")";

				adapter = getMoversAdapter(isKospi ? mMarketData.mTODAY_MARKET_MOVERS.mKOSPI_MARKET : mMarketData.mTODAY_MARKET_MOVERS.mKOSDAQ_MARKET);
				break;
		}

		// The sign drives both the prefix and the color for every tab. For example, CHANGE 12.5
		// and RATE 0.5 give the prefix, "12.5", two spaces, the prefix again and "0.5%".
		mIndexLast.setText(index.mLAST);
		mIndexLast.setTextColor(MarketUtil.fluckTextColor(index.mSIGN));
		mIndexChange.setText(MarketUtil.markePlusMinusStr(index.mSIGN) + index.mCHANGE + "  " + MarketUtil.markePlusMinusStr(index.mSIGN) + index.mRATE + "%");
		mIndexChange.setTextColor(MarketUtil.fluckTextColor(index.mSIGN));
		MarketUtil.markeLargeImgColor(index.mSIGN, mIndexImg);
		mIndexInfo.setText(info);

		showChart(firstChart, mChartFirst);
		showChart(secondChart, mChartSecond);

		// 오늘의 종목(상승, 하락 ...)은 코스피, 코스닥 탭에만 있다
		mMoversTabs.setVisibility(index instanceof StockIndex ? View.VISIBLE : View.GONE);
		// A null adapter clears whatever the previous tab had listed.
		mMarketList.setAdapter(adapter);
	}

	private String getTrend(Trend trend) {
		return MarketUtil.markePlusMinusStr(trend.mSIGN) + trend.mCHANGE;
	}

	/**
	 * 오늘의 종목: 상승, 하락, 거래량, 외국인, 기관, 업종
	 */
	private ListAdapter getMoversAdapter(Market market) {
		MarketSecondAdapter adapter;

		// Reads the checked mover button at render time. No selection or the gainers button falls
		// to the default branch.
		switch (mMoversTabs.getCheckedRadioButtonId()) {
			case R.id.movers_sector:
				// Sector rows use a different adapter class and return here directly, so none of
				// the per-list display flags below apply to them.
				return new MarketSecondOtherAdpater(this, market.mSECTOR_GAINERS);
			case R.id.movers_losers:
				adapter = new MarketSecondAdapter(this, market.mLOSERS.mCOMPANIES);
				adapter.setIsShowOtherLayout(true);
				break;
			case R.id.movers_most_active:
				adapter = new MarketSecondAdapter(this, market.mMOST_ACTIVE.mCOMPANIES);
				adapter.setIsShowOtherLayout(true);
				adapter.isTradingOtherValue = true;
				break;
			case R.id.movers_foreigners:
				adapter = new MarketSecondAdapter(this, market.mFOREIGNERS_TRADING.mCOMPANIES);
				break;
			case R.id.movers_institutional:
				adapter = new MarketSecondAdapter(this, market.mINSTITUTIONAL_TRADING.mCOMPANIES);
				break;
			default:
				adapter = new MarketSecondAdapter(this, market.mGAINERS.mCOMPANIES);
				adapter.setIsShowOtherLayout(true);
				break;
		}
		return adapter;
	}

	/**
	 * 세계 증시 (아시아, 유럽, 미주)
	 */
	private void setWorldMarket() {
		// The lists are concatenated in the order Asia, Europe, America, and each row becomes a
		// child view of the horizontal layout.
		List<Data> world = new ArrayList<Data>();
		world.addAll(mMarketData.mTODAY_WORLD_MARKET.mASIA);
		world.addAll(mMarketData.mTODAY_WORLD_MARKET.mEUROPE);
		world.addAll(mMarketData.mTODAY_WORLD_MARKET.mAMERICA);

		HorizontalListViewAdapter worldAdapter = new HorizontalListViewAdapter(this, world);
		// Old rows are removed first, so a repeated market refresh replaces the world rows instead
		// of appending to them.
		mWorldLayout.removeAllViews();
		for (int i = 0; i < worldAdapter.getCount(); i++) {
			mWorldLayout.addView(worldAdapter.getView(i, null, mWorldLayout));
		}
	}

	/**
	 * 차트 이미지. 받는 동안 다른 탭으로 바뀌면 그 이미지는 버린다.
	 */
	private void showChart(ImageVO imageVO, ImageView imageView) {
		// Any bitmap already cached on the ImageVO shows at once. Otherwise the view is cleared to
		// whatever getBitmap returns.
		imageView.setImageBitmap(imageVO.getBitmap());
		// The tag marks which ImageVO this view currently wants, and the download callback
		// compares against it.
		imageView.setTag(imageVO);

		// A download starts only when nothing is cached and a non-empty URL exists, so repeat
		// visits reuse the bitmap stored on the ImageVO.
		if (imageVO.getBitmap() == null && imageVO.getUrl() != null && imageVO.getUrl().length() > 0) {
			imageVO.setImageView(imageView);
			DownloadImageManager.startDownload(false, mImageDownload, imageVO, imageVO.getUrl());
		}
	}

	private final OnDownloadedImage mImageDownload = new OnDownloadedImage() {
		@Override
		public void onDownloadedImage(Object key, Bitmap bitmap) {
			// The ImageVO itself is the download key, so the callback can store the bitmap on the
			// object that asked for it.
			ImageVO imageVO = (ImageVO) key;
			imageVO.setBitmap(bitmap);
			// Identity comparison with the view tag: if the view was reused for another chart
			// meanwhile, the bitmap stays cached on the ImageVO but is not drawn.
			if (imageVO.getImageView().getTag() == imageVO) {
				imageVO.getImageView().setImageBitmap(imageVO.getBitmap());
			}
		}

		@Override
		public void onOutOfMemory(Object key) {
			Logger.d("chart out of memory");
		}

		@Override
		public void onDownloadedUrlError(Object key) {
			Logger.d("chart url error " + ((ImageVO) key).getUrl());
		}

		@Override
		public void onRejectedExecutionException(Object key) {
		}
	};

	/**
	 * 종목 상세: 현재가, 1일/1년 차트, 선택된 탭
	 */
	private void setStockItem() {
		ItemMaster master = mStockItem.mITEM_MASTER;

		mStockName.setText(master.mCOMPANY + " " + master.mSYMBOL);
		mStockLast.setText(MarketUtil.makeStringWithComma(master.mLAST));
		mStockLast.setTextColor(MarketUtil.fluckTextColor(master.mSIGN));
		mStockChange.setText(MarketUtil.markePlusMinusStr(master.mSIGN) + MarketUtil.makeStringWithComma(master.mCHANGE)
				+ "  " + MarketUtil.markePlusMinusStr(master.mSIGN) + master.mRATE + "%");
		mStockChange.setTextColor(MarketUtil.fluckTextColor(master.mSIGN));
		MarketUtil.markeLargeImgColor(master.mSIGN, mStockImg);

		showChart(master.mChartADAYImage, mStockChartDay);
		showChart(master.mChartAYEARImage, mStockChartYear);
		// Resets the flipper to the first chart and calls onAction directly so the chart label
		// matches; changing the child in code does not go through the flip callback here.
		mStockFlipper.setDisplayedChild(0);
		onAction(mStockFlipper, 0);

		// Renders whatever stock tab is currently checked, so a new stock opens on the same tab as
		// the last one.
		setStockTab();

		mOverviewLayout.setVisibility(View.GONE);
		mStockLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 종목 상세 탭: 시세, 시간별, 일별, 호가, 거래원, 외국인, 투자의견, 뉴스
	 */
	private void setStockTab() {
		StringBuilder text = new StringBuilder();
		ListAdapter adapter = null;

		// Each branch either builds text, sets an adapter, or both, as in the consensus tab. A tab
		// whose data is null breaks out early and leaves both empty. No selection falls to the
		// default quotes branch.
		switch (mStockTabs.getCheckedRadioButtonId()) {
			case R.id.stock_tab_ticks:
				adapter = new StockTimeAdapter(this, mStockItem.mTICKS);
				break;
			case R.id.stock_tab_daily:
				adapter = new StockQuateAdapter(this, mStockItem.mHISTORICAL_QUOTES);
				break;
			case R.id.stock_tab_askbid:
				if (mStockItem.mASK_BID == null) break;
				text.append("예상가 " + mStockItem.mASK_BID.mEXP_PRICE + "  예상거래량 " + mStockItem.mASK_BID.mEXP_VOLUME);
				// Ask levels are listed first, then the ask total, then the bid levels and the bid
				// total.
				for (AskBIDRawData ask : mStockItem.mASK_BID.mASKS.mASKorBID) {
					text.append("\n매도 " + ask.mPRICE + "  " + ask.mVOLUME);
				}
				text.append("\n매도 잔량 " + mStockItem.mASK_BID.mASKS.mTOTAL_VOLUME);
				for (AskBIDRawData bid : mStockItem.mASK_BID.mBIDS.mASKorBID) {
					text.append("\n매수 " + bid.mPRICE + "  " + bid.mVOLUME);
				}
				text.append("\n매수 잔량 " + mStockItem.mASK_BID.mBIDS.mTOTAL_VOLUME);
				break;
			case R.id.stock_tab_brokers:
				if (mStockItem.mBROKERS == null) break;
				text.append("거래원 (" + mStockItem.mBROKERS.mTIME + ")");
				for (BrokersData seller : mStockItem.mBROKERS.mSELLERS) {
					text.append("\n매도 " + seller.mCDATA + "  " + seller.mVOLUME);
				}
				for (BrokersData buyer : mStockItem.mBROKERS.mBUYERS) {
					text.append("\n매수 " + buyer.mCDATA + "  " + buyer.mVOLUME);
				}
				break;
			case R.id.stock_tab_foreign:
				adapter = new StockForeignAdapter(this, mStockItem.mFOREIGN_NET_VOLUMES);
				break;
			case R.id.stock_tab_consensus:
				if (mStockItem.mCONSENSUS == null) break;
				text.append("투자의견 " + mStockItem.mCONSENSUS.mOPINION_RATE + " (" + mStockItem.mCONSENSUS.mOPINION_SCORE + ")"
						+ "  목표가 평균 " + mStockItem.mCONSENSUS.mOPINION_AVERAGE_PRICE + "  최고 " + mStockItem.mCONSENSUS.mOPINION_HIGH_PRICE
						+ "  최저 " + mStockItem.mCONSENSUS.mOPINION_LOW_PRICE);
				if (mStockItem.mCONSENSUS.mOPINION_LIST != null) {
					adapter = new StockConsensusAdapter(this, mStockItem.mCONSENSUS.mOPINION_LIST);
				}
				break;
			case R.id.stock_tab_news:
				adapter = new StockNewsAdapter(this, mStockItem.mNEWS_LIST);
				break;
			default:
				if (mStockItem.mQUOTES == null) break;
				Quotes quotes = mStockItem.mQUOTES;
				ItemMaster master = mStockItem.mITEM_MASTER;
				text.append("시가 " + quotes.mOPEN + "  고가 " + quotes.mHIGH + "  저가 " + quotes.mLOW + "  전일 " + quotes.mPREVIOUS_CLOSE
						+ "\n상한가 " + quotes.mUPPER_LIMIT + "  하한가 " + quotes.mLOWER_LIMIT
						+ "\n거래량 " + master.mVOLUME + "  시가총액 " + quotes.mMARKET_CAP + "  상장주식수 " + quotes.mNO_OF_SHARES
						+ "\n액면가 " + quotes.mFACE_VALUE + "  증거금 " + quotes.mGROSS_CAP + "%  외국인 " + quotes.mFOREIGN_RATE + "%"
						+ "\nPER " + quotes.mPER + "  PBR " + quotes.mPBR + "  EPS " + quotes.mEPS + "  BPS " + quotes.mBPS
						+ "\n52주 최고 " + master.mWK52_HIGH + "  최저 " + master.mWK52_LOW
						+ "\n" + master.mEXCHANGE + " " + master.mTRADEDATE + " " + master.mTRADETIME);
				break;
		}

		mStockText.setText(text);
		// Hidden when no branch wrote text, so list-only tabs show no empty text block.
		mStockText.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
		// A null adapter clears the list for text-only tabs.
		mStockList.setAdapter(adapter);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getId()) {
			case R.id.market_tabs:
				// Reverse lookup from button id to enum value. An id with no match, such as -1
				// when the group is cleared, leaves mTabType unchanged.
				for (EnumClass.MarketTabType type : EnumClass.MarketTabType.values()) {
					if (TAB_IDS[type.ordinal()] == checkedId) mTabType = type;
				}
				setMarketData();
				break;
			case R.id.market_movers_tabs:
				// A movers change rebuilds the whole overview, because getMoversAdapter reads the
				// checked mover id inside setMarketData.
				setMarketData();
				break;
			case R.id.stock_detail_tabs:
				if (mStockItem != null) setStockTab();
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.interest_edit_btn:
				// 편집 <-> 완료
				isInterestEdit = !isInterestEdit;
				mInterestEditBtn.setText(isInterestEdit ? "완료" : "편집");
				mInterestAdapter.setSelectedEditBtn(isInterestEdit);
				mInterestAdapter.notifyDataSetChanged();
				break;
			case R.id.stock_detail_close:
				// Only swaps visibility. mStockItem stays set, so stock tab changes still
				// re-render the hidden detail.
				mStockLayout.setVisibility(View.GONE);
				mOverviewLayout.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * 오늘의 종목 행, 종목 뉴스 행
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The market list and the stock list share this listener, and the adapter class decides
		// what a row means. Movers rows open a stock detail, news rows open the news article, and
		// rows from any other adapter are ignored.
		if (parent.getAdapter() instanceof MarketSecondAdapter) {
			startStockItem(((Companies) parent.getAdapter().getItem(position)).mCODE);
		} else if (parent.getAdapter() instanceof StockNewsAdapter) {
			startStockNews(((StockNews) parent.getAdapter().getItem(position)).mXML_URL);
		}
	}

	/**
	 * 관심종목 이름
	 */
	@Override
	public void onCodeClick(View wrapperview, int position, String code) {
		startStockItem(code);
	}

	/**
	 * 업종의 첫째 종목
	 */
	@Override
	public void onFirstCodeClick(View wrapperview, int position, String code) {
		startStockItem(code);
	}

	/**
	 * 업종의 둘째 종목
	 */
	@Override
	public void onSecondCodeClick(View wrapperview, int position, String code) {
		startStockItem(code);
	}

	/**
	 * 검색창의 완료/엔터: 결과는 팝업에 보여 주고, 팝업에서 고른 종목은 관심종목에 더해진다
	 */
	@Override
	public void onKeyClick(View v, int keyCode) {
		// The keyword is trimmed, and a blank one does nothing.
		String keyword = mSearchEdit.getText().toString().trim();
		if (keyword.length() == 0) return;

		// Dismissing the old popup also runs its dismiss listener, which reloads the interest list
		// before the new popup appears.
		if (mSearchPopup != null) mSearchPopup.dismiss();
		// The popup opens empty with a progress indicator from onLoadingDialog. onDownloadSuccess
		// fills it when the search returns.
		mSearchPopup = new SearchPopupWindow(this, getLayoutInflater().inflate(R.layout.market_search_popup, null), new ArrayList<StockSearchItem>());
		mSearchPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Reloading from the DB on dismiss is how stocks picked in the popup appear in the
				// interest list.
				setInterestList();
			}
		});
		mSearchPopup.showAsDropDown(mSearchEdit);

		startStockSearch(keyword);
	}

	/**
	 * 차트를 넘기면 어느 차트인지 보여준다
	 */
	@Override
	public void onAction(View v, int id) {
		// Child 0 is the one-day chart and any other index is the one-year chart, matching the
		// order used in setStockItem.
		mChartName.setText(id == 0 ? "1일" : "1년");
	}

	/**
	 * 투자의견 리포트: URL의 마지막 '=' 뒤 이름으로 MarketUtil.makeDir(PDF_DIR)에 받는다
	 */
	@Override
	public void onPDFDownLoad(int position, String strUrl) {
		// makeDir returns the folder path, which has the file name appended directly.
		String filePath = MarketUtil.makeDir(PDF_DIR) + MarketUtil.getFileName(strUrl);
		// 받다 만 파일 위에 이어 쓰지 않도록 지운다
		if (MarketUtil.isFileExists(filePath)) new File(filePath).delete();

		// The dialog's cancel button cancels the downloader, and the CANCELLED state then deletes
		// the partial file.
		mPdfDialog = new CustomProgressDialog(this, R.string.market_pdf_download, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPdfDownloader.cancelExt(true);
				mPdfDialog.dismiss();
			}
		});
		mPdfDialog.show();

		// The callbacks read mPdfDownloader, so they always refer to the download started most
		// recently.
		mPdfDownloader = MultDownloadAsyncManager.getInstance().createDownload(mPdfDownload, strUrl, MultDownloadAsyncManager.verifyURL(strUrl), filePath, 1);
		mPdfDownloader.execute();
	}

	private final IMultDownloaderListener mPdfDownload = new IMultDownloaderListener() {
		@Override
		public void OnDownload(final int downloaded, Object key) {
			// The downloader may report from another thread, so every dialog update is posted to
			// the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mPdfDialog.setProgress(downloaded);
				}
			});
		}

		@Override
		public void OnStateChanged(final MultAsyncTaskDownloader.DownloadState state, final Object key) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					switch (state) {
						case PREPARED:
							// The file size becomes the progress maximum; it is a long narrowed to
							// int.
							mPdfDialog.setMax((int) mPdfDownloader.getFileSize());
							break;
						case COMPLETED:
							// The finished download is removed from the manager's registry, and
							// its file is kept and its path shown.
							MultDownloadAsyncManager.getInstance().removeDownload(key);
							mPdfDialog.dismiss();
							Toast.makeText(MarketDataMain.this, "리포트를 저장했습니다.\n" + mPdfDownloader.getLocalPath(), Toast.LENGTH_LONG).show();
							break;
						case ERROR:
							mPdfDialog.dismiss();
							mInfoDialog.show();
							// fall through: 받다 만 파일은 지운다
						case CANCELLED:
							// Shared by the error and cancel paths: it unregisters the download
							// and deletes the file at its local path.
							MultDownloadAsyncManager.getInstance().removeDownload(key);
							new File(mPdfDownloader.getLocalPath()).delete();
							break;
						default:
							break;
					}
				}
			});
		}
	};

	@Override
	public void onDownloadSuccess(IHeader object, int requestType, HashMap<String, String> params, Object obj) {
		Logger.i("onDownloadSuccess : requestType" + requestType + " , obj : " + obj);

		// Each case matches the request type passed by the start method that issued the request.
		switch (requestType) {
			case 8194:
				mMarketData = (MarketData) object;
				// World rows are built before setMarketData because they do not depend on the
				// selected tab.
				setWorldMarket();
				setMarketData();
				// DbAsyTask, started with this screen, has most likely refreshed the saved quotes by now
				setInterestList();
				break;
			case 8196:
				mStockItem = (StockItem) object;
				setStockItem();
				break;
			case 8208:
				StockNewData news = (StockNewData) object;
				new AlertDialog.Builder(this).setTitle(news.mTitle).setMessage(news.mContent).setPositiveButton(R.string.ok_button, null).show();
				break;
			case 10256:
				StockSearchData searchData = (StockSearchData) object;
				if (mSearchPopup != null) {
					// A null item list becomes an empty one, so the popup shows no rows instead of
					// failing. The popup is filled only if one has been created.
					mSearchPopup.setHeaderData(searchData.mItem != null ? searchData.mItem : new ArrayList<StockSearchItem>());
				}
				break;
		}
	}

	@Override
	public void onDownloadFail(EnumClass.NetworkErrorType error, String strError, int requestType, HashMap<String, String> params, Object obj) {
		Logger.i("onDownloadFail : requestType" + requestType + " " + strError);

		// Every request kind shares one retry dialog, and the isShowing check keeps several
		// failures from stacking it.
		if (!mInfoDialog.isShowing()) mInfoDialog.show();
	}

	@Override
	public void onLoadingDialog(int requestType, Object obj) {
		// Only the search request shows progress, and it shows it inside the popup; the other
		// request types show nothing here.
		if (requestType == 10256 && mSearchPopup != null) mSearchPopup.createPopProgress();
	}

	@Override
	public void onLoadingDialogClose(int requestType, Object obj) {
		if (requestType == 10256 && mSearchPopup != null) mSearchPopup.diablePopProgress();
	}
}
