/*
 * Shows a popup window listing RSS news items and, when one is tapped, opens a second
 * AIPopupWindow with that item's full detail and share and font size buttons. The list stays
 * behind a progress bar shown at construction until addDataArray hands the adapter a header. A
 * detail for an item not yet marked isNewData is fetched by aid through MarketDataTask.
 * onDownloadSuccess then copies the fetched description, image and modify date into the tapped
 * RssItem and marks it, so a later tap renders from those fields. Only one detail popup and one
 * detail task exist at a time; mAIPopupWindow and mTickerRssTask are shared by the tap handler,
 * the task callbacks, the cancel button and dismiss.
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

public class PushNewsPopupWindow extends PopupWindow implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, OnBrowserListener<IHeader>
{
	public ListView mListView;

	private final Context mContext;
	private final HkApp mApplication;
	/**
	 * Created with no data in setEvent; it holds nothing until addDataArray gives it a header.
	 */
	public PushNewsPopupAdapter mAdapter;
	public onPushNewsPopupListener mPushNewsPopupListener ;
	View mContentView;

	/**
	 * The single detail fetch in flight, if any: replaced and cancelled in startTickerDetailData,
	 * and cancelled by the detail popup's cancel button and by dismiss.
	 */
	private BrowserTask<IHeader> mTickerRssTask = null;
	/**
	 * The open detail popup, or null when none is shown; every tap dismisses the previous one
	 * before anything new is built.
	 */
	private AIPopupWindow mAIPopupWindow = null;
	private ImageView mBtnClose ;
	private ProgressBar mProgress ;
	/**
	 * setUI and setEvent run inside the constructor, so contentView must already hold listView,
	 * btn_close and progress_dailog. mApplication is assigned after them, so neither may read it.
	 */
	public PushNewsPopupWindow(Context context, HkApp appcation, View contentView, int width, int height, boolean focusable)
	{
		super(contentView, width, height, focusable);
		mContext = context;
		mContentView = contentView;
		this.setOutsideTouchable(false);
		this.setTouchable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		setUI();
		setEvent();		
		mApplication = appcation;
        
	}

	public void setUI()
	{
		mListView = (ListView) mContentView.findViewById(R.id.listView);
		mBtnClose = (ImageView) mContentView.findViewById(R.id.btn_close) ;
		mProgress  = (ProgressBar) mContentView.findViewById(R.id.progress_dailog) ;
		// The bar stays visible from construction until addDataArray hides it.
		showProgressDialog() ;
	}
	public void showProgressDialog() {
		this.mProgress.setVisibility(View.VISIBLE);
	}
	public void hideProgressDailog()
	{
		this.mProgress.setVisibility(View.GONE);
	}

	public void setEvent()
	{
		mBtnClose.setOnClickListener(this);		
		mAdapter = new PushNewsPopupAdapter(mContext, null);
		mListView.setAdapter(mAdapter);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				rssPopupView(position);
				
			}
		});
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y)
	{
		super.showAtLocation(parent, gravity, x, y);
	}
	/**
	 * Builds and shows the detail popup for the tapped row. An item whose aid is empty only closes
	 * any open detail popup and opens nothing.
	 */
	private void rssPopupView(int position) {
		RssItem rssItem = (RssItem)mAdapter.getItem(position);
	
		if(StringUtil.isEmpty(rssItem.mAid)) {
			if(mAIPopupWindow != null) {
				mAIPopupWindow.dismiss();
				mAIPopupWindow = null;
			}
			return;
		}
		
		if(mAIPopupWindow != null) {
			mAIPopupWindow.dismiss();
			mAIPopupWindow = null;
		}
	   
		LayoutInflater inflater = (LayoutInflater)mContentView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.common_pop, null);
		LinearLayout linearLayoutSub =  (LinearLayout) inflater.inflate(R.layout.common_pop_detail, null);
		mAIPopupWindow = new AIPopupWindow(linearLayout, linearLayoutSub);

		TextView titleView = (TextView) linearLayoutSub.findViewById(R.id.titleView);
		TextView titleDate = (TextView) linearLayoutSub.findViewById(R.id.titleDate);
		ImageView textShort = (ImageView)linearLayoutSub.findViewById(R.id.textShort);
		ImageView textLarge = (ImageView)linearLayoutSub.findViewById(R.id.textLarge);

		TextView inputDate = (TextView)linearLayoutSub.findViewById(R.id.inputDate);
		TextView modifyDate = (TextView)linearLayoutSub.findViewById(R.id.modifyDate);
		ImageView photoImage = (ImageView) linearLayoutSub.findViewById(R.id.photoImage);
		photoImage.setVisibility(View.GONE);

		JustifyTextView justifyTextView = (JustifyTextView)linearLayoutSub.findViewById(R.id.popJustifyView);

		ImageView popCancel = (ImageView)mAIPopupWindow.getRoot().findViewById(R.id.popCancel);
		View view = mAIPopupWindow.getRoot();
		ImageView btnEmail = (ImageView)view.findViewById(R.id.btnEmail);
		ImageView btnFaceBook = (ImageView)view.findViewById(R.id.btnFacebook);
		ImageView btnTwitter = (ImageView)view.findViewById(R.id.btnTwitter);

		String webUrl = rssItem.mUrl;
		String title = rssItem.mTitle;

		// Index 0 is the title and index 1 the url; onClick reads the tag back by these positions.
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
		inputStr.append(mContext.getText(R.string.title_input)).append(rssItem.mPubDate);
		inputDate.setText(inputStr.toString());

		// Title text is the global size plus 26 and the other texts plus 18, so a global size of 0
		// gives 26 and 18. tickPopupChanageFontSize uses the same offsets, so both places must
		// change together.
		titleView.setTextSize(StaticValues.mFontSize + 26);
		titleView.setTypeface(FontData.fontTitle);
		titleDate.setTextSize(StaticValues.mFontSize + 18);
		titleDate.setTypeface(FontData.fontContents);

		inputDate.setTypeface(FontData.fontContents);
		modifyDate.setTypeface(FontData.fontContents);

		inputDate.setTextSize(StaticValues.mFontSize + 18);
		modifyDate.setTextSize(StaticValues.mFontSize + 18);

		//Font Size
		textShort.setOnClickListener(this);
		textLarge.setOnClickListener(this);
		//Font Size

		titleView.setText(rssItem.mTitle);
		titleDate.setText(rssItem.mPubDate);

		justifyTextView.setHeightSkip(true);
		justifyTextView.setTextColor(mContentView.getContext().getResources().getColor(R.color.black));
		justifyTextView.setTypeface(FontData.fontContents);
		justifyTextView.setTextSize(StaticValues.mFontSize + 18);
		justifyTextView.setText(rssItem.mDescription);

		// Cancels any pending detail fetch before closing the detail popup and clearing the
		// reference.
		popCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mTickerRssTask != null) {
					mTickerRssTask.cancel(true);
				}
				mAIPopupWindow.dismiss();
				mAIPopupWindow = null;
			}
		});
		// An item not yet filled by a fetch shows its list description now, and onDownloadSuccess
		// later sets its text, photo and modify date through the holder. An item already filled
		// renders from its cached fields with no request and turns off the popup spinner at once.
		if(rssItem.isNewData == false){
			TickerDetailView tickerDetailView = new TickerDetailView();

			tickerDetailView.justifyTextView = justifyTextView;
			tickerDetailView.rssItem = rssItem;
			tickerDetailView.photoImage = photoImage;
			tickerDetailView.modifyDate = modifyDate;
			startTickerDetailData(tickerDetailView, rssItem.mAid);
		} else{
			mAIPopupWindow.disablePopProgress();
			modifyDate.setText(rssItem.mModifyDate);
			IPhotoData iPhotoData = rssItem.mWebImg;
			if(iPhotoData != null) {
				if(StringUtil.isEmpty(iPhotoData.getUrl())) {
					photoImage.setVisibility(View.GONE);
				} else {
					photoImage.setVisibility(View.VISIBLE);

					iPhotoData.setImageView(photoImage);
					// A bitmap cached on the photo data is reused; otherwise it is downloaded, and
					// mOnDownloadedImage puts it on the view bound by setImageView just above.
					Bitmap bitmap = iPhotoData.getBitmap();
					if(bitmap != null) {
						iPhotoData.getImageView().setImageBitmap(bitmap);
					} else {

						DownloadImageManager.startDownload(false, mOnDownloadedImage, iPhotoData, iPhotoData.getUrl());
					}
				}
			}
		}
		// Shown only after every view has its content and listeners.
		mAIPopupWindow.showAsDropDown(600 , 100);
		
		// The logged page name is the log_news_view text, then the aid in brackets, then the
		// title; for example aid 123 gives "...[123]Title".
		String googleAnalyticsLog = mContext.getString(R.string.log_news_view) + "[" + rssItem.mAid +"]" + rssItem.mTitle;
		GoogleAnalyticsTracker.getInstance().trackPageView(googleAnalyticsLog);
	}

	/**
	 * Holder passed to the task as its object, so onDownloadSuccess knows which item and which
	 * views of the popup that started the fetch to update.
	 */
	class TickerDetailView{
		public JustifyTextView justifyTextView;
		public RssItem rssItem;
		public ImageView photoImage;
		public TextView modifyDate;
	}
	/**
	 * Cancels any earlier fetch first, so at most one detail request runs, then posts the aid as
	 * the only parameter.
	 */
	protected void startTickerDetailData(TickerDetailView tickerDetailView, String aid) {
		if(mTickerRssTask != null){
			mTickerRssTask.cancel(true);
		}

		
		// The action type 10244 passed here is the one the callbacks check for.
		mTickerRssTask = new MarketDataTask(mContext, this, 10244, HkApp.getContext().getString(R.string.url_main_rss));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("aid", aid);

		mTickerRssTask.setParams(params);
		mTickerRssTask.setObject(tickerDetailView);
		mTickerRssTask.execute(new Void[0]);
	}

	/**
	 * Sleeps about two seconds on a background thread and does nothing more on completion.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Simulates a background job.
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
	 * Cancels the detail fetch before closing the list popup.
	 */
	@Override
	public void dismiss()
	{
		if(mTickerRssTask!=null)
		{
			mTickerRssTask.cancel(true);
		}
		super.dismiss();
	}

	/**
	 * Fills the list from a fetched header and hides the list's progress bar. The first header
	 * goes in through setRssHeader; once the adapter has one, later calls clear it and add the new
	 * header. A null header or a null item list only hides the bar.
	 */
	public void addDataArray(IHeader object ,HashMap<String, String> params)
	{
		RssHeader rssHeader = (RssHeader) object; 
		
		hideProgressDailog() ;
		
		if (rssHeader != null && rssHeader.mRssItem != null) {
			if (mAdapter.isRssHeader()) {
				mAdapter.clearAll();
				mAdapter.add(rssHeader);
				mAdapter.notifyDataSetChanged();

			} else {
				mAdapter.setRssHeader(rssHeader);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onDownloadSuccess(IHeader object, int actionType, HashMap<String, String> params, Object obj) {
		if (actionType == 10244 && obj != null && object != null) {
			TickerDetailView tickerDetailView = (TickerDetailView) obj;
			RssHeader rssHeader = (RssHeader) object;
			List<RssItem> rssItemList = rssHeader.mRssItem;
			if(rssItemList != null && rssItemList.size() > 0){
				RssItem rssItem = rssItemList.get(0);

				tickerDetailView.justifyTextView.setText(rssItem.mDescription);
				tickerDetailView.rssItem.mDescription = rssItem.mDescription;
				tickerDetailView.rssItem.mWebImg = rssItem.mWebImg;
				tickerDetailView.rssItem.mThumb = rssItem.mThumb;
				tickerDetailView.rssItem.isNewData = true;
				tickerDetailView.rssItem.mModifyDate = rssItem.mModifyDate;

				tickerDetailView.modifyDate.setText(tickerDetailView.rssItem.mModifyDate);

				IPhotoData iPhotoData = tickerDetailView.rssItem.mWebImg;
				if(iPhotoData != null) {
					String url = iPhotoData.getUrl();
					if(StringUtil.isEmpty(url)) {
						tickerDetailView.photoImage.setVisibility(View.GONE);
					} else {
						tickerDetailView.photoImage.setVisibility(View.VISIBLE);

						iPhotoData.setImageView(tickerDetailView.photoImage);
						Bitmap bitmap = iPhotoData.getBitmap();
						if(bitmap != null) {
							iPhotoData.getImageView().setImageBitmap(bitmap);
						} else {

							DownloadImageManager.startDownload(false, mOnDownloadedImage, iPhotoData, iPhotoData.getUrl());
						}
					}
				}
			}
		}
	}
	/**
	 * Caches a downloaded bitmap on its photo data and shows it on the bound view, ignoring any
	 * missing piece.
	 */
	public OnDownloadedImage mImage1Download = new OnDownloadedImage() {

		@Override
		public void onRejectedExecutionException(Object obj) {

		}

		@Override
		public void onOutOfMemory(Object obj) {

		}

		@Override
		public void onDownloadedUrlError(Object obj) {

		}

		// Returns without change when the object, the bitmap or the bound view is null.
		@Override
		public void onDownloadedImage(Object obj, Bitmap bitmap) {
			if (obj == null) {
				return;
			} else {
				IPhotoData iPhotoData = (IPhotoData) obj;
				if (bitmap == null || iPhotoData == null || iPhotoData.getImageView() == null) {
					return;
				}
				iPhotoData.setBitmap(bitmap);
				iPhotoData.getImageView().setImageBitmap(iPhotoData.getBitmap());
			}
		}
	};

	/**
	 * Failures are ignored; the detail popup keeps the text it was built with.
	 */
	@Override
	public void onDownloadFail(EnumClass.NetworkErrorType networkErrorType, String message, int actionType, HashMap<String, String> params, Object obj) {
	}

	/**
	 * Shows the spinner inside the detail popup while a detail fetch loads.
	 */
	@Override
	public void onLoadingDialog(int actionType, Object obj) {
		if (actionType == 10244) {
			mAIPopupWindow.createPopProgress();
		}
	}
	@Override
	public void onLoadingDialogClose(int actionType, Object obj) {
		if(actionType == 10244 && mAIPopupWindow != null) {
			mAIPopupWindow.disablePopProgress();
		}
	}
	/**
	 * The share buttons read the title and url tag set in rssPopupView. The email case passes a
	 * one-element list holding only the url, and it needs mContext to be an Activity or the cast
	 * fails.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTwitter: {
			if(v.getTag() != null) {
				ArrayList<String> info = (ArrayList<String>)v.getTag();
				String title = info.get(0);
				String url = info.get(1);
				Intent intent = new Intent(mContext, TwitterSend.class).putExtra("url", url).putExtra("title", title);
				mContext.startActivity(intent);
			}
		}
		break;
		case R.id.btnFacebook: {
			if(v.getTag() != null) {
				ArrayList<String> info = (ArrayList<String>)v.getTag();
				String title = info.get(0);
				String url = info.get(1);
				Intent intent = new Intent(mContext, FaceBookSend.class).putExtra("url", url).putExtra("title", title);
				mContext.startActivity(intent);
			}
		}
		break;
		case R.id.btnEmail: {
			if(v.getTag() != null) {
				ArrayList<String> info = (ArrayList<String>)v.getTag();
				String s = info.get(0);
				String url = info.get(1);
				ArrayList<String> urlInfo = new ArrayList<String>();
				urlInfo.add(url);
				OEMSend emailSend = new OEMSend();
				emailSend.sendEmail((Activity) mContext, urlInfo, true);
			}
		}
		break;

		case R.id.textShort:
			// The open detail popup is resized only when setFontSizeShort returns true; on false
			// the method returns with no redraw.
			if (HkApp.setFontSizeShort(mContext)) {
				// 폰트 사이즈 변경하기
				tickPopupChanageFontSize();
			} else {
				return;
			}
			break;

		case R.id.textLarge:
			// Same as the smaller size button, through setFontSizeLarge.
			if (HkApp.setFontSizeLarge(mContext)) {
				// 폰트 사이즈 변경하기
				tickPopupChanageFontSize();
			} else {
				return;
			}
			break;

		case R.id.btn_close:
			dismiss();
			break;
		}
	}

	/**
	 * Resizes the open detail popup's texts from the current global size with the same +26 and +18
	 * offsets used when it was built. It does nothing when no detail popup is open or when its
	 * child is not a LinearLayout.
	 */
	private void tickPopupChanageFontSize() {
		/*팝업 화면이 존재하느냐 여부..*/
		if (mAIPopupWindow != null) {
			/*팝업 최상단 레이아웃...*/
			View view = mAIPopupWindow.getChild();
			if (view != null && view instanceof LinearLayout) {
				float titleTextSize = StaticValues.mFontSize + 26;
				float detailTextSize = StaticValues.mFontSize + 18;

				LinearLayout mainLayout = (LinearLayout) view;

				TextView titleView = (TextView) mainLayout.findViewById(R.id.titleView);
				TextView titleDate = (TextView) mainLayout.findViewById(R.id.titleDate);
				JustifyTextView justifyView = (JustifyTextView) mainLayout.findViewById(R.id.popJustifyView);

				TextView inputDate = (TextView) mainLayout.findViewById(R.id.inputDate);
				TextView modifyDate = (TextView) mainLayout.findViewById(R.id.modifyDate);

				titleView.setTextSize(titleTextSize);
				titleDate.setTextSize(detailTextSize);
				justifyView.setTextSize(detailTextSize);

				inputDate.setTextSize(detailTextSize);
				modifyDate.setTextSize(detailTextSize);

				view.invalidate();
			} else {
				return;
			}
		} else {
			return;
		}
	}
	@Override
	public void setOutsideTouchable(boolean touchable)
	{
		super.setOutsideTouchable(touchable);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}


	/**
	 * Callback type held by mPushNewsPopupListener, set through setOnPushNewsPopupListener.
	 */
	public interface onPushNewsPopupListener {
		public void onStartPushNews() ; 
	}
	public void setOnPushNewsPopupListener(onPushNewsPopupListener start)
	{
		this.mPushNewsPopupListener = start ;
	}

	/**
	 * 기사 내용을 이미지 다운로드 완료 후 처리.
	 */
	private final OnDownloadedImage mOnDownloadedImage = new OnDownloadedImage() {

		@Override
		public void onRejectedExecutionException(Object obj) {
		}

		@Override
		public void onOutOfMemory(Object obj) {
		}

		@Override
		public void onDownloadedUrlError(Object obj) {
		}

		@Override
		public void onDownloadedImage(Object obj, Bitmap bitmap) {
			if (obj == null) {
				return;
			} else {
				IPhotoData iPhotoData = (IPhotoData) obj;
				if (bitmap == null || iPhotoData == null || iPhotoData.getImageView() == null) {
					return;
				}

				iPhotoData.setBitmap(bitmap);
				iPhotoData.getImageView().setImageBitmap(iPhotoData.getBitmap());
			}
		}
	};

}
