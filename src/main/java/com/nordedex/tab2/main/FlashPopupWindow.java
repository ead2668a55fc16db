/*
 * Shows a popup with two paged news lists and a banner image, and opens a detail popup for a
 * tapped story. The popup never loads list data itself. Radio buttons and footer taps call
 * onFlashPopupListener.onStartStock with a category and page. The owner then passes results back
 * through addFirstDataArray or addSecondDataArray, or reports an empty result through
 * addNoWordFirst or addNoWordSecond; each of these hides that list's progress bar and refreshes
 * its footer. A story whose detail has not been fetched yet (isNewData false) is requested by aid
 * through a MarketDataTask. onDownloadSuccess then fills the detail views and caches the data on
 * the RssItem, so reopening it needs no request. mTickerRssTask is shared, and each new detail
 * request, closing the detail popup, and dismiss cancel the pending one.
 */
package com.nordedex.tab2.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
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
import com.nordedex.tab2.core.vo.ImageVO;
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
import com.nordedex.tab2.util.Logger;
import com.nordedex.tab2.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FlashPopupWindow extends PopupWindow implements 
RadioGroup.OnCheckedChangeListener
, View.OnClickListener
, OnBrowserListener<IHeader>
{
	private final String TAG = getClass().getSimpleName();
	/**
	 * Message codes for mUIHandler: the FIRST pair acts on listView1 and the SECOND pair on
	 * listView2.
	 */
	private final int FIRST_SET_SELECTION = 0;
	private final int FIRST_SET_SCROLL = 1;
	private final int SECOND_SET_SELECTION = 2;
	private final int SECOND_SET_SCROLL = 3;
	/**
	 * Selectors passed to footerViewControl to choose which list's footer to update.
	 */
	private final int FIRST_LIST_VIEW = 0;
	private final int SECOND_LIST_VIEW = 1;
	
	private RadioGroup radioMenuGroup;				//플래쉬 메뉴
	private ImageView ivCancel;						//플래쉬 딛기 버튼
	public ListView listView1;							//속보
	public ListView listView2;
    public SwipeRefreshLayout refreshLayout1;           //속보
    public SwipeRefreshLayout refreshLayout2;
	private ImageView ivAdvertisemnet;

	private ProgressBar pb1;
	private ProgressBar pb2;

	public FlashPopupFirstAdapter listAdapter1;		//리스트 어댑터
	public FlashPopupSecondAdapter listAdapter2;	//리스트 어댑터
	private FrameLayout flDialog;
	private LinearLayout llMore1;
	private LinearLayout llMore2;
	/**
	 * Category currently shown in listView1. addFirstDataArray compares each incoming category
	 * with it to choose between appending and replacing, and footer paging on the first list
	 * requests the next page under it.
	 */
	public String mState = HkApp.getContext().getString(R.string.category_flashStock);

	private final EnumClass.DialogName mDialogName = EnumClass.DialogName.FIRST;
	View popupView;
	public onFlashPopupListener mFlashPopupListener;	//플래쉬 메뉴 클릭 리스너

	/**
	 * Detail request in flight, if any; replaced by startTickerDetailData and cancelled by the
	 * detail close button and by dismiss.
	 */
	private BrowserTask<IHeader> mTickerRssTask = null;
	
	/**
	 * Bound to the looper of the thread that runs the constructor. Selection moves are posted to
	 * it, so they run after the notifyDataSetChanged call that follows each post.
	 */
	private final Handler mUIHandler;
	private AIPopupWindow mAIPopupWindow = null;	//상세 팝업 윈도우

	private final Context mContext;
	private int mWidth;
	private int mHeight;
	private boolean mFocusable;
	/**
	 * Banner holder kept across showAtLocation calls, so a bitmap downloaded once is reused while
	 * it is not recycled.
	 */
	private ImageVO mImageVO = null;
	/**
	 * Banner download callback: stores the bitmap on the requesting IPhotoData and puts it in that
	 * data's ImageView. The failure callbacks only log.
	 */
	public OnDownloadedImage mImage1Download = new OnDownloadedImage()
	{
		@Override
		public void onDownloadedImage(Object requestData, Bitmap bitmap) 
		{
			if( requestData != null )
			{
				IPhotoData photoData = (IPhotoData) requestData;
				
				if( bitmap!= null && photoData != null )
				{
					if( photoData.getImageView() != null )
					{
						photoData.setBitmap(bitmap);
						photoData.getImageView().setImageBitmap(photoData.getBitmap());
					}
				}
			}
		}
		
		@Override
		public void onOutOfMemory(Object requestData) 
		{
			Logger.d("");
		}
		
		@Override
		public void onDownloadedUrlError(Object requestData)
		{
			Logger.d("");
		}

		@Override
		public void onRejectedExecutionException(Object requestData) 
		{
			Logger.d("");
		}
	};
	
	
public FlashPopupWindow(Context context, View contentView, int width, int height, boolean focusable) {
	super(contentView, width, height, focusable);
	
	mContext = context;
	popupView = contentView;
	mWidth = width;
	mHeight = height;
	mFocusable = focusable;
	
	
	setOutsideTouchable(false);
	setTouchable(true);

	// A non-null background is supplied because PopupWindow relies on one to handle touch and key
	// dismissal for its content.
	setBackgroundDrawable(new BitmapDrawable());
    
	// Each message moves the matching list to position 1, either jumping there or scrolling
	// smoothly.
	mUIHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case FIRST_SET_SELECTION:
				listView1.setSelection(1);
				break;
			case FIRST_SET_SCROLL:
				listView1.smoothScrollToPosition(1);
				break;
			case SECOND_SET_SELECTION:
				listView2.setSelection(1);
				break;
			case SECOND_SET_SCROLL:
				listView2.smoothScrollToPosition(1);
				break;
			}
			
		}
	};
	
	// Order matters: setEvent attaches listeners and adapters to views that setUI looks up.
	setUI();
	setEvent();
}


public void setUI()
{
	radioMenuGroup = (RadioGroup) popupView.findViewById(R.id.menu_flash);
	ivCancel = (ImageView) popupView.findViewById(R.id.flash_btn_x);
	refreshLayout1 = (SwipeRefreshLayout)popupView.findViewById(R.id.srl_1);
	refreshLayout2 = (SwipeRefreshLayout)popupView.findViewById(R.id.srl_2);
	listView1 = (ListView) popupView.findViewById(R.id.listView1);
	listView2 = (ListView) popupView.findViewById(R.id.listView2);
	ivAdvertisemnet = (ImageView) popupView.findViewById(R.id.adImageView);
	
	flDialog = (FrameLayout) popupView.findViewById(R.id.dilog_frame);
	pb1 = (ProgressBar) popupView.findViewById(R.id.progress_dailog);
    pb2 = (ProgressBar) popupView.findViewById(R.id.progress_dailog2);

	// Both lists start with their progress bar shown until their first result or empty report
	// arrives.
	createDialog(EnumClass.DialogName.ALL);
}

/**
 * Shows the progress bar of the named list, or both for ALL; deleteDailog is the inverse. Any
 * other enum value changes nothing.
 */
public void createDialog( EnumClass.DialogName enumDialogName )
{
	switch( enumDialogName )
	{
	case FIRST:
		pb1.setVisibility(View.VISIBLE);
		break;
	case SECOND:
        pb2.setVisibility(View.VISIBLE);
		break;
	case ALL:
        pb1.setVisibility(View.VISIBLE);
        pb2.setVisibility(View.VISIBLE);
		break;
	}
}

public void deleteDailog( EnumClass.DialogName enumDialogName )
{
	switch( enumDialogName )
	{
	case FIRST:
        pb1.setVisibility(View.GONE);
		break;
	case SECOND:
        pb2.setVisibility(View.GONE);
		break;
	case ALL:
        pb1.setVisibility(View.GONE);
        pb2.setVisibility(View.GONE);
		break;
	}
	
}

public void setEvent()
{
	radioMenuGroup.setOnCheckedChangeListener(this);
	ivCancel.setOnClickListener(this);

	//속보
	listAdapter1 = new FlashPopupFirstAdapter(mContext, null);
	// Each footer is added before setAdapter, which older ListView versions require.
	llMore1 = (LinearLayout) LinearLayout.inflate(mContext, R.layout.popup_flash_list_item_more_see, null);
	listView1.addFooterView(llMore1);
	listView1.setAdapter(listAdapter1);
	// Starts hidden, because footerViewControl hides the footer while the adapter is empty.
	footerViewControl(FIRST_LIST_VIEW);
	listView1.setOnItemClickListener(new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) 
		{
			// The footer is always the last row, so a tap there means load more rather than open a
			// story.
			if( position == parent.getCount()-1 )
			{
				// Paging only proceeds once a header with a non-blank page number has been stored
				// by addFirstDataArray.
				if(listAdapter1.mRssHeader !=null && listAdapter1.mRssHeader.mPage != null
						&& !StringUtil.isTrimEmpty(listAdapter1.mRssHeader.mPage) )
				{
					// getCount() here includes the footer row, so getCount()-1 is compared against
					// the server's total count; paging stops only when they match exactly, and a
					// non-numeric mTotalCount throws NumberFormatException.
					if((parent.getCount()-1) != Integer.parseInt(listAdapter1.mRssHeader.mTotalCount) )
					{
						// Example: a stored page of "2" requests "3" under mState. The progress
						// bar stays visible until addFirstDataArray or addNoWordFirst hides it.
						int nPage = Integer.parseInt(listAdapter1.mRssHeader.mPage);
						String strPage = Integer.toString(nPage+1);
						mFlashPopupListener.onStartStock(mState, strPage);
						createDialog(EnumClass.DialogName.FIRST);
					}
				}
			}
			else
			{
				// Row positions map straight to adapter items because no header views are added.
				rssPopupView(position, false);
			}
		}
	});
	
	
	listAdapter2 = new FlashPopupSecondAdapter(mContext, null);
	llMore2 = (LinearLayout) LinearLayout.inflate(mContext, R.layout.popup_flash_list_item_more_see, null);
	listView2.addFooterView(llMore2);
	listView2.setAdapter(listAdapter2);
	footerViewControl(SECOND_LIST_VIEW);
	listView2.setOnItemClickListener(new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) 
		{
			if( position == parent.getCount()-1 )
			{
				if(listAdapter2 != null && listAdapter2.mRssHeader != null && listAdapter2.mRssHeader.mPage !=null
						&& listAdapter2.mRssHeader.mPage !=null 
						&& !StringUtil.isTrimEmpty(listAdapter2.mRssHeader.mPage) )
				{
					Logger.i("Adapter : " + (parent.getCount()+1) +"   TotalCout : " + listAdapter2.mRssHeader.mTotalCount);
					// Example: a total of 20 with 21 rows (20 stories plus the footer) means
					// everything is loaded, so no request is made and only the progress bar is
					// hidden.
					if((parent.getCount()-1) == Integer.parseInt(listAdapter2.mRssHeader.mTotalCount) )
					{
						deleteDailog(EnumClass.DialogName.SECOND);
					}
					else
					{
						int nPage = Integer.parseInt(listAdapter2.mRssHeader.mPage);
						String strPage = Integer.toString(nPage+1);
						// The second list always pages under the category_manyView category, not
						// under mState.
						mFlashPopupListener.onStartStock(HkApp.getContext().getString(R.string.category_manyView), strPage);
						createDialog(EnumClass.DialogName.SECOND);
					}
				}
			}
			else
			{
				rssPopupView(position, true);
			}
		}
	});
}

/**
 * After showing the popup, puts the cached banner bitmap in place, or otherwise starts a download
 * that mImage1Download delivers into ivAdvertisemnet.
 */
@Override
public void showAtLocation(View parent, int gravity, int x, int y)
{
	super.showAtLocation(parent, gravity, x, y);
	
	if( mImageVO == null )
	{
		mImageVO = new ImageVO();
	}
	
	Bitmap bitmap = mImageVO.getBitmap();
	
	if( bitmap != null && !bitmap.isRecycled() )
	{
		ivAdvertisemnet.setImageBitmap(mImageVO.getBitmap());
	}
	else
	{
		mImageVO.setUrl(HkApp.getContext().getString(R.string.url_ad_flash));
		mImageVO.setImageView(ivAdvertisemnet);
		DownloadImageManager.startDownload(false, mImage1Download, mImageVO, mImageVO.getUrl());
	}
}

/**
 * Builds and shows the detail popup for one row, taking the item from the first or second adapter.
 */
private void rssPopupView(int position, boolean isSecondList)
{
	RssItem rssItem = null;

	if( !isSecondList )
	{
		rssItem = (RssItem) listAdapter1.getItem(position);
	}
	else
	{
		rssItem = (RssItem) listAdapter2.getItem(position);
	}
	
	//메모리 제거
	if( mAIPopupWindow != null )
	{
		mAIPopupWindow.dismiss();
		mAIPopupWindow = null;
	}

	LayoutInflater layoutInflater = (LayoutInflater) popupView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	LinearLayout dataLayout = (LinearLayout) layoutInflater.inflate(R.layout.common_pop_detail, null);
	LinearLayout layoutPopup = (LinearLayout) layoutInflater.inflate(R.layout.common_pop, null);
	mAIPopupWindow = new AIPopupWindow(layoutPopup, dataLayout);
	
	TextView titleView = (TextView) dataLayout.findViewById(R.id.titleView);
	TextView titleDate = (TextView) dataLayout.findViewById(R.id.titleDate);
	ImageView textShort = (ImageView) dataLayout.findViewById(R.id.textShort);
	ImageView textLarge = (ImageView) dataLayout.findViewById(R.id.textLarge);
	TextView inputDate = (TextView) dataLayout.findViewById(R.id.inputDate);
	TextView modifyDate = (TextView) dataLayout.findViewById(R.id.modifyDate);
	ImageView photoImage = (ImageView) dataLayout.findViewById(R.id.photoImage);
	JustifyTextView justifyTextView = (JustifyTextView) dataLayout.findViewById(R.id.popJustifyView);
	ImageView popCancel = (ImageView)mAIPopupWindow.getRoot().findViewById(R.id.popCancel);
	
	View view = mAIPopupWindow.getRoot();
	ImageView btnEmail = (ImageView)view.findViewById(R.id.btnEmail);
	ImageView btnFaceBook = (ImageView)view.findViewById(R.id.btnFacebook);
	ImageView btnTwitter = (ImageView)view.findViewById(R.id.btnTwitter);
	
	String webUrl = rssItem.mUrl;
	String title = rssItem.mTitle;
	// Title goes at index 0 and URL at index 1; onClick reads the share tag by these positions.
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
	inputStr.append( mContext.getText(R.string.title_input) ).append(rssItem.mPubDate);
	inputDate.setText(inputStr.toString());
	
	// Sizes are offsets from StaticValues.mFontSize, title +26 and other text +18; with mFontSize
	// 0 that gives 26 and 18. tickPopupChanageFontSize reapplies the same offsets.
	titleView.setTextSize(StaticValues.mFontSize+26);
	titleView.setTypeface(FontData.fontTitle);
	titleDate.setTextSize(StaticValues.mFontSize+18);
	titleDate.setTypeface(FontData.fontContents);
	inputDate.setTypeface(FontData.fontContents);
	modifyDate.setTypeface(FontData.fontContents);
	inputDate.setTextSize(StaticValues.mFontSize+18);
	modifyDate.setTextSize(StaticValues.mFontSize+18);
	
	// The font buttons route to this class's onClick, which changes the global size and then
	// resizes this popup.
	textShort.setOnClickListener(this);
	textLarge.setOnClickListener(this);
	
	titleView.setText(rssItem.mTitle );
	titleDate.setText(rssItem.mPubDate);
	justifyTextView.setHeightSkip(true);

	justifyTextView.setTextColor(popupView.getContext().getResources().getColor(R.color.black));

	justifyTextView.setTypeface(FontData.fontContents);
	justifyTextView.setTextSize(StaticValues.mFontSize+18);
	justifyTextView.setText(rssItem.mDescription);
	
	Log.e("______",rssItem.mDescription);
	
	// Cancels any pending detail request before closing, then drops the reference so rssPopupView
	// builds a fresh popup next time.
	popCancel.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mTickerRssTask != null)
			{
				mTickerRssTask.cancel(true);
			}
			mAIPopupWindow.dismiss();
			mAIPopupWindow = null;
		}
	});

	 

	// isNewData false means the detail body has not been fetched yet. onDownloadSuccess sets it to
	// true after filling the views.
	if(!rssItem.isNewData)
	{
		TickerDetailView tickerDetailView = new TickerDetailView();
		tickerDetailView.justifyTextView = justifyTextView;
		tickerDetailView.rssItem = rssItem;
		tickerDetailView.photoImage = photoImage;		
		tickerDetailView.modifyDate = modifyDate;
		startTickerDetailData(tickerDetailView,rssItem.mAid);
	}
	else
	{
		// Cached path: no request runs, so the popup's progress indicator is hidden immediately.
		mAIPopupWindow.disablePopProgress();

		modifyDate.setText(rssItem.mModifyDate);
		
		IPhotoData iPhotoData = rssItem.mWebImg;
		if( iPhotoData != null )
		{
			String strUrl = iPhotoData.getUrl();
			// An item with an empty image URL shows no photo area at all.
			if( StringUtil.isEmpty(strUrl) )
			{
				photoImage.setVisibility(View.GONE);
			}
			else
			{
				photoImage.setVisibility(View.VISIBLE);
				iPhotoData.setImageView(photoImage);
				
				Bitmap bitmap = iPhotoData.getBitmap();
				if( bitmap != null )
				{
					iPhotoData.getImageView().setImageBitmap(bitmap);
				}
				else
				{
					// The ImageView was attached to iPhotoData just above, so mOnDownloadedImage
					// knows where to draw the result.
					DownloadImageManager.startDownload(false, mOnDownloadedImage, iPhotoData, iPhotoData.getUrl());
				}
			}
		}
	}
	mAIPopupWindow.showAsDropDown(600,100);
	
	// Page name is the log_news_view string followed by "[aid]" and the title.
	String googleAnalyticsLog = mContext.getString(R.string.log_news_view)+ "["+rssItem.mAid+"]"+ rssItem.mTitle;
	GoogleAnalyticsTracker.getInstance().trackPageView(googleAnalyticsLog);
}

/**
 * Photo download callback for the detail popup. It stores the bitmap on the IPhotoData, so
 * reopening the item shows it without downloading again. Failure callbacks do nothing, so the
 * photo view stays empty.
 */
private final OnDownloadedImage mOnDownloadedImage = new OnDownloadedImage()
{
	@Override
	public void onDownloadedImage(Object requestData, Bitmap bitmap)
	{
		if( requestData != null )
		{
			IPhotoData photoData = (IPhotoData) requestData;
			
			if( bitmap!= null && photoData != null )
			{
				if( photoData.getImageView() != null )
				{
					photoData.setBitmap(bitmap);
					photoData.getImageView().setImageBitmap(photoData.getBitmap());
				}
			}
		}
	}
	
	@Override
	public void onOutOfMemory(Object requestData) 
	{
		
	}
	
	@Override
	public void onDownloadedUrlError(Object requestData) 
	{
		
	}
	
	@Override
	public void onRejectedExecutionException(Object requestData) 
	{
		
	}
};


 
/**
 * Cancels any earlier detail request, then posts aid to url_main_rss. The view holder travels as
 * the task's object, so onDownloadSuccess knows which views to fill. Request type 10244 is the
 * same code the callbacks check.
 */
protected void startTickerDetailData( TickerDetailView viewHolder,String aid )
{

	if (mTickerRssTask != null)
	{
		mTickerRssTask.cancel(true);
	}
	String url = HkApp.getContext().getString(R.string.url_main_rss);
	mTickerRssTask = new MarketDataTask(mContext, this, 10244, url);

	HashMap<String, String> params = new HashMap<String, String>();
	params.put("aid", aid);

	mTickerRssTask.setParams(params);
	mTickerRssTask.setObject(viewHolder);
	mTickerRssTask.execute();
}

	/**
	 * Cancels a pending detail request so it does not outlive the popup.
	 */
	@Override
	public void dismiss() {
		if (mTickerRssTask != null)
		{
			mTickerRssTask.cancel(true);
		}
		super.dismiss();
	}


	/**
	 * Handles one page for the first list; params are the ones the request was made with. The page
	 * number is copied into the header so the next footer tap knows what comes next. A null header
	 * or null item list changes nothing, and the progress bar stays shown.
	 */
	public void addFirstDataArray(IHeader requestData, HashMap<String, String> params )
{
	String strPage = params.get("page");
	String strCategory = params.get("category");
	RssHeader rssHeader = (RssHeader) requestData;
	if(rssHeader != null && rssHeader.mRssItem != null )
	{
		rssHeader.mPage = strPage;
		deleteDailog(EnumClass.DialogName.FIRST);

		if(listAdapter1.isRssHeader())
		{
			// Example: mState is the breaking-stock category and a finance-category result
			// arrives. The list is cleared, refilled, mState becomes the finance category, and the
			// view jumps to position 1.
			if( StringUtil.equalData(mState, strCategory) )
        	{
				listAdapter1.add(rssHeader);
				listAdapter1.notifyDataSetChanged();
        	}
        	else
        	{
        		mState = strCategory;
        		listAdapter1.clearAll();
        		listAdapter1.add(rssHeader);
        		mUIHandler.sendEmptyMessage(FIRST_SET_SELECTION);
        		listAdapter1.notifyDataSetChanged();
        	}
		}
		else
		{
			// First result since creation: the header is installed rather than appended.
			listAdapter1.setRssHeader(rssHeader);
    		mUIHandler.sendEmptyMessage(FIRST_SET_SELECTION);
    		listAdapter1.notifyDataSetChanged();
		}
		footerViewControl(FIRST_LIST_VIEW);
	}
}


/**
 * Handles one page for the second list. Unlike the first list there is no category check: once a
 * header exists, every result is appended, and each arrival also jumps the list to position 1.
 */
public void addSecondDataArray(IHeader requestData, HashMap<String, String> params )
{
	String strPage = params.get("page");
	RssHeader rssHeader = (RssHeader) requestData;
	if(rssHeader != null && rssHeader.mRssItem != null && listAdapter2 != null )
	{
		rssHeader.mPage = strPage;
		deleteDailog(EnumClass.DialogName.SECOND);
		
		if(listAdapter2.isRssHeader())
		{
			listAdapter2.add(rssHeader);
			mUIHandler.sendEmptyMessage(SECOND_SET_SELECTION);
			listAdapter2.notifyDataSetChanged();

		}
		else
		{
			listAdapter2.setRssHeader(rssHeader);
			mUIHandler.sendEmptyMessage(SECOND_SET_SELECTION);
			listAdapter2.notifyDataSetChanged();

		}
		
		if(listAdapter2.getCount() > 0  && Integer.parseInt(rssHeader.mTotalCount) !=listAdapter2.getCount()-1 )
		{
			llMore2.setVisibility(View.VISIBLE);
		}
		else
		{
			llMore2.setVisibility(View.GONE);
		}
		
		footerViewControl(SECOND_LIST_VIEW);
	}
}

/**
 * Each section requests page "0" of its category. The result reaches addFirstDataArray, where the
 * differing category replaces the list contents.
 */
@Override
public void onCheckedChanged(RadioGroup group, int checkedId)
{
	
	createDialog(EnumClass.DialogName.FIRST);
	
	switch(checkedId) 
    {
       case R.id.flash_section1:
    	   mFlashPopupListener.onStartStock(HkApp.getContext().getString(R.string.category_flashStock), "0");
           break;
       case R.id.flash_section2:
    	   mFlashPopupListener.onStartStock(HkApp.getContext().getString(R.string.category_flashFinance), "0");
           break;
       case R.id.flash_section3:
    	   mFlashPopupListener.onStartStock(HkApp.getContext().getString(R.string.category_flashIndustry), "0");
           break;
       case R.id.flash_section4:
    	   mFlashPopupListener.onStartStock(HkApp.getContext().getString(R.string.category_flashEstate), "0");
           break;
       case R.id.flash_section5:
    	   mFlashPopupListener.onStartStock(HkApp.getContext().getString(R.string.category_flashInternational), "0");
           break;
       case R.id.flash_section6:
    	   mFlashPopupListener.onStartStock(HkApp.getContext().getString(R.string.category_flashTableStock), "0");
           break;
   }
	
}

/**
 * Dispatches clicks for the share buttons and font buttons in the detail popup and for the close
 * button of this popup.
 */
@Override
public void onClick(View v) 
{
	switch (v.getId())
	{
	//Twitter btn
	case R.id.btnTwitter:
		if(v.getTag() != null){

			ArrayList<String> info = (ArrayList<String>)v.getTag();
			String mDetailTitle = info.get(0);
			String mUrl = info.get(1);

			// The Twitter and Facebook screens each receive the story URL and title as "url" and
			// "title" extras.
			Intent intent = new Intent(mContext,TwitterSend.class).putExtra("url", mUrl).putExtra("title", mDetailTitle);
			mContext.startActivity(intent);
		}break;
	case R.id.btnFacebook:
		if(v.getTag() != null){

			ArrayList<String> info = (ArrayList<String>)v.getTag();
			String mDetailTitle = info.get(0);
			String mUrl = info.get(1);

			Intent intent = new Intent(mContext,FaceBookSend.class).putExtra("url", mUrl).putExtra("title", mDetailTitle);
			mContext.startActivity(intent);
		}break;
	case R.id.btnEmail:

		if(v.getTag() != null){
			ArrayList<String> info = (ArrayList<String>)v.getTag();
			String mDetailTitle = info.get(0);
			String mUrl = info.get(1);

			ArrayList<String> urlInfo = new ArrayList<String>();
			urlInfo.add(mUrl);
			OEMSend send = new OEMSend();
			// Email sends only the URL; the cast requires mContext to be an Activity.
			send.sendEmail((Activity)mContext,urlInfo,true);
		}
		break;
		
		//[S] 상세보기 폰트 조절
		case R.id.textShort:
			// The popup is resized only when HkApp reports that the size actually changed.
			if( HkApp.setFontSizeShort(mContext) )
			{
				tickPopupChanageFontSize();
			}
			break;
		case R.id.textLarge:
			if( HkApp.setFontSizeLarge(mContext) )
			{
				tickPopupChanageFontSize();
			}
			break;
		//[E]
		case R.id.flash_btn_x:
			// Refresh listeners are detached before the popup is dismissed.
			refreshLayout1.setOnRefreshListener(null);
			refreshLayout2.setOnRefreshListener(null);
			dismiss();
			break;
	}
}

/**
 * Reapplies the current font sizes to the open detail popup. It only acts when that popup's child
 * is the LinearLayout built in rssPopupView, finding the same view ids there.
 */
private void tickPopupChanageFontSize()
{
	if( mAIPopupWindow != null )
	{
		View view = mAIPopupWindow.getChild();
		if( view != null )
		{
			if( view instanceof LinearLayout )
			{
				float titleFontSize = StaticValues.mFontSize+26;
				float fontSize = StaticValues.mFontSize+18;
				
				LinearLayout viewPop = (LinearLayout) view;
				
				TextView titleView = (TextView) viewPop.findViewById(R.id.titleView);
				TextView titleDate = (TextView) viewPop.findViewById(R.id.titleDate);
				JustifyTextView justifyTextView = (JustifyTextView) viewPop.findViewById(R.id.popJustifyView);
				TextView inputDate = (TextView) viewPop.findViewById(R.id.inputDate);
				TextView modifyDate = (TextView) viewPop.findViewById(R.id.modifyDate);
				
				titleView.setTextSize(titleFontSize);
				titleDate.setTextSize(fontSize);
				justifyTextView.setTextSize(fontSize);
				inputDate.setTextSize(fontSize);
				modifyDate.setTextSize(fontSize);
				
				view.invalidate();
			}
		}
	}
}

@Override
public void setOutsideTouchable(boolean touchable)
{
	super.setOutsideTouchable(touchable);
}

/**
 * Must be set before any radio change or footer tap, because those call the listener without a
 * null check.
 */
public void setOnFlashPopupListener(onFlashPopupListener start)
{
	mFlashPopupListener = start;
}

public interface onFlashPopupListener
{
	public void onStartStock(String strState, String strPage);
}
	
	/**
	 * View holder passed through MarketDataTask, so an asynchronous detail result lands in the
	 * views and RssItem of the popup that requested it.
	 */
	class TickerDetailView {
		public JustifyTextView justifyTextView;
	    public RssItem rssItem;
		public ImageView photoImage;
		public TextView modifyDate;
	}

	@Override
	public void onDownloadFail(EnumClass.NetworkErrorType type,String error,int requestType,HashMap<String, String> params,Object requestData) 
	{

	}

	/**
	 * Only results for request type 10244 are handled, using the first item of the response. The
	 * fetched fields are copied into the list's own RssItem, so a later rssPopupView call takes
	 * the cached path.
	 */
	@Override
	public void onDownloadSuccess(IHeader requestData,int requestType,HashMap<String, String> params, Object obj)
	{
		if( requestType == 10244 )
		{
			if( obj != null && requestData != null )
			{
				TickerDetailView tickerDetailView = (TickerDetailView) obj;
				RssHeader rssHeader = (RssHeader) requestData;
				List<RssItem> rssItemList = rssHeader.mRssItem;
				if(rssItemList != null && rssItemList.size() > 0)
				{
					RssItem rssItem = rssItemList.get(0);

					tickerDetailView.justifyTextView.setText(rssItem.mDescription);
					tickerDetailView.rssItem.mDescription = rssItem.mDescription;
					tickerDetailView.rssItem.mWebImg = rssItem.mWebImg;
					tickerDetailView.rssItem.mThumb = rssItem.mThumb;
					tickerDetailView.rssItem.isNewData = true;
					tickerDetailView.rssItem.mModifyDate = rssItem.mModifyDate;
		        	tickerDetailView.modifyDate.setText(tickerDetailView.rssItem.mModifyDate);

					IPhotoData iPhotoData = tickerDetailView.rssItem.mWebImg;
					if( iPhotoData != null )
					{
						String strUrl = iPhotoData.getUrl();
						if( StringUtil.isEmpty(strUrl) )
						{
							tickerDetailView.photoImage.setVisibility(View.GONE);
						}
						else
						{
							tickerDetailView.photoImage.setVisibility(View.VISIBLE);
							iPhotoData.setImageView(tickerDetailView.photoImage);

							Bitmap bitmap = iPhotoData.getBitmap();
							if( bitmap != null )
							{
								iPhotoData.getImageView().setImageBitmap(bitmap);
							}
							else
							{
								DownloadImageManager.startDownload(false, mOnDownloadedImage, iPhotoData, iPhotoData.getUrl());
							}
						}
					}
				}


			}
		}
	}

	@Override
	public void onLoadingDialog(int requestType, Object obj)
	{
		// Shows the progress indicator inside the detail popup while its request runs.
		if( requestType == 10244 )
		{
			mAIPopupWindow.createPopProgress();
		}
	}

	@Override
	public void onLoadingDialogClose(int requestType, Object obj)
	{
		if( requestType == 10244 && mAIPopupWindow != null )
		{
			mAIPopupWindow.disablePopProgress();
		}
	}



	/**
	 * Called when a first-list request returns nothing: hides its progress bar and recomputes the
	 * footer without touching the list contents.
	 */
	public void addNoWordFirst()
	{
		deleteDailog(EnumClass.DialogName.FIRST);
		footerViewControl(FIRST_LIST_VIEW);
	}



	public void addNoWordSecond()
	{
		deleteDailog(EnumClass.DialogName.SECOND);
		footerViewControl(SECOND_LIST_VIEW);
	}



	/**
	 * The footer and its divider are shown only while the adapter holds at least one item. A null
	 * adapter, possible before setEvent runs, leaves the footer unchanged.
	 */
	public void footerViewControl(int num)
	{
		switch(num)
		{
		case FIRST_LIST_VIEW:
			if( listAdapter1 != null )
			{
				if(listAdapter1.getCount() <= 0)
				{
					listView1.setFooterDividersEnabled(false);
					llMore1.setVisibility(View.GONE);
				}
				else
				{
					listView1.setFooterDividersEnabled(true);
					llMore1.setVisibility(View.VISIBLE);
				}
			}
			break;
		case SECOND_LIST_VIEW:
			if( listAdapter2 != null )
			{
				if(listAdapter2.getCount() <= 0)
				{
					listView2.setFooterDividersEnabled(false);
					llMore2.setVisibility(View.GONE);
				}
				else
				{
					listView2.setFooterDividersEnabled(true);
					llMore2.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
	}



	/**
	 * Waits two seconds off the UI thread, then stops the refresh spinners of both lists on the UI
	 * thread.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Simulates a background job.
			try {
				// If the sleep is interrupted, it ends early and onPostExecute still stops both
				// spinners.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			refreshLayout1.setRefreshing(false);
			refreshLayout2.setRefreshing(false);

			super.onPostExecute(result);
		}


	}
}
