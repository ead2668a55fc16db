/*
 * Holds one picture placed in a layout: its URL and size strings from the XML, plus the ImageView,
 * JustifyTextView and enclosing ViewGroup that show it. Its loaded bitmap sits behind a
 * SoftReference, so the garbage collector can clear it under memory pressure. Bitmap handling
 * matches ImageVO: a cleared or recycled bitmap reads as null, and storing a new bitmap recycles
 * the old one. A bitmap handed in is therefore owned here.
 */
package com.nordedex.tab2.core.vo;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordedex.tab2.core.widget.JustifyTextView;

import java.lang.ref.SoftReference;

public class LayoutVO implements IPhotoData {
	public int defaultResID = -1;
	
	public String mWidth;
	public String mHeight;
	// 이미지객체
	protected ImageView mImageView;
	// 레이아웃 객체
	protected ViewGroup mLayout;
	// 텍스트객체
	protected JustifyTextView mTextView;
	// 비트맵객체 소프트레퍼런스로 접근
	private SoftReference<Bitmap> resBitmap = null;
	// 이미지 정보(XML상의 값)
	protected String mUrl;

	@Override
	public Bitmap getBitmap() {
		// Null covers three cases: nothing stored, a reference cleared by the collector, or a
		// bitmap already recycled.
		if ( resBitmap != null ) {
			Bitmap cBitmap = resBitmap.get();
			if ( cBitmap != null && !cBitmap.isRecycled() ) {
				return cBitmap;
			}
		}
		return null;
	}

	@Override
	public String getHeight() {
		return mHeight;
	}

	@Override
	public ImageView getImageView() {
		return mImageView;
	}
	
	@Override
	public String getUrl() {
		return mUrl;
	}

	@Override
	public String getWidth() {
		return mWidth;
	}

	@Override
	public void recycledBitmap() {
		// The reference stays set after recycling; getBitmap still reports null because the bitmap
		// is marked recycled.
		if ( resBitmap != null ) {
			Bitmap cBitmap = resBitmap.get();
			if ( cBitmap != null && !cBitmap.isRecycled() ) {
				cBitmap.recycle();
			}
		}
	}
	
	/**
	 * The old bitmap is recycled unless the same object is passed in again, in which case it is
	 * kept and stored.
	 */
	@Override
	public void setBitmap(Bitmap bitmap) {
		if ( resBitmap != null ) {
			Bitmap cBitmap = resBitmap.get();
			if ( cBitmap != null && cBitmap != bitmap && !cBitmap.isRecycled() ) {
				cBitmap.recycle();
			}
		}
		// Null or recycled input clears the reference rather than keeping an unusable bitmap.
		if ( bitmap != null && !bitmap.isRecycled() ) {
			resBitmap = new SoftReference<Bitmap>(bitmap);
		} else {
			resBitmap = null;
		}
	}

	@Override
	public void setHeight(String height) {
		this.mHeight = height;
	}

	@Override
	public void setImageView(ImageView image) {
		this.mImageView = image;
	}
	
	public ViewGroup getLayout() {
		return mLayout;
	}
	public void setLayout(ViewGroup layout) {
		this.mLayout = layout;
	}

	@Override
	public void setUrl(String url) {
        mUrl = url;
	}

	@Override
	public void setWidth(String width) {
		this.mWidth = width;
	}

	@Override
	public JustifyTextView getTextView() {
		return mTextView;
	}
	
	@Override
	public void setTextView(JustifyTextView text) {
		this.mTextView  = text;
	}

}
