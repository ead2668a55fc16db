/*
 * Shows a title-less dialog in one of two modes, chosen by which constructor builds it: a single
 * photo with a caption assembled from its PhotoData, or a ViewPager gallery driven by an adapter
 * shared with NewsViewLayoutFragment. The data passed in is kept only in fields, not in fragment
 * arguments. onCreateView inflates the layout for the mode, wires the close button and fills the
 * view. In single mode a missing bitmap is downloaded and set through a callback, and in gallery
 * mode a row of dot images tracks the current page.
 */
package com.nordedex.tab2.main.newslayout;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.vo.IPhotoData;
import com.nordedex.tab2.core.vo.PhotoData;
import com.nordedex.tab2.main.VideoPlayer;
import com.nordedex.tab2.net.DownloadImageManager;
import com.nordedex.tab2.net.OnDownloadedImage;
import com.nordedex.tab2.util.Logger;
import com.nordedex.tab2.util.StringUtil;

public class Layout_photo_dialog extends DialogFragment {

    private ImageButton mBtnCancel;

    private ImageView mImage;

    int mNum;

    PhotoData mPhotoData = null;
    String mImagePath = "";

    TextView mImageStr1 = null;

    /**
     * Decides the layout and the branch in onCreateView. The no-argument constructor leaves it at
     * TYPE_IMAGE with no PhotoData, so only the close button gets wired.
     */
    private int mImageType = 0;
    private final int TYPE_IMAGE = 0;
    private final int TYPE_GALLERY = 1;
    private ViewPager mImageGallery;
    public NewsViewLayoutFragment.ImagePagerAdapter mImageAdapter;
    public int selected = 0;

    public LinearLayout pictureNumber;

    /**
     * Keeps the dot indicators in step with swipes; only the page-selected event does anything.
     */
    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            setSelectedNumber(pictureNumber, position);
        }
    };

    public Layout_photo_dialog( ) {
    }

    @SuppressLint("ValidFragment")
    public Layout_photo_dialog( PhotoData photoData, String imagePath ) {
        mPhotoData = photoData;
        mImagePath = imagePath;
        mImageType = TYPE_IMAGE;
    }

    @SuppressLint("ValidFragment")
    public Layout_photo_dialog( NewsViewLayoutFragment.ImagePagerAdapter imageAdapter, int position ) {
        mImageAdapter = imageAdapter;
        selected = position;
        mImageType = TYPE_GALLERY;
    }

    /**
     * Creates a dialog that shows a single photo with its caption.
     */
    public static Layout_photo_dialog newInstance( PhotoData photoData, String imagePath ) {
        Layout_photo_dialog f = new Layout_photo_dialog( photoData, imagePath );
        return f;
    }

    public static Layout_photo_dialog newInstance( NewsViewLayoutFragment.ImagePagerAdapter imageAdapter, int position ) {
        Layout_photo_dialog f = new Layout_photo_dialog( imageAdapter, position );
        return f;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        int style = DialogFragment.STYLE_NO_TITLE;
        // A theme of zero lets DialogFragment choose its default theme for the no-title style.
        int theme = 0;

        setStyle( style, theme );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        View v = null;
        // Both layouts must contain image_dialog, picture_number and photo_dialog_cancel, because
        // these lookups run in either mode and the cancel button is used right away.
        if( mImageType == TYPE_IMAGE ) {
            v = inflater.inflate( R.layout.layout_photo_dialog, container,
                    false );
        } else {
            v = inflater.inflate( R.layout.layout_photo_dialog_photo, container,
                    false );
        }

        mImage = (ImageView) v.findViewById( R.id.image_dialog );
        pictureNumber = (LinearLayout) v.findViewById( R.id.picture_number );
        mBtnCancel = (ImageButton) v.findViewById( R.id.photo_dialog_cancel );
        mBtnCancel.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                Layout_photo_dialog.this.dismiss();
                Logger.i( "dismiss()" );
            }
        } );

        switch( mImageType ){
            case TYPE_IMAGE:
                pictureNumber.setVisibility( View.GONE );
                if( mImage != null && mPhotoData != null ) {

                    // Joins the trimmed title, description and byline, each only when non-empty,
                    // with a newline after the first two. For example, title "Bridge", empty
                    // description and byline "Staff" give "Bridge\nStaff".
                    String strImgCaption = "";
                    if( !StringUtil.isEmpty( mPhotoData.mTitle.trim() ) )
                        strImgCaption += mPhotoData.mTitle.trim() + "\n";
                    if( !StringUtil.isEmpty( mPhotoData.getMDesc().trim() ) )
                        strImgCaption += mPhotoData.getMDesc().trim() + "\n";
                    if( !StringUtil.isEmpty( mPhotoData.mByLine.trim() ) )
                        strImgCaption += mPhotoData.mByLine.trim();

                    // The caption view is shown and filled only when there is non-blank text.
                    if( !StringUtil.isTrimEmpty( strImgCaption ) ) {
                        mImageStr1 = (TextView) v.findViewById( R.id.imgstr1 );
                        mImageStr1.setVisibility( View.VISIBLE );
                        mImageStr1.setTextColor( Color.WHITE );
                        mImageStr1.setText( strImgCaption );
                    }

                    // Reuses a bitmap the PhotoData already holds. Otherwise it stores the image
                    // view on the PhotoData so the download callback can find where to draw.
                    Bitmap bitmap = mPhotoData.getBitmap();
                    if( bitmap != null )
                        mImage.setImageBitmap( bitmap );
                    else {

                        mPhotoData.setImageView( mImage );
                        DownloadImageManager.startDownload( true, mImage1Download, mPhotoData, mImagePath );
                    }

                    mImage.setOnClickListener( new View.OnClickListener() {

                        @Override
                        public void onClick( View v ) {
                            // Only a photo with a non-blank link reacts to taps, opening
                            // VideoPlayer with that link as the "url" extra.
                            if( !StringUtil.isTrimEmpty( mPhotoData.mLink ) ){
                                Intent intent = new Intent(getActivity(), VideoPlayer.class);
                                intent.putExtra("url", mPhotoData.mLink);
                                getActivity().startActivity(intent);
                            }
                        }
                    } );
                }
                break;
            case TYPE_GALLERY:
                mImage.setVisibility( View.GONE );
                mImageGallery = (ViewPager)v.findViewById(R.id.image_dialgo_pager);
                if(mImageAdapter!=null)
                    mImageGallery.setAdapter( mImageAdapter );
                // The adapter must be set before setCurrentItem. The dots must exist before
                // setSelectedNumber can mark one.
                mImageGallery.setCurrentItem( selected );
                mImageGallery.setOnPageChangeListener( pageListener );

                addPictureNumber( pictureNumber );
                setSelectedNumber( pictureNumber, selected );
                // LAYOUT_PHOTO_DIALOG is set while the dialog shows the gallery; onDestroy sets it
                // back to LAYOUT_DETAIL because the adapter is shared with NewsViewLayoutFragment.
                mImageAdapter.setChangeMode( mImageAdapter.LAYOUT_PHOTO_DIALOG );
                mImageAdapter.notifyDataSetChanged();
                break;
        };

        return v;
    }
    public LinearLayout addPictureNumber(LinearLayout mNumberLayout){
        // With fewer than two pages no dots are added, which keeps setSelectedNumber a no-op. The
        // images set here are overwritten by the setSelectedNumber call that follows in
        // onCreateView.
        if( mImageAdapter.getCount() >= 2 ) {
        for(int i=0; i < mImageAdapter.getCount(); i++){
            ImageView imageView = new ImageView(getActivity().getApplicationContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if(i == 0) {
                imageView.setImageResource(R.drawable.market_scroll_nor);
            }else{
                imageView.setImageResource(R.drawable.market_scroll_sel);
            }
            imageView.setPadding(5, 0, 5, 0);
            mNumberLayout.addView(imageView);
        }
        }
        return mNumberLayout;
    }

    /**
     * Marks the dot at position with market_scroll_sel and every other dot with market_scroll_nor.
     * For example, three dots and position 1 give nor, sel, nor. A position outside the range
     * leaves every dot as nor.
     */
    public void setSelectedNumber(LinearLayout pictureNumber, int position){
        int count = pictureNumber.getChildCount();
        if( count >= 2 ) {
            for(int i=0; i < count; i++){
                ImageView mIamge = (ImageView) pictureNumber.getChildAt(i);
                if(mIamge!=null)
                if(i == position) {
                    mIamge.setImageResource(R.drawable.market_scroll_sel);
                }else{
                    mIamge.setImageResource(R.drawable.market_scroll_nor);
                }
            }
        }
    }
    private final OnDownloadedImage mImage1Download = new OnDownloadedImage() {
        public void onDownloadedImage( Object item, Bitmap bitmap ) {

            // Treats the item as the IPhotoData given to startDownload. The bitmap is stored and
            // shown only when the bitmap and the stored image view both exist.
            if( item == null )
                return;

            IPhotoData iPhotoData = (IPhotoData) item;
            if( ( bitmap != null ) && (iPhotoData != null) && (iPhotoData.getImageView() != null) ) {
                iPhotoData.setBitmap( bitmap );
                iPhotoData.getImageView().setImageBitmap( iPhotoData.getBitmap() );
            }
        }

        // The failure callbacks do nothing, so the image view keeps whatever it showed before.
        public void onRejectedExecutionException( Object item ) {
        }

        public void onOutOfMemory( Object item ) {
        }

        public void onDownloadedUrlError( Object item ) {
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Logger.i( "Layout_photo_dialog onDestoryView" );
    }

    @Override
    public void onDestroy() {
        // Only the gallery constructor sets mImageAdapter, so only gallery mode has a mode to
        // restore.
        if( mImageAdapter != null ) {
            mImageAdapter.setChangeMode( mImageAdapter.LAYOUT_DETAIL );
        }
        super.onDestroy();
        Logger.i( "onDestroy()" );
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.i( "onDetach()" );

    }

}
