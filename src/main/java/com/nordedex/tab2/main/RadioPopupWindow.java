/*
 * Shows a radio program's intro and a paged list of its episodes in a popup. Episode pages are
 * supplied from outside through addDataArray: the first page becomes the adapter's data and later
 * ones are appended. Tapping the "more" footer asks onRadioPopupListener for the next page.
 * Tapping an episode opens the player activity and records an analytics page view, but only after
 * setProfil and setRadioDetale have supplied program headers. The profile image opens a dialog
 * with the program's name, intro and thumbnail.
 */
package com.nordedex.tab2.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.core.FontData;
import com.nordedex.tab2.core.vo.IHeader;
import com.nordedex.tab2.core.vo.IPhotoData;
import com.nordedex.tab2.core.vo.PhotoData;
import com.nordedex.tab2.core.vo.etc.RadioHeader;
import com.nordedex.tab2.core.vo.etc.RadioProgramItem;
import com.nordedex.tab2.core.vo.etc.RadioRSSHeader;
import com.nordedex.tab2.core.vo.etc.RadioRSSItem;
import com.nordedex.tab2.core.widget.JustifyTextView;
import com.nordedex.tab2.net.DownloadImageManager;
import com.nordedex.tab2.net.OnDownloadedImage;
import com.nordedex.tab2.util.StringUtil;

import java.util.HashMap;

public class RadioPopupWindow extends PopupWindow implements View.OnClickListener {

	LinearLayout mSecondPopup;
	ImageView mBtnFirstCancel;
	ImageView mBtnSecondCancel;
	HkApp mApplication;
	View mContentView;
	Activity mActivity;
	int mWidth;
	int mHeight;
	boolean mFocusable;

	LinearLayout mMoreView;

	RadioPopupPageController mRadioPageController;

	public onRadioPopupListener mRadioPopupListener;
	private ListView mRadioList;
	private RadioPopupAdapter mRadioAdapter;
	private TextView mPopupTitle;
	private TextView mPopupContent;

	int mCurrentPage;
	int mCurrentPosition;

	/**
	 * Program details from setRadioDetale; they supply the intro text and the image passed to the
	 * player.
	 */
	private RadioHeader mRadioHeader;
	/**
	 * Header from setProfil. Its first program fills the profile dialog, and it must be present
	 * with a program list before any episode tap opens the player.
	 */
	private RadioHeader mRadioProfilHeader;

	/**
	 * Thumbnail size; images are placed at IMAGE_WIDTH + 10, so 110 by 120.
	 */
	final int IMAGE_WIDTH = 100;
	final int IMAGE_HEIGHT = 120;
	private RadioPlayer mRadioPlayer = null;

	public RadioPopupWindow(HkApp application, View contentView, int width,
			int height, boolean focusable) {
		super(contentView, width, height, focusable);
		mApplication = application;
		mContentView = contentView;
		mWidth = width;
		mHeight = height;
		mFocusable = focusable;

		setOutsideTouchable(false);
		setTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());

		// setUI runs first because setEvent uses the views it looks up.
		setUI();
		setEvent();
	}

	private void setUI() {
		// Assumes the content view's context is an Activity; the cast is needed for startActivity
		// and getString, and throws ClassCastException otherwise.
		mActivity = (Activity) mContentView.getContext();
		mRadioList = (ListView) mContentView.findViewById(R.id.listView1);
		mSecondPopup = (LinearLayout) mContentView.findViewById(R.id.second_popup);
		mPopupTitle = (TextView) mContentView.findViewById(R.id.popup_radio_title);
		mPopupContent = (TextView) mContentView.findViewById(R.id.popup_radio_content);
		mPopupContent.setTextColor(Color.DKGRAY);
		mBtnFirstCancel = (ImageView) mContentView.findViewById(R.id.first_popup_cancel);

	}

	private void setEvent() {
		mRadioPageController = new RadioPopupPageController();
		// Starts with a null header, so the list is empty and the footer hidden until the first
		// addDataArray.
		mRadioAdapter = new RadioPopupAdapter(mContentView.getContext(), null);
		mMoreView = (LinearLayout) View.inflate(mContentView.getContext(), R.layout.popup_flash_list_item_more_see, null);
		ImageView profilView = (ImageView) mContentView.findViewById(R.id.profil_view);
		profilView.setOnClickListener(this);
		//프로파일

		mRadioList.addFooterView(mMoreView);
		mRadioList.setAdapter(mRadioAdapter);
		this.footerViewControl();

		mRadioList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The last row is the "more" footer that loads the next page
				if (position == parent.getCount() - 1) {
					String currentPage = mRadioAdapter.getCurrentPage();
					int nextPage = Integer.parseInt(currentPage) + 1;
					mRadioPopupListener.onStart(nextPage);
				} else {
					// There is no header row, so list positions above the footer match adapter
					// positions.
					RadioRSSItem rssItem = mRadioAdapter.getItem(position);
					if(mRadioProfilHeader != null && mRadioProfilHeader.mProgram != null) {
						if(rssItem != null) {
							Intent intent = new Intent(mContentView.getContext(), RadioPalyerActivity.class);
							intent.putExtra("url", rssItem.mMP3URL);
							// The image is the first program's image from the header given to
							// setRadioDetale.
							intent.putExtra("image", mRadioHeader.mProgram.get(0).mProgramImage);
							intent.putExtra("pubdate", rssItem.mPubdate);
							mActivity.startActivity(intent);
							String googleAnalyticsLog = mActivity.getString(R.string.log_radio);
							GoogleAnalyticsTracker.getInstance().trackPageView(googleAnalyticsLog);

						}

					}
				}
			}

		});

		mBtnFirstCancel.setOnClickListener(this);
	}

	public void setOnRadioPopupListener(onRadioPopupListener radioPopupListener) {
		mRadioPopupListener = radioPopupListener;
	}

	/**
	 * Pages with a null item list are dropped. The "page" parameter of the request is copied into
	 * the header so the adapter's page arithmetic uses the page actually requested. The footer is
	 * refreshed after every accepted page.
	 */
	public void addDataArray(IHeader object, HashMap<String, String> params) {
		RadioRSSHeader radioHeader = (RadioRSSHeader) object;
		// A page past the last one holds no items.
		if (radioHeader.mRssItem == null) return;
		radioHeader.mCurrentPage = params.get("page");
		if (mRadioAdapter.isRadioRssHeader()) {
			mRadioAdapter.add(radioHeader);
			mRadioAdapter.notifyDataSetChanged();
		} else {
			mRadioAdapter.setRadioRssHeader(radioHeader);
			mRadioAdapter.notifyDataSetChanged();
		}
		footerViewControl();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.first_popup_cancel:
			this.dismiss();
			break;
		case R.id.second_popup_cancel:
			// Hides the second panel and releases any player so its timer and MediaPlayer stop.
			mSecondPopup.setVisibility(View.GONE);
			if (mRadioPlayer != null) {
				mRadioPlayer.release();
				mRadioPlayer = null;
			}
			break;
		case R.id.profil_view:
			if(mRadioProfilHeader != null) {
				if (mRadioProfilHeader.mProgram != null) {
					// The dialog shows the first program of the profile header.
					RadioProgramItem item = mRadioProfilHeader.mProgram.get(0);
					ProfileDilog profileDialog = new ProfileDilog(mContentView.getContext(), item);
					profileDialog.show();

				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Scales and attaches the bitmap at once if the new PhotoData already holds one, recycling the
	 * unscaled original. Otherwise it starts a download, and mImage1Download attaches the image
	 * later; the width and height travel inside the PhotoData as strings.
	 */
	private void setTextImage(JustifyTextView textView, int width, int height, String ImageUrl) {
		if (textView != null) {
			int imageHeight = height;
			int imageWidth = width;
			IPhotoData iPhotoData = new PhotoData();
			Bitmap bitmap = iPhotoData.getBitmap();
			if (bitmap != null) {
				Bitmap resized = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true);
				iPhotoData.recycledBitmap();
				iPhotoData.setBitmap(resized);
				textView.setImage(iPhotoData.getBitmap(), imageWidth + 10, imageHeight);
			} else {
				iPhotoData.setTextView(textView);
				iPhotoData.setWidth(Integer.toString(imageWidth));
				iPhotoData.setHeight(Integer.toString(imageHeight));
				DownloadImageManager.startDownload(false, mImage1Download, iPhotoData, ImageUrl);
			}
		}

	}

	public class ProfileDilog extends Dialog implements View.OnClickListener {
		RadioProgramItem item;

		protected ProfileDilog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
			super(context, cancelable, cancelListener);
		}

		/**
		 * The no-title feature is requested before setContentView, because the window rejects
		 * feature requests once content is set.
		 */
		protected ProfileDilog(Context context, RadioProgramItem item) {
			super(context);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.popup_profile);

			TextView title = (TextView) findViewById(R.id.dialog_text_title);
			JustifyTextView newNews = (JustifyTextView) findViewById(R.id.dailog_body_justify);
			ImageView popBtnok = (ImageView) findViewById(R.id.pop_btn_ok);

			// The thumbnail appears either now or when its download finishes.
			setTextImage(newNews, IMAGE_WIDTH, IMAGE_HEIGHT, item.mThumbnail);
			newNews.setTypeface(FontData.fontContents);
			newNews.setTextSize(17);
			newNews.setTextColor(Color.DKGRAY);

			newNews.setText(item.mIntro);
			title.setText(item.mName);
			title.setTypeface(FontData.fontTitle);
			title.setTextSize(20);
			title.setTextColor(Color.WHITE);

			popBtnok.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.pop_btn_ok:

				this.dismiss();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Casts the item back to the PhotoData given to startDownload and attaches the bitmap at 110
	 * by 120. The error, out-of-memory and rejected-execution callbacks do nothing, leaving the
	 * text without an image.
	 */
	private final OnDownloadedImage mImage1Download = new OnDownloadedImage() {

		@Override
		public void onDownloadedImage(Object item, Bitmap bitmap) {

			if (item != null) {
				PhotoData iPhotoData = (PhotoData) item;
				if (bitmap != null && iPhotoData != null && iPhotoData.getTextView() != null) {
					iPhotoData.setBitmap(bitmap);
					iPhotoData.getTextView().setImage(iPhotoData.getBitmap(), (IMAGE_WIDTH + 10), IMAGE_HEIGHT);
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

	/**
	 * Receives the 1-based page number to load next.
	 */
	public static interface onRadioPopupListener {
		void onStart(int page);

	}

	/**
	 * Expects a RadioHeader holding at least one program, and shows the first program's intro.
	 */
	public void setRadioDetale(IHeader object) {
		mRadioHeader = (RadioHeader) object;
		String title = mRadioHeader.mProgram.get(0).mName;
		if(StringUtil.isTrimEmpty(title) == false) {
			String trim = title.replaceAll("\\n", " ");
		}

		mPopupContent.setText(mRadioHeader.mProgram.get(0).mIntro);
	}

	public void setProfil(IHeader object) {
		mRadioProfilHeader = (RadioHeader) object;
	}

	/**
	 * Shows the "more" footer and its divider whenever at least one item is loaded, and hides both
	 * while the list is empty.
	 */
	public void footerViewControl() {
		if (mRadioAdapter != null) {
			if (mRadioAdapter.getCount() <= 0) {
				mRadioList.setFooterDividersEnabled(false);
				mMoreView.setVisibility(View.GONE);
			} else {
				mRadioList.setFooterDividersEnabled(true);
				mMoreView.setVisibility(View.VISIBLE);
			}
		}
	}


}
