/*
 * Plays an MP3 given by the intent's url extra and shows its cover image and publish date from the
 * image and pubdate extras. onCreate reads the extras, builds the views and wires the buttons;
 * RadioPlayer is created 500 ms later from a posted Runnable, so mRadioPlayer is null during that
 * time and every handler checks for that. The progress bar is shown in setUI and handed to
 * RadioPlayer. Playback pauses in onPause and is released in onDestroy or by the cancel button.
 */
package com.nordedex.tab2.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.CoreActivity;
import com.nordedex.tab2.core.vo.IPhotoData;
import com.nordedex.tab2.core.vo.PhotoData;
import com.nordedex.tab2.net.DownloadImageManager;
import com.nordedex.tab2.net.OnDownloadedImage;

public class RadioPalyerActivity extends  CoreActivity implements View.OnClickListener{

	private RadioPlayer mRadioPlayer = null;

	private SeekBar mSeekBar ;
	private ImageButton mPlayOrPause ;

	ImageView mBtnFirstCancel ;
	ImageView mBtnSecondCancel ;

	private String mp3Url = null ;
	private String mp3Image = null ;
	private String mp3Date = null ;
	private FrameLayout mDailog_frame;
	private ProgressBar mProgressFirst ;

	private ImageView mReadingImage ;
	private IPhotoData mIPhotoData ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, since window features cannot be requested after content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_radoi_play);
		getIntentDATA() ;
		setUI() ;
		setEvent() ;
		
	}

	/**
	 * With no extras at all, all three values become empty strings; with extras present, a missing
	 * key gives null from Bundle.getString.
	 */
	private void getIntentDATA() {
		Bundle bundle =  getIntent().getExtras() ;

		if(bundle != null) {
			mp3Url = bundle.getString("url") ;
			mp3Image = bundle.getString("image") ;
			mp3Date = bundle.getString("pubdate") ;
		} else {
			mp3Url = "" ;
			mp3Image = "" ;
			mp3Date = "" ;
		}

	}
	@Override
	protected void setUI() {
		mSeekBar = (SeekBar) findViewById(R.id.seek);
		mSeekBar.setProgress(0);
		mSeekBar.setSecondaryProgress(0);
		mPlayOrPause = (ImageButton) findViewById(R.id.radio_pause_btn);

		mBtnSecondCancel = (ImageView) findViewById(R.id.second_popup_cancel);
		mReadingImage = (ImageView) findViewById(R.id.image_reading);
		mDailog_frame = (FrameLayout) findViewById(R.id.dilog_frame);
		mProgressFirst = (ProgressBar) findViewById(R.id.progress_dailog);
		// The bitmap branch runs only if a new PhotoData already holds one; otherwise the image is
		// downloaded from mp3Image and mImage1Download sets it on mReadingImage.
		mIPhotoData = new PhotoData() ;
		Bitmap bitmap = mIPhotoData.getBitmap();
		if(bitmap!=null)
		{
			mReadingImage.setImageBitmap(bitmap);
		}
		else 
		{
			mIPhotoData.setImageView(mReadingImage);
			DownloadImageManager.startDownload(false, mImage1Download, mIPhotoData, mp3Image);
		}
		TextView date = (TextView)findViewById(R.id.radio_play_date);
		date.setText(mp3Date);
		
		// The bar stays visible here and is passed to RadioPlayer when it is created.
		createDialog();  

	}


	@Override
	protected void onPause()
	{
		super.onPause();
		// Pauses playback and resets the button to its play image so the button matches the paused
		// state when the screen returns.
		if(mRadioPlayer!=null)
		{
			mRadioPlayer.pause();
			mRadioPlayer.mPlayOrPause.setBackgroundResource(R.drawable.radio_paly_btn) ;

		}
	}
	@Override
	protected void onDestroy() {
		// Release comes before super.onDestroy, and the null check covers a player already
		// released by the cancel button or never created.
		if(mRadioPlayer != null){
			mRadioPlayer.release() ;
			mRadioPlayer = null ;
		}
		super.onDestroy();
	}
	@Override
	protected void setEvent() {
		mBtnSecondCancel.setOnClickListener(this);
		mPlayOrPause.setOnClickListener(this);
		// The Handler posts to the looper of the thread running setEvent, the main thread here.
		// Taps on play or pause before the 500 ms pass do nothing.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				mRadioPlayer = new RadioPlayer(mp3Url, mSeekBar, mPlayOrPause, mProgressFirst);
			}
		}, 500);
	}
	public void createDialog()
	{
		mProgressFirst.setVisibility(View.VISIBLE);
	}
	public void deleteDailog()
	{
		mProgressFirst.setVisibility(View.GONE);
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.second_popup_cancel:
		{
			// Releasing here stops audio at once instead of waiting for onDestroy; nulling the
			// field keeps onDestroy from releasing it twice.
			if(mRadioPlayer!=null)
			{
				mRadioPlayer.release() ;
				mRadioPlayer = null ;	
			}
			
			finish();
		}
			break;

		case R.id.radio_pause_btn:
			if(mRadioPlayer != null){
				mRadioPlayer.checkPlayOrPause();
			}

			break;
		default:
			break;
		}
	}

	private final OnDownloadedImage mImage1Download = new OnDownloadedImage() {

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
