/*
 * Binds the first photo of a news item to the image view and caption of an already inflated
 * layout, and sets what a tap on the image does. The constructor assigns the fields and then calls
 * setImage, so all inputs must be set when the object is built. A bitmap already stored in the
 * photo data is shown at once; otherwise a download is started, and mImage1Download stores the
 * result and draws it into the ImageView attached to the photo. Depending on the media action, a
 * tap opens a link with ACTION_VIEW, shows Layout_photo_dialog, or does nothing.
 */
package com.nordedex.tab2.main.newslayout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.core.NewsFragment;
import com.nordedex.tab2.core.vo.IPhotoData;
import com.nordedex.tab2.core.vo.PhotoData;
import com.nordedex.tab2.net.DownloadImageManager;
import com.nordedex.tab2.net.OnDownloadedImage;
import com.nordedex.tab2.util.StringUtil;

/**
 * Image를 포함하는 LAYOUT의 Image 및 이미지 자막 텍스트를 설정시키는 Sub 클래스
 */
public class Sub_Layout_ImgSetting {
	
	public HkApp mApplication;
	public Context mContext;
	public NewsFragment.NewLayoutVO mNewLayoutVO;
	
	public View mView;
	public ImageView mImageView;
	public TextView mImageStr1;


	Sub_Layout_ImgSetting(HkApp mApplication, Context context,
			NewsFragment.NewLayoutVO newLayoutVO,  View view, int viewType) {
		super();
		
		this.mApplication = mApplication;
		this.mContext = context;
		this.mNewLayoutVO = newLayoutVO;
		this.mView = view;
		
		// Views are looked up only for viewType 0; for any other value mImageView stays null and
		// setImage does nothing.
		switch(viewType){
			case 0:
				mImageView = (ImageView)mView.findViewById(R.id.imgView1);
				mImageStr1 = (TextView)mView.findViewById(R.id.imgstr1);
				break;
			default :
		}
		setImage();
	}
	
	/**
	 * Stores the bitmap in the photo data so a later setImage shows it without downloading again,
	 * then draws it into the view tied to that photo. The error callbacks are empty, so a failed
	 * load leaves the view unchanged.
	 */
	private final OnDownloadedImage mImage1Download = new OnDownloadedImage(){
		public void onDownloadedImage(Object item, Bitmap bitmap) {
			if(item != null ){
				IPhotoData iPhotoData = (IPhotoData)item;
				
				if( bitmap != null &&  iPhotoData != null && iPhotoData.getImageView() != null ){
					iPhotoData.setBitmap(bitmap);
					iPhotoData.getImageView().setImageBitmap(iPhotoData.getBitmap());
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

	 protected void setImage() {

		if(mImageView != null){
			// Needs a non-empty mPhotos, because get(0) is read, and a non-null mMediaData,
			// because its action is read.
			if( mNewLayoutVO.mPhotos != null) {
				mImageView.setPadding(0, 6, 0, 0);

				//로딩한 이미지에 대한  action 정의

				String action = mNewLayoutVO.mMediaData.getAction();
				// Actions starting with V or S get no click listener. An action such as "L|x"
				// splits on the literal pipe into ["L","x"], and x becomes the tag that
				// mBrowserListener opens; an L action without a pipe throws
				// ArrayIndexOutOfBoundsException. Every other action opens the photo dialog.
				if(!(action.startsWith("V") || action.startsWith("S"))){
					if (action.startsWith("L")) {
						String[] value = action.split("\\|");
						mImageView.setTag(value[1]);
						mImageView.setOnClickListener(mBrowserListener);  //액션이 'L' 이면 링크조회
					}else{
						mImageView.setOnClickListener(mPopupListener); //추가된 tag 또는 없는 tag는 팝업 처리
					}
				}

				IPhotoData iPhotoData = null;
				String mDesc = null;

				// 0
				iPhotoData = mNewLayoutVO.mPhotos.get(0);
				mDesc = ((PhotoData)iPhotoData).getMDesc();
				// The caption is shown, in white, only when the description is non-blank and the
				// layout has a caption view.
				if(	!StringUtil.isTrimEmpty(mDesc) && mImageStr1 != null ){
					mImageStr1.setVisibility(View.VISIBLE);
					mImageStr1.setTextColor(Color.WHITE);
					mImageStr1.setText(mDesc);
				}
				Bitmap bitmap = iPhotoData.getBitmap();
				if(bitmap != null) {
					mImageView.setImageBitmap(bitmap);
				}else{
					// The ImageView is attached to the photo data so the download callback knows
					// where to draw. The URL is the application's sub-path prefix followed by the
					// photo's relative URL.
					iPhotoData.setImageView(mImageView);
					
					DownloadImageManager.startDownload(true, mImage1Download, iPhotoData, mApplication.getToSubPath() + iPhotoData.getUrl() );
				}
			}
		}
	}

    public View.OnClickListener mPopupListener = new View.OnClickListener() {                   
		@Override
		public void onClick(View v) {
			showDialog();                          
		} 
	};

    
    public View.OnClickListener mBrowserListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {			
			// The tag stored in setImage is parsed as a Uri and opened with the standard VIEW
			// action.
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse((String)v.getTag()));
			mContext.startActivity(intent);
		}
	};

	/**
	 * Shows the first photo in Layout_photo_dialog under the tag "dialog", using the same prefixed
	 * URL as the download. The transaction is added to the back stack, so Back dismisses it.
	 */
	void showDialog(){
		FragmentManager fm = mApplication.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.addToBackStack(null);
		
		Layout_photo_dialog
        .newInstance(((PhotoData)mNewLayoutVO.mPhotos.get(0)), mApplication.getToSubPath() + ((PhotoData)mNewLayoutVO.mPhotos.get(0)).getUrl())
        .show(ft, "dialog");	
	}

}
