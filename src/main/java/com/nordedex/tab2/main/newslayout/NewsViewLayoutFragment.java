/*
 * Shows one news article in a detail page, taken either from a header's news list or from a list
 * of scrapped articles, with an optional swipeable photo gallery. A static newInstance call stores
 * the source list, position and mode in static fields. onCreateView then copies the chosen article
 * into a NewLayoutVO and hands it to Sub_Layout_Detail for the text; when the article has slide
 * media it also builds an ImageViewPager backed by ImagePagerAdapter, plus a row of dot
 * indicators. Page changes repaint the dots and update the pager's first and last flags, and a
 * single tap opens Layout_photo_dialog over the same adapter. Photos come from a bitmap already
 * held on the photo or from DownloadImageManager, whose callback fills in the ImageView stored on
 * that photo.
 */
package com.nordedex.tab2.main.newslayout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.EnumClass;
import com.nordedex.tab2.core.IClear;
import com.nordedex.tab2.core.NewsFragment;
import com.nordedex.tab2.core.StaticValues;
import com.nordedex.tab2.core.vo.INews;
import com.nordedex.tab2.core.vo.INewsHeader;
import com.nordedex.tab2.core.vo.IPhotoData;
import com.nordedex.tab2.core.vo.IVoType;
import com.nordedex.tab2.core.vo.NewsData;
import com.nordedex.tab2.core.vo.PhotoData;
import com.nordedex.tab2.main.ImageViewPager;
import com.nordedex.tab2.main.VideoPlayer;
import com.nordedex.tab2.net.DownloadImageManager;
import com.nordedex.tab2.net.OnDownloadedImage;
import com.nordedex.tab2.util.StringUtil;

import java.util.List;

public class NewsViewLayoutFragment extends NewsFragment implements IClear, ImageViewPager.SingleTapListener {
    private static final String TAG = "Layout_detail";

	public LinearLayout mMainView;
	public LinearLayout pictureNumber;
	public ImagePagerAdapter imageAdapter;
	public ImageViewPager imageGallery;
	public LinearLayout mSecondView;
	public ImageView mImage;
    
    /**
     * These are static, so every instance shares them; each newInstance call overwrites them, and
     * onCreateView reads whatever the most recent call stored.
     */
    public static List<NewsData> mNewsDataArray;
    public static INewsHeader mNewsHeader;
    
    public static int mPosition;
    /**
     * The header overload of newInstance always resets this to PAGE_DETAIL, so a scrap mode set
     * earlier does not carry over.
     */
    private static EnumClass.DetailMode mMode = EnumClass.DetailMode.PAGE_DETAIL;
    
    DisplayMetrics metrics;
    
    NewsFragment.NewLayoutVO mNewLayoutVO;
    private Sub_Layout_Detail mSubLayoutDetail;
 
    public static Fragment newInstance(INewsHeader news, int position) {
    	mNewsHeader = news;
    	mPosition = position;
    	mMode = EnumClass.DetailMode.PAGE_DETAIL;
    	return new NewsViewLayoutFragment();
    }
    
    public static Fragment newInstance(List<NewsData> newsDataArray, int position, EnumClass.DetailMode mode) {
    	mNewsDataArray = newsDataArray;
    	mPosition = position;
    	mMode = mode;
    	return new NewsViewLayoutFragment();
    }

	/**
	 * Shared download callback for gallery photos; the photo passed to startDownload comes back as
	 * item, carrying the ImageView it should fill.
	 */
	public OnDownloadedImage mImage1Download = new OnDownloadedImage() {

		@Override
		public void onDownloadedImage(Object item, Bitmap bitmap) {
			if(item != null) {

				IPhotoData iPhotoData = (IPhotoData) item;

				// The bitmap is kept on the photo, so a page rebuilt later by instantiateItem
				// reuses it instead of downloading again. The error and out-of-memory callbacks
				// below do nothing, which leaves the image empty.
				if (bitmap != null && iPhotoData != null && iPhotoData.getImageView() != null) {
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
	
	@Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
	    mMainView = (LinearLayout)inflater.inflate(R.layout.layout_detail, container, false);
	    
        metrics = StaticValues.getDisplayMetric(getSherlockActivity());
		LinearLayout group = null;

		// The article view is built only when every news item of the header is loaded. For
		// example, if the header count is 10 but only 7 items are present, the bare layout is
		// returned with no article view and no gallery.
		if (mMode == EnumClass.DetailMode.PAGE_DETAIL) {
			List<INews> newsDataArray = mNewsHeader != null ? mNewsHeader.getNews() : null;
			if (newsDataArray != null && newsDataArray.size() == mNewsHeader.getCount()) {
				group = (LinearLayout) mMainView.findViewById(R.id.group1);
				mNewLayoutVO = setNewsData(newsDataArray, mPosition);
			} else {
				return mMainView;
			}
		}

		// Scrap mode reads the static list set by the three-argument newInstance instead of the
		// header.
		if (mMode == EnumClass.DetailMode.PAGE_SCRAP) {
			group = (LinearLayout) mMainView.findViewById(R.id.group1);
			mNewLayoutVO = setNewsDataScrap(mNewsDataArray, mPosition);
		}

        
        mSubLayoutDetail = new Sub_Layout_Detail(mApplication, getActivity().getApplicationContext(), mNewLayoutVO, 4);
        mSubLayoutDetail.setText();

		group.addView(mSubLayoutDetail.getView());

		pictureNumber = (LinearLayout) group.findViewById(R.id.picture_number);
        // The gallery is built only when the inflated article layout has a picture_number
        // container and the article has slide media, so the later getParams call can read
        // mMediaData.
        if(pictureNumber != null && mNewLayoutVO != null && mNewLayoutVO.mMediaData != null){
            LinearLayout galleryMain = (LinearLayout) group.findViewById(R.id.gallery_main);
            
            imageGallery = new ImageViewPager(getActivity().getApplicationContext());
            imageAdapter = new ImagePagerAdapter(mNewLayoutVO);
            imageGallery.setLayoutParams(getParams());
            imageGallery.setAdapter(imageAdapter);
            imageGallery.setOnPageChangeListener(pageListener);
            imageGallery.setOnSingleTapListener(this);
            // addPictureNumber needs imageAdapter, assigned above, for its count. It paints the
            // first dot unselected, and the setSelectedNumber call right after repaints the row so
            // dot 0 shows selected.
            addPictureNumber(pictureNumber);
            setSelectedNumber(pictureNumber, 0);
            
            // Fewer than two children means no dots were added, because the article has zero or
            // one photo.
            if(pictureNumber.getChildCount() < 2){
                imageGallery.setIsLessTwoImage(true);
            }else{
            	imageGallery.setFirstPosition(true);
            }
            
            galleryMain.addView(imageGallery);
        }
        
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE))
        .getDefaultDisplay().getMetrics(dm);
        
        LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater2.inflate(R.layout.banner_newsview_endpoint, null);

        return mMainView;
	}
	
	/**
	 * Keeps the dot row and the pager's edge flags in step with the visible page.
	 */
	ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			setSelectedNumber(pictureNumber, position);
			
			// With 3 photos, position 2 sets last, position 0 sets first and position 1 clears
			// both. A single-photo gallery has no dots, so childCount - 1 is -1 and position 0
			// takes the first branch.
			if( position == pictureNumber.getChildCount()-1 ){
				imageGallery.setLastPosition(true);
				imageGallery.setFirstPosition(false);
			}else{
				if( position == 0 ){
					imageGallery.setFirstPosition(true);
					imageGallery.setLastPosition(false);
				}else{
					imageGallery.setFirstPosition(false);
					imageGallery.setLastPosition(false);
				}
			}
			imageGallery.setCurrentPosition(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};
	
	@Override
    public void onStart() {
		onClose();
		
		super.onStart();
    }
	
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    }
    
    public LinearLayout getMainView() {
        return mMainView;
    }
    
    /**
     * Does nothing until onCreateView has created the sub layout.
     */
    public void changeFontSize(){
    	
    	if (mSubLayoutDetail != null) {
        	mSubLayoutDetail.changeFontSize();
        	
        	if(mMainView != null){
        		mMainView.invalidate();
        	}
    	}
    }
    
    /**
     * The gallery width comes from the media's column span, scaled by screen density, and the
     * height keeps the image's aspect ratio.
     */
    @SuppressLint("UseValueOf") public LinearLayout.LayoutParams getParams(){
    	int width = mNewLayoutVO.mMediaData.getWidth();
    	int height = mNewLayoutVO.mMediaData.getHeight();
    	int g_width = 0;
    	Integer colspan = new Integer(mNewLayoutVO.mMediaData.getColSpan());

        switch(colspan){
	        case 3:
	        	g_width = (int)(731 * metrics.density);
	        	break;
            
	        case 2:
	        	g_width = (int)(480 * metrics.density);
	        	break;
            
	        case 1:
	        	g_width = (int)(229 * metrics.density);
                break;
        }
        
        // Example: colspan 2 at density 1.5 gives g_width 720; a 800x600 image then gives g_height
        // 600 * 720 / 800 = 540. A colspan other than 1 to 3 leaves g_width 0, so both sizes are
        // 0.
        int g_height = height * g_width / width;
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(g_width, g_height);
    	return params;
    }
    
    /**
     * Adds one indicator image per photo, only when there are at least two photos, and centres the
     * row.
     */
    public LinearLayout addPictureNumber(LinearLayout mNumberLayout){
    	
    	if(imageAdapter.getCount() >= 2){
            for(int i=0; i < imageAdapter.getCount(); i++){
            	ImageView imageView = new ImageView(getActivity().getApplicationContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                
                if(i == 0){
                	imageView.setImageResource(R.drawable.market_scroll_nor);
                }else{
                	imageView.setImageResource(R.drawable.market_scroll_sel);
                }
                imageView.setPadding(5, 0, 5, 0);
                mNumberLayout.addView(imageView);
            }
            mNumberLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        return mNumberLayout;
    }
    
    /**
     * Marks only the dot at position as selected. Rows with fewer than two dots are left
     * unchanged.
     */
    public void setSelectedNumber(LinearLayout pictureNumber, int position){
        ImageView mIamge;
        int count = pictureNumber.getChildCount();
        if(count >= 2){
            for(int i=0; i < count; i++){
                mIamge = (ImageView)pictureNumber.getChildAt(i);
                if(mIamge != null){
                    if(i == position){
                         mIamge.setImageResource(R.drawable.market_scroll_sel);
                    }else{
                        mIamge.setImageResource(R.drawable.market_scroll_nor);
                    }
                }
            }
        }
    }

    @Override
	public void onSingleTapUp(int position) {
    	showDialog(position);
    }
	
    /**
     * The transaction is put on the back stack before it is passed to show, and the dialog gets
     * this fragment's adapter and opens at the tapped page.
     */
    void showDialog(int position) {
    	FragmentManager fm = mApplication.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.addToBackStack(null);

        final Layout_photo_dialog dialog = Layout_photo_dialog.newInstance(imageAdapter, position);
        dialog.show(ft, "dialog_photo");
    }
    
    @Override
	public void onClear() {

    }

    /**
     * Picks the article at mNum and copies its headline variants, view CSS and slide media into a
     * new value object. The list must hold an item at mNum.
     */
    @Override
    public NewLayoutVO setNewsData(List<INews>  news, int mNum){
        NewLayoutVO data = new NewLayoutVO();
        
        data.mNews = news.get(mNum);
        data.mHeadlineData = data.mNews.getHeadlineData(IVoType.IHeadlineDataType.LANDSCAPE);
        data.mHeadlineData2nd = data.mNews.getHeadlineData(IVoType.IHeadlineDataType.SECTION2);
        data.mViewCssData = data.mNews.getViewCSSData();
        data.mViewHeadlineData = data.mNews.getHeadlineData(IVoType.IHeadlineDataType.VIEW);
        data.mViewHeadlineData2nd = data.mNews.getHeadlineData(IVoType.IHeadlineDataType.VIEW2);
        
        // mPhotos stays unset when there is no slide media. onCreateView checks mMediaData for
        // this reason before it creates the adapter, whose getCount reads mPhotos.
        data.mMediaData = data.mNews.getMediaData(IVoType.IMediaDataType.VIEW_SLIDE_MEDIA);
        if (data.mMediaData != null) {
        	data.mPhotos = data.mMediaData.getPhotos();
    	}
        Log.e(TAG, "Sub Class Number :: " + data.getClass().getSimpleName());
       
        return data;
    }
    
    /**
     * Same extraction as setNewsData, but for scrapped NewsData items.
     */
    public NewLayoutVO setNewsDataScrap(List<NewsData> newsDataArray, int num) {
    	NewLayoutVO data = new NewLayoutVO();
    	
        data.mNews = newsDataArray.get(num);
        data.mHeadlineData = data.mNews.getHeadlineData(IVoType.IHeadlineDataType.LANDSCAPE);
        data.mHeadlineData2nd = data.mNews.getHeadlineData(IVoType.IHeadlineDataType.SECTION2);
        data.mViewCssData = data.mNews.getViewCSSData();
        data.mViewHeadlineData = data.mNews.getHeadlineData(IVoType.IHeadlineDataType.VIEW);
        data.mViewHeadlineData2nd = data.mNews.getHeadlineData(IVoType.IHeadlineDataType.VIEW2);

        data.mMediaData = data.mNews.getMediaData(IVoType.IMediaDataType.VIEW_SLIDE_MEDIA);
        if (data.mMediaData != null) {
        	data.mPhotos = data.mMediaData.getPhotos();
    	}     
        
        return data;
    }

	public String getUrl() {
		return mNewLayoutVO.mNews.getURL();
	}
	
	/**
	 * Scrapped articles use the VIEW headline, and detail pages use the LANDSCAPE headline.
	 */
	public String getTitle() {
		if (mMode == EnumClass.DetailMode.PAGE_SCRAP) {
			return mNewLayoutVO.mViewHeadlineData.getHeadlineData();
		}
		return mNewLayoutVO.mHeadlineData.getHeadlineData();
	}
	
	public INewsHeader getNewsHeader() {
		return mNewsHeader;
	}
	
	public INews getINews() {
		return mNewLayoutVO.mNews;
	}
	
	/**
	 * Serves one page per photo. The same adapter feeds both the inline gallery and the photo
	 * dialog, and State decides how its pages look and behave.
	 */
	public class ImagePagerAdapter extends PagerAdapter {
	    private final NewLayoutVO mNewLayoutVO;
	    public final int LAYOUT_DETAIL = 0;
	    public final int LAYOUT_PHOTO_DIALOG = 1;
	    /**
	     * Changed only through setChangeMode. Pages already built keep the look they had when they
	     * were instantiated.
	     */
	    private int State = LAYOUT_DETAIL;

	    public ImagePagerAdapter(NewLayoutVO newLayoutVO) {
	        this.mNewLayoutVO = newLayoutVO;
	    }

	    @Override
	    public int getCount() {
	        return mNewLayoutVO.mPhotos.size();
	    }
	    
	    public void setChangeMode(int changeMode){
	    	this.State = changeMode;
	    }

	    @Override
	    public Object instantiateItem(View collection, final int position) {

	        View v = View.inflate(getActivity().getApplicationContext(), R.layout.layout_image_pager, null);

			ImageView image = (ImageView) v.findViewById(R.id.pager_image);
			image.setPadding(0, 6, 0, 0);
			// Only in dialog mode does tapping a photo with a non-blank link open VideoPlayer,
			// with the link passed under the "url" extra.
			if (State == LAYOUT_PHOTO_DIALOG) {
				image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (StringUtil.isTrimEmpty(((PhotoData) mNewLayoutVO.mPhotos.get(position)).mLink) == false) {
							Intent intent = new Intent(NewsViewLayoutFragment.this.getActivity(), VideoPlayer.class);
							intent.putExtra("url", ((PhotoData) mNewLayoutVO.mPhotos.get(position)).mLink);
							NewsViewLayoutFragment.this.getActivity().startActivity(intent);
						}
					}
				});
			}

			// Only the first photo shows a caption. It is fitted to centre in the dialog and
			// stretched to fill in the inline gallery, and the other pages are always centred.
			if (position == 0) {

				IPhotoData photoData = mNewLayoutVO.mPhotos.get(0);

				String caption = ((PhotoData) photoData).getMDesc();
				if (State == LAYOUT_PHOTO_DIALOG) {//팝업에서는 사진처럼...^^
					image.setScaleType(ImageView.ScaleType.FIT_CENTER);
					if (StringUtil.isTrimEmpty(caption) == false) {
						TextView galleryStr = (TextView) v
								.findViewById(R.id.gallerystr_dailog);
						galleryStr.setVisibility(View.VISIBLE);
						galleryStr.setTextColor(Color.WHITE);
						galleryStr.setText(caption);
					}

				} else if (State == LAYOUT_DETAIL) {
					image.setScaleType(ImageView.ScaleType.FIT_XY);

					// Inline captions must be under 30 characters. A 12-character caption is
					// shown, while a 40-character one is hidden, though the dialog would still
					// show it.
					if ((StringUtil.isTrimEmpty(caption) == false) && (caption
							.length() < 30)) {
						TextView galleryStr1 = (TextView) v
								.findViewById(R.id.gallerystr1);
						galleryStr1.setVisibility(View.VISIBLE);
						galleryStr1.setTextColor(Color.WHITE);
						galleryStr1.setText(caption);

						// The visible caption view is put at the front of mImageStr.
						mImageStr.add(0, galleryStr1);
					}
				}


			} else {
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}

			// A bitmap already held on the photo is shown right away. Otherwise the ImageView is
			// stored on the photo so mImage1Download can fill it when the download ends.
			if (mMode == EnumClass.DetailMode.PAGE_DETAIL) {
				IPhotoData photoData = mNewLayoutVO.mPhotos.get(position);

				Bitmap bitmap = photoData.getBitmap();
				if (bitmap != null) {
					image.setImageBitmap(bitmap);
				} else {
					photoData.setImageView(image);
					// In detail mode the URL is the application's sub path followed by the photo's
					// URL.
					DownloadImageManager.startDownload(true, mImage1Download, photoData,
							mApplication.getToSubPath() + photoData.getUrl());
				}
			}

			if (mMode == EnumClass.DetailMode.PAGE_SCRAP) {

				PhotoData photoData = (PhotoData) mNewLayoutVO.mPhotos.get(position);

				Bitmap bitmap = photoData.getBitmap();
				if (bitmap != null) {
					image.setImageBitmap(bitmap);
				} else {
					photoData.setImageView(image);
					// Scrapped photos are loaded from their mPath instead.
					DownloadImageManager.startDownload(true, mImage1Download, photoData, photoData.mPath);
				}
			}

	        ((ViewPager) collection).addView(v, 0);

	        return v;
	    }

	    @Override
	    public void destroyItem(View collection, int position, Object view) {
	        ((ViewPager) collection).removeView((View) view);
	    }


	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        // Matches by identity, because instantiateItem returns the page view and destroyItem
	        // removes that same view.
	        return view == ((View) object);
	    }


	    @Override
	    public void finishUpdate(View arg0) {
	    }

	    @Override
	    public void restoreState(Parcelable arg0, ClassLoader arg1) {
	    }

	    @Override
	    public Parcelable saveState() {
	        // No pager state is saved, so a restored pager starts again from its adapter data.
	        return null;
	    }

	    @Override
	    public void startUpdate(View arg0) {
	    }
	}
}
