/*
 * Runs the main news screen: a ViewPager of news sections with top and left menus, a page
 * controller, a rotating headline ticker, market and weather panels, several feature popups and a
 * detail pane for single articles. Nearly every network request is a MarketDataTask made by one of
 * the start methods, and its result comes back to onDownloadSuccess or onDownloadFail. Those two
 * callbacks dispatch on the numeric request type and, where a type such as 10248 is shared, on the
 * object the task carries. A Handler drives the periodic work: stock data every minute, weather
 * and the ticker list every ten minutes, and the ticker text every three seconds. setUIChange
 * moves the screen between list and detail states, and menu selections, page swipes, back presses
 * and the detail close button feed into it or repeat its steps.
 */
package com.nordedex.tab2.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.c2dm.C2DMessaging;
import com.nordedex.tab2.R;
import com.nordedex.tab2.core.CoreFragmentActivity;
import com.nordedex.tab2.core.EnumClass;
import com.nordedex.tab2.core.FontData;
import com.nordedex.tab2.core.IClear;
import com.nordedex.tab2.core.Preferences;
import com.nordedex.tab2.core.StaticValues;
import com.nordedex.tab2.core.Tags;
import com.nordedex.tab2.core.vo.IHeader;
import com.nordedex.tab2.core.vo.INews;
import com.nordedex.tab2.core.vo.INewsHeader;
import com.nordedex.tab2.core.vo.IPhotoData;
import com.nordedex.tab2.core.vo.ISectionData;
import com.nordedex.tab2.core.vo.ISectionHeader;
import com.nordedex.tab2.core.vo.IVoType;
import com.nordedex.tab2.core.vo.MenuVO;
import com.nordedex.tab2.core.vo.NewsData;
import com.nordedex.tab2.core.vo.SectionData;
import com.nordedex.tab2.core.vo.etc.NoticeCheckHeader;
import com.nordedex.tab2.core.vo.etc.RssHeader;
import com.nordedex.tab2.core.vo.etc.RssItem;
import com.nordedex.tab2.core.widget.AIPopupWindow;
import com.nordedex.tab2.core.widget.InfoDialog;
import com.nordedex.tab2.core.widget.JustifyTextView;
import com.nordedex.tab2.dao.NewsScrapDAO;
import com.nordedex.tab2.io.BrowserTask;
import com.nordedex.tab2.io.BrowserTaskManager;
import com.nordedex.tab2.io.MarketDataTask;
import com.nordedex.tab2.io.OnBrowserListener;
import com.nordedex.tab2.io.TodayNewsCheckTask;
import com.nordedex.tab2.main.BoardViewActivity;
import com.nordedex.tab2.main.EcoDicPopupWindow;
import com.nordedex.tab2.main.FlashPopupWindow;
import com.nordedex.tab2.main.GridPhotoAdapter;
import com.nordedex.tab2.main.NordedexSectionAdapter;
import com.nordedex.tab2.main.HorizontalAdapter;
import com.nordedex.tab2.main.HorizontialListView;
import com.nordedex.tab2.main.MorningBriefingPopupWindow;
import com.nordedex.tab2.main.NewsFulLADView;
import com.nordedex.tab2.main.OnCloseText;
import com.nordedex.tab2.main.OnNewsSectionListener;
import com.nordedex.tab2.main.OnRefreshNewsListener;
import com.nordedex.tab2.main.OptionPopupActivity;
import com.nordedex.tab2.main.OptionPopupWidnow;
import com.nordedex.tab2.main.PageController;
import com.nordedex.tab2.main.PushNewsPopupWindow;
import com.nordedex.tab2.main.RadioPopupWindow;
import com.nordedex.tab2.main.ScrapMsgDialog;
import com.nordedex.tab2.main.ScrapPopupWindow;
import com.nordedex.tab2.main.SettingLeftMenu;
import com.nordedex.tab2.main.SettingTitleMenu;
import com.nordedex.tab2.main.TickerDetailView;
import com.nordedex.tab2.main.VerticalAdapter;
import com.nordedex.tab2.main.WeatherPopupWindow;
import com.nordedex.tab2.main.market.DbAsyTask;
import com.nordedex.tab2.main.market.MarketDataMain;
import com.nordedex.tab2.main.newslayout.NewsViewLayoutFragment;
import com.nordedex.tab2.net.DownloadImageManager;
import com.nordedex.tab2.net.OnDownloadedImage;
import com.nordedex.tab2.share.FaceBookSend;
import com.nordedex.tab2.share.OEMSend;
import com.nordedex.tab2.share.TwitterSend;
import com.nordedex.tab2.util.ImageApiLoader;
import com.nordedex.tab2.util.Logger;
import com.nordedex.tab2.util.NetWorkUtil;
import com.nordedex.tab2.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Plays four listener roles at once: top tab changes, OnNewsSectionListener calls from section
 * fragments, OnBrowserListener results for every download task, and view clicks. As a result, one
 * onClick and one pair of download callbacks serve the whole screen.
 */
@SuppressLint({ "HandlerLeak", "SetJavaScriptEnabled", "UseValueOf" })
public class NewsMainActivity extends CoreFragmentActivity implements RadioGroup.OnCheckedChangeListener, OnNewsSectionListener, OnBrowserListener<IHeader>, View.OnClickListener {
    private final String TAG = getClass().getSimpleName();

    // Direction of the last page change; onPageSelected sets it before deciding which way to step
    // past a full-screen ad page.
    public EnumClass.PageState pageState = EnumClass.PageState.PAGE_NO_SCROLLED;
    // Pager position last selected; onPageSelected compares a new position with it, and
    // onActivityResult maps it back to a menu index after an ad screen returns.
    public int currentPage = 0;

    /**
     * 1M 단위로 장을 체크할 시간 값
     */
    private final int HANDLER_STOCK_1M_TIME = (1000 * 60);

    /**
     * ticker가 넘어가는 시간
     */
    private final int HANDLER_TICKER_CHANGE_TIME = 1000;

    /**
     * 날씨가 변하는 시간
     */
    private final int HANDLER_WEATHER_CHANGE_TIME = (1000 * 60 * 10);

    /**
     * 1M 단위로 장을 체크할 시간 값
     */
    private final int TIME_STOCK_CHECK_1M = (1000 * 60);

    /**
     * ticker가 넘어가는 시간
     */
    private final int TIME_TICKER_CHANGE_TIME = 3000;

    /**
     * 날씨가 변하는 시간
     */
    private final int TIME_WEATHER_CHANGE_TIME = (1000 * 60 * 10);

    // 상단 메뉴 리스트 스크롤 위치
    private final int FIRST = 0;
    private final int LAST = 1;
    private final int MIDDLE = 2;

    // 전면 광고 화면 요청 코드
    private final int REQUEST_AD = 400;

    // top menu list view UI
    private HorizontialListView mainHorizontalListView;
    // Adapter of the top horizontal menu; selectTopMenu passes it the menu index to highlight.
    private HorizontalAdapter mainHorizontalListAdapter;

    // left menu list view UI
    private VerticalAdapter mainLeftListAdapter;

    private GridPhotoAdapter photoGridAdapter;

    // navigation menu UI
    private LinearLayout mPageView;
    // Built in setUI from the sections, the menu list and the section count, and moved in
    // setUIChange when a page is scrolled or a menu entry chosen.
    private PageController mPageController;

    // Darray한 데이터를 사용하기 위한 Section 정보
    private List<MenuVO> mMenuList;

    // 금융 정보 보여줄 날씨 UI
    private LinearLayout weatherArea = null;

    // list 및 detial UI view pager
    private ViewPager mainViewPager;
    // Builds the section fragments for the pager; closeImageStr also asks it for the fragment at a
    // section index.
    private NordedexSectionAdapter mainViewPagerAdapter;

    // ticker view
    private TextView mTickerTextView = null;

    // ad web view
    private LinearLayout mWebAdView = null;

    // flash menu feature
    private LinearLayout mBtnFlash = null;
    private LinearLayout mBtnPushNews = null;
    private LinearLayout mBtnMorningBriefing = null;
    private LinearLayout mBtnEcoDic = null;

    // The news button of the top radio group; onResume checks it again so the group returns to
    // news after another tab has opened a separate screen.
    private RadioButton radioButtonGroup = null;

    // setting preferences
    private Preferences mPreferences;

    // tool bar
    private LinearLayout bottomAdLayout = null;
    // Share bar; snsListVisible toggles it and snsBtnVisible always collapses it.
    private LinearLayout snsBarLayout = null;
    // Menu bar toggled by menuListVisible, from the top button, from a horizontal menu selection
    // and from section fragments through onStartMenuListVisible.
    private LinearLayout menuBarLayout = null;
    private ImageButton ibSNS = null;
    private ImageButton ivMenuBtn = null;
    private ImageView ivArrowLeft;
    private ImageView ivArrowRight;
    private ImageView mTextShort = null;
    private ImageView mTextLarge = null;
    private ImageView mBottomScrap = null;
    private ImageView mBottomScrapSee = null;
    private ImageView mDetailCancel = null;

    // sns
    private ImageView mBottomFacebook = null;
    private ImageView mBottomTwitter = null;
    private ImageView mBottomEmail = null;

    private DisplayMetrics metrics;
    // Screen density from StaticValues.getDisplayMetric; popup sizes and offsets are written in dp
    // and multiplied by it, so 524 at density 2.0 gives 1048 pixels.
    private float density;

    // time check
    private BrowserTask<IHeader> mStockBrowseTask = null;
    // Each task field keeps the latest task of its kind so its start method can cancel the
    // previous request before creating a new one, and onDestroy can cancel what is still running.
    private BrowserTask<IHeader> mWeatherBrowseTask = null;
    // Shared by the ticker list request and the ticker detail request, so starting either one
    // cancels any pending request of the other.
    private BrowserTask<IHeader> mTickerRssTask = null;
    private BrowserTask<IHeader> flashBrowseTask = null;

    private BrowserTask<IHeader> mPushNewsBrowseTask = null;
    private BrowserTask<IHeader> mMorningBriefingBrowseTask = null;
    private BrowserTask<IHeader> mNoticeCheckBrowseTask = null;

    private BrowserTask<IHeader> mFlashMVBrowseTask = null;

    private BrowserTask<IHeader> mEconomyRankBrowseTask = null;
    private BrowserTask<IHeader> mEconomySearchBrowseTask = null;

    private BrowserTask<IHeader> mRadioDataBrowseTask = null;
    private BrowserTask<IHeader> mRadioProfilDataBrowseTask = null;

    private BrowserTask<IHeader> mRadioDetailBrowseTask = null;

    // Set from the version check response in onDownloadSuccess.
    private String newsVersion = null;

    private LinearLayout leftMenu;
    private FrameLayout titleMenu;

    // All popups are first built in setEvent. The flash, push news, morning briefing, economy
    // dictionary and radio popups are rebuilt on each click of their button, while the weather and
    // option popups are reused and the scrap popup is made once on first use.
    private ScrapPopupWindow mScarpPopup;
    private WeatherPopupWindow mWeatherPopup;
    private FlashPopupWindow flashPopupWindow;
    private PushNewsPopupWindow mPushNewsPopup;
    private MorningBriefingPopupWindow mMorningBriefingPopup;
    private EcoDicPopupWindow mEcoDicPopup;
    private RadioPopupWindow mRadioPopup;
    private OptionPopupWidnow mOptionPopup;

    // Fragment 설정
    private FragmentManager fm;
    // Latest ticker list; setTickerData rotates through its items and tickPopupView reads the item
    // at the position stored in the ticker view's tag.
    private RssHeader mTickerRssHeader = null;
    private SettingTitleMenu mSettingTitleMenu;
    private SettingLeftMenu mSettingLeftMenu;
    // Section header taken from the application in setUI; isAdView, getPositionToIndex and
    // onPageSelected index its section list by pager position.
    private ISectionHeader mISectionHeader = null;

    // 지원을 잡기 위한 mOnRefreshNews
    public OnRefreshNewsListener mOnRefreshNews = null;

    // ticker 서버 시간
    private final Handler mTimeCheckHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // The message code is one of the HANDLER_ constants, whose values 600000, 60000 and
            // 1000 are distinct and serve only as codes here; the actual delays come from the
            // TIME_ constants.
            switch (msg.what) {
                // Every ten minutes the weather is refreshed and the ticker list is reloaded;
                // startWeather posts the next weather message itself, which keeps the loop going.
                case HANDLER_WEATHER_CHANGE_TIME: {
                    startWeather();
                    startTickerData();
                    break;
                }
                // Every minute startStock fetches market data and posts the next stock message.
                case HANDLER_STOCK_1M_TIME: {
                    startStock();
                    break;
                }
                case HANDLER_TICKER_CHANGE_TIME: {
                    // arg1 holds the position shown last; adding one moves to the next headline,
                    // and setTickerData wraps past the end, so with 5 items position 4 becomes 5
                    // and then 0.
                    msg.arg1++;
                    setTickerData(msg.arg1);
                    break;
                }
            }
        }
    };

    // ticker 상세 팝업
    private AIPopupWindow mAIPopupWindow = null;

    // 화면이 켜지면 뉴스 버전을 확인한다
    private BroadcastReceiver mScreenOnOff = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a SCREEN_ON broadcast while mobile data or wifi is available starts the news
            // version check; SCREEN_OFF is registered but falls through.
            if (!intent.getAction().equals("android.intent.action.SCREEN_OFF") && intent.getAction().equals("android.intent.action.SCREEN_ON") && NetWorkCheck()) {
                startVersionDown();
            }
        }
    };

    public InfoDialog mInfoDialog;

    // 프로그레스 바
    public ProgressBar mProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        metrics = StaticValues.getDisplayMetric(this);

        density = metrics.density;

        // Starts the analytics session that the trackPageView calls throughout this class report
        // to; onDestroy stops it.
        GoogleAnalyticsTracker.getInstance().startNewSession("UA-XXXXXXXX-X", 60, this);

        setContentView(R.layout.nordedex_main);
        // setUI stores the views and mISectionHeader that setEvent and the version step below
        // read, so these calls must keep this order.
        setUI();
        setEvent();

        IntentFilter Dialogfilter = new IntentFilter();
        Dialogfilter.addAction("android.intent.action.SCREEN_OFF");
        Dialogfilter.addAction("android.intent.action.SCREEN_ON");
        // Listens for screen on and off for as long as the activity exists; onDestroy unregisters
        // it.
        if (mScreenOnOff != null) registerReceiver(mScreenOnOff, Dialogfilter);

        mPreferences = new Preferences();

        // 버젼명 기록 하기
        if (mApplication.getSectionHeader().getAppVersion() != null) {
            // Records the version through mISectionHeader, which setUI has already taken from the
            // same application header tested above.
            mPreferences.setVersionCheck(this, mISectionHeader.getAppVersion());
        }

        // Asks for the latest notice; the answer arrives as request type 11264 and is handed to
        // showNoticeBoard.
        startNoticeCheckData();
    }

    /**
     * @param object : 게시판 공지
     */
    void showNoticeBoard(IHeader object) {
        // The notice response must be a NoticeCheckHeader; the cast throws ClassCastException for
        // any other IHeader.
        NoticeCheckHeader noticeCheckHeader = (NoticeCheckHeader) object;

        // 서버 등록된 공지
        int lastNoticeNo = noticeCheckHeader.mNo;

        // 등록된 게시판이 없을경우 함수 종료
        if (lastNoticeNo == 0) {
            return;
        }

        // 게시물 Url
        String noticeViewUrl = noticeCheckHeader.mUrl;

        // The stored date is only read here. The board opens whenever it differs from the value of
        // NetWorkUtil.getDate, including when the key was never stored and the default is
        // returned.
        SharedPreferences pref = getSharedPreferences("Nordedex", Activity.MODE_PRIVATE);
        // 이전에 저장된 오늘 날짜 불러오기
        String noticeBoardCheckDate = pref.getString("noticeBoardCheckDate", "");

        if (noticeBoardCheckDate.equals(NetWorkUtil.getDate()) == false) {
            Intent intent = new Intent(this, BoardViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("url", noticeViewUrl);
            // Started for a result with request code 0, which onActivityResult does not act on.
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void finish() {
        // After the activity finishes, the CONTINUE_3G preference is set to false, so it reads
        // false until something stores it again.
        super.finish();

        Preferences preferences = new Preferences();
        preferences.setBoolean(this, "CONTINUE_3G", false);
    }

    private void startVersionDown() {
        // Version check with request type 8193; onDownloadSuccess reads the returned
        // ISectionHeader and offers an update when it reports a new version. It is started through
        // BrowserTaskManager instead of execute as the other requests are.
        BrowserTask<IHeader> browseTask = new TodayNewsCheckTask(this, this, 8193, getString(R.string.url_news_info));
        browseTask.setObject(getString(R.string.url_news_info));
        BrowserTaskManager.startDownload(browseTask);
    }

    private boolean NetWorkCheck() {
        // True when either mobile data or wifi is available.
        return NetWorkUtil.mobileAvail(this) || NetWorkUtil.wifiAvail(this);
    }

    @Override
    public void onDestroy() {
        mSettingLeftMenu.onDestory();

        DownloadImageManager.cancelAll();

        // The periodic messages are removed first, so no stock, weather or ticker callback runs
        // after the activity is gone.
        mTimeCheckHandler.removeMessages(HANDLER_STOCK_1M_TIME);
        mTimeCheckHandler.removeMessages(HANDLER_TICKER_CHANGE_TIME);
        mTimeCheckHandler.removeMessages(HANDLER_WEATHER_CHANGE_TIME);

        // Cancels each task that has been started; fields still null were never used.
        if (mTickerRssTask != null) mTickerRssTask.cancel(true);
        if (mStockBrowseTask != null) mStockBrowseTask.cancel(true);
        if (mWeatherBrowseTask != null) mWeatherBrowseTask.cancel(true);

        if (flashBrowseTask != null) flashBrowseTask.cancel(true);
        if (mPushNewsBrowseTask != null) mPushNewsBrowseTask.cancel(true);
        if (mMorningBriefingBrowseTask != null) mMorningBriefingBrowseTask.cancel(true);
        if (mNoticeCheckBrowseTask != null) mNoticeCheckBrowseTask.cancel(true);

        if (mFlashMVBrowseTask != null) mFlashMVBrowseTask.cancel(true);

        if (mEconomyRankBrowseTask != null) mEconomyRankBrowseTask.cancel(true);
        if (mEconomySearchBrowseTask != null) mEconomySearchBrowseTask.cancel(true);

        if (mRadioDataBrowseTask != null) mRadioDataBrowseTask.cancel(true);
        if (mRadioProfilDataBrowseTask != null) mRadioProfilDataBrowseTask.cancel(true);

        // The receiver is set to null after unregistering, so the null check keeps a second
        // unregister from running.
        if (mScreenOnOff != null) {
            unregisterReceiver(mScreenOnOff);
            mScreenOnOff = null;
        }

        GoogleAnalyticsTracker.getInstance().stopSession();

        super.onDestroy();
    }

    @Override
    protected void setUI() {
        ImageView titleImage = (ImageView) findViewById(R.id.title_menu_name);
        ImageApiLoader.setTargetImage("logo", "landscape", titleImage, R.drawable.title_main_logo);

        // Must be set before anything below reads sections or menus, and before setEvent reads its
        // date.
        mISectionHeader = mApplication.getSectionHeader();

        menuBarLayout = (LinearLayout) findViewById(R.id.content_layout);
        snsBarLayout = (LinearLayout) findViewById(R.id.bottom_menu_box);
        mainHorizontalListView = (HorizontialListView) findViewById(R.id.listview);

        // The left menu's first sub group is filled by inflating left_menu_layout_sub into it.
        ll_left_first_sub_group = (LinearLayout) findViewById(R.id.ll_left_first_sub_group);
        LinearLayout leftMenuLinearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.left_menu_layout_sub, null);
        ll_left_first_sub_group.addView(leftMenuLinearLayout);

        bottomAdLayout = (LinearLayout) findViewById(R.id.bottomView);
        ibSNS = (ImageButton) findViewById(R.id.bottom_menu_btn);
        leftMenu = (LinearLayout) findViewById(R.id.leftLayout);
        titleMenu = (FrameLayout) findViewById(R.id.topView);

        mBottomEmail = (ImageView) findViewById(R.id.bottom_sns_email);
        mBottomTwitter = (ImageView) findViewById(R.id.bottom_sns_twitter);
        mBottomFacebook = (ImageView) findViewById(R.id.bottom_sns_facebook);

        mTextShort = (ImageView) findViewById(R.id.bottom_menu_text_short);
        mTextLarge = (ImageView) findViewById(R.id.bottom_menu_text_large);
        mBottomScrap = (ImageView) findViewById(R.id.bottom_menu_scrap);
        mBottomScrapSee = (ImageView) findViewById(R.id.bottom_menu_scrap_see);

        weatherArea = (LinearLayout) findViewById(R.id.weatherArea);
        ivMenuBtn = (ImageButton) findViewById(R.id.top_button);

        ivArrowLeft = (ImageView) findViewById(R.id.menu_left_arrow);
        ivArrowRight = (ImageView) findViewById(R.id.menu_right_arrow);

        mDetailCancel = (ImageView) findViewById(R.id.detail_cancel);

        // 플로그래스
        mProgressBar = (ProgressBar) findViewById(R.id.loading_progress);

        List<ISectionData> iSectionData;
        if (mISectionHeader != null) {
            mMenuList = mISectionHeader.getMenuList();
            iSectionData = mISectionHeader.getSections();
        } else {
            iSectionData = new ArrayList<ISectionData>();
        }

        // * ***** 기능 page controller 중심기 start *******************
        mPageView = (LinearLayout) findViewById(R.id.page_controller);
        mPageController = new PageController(getApplicationContext(), mPageView, iSectionData, mMenuList, mISectionHeader.getSections().size());
        // * ***********************************************************************

        mainHorizontalListAdapter = new HorizontalAdapter(getApplicationContext(), R.layout.horizontal_item, mMenuList);
        mainHorizontalListView.setAdapter(mainHorizontalListAdapter);
        // Highlights menu index 0 before any page change arrives.
        mainHorizontalListAdapter.numberClicked(0);

        // Receives this activity, which implements OnNewsSectionListener, together with the
        // section list.
        mainViewPagerAdapter = new NordedexSectionAdapter(getSupportFragmentManager(), iSectionData, this);

        mainViewPager = (ViewPager) findViewById(R.id.main_viewpager);
        // Turns off the over-scroll effect at both ends of the pager.
        mainViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mainViewPager.setAdapter(mainViewPagerAdapter);

        mTickerTextView = (TextView) findViewById(R.id.tickTextView);

        mWebAdView = (LinearLayout) findViewById(R.id.webAdView);

        // flash
        mBtnFlash = (LinearLayout) findViewById(R.id.popup_flash_news);
        mBtnPushNews = (LinearLayout) findViewById(R.id.popup_push_news);
        mBtnMorningBriefing = (LinearLayout) findViewById(R.id.popup_morning_briefing);

        mBtnEcoDic = (LinearLayout) findViewById(R.id.popup_economics_dic);

        // Retry dialog that onDownloadFail shows for NETWORK_RETRY failures.
        mInfoDialog = new InfoDialog(this, R.string.network_error_retry);

        // web ad view
        WebView rightAdView = (WebView) findViewById(R.id.webView) ;
        // The bottom-right ad WebView runs JavaScript and loads the address held in the
        // config_RightBottomAdView resource.
        rightAdView.getSettings().setJavaScriptEnabled(true) ;
        rightAdView.loadUrl(getResources().getString(R.string.config_RightBottomAdView)) ;
    }

    @Override
    protected void setEvent() {

        // 기능 page controller 중심기 start
        // ************************************************

        mSettingTitleMenu = new SettingTitleMenu(getApplicationContext(), titleMenu, this);

        mSettingLeftMenu = new SettingLeftMenu(this, leftMenu);
        // The left menu shows the header's date; later it also receives market and weather results
        // from onDownloadSuccess.
        mSettingLeftMenu.setDate(mISectionHeader.getDate());

        // Fragment manager for the detail pane at layout_detail, used by onNewsClick, selectPage,
        // the back handling and the detail getters.
        fm = getSupportFragmentManager();

        LinearLayout tickerLayout = (LinearLayout) findViewById(R.id.tickView);

        // All these views share onClick, which switches on the view id.
        tickerLayout.setOnClickListener(this);
        ivMenuBtn.setOnClickListener(this);
        mDetailCancel.setOnClickListener(this);

        mainViewPager.setOnPageChangeListener(mPageChangeListener);

        ibSNS.setOnClickListener(this);
        mWebAdView.setOnClickListener(this);
        weatherArea.setOnClickListener(this);

        mBottomEmail.setOnClickListener(this);
        mBottomFacebook.setOnClickListener(this);
        mBottomTwitter.setOnClickListener(this);

        mTextShort.setOnClickListener(this);
        mTextLarge.setOnClickListener(this);
        mBottomScrap.setOnClickListener(this);
        mBottomScrapSee.setOnClickListener(this);

        radioButtonGroup = (RadioButton) findViewById(R.id.menu_top_news);

        // Top menu clicks go through topListListener, and the list's scroll position toggles the
        // arrows through movementListener.
        mainHorizontalListView.setOnItemClickListener(topListListener);
        mainHorizontalListView.setOnPositionMovementListener(movementListener);

        RadioGroup mTopMenuGroup = (RadioGroup) findViewById(R.id.menu_top);
        // Tab changes arrive in onCheckedChanged.
        mTopMenuGroup.setOnCheckedChangeListener(this);

        // flash popu함수(start)
        mBtnFlash.setOnClickListener(this);
        mBtnPushNews.setOnClickListener(this);
        mBtnMorningBriefing.setOnClickListener(this);
        mBtnEcoDic.setOnClickListener(this);

        // Popup layouts are inflated once here; the click handlers inflate fresh ones when they
        // rebuild a popup.
        View flashView = View.inflate(this, R.layout.popup_flash_layout, null);
        View pushNewsView = View.inflate(this, R.layout.popup_push_news_layout, null);
        View morningBriefingView = View.inflate(this, R.layout.popup_morning_briefing_layout, null);
        View ecoView = View.inflate(this, R.layout.popup_economic_dic, null);
        View radioView = View.inflate(this, R.layout.popup_radio_layout, null);

        View weatherView = View.inflate(this, R.layout.popup_weather, null);
        View optionView = View.inflate(this, R.layout.popup_option_layout, null);

        // Sizes are in dp scaled by density; for example 524 by 608 dp becomes 786 by 912 pixels
        // at density 1.5.
        flashPopupWindow = new FlashPopupWindow(this, flashView, (int) (524 * density), (int) (608 * density), true);
        flashPopupWindow.setOnFlashPopupListener(FlashListener);

        // The flash popup has two lists, and each refreshes through its own listener: the first
        // reloads the selected flash category, the second the many-view list.
        flashPopupWindow.refreshLayout1.setOnRefreshListener(onRefereshListener1);
        flashPopupWindow.refreshLayout2.setOnRefreshListener(onRefereshListener2);

        mPushNewsPopup = new PushNewsPopupWindow(this, mApplication, pushNewsView, (int) (600 * density), (int) (600 * density), true);
        mPushNewsPopup.setOnPushNewsPopupListener(PushNewsListener);

        mMorningBriefingPopup = new MorningBriefingPopupWindow(this, mApplication, morningBriefingView, (int) (600 * density), (int) (600 * density), true);
        mMorningBriefingPopup.setOnMorningBriefingPopupListener(MorningBriefingListener);

        mEcoDicPopup = new EcoDicPopupWindow(this, ecoView, (int) (602 * density), (int) (515 * density), true);
        mEcoDicPopup.setOnEcoDicPopupListener(ecoDicListener);

        mRadioPopup = new RadioPopupWindow(mApplication, radioView, (int) (537 * density), (int) (615 * density), true);
        mRadioPopup.setOnRadioPopupListener(radioPopupListener);

        mWeatherPopup = new WeatherPopupWindow(weatherView, (int) (669 * density), (int) (655 * density), true);
        mOptionPopup = new OptionPopupWidnow(optionView, mApplication, (int) (770 * density), (int) (670 * density), true, radioButtonGroup);

        // Starts the stock and weather loops, which reschedule themselves through
        // mTimeCheckHandler, then push registration and the first ticker list load.
        startStock();
        startWeather();
        registerC2DM();
        startTickerData();
        // flash popup함수(end)
    }

    /**
     * 주식
     */
    protected void startStock() {
        if (mStockBrowseTask != null) mStockBrowseTask.cancel(true);

        // new 국내 주식 데이터
        mStockBrowseTask = new MarketDataTask(this, this, 10242, getString(R.string.url_kospi_kosdaq_currency_rate));

        // The URL is also set as the task object, but the stock result is routed by request type
        // 10242 alone.
        mStockBrowseTask.setObject(getString(R.string.url_kospi_kosdaq_currency_rate));
        mStockBrowseTask.execute();

        // Posts the next stock refresh one minute later; the handler calls this method again,
        // which forms the loop.
        mTimeCheckHandler.sendEmptyMessageDelayed(HANDLER_STOCK_1M_TIME, TIME_STOCK_CHECK_1M);
    }

    /**
     * 날씨
     */
    protected void startWeather() {
        if (mWeatherBrowseTask != null) mWeatherBrowseTask.cancel(true);

        // Request type 10241; success goes to the left menu's weather panel, and a NETWORK_RETRY
        // failure calls this method again.
        mWeatherBrowseTask = new MarketDataTask(this, this, 10241, getString(R.string.url_weather_info));
        mWeatherBrowseTask.setObject(getString(R.string.url_weather_info));
        mWeatherBrowseTask.execute();

        // A pending weather message is cleared first, so calls from the weather click or a retry
        // still leave a single ten-minute timer.
        mTimeCheckHandler.removeMessages(HANDLER_WEATHER_CHANGE_TIME);
        mTimeCheckHandler.sendEmptyMessageDelayed(HANDLER_WEATHER_CHANGE_TIME, TIME_WEATHER_CHANGE_TIME);
    }

    /**
     * 경제용어 랭킹
     *
     * @param page
     */
    protected void startEconomyRank(final String page) {
        if (mEconomyRankBrowseTask != null) mEconomyRankBrowseTask.cancel(true);

        mEconomyRankBrowseTask = new MarketDataTask(this, this, 4097, getString(R.string.url_economy_word_rank), true);

        HashMap<String, String> params = new HashMap<String, String>();
        // Only page varies; pagecnt 1, kisacnt 10 and an empty word are fixed for the ranking
        // list.
        params.put("page", page);
        params.put("pagecnt", "1");
        params.put("kisacnt", "10");
        params.put("word", "");

        mEconomyRankBrowseTask.setParams(params);
        // The rank URL set as the object is what both download callbacks compare against before
        // acting on request type 4097.
        mEconomyRankBrowseTask.setObject(getString(R.string.url_economy_word_rank));
        mEconomyRankBrowseTask.execute();

        String googleAnalyticsLog = getString(R.string.log_economic_dic);
        GoogleAnalyticsTracker.getInstance().trackPageView(googleAnalyticsLog);
    }

    /**
     * 경제용어 검색
     *
     * @param search
     * @param page
     */
    protected void startEconomySearch(final String search, final String page) {

        // StringUtil.nvl with an empty default keeps the word parameter from being null.
        String s = StringUtil.nvl(search, "");

        if (mEconomySearchBrowseTask != null) mEconomySearchBrowseTask.cancel(true);

        // Request type 4098; on success the word list goes to the economy dictionary popup, and a
        // failed request is retried with the same word and page read back from these params.
        mEconomySearchBrowseTask = new MarketDataTask(this, this, 4098, getString(R.string.url_economy_word_search), true);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", page);
        params.put("pagecnt", "1");
        params.put("kisacnt", "10");

        params.put("word", s);

        mEconomySearchBrowseTask.setParams(params);
        mEconomySearchBrowseTask.setObject(getString(R.string.url_economy_word_search));
        mEconomySearchBrowseTask.execute();
    }

    /**
     * 주요뉴스 ticker
     */
    protected void startTickerData() {
        // Cancelling here also cancels a pending ticker detail request, since both use
        // mTickerRssTask.
        if (mTickerRssTask != null) mTickerRssTask.cancel(true);

        // Request type 10248 is shared with the flash and many-view requests; the general category
        // set as the object is what marks a result as the ticker list.
        mTickerRssTask = new MarketDataTask(this, this, 10248, getString(R.string.url_main_rss));

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("category", getString(R.string.category_general));

        mTickerRssTask.setParams(params);
        mTickerRssTask.setObject(getString(R.string.category_general));
        mTickerRssTask.execute();
    }

    /**
     * 속보뉴스
     *
     * @param category : Flash 속보
     * @param page     : page
     */
    protected void startNewsflashData(final String category, final String page) {
        if (flashBrowseTask != null) flashBrowseTask.cancel(true);

        // Same request type 10248 as the ticker; the category object set below is what tells the
        // callbacks which list this is.
        flashBrowseTask = new MarketDataTask(this, this, 10248, getString(R.string.url_main_rss), true);

        // The category falls back to the stock flash category through StringUtil.nvlTrim.
        String s = StringUtil.nvlTrim(category, getString(R.string.category_flashStock), true);

        HashMap<String, String> params = new HashMap<String, String>();
        // Sent with cId ipad, mxNum 10 and the caller's page.
        params.put("cId", "ipad");
        params.put("category", s);
        params.put("mxNum", "10");
        params.put("page", page);

        flashBrowseTask.setParams(params);
        // The resolved category is the object, so the result reaches the matching flash branch in
        // onDownloadSuccess and a failure retries the same category.
        flashBrowseTask.setObject(s);
        flashBrowseTask.execute();

        String googleAnalyticsLog = getString(R.string.log_flash);
        GoogleAnalyticsTracker.getInstance().trackPageView(googleAnalyticsLog);
    }

    /**
     * 뉴스 모아 보기
     *
     * @param category
     * @param page
     */
    protected void startNewsflashManyView(final String category, final String page) {
        // Has its own task field, so a many-view request does not cancel a flash request running
        // at the same time, which the flash button relies on.
        if (mFlashMVBrowseTask != null) mFlashMVBrowseTask.cancel(true);

        mFlashMVBrowseTask = new MarketDataTask(this, this, 10248, getString(R.string.url_main_rss), true);

        String s = StringUtil.nvlTrim(category, getString(R.string.category_manyView), true);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cId", "ipad");
        params.put("category", s);
        params.put("mxNum", "10");
        params.put("page", page);

        mFlashMVBrowseTask.setParams(params);
        mFlashMVBrowseTask.setObject(s);
        mFlashMVBrowseTask.execute();
    }

    /**
     * 푸시 알림
     */
    protected void startPushNewsData() {
        if (mPushNewsBrowseTask != null) mPushNewsBrowseTask.cancel(true);

        // Request type 10752; the result fills the push news popup.
        mPushNewsBrowseTask = new MarketDataTask(this, this, 10752, getString(R.string.url_puch_news), true);

        // Sent with an empty parameter map and no object, so the result is routed by request type
        // only.
        HashMap<String, String> params = new HashMap<String, String>();

        mPushNewsBrowseTask.setParams(params);
        mPushNewsBrowseTask.execute();

        // 로그를 남긴다.
        String googleAnalyticsLog = getString(R.string.log_push_news);
        GoogleAnalyticsTracker.getInstance().trackPageView(googleAnalyticsLog);
    }

    /**
     * Morning brief
     */
    protected void startMorningBriefingData() {
        if (mMorningBriefingBrowseTask != null) mMorningBriefingBrowseTask.cancel(true);

        // Request type 10496, with empty params; the result fills the morning briefing popup and a
        // failure starts this method again.
        mMorningBriefingBrowseTask = new MarketDataTask(this, this, 10496, getString(R.string.url_morning_brief), true);

        HashMap<String, String> params = new HashMap<String, String>();

        mMorningBriefingBrowseTask.setParams(params);
        mMorningBriefingBrowseTask.execute();

        // 로그를 남긴다.
        String googleAnalyticsLog = getString(R.string.log_morning_briefing);
        GoogleAnalyticsTracker.getInstance().trackPageView(googleAnalyticsLog);
    }

    /**
     * 게시판 공지
     */
    protected void startNoticeCheckData() {
        if (mNoticeCheckBrowseTask != null) mNoticeCheckBrowseTask.cancel(true);

        String deviceId = NetWorkUtil.getDeviceId(this);
        // The device id is appended directly to the notice URL; request type 11264 leads to
        // showNoticeBoard.
        mNoticeCheckBrowseTask = new MarketDataTask(this, this, 11264, getString(R.string.url_notice_check) + deviceId, true);

        HashMap<String, String> params = new HashMap<String, String>();
        mNoticeCheckBrowseTask.setParams(params);
        mNoticeCheckBrowseTask.execute();

        // 로그를 남긴다.
        String googleAnalyticsLog = getString(R.string.log_notice_check);
        GoogleAnalyticsTracker.getInstance().trackPageView(googleAnalyticsLog);
    }

    /**
     * 라디오 리스트
     */
    protected void startRadioData() {
        if (mRadioDataBrowseTask != null) mRadioDataBrowseTask.cancel(true);

        // No parameters and no object; request type 10272 sends the result to the radio popup's
        // setRadioDetale.
        mRadioDataBrowseTask = new MarketDataTask(this, this, 10272, getString(R.string.url_radio_hk_list), true);
        mRadioDataBrowseTask.execute();

        // 로그를 남긴다.
        String googleAnalyticsLog = getString(R.string.log_radio);
        GoogleAnalyticsTracker.getInstance().trackPageView(googleAnalyticsLog);
    }

    /**
     * 프로필 정보
     */
    protected void startProfilData() {

        if (mRadioProfilDataBrowseTask != null) mRadioProfilDataBrowseTask.cancel(true);

        // Same URL as the radio list but with bid readingnews, type announcer and request type
        // 10304, so the result reaches setProfil instead.
        mRadioProfilDataBrowseTask = new MarketDataTask(this, this, 10304, getString(R.string.url_radio_hk_list), true);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("bid", "readingnews");
        params.put("type", "announcer");

        mRadioProfilDataBrowseTask.setParams(params);
        mRadioProfilDataBrowseTask.execute();
    }

    /**
     * 라디오 상세 정보
     */
    protected void startRadioDetailData(final String bid, int page) {

        if (mRadioDetailBrowseTask != null) mRadioDetailBrowseTask.cancel(true);

        // Request type 10368; page is sent as a decimal string, and a failed request is retried
        // with the bid and page read back from these params.
        mRadioDetailBrowseTask = new MarketDataTask(this, this, 10368, getString(R.string.url_radio_hk_detail), true);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("bid", bid);
        params.put("type", "announcer");
        params.put("page", String.valueOf(page));

        mRadioDetailBrowseTask.setParams(params);
        mRadioDetailBrowseTask.execute();
    }

    protected void registerC2DM() {
        try {
            // Registration is skipped once the c2dm_isSuccess preference is true; this method only
            // reads that flag.
            boolean bSuccess = new Preferences().getBoolean(this, "c2dm_isSuccess",false);
            if(bSuccess){
                Logger.i("C2DM 등록 성공 ");
            }else{
                AccountManager accountManager = AccountManager.get(this);
                // Registers for push messages only when the device has at least one account of
                // type com.google; any exception is caught and logged so startup goes on.
                Account[] accounts = accountManager.getAccountsByType("com.google");
                if (accounts != null && accounts.length > 0) {
                    C2DMessaging.register(this, "push-sender@mail.example");
                }
            }

        } catch (Exception e) {
            Logger.e("[NordedexNewsIntro::onSuccess] Exception = " + e.toString());
        }
    }

    public boolean isAdView(final int position) {
        // position indexes the section list directly, so it must be a valid index into that list.
        String layout = mISectionHeader.getSections().get(position).getLayout();
        // A section is a full-screen ad when its layout equals the config_FullAd resource string.
        return StringUtil.equalData(layout, getString(R.string.config_FullAd));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // When the ad screen opened by selectPage returns with RESULT_OK, both menus are set to
        // the menu index of the page in currentPage.
        if (requestCode == REQUEST_AD && resultCode == Activity.RESULT_OK) {
            final int index = getPositionToIndex(currentPage);
            selectTopMenu(index);
            selectLeftMenu(index);
        }
        // The Facebook and Twitter login screens come back here; the option popup refreshes its
        // login state.
        if (requestCode == Tags.REQUEST_FACEBOOK) {
            mOptionPopup.faceBoockLoginStatus();
        }
        if (requestCode == Tags.REQUEST_TWITTER) {
            mOptionPopup.twtterLoginStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks the news tab again after returning from the market, web or option screen, so the
        // group does not stay on a tab that only launches another activity, and that tab fires
        // again on its next tap.
        if (!radioButtonGroup.isChecked()) {
            radioButtonGroup.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the market, web and option tabs act; checking the news tab changes nothing here.
        switch (checkedId) {
            case R.id.menu_top_market:
                DbAsyTask dbTask = new DbAsyTask(this);
                dbTask.execute();
                startActivity(new Intent(this, MarketDataMain.class));
                break;
            case R.id.menu_top_web:
                Intent intent = new Intent(getApplicationContext(), NewsFulLADView.class);
                // Opens NewsFulLADView with the url_ad_main address as its url extra.
                intent.putExtra("url", getString(R.string.url_ad_main));
                startActivity(intent);
                break;
            case R.id.menu_top_option:
                startActivity(new Intent(this, OptionPopupActivity.class));
                break;
        }
    }

    @Override
    public void onNewsClick(final INewsHeader iNews, final int position) {
        // The tapped article is looked up by position in the header's news list.
        INews i = iNews.getNews().get(position);
        String action = null;

        Boolean isExistAction = false;
        // Any failure while reading the first media entry's action, such as a missing media list,
        // is swallowed and leaves action null, which opens the article in the detail pane.
        try {
            action = i.getMediaData().get(0).getAction();
        } catch (Exception e) {
        }
        if (!StringUtil.isTrimEmpty(action))
            if (action.startsWith("L")) {
                String[] value = action.split("\\|");
                final String url = value[1];

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                isExistAction = true;
            }

        // The view is logged with the article id and its landscape headline whether it opens
        // outside or inside the app.
        String googleAnalyticsLog = getString(R.string.log_news_view) + "[" + i.getAid() + "]" + i.getHeadlineData(IVoType.IHeadlineDataType.LANDSCAPE).getHeadlineData();
        GoogleAnalyticsTracker.getInstance().trackPageView(googleAnalyticsLog);

        if (!isExistAction) {
            // Replaces whatever is in layout_detail with a new detail fragment for this list and
            // position, then switches the screen to its detail state.
            final FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.layout_detail, NewsViewLayoutFragment.newInstance(iNews, position));
            ft.setTransition(FragmentTransaction.TRANSIT_NONE);
            ft.commit();

            setUIChange(EnumClass.MainUISet.DETAIL_PAGE, 0, 0, "");
        }
    }

    // Central switch for the screen state; position is a menu index, sectionIndex a pager position
    // and groupID the menu group. DETAIL_PAGE hides the pager and page controller and shows the
    // close and share buttons, and the two menu item cases undo those steps before selecting the
    // page.
    public void setUIChange(final EnumClass.MainUISet option, final int position, final int sectionIndex, final String groupID) {
        switch (option) {
            case PAGE_SCROLLED:
                // -1 means no menu index, so nothing is updated.
                if (position != -1) {
                    selectTopMenu(position);
                    selectLeftMenu(position);
                    mSettingTitleMenu.changeUI(groupID);
                    mPageController.setScrolledPosition(position, sectionIndex, groupID);
                    closeImageStr(sectionIndex);

                    // Hides the loading bar once a page has been scrolled to.
                    if (mProgressBar.isShown()) mProgressBar.setVisibility(View.GONE);

                }
                break;

            // The menu and share buttons only toggle their bars.
            case MENU_HORIZON_BTN:
                menuListVisible();
                break;
            case SNS_BTN:
                snsListVisible();
                break;

            case MENU_LEFT_LIST_ITEM:
                adViewVisible(View.VISIBLE);
                snsBtnVisible(View.GONE);
                mDetailCancel.setVisibility(View.GONE);
                mPageView.setVisibility(View.GONE);
                mainViewPager.setVisibility(View.VISIBLE);

                selectTopMenu(position);
                selectLeftMenu(position);
                selectPage(sectionIndex, position);

                // The page controller is moved only for sections that are not full-screen ads,
                // because selectPage opens a separate ad screen for those.
                if (!isAdView(sectionIndex)) mPageController.setIndexNumber(position, groupID);

                closeImageStr(sectionIndex);
                break;

            case MENU_HORIZON_LIST_ITEM:
                adViewVisible(View.VISIBLE);
                snsBtnVisible(View.GONE);
                mDetailCancel.setVisibility(View.GONE);
                mPageView.setVisibility(View.GONE);
                mainViewPager.setVisibility(View.VISIBLE);

                selectTopMenu(position);
                selectLeftMenu(position);
                selectPage(sectionIndex, position);

                if (!isAdView(sectionIndex)) mPageController.setIndexNumber(position, groupID);

                closeImageStr(sectionIndex);
                // Toggles the menu bar, which closes it when it was open for this selection.
                menuListVisible();
                break;
            case DETAIL_PAGE:
                mDetailCancel.setVisibility(View.VISIBLE);
                mPageView.setVisibility(View.GONE);
                mainViewPager.setVisibility(View.GONE);

                adViewVisible(View.GONE);
                snsBtnVisible(View.VISIBLE);
                break;
        }
    }

    private void closeImageStr(int sectionIndex) {
        // Tells the section fragment at this pager position to close through OnCloseText, when the
        // adapter has it and it implements that interface.
        Fragment mFrag = mainViewPagerAdapter.getFragment(sectionIndex);
        if (mFrag != null && mFrag instanceof OnCloseText) {
            final OnCloseText onCloseText = (OnCloseText) mFrag;
            onCloseText.onClose();
        }
    }

    public void selectPage(int sectionIndex, int index) {
        // A visible detail fragment is cleared through IClear and hidden, so choosing a menu entry
        // always leads back to the list view.
        FragmentTransaction ft = fm.beginTransaction();

        Fragment mDetailPage = fm.findFragmentById(R.id.layout_detail);
        if (mDetailPage != null) {
            if (!mDetailPage.isHidden()) {
                if (mDetailPage instanceof IClear) {
                    final IClear iClear = ((IClear) mDetailPage);
                    iClear.onClear();
                }
                ft.hide(mDetailPage);
            }
        }
        // Committed before the pager moves or the ad screen opens.
        ft.commit();

        // Ad sections are not shown in the pager: NewsFulLADView opens for a result with
        // REQUEST_AD, and onActivityResult restores the menu highlight afterwards.
        if (isAdView(sectionIndex)) {
            Intent intent = new Intent(getApplicationContext(), NewsFulLADView.class);
            intent.putExtra("currentPage", this.currentPage);
            intent.putExtra("index", sectionIndex);
            startActivityForResult(intent, REQUEST_AD);
        } else {
            mainViewPager.setCurrentItem(sectionIndex);
        }
    }

    public AdapterView.OnItemClickListener topListListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int id, long rowId) {
            // The item view's tag is the adapter's ViewHolder, which carries the section index and
            // group id of that menu entry; the clicked position is used as the menu index.
            HorizontalAdapter.ViewHolder viewHolder = (HorizontalAdapter.ViewHolder) v.getTag();
            setUIChange(EnumClass.MainUISet.MENU_HORIZON_LIST_ITEM, id, viewHolder.mSectionIndex, viewHolder.mGroupId);
        }
    };

    public AdapterView.OnItemClickListener leftListListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            VerticalAdapter.ViewHolder viewHolder = (VerticalAdapter.ViewHolder) v.getTag();
            // Rows without a ViewHolder tag are ignored; the list position is lowered by one
            // before use, so row 1 selects menu index 0.
            if (viewHolder != null) setUIChange(EnumClass.MainUISet.MENU_LEFT_LIST_ITEM, position - 1, viewHolder.mSectionIndex, viewHolder.mGroupId);
        }
    };

    public HorizontialListView.OnPositionMovement movementListener = new HorizontialListView.OnPositionMovement() {
        @Override
        public void onPosition(int position) {
            // At either end only the arrow on that side is hidden, and only MIDDLE shows hidden
            // arrows again, so after FIRST the right arrow keeps whatever state it had.
            switch (position) {
                case FIRST:
                    ivArrowLeft.setVisibility(View.INVISIBLE);
                    break;
                case LAST:
                    ivArrowRight.setVisibility(View.INVISIBLE);
                    break;
                case MIDDLE:
                    if (ivArrowLeft.getVisibility() == View.INVISIBLE) ivArrowLeft.setVisibility(View.VISIBLE);
                    if (ivArrowRight.getVisibility() == View.INVISIBLE) ivArrowRight.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    // 페이지가 넘어갈 때 메뉴를 맞추고, 전면 광고 페이지는 광고 화면을 띄운 뒤 건너뛴다
    public ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Direction is decided before currentPage is overwritten, and selecting the same
            // position counts as previous; from page 2, selecting 3 is next and selecting 2 or 1
            // is previous.
            if (currentPage < position) {
                pageState = EnumClass.PageState.PAGE_SCROLLED_TO_NEXT;
            } else {
                pageState = EnumClass.PageState.PAGE_SCROLLED_TO_PREVIOUS;
            }
            currentPage = position;

            int index = getPositionToIndex(position);

            // On an ad page the ad screen opens and the pager steps one further in the same
            // direction, so moving from 2 to an ad at 3 lands on 4 and moving from 4 to it lands
            // on 2. setCurrentItem calls onPageSelected again for that page.
            if (isAdView(position)) {
                Intent intent = new Intent(getApplicationContext(), NewsFulLADView.class);
                intent.putExtra("index", position);
                startActivity(intent);

                switch (pageState) {
                    case PAGE_SCROLLED_TO_NEXT:
                        currentPage = position + 1;
                        mainViewPager.setCurrentItem(currentPage);
                        break;
                    case PAGE_SCROLLED_TO_PREVIOUS:
                        currentPage = position - 1;
                        mainViewPager.setCurrentItem(currentPage);
                        break;
                    default:
                        break;
                }
            } else {
                // Ordinary pages bring the menus and page controller in line with the section's
                // menu index and group.
                setUIChange(EnumClass.MainUISet.PAGE_SCROLLED, index, position, mISectionHeader.getSections().get(position).getGroup());
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    public void selectTopMenu(final int position) {
        // Does nothing until the top adapter exists.
        if (mainHorizontalListAdapter != null) {
            mainHorizontalListAdapter.numberClicked(position);
            mainHorizontalListAdapter.notifyDataSetChanged();
        }
    }

    public void selectLeftMenu(final int position) {
        // Does nothing while the left list adapter is null.
        if (mainLeftListAdapter != null) {
            mainLeftListAdapter.numberClicked(position);
            mainLeftListAdapter.notifyDataSetChanged();
        }
    }

    // Maps a pager position to a menu index by reading the group of the section at that position
    // and returning mIndex of the first MenuVO with the same group id. A null group or no match
    // gives 0; if section 5 has group B and the menu holds A with index 0 and B with index 3,
    // position 5 gives 3.
    public int getPositionToIndex(int position) {
        String groupId = mISectionHeader.getSections().get(position).getGroup();
        if (groupId != null) {
            int index = 0;
            Iterator<MenuVO> iter = mMenuList.iterator();
            while (iter.hasNext()) {
                final MenuVO vo = iter.next();
                if (StringUtil.equalData(vo.mGroupID, groupId)) {
                    index = vo.mIndex;
                    break;
                }
            }
            return index;
        } else {
            return 0;
        }
    }

    public void adViewVisible(int value) {
        // Any value other than VISIBLE, INVISIBLE included, removes the bottom ad layout with
        // GONE.
        if (value == View.VISIBLE) {
            bottomAdLayout.setVisibility(View.VISIBLE);
        } else {
            bottomAdLayout.setVisibility(View.GONE);
        }
    }

    public void snsBtnVisible(int value) {
        // Both branches collapse the share bar, so changing the button always leaves the bar
        // closed until snsListVisible opens it.
        if (value == View.VISIBLE) {
            ibSNS.setVisibility(View.VISIBLE);
            snsBarLayout.setVisibility(View.GONE);
        } else {
            ibSNS.setVisibility(View.GONE);
            snsBarLayout.setVisibility(View.GONE);
        }
    }

    public void snsListVisible() {
        // Toggles the bar; any state other than GONE, INVISIBLE included, counts as open and is
        // closed.
        if (snsBarLayout.getVisibility() == View.GONE) {
            snsBarLayout.setVisibility(View.VISIBLE);
        } else {
            snsBarLayout.setVisibility(View.GONE);
        }
    }

    public void menuListVisible() {
        if (menuBarLayout.getVisibility() == View.GONE) {
            menuBarLayout.setVisibility(View.VISIBLE);
        } else {
            menuBarLayout.setVisibility(View.GONE);
        }
    }

    /************************************************************************************************************/
    /***************************************** [ START]OnBrowserListener function ****************************************/
    /************************************************************************************************************/

    @Override
    public void onDownloadFail(EnumClass.NetworkErrorType error, String strError, int requestType, HashMap<String, String> params, Object obj) {
        Logger.i("onDwonladFail : requestType" + requestType);

        // While the retry dialog is open, further failures are dropped, so several failing
        // requests do not all retry at once.
        if (mInfoDialog.isShowing()) {
            return;
        }

        // Only NETWORK_RETRY is handled, by showing the dialog and restarting the failed request
        // chosen by request type; other error types are ignored.
        switch (error) {
            case NETWORK_RETRY:
                mInfoDialog.show();
                // Stock failures are not retried here; startStock already posted the next
                // one-minute request when it started.
                if (requestType == 10242) {
                    // 주식은 다시 요청하지 않는다
                } else if (requestType == 10241) {
                    startWeather();
                } else if (requestType == 10248) {
                    // Type 10248 is shared, so the category held as the object picks the request
                    // to repeat; the page defaults to 1 when missing or blank.
                    if (obj != null && params != null) {

                        String page = params.get("page");
                        if (StringUtil.isTrimEmpty(page)) page = "1";

                        if (getString(R.string.category_general).equals(obj)) {
                            // The ticker list is retried without a page.
                            startTickerData();
                        } else if (getString(R.string.category_flashFinance).equals(obj)) {
                            startNewsflashData(getString(R.string.category_flashFinance), page);
                            flashPopupWindow.addNoWordFirst();
                        } else if (getString(R.string.category_flashIndustry).equals(obj)) {
                            startNewsflashData(getString(R.string.category_flashIndustry), page);
                            flashPopupWindow.addNoWordFirst();
                        } else if (getString(R.string.category_flashEstate).equals(obj)) {
                            startNewsflashData(getString(R.string.category_flashEstate), page);
                            flashPopupWindow.addNoWordFirst();
                        } else if (getString(R.string.category_flashInternational).equals(obj)) {
                            startNewsflashData(getString(R.string.category_flashInternational), page);
                            flashPopupWindow.addNoWordFirst();
                        } else if (getString(R.string.category_flashTableStock).equals(obj)) {
                            startNewsflashData(getString(R.string.category_flashTableStock), page);
                            flashPopupWindow.addNoWordFirst();
                        } else if (getString(R.string.category_manyView).equals(obj)) {
                            startNewsflashManyView(getString(R.string.category_manyView), page);
                            flashPopupWindow.addNoWordSecond();
                        } else if (getString(R.string.category_flashStock).equals(obj)) {
                            startNewsflashData(getString(R.string.category_flashStock), page);
                            flashPopupWindow.addNoWordFirst();
                        }
                    }
                } else if (requestType == 10752) {
                    startPushNewsData();
                } else if (requestType == 10496) {
                    startMorningBriefingData();
                } else if (requestType == 11264) {
                    startNoticeCheckData();
                } else if (requestType == 10272) {
                    startRadioData();
                } else if (requestType == 10304) {
                    startProfilData();
                } else if (requestType == 10368) {
                    if (params != null) {
                        String bid = params.get("bid");
                        String page = params.get("page");

                        // The bid defaults to readingnews and the page to 1, the same values the
                        // radio button click uses.
                        if (StringUtil.isTrimEmpty(bid)) bid = "readingnews";
                        if (StringUtil.isTrimEmpty(page)) page = "1";

                        startRadioDetailData(bid, new Integer(page));
                    }
                } else if (requestType == 4097) {
                    if (obj != null && params != null) {
                        String page = params.get("page");
                        if (StringUtil.isTrimEmpty(page)) page = "1";

                        // Retried only when the object is the rank URL set in startEconomyRank.
                        if (getString(R.string.url_economy_word_rank).equals(obj)) {
                            startEconomyRank(page);
                        }
                    }
                } else if (requestType == 4098) {
                    if (obj != null && params != null) {
                        String page = params.get("page");
                        String search = params.get("word");
                        if (StringUtil.isTrimEmpty(page)) page = "1";
                        // A missing word becomes empty, so the retry still searches.
                        if (StringUtil.isTrimEmpty(search)) search = "";

                        startEconomySearch(search, page);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDownloadSuccess(IHeader object, int requestType, HashMap<String, String> params, Object obj) {
        Logger.i("onDownloadSuccess : requestType" + requestType + " , obj : " + obj);

        // Dispatches by request type; the shared type 10248 and the economy types also check the
        // object to find which caller asked.
        if (requestType == 10242) {
            // Market data and weather both go to the left menu.
            mSettingLeftMenu.setAboutMoney(object);
        } else if (requestType == 10241) {
            mSettingLeftMenu.setAboutWeather(object);
        } else if (requestType == 10248) {
            if (obj != null) {
                if (getString(R.string.category_general).equals(obj)) {
                    // Stops the current rotation before the list is replaced, so two rotation
                    // chains never run at once.
                    mTimeCheckHandler.removeMessages(HANDLER_TICKER_CHANGE_TIME);

                    mTickerRssHeader = (RssHeader) object;

                    // The ticker section kept by the application also receives the new list, and
                    // the listener stored by onStartTickerData is told to refresh.
                    ISectionData iSectionData = mApplication.getTickerSections();
                    if (iSectionData != null) {
                        ((SectionData) iSectionData).mTickerRssHeader = mTickerRssHeader;
                    }

                    if (mOnRefreshNews != null) mOnRefreshNews.onRefresh();

                    // Restarts the rotation from the first headline.
                    setTickerData(0);
                } else if (getString(R.string.category_flashFinance).equals(obj)) {
                    // Each flash category fills the first list of the flash popup; the many-view
                    // category fills the second.
                    flashPopupWindow.addFirstDataArray(object, params);
                } else if (getString(R.string.category_flashIndustry).equals(obj)) {
                    flashPopupWindow.addFirstDataArray(object, params);
                } else if (getString(R.string.category_flashEstate).equals(obj)) {
                    flashPopupWindow.addFirstDataArray(object, params);
                } else if (getString(R.string.category_flashInternational).equals(obj)) {
                    flashPopupWindow.addFirstDataArray(object, params);
                } else if (getString(R.string.category_flashTableStock).equals(obj)) {
                    flashPopupWindow.addFirstDataArray(object, params);
                } else if (getString(R.string.category_manyView).equals(obj)) {
                    flashPopupWindow.addSecondDataArray(object, params);
                } else if (getString(R.string.category_flashStock).equals(obj)) {
                    flashPopupWindow.addFirstDataArray(object, params);
                }
            }
        } else if (requestType == 10244) {
            // Type 10244 answers a ticker detail request; the object is the TickerDetailView built
            // in tickPopupView, holding the popup's views and the item from the ticker list.
            if (obj != null && object != null) {
                TickerDetailView tickerDetailView = (TickerDetailView) obj;
                RssHeader rssHeader = (RssHeader) object;

                List<RssItem> rssItemList = rssHeader.mRssItem;
                if (rssItemList != null && rssItemList.size() > 0) {
                    // Only the first item of the response is used.
                    RssItem rssItem = rssItemList.get(0);
                    tickerDetailView.justifyTextView.setText(rssItem.mDescription);

                    // Copies description, images and modify date into the ticker list's item and
                    // marks it isNewData, so reopening that headline uses these values without a
                    // new request.
                    tickerDetailView.rssItem.mDescription = rssItem.mDescription;
                    tickerDetailView.rssItem.mWebImg = rssItem.mWebImg;
                    tickerDetailView.rssItem.mThumb = rssItem.mThumb;
                    tickerDetailView.rssItem.isNewData = true;
                    tickerDetailView.rssItem.mThumb = rssItem.mThumb;
                    tickerDetailView.rssItem.mModifyDate = rssItem.mModifyDate;

                    tickerDetailView.modifyDate.setText(tickerDetailView.rssItem.mModifyDate);

                    // 이미지 체크
                    IPhotoData iPhotoData = tickerDetailView.rssItem.mWebImg;
                    // An empty image URL hides the photo; otherwise a bitmap already held by the
                    // photo data is shown at once, or a download starts and mOnDownloadedImage
                    // shows its result.
                    if (iPhotoData != null) {
                        String url = iPhotoData.getUrl();

                        if (StringUtil.isEmpty(url)) {
                            tickerDetailView.photoImage.setVisibility(View.GONE);
                        } else {
                            tickerDetailView.photoImage.setVisibility(View.VISIBLE);
                            iPhotoData.setImageView(tickerDetailView.photoImage);
                            Bitmap bitmap = iPhotoData.getBitmap();
                            if (bitmap != null)
                                iPhotoData.getImageView().setImageBitmap(bitmap);
                            else
                                DownloadImageManager.startDownload(false, mOnDownloadedImage, iPhotoData, iPhotoData.getUrl());
                        }
                    }
                }

            }
        } else if (requestType == 10752) {
            // The push news, morning briefing and radio results go to their popups, which also
            // receive the request params.
            mPushNewsPopup.addDataArray(object, params);
        } else if (requestType == 10496) {
            mMorningBriefingPopup.addDataArray(object, params);
        } else if (requestType == 11264) {
            // The notice response decides whether the notice board opens.
            showNoticeBoard(object);
        } else if (requestType == 10272) {
            mRadioPopup.setRadioDetale(object);
        } else if (requestType == 10304) {
            mRadioPopup.setProfil(object);
        } else if (requestType == 10368) {
            mRadioPopup.addDataArray(object, params);
        } else if (requestType == 4097) {
            if (getString(R.string.url_economy_word_rank).equals(obj)) {
                mEcoDicPopup.addManySerachArray(object, params);
            }
        } else if (requestType == 4098) {
            if (getString(R.string.url_economy_word_search).equals(obj)) {
                mEcoDicPopup.addWordArray(object, params);
            }
        } else if (8193 == requestType) {
            // Version check result: the news version is kept, and when the header reports a new
            // version a dialog offers to restart from IntroActivity, whose confirm button also
            // finishes this activity.
            if (object != null && object instanceof ISectionHeader) {
                ISectionHeader sectionHeader = (ISectionHeader) object;
                newsVersion = sectionHeader.getNewsVersion();
                if (sectionHeader.isNewVersion()) {
                    new AlertDialog.Builder(this).setTitle("뉴스업데이트").setMessage("뉴스를 업데이트 하시겠습니까?").setNegativeButton("취소", null).setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(NewsMainActivity.this, IntroActivity.class));
                            NewsMainActivity.this.finish();
                        }
                    }).show();
                }
            }
        }
    }

    // Shows headline pos and schedules the next one. A position at or past the list size wraps to
    // 0, the position goes into the ticker view's tag for tickPopupView, and the next message
    // carries it in arg1 after TIME_TICKER_CHANGE_TIME, 3000 ms. Nothing is shown or scheduled
    // while the list is null, which stops the rotation.
    private void setTickerData(int pos) {
        if (mTickerRssHeader != null && mTickerRssHeader.mRssItem != null) {
            List<RssItem> rssItemArray = mTickerRssHeader.mRssItem;

            int size = rssItemArray.size();
            if (pos >= size) pos = 0;

            RssItem rssItem = rssItemArray.get(pos);

            mTickerTextView.setText(rssItem.mTitle);
            mTickerTextView.setTag(pos);

            Message msg = mTimeCheckHandler.obtainMessage(HANDLER_TICKER_CHANGE_TIME);
            msg.arg1 = pos;
            mTimeCheckHandler.sendMessageDelayed(msg, TIME_TICKER_CHANGE_TIME);
        }
    }

    @Override
    public void onLoadingDialog(int requestType, Object obj) {
        // Only the ticker detail request drives a progress indicator, shown on the ticker popup
        // when one exists.
        switch (requestType) {
            case 10244:
                if (mAIPopupWindow != null) mAIPopupWindow.createPopProgress();
                break;
        }
    }

    @Override
    public void onLoadingDialogClose(int requestType, Object obj) {
        switch (requestType) {
            case 10244:
                if (mAIPopupWindow != null) mAIPopupWindow.disablePopProgress();
                break;
        }
    }

    /************************************************************************************************************/
    /***************************************** [ END]OnBrowserListener function ****************************************/
    /************************************************************************************************************/

    /**
     * 팝업이 닫히면 마지막 ticker 문자열 위치부터 다시 넘긴다
     */
    class COnDismissListener implements PopupWindow.OnDismissListener {
        /**
         * Set from the ticker view's tag when the popup opens.
         */
        public int lastPos = 0;

        @Override
        public void onDismiss() {
            // Restarts the rotation, which tickPopupView stopped, from the headline that was
            // showing.
            setTickerData(lastPos);
        }
    }

    private void tickPopupView(View v) {
        // The tag is set only once setTickerData has shown a headline, so taps before the first
        // ticker load do nothing.
        if (mTickerTextView.getTag() == null) return;

        int currentPos = (Integer) mTickerTextView.getTag();

        // The stored position must still exist in the current list, which a later load may have
        // replaced.
        if (mTickerRssHeader != null && mTickerRssHeader.mRssItem != null && mTickerRssHeader.mRssItem.size() > currentPos) {
            List<RssItem> rssItemArray = mTickerRssHeader.mRssItem;
            // Rotation pauses while the popup is open and resumes from the dismiss listener.
            mTimeCheckHandler.removeMessages(HANDLER_TICKER_CHANGE_TIME);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.common_pop_detail, null);

            // Only one ticker popup exists at a time; an open one is dismissed first.
            if (mAIPopupWindow != null) {
                mAIPopupWindow.dismiss();
                mAIPopupWindow = null;
            }
            mAIPopupWindow = new AIPopupWindow(v, linearLayout);

            TextView titleView = (TextView) linearLayout.findViewById(R.id.titleView);
            TextView titleDate = (TextView) linearLayout.findViewById(R.id.titleDate);
            ImageView textShort = (ImageView) linearLayout.findViewById(R.id.textShort);
            ImageView textLarge = (ImageView) linearLayout.findViewById(R.id.textLarge);

            TextView inputDate = (TextView) linearLayout.findViewById(R.id.inputDate);
            TextView modifyDate = (TextView) linearLayout.findViewById(R.id.modifyDate);
            ImageView photoImage = (ImageView) linearLayout.findViewById(R.id.photoImage);

            JustifyTextView justifyTextView = (JustifyTextView) linearLayout.findViewById(R.id.popJustifyView);
            View view = mAIPopupWindow.getRoot();

            ImageView popCancel = (ImageView) view.findViewById(R.id.popCancel);
            ImageView btnEmail = (ImageView) view.findViewById(R.id.btnEmail);
            ImageView btnFaceBook = (ImageView) view.findViewById(R.id.btnFacebook);
            ImageView btnTwitter = (ImageView) view.findViewById(R.id.btnTwitter);

            // The popup's font and share buttons are handled by onClick.
            textShort.setOnClickListener(this);
            textLarge.setOnClickListener(this);

            String webUrl = rssItemArray.get(currentPos).mUrl;
            String title = rssItemArray.get(currentPos).mTitle;

            // The share buttons carry a list of title then URL as their tag; onClick reads index 0
            // as the title and index 1 as the URL.
            ArrayList<String> info = new ArrayList<String>();
            info.add(title);
            info.add(webUrl);

            btnEmail.setTag(info);
            btnFaceBook.setTag(info);
            btnTwitter.setTag(info);

            btnEmail.setOnClickListener(this);
            btnFaceBook.setOnClickListener(this);
            btnTwitter.setOnClickListener(this);

            // Title size is StaticValues.mFontSize + 26 sp and the other texts + 18 sp, so
            // mFontSize 2 gives 28 and 20; tickPopupChanageFontSize reapplies the same offsets.
            titleView.setTextSize(StaticValues.mFontSize + 26);
            titleView.setTypeface(FontData.fontTitle);

            float fontSize = StaticValues.mFontSize + 18;
            titleDate.setTextSize(fontSize);
            titleDate.setTypeface(FontData.fontContents);

            inputDate.setTypeface(FontData.fontContents);
            modifyDate.setTypeface(FontData.fontContents);
            inputDate.setTextSize(fontSize);
            modifyDate.setTextSize(fontSize);

            popCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAIPopupWindow.dismiss();
                    mAIPopupWindow = null;
                }
            });

            RssItem rssItem = rssItemArray.get(currentPos);

            StringBuilder inputStr = new StringBuilder();
            inputStr.append(getText(R.string.title_input)).append(rssItem.mPubDate);
            inputDate.setText(inputStr.toString());

            titleView.setText(rssItem.mTitle);
            titleDate.setText(rssItem.mPubDate);
            justifyTextView.setHeightSkip(true);
            justifyTextView.setTextColor(getResources().getColor(R.color.black));
            justifyTextView.setTypeface(FontData.fontContents);

            justifyTextView.setText(rssItem.mDescription);

            // An item not yet filled by a detail response triggers request 10244, and the response
            // fills the views through the TickerDetailView holder.
            if (rssItem.isNewData == false) {
                TickerDetailView tickerDetailView = new TickerDetailView();
                tickerDetailView.justifyTextView = justifyTextView;
                tickerDetailView.rssItem = rssItem;
                tickerDetailView.photoImage = photoImage;
                tickerDetailView.modifyDate = modifyDate;
                startTickerDetailData(tickerDetailView, rssItem.mAid);
            } else {
                // Filled items need no request, so the popup's progress is turned off at once.
                mAIPopupWindow.disablePopProgress();
                // 시간 체크
                modifyDate.setText(rssItem.mModifyDate);

                // 이미지 체크
                IPhotoData iPhotoData = rssItem.mWebImg;
                // Same photo handling as the ticker detail branch of onDownloadSuccess.
                if (iPhotoData != null) {
                    String url = iPhotoData.getUrl();
                    if (StringUtil.isEmpty(url)) {
                        photoImage.setVisibility(View.GONE);
                    } else {
                        photoImage.setVisibility(View.VISIBLE);
                        iPhotoData.setImageView(photoImage);
                        Bitmap bitmap = iPhotoData.getBitmap();
                        if (bitmap != null)
                            iPhotoData.getImageView().setImageBitmap(bitmap);
                        else
                            DownloadImageManager.startDownload(false, mOnDownloadedImage, iPhotoData, iPhotoData.getUrl());
                    }
                }
            }

            // The dismiss listener keeps the current ticker position to resume from.
            COnDismissListener COnDismissListener = new COnDismissListener();
            COnDismissListener.lastPos = (Integer) mTickerTextView.getTag();
            mAIPopupWindow.setOnDismissListener(COnDismissListener);

            mAIPopupWindow.showAtLocation();

            String googleAnalyticsLog = getString(R.string.log_news_view) + "[" + rssItem.mAid + "]" + rssItem.mTitle;
            GoogleAnalyticsTracker.getInstance().trackPageView(googleAnalyticsLog);
        }
    }

    private LinearLayout ll_left_first_sub_group;

    @Override
    public void onClick(View v) {
        // Serves every view that registered this activity, chosen by view id: ticker popup
        // buttons, bottom bar buttons, feature buttons and the top controls.
        switch (v.getId()) {

            case (R.id.btnEmail): {
                if (v.getTag() != null) {

                    // The tag is the title and URL list set in tickPopupView; only the URL is
                    // mailed.
                    ArrayList<String> info = (ArrayList<String>) v.getTag();

                    final String s = info.get(0);
                    final String url = info.get(1);

                    ArrayList<String> urlInfo = new ArrayList<String>();
                    urlInfo.add(url);

                    OEMSend send = new OEMSend();
                    send.sendEmail(this, urlInfo, true);
                }
                break;
            }

            case (R.id.btnTwitter): {
                if (v.getTag() != null) {

                    ArrayList<String> info = (ArrayList<String>) v.getTag();

                    final String title = info.get(0);
                    final String url = info.get(1);

                    Intent intent = new Intent(this, TwitterSend.class);
                    intent = intent.putExtra("url", url);
                    intent = intent.putExtra("title", title);
                    startActivity(intent);
                }
                break;
            }
            case (R.id.btnFacebook): { // 공유 페북
                if (v.getTag() != null) {
                    ArrayList<String> info = (ArrayList<String>) v.getTag();

                    final String title = info.get(0);
                    final String url = info.get(1);

                    Intent intent = new Intent(this, FaceBookSend.class);
                    intent = intent.putExtra("url", url);
                    intent = intent.putExtra("title", title);
                    startActivity(intent);
                }
                break;
            }
            case (R.id.textShort): {
                // The ticker popup is resized only when setFontSizeShort reports that the size
                // changed.
                if (mApplication.setFontSizeShort(this)) {
                    tickPopupChanageFontSize();
                }
                break;
            }
            case (R.id.textLarge): {
                if (mApplication.setFontSizeLarge(this)) {
                    tickPopupChanageFontSize();
                }
                break;
            }

            case (R.id.tickView): {
                tickPopupView(v);
                break;
            }

            case R.id.webAdView: {
                final Intent intent = new Intent(getApplicationContext(), NewsFulLADView.class);
                intent.putExtra("url", getString(R.string.config_nordedexWeb));
                startActivity(intent);
                break;
            }

            case R.id.detail_cancel: {
                // Same steps as onBackPressed for the detail pane, except that without a detail
                // fragment nothing happens instead of the exit dialog.
                final FragmentTransaction ft = fm.beginTransaction();
                Fragment mDetailPage = fm.findFragmentById(R.id.layout_detail);
                if (mDetailPage != null) {
                    if (mDetailPage.isHidden()) {
                        // A hidden detail fragment makes this button act like the default back
                        // action.
                        super.onBackPressed();
                    } else {
                        if (mDetailPage instanceof IClear) {
                            final IClear iClear = ((IClear) mDetailPage);
                            iClear.onClear();
                        }
                        ft.hide(mDetailPage);
                        adViewVisible(View.VISIBLE);
                        snsBtnVisible(View.GONE);
                        mainViewPager.setVisibility(View.VISIBLE);
                        mDetailCancel.setVisibility(View.GONE);
                        mPageView.setVisibility(View.GONE);
                    }
                    ft.commit();
                }
                break;
            }
            case R.id.top_button:
                setUIChange(EnumClass.MainUISet.MENU_HORIZON_BTN, 0, 0, "");
                break;

            case R.id.weatherArea: {
                // The weather popup is reused: an open one is dismissed, fresh weather is
                // requested, and it is shown again at 200 by 70 dp over the title menu.
                if (mWeatherPopup == null) {
                    View weatherView = View.inflate(this, R.layout.popup_weather, null);
                    mWeatherPopup = new WeatherPopupWindow(weatherView, (int) (669 * density), (int) (655 * density), true);
                }
                if (mWeatherPopup.isShowing()) mWeatherPopup.dismiss();
                startWeather();
                mWeatherPopup.showAtLocation(titleMenu, Gravity.NO_GRAVITY, (int) (200 * density), (int) (70 * density));
                String googleAnalyticsLog = getString(R.string.log_weather);
                GoogleAnalyticsTracker.getInstance().trackPageView(googleAnalyticsLog);
                break;
            }

            case (R.id.popup_flash_news): { // open flash中
                // Each open builds a new flash popup and loads page 0 of the stock flash list and
                // of the many-view list, with separate tasks so neither cancels the other.
                View flashView = View.inflate(this, R.layout.popup_flash_layout, null);
                flashPopupWindow = new FlashPopupWindow(this, flashView, (int) (524 * density), (int) (608 * density), true);
                flashPopupWindow.setOnFlashPopupListener(FlashListener);
                startNewsflashData(getString(R.string.category_flashStock), "0");

                startNewsflashManyView(getString(R.string.category_manyView), "0");

                flashPopupWindow.refreshLayout1.setOnRefreshListener(onRefereshListener1);
                flashPopupWindow.refreshLayout2.setOnRefreshListener(onRefereshListener2);

                flashPopupWindow.showAtLocation(titleMenu, Gravity.NO_GRAVITY, (int) (200 * density), (int) (70 * density));
                break;
            }
            case (R.id.popup_morning_briefing): { // open Morning Briefing中
                View morningBriefingView = View.inflate(this, R.layout.popup_morning_briefing_layout, null);
                mMorningBriefingPopup = new MorningBriefingPopupWindow(this, mApplication, morningBriefingView, (int) (600 * density), (int) (600 * density), true);
                mMorningBriefingPopup.setOnMorningBriefingPopupListener(MorningBriefingListener);
                startMorningBriefingData();
                mMorningBriefingPopup.showAtLocation(titleMenu, Gravity.CENTER, 0, 0);
                break;
            }
            case (R.id.popup_economics_dic): {
                View ecoView = View.inflate(this, R.layout.popup_economic_dic, null);
                mEcoDicPopup = new EcoDicPopupWindow(this, ecoView, (int) (602 * density), (int) (515 * density), true);
                mEcoDicPopup.setOnEcoDicPopupListener(ecoDicListener);
                startEconomyRank("1");
                mEcoDicPopup.showAtLocation(titleMenu, Gravity.NO_GRAVITY, (int) (200 * density), (int) (100 * density));
                break;
            }

            case (R.id.popup_push_news): { // open push News中
                View pushNewsView = View.inflate(this, R.layout.popup_push_news_layout, null);
                mPushNewsPopup = new PushNewsPopupWindow(this, mApplication, pushNewsView, (int) (600 * density), (int) (600 * density), true);
                mPushNewsPopup.setOnPushNewsPopupListener(PushNewsListener);

                startPushNewsData();
                mPushNewsPopup.showAtLocation(titleMenu, Gravity.CENTER, 0, 0);
                break;
            }
            case (R.id.popup_radio): { // open radio
                View radioView = View.inflate(this, R.layout.popup_radio_layout, null);
                mRadioPopup = new RadioPopupWindow(mApplication, radioView, (int) (537 * density), (int) (615 * density), true);
                mRadioPopup.setOnRadioPopupListener(radioPopupListener);
                // Radio opens with three requests: the list, the announcer profile and page 1 of
                // the readingnews detail.
                startRadioData();
                startProfilData();
                startRadioDetailData("readingnews", 1);
                mRadioPopup.showAtLocation(titleMenu, Gravity.NO_GRAVITY, (int) (200 * density), (int) (70 * density));
                break;
            }

            case R.id.bottom_menu_btn: // 하단 SNS탭
                setUIChange(EnumClass.MainUISet.SNS_BTN, 0, 0, "");
                break;
            case R.id.bottom_sns_twitter:
                // Shares the article in the detail pane; URL and title are null when no
                // NewsViewLayoutFragment is there.
                Intent twitterIntent = new Intent(this, TwitterSend.class);
                twitterIntent = twitterIntent.putExtra("url", getDatailNewsURL());
                twitterIntent = twitterIntent.putExtra("title", getDatailNewsTitle());
                startActivity(twitterIntent);
                break;

            case R.id.bottom_sns_facebook:
                Intent facebookIntent = new Intent(this, FaceBookSend.class);
                facebookIntent = facebookIntent.putExtra("url", getDatailNewsURL());
                facebookIntent = facebookIntent.putExtra("title", getDatailNewsTitle());
                startActivity(facebookIntent);
                break;

            case R.id.bottom_sns_email:
                // Only the URL is mailed.
                ArrayList<String> arraYurl = new ArrayList<String>();
                arraYurl.add(getDatailNewsURL());

                OEMSend send = new OEMSend();
                send.sendEmail(this, arraYurl, true);
                break;
            case R.id.bottom_menu_scrap: {
                addScrap();
            }
            break;

            case R.id.bottom_menu_scrap_see:
                // The scrap popup is created once, and its click listener opens the chosen saved
                // article in the detail pane in PAGE_SCRAP mode.
                if (mScarpPopup == null) {
                    View scrapView = View.inflate(this, R.layout.popup_scrap, null);
                    mScarpPopup = new ScrapPopupWindow(this, scrapView, (int) (528 * density), (int) (487 * density), true);
                    mScarpPopup.setOnScarpClickListener(new ScrapPopupWindow.OnScarpClickListener() {
                        @Override
                        public void OnScarpClick(final List<NewsData> list, final int position) {
                            final FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.layout_detail, NewsViewLayoutFragment.newInstance(list, position, EnumClass.DetailMode.PAGE_SCRAP));
                            ft.setTransition(FragmentTransaction.TRANSIT_NONE);
                            ft.commit();

                            setUIChange(EnumClass.MainUISet.DETAIL_PAGE, 0, 0, "");
                        }
                    });
                }
                if (mScarpPopup.isShowing()) mScarpPopup.dismiss();
                mScarpPopup.showAtLocation(titleMenu, Gravity.NO_GRAVITY, (int) (200 * density), (int) (70 * density));
                // Reloads saved scraps each time the popup opens; a null result leaves the list as
                // it was.
                final List<NewsData> mList = mScarpPopup.selectScrap();
                if (mList != null) mScarpPopup.addList(mList);
                break;

            case R.id.bottom_menu_text_short:
                // Font changes apply only when a news detail fragment is present.
                final NewsViewLayoutFragment layout_detail = getDatail();
                if (layout_detail != null) {
                    if (mApplication.setFontSizeShort(this)) {
                        layout_detail.changeFontSize();
                    }
                }
                break;

            case R.id.bottom_menu_text_large:
                final NewsViewLayoutFragment layout_detail2 = getDatail();
                if (layout_detail2 != null) {
                    if (mApplication.setFontSizeLarge(this)) {
                        layout_detail2.changeFontSize();
                    }
                }
                break;

            default:
                break;
        }
    }

    private void addScrap() {
        // Saves the article shown in the detail pane through NewsScrapDAO, checked by its aid; an
        // article already saved only brings up the already-scrapped message.
        NewsScrapDAO scarpDAO = new NewsScrapDAO(mApplication);

        NewsViewLayoutFragment layout_detail = getDatail();
        // Reads the detail fragment's news as NewsData, together with its header, for the insert.
        NewsData newsData = (NewsData) layout_detail.getINews();
        INewsHeader iNewsHeader = layout_detail.getNewsHeader();

        if (scarpDAO.duplicateCheck(getWindow().getContext(), newsData.getAid())) {
            ScrapMsgDialog scrapMsgDialog = new ScrapMsgDialog(getWindow().getContext());
            scrapMsgDialog.setTitle(getResources().getString(R.string.scrap_title));
            scrapMsgDialog.setMessage(getResources().getString(R.string.scrap_already));
            scrapMsgDialog.show();
        } else {
            // The insert result picks the success or failure message.
            final boolean endDownload = scarpDAO.insert(getWindow().getContext(), newsData, iNewsHeader);
            if (endDownload) {
                ScrapMsgDialog scrapMsgDialog = new ScrapMsgDialog(getWindow().getContext());
                scrapMsgDialog.setTitle(getResources().getString(R.string.scrap_title));
                scrapMsgDialog.setMessage(getResources().getString(R.string.scrap_success));
                scrapMsgDialog.show();
            } else {
                ScrapMsgDialog scrapMsgDialog = new ScrapMsgDialog(getWindow().getContext());
                scrapMsgDialog.setTitle(getResources().getString(R.string.scrap_title));
                scrapMsgDialog.setMessage(getResources().getString(R.string.scrap_fail));
                scrapMsgDialog.show();
            }
        }
    }

    private void tickPopupChanageFontSize() {
        // Does nothing without an open ticker popup whose child is a LinearLayout; otherwise
        // applies the same +26 and +18 offsets as tickPopupView and redraws.
        if (mAIPopupWindow != null) {
            final View view = mAIPopupWindow.getChild();
            if (view != null && view instanceof LinearLayout) {
                float titleFontSize = StaticValues.mFontSize + 26;
                float fontSize = StaticValues.mFontSize + 18;

                final LinearLayout linearLayout = (LinearLayout) view;

                TextView titleView = (TextView) linearLayout.findViewById(R.id.titleView);
                TextView titleDate = (TextView) linearLayout.findViewById(R.id.titleDate);
                JustifyTextView justifyTextView = (JustifyTextView) linearLayout.findViewById(R.id.popJustifyView);
                TextView inputDate = (TextView) linearLayout.findViewById(R.id.inputDate);
                TextView modifyDate = (TextView) linearLayout.findViewById(R.id.modifyDate);

                titleView.setTextSize(titleFontSize);
                titleDate.setTextSize(fontSize);
                justifyTextView.setTextSize(fontSize);
                inputDate.setTextSize(fontSize);
                modifyDate.setTextSize(fontSize);

                view.invalidate();
            }
        }
    }

    private String getDatailNewsURL() {
        String url = null;

        // Returns null unless the detail container holds a NewsViewLayoutFragment;
        // getDatailNewsTitle works the same way.
        Fragment mDetailPage = fm.findFragmentById(R.id.layout_detail);

        if (mDetailPage != null) {
            if (mDetailPage instanceof NewsViewLayoutFragment) {
                final NewsViewLayoutFragment Layout_detail = ((NewsViewLayoutFragment) mDetailPage);
                url = Layout_detail.getUrl();
            }
        }

        return url;
    }

    private String getDatailNewsTitle() {
        String title = null;
        Fragment mDetailPage = fm.findFragmentById(R.id.layout_detail);

        if (mDetailPage != null) {
            if (mDetailPage instanceof NewsViewLayoutFragment) {
                final NewsViewLayoutFragment Layout_detail = ((NewsViewLayoutFragment) mDetailPage);
                title = Layout_detail.getTitle();
            }
        }

        return title;
    }

    // Returns the detail fragment when it is a NewsViewLayoutFragment, hidden or not, and null
    // otherwise.
    private NewsViewLayoutFragment getDatail() {
        NewsViewLayoutFragment layout_detail = null;
        Fragment mDetailPage = fm.findFragmentById(R.id.layout_detail);

        if (mDetailPage != null) {
            if (mDetailPage instanceof NewsViewLayoutFragment) {
                layout_detail = ((NewsViewLayoutFragment) mDetailPage);
            }
        }

        return layout_detail;
    }

    /**
     * 주요뉴스 ticker 상세
     */
    protected void startTickerDetailData(final TickerDetailView tickerDetailView, final String aid) {
        // Cancels whatever ticker task is pending, list or detail, because both use this field.
        if (mTickerRssTask != null) mTickerRssTask.cancel(true);

        mTickerRssTask = new MarketDataTask(this, this, 10244, getString(R.string.url_main_rss));
        HashMap<String, String> params = new HashMap<String, String>();

        // Only the article id is sent; the holder set as the object is how the response finds the
        // popup views.
        params.put("aid", aid);

        mTickerRssTask.setParams(params);
        mTickerRssTask.setObject(tickerDetailView);
        mTickerRssTask.execute();
    }

    @Override
    public void onBackPressed() {
        // A visible detail pane is cleared, hidden and the list view restored; a hidden one falls
        // through to the default back handling; with no detail fragment at all, a dialog asks
        // before finish is called.
        FragmentTransaction ft = fm.beginTransaction();
        Fragment mDetailPage = fm.findFragmentById(R.id.layout_detail);
        if (mDetailPage != null) {
            if (mDetailPage.isHidden()) {
                super.onBackPressed();
            } else {
                if (mDetailPage instanceof IClear) {
                    final IClear iClear = ((IClear) mDetailPage);
                    iClear.onClear();
                }
                ft.hide(mDetailPage);
                adViewVisible(View.VISIBLE);
                snsBtnVisible(View.GONE);
                mainViewPager.setVisibility(View.VISIBLE);
                mPageView.setVisibility(View.GONE);
                mDetailCancel.setVisibility(View.GONE);
            }
            ft.commit();
        } else {
            String alertTitle = getResources().getString(R.string.app_name);
            String buttonMessage = getResources().getString(R.string.popup_application_close);
            String buttonYes = getResources().getString(R.string.ok_button);
            String buttonNo = getResources().getString(R.string.cancel_button);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(alertTitle);
            builder.setMessage(buttonMessage);
            builder.setNegativeButton(buttonNo, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.setPositiveButton(buttonYes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.show();
        }
    }

    private OnDownloadedImage mOnDownloadedImage = new OnDownloadedImage() {

        @Override
        public void onDownloadedImage(Object item, Bitmap bitmap) {
            // Stores the bitmap on the photo data and shows it only while the photo still has an
            // image view; error and out-of-memory reports do nothing.
            if (item != null) {
                final IPhotoData iPhotoData = (IPhotoData) item;
                if (bitmap != null && iPhotoData != null) {
                    if (iPhotoData.getImageView() != null) {
                        iPhotoData.setBitmap(bitmap);
                        iPhotoData.getImageView().setImageBitmap(iPhotoData.getBitmap());
                    }
                }
            }
        }

        @Override
        public void onDownloadedUrlError(Object item) {
        }

        @Override
        public void onOutOfMemory(Object item) {
        }

        @Override
        public void onRejectedExecutionException(Object item) {
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stays true when a popup is dismissed, so the back key is consumed.
        boolean isSuper = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the first showing popup in this order: option, economy dictionary,
            // flash, weather, radio; the key reaches the default handling only when none of these
            // is showing.
            if (mOptionPopup != null && mOptionPopup.isShowing()) {
                mOptionPopup.dismiss();
            } else if (mEcoDicPopup != null && mEcoDicPopup.isShowing()) {
                mEcoDicPopup.dismiss();
            } else if (flashPopupWindow != null && flashPopupWindow.isShowing()) {
                flashPopupWindow.dismiss();
            } else if (mWeatherPopup != null && mWeatherPopup.isShowing()) {
                mWeatherPopup.dismiss();
            } else if (mRadioPopup != null && mRadioPopup.isShowing()) {
                mRadioPopup.dismiss();
            } else {
                isSuper = super.onKeyDown(keyCode, event);
            }
        } else {
            isSuper = super.onKeyDown(keyCode, event);
        }

        return isSuper;
    }

    @Override
    public void onStartTickerData(OnRefreshNewsListener onRefreshNews, final boolean action) {
        // Keeps the listener that onDownloadSuccess calls after each ticker list load; action
        // false stores it without starting a load.
        mOnRefreshNews = onRefreshNews;

        if (action) startTickerData();
    }

    @Override
    public void onStartTickerData() {
        startTickerData();
    }

    @Override
    public void onStartTickerDetailData(TickerDetailView tickerDetailView, final String aid) {
        startTickerDetailData(tickerDetailView, aid);
    }

    @Override
    public void onStartMenuListVisible() {
        menuListVisible();
    }

    private FlashPopupWindow.onFlashPopupListener FlashListener = new FlashPopupWindow.onFlashPopupListener() {
        @Override
        public void onStartStock(String category, String page) {
            // The many-view category needs its own request and task; any other category is treated
            // as a flash category.
            if (getString(R.string.category_manyView).equals(category)) startNewsflashManyView(category, page);
            else startNewsflashData(category, page);
        }
    };

    private PushNewsPopupWindow.onPushNewsPopupListener PushNewsListener = new PushNewsPopupWindow.onPushNewsPopupListener() {
        @Override
        public void onStartPushNews() {
            startPushNewsData();
        }
    };

    private MorningBriefingPopupWindow.onMorningBriefingPopupListener MorningBriefingListener = new MorningBriefingPopupWindow.onMorningBriefingPopupListener() {
        @Override
        public void onStartMorningBriefing() {
            startMorningBriefingData();
        }
    };

    private EcoDicPopupWindow.onEcoDicPopupListener ecoDicListener = new EcoDicPopupWindow.onEcoDicPopupListener() {
        @Override
        public void onStartSearchRank(String category, String page) {
            // Ranking requests depend only on the page.
            startEconomyRank(page);
        }

        @Override
        public void onStartSearchWord(String word) {
            // A new word search always starts at page 1.
            startEconomySearch(word, "1");
        }
    };

    private RadioPopupWindow.onRadioPopupListener radioPopupListener = new RadioPopupWindow.onRadioPopupListener() {
        @Override
        public void onStart(int page) {
            // Radio detail pages are always requested for readingnews.
            startRadioDetailData("readingnews", page);
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefereshListener1 = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {

            // Clears the first list and runs the popup's GetDataTask, then reloads page 0 of the
            // current flash category. A null or empty state, or any state other than the six flash
            // categories, reloads the stock flash list.
            flashPopupWindow.listAdapter1.clearAll();
            flashPopupWindow.new GetDataTask().execute();

            if (flashPopupWindow.mState == null || flashPopupWindow.mState.length() == 0) {
                startNewsflashData(getString(R.string.category_flashStock), "0");
            } else if (flashPopupWindow.mState.compareTo(getString(R.string.category_flashStock)) == 0 || flashPopupWindow.mState.compareTo(getString(R.string.category_flashFinance)) == 0
                    || flashPopupWindow.mState.compareTo(getString(R.string.category_flashIndustry)) == 0 || flashPopupWindow.mState.compareTo(getString(R.string.category_flashEstate)) == 0
                    || flashPopupWindow.mState.compareTo(getString(R.string.category_flashInternational)) == 0 || flashPopupWindow.mState.compareTo(getString(R.string.category_flashTableStock)) == 0) {
                startNewsflashData(flashPopupWindow.mState, "0");
            } else {
                startNewsflashData(getString(R.string.category_flashStock), "0");
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefereshListener2 = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Clears the second list, runs the popup's GetDataTask and reloads page 0 of the
            // many-view list.
            flashPopupWindow.listAdapter2.clearAll();
            flashPopupWindow.new GetDataTask().execute();

            startNewsflashManyView(getString(R.string.category_manyView), "0");
        }
    };
}
