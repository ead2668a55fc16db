/*
 * Runs a popup for an economic-terms dictionary with two tabs: a ranked term list with a "more"
 * footer for paging, and a list of locally stored scraps. Above them sit a search box and its
 * result list, plus a detail pane showing the chosen term's title, text and related news links,
 * which open in an embedded WebView. Searches are not run here. The Done key and the "more" footer
 * call the registered onEcoDicPopupListener, and the caller hands results back through
 * addWordArray, addManySerachArray or addNoWord, which also hide the matching progress spinner.
 * mEconomy holds the term last opened from the search or rank list, and it is what the scrap
 * button saves through EconomyScrapDAO. An ad image is downloaded on first show and reused while
 * its bitmap is still live.
 */
package com.nordedex.tab2.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.core.EnumClass;
import com.nordedex.tab2.core.FontData;
import com.nordedex.tab2.core.vo.IHeader;
import com.nordedex.tab2.core.vo.IPhotoData;
import com.nordedex.tab2.core.vo.ImageVO;
import com.nordedex.tab2.core.vo.etc.EconomyData;
import com.nordedex.tab2.core.vo.etc.EconomyRawData;
import com.nordedex.tab2.core.vo.etc.EconomyUrl;
import com.nordedex.tab2.core.widget.JustifyTextView;
import com.nordedex.tab2.dao.EconomyScrapDAO;
import com.nordedex.tab2.net.DownloadImageManager;
import com.nordedex.tab2.net.OnDownloadedImage;
import com.nordedex.tab2.share.OEMSend;
import com.nordedex.tab2.util.Logger;
import com.nordedex.tab2.util.StringUtil;

import java.util.HashMap;

/**
 * Implements both listener interfaces itself, so tab changes reach onCheckedChanged and the
 * cancel, back, scrap and email buttons all reach onClick, which tells them apart by view id.
 */
public class EcoDicPopupWindow extends PopupWindow implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private EditText mSearchEdit;
    private ListView mWordSearchList;
    private ListView mManySearchList;
    private ListView mMyscrapList;
    public WebView mWebView;
    public ImageView mWebBack;

    private ImageView mAdImageView;
    private ListView mMoreSecondPopupList;
    private RadioGroup mMenuGroup;
    private RadioButton mSection1;
    private RadioButton mSection2;
    private EcoDicPopupRankAdapter mManySearchAdapter;
    private EcoDicPopupWordAdapter mWordSearchAdapter;
    private EcoDicPopupMoreAdapter mMoreAdapter;
    LinearLayout mMainOne;
    LinearLayout mMainTwo;
    LinearLayout mMainThree;
    private FrameLayout mDailog_frame;
    private TextView mUrlOne;
    private TextView mUrlTwo;
    private TextView mUrlThree;
    private ListView mMyscrapListDetail;
    private TextView mEcoTtitle;
    private JustifyTextView mEcoContent;
    private ImageView mBtnCancel;
    private ImageView mBtnSecondCancel;
    private LinearLayout mSecondLayout;
    private ImageVO mImageVO = null;
    private ImageView mEmailBtn;
    private ImageView mScarpBtn;
    /**
     * Starts as the rank URL string. A click in the word-search list switches it to the
     * word-search URL and a click in the rank list switches it back. Its current value is passed
     * as wordState when the "more" footer asks for the next page.
     */
    String mState = HkApp.getContext().getString(R.string.url_economy_word_rank);

    /**
     * Null until a term is opened from the word-search or rank list. Opening a scrap does not
     * change it, and the scrap button that saves it is hidden on the scrap tab.
     */
    private EconomyRawData mEconomy = null;
    /**
     * Called without a null check from the Done action and the "more" footer, so it must be set
     * through setOnEcoDicPopupListener before the user can trigger either.
     */
    public onEcoDicPopupListener mEcoDicPopupListener;
    private ImageView mDefaultImageView;

    private ProgressBar mProgressFirst;
    private ProgressBar mProgressSecond;

    Activity mActivity;
    View mContentView;

    int mWidth;
    int mHeight;
    boolean mFocusable;
    private LinearLayout mMoreView;

    /**
     * setUI must run before setEvent, because setEvent attaches listeners and adapters to the
     * views that setUI looks up. The empty BitmapDrawable gives the window a non-null background
     * while outside touches stay disabled.
     */
    public EcoDicPopupWindow(Activity activity, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        mActivity = activity;
        mContentView = contentView;
        mWidth = width;
        mHeight = height;
        mFocusable = focusable;
        setOutsideTouchable(false);
        setTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setUI();
        setEvent();
    }

    /**
     * Looks up every view in the supplied content view by id, then sets the start state. The
     * default image shows in place of the empty search results, the WebView and its back button
     * are hidden, the first tab is checked, and only the rank-list spinner is visible.
     */
    private void setUI() {
        mSearchEdit = (EditText) mContentView.findViewById(R.id.search_text);
        mSecondLayout = (LinearLayout) mContentView.findViewById(R.id.second_popup);
        mEcoTtitle = (TextView) mContentView.findViewById(R.id.eco_title);
        mEcoContent = (JustifyTextView) mContentView.findViewById(R.id.eco_content);
        mMenuGroup = (RadioGroup) mContentView.findViewById(R.id.menu_economic);
        mSection1 = (RadioButton) mContentView.findViewById(R.id.economic_section1);
        mSection2 = (RadioButton) mContentView.findViewById(R.id.economic_section2);
        mBtnCancel = (ImageView) mContentView.findViewById(R.id.economic_btn_x);
        mBtnSecondCancel = (ImageView) mContentView.findViewById(R.id.second_cancel);
        mDefaultImageView = (ImageView) mContentView.findViewById(R.id.default_image);
        mWordSearchList = (ListView) mContentView.findViewById(R.id.listView1);
        mManySearchList = (ListView) mContentView.findViewById(R.id.listView2);
        mMoreSecondPopupList = (ListView) mContentView.findViewById(R.id.listView3);

        mAdImageView = (ImageView) mContentView.findViewById(R.id.adImageView);

        mDefaultImageView.setVisibility(View.VISIBLE);
        mWordSearchList.setVisibility(View.GONE);
        mWebBack = (ImageView) mContentView.findViewById(R.id.webview_back);
        mWebView = (WebView) mContentView.findViewById(R.id.webview);
        mWebView.setVisibility(View.GONE);
        mWebBack.setVisibility(View.GONE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new HelloWebViewClient());
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mEmailBtn = (ImageView) mContentView.findViewById(R.id.economic_dic_email);
        mScarpBtn = (ImageView) mContentView.findViewById(R.id.economic_dic_scarp);
        mMyscrapList = (ListView) mContentView.findViewById(R.id.myscrap_listview);
        mMyscrapListDetail = (ListView) mContentView.findViewById(R.id.myscarp_listview3);
        mDailog_frame = (FrameLayout) mContentView.findViewById(R.id.dilog_frame);
        mProgressFirst = (ProgressBar) mContentView.findViewById(R.id.progress_dailog);
        mProgressSecond = (ProgressBar) mContentView.findViewById(R.id.progress_dailog2);
        // This runs before setEvent registers the group listener, so checking the first tab here
        // does not trigger onCheckedChanged.
        if (!mSection1.isChecked()) {
            mSection1.setChecked(true);
        }
        // No word search is pending at start, so the first spinner is hidden. The second stays
        // visible until addManySerachArray hides it when rank data arrives.
        deleteDailog(EnumClass.DialogName.FIRST);

        createDialog(EnumClass.DialogName.SECOND);

    }

    /**
     * Shows the spinner for one area: FIRST is the word-search area and SECOND the rank list, as
     * addWordArray and addManySerachArray hide them. ALL shows both, and any other value changes
     * nothing.
     */
    public void createDialog(EnumClass.DialogName dialogName) {

        switch (dialogName) {
            case FIRST:
                mProgressFirst.setVisibility(View.VISIBLE);
                break;
            case SECOND:
                mProgressSecond.setVisibility(View.VISIBLE);
                break;
            case ALL:
                mProgressFirst.setVisibility(View.VISIBLE);
                mProgressSecond.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * The inverse of createDialog: it hides the same spinner or spinners for the same enum values.
     */
    public void deleteDailog(EnumClass.DialogName dialogName) {

        switch (dialogName) {
            case FIRST:
                mProgressFirst.setVisibility(View.GONE);
                break;
            case SECOND:
                mProgressSecond.setVisibility(View.GONE);
                break;
            case ALL:
                mProgressFirst.setVisibility(View.GONE);
                mProgressSecond.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    /**
     * Wires the lists, adapters, search box and buttons. The adapters start with null data and are
     * filled later by the add methods.
     */
    private void setEvent() {
        mMenuGroup.setOnCheckedChangeListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnSecondCancel.setOnClickListener(this);
        mWebBack.setOnClickListener(this);
        mWordSearchAdapter = new EcoDicPopupWordAdapter(this.mContentView.getContext(), null);
        mWordSearchList.setAdapter(mWordSearchAdapter);
        mWordSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Opening a term from search results makes later "more" requests carry the
                // word-search URL state, until a rank row is clicked again.
                mState = HkApp.getContext().getString(R.string.url_economy_word_search);
                mWordSearchAdapter.setCurrentPosition(position);
                mSecondLayout.setVisibility(View.VISIBLE);
                mEconomy = (EconomyRawData) mWordSearchAdapter.getItem(position);
                mEcoTtitle.setText(mEconomy.mWord);
                mEcoTtitle.setTag(mEconomy.mWord);
                mEcoTtitle.setTextColor(Color.BLACK);
                mEcoTtitle.setTextSize(20);
                // The same block of title and content styling runs for rank rows and scraps. The
                // tags keep the raw word and content strings, which the email button sends.
                mEcoContent.setHeightSkip(true);
                mEcoContent.setTypeface(FontData.fontTitle);
                mEcoContent.setTextColor(Color.BLACK);
                mEcoContent.setText(mEconomy.mContent);
                mEcoContent.setTag(mEconomy.mContent);
                mEcoContent.invalidate();
                // The news-link list appears only when the term has at least one URL. Otherwise it
                // is hidden, so links from the previously opened term do not stay on screen.
                if (mEconomy.mNewsUrl != null && mEconomy.mNewsUrl.size() != 0) {
                    mMoreSecondPopupList.setVisibility(View.VISIBLE);
                    mMoreAdapter.setEcoHeader(mEconomy);
                    mMoreAdapter.notifyDataSetChanged();
                } else {
                    mMoreSecondPopupList.setVisibility(View.GONE);
                }
            }

        });
        mManySearchAdapter = new EcoDicPopupRankAdapter(this.mContentView.getContext(), null);
        mMoreAdapter = new EcoDicPopupMoreAdapter(this.mContentView.getContext(), null);
        mMoreSecondPopupList.setAdapter(mMoreAdapter);

        mSearchEdit.setSingleLine();
        mSearchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        mSearchEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // On Done, shows the search spinner, passes the typed text to the listener and hides the
        // soft keyboard. Returning true consumes the action. Any other action id returns false, so
        // default editor handling goes on.
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    createDialog(EnumClass.DialogName.FIRST);
                    mEcoDicPopupListener.onStartSearchWord(v.getText()
                            .toString());
                    InputMethodManager imm = (InputMethodManager) EcoDicPopupWindow.this.mContentView.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        // The footer is added before setAdapter, which older ListView versions require.
        // footerViewControl then hides it while the adapter is still empty.
        mMoreView = (LinearLayout) View.inflate(this.mContentView.getContext(), R.layout.popup_flash_list_item_more_see, null);
        mManySearchList.addFooterView(mMoreView);
        mManySearchList.setAdapter(mManySearchAdapter);
        footerViewControl();


        mManySearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last row is the "more" footer: request the next page
                if (position == parent.getCount() - 1) {
                    Logger.i("FlashItem MoreList : " + position);
                    // The footer is the last row counted by parent.getCount(), so this branch is
                    // the "more" click. The page number comes from mPage, which addManySerachArray
                    // stamps on each header: a stored "3" requests "4". A blank page sends no
                    // request.
                    if (!StringUtil.isTrimEmpty(mManySearchAdapter.mEcoHeader.mPage)) {
                        int page = Integer.parseInt(mManySearchAdapter.mEcoHeader.mPage);
                        String newPage = Integer.toString(page + 1);
                        mEcoDicPopupListener.onStartSearchRank(mState, newPage);
                    }
                } else {
                    // Rows above the footer map straight to adapter positions, since the list has
                    // no header views.
                    mState = HkApp.getContext().getString(R.string.url_economy_word_rank);

                    mManySearchAdapter.setCurrentPosition(position);

                    ((ScrollView) mContentView.findViewById(R.id.pagescroll_view)).fullScroll(View.FOCUS_UP);
                    // The scroll above brings the detail pane into view. Hiding the WebView here
                    // keeps an article opened earlier from covering the newly chosen term.
                    mWebView.setVisibility(View.GONE);
                    mWebBack.setVisibility(View.GONE);
                    mSecondLayout.setVisibility(View.VISIBLE);
                    mEconomy = (EconomyRawData) mManySearchAdapter.getItem(position);
                    mEcoTtitle.setText(mEconomy.mWord);
                    mEcoTtitle.setTag(mEconomy.mWord);
                    mEcoTtitle.setTextColor(Color.BLACK);
                    mEcoTtitle.setTextSize(20);
                    mEcoContent.setHeightSkip(true);
                    mEcoContent.setTypeface(FontData.fontTitle);
                    mEcoContent.setTextColor(Color.BLACK);
                    mEcoContent.setText(mEconomy.mContent);
                    mEcoContent.setTag(mEconomy.mContent);
                    mEcoContent.invalidate();
                    if (mEconomy.mNewsUrl != null && mEconomy.mNewsUrl.size() != 0) {
                        mMoreSecondPopupList.setVisibility(View.VISIBLE);
                        mMoreAdapter.setEcoHeader(mEconomy);
                        mMoreAdapter.notifyDataSetChanged();
                    } else {
                        mMoreSecondPopupList.setVisibility(View.GONE);
                    }
                }
            }

        });

        // A news link shows the WebView and its back button and loads the link's URL.
        // HelloWebViewClient keeps any later navigation inside this WebView.
        mMoreSecondPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                mWebView.setVisibility(View.VISIBLE);
                mWebBack.setVisibility(View.VISIBLE);
                EconomyUrl economy = (EconomyUrl) mMoreAdapter.getItem(position);
                mWebView.loadUrl(economy.mUrl);
            }

        });

        mEmailBtn.setOnClickListener(this);

        mScarpBtn.setOnClickListener(this);

        // Both scrap lists share one listener, which chooses what to do by the clicked list's id.
        mMyscrapList.setOnItemClickListener(myScrapListViewListener);

        mMyscrapListDetail.setOnItemClickListener(myScrapListViewListener);
    }

    /**
     * Shows the window, then fills the ad image. A cached bitmap is reused only while it has not
     * been recycled. Otherwise the ad URL and target view are stored on the ImageVO and a download
     * is started, with mImage1Download as its callback.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        if (mImageVO == null) {

            mImageVO = new ImageVO();
        }

        Bitmap bitmap = mImageVO.getBitmap();

        if (bitmap != null && !bitmap.isRecycled()) {
            mAdImageView.setImageBitmap(mImageVO.getBitmap());
        } else {

            mImageVO.setUrl(HkApp.getContext().getString(R.string.url_ad_dic));
            mImageVO.setImageView(mAdImageView);

            DownloadImageManager.startDownload(false, mImage1Download, mImageVO, mImageVO.getUrl());

        }
    }

    /**
     * Only a successful download with a bitmap acts. The bitmap is stored on the IPhotoData, so
     * the next showAtLocation can reuse it, and is set on the view that object carries. A URL
     * error, out-of-memory or rejected execution is only logged.
     */
    public OnDownloadedImage mImage1Download = new OnDownloadedImage() {

        @Override
        public void onDownloadedUrlError(Object obj) {
            Logger.d("");
        }

        @Override
        public void onDownloadedImage(Object obj, Bitmap bitmap) {

            if (obj != null) {
                IPhotoData tempImageData = (IPhotoData) obj;

                if (bitmap != null) {

                    if (tempImageData != null && tempImageData.getImageView() != null) {
                        tempImageData.setBitmap(bitmap);
                        tempImageData.getImageView().setImageBitmap(tempImageData.getBitmap());
                    }

                }
            }
        }

        @Override
        public void onOutOfMemory(Object obj) {
            Logger.d("");
        }

        @Override
        public void onRejectedExecutionException(Object obj) {
            Logger.d("");
        }

    };


    /**
     * Receives one page of rank results. The "page" parameter (null if absent) is stored on the
     * header so the footer can ask for the next page. The first result becomes the adapter's
     * header and later pages are appended. The rank spinner is hidden and the footer is refreshed
     * for the new count.
     */
    public void addManySerachArray(IHeader object, HashMap<String, String> params) {

        String page = params.get("page");
        deleteDailog(EnumClass.DialogName.SECOND);

        EconomyData ecoHeader = (EconomyData) object;
        ecoHeader.mPage = page;
        if (mManySearchAdapter.isEcoHeader()) {
            mManySearchAdapter.add(ecoHeader);
            mManySearchAdapter.notifyDataSetChanged();

        } else {
            mManySearchAdapter.setEcoHeader(ecoHeader);
            mManySearchAdapter.notifyDataSetChanged();
        }

        footerViewControl();
    }


    /**
     * Receives word-search results and replaces any earlier ones through clearAll then add, so
     * results never pile up across searches. With zero items the default image returns, and the
     * list is hidden and given a transparent background. With at least one item the list shows on
     * white.
     */
    public void addWordArray(IHeader object, HashMap<String, String> params) {

        String page = params.get("page");
        deleteDailog(EnumClass.DialogName.FIRST);

        EconomyData ecoHeader = (EconomyData) object;
        ecoHeader.mPage = page;

        if (ecoHeader.mEconomyData.size() > 0) {
            mDefaultImageView.setVisibility(View.GONE);
            mWordSearchList.setVisibility(View.VISIBLE);
            mWordSearchList.setBackgroundResource(R.color.white);
        } else {
            mDefaultImageView.setVisibility(View.VISIBLE);
            mWordSearchList.setVisibility(View.GONE);
            mWordSearchList.setBackgroundResource(R.color.transparent);
        }

        if (mWordSearchAdapter.isEcoHeader()) {
            mWordSearchAdapter.clearAll();
            mWordSearchAdapter.add(ecoHeader);
            mWordSearchAdapter.notifyDataSetChanged();
        } else {
            mWordSearchAdapter.setEcoHeader(ecoHeader);
            mWordSearchAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Used when a search yields nothing: empties the result list and hides the search spinner.
     */
    public void addNoWord() {

        mWordSearchAdapter.clearAll();
        mWordSearchAdapter.notifyDataSetChanged();
        deleteDailog(EnumClass.DialogName.FIRST);
    }

    /**
     * Handles both scrap lists. A click in the scrap list opens that scrap in the detail pane. A
     * click in the detail list loads that URL into the WebView.
     */
    AdapterView.OnItemClickListener myScrapListViewListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {

            EconomyRawData item;
            EconomyUrl item1;
            switch (adapterview.getId()) {

                case R.id.myscrap_listview:

                    item = (EconomyRawData) mMyscrapList.getAdapter().getItem(position);

                    Logger.d("=============================");
                    Logger.d("마이스크랩포지션 === " + position);
                    Logger.d("시퀀스 " + item.mSeq);
                    Logger.d("마이스크랩타이틀 === " + item.mWord);
                    Logger.d("마이스크랩 내용 === " + item.mContent);
                    Logger.d("=============================");

                    ((ScrollView) mContentView.findViewById(R.id.pagescroll_view)).fullScroll(View.FOCUS_UP);
                    mSecondLayout.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                    mWebBack.setVisibility(View.GONE);
                    mEcoTtitle.setText(item.mWord);
                    mEcoTtitle.setTag(item.mWord);
                    mEcoTtitle.setTextColor(Color.BLACK);
                    mEcoTtitle.setTextSize(20);
                    mEcoContent.setHeightSkip(true);
                    mEcoContent.setTypeface(FontData.fontTitle);
                    mEcoContent.setTextColor(Color.BLACK);
                    mEcoContent.setText(item.mContent);
                    mEcoContent.setTag(item.mContent);

                    mEcoContent.invalidate();
                    // The news URLs saved for a scrap are looked up by its mSeq. The detail list
                    // is shown only when at least one row comes back; otherwise it is hidden, so
                    // an earlier scrap's links do not remain.
                    EconomyScrapDAO scrapDAO = new EconomyScrapDAO();

                    if (scrapDAO.selectAll(mContentView.getContext(), item.mSeq) != null
                            &&
                            scrapDAO.selectAll(mContentView.getContext(), item.mSeq).size() > 0) {

                        Logger.d("Url 어레이 사이즈 체크 " + scrapDAO.selectAll(mContentView.getContext(), item.mSeq).size());

                        EcoDicPopupscrapDetailAdapter adapter = new EcoDicPopupscrapDetailAdapter(mContentView.getContext(), scrapDAO.selectAll(mContentView.getContext(), item.mSeq));
                        mMyscrapListDetail.setAdapter(adapter);
                        mMyscrapListDetail.setVisibility(View.VISIBLE);
                    } else {
                        mMyscrapListDetail.setVisibility(View.GONE);
                    }
                    break;
                case R.id.myscarp_listview3:
                    mWebView.setVisibility(View.VISIBLE);
                    mWebBack.setVisibility(View.VISIBLE);
                    // Shows the WebView and back button before loading, matching the news-link
                    // click on the search and rank side.
                    item1 = (EconomyUrl) mMyscrapListDetail.getAdapter().getItem(position);
                    mWebView.loadUrl(item1.mUrl);
                    break;
            }

        }

    };

    /**
     * Any tab change first closes the detail pane, WebView and both link lists. The first tab
     * shows the rank list and the scrap button, and sets the footer from the rank adapter's count.
     * The second reads every scrap fresh from the DAO into a new adapter, then hides the scrap
     * button and the footer.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        mSecondLayout.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);
        mWebBack.setVisibility(View.GONE);
        // Set visible before the switch. The first tab then lets footerViewControl decide, and the
        // second hides it again.
        mMoreView.setVisibility(View.VISIBLE);
        mMyscrapListDetail.setVisibility(View.GONE);
        mMoreSecondPopupList.setVisibility(View.GONE);
        switch (checkedId) {
            case R.id.economic_section1:
                mManySearchList.setVisibility(View.VISIBLE);
                mMyscrapList.setVisibility(View.GONE);
                footerViewControl();
                mScarpBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.economic_section2:
                Logger.d("My Scrap");
                mManySearchList.setVisibility(View.GONE);
                mMyscrapList.setVisibility(View.VISIBLE);

                EconomyScrapDAO scrapDAO = new EconomyScrapDAO();

                EcoDicPopupScrapAdapter adapter = new EcoDicPopupScrapAdapter(this.mContentView.getContext(), scrapDAO.selectAll(this.mContentView.getContext()));
                mMyscrapList.setAdapter(adapter);
                mScarpBtn.setVisibility(View.INVISIBLE);
                mMoreView.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.economic_btn_x:
                this.dismiss();
                break;
            // Closes only the detail pane and WebView, leaving the current list and tab as they
            // are.
            case R.id.second_cancel:
                mSecondLayout.setVisibility(View.GONE);
                mWebView.setVisibility(View.GONE);
                mWebBack.setVisibility(View.GONE);
                break;

            // Saves mEconomy as a scrap unless one with the same word exists. Words match after
            // trimming, ignoring case: stored "GDP" and current " gdp " count as a duplicate, so
            // the "already" message shows and nothing is inserted.
            case R.id.economic_dic_scarp:
                ScrapMsgDialog scrapMsgDialog = new ScrapMsgDialog(this.mContentView.getContext());

                EconomyScrapDAO scarpDAO = new EconomyScrapDAO();

                if (scarpDAO.selectAll(this.mContentView.getContext()) != null) {

                    for (int i = 0; i < scarpDAO.selectAll(this.mContentView.getContext()).size(); i++) {
                        if (scarpDAO.selectAll(this.mContentView.getContext()).get(i).mWord.trim().compareToIgnoreCase(mEconomy.mWord.trim()) == 0) {
                            scrapMsgDialog.setTitle(mActivity.getResources().getString(R.string.scrap_title));
                            scrapMsgDialog.setMessage(mActivity.getResources().getString(R.string.scrap_already));
                            scrapMsgDialog.show();
                            return;
                        }
                    }
                    // The insert happens before the count check. Example: ten stored scraps become
                    // 11, which equals 11, so deleteFirst removes one and the over-limit message
                    // replaces the success message.
                    scarpDAO.insert(this.mContentView.getContext(), mEconomy);
                    // Over the limit: drop the oldest scrap
                    if (scarpDAO.selectAll(this.mContentView.getContext()).size() == 11) {
                        scarpDAO.deleteFirst(this.mContentView.getContext());
                        scrapMsgDialog.setTitle(mActivity.getResources().getString(R.string.scrap_title));
                        scrapMsgDialog.setMessage(mActivity.getResources().getString(R.string.scrap_over));
                        scrapMsgDialog.show();
                        Logger.d("삭제후 사이즈 " + scarpDAO.selectAll(this.mContentView.getContext()).size());
                    } else {
                        scrapMsgDialog.setTitle(mActivity.getResources().getString(R.string.scrap_title));
                        scrapMsgDialog.setMessage(mActivity.getResources().getString(R.string.scrap_success));
                        scrapMsgDialog.show();
                    }

                } else {
                    scarpDAO.insert(this.mContentView.getContext(), mEconomy);
                    Logger.d("추가 사이즈 " + scarpDAO.selectAll(this.mContentView.getContext()).size());
                    scrapMsgDialog.setTitle(mActivity.getResources().getString(R.string.scrap_title));
                    scrapMsgDialog.setMessage(mActivity.getResources().getString(R.string.scrap_success));
                    scrapMsgDialog.show();
                }
                break;


            // Sends the tagged raw word and content rather than the shown text. It does nothing
            // while the title is empty or only whitespace.
            case R.id.economic_dic_email:

                if (!StringUtil.isTrimEmpty(mEcoTtitle.getText().toString())) {

                    OEMSend send = new OEMSend();

                    send.sendEmail(mActivity, (String) mEcoTtitle.getTag(), (String) mEcoContent.getTag());

                }
                break;
            // Hides the WebView and its back button, uncovering the detail pane that was open
            // beneath them.
            case R.id.webview_back:
                mWebView.setVisibility(View.GONE);
                mWebBack.setVisibility(View.GONE);
                break;
        }
    }

    public void setOnEcoDicPopupListener(onEcoDicPopupListener start) {
        mEcoDicPopupListener = start;
    }

    /**
     * onStartSearchWord receives the text typed before Done. onStartSearchRank receives the
     * current mState and the next page number as a string.
     */
    public interface onEcoDicPopupListener {
        public void onStartSearchWord(String word);

        public void onStartSearchRank(String wordState, String page);
    }

    /**
     * Hides the "more" footer and its divider while the rank adapter has no rows, and shows both
     * once it has any. It does nothing before setEvent has created the adapter. It runs after
     * setAdapter, after each rank page and on choosing the first tab.
     */
    public void footerViewControl() {
        if (mManySearchAdapter != null) {
            if (mManySearchAdapter.getCount() <= 0) {
                mManySearchList.setFooterDividersEnabled(false);
                mMoreView.setVisibility(View.GONE);
            } else {
                mManySearchList.setFooterDividersEnabled(true);
                mMoreView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads every link the page follows into this same WebView and logs it. Returning true tells
     * the WebView the load is already handled, so navigation stays inside the popup.
     */
    class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);

            Logger.i(url);
            return true;
        }
    }


}
