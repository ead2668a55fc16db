/*
 * Builds the view for one news block in a multi-column news page. Each constructor fills a table
 * of layout resources and inflates the layout chosen by layout size and by the media item's column
 * position and span. It then fills in the first photo and lets the subclass fill in the text.
 * Subclasses supply the text and the image size. The image comes from a cached bitmap or a
 * download, and a tap opens a photo dialog or an external viewer, depending on the media action.
 */
package com.nordedex.tab2.main.newslayout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.core.NewsFragment;
import com.nordedex.tab2.core.vo.IPhotoData;
import com.nordedex.tab2.core.vo.PhotoData;
import com.nordedex.tab2.net.DownloadImageManager;
import com.nordedex.tab2.net.OnDownloadedImage;
import com.nordedex.tab2.util.StringUtil;

public abstract class Sub_Core {

    /**
     * Layout resource table indexed as [layout size][column position][column span]. setLayoutValue
     * fills it and setLayout reads it. Each index must stay below its array size (8, 4, 4), or the
     * lookup throws ArrayIndexOutOfBoundsException.
     */
    protected int[][][] layout = new int[8][4][4];

    protected HkApp mApplication;
    protected Context mContext;
    protected LinearLayout mLinear;
    protected NewsFragment.NewLayoutVO mNewLayoutVO;
    protected int mLayoutSize;
    /**
     * Column position and span are parsed from the media data in setLayout, and subclasses read
     * them again when sizing the image.
     */
    protected int mColPos;
    protected int mColSpan;
    /**
     * Caption view under the image. It is set only when the first photo has a non-blank
     * description, so getImageStrView can return null.
     */
    protected TextView mImageStr1;
    /**
     * Width of one column. Subclasses scale it by screen density for images, while getTextParams
     * uses it unscaled.
     */
    protected int mViewWidth;

    /**
     * The call order matters. The table must be filled before setLayout looks it up, and mLinear
     * must exist before setImage and setText search it. This form leaves mViewWidth at 0, so
     * getTextParams gives text a width of 0.
     */
    Sub_Core(HkApp application, Context context, NewsFragment.NewLayoutVO newLayoutVO, int layoutSize) {
        mApplication = application;
        mContext = context;
        mNewLayoutVO = newLayoutVO;
        mLayoutSize = layoutSize;

        setLayoutValue();
        setLayout();
        setImage();
        setText();
    }
    /**
     * Same steps as above, but mViewWidth is stored first, because setImage and setText already
     * read it during construction.
     */
    Sub_Core(HkApp application, Context context, NewsFragment.NewLayoutVO newLayoutVO, int layoutSize, int viewWidth) {
        mApplication = application;
        mContext = context;
        mNewLayoutVO = newLayoutVO;
        mLayoutSize = layoutSize;
        mViewWidth = viewWidth;

        setLayoutValue();
        setLayout();
        setImage();
        setText();
    }

    /**
     * When isNewsDetail is true the text step is skipped, so only the layout and image are filled.
     * mViewWidth stays 0 here.
     */
    Sub_Core(HkApp application, Context context, NewsFragment.NewLayoutVO newLayoutVO, int layoutSize, boolean isNewsDetail) {
        mApplication = application;
        mContext = context;
        mNewLayoutVO = newLayoutVO;
        mLayoutSize = layoutSize;

        setLayoutValue();
        setLayout();
        setImage();
        if(!isNewsDetail) {
            setText();
        }
    }

    /**
     * Combinations not assigned below keep 0 in the table, and size index 1 has no entries, so the
     * media data must name a listed combination. A span of 0 at position 1 maps to the same
     * resource as span 1: layout[3][1][0] and layout[3][1][1] are both sub_3_1_1.
     */
    public void setLayoutValue() {
        layout[0][0][0] = R.layout.sub_3_half_0_0;
        layout[0][1][0] = R.layout.sub_3_half_1_1;
        layout[0][1][1] = R.layout.sub_3_half_1_1;
        layout[0][1][2] = R.layout.sub_3_half_1_2;
        layout[0][1][3] = R.layout.sub_3_half_1_3;
        layout[0][2][1] = R.layout.sub_3_half_2_1;
        layout[0][2][2] = R.layout.sub_3_half_2_2;
        layout[0][3][1] = R.layout.sub_3_half_3_1;

        layout[2][0][0] = R.layout.sub_2_0_0;
        layout[2][1][0] = R.layout.sub_2_1_1;
        layout[2][1][1] = R.layout.sub_2_1_1;
        layout[2][1][2] = R.layout.sub_2_1_2;
        layout[2][2][1] = R.layout.sub_2_2_1;
        layout[3][0][0] = R.layout.sub_3_0_0;
        layout[3][1][0] = R.layout.sub_3_1_1;
        layout[3][1][1] = R.layout.sub_3_1_1;
        layout[3][1][2] = R.layout.sub_3_1_2;
        layout[3][1][3] = R.layout.sub_3_1_3;
        layout[3][2][0] = R.layout.sub_3_2_1;
        layout[3][2][1] = R.layout.sub_3_2_1;
        layout[3][2][2] = R.layout.sub_3_2_2;
        layout[3][3][1] = R.layout.sub_3_3_1;

        layout[4][0][0] = R.layout.sub_4_0_0;
        layout[4][1][0] = R.layout.sub_4_1_1;
        layout[4][1][1] = R.layout.sub_4_1_1;
        layout[4][1][2] = R.layout.sub_4_1_2;
        layout[4][1][3] = R.layout.sub_4_1_3;
        layout[4][2][1] = R.layout.sub_4_2_1;
        layout[4][2][2] = R.layout.sub_4_2_2;

        layout[5][0][0] = R.layout.sub_2_half_0_0;
        layout[5][1][0] = R.layout.sub_2_half_1_1;
        layout[5][1][1] = R.layout.sub_2_half_1_1;
        layout[5][1][2] = R.layout.sub_2_half_1_2;
        layout[5][2][1] = R.layout.sub_2_half_2_1;

        layout[6][0][0] = R.layout.sub_2_half_down_0_0;
        layout[6][1][0] = R.layout.sub_2_half_down_1_1;
        layout[6][1][1] = R.layout.sub_2_half_down_1_1;
        layout[6][1][2] = R.layout.sub_2_half_down_1_2;
        layout[6][2][1] = R.layout.sub_2_half_down_2_1;

        layout[7][0][0] = R.layout.sub_3_half_down_0_0;
        layout[7][1][0] = R.layout.sub_3_half_down_1_1;
        layout[7][1][1] = R.layout.sub_3_half_down_1_1;
        layout[7][1][2] = R.layout.sub_3_half_down_1_2;
        layout[7][1][3] = R.layout.sub_3_half_down_1_3;
        layout[7][2][1] = R.layout.sub_3_half_down_2_1;
        layout[7][2][2] = R.layout.sub_3_half_down_2_2;
        layout[7][3][1] = R.layout.sub_3_half_down_3_1;

    }

    protected void setLayout(){
        // Position and span arrive as strings on the media data, so mMediaData must be non-null
        // here. Example: position "1" and span "2" with layout size 4 inflate sub_4_1_2.
        mColPos = StringUtil.parseInteger(mNewLayoutVO.mMediaData.getColPos());
        mColSpan = StringUtil.parseInteger(mNewLayoutVO.mMediaData.getColSpan());
        mLinear = (LinearLayout) View.inflate(mContext, layout[mLayoutSize][mColPos][mColSpan], null);
    }

    public void changeFontSize() {}

    protected abstract void setText();

    protected void setImage(){
        // With no photo list nothing is done, and only the first photo in the list is ever shown.
        if(mNewLayoutVO.mPhotos !=null) {
            ImageView image1 = (ImageView) mLinear.findViewById(R.id.imgView1);

            if(image1 != null){
                // The size comes from the subclass's getParamsForImage, which is called again
                // below before a download starts.
                image1.setLayoutParams(getParamsForImage());
                image1.setPadding(0,6,0,0);
                {   //스마트에디터 사진|동영상 상태일때는 custom popup 병경
                    if ( mNewLayoutVO.mMediaData != null ) {
                        String action = mNewLayoutVO.mMediaData.getAction();
                        // Actions starting with V or S get no click listener. An action starting
                        // with L stores its second '|'-separated field as the view tag for
                        // mBrowserListener, and any other action opens the photo dialog.
                        if (!action.startsWith("V") && !action.startsWith("S")) {
                            if (action.startsWith("L")) {
                                String[] value = action.split("\\|");
                                image1.setTag(value[1]);
                                image1.setOnClickListener(mBrowserListener);
                            } else {
                                image1.setOnClickListener(mPopupListener);
                            }
                        }
                    }
                }

                final IPhotoData iPhotoData = mNewLayoutVO.mPhotos.get(0);
                // The cast requires the first photo to be a PhotoData. A blank or whitespace-only
                // description leaves the caption view untouched.
                String mDesc = ((PhotoData) iPhotoData).getMDesc();
                if(!StringUtil.isTrimEmpty(mDesc)) {
                    mImageStr1 = (TextView) mLinear.findViewById(R.id.imgstr1);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
                    // The caption is given the same width as the image, as just computed by
                    // getParamsForImage.
                    mImageStr1.setWidth(params.width);
                    mImageStr1.setVisibility(View.VISIBLE);
                    mImageStr1.setTextColor(Color.WHITE);
                    mImageStr1.setText(mDesc);
                }

                // A bitmap already held by the photo object is shown directly, so rebuilding the
                // view does not download the image again.
                Bitmap bitmap = iPhotoData.getBitmap();

                if(bitmap != null) {
                    image1.setImageBitmap(bitmap);
                } else {
                    image1.setLayoutParams(getParamsForImage());
                    // The photo keeps a reference to the view so the download callback knows where
                    // to draw. The URL is the app's sub path followed by the photo's URL.
                    iPhotoData.setImageView(image1);
                    DownloadImageManager.startDownload(true, mImage1Download, iPhotoData, mApplication.getToSubPath() + iPhotoData.getUrl());
                }

            } else {
                // Layouts without imgView1 hide their image group instead, if they have one.
                FrameLayout fl_image_group = (FrameLayout) mLinear.findViewById(R.id.fl_image_group);
                if(fl_image_group != null) {
                    fl_image_group.setVisibility(View.GONE);
                }
            }
        }
    }

    public LinearLayout getView() {
        return mLinear;
    }

    void showDialog() {
        // Any fragment already tagged "dialog" is removed in the same transaction, so only one
        // photo dialog is shown. Adding the transaction to the back stack lets Back close the
        // dialog.
        FragmentManager fm = mApplication.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        Layout_photo_dialog layout_photo_dialog = Layout_photo_dialog.newInstance((PhotoData) mNewLayoutVO.mPhotos.get(0), mApplication.getToSubPath() + ((PhotoData) mNewLayoutVO.mPhotos.get(0)).getUrl());
        layout_photo_dialog.show(ft, "dialog");
    }

    /**
     * Returns the pixel width and height for the first image. Subclasses compute it from the media
     * size and the column span.
     */
    protected abstract LinearLayout.LayoutParams getParamsForImage();

    /**
     * Width is mViewWidth as stored, with no density scaling, and height wraps the content.
     */
    public LinearLayout.LayoutParams getTextParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        return params;
    }

    public TextView getImageStrView() {
        return mImageStr1;
    }

    /**
     * Used for any media action that does not start with V, S or L.
     */
    public View.OnClickListener mPopupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDialog();
        }
    };

    /**
     * Opens the URL stored in the clicked view's tag. FLAG_ACTIVITY_NEW_TASK is needed because
     * mContext is not guaranteed to be an Activity.
     */
    public View.OnClickListener mBrowserListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String)v.getTag()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    };


    /**
     * Stores the downloaded bitmap on the photo, so later setImage calls reuse it, and draws it
     * into the view the photo remembers. A null bitmap or a missing view changes nothing. The
     * error, rejection and out-of-memory callbacks do nothing.
     */
    private final OnDownloadedImage mImage1Download = new OnDownloadedImage(){
        @Override
        public void onDownloadedImage(Object photo, Bitmap bitmap) {
            if (photo == null)
                return;

            IPhotoData iPhotoData = (IPhotoData)photo;

            if(bitmap != null && iPhotoData != null && iPhotoData.getImageView() != null) {
                iPhotoData.setBitmap(bitmap);
                iPhotoData.getImageView().setImageBitmap(iPhotoData.getBitmap());
            }
        }

        @Override
            public void onDownloadedUrlError(Object photo) {

        }

        @Override
            public void onRejectedExecutionException(Object photo) {

        }

        @Override
            public void onOutOfMemory(Object photo) {

        }
    };
}
