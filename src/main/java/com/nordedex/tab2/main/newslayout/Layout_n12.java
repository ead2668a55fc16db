/*
 * Shows a fragment with up to eleven news rows, each a tappable LinearLayout filled from the
 * application's ticker RSS items, and opens a popup article view with font-size and share buttons
 * when a row is tapped. onCreate and onCreateView read the ticker items from the application, and
 * if they are missing or empty the section listener is asked to fetch them. When the first item is
 * not flagged as new data, rows are drawn without images and a ThisTimeTaskManager download
 * starts; onSuccess then swaps in the returned list and redraws rows with images. Row i of
 * mLayoutList always shows and opens mRssItem.get(i), so the fill, click wiring and click handler
 * must all use the same list.
 */
package com.nordedex.tab2.main.newslayout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.core.FontData;
import com.nordedex.tab2.core.NewsFragment;
import com.nordedex.tab2.core.StaticValues;
import com.nordedex.tab2.core.vo.IPhotoData;
import com.nordedex.tab2.core.vo.ImageVO;
import com.nordedex.tab2.core.vo.SectionData;
import com.nordedex.tab2.core.vo.etc.RssItem;
import com.nordedex.tab2.core.widget.AIPopupWindow;
import com.nordedex.tab2.core.widget.JustifyTextView;
import com.nordedex.tab2.dao.DownloadData;
import com.nordedex.tab2.io.ThisTimeTaskManager;
import com.nordedex.tab2.main.OnRefreshNewsListener;
import com.nordedex.tab2.main.TickerDetailView;
import com.nordedex.tab2.net.DownloadImageManager;
import com.nordedex.tab2.net.OnDownloadedImage;
import com.nordedex.tab2.share.FaceBookSend;
import com.nordedex.tab2.share.OEMSend;
import com.nordedex.tab2.share.TwitterSend;
import com.nordedex.tab2.util.Logger;
import com.nordedex.tab2.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 시간대별 뉴스 .
 */
public class Layout_n12 extends NewsFragment implements OnRefreshNewsListener,
        View.OnClickListener, ThisTimeTaskManager.OnThisTimeTaskManagerListener {
    /**
     * Names the layout file; onCreateView inflates R.layout.layout_time_news directly rather than
     * reading this string.
     */
    public final static String layoutType = "layout_time_news.xml";

    public View mMainView;

    /**
     * Set in onCreate, which runs before onCreateView, so getTickerSections can be called there.
     */
    public HkApp mApplication;

    private final String TAG = getClass().getSimpleName();

    /**
     * The eleven row containers, also held in mLayoutList in the same order.
     */
    private LinearLayout layout1, layout2, layout3, layout4, layout5, layout6, layout7, layout8, layout9, layout10, layout11;

    /**
     * Raw list of the row containers; position i is the row that shows mRssItem.get(i), so the add
     * order in onCreateView must follow layout1 to layout11.
     */
    private List mLayoutList;

    /**
     * Snapshot taken in onCreate; read only there, to seed mRssItem.
     */
    private SectionData mTickerSectionDataDefault = null;

    /**
     * Re-read in onCreateView and in getHeaderData on each refresh.
     */
    private SectionData mTickerSectionData = null;

    /**
     * Belongs to the activity's layout, not this fragment's view; hidden after each download
     * success or error.
     */
    ProgressBar mProgressbar;

    /**
     * At most one popup is kept; rssPopupView dismisses the old one before building a new one, and
     * the cancel button nulls it.
     */
    private AIPopupWindow mAIPopupWindow = null;
    /**
     * The item list behind every row; replaced by getHeaderData and by onSuccess.
     */
    private List<RssItem> mRssItem;

    /**
     * Toggled by onError to allow a single retry; reset to false each time the view is created.
     */
    public boolean mRetry = false;

    /**
     * Created in onCreateView and replaced on each refresh; onError reuses whichever instance is
     * current.
     */
    private ThisTimeTaskManager thisTimeTaskManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mMainView = inflater.inflate(R.layout.layout_time_news, container, false);

        // Reads the ticker sections again; if the section or its header is null here, mRssItem
        // keeps the list read in onCreate.
        mTickerSectionData = (SectionData) mApplication.getTickerSections();
        if(mTickerSectionData != null && mTickerSectionData.mTickerRssHeader != null){
            mRssItem = mTickerSectionData.mTickerRssHeader.mRssItem;
        }
        mRetry = false;
        // Looked up in the activity, so the activity layout must contain loading_progress.
        mProgressbar = (ProgressBar) getActivity().findViewById(R.id.loading_progress);
        layout1 = (LinearLayout) mMainView.findViewById(R.id.layout1);
        layout2 = (LinearLayout) mMainView.findViewById(R.id.layout2);
        layout3 = (LinearLayout) mMainView.findViewById(R.id.layout3);
        layout4 = (LinearLayout) mMainView.findViewById(R.id.layout4);
        layout5 = (LinearLayout) mMainView.findViewById(R.id.layout5);
        layout6 = (LinearLayout) mMainView.findViewById(R.id.layout6);
        layout7 = (LinearLayout) mMainView.findViewById(R.id.layout7);
        layout8 = (LinearLayout) mMainView.findViewById(R.id.layout8);
        layout9 = (LinearLayout) mMainView.findViewById(R.id.layout9);
        layout10 = (LinearLayout) mMainView.findViewById(R.id.layout10);
        layout11 = (LinearLayout) mMainView.findViewById(R.id.layout11);

        mLayoutList = new ArrayList();
        mLayoutList.add(layout1);
        mLayoutList.add(layout2);
        mLayoutList.add(layout3);
        mLayoutList.add(layout4);
        mLayoutList.add(layout5);
        mLayoutList.add(layout6);
        mLayoutList.add(layout7);
        mLayoutList.add(layout8);
        mLayoutList.add(layout9);
        mLayoutList.add(layout10);
        mLayoutList.add(layout11);
        // Wires clicks only for rows that have an item, using the list as it stands now.
        setEvent();

        thisTimeTaskManager = new ThisTimeTaskManager();

        // Called first with this fragment and false; onDestroyView makes the matching call with
        // null.
        mOnNewsSectionListener.onStartTickerData(this,false);

        // With no section or an empty list, the listener is called again with true instead of
        // drawing rows.
        if (mTickerSectionData == null) {

            mOnNewsSectionListener.onStartTickerData(this,true);
        } else {
            if (mRssItem == null|| mRssItem.size() == 0) {
                mOnNewsSectionListener.onStartTickerData(this,true);
            } else {

                // Only the first item's flag decides the path: if it is new data, every row is
                // drawn with images at once and no download is started.
                if(mRssItem.get(0).isNewData){
                    setLayoutValue();
                }else{
                    setLayoutValueWithoutImage();
                    // The listener is set before the download starts so onSuccess and onError
                    // reach this fragment.
                    thisTimeTaskManager.setOnThisTimeTaskManagerListener(this);
                    thisTimeTaskManager.startDownloadData(getActivity(), "",mRssItem);

                }
            }

        }

        return mMainView;
    }

    @Override
    public void onDestroyView() {

        // Hands null to the listener in place of the fragment, then empties every row so the
        // containers hold no sub-views after the view is gone.
        mOnNewsSectionListener.onStartTickerData(null,false);
        removeViews();
        Logger.i("LAyout12 : onDestroyView()");
        super.onDestroyView();
    }

    /**
     * Clears every row's listener first, then wires mClicklistener to the first min(items, rows)
     * rows; with 4 items, rows 1 to 4 respond and rows 5 to 11 stay inert.
     */
    private void setEvent(){
        for(int i=0;i<mLayoutList.size();i++){
            LinearLayout layout = (LinearLayout)mLayoutList.get(i);
            layout.setOnClickListener(null);
        }
        if(mRssItem != null && mRssItem.size() > 0){
            int count;
            if(mRssItem.size() >= mLayoutList.size()){
                count = mLayoutList.size();
            }else{
                count = mRssItem.size();
            }

            for(int i=0;i<count;i++){
                LinearLayout layout = (LinearLayout)mLayoutList.get(i);
                layout.setOnClickListener(mClicklistener);
            }
        }
    }

    /**
     * Appends one sub-layout per row without clearing, so a redraw must call removeViews first or
     * rows would stack two items; with 15 items only the first 11 are shown.
     */
    public void setLayoutValue() {

        if(mRssItem != null && mRssItem.size() > 0){

            int count;
            if(mRssItem.size() >= mLayoutList.size()){
                count = mLayoutList.size();
            }else{
                count = mRssItem.size();
            }

            for(int i=0;i<count;i++){
                LinearLayout layout = (LinearLayout)mLayoutList.get(i);
                layout.addView(getSubLayout(mRssItem.get(i),true));
            }
        }
    }

    /**
     * Same fill as setLayoutValue, but images are not loaded; a row whose item has an image URL
     * still shows its empty image view, keeping the space until the download redraws the rows.
     */
    public void setLayoutValueWithoutImage() {

        if(mRssItem != null && mRssItem.size() > 0){

            int count;
            if(mRssItem.size() >= mLayoutList.size()){
                count = mLayoutList.size();
            }else{
                count = mRssItem.size();
            }

            for(int i=0;i<count;i++){
                LinearLayout layout = (LinearLayout)mLayoutList.get(i);
                layout.addView(getSubLayout(mRssItem.get(i), false));
            }
        }
    }

    /**
     * Empties every row container, whether or not it had an item.
     */
    public void removeViews(){
        for(int i=0;i<mLayoutList.size();i++){
            LinearLayout layout = (LinearLayout)mLayoutList.get(i);
            layout.removeAllViews();
        }
    }

    /**
     * Returns null for a null item; otherwise inflates a sub_1 view and fills title, description,
     * date and optional image.
     */
    public LinearLayout getSubLayout(RssItem rssItem ,boolean hasIamge) {

        LinearLayout rl_news = null;
        if (rssItem != null) {

            rl_news = (LinearLayout) View.inflate(
                    getActivity().getApplicationContext(), R.layout.sub_1, null);

            ImageView imgView1 = (ImageView) rl_news.findViewById(R.id.imgView1);
            TextView headline1 = (TextView) rl_news.findViewById(R.id.headline1);
            JustifyTextView news1_1 = (JustifyTextView) rl_news.findViewById(R.id.news1_1);
            TextView date = (TextView) rl_news.findViewById(R.id.date);

            headline1.setTypeface(FontData.fontTitle);
            headline1.setEllipsize(TextUtils.TruncateAt.END);
            headline1.setMaxLines(2);
            headline1.setTextSize(18.0f);
            headline1.setTextColor(Color.BLACK);
            headline1.setText(rssItem.mTitle);
            headline1.setPadding(0, 0, 0, 10);

            news1_1.setTypeface(FontData.fontContents);
            news1_1.setTextSize(18.0f);
            news1_1.setTextColor(Color.DKGRAY);

            // mDescription must be non-null here; a single leading newline is cut from the item
            // itself, so the popup also sees the trimmed text: "\nText" becomes "Text", while
            // "\n\nText" becomes "\nText".
            if (!rssItem.mDescription.isEmpty() && rssItem.mDescription.charAt(0) == '\n') {
                rssItem.mDescription = rssItem.mDescription.substring(1, rssItem.mDescription.length());
            }
            news1_1.setText(rssItem.mDescription);

            date.setText(rssItem.mPubDate);
            date.setTextSize(12.0f);

            // The image view is hidden only when the item has no web image or its URL is blank
            // after trimming.
            if(rssItem.mWebImg !=null && !StringUtil.isTrimEmpty(rssItem.mWebImg.getUrl())) {
                imgView1.setVisibility(View.VISIBLE);
                // With hasIamge false the view stays visible but empty.
                if(hasIamge){
                    setImage(imgView1, rssItem.mWebImg, rssItem.mWebImg.getUrl());
                }
            }else{
                imgView1.setVisibility(View.GONE);
            }

        }

        return rl_news;
    }

    /**
     * Reuses the image object's bitmap unless it is null or recycled; otherwise the target view is
     * stored on the image object and a download starts, whose callback sets the bitmap on that
     * stored view.
     */
    private void setImage(ImageView pImage, ImageVO rss_Image, final String ImageUrl) {

        if(rss_Image != null){
            Bitmap bitmap = rss_Image.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                pImage.setImageBitmap(bitmap);

            } else {
                rss_Image.setImageView(pImage);
                DownloadImageManager.startDownload(false, mImage1Download, rss_Image, ImageUrl);
            }
        }
    }

    @Override
    public void onRefresh() {

        Logger.i("getHeaderData : "+getHeaderData());
        // getHeaderData is true whenever the section and its header exist, even if the item list
        // is empty or null.
        if(getHeaderData()){
            // The manager is null only before onCreateView has run; then the spinner is just
            // hidden.
            if(thisTimeTaskManager!=null) {
                // The rows are redrawn from the new list, so a row left from the old one
                // neither shows nor answers a tap.
                removeViews();
                setLayoutValueWithoutImage();
                setEvent();
                // A fresh manager per refresh, so the new download is tied to the newly drawn rows
                // and the current mRssItem.
                thisTimeTaskManager = new ThisTimeTaskManager();
                thisTimeTaskManager.setOnThisTimeTaskManagerListener(this);
                thisTimeTaskManager.startDownloadData(getActivity(), "", mRssItem);
            }else{
                getActivity().findViewById(R.id.loading_progress).setVisibility(View.GONE);
            }
        }else{
            getActivity().findViewById(R.id.loading_progress).setVisibility(View.GONE);
        }
    }

    /**
     * Reloads mRssItem from the application and reports whether a header was found; mRssItem is
     * left as it was when it was not.
     */
    private boolean getHeaderData(){
        boolean isSuccess = false;
        mTickerSectionData = (SectionData) mApplication.getTickerSections();
        if(mTickerSectionData != null && mTickerSectionData.mTickerRssHeader != null){
            mRssItem = mTickerSectionData.mTickerRssHeader.mRssItem;
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * 시간대별 뉴스 레이어 .
     */
    private void rssPopupView(RssItem rssItem) {

        // The window's context is used for inflation and string lookups in the popup.
        Context context = getActivity().getWindow().getContext();

        if (mAIPopupWindow != null) {
            mAIPopupWindow.dismiss();
            mAIPopupWindow = null;
        }
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout llPopupFrame = (LinearLayout) inflater.inflate(
                R.layout.common_pop_detail, null);
        LinearLayout llArticleFrame = (LinearLayout) inflater.inflate(
                R.layout.common_pop, null);
        // The popup is built from the article frame and the detail frame; the title, dates, text
        // and photo views below are looked up in the detail frame.
        mAIPopupWindow = new AIPopupWindow(llArticleFrame, llPopupFrame);

        TextView titleView = (TextView) llPopupFrame.findViewById(R.id.titleView);
        TextView titleDate = (TextView) llPopupFrame.findViewById(R.id.titleDate);

        ImageView textShort = (ImageView) llPopupFrame.findViewById(R.id.textShort);
        ImageView textLarge = (ImageView) llPopupFrame.findViewById(R.id.textLarge);

        TextView inputDate = (TextView) llPopupFrame.findViewById(R.id.inputDate);
        TextView modifyDate = (TextView) llPopupFrame.findViewById(R.id.modifyDate);

        ImageView photoImage = (ImageView) llPopupFrame.findViewById(R.id.photoImage);
        JustifyTextView justifyTextView = (JustifyTextView) llPopupFrame.findViewById(R.id.popJustifyView);
        // The cancel and share buttons are looked up from the popup root, not from the detail
        // frame.
        ImageView popCancel = (ImageView) mAIPopupWindow.getRoot().findViewById(R.id.popCancel);


        StringBuilder inputStr = new StringBuilder();
        // The entry-date line is the title_input string followed directly by the publish date.
        inputStr.append(context.getText(R.string.title_input)).append(rssItem.mPubDate);


        inputDate.setText(inputStr.toString());

        // Sizes are the user offset StaticValues.mFontSize plus 26 for the title and 18 for the
        // rest; with an offset of 2 the title is 28 and body text 20. tickPopupChanageFontSize
        // uses the same offsets, so the two must be changed together.
        titleView.setTextSize(StaticValues.mFontSize + 26.0f);
        titleView.setTypeface(FontData.fontTitle);

        titleDate.setTextSize(StaticValues.mFontSize + 18.0f);
        titleDate.setTypeface(FontData.fontContents);
        inputDate.setTypeface(FontData.fontContents);
        modifyDate.setTypeface(FontData.fontContents);

        inputDate.setTextSize(StaticValues.mFontSize + 18.0f);
        modifyDate.setTextSize(StaticValues.mFontSize + 18.0f);

        // Both font buttons are handled by this fragment's onClick.
        textShort.setOnClickListener(this);
        textLarge.setOnClickListener(this);

        titleView.setText(rssItem.mTitle);
        titleDate.setText(rssItem.mPubDate);

        justifyTextView.setHeightSkip(true);
        justifyTextView.setTextColor(context.getResources().getColor(R.color.black));
        justifyTextView.setTypeface(FontData.fontContents);
        justifyTextView.setTextSize(StaticValues.mFontSize + 18.0f);


        justifyTextView.setText(rssItem.mDescription);

        popCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAIPopupWindow.dismiss();
                mAIPopupWindow = null;
            }
        });

        final View view = mAIPopupWindow.getRoot();

        ImageView btnEmail = (ImageView) view.findViewById(R.id.btnEmail);
        ImageView btnFaceBook = (ImageView) view.findViewById(R.id.btnFacebook);
        ImageView btnTwitter = (ImageView) view.findViewById(R.id.btnTwitter);

        final String webUrl = rssItem.mUrl;
        final String title = rssItem.mTitle;
        // The tag list order is fixed: index 0 is the title and index 1 the URL, as onClick reads
        // it.
        final ArrayList<String> info = new ArrayList<String>();
        info.add(title);
        info.add(webUrl);

        btnEmail.setTag(info);
        btnFaceBook.setTag(info);
        btnTwitter.setTag(info);

        btnEmail.setOnClickListener(this);
        btnFaceBook.setOnClickListener(this);
        btnTwitter.setOnClickListener(this);

        // Screen density turns the dp sizes below into pixels.
        float density = HkApp.getContext().getResources().getDisplayMetrics().density;

        // For items not flagged as new, the listener fetches the detail by mAid and fills the
        // views handed over in the TickerDetailView.
        if(!rssItem.isNewData){
            Logger.i("rssItem.isNewData = false");
            TickerDetailView tickerDetailView = new TickerDetailView();
            tickerDetailView.justifyTextView= justifyTextView;
            tickerDetailView.rssItem= rssItem;
            tickerDetailView.photoImage= photoImage;
            tickerDetailView.modifyDate= modifyDate;

            mOnNewsSectionListener.onStartTickerDetailData(tickerDetailView,rssItem.mAid);
        }else{


            Logger.i("rssItem.isNewData = true");
            // For new items, the modify date and photo come straight from the item.
            modifyDate.setText(rssItem.mModifyDate);

            int imageWidth, imageHeight;

            IPhotoData webImage = rssItem.mWebImg;
            if (webImage != null) {

                String imageUrl = webImage.getUrl();
                if (StringUtil.isEmpty(imageUrl)) {
                    photoImage.setVisibility(View.GONE);
                } else {
                    photoImage.setVisibility(View.VISIBLE);
                    webImage.setImageView(photoImage);

                    final Bitmap webphoto = webImage.getBitmap();

                    if (webphoto != null) {
                        imageWidth = webphoto.getWidth();
                        imageHeight = webphoto.getHeight();

                        // Width is fixed at 390 dp and height scaled by the same ratio: at density
                        // 2 a 600x400 bitmap gives widthR 780/600 = 1.3, so it is set to 780x520
                        // pixels.
                        double widthR = 390 * density / imageWidth;

                        imageHeight = (int) (imageHeight * widthR);
                        imageWidth = (int) (390 * density);

                        webImage.getImageView().getLayoutParams().width = imageWidth;
                        webImage.getImageView().getLayoutParams().height = imageHeight;

                        webImage.getImageView().setImageBitmap(webphoto);
                    } else {
                        // When the bitmap is not loaded yet, mImage1Download later sets it on this
                        // view without the 390 dp resizing above.
                        DownloadImageManager.startDownload(
                                false, mImage1Download, webImage, webImage.getUrl());
                    }
                }
            }
        }

        // The popup offsets, 400 dp and 100 dp, are converted to pixels with the same density.
        mAIPopupWindow.showAsDropDown((int) (400.0f * density), (int) (100.0f * density));
        mAIPopupWindow.disablePopProgress();

        // The page name sent to Google Analytics is the log_news_view string, the article id in
        // brackets, then the title.
        String googleAnalyticsLog = getString(R.string.log_news_view) + "[" + rssItem.mAid + "]" + rssItem.mTitle;
        GoogleAnalyticsTracker.getInstance().trackPageView(googleAnalyticsLog);	// 구글 로그
    }

    /**
     * Reapplies the popup text sizes after the user offset changes; does nothing when no popup is
     * open or its child is not a LinearLayout.
     */
    private void tickPopupChanageFontSize() {

        if(mAIPopupWindow != null) {
            Context context = getActivity().getWindow().getContext();
            View view = mAIPopupWindow.getChild();

            if (view != null && view instanceof LinearLayout) {
                float titleF = StaticValues.mFontSize + 26.0f;
                float normalF = StaticValues.mFontSize + 18.0f;


                LinearLayout temp = (LinearLayout) view;

                TextView titleView = (TextView) temp.findViewById(R.id.titleView);
                TextView titleDate = (TextView) temp.findViewById(R.id.titleDate);
                JustifyTextView justifyTextView = (JustifyTextView) temp.findViewById(R.id.popJustifyView);
                TextView inputDate = (TextView) temp.findViewById(R.id.inputDate);
                TextView modifyDate = (TextView) temp.findViewById(R.id.modifyDate);

                titleView.setTextSize(titleF);
                titleDate.setTextSize(normalF);

                justifyTextView.setTextSize(normalF);

                inputDate.setTextSize(normalF);
                modifyDate.setTextSize(normalF);

                view.invalidate();

            }
        }
    }

    /**
     * Handles the popup's font and share buttons; row taps go through mClicklistener instead.
     */
    @Override
    public void onClick(View v) {

        Context context = getActivity().getWindow().getContext();
        switch (v.getId()) {

            case R.id.textShort:
                // The popup is resized only when the font setter returns true.
                if (HkApp.setFontSizeShort(context)) {
                    tickPopupChanageFontSize();
                }
                break;
            case R.id.textLarge:
                if (HkApp.setFontSizeLarge(context)) {
                    tickPopupChanageFontSize();
                }
                break;

            case R.id.btnTwitter:

                if (v.getTag() != null) {

                    // The tag is the title and URL list set in rssPopupView.
                    final ArrayList<String> info = (ArrayList<String>) v.getTag();
                    String title = info.get(0);
                    String url = info.get(1);
                    Intent intent = new Intent(getActivity().getApplicationContext(), TwitterSend.class)
                            .putExtra("url", url).putExtra("title", title);
                    // NEW_TASK is needed because the activity is started from the application
                    // context, not from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().getApplicationContext().startActivity(intent);
                }
                break;
            case R.id.btnFacebook:

                if (v.getTag() != null) {

                    final ArrayList<String> info = (ArrayList<String>) v.getTag();
                    String title = info.get(0);
                    String url = info.get(1);
                    Intent intent = new Intent(getActivity().getApplicationContext(), FaceBookSend.class)
                            .putExtra("url", url).putExtra("title", title);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().getApplicationContext().startActivity(intent);
                }
                break;

            case R.id.btnEmail:
                if (v.getTag() != null) {
                    final ArrayList<String> info = (ArrayList<String>) v.getTag();
                    String title = info.get(0);
                    String url = info.get(1);
                    // Only the URL goes into the email post data.
                    ArrayList<String> postData = new ArrayList<String>();
                    postData.add(url);

                    OEMSend sendManager = new OEMSend();
                    sendManager.sendEmail(getActivity(), postData, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setDeleteResultData(DownloadData deleteResultData) {
    }

    /**
     * Shared by the row images and the popup photo; each call puts the bitmap on the view stored
     * on the image object before the download started.
     */
    private final OnDownloadedImage mImage1Download = new OnDownloadedImage() {

        @Override
        public void onDownloadedUrlError(Object item) {
            Logger.i("onDownloadedUrlError :");

        }

        @Override
        public void onDownloadedImage(Object iPhotoData, Bitmap bitmap) {
            if (iPhotoData != null) {
                ImageVO rssPhoto = (ImageVO) iPhotoData;

                if (bitmap != null && rssPhoto != null) {
                    // Caching the bitmap on the image object lets setImage reuse it on later
                    // redraws instead of downloading again.
                    rssPhoto.setBitmap(bitmap);
                    rssPhoto.getImageView().setImageBitmap(rssPhoto.getBitmap());
                }
            }

            Logger.i("onDownloadedImage :");

        }

        // Failures are only logged; the image view stays empty.
        @Override
        public void onOutOfMemory(Object item) {
            Logger.i("onOutOfMemory :");
        }

        @Override
        public void onRejectedExecutionException(Object item) {
            Logger.i("onRejectedExecutionException :");

        }

    };

    @Override
    public void onError() {

        // With no section or no items, no retry is tried and only the spinner is hidden.
        if (mTickerSectionData != null && mRssItem != null && mRssItem.size() > 0) {
            // retry the download once, then reset the retry flag
            if (!mRetry) {
                thisTimeTaskManager.setOnThisTimeTaskManagerListener(this);
                thisTimeTaskManager.startDownloadData(getActivity(), "",mRssItem);
                mRetry = true;
            }else{
                mRetry = false;
            }
        }

        // The spinner is hidden on every error, including when a retry has just started.
        mProgressbar.setVisibility(View.GONE);

    }

    @Override
    public void onSuccess(List rssItem) {
        // A null or empty result is ignored and the current rows stay; otherwise the returned list
        // replaces mRssItem and rows are redrawn with images.
        if (rssItem !=null && rssItem.size() > 0) {
            mRssItem = rssItem;
            // setLayoutValue appends, so the text-only rows must be removed first.
            removeViews();
            setLayoutValue();
            // Clicks are rewired to match the new list's length.
            setEvent();
        }
        mProgressbar.setVisibility(View.GONE);
    }

    /**
     * Maps each row id to a fixed index, row N to item N-1; it depends on setEvent having wired
     * only rows that have an item.
     */
    View.OnClickListener mClicklistener = new View.OnClickListener(){


        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.layout1:
                    rssPopupView(mRssItem.get(0));
                    break;
                case R.id.layout2:
                    rssPopupView(mRssItem.get(1));
                    break;
                case R.id.layout3:
                    rssPopupView(mRssItem.get(2));
                    break;
                case R.id.layout4:
                    rssPopupView(mRssItem.get(3));
                    break;
                case R.id.layout5:
                    rssPopupView(mRssItem.get(4));
                    break;
                case R.id.layout6:
                    rssPopupView(mRssItem.get(5));
                    break;
                case R.id.layout7:
                    rssPopupView(mRssItem.get(6));
                    break;
                case R.id.layout8:
                    rssPopupView(mRssItem.get(7));
                    break;
                case R.id.layout9:
                    rssPopupView(mRssItem.get(8));
                    break;
                case R.id.layout10:
                    rssPopupView(mRssItem.get(9));
                    break;
                case R.id.layout11:
                    rssPopupView(mRssItem.get(10));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The application and initial item list are set before super.onCreate, so mApplication is
        // ready for onCreateView.
        mApplication = (HkApp) getActivity().getApplication();

        mTickerSectionDataDefault = (SectionData) mApplication.getTickerSections();
        if( mTickerSectionDataDefault !=null && mTickerSectionDataDefault.mTickerRssHeader !=null) {
            mRssItem = mTickerSectionDataDefault.mTickerRssHeader.mRssItem;
        }
        super.onCreate(savedInstanceState);

    }
}
