/*
 * Shows one news section as a fragment. onCreate takes the section index, group and layout from
 * the arguments and looks up that section's news in the application's section header. setNewsData
 * packs one news item's headline variants, view style and slide media into a NewLayoutVO.
 * setTextImage then places that item's first photo into a JustifyTextView, either from a cached
 * bitmap or through an asynchronous download whose callback scales and sets it. onDestroyView
 * releases each news item's resources and empties mImageStr, and onClose hides those views after a
 * one-second delay.
 */
package com.nordedex.tab2.core;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.nordedex.tab2.core.vo.HeadlineData;
import com.nordedex.tab2.core.vo.INews;
import com.nordedex.tab2.core.vo.INewsHeader;
import com.nordedex.tab2.core.vo.IPhotoData;
import com.nordedex.tab2.core.vo.ISectionData;
import com.nordedex.tab2.core.vo.ISectionHeader;
import com.nordedex.tab2.core.vo.IVoType;
import com.nordedex.tab2.core.vo.MediaData;
import com.nordedex.tab2.core.vo.ViewLayoutData;
import com.nordedex.tab2.core.widget.JustifyTextView;
import com.nordedex.tab2.main.OnCloseText;
import com.nordedex.tab2.main.OnNewsSectionListener;
import com.nordedex.tab2.net.DownloadImageManager;
import com.nordedex.tab2.net.OnDownloadedImage;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends CoreFragment implements OnCloseText {
    private final String TAG = this.getClass().getSimpleName();

    protected OnNewsSectionListener mOnNewsSectionListener;

    /**
     * Stays -1 only when there are no arguments; a bundle without the key gives 0 from getInt.
     */
    protected int mFragmentNum = -1;
    protected String mGroup = null;
    protected String mLayout = null;
    protected ISectionData mISectionData = null;
    protected INewsHeader mNewsHeader = null;
    /**
     * Views in this list are hidden by onClose, and the list is emptied in onDestroyView.
     */
    protected ArrayList<TextView> mImageStr = new ArrayList<TextView>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (null != bundle) {
            mFragmentNum = bundle.getInt("fragment.num");
            mGroup = bundle.getString("fragment.group");
            mLayout = bundle.getString("fragment.layout");

            ISectionHeader ish = mApplication.getSectionHeader();
            if (null != ish) {
                List<ISectionData> sections = ish.getSections();

                if (null != sections) {
                    // Only an index below the list size picks a section, e.g. index 3 with three
                    // sections leaves mISectionData and mNewsHeader null.
                    if (mFragmentNum < sections.size()) {
                        mISectionData = sections.get(mFragmentNum);
                        mNewsHeader = mISectionData.getRawNewsData();
                    }
                }
            }
        }
    }

    /**
     * Holder that setNewsData fills; mPhotos stays null whenever mMediaData is null.
     */
    public class NewLayoutVO {
        public INews mNews = null;
        public HeadlineData mHeadlineData = null;
        public HeadlineData mHeadlineData2nd = null;
        public HeadlineData mViewHeadlineData = null;
        public HeadlineData mViewHeadlineData2nd = null;
        public ViewLayoutData mViewCssData = null;
        public MediaData mMediaData = null;
        public List<IPhotoData> mPhotos = null;
    }

    /**
     * containerChildIndex must be a valid index into newsDataArray, or List.get throws; four
     * headline variants, the view CSS data and the section slide media are read from that one
     * item.
     */
    public NewLayoutVO setNewsData(List<INews> newsDataArray, int containerChildIndex) {
        NewLayoutVO vo = new NewLayoutVO();

        vo.mNews = newsDataArray.get(containerChildIndex);

        vo.mHeadlineData = vo.mNews.getHeadlineData(IVoType.IHeadlineDataType.LANDSCAPE);
        vo.mHeadlineData2nd = vo.mNews.getHeadlineData(IVoType.IHeadlineDataType.SECTION2);
        vo.mViewHeadlineData = vo.mNews.getHeadlineData(IVoType.IHeadlineDataType.VIEW);
        vo.mViewHeadlineData2nd = vo.mNews.getHeadlineData(IVoType.IHeadlineDataType.VIEW2);
        vo.mViewCssData = vo.mNews.getViewCSSData();
        vo.mMediaData = vo.mNews.getMediaData(IVoType.IMediaDataType.SECTION_SLIDE_MEDIA);
        if (null != vo.mMediaData) {
            vo.mPhotos = vo.mMediaData.getPhotos();
        }

        return vo;
    }

    public void setOnNewsSectionListener(OnNewsSectionListener listener) {
        this.mOnNewsSectionListener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Walks the news list taken from mNewsHeader in onCreate; nothing is released when no
        // section was found.
        if (null != mNewsHeader) {
            List<INews> newsDataArray = mNewsHeader.getNews();
            if (null != newsDataArray) {
                for (INews news : newsDataArray) {
                    // 이미지 삭제..
                    news.releaseRes();
                }
            }
        }
        mImageStr.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only onDownloadedImage acts; on out-of-memory, URL errors or rejected execution the text
     * view gets no image.
     */
    private final OnDownloadedImage mImageTextDownload = new OnDownloadedImage() {

        @Override
        public void onOutOfMemory(Object recv) {
        }

        @Override
        public void onDownloadedUrlError(Object recv) {
        }

        @Override
        public void onDownloadedImage(Object recv, Bitmap bitmap) {
            if (null == recv || null == bitmap) {
                return;
            }

            IPhotoData photo = (IPhotoData) recv;
            // 동적으로 사이즈를 넣어준다.
            int width = Integer.parseInt(photo.getWidth());
            int height = Integer.parseInt(photo.getHeight());
            Bitmap fitBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

            // createScaledBitmap can return the same object when the size already matches, so the
            // source is recycled only when a new bitmap was made.
            if (null != bitmap && fitBitmap != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            photo.setBitmap(fitBitmap);
            JustifyTextView textView = photo.getTextView();
            // The image slot is 10 pixels wider than the photo, e.g. 310 for a 300-wide image, the
            // same as in setTextImage.
            textView.setImage(photo.getBitmap(), width + 10, height);
        }

        @Override
        public void onRejectedExecutionException(Object recv) {

        }
    };

    protected void setTextImage(JustifyTextView textView, NewLayoutVO vo) {
        // Returns with no effect for a null view or an empty photo list; only the first photo is
        // ever used.
        if (null == textView || null == vo.mPhotos || 0 == vo.mPhotos.size()) {
            return;
        }

        // The target size comes from the media data, not from the photo itself.
        int height = vo.mMediaData.getHeight();
        int width = vo.mMediaData.getWidth();

        IPhotoData photo = vo.mPhotos.get(0);
        Bitmap bitmap = photo.getBitmap();

        if (null != bitmap) {
            // A cached bitmap is rescaled to the media size and the old one, when it differs, is
            // recycled before the new one is stored, so the photo keeps only one bitmap.
            Bitmap ref = Bitmap.createScaledBitmap(bitmap, width, height, true);
            if (ref != bitmap) {
                photo.recycledBitmap();
            }
            photo.setBitmap(ref);

            textView.setImage(photo.getBitmap(), width + 10, height);
        } else {
            // Download later; the callback resizes the image and sets it on this view
            photo.setTextView(textView);
            photo.setWidth(Integer.toString(width));
            photo.setHeight(Integer.toString(height));
            // The photo is passed as the receiver object, so the callback gets back its size and
            // text view; the path is the application's sub path followed by the photo URL.
            DownloadImageManager.startDownload(true, mImageTextDownload, photo, mApplication.getToSubPath() + photo.getUrl());
        }
    }

    @Override
    public void onClose() {
        // Nothing is scheduled when there are no views to hide.
        if (mImageStr.size() > 0) {
            // The Handler binds to the calling thread's Looper, so run executes on that thread
            // 1000 ms later.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The list is read when run executes, so views added or cleared during the
                    // delay change what gets hidden.
                    for (int i = 0; i < mImageStr.size(); i++) {
                        mImageStr.get(i).setVisibility(View.GONE);
                    }
                }
            }, 1000);
        }
    }

}
