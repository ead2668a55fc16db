/*
 * Shows a popup that lists RSS items in a ListView and opens a second detail popup (AIPopupWindow)
 * with title, dates, description and an optional photo when an item is tapped. An item whose
 * isNewData is false starts a MarketDataTask with request type 10244, and its results come back
 * here through OnBrowserListener. Those results fill the views carried in a TickerDetailView and
 * are copied onto the RssItem, so a later tap on the same item needs no request. List data arrives
 * from outside through addDataArray, which also hides the progress bar shown at construction. The
 * share and font-size buttons in the detail popup go through the shared onClick handler.
 */
package com.nordedex.tab2.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.core.EnumClass;
import com.nordedex.tab2.core.FontData;
import com.nordedex.tab2.core.StaticValues;
import com.nordedex.tab2.core.vo.IHeader;
import com.nordedex.tab2.core.vo.IPhotoData;
import com.nordedex.tab2.core.vo.etc.RssHeader;
import com.nordedex.tab2.core.vo.etc.RssItem;
import com.nordedex.tab2.core.widget.AIPopupWindow;
import com.nordedex.tab2.core.widget.JustifyTextView;
import com.nordedex.tab2.io.BrowserTask;
import com.nordedex.tab2.io.MarketDataTask;
import com.nordedex.tab2.io.OnBrowserListener;
import com.nordedex.tab2.net.DownloadImageManager;
import com.nordedex.tab2.net.OnDownloadedImage;
import com.nordedex.tab2.share.FaceBookSend;
import com.nordedex.tab2.share.OEMSend;
import com.nordedex.tab2.share.TwitterSend;
import com.nordedex.tab2.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnBrowserListener so that detail-request callbacks land in this window.
 * onCheckedChanged is an empty RadioGroup hook.
 */
public class MorningBriefingPopupWindow extends PopupWindow implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, OnBrowserListener<IHeader>{
	
	private final Context mContext;
	View mContentView;
	
	public MorningBriefingPopupAdapter mAdapter;
	private ImageView mBtnClose;
	public ListView mListView;
	private ProgressBar mProgress;
	private BrowserTask<IHeader>  mTickerRssTask = null;
	private AIPopupWindow         mAIPopupWindow = null;
	private final HkApp mApplication;
	
	
	public onMorningBriefingPopupListener mMorningBriefingPopupListener;
	
	/**
	 * setUI must run before setEvent, because setEvent attaches listeners to the close button and
	 * the list that setUI looks up. The list stays behind a visible progress bar until
	 * addDataArray is called.
	 */
	public MorningBriefingPopupWindow(Context context, HkApp appcation, View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
		
		mContext = context;
		mContentView = contentView;

		setOutsideTouchable(false);
		setTouchable(true);
        // The popup is given a non-null background drawable. PopupWindow relies on having a
        // background for its own touch and back-key dismissal handling.
        setBackgroundDrawable(new BitmapDrawable());
        setUI();
        setEvent();
        mApplication = appcation;        
	}
	
	// 모닝 브리핑 popup item listener
    public interface onMorningBriefingPopupListener {
        public void onStartMorningBriefing();
    }
    
	public void setUI(){
		mListView = (ListView)mContentView.findViewById(R.id.listView);
		mBtnClose = (ImageView)mContentView.findViewById(R.id.btn_close);
		mProgress = (ProgressBar)mContentView.findViewById(R.id.progress_dailog);
		showProgressDialog();
	}
	
	// 프로그레스바 표시
	public void showProgressDialog(){		
		mProgress.setVisibility(View.VISIBLE);
	}
	
	// 프로그레스바 사라짐
	public void hideProgressDailog(){
		mProgress.setVisibility(View.GONE);
	}

	/**
	 * The adapter starts with no data, and addDataArray fills it later. A tap on any row opens the
	 * detail popup for that row's position.
	 */
	public void setEvent(){
		mBtnClose.setOnClickListener(this);
        mAdapter = new MorningBriefingPopupAdapter(mContext,null);	
        mListView.setAdapter(mAdapter);	
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				rssPopupView(position);					
			}        	
        });
	}
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}

	/**
	 * RSS 팝업 안에서 보여지는 화면
	 * 
	 * @param position
	 * @return void
	 */
	private void rssPopupView(int position) {
		// The adapter item at this position is assumed to be an RssItem.
		RssItem rssItem = (RssItem) mAdapter.getItem(position);
		
		// Any detail popup that is already open is closed first, so at most one is referenced by
		// mAIPopupWindow at a time.
		if(mAIPopupWindow != null){
			mAIPopupWindow.dismiss();
			mAIPopupWindow = null;
		}

		LayoutInflater inflater = (LayoutInflater) mContentView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.common_pop, null);
		LinearLayout linearLayoutSub = (LinearLayout) inflater.inflate(R.layout.common_pop_detail, null);
		
		// The share buttons and popCancel are looked up in the common_pop root. The text, date and
		// photo views come from the common_pop_detail layout passed as the child.
		mAIPopupWindow = new AIPopupWindow(linearLayout, linearLayoutSub);
		
		TextView titleView = (TextView)linearLayoutSub.findViewById(R.id.titleView);
		final TextView titleDate = (TextView)linearLayoutSub.findViewById(R.id.titleDate);
		ImageView textShort = (ImageView)linearLayoutSub.findViewById(R.id.textShort);
		ImageView textLarge = (ImageView)linearLayoutSub.findViewById(R.id.textLarge);
		TextView inputDate = (TextView)linearLayoutSub.findViewById(R.id.inputDate);
		TextView modifyDate = (TextView)linearLayoutSub.findViewById(R.id.modifyDate);
		ImageView photoImage = (ImageView)linearLayoutSub.findViewById(R.id.photoImage);
		photoImage.setVisibility(View.GONE); //이미지는 기본으로 숨김
		JustifyTextView justifyTextView = (JustifyTextView)linearLayoutSub.findViewById(R.id.popJustifyView);		
		
		final ImageView popCancel = (ImageView)mAIPopupWindow.getRoot().findViewById(R.id.popCancel);
		
		View view = mAIPopupWindow.getRoot();
		ImageView btnEmail    = (ImageView) view.findViewById(R.id.btnEmail);
		ImageView btnFaceBook = (ImageView) view.findViewById(R.id.btnFacebook);
		ImageView btnTwitter  = (ImageView) view.findViewById(R.id.btnTwitter);
		
		String webUrl = rssItem.mUrl;
		String title = rssItem.mTitle;
		// Index 0 holds the title and index 1 holds the URL. onClick reads the tag back by these
		// same indices.
		ArrayList<String> info = new ArrayList<String>();
		info.add(title);
		info.add(webUrl);
		
		btnEmail.setTag(info);
		btnFaceBook.setTag(info);
		btnTwitter.setTag(info);
		btnEmail.setOnClickListener(this);
		btnFaceBook.setOnClickListener(this);
		btnTwitter.setOnClickListener(this);
		
		StringBuilder inputStr = new StringBuilder();
		inputStr.append(mContext.getText(R.string.title_input)).append(rssItem.mPubDate) ;
		inputDate.setText(inputStr.toString());
		
		// Sizes are offsets from the global StaticValues.mFontSize: +26 for the title and +18 for
		// everything else. For example, mFontSize 2 gives 28 and 20. tickPopupChanageFontSize
		// reapplies the same offsets.
		titleView.setTextSize(StaticValues.mFontSize+26);
		titleView.setTypeface(FontData.fontTitle);
		titleDate.setTextSize(StaticValues.mFontSize+18);
		titleDate.setTypeface(FontData.fontContents);		
		inputDate.setTypeface(FontData.fontContents);
		modifyDate.setTypeface(FontData.fontContents);		
		inputDate.setTextSize(StaticValues.mFontSize+18);
		modifyDate.setTextSize(StaticValues.mFontSize+18);
		textShort.setOnClickListener(this);
		textLarge.setOnClickListener(this);
		
		//데이터	
		titleView.setText(rssItem.mTitle);
		titleDate.setText(rssItem.mPubDate);
		
		justifyTextView.setHeightSkip(true);
		justifyTextView.setTextColor(mContentView.getContext().getResources().getColor(R.color.black));		
		justifyTextView.setTypeface(FontData.fontContents);
		justifyTextView.setTextSize(StaticValues.mFontSize + 18);		
		//설명을 추가
		justifyTextView.setText(rssItem.mDescription);
		
		// The field is cleared on cancel so that later font changes and the loading callbacks see
		// no open popup.
		popCancel.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				mAIPopupWindow.dismiss();
				mAIPopupWindow = null;
			}
		});
		
		//데이터 로딩 
		if(rssItem.isNewData == false){
			TickerDetailView tickerDetailView = new TickerDetailView();
			tickerDetailView.justifyTextView = justifyTextView;
			tickerDetailView.rssItem         = rssItem;
			tickerDetailView.photoImage      = photoImage;
			tickerDetailView.modifyDate      = modifyDate;
			
			startTickerDetailData(tickerDetailView, rssItem.mAid);
		}else{
			mAIPopupWindow.disablePopProgress();
			modifyDate.setText(rssItem.mModifyDate);
			IPhotoData webImg = rssItem.mWebImg;
			// The photo is shown only when its URL is non-empty. A bitmap already cached on the
			// photo data is reused; if there is none, a download is started and mOnDownloadedImage
			// sets the image when it arrives.
			if(webImg != null){
				if(StringUtil.isEmpty(webImg.getUrl())){
					photoImage.setVisibility(View.GONE);
				} else {
					photoImage.setVisibility(View.VISIBLE);
					webImg.setImageView(photoImage);
						
					Bitmap bitmap = webImg.getBitmap();
					if(bitmap != null){
						webImg.getImageView().setImageBitmap(bitmap);
					} else {
						DownloadImageManager.startDownload(false, mOnDownloadedImage, webImg, webImg.getUrl());
					}
				}
			}
		}
		// The popup is shown after the request starts, so the response updates views that are
		// already visible.
		mAIPopupWindow.showAsDropDown(600,100);	
		
		//개별 detail 랜딩 처리
		// detail 오픈시 구글로그 수집
		String googleAnalyticsLog = mContext.getString(R.string.log_news_view)+ "["+rssItem.mAid+"]"+rssItem.mTitle;
		GoogleAnalyticsTracker.getInstance().trackPageView(googleAnalyticsLog);	
	}
	
	/**
	 * Holds the views and the RssItem of one detail popup. It is handed to the task through
	 * setObject and comes back as obj in onDownloadSuccess.
	 */
	class TickerDetailView {
		public JustifyTextView justifyTextView;
		public TextView modifyDate;
		public ImageView photoImage;
		public RssItem rssItem;
	}
	
	// Rss description 부분 데이터 로딩 처리
	protected void startTickerDetailData(TickerDetailView tickerDetailView, String aid){
		if(mTickerRssTask != null){
			mTickerRssTask.cancel(true);
		}
		
		mTickerRssTask = new MarketDataTask(mContext, MorningBriefingPopupWindow.this, 
											10244, HkApp.getContext().getString(R.string.url_main_rss));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("aid", aid);
		
		mTickerRssTask.setParams(params);
		mTickerRssTask.setObject(tickerDetailView);
		mTickerRssTask.execute();			
	}

	@Override
	public void dismiss() {
		if(mTickerRssTask != null){
			mTickerRssTask.cancel(true);
		}
		super.dismiss();
	}

	@Override
	public void onClick(View v) {		
		// One handler serves the close button and the detail popup's share and font buttons. The
		// share cases do nothing when no tag is set.
		switch (v.getId()) {
			case R.id.btnTwitter: {
	            if (v.getTag() != null) {
	                @SuppressWarnings("unchecked")
	                final ArrayList<String> info = (ArrayList<String>)v.getTag();
	                final String title   = info.get(0);
	                final String url     = info.get(1);
	                final Intent intent = new Intent(mContext, TwitterSend.class)
	                                              .putExtra("url",   url)
	                                              .putExtra("title", title);
	                mContext.startActivity(intent);
	            }
				break;
	        }
			
			case R.id.btnFacebook: {
				if (v.getTag() != null) {
	                @SuppressWarnings("unchecked")
	                final ArrayList<String> info = (ArrayList<String>)v.getTag();
	                final String title   = info.get(0);
	                final String url     = info.get(1);
	                final Intent intent = new Intent(mContext, FaceBookSend.class)
	                                              .putExtra("url",   url)
	                                              .putExtra("title", title);
	                mContext.startActivity(intent);
	            }
				break;
			}
			
			// Only the URL is placed in the mail data. The cast requires mContext to be an
			// Activity.
			case R.id.btnEmail: {
				if (v.getTag() != null) {			        
			        @SuppressWarnings("unchecked")
	                final ArrayList<String> info = (ArrayList<String>)v.getTag();
			        final String title   = info.get(0);
			        final String url     = info.get(1);			        
			        final ArrayList<String> emailInfo = new ArrayList<String>();
			        emailInfo.add(url);		
			        final OEMSend send = new OEMSend();
			        send.sendEmail((Activity)mContext, emailInfo, true);			        		        
			    }
				
				break;
			}
			
			case R.id.textShort: {
		    	// The popup text is resized only when HkApp reports that the global size actually
		    	// changed.
		    	if(HkApp.setFontSizeShort(mContext)) {
		    		tickPopupChanageFontSize();
		    	}
				break;
			}
						
			case R.id.textLarge: {
				if(HkApp.setFontSizeLarge(mContext)) {
		    		tickPopupChanageFontSize();
	        	}
				break;
			}
			
			case R.id.btn_close: {
				dismiss();
				break;
			}		
		}		
	}
	
	/**
	 * 팝업 폰트 사이즈를 변경한 경우
	 * @return void
	 */
	private void tickPopupChanageFontSize(){
		
		// Takes effect only while a detail popup is open and its child is a LinearLayout. Sizes
		// are recomputed from the updated StaticValues.mFontSize using the same +26 and +18
		// offsets as rssPopupView.
		if(mAIPopupWindow != null){
			View view = mAIPopupWindow.getChild();
			if(view != null && view instanceof LinearLayout){
				float fontSizeTitleTemp  = StaticValues.mFontSize + 26;
				float fontSizeContentTemp = StaticValues.mFontSize + 18;
				
				LinearLayout linearLayout = (LinearLayout)view;
				
				TextView titleView = (TextView)linearLayout.findViewById(R.id.titleView);
				TextView titleDate = (TextView)linearLayout.findViewById(R.id.titleDate);
				
				JustifyTextView justifyTextView = (JustifyTextView)linearLayout.findViewById(R.id.popJustifyView);			
				TextView inputDate = (TextView)linearLayout.findViewById(R.id.inputDate);
				TextView modifyDate = (TextView)linearLayout.findViewById(R.id.modifyDate);
				
				titleView.setTextSize(fontSizeTitleTemp);
				titleDate.setTextSize(fontSizeContentTemp);
				justifyTextView.setTextSize(fontSizeContentTemp);
				inputDate.setTextSize(fontSizeContentTemp);
				modifyDate.setTextSize(fontSizeContentTemp);	
				view.invalidate();
			}
		}
	}
	
	@Override
	public void setOutsideTouchable(boolean touchable) {		
		super.setOutsideTouchable(touchable);
	}

	/**
	 * 모닝브리핑 리스너 설정
	 *
	 * @param mMarketPopupListener onMorningBriefingPopupListener 
	 * @return void
	 */
	public void setOnMorningBriefingPopupListener(onMorningBriefingPopupListener mMarketPopupListener) {
		this.mMorningBriefingPopupListener =mMarketPopupListener;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {	
		
	}

	/**
	 * Sleeps for two seconds in the background, then finishes without changing any state.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Only responses with request type 10244 are handled, and only the first RssItem of the
	 * response is used. Setting isNewData to true on the listed item makes rssPopupView use these
	 * cached fields the next time the item is opened.
	 */
	@Override
	public void onDownloadSuccess(IHeader object, int requestType, HashMap<String, String> params, Object obj) {

		if(requestType == 10244){
			if(obj == null || object == null){
				return;
			}			
			
			TickerDetailView tickerDetailView = (TickerDetailView)obj;
			RssHeader rssHeader = (RssHeader)object;			
			List<RssItem> rssItemList = rssHeader.mRssItem;

			if(rssItemList != null){
				if(rssItemList.size() > 0){
					RssItem rssItem = rssItemList.get(0);
					tickerDetailView.justifyTextView.setText(rssItem.mDescription);
					// 사진 및 컨텐츠 수정시간
					tickerDetailView.rssItem.mDescription  = rssItem.mDescription;
					tickerDetailView.rssItem.mWebImg       = rssItem.mWebImg;
					tickerDetailView.rssItem.mThumb        = rssItem.mThumb;
					tickerDetailView.rssItem.isNewData     = true;
					tickerDetailView.rssItem.mModifyDate   = rssItem.mModifyDate;
					tickerDetailView.modifyDate.setText(tickerDetailView.rssItem.mModifyDate);
					
					IPhotoData webImg = tickerDetailView.rssItem.mWebImg;
					if(webImg != null){
						String url = webImg.getUrl();
						if(StringUtil.isEmpty(url)){
							tickerDetailView.photoImage.setVisibility(View.GONE);
						} else {
							tickerDetailView.photoImage.setVisibility(View.VISIBLE);
							
							webImg.setImageView(tickerDetailView.photoImage);
							Bitmap bitmap = webImg.getBitmap();							
							if(bitmap != null){
								webImg.getImageView().setImageBitmap(bitmap);
							} else {
								DownloadImageManager.startDownload(false, mOnDownloadedImage, webImg, webImg.getUrl());
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onLoadingDialog(int requestType, Object obj) {		
		// Shows a progress indicator inside the detail popup while the request runs.
		if(requestType == 10244){
			mAIPopupWindow.createPopProgress();
		}		
	}
	
	@Override
	public void onLoadingDialogClose(int requestType, Object obj) {
		// The null check covers a detail popup that was cancelled before the request finished.
		if(requestType == 10244 && mAIPopupWindow != null){
			mAIPopupWindow.disablePopProgress();
		}			
	}

	/**
	 * On failure nothing changes, so the popup keeps the description from the list item.
	 */
	@Override
	public void onDownloadFail(EnumClass.NetworkErrorType error, String strError, int requestType, HashMap<String, String> params, Object obj) {
	}
	
	/**
	 * The progress bar is hidden before the null checks, so it disappears even when there is no
	 * data. An adapter that already holds a header is cleared and refilled; otherwise the header
	 * is simply set.
	 */
	public void addDataArray(IHeader object, final HashMap<String, String> params){
		RssHeader rssHeader = (RssHeader)object;
		hideProgressDailog();
		if(rssHeader == null){
			return;
		}
		
		if(rssHeader.mRssItem == null){
			return;
		}		
		
		if(mAdapter.isRssHeader()){			
			mAdapter.clearAll();
			mAdapter.add(rssHeader);
			mAdapter.notifyDataSetChanged();
		}else{
			mAdapter.setRssHeader(rssHeader);
			mAdapter.notifyDataSetChanged();
		}

		return;
	}
	
	/**
	 * When both the photo data and its bound view are present, stores the downloaded bitmap on the
	 * photo data and shows it. The error callbacks do nothing.
	 */
	public OnDownloadedImage mImage1Download = new OnDownloadedImage() {

		@Override
		public void onDownloadedImage(Object obj, Bitmap mBitmap) {

			if(obj == null){
				return;
			}

			IPhotoData photoData = (IPhotoData)obj;

			if(mBitmap != null){
				if(photoData != null && photoData.getImageView() != null){
					photoData.setBitmap(mBitmap);
					photoData.getImageView().setImageBitmap(photoData.getBitmap());
				}
			}
		}

		@Override
		public void onDownloadedUrlError(Object obj) {
		}

		@Override
		public void onOutOfMemory(Object obj) {
		}

		@Override
		public void onRejectedExecutionException(Object obj) {
		}

	};

	/**
	 * Used by both detail paths. Storing the bitmap on the IPhotoData lets a reopened popup take
	 * it from getBitmap instead of downloading it again.
	 */
	private final OnDownloadedImage mOnDownloadedImage = new OnDownloadedImage(){
		@Override
		public void onDownloadedImage(Object obj, Bitmap mBitmap) {			
			if(obj == null){
				return;
			}
						
			IPhotoData photoData = (IPhotoData)obj;
			if(mBitmap != null){
				if(photoData != null && photoData.getImageView() != null){
					photoData.setBitmap(mBitmap);
					photoData.getImageView().setImageBitmap(photoData.getBitmap());
				}
			}
		}

		@Override
		public void onDownloadedUrlError(Object obj) {
		}

		@Override
		public void onOutOfMemory(Object obj) {
		}

		@Override
		public void onRejectedExecutionException(Object obj) {
		}
	};
}
