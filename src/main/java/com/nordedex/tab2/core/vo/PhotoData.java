/*
 * Holds one photo entry's text fields, size strings, the views it is shown in, and a softly
 * referenced Bitmap. setBitmap recycles the bitmap held before unless the same instance is passed
 * again. getBitmap returns null once the bitmap has been reclaimed or recycled, so callers must
 * check for null and decode again.
 */
package com.nordedex.tab2.core.vo;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nordedex.tab2.core.widget.JustifyTextView;

import java.lang.ref.SoftReference;

public class PhotoData implements IPhotoData {

	public int mId;
	protected String mUrl = "";
	public String mTitle = "", mDesc = "", mLink = "", mByLine = "";
	public String mHeight, mWidth;
	public int mFkId;
	protected ImageView mImageView;
	protected JustifyTextView mTextView;
	public int defaultResID = -1;
	public String mPath;
	/**
	 * A soft reference lets the runtime reclaim the bitmap under memory pressure, which is why
	 * getBitmap may return null even after setBitmap.
	 */
	private SoftReference<Bitmap> resBitmap = null;

	@Override
	public Bitmap getBitmap() {
		if (resBitmap != null) {
			Bitmap bitmap = resBitmap.get();
			if ((bitmap == null) || bitmap.isRecycled()) {
				return null;
			} else {
				return bitmap;
			}
		} else {
			return null;
		}
	}

	/**
	 * Recycles the held bitmap but leaves resBitmap pointing at it, so later getBitmap calls
	 * return null through the isRecycled check.
	 */
	@Override
	public void recycledBitmap() {   // 비트맵을 직접 처리하는 데이터는 이곳 처럼 한곳에서만
		if (resBitmap != null) {
			Bitmap oldBitmap = resBitmap.get();
			if ((oldBitmap != null) && !oldBitmap.isRecycled()) {
				oldBitmap.recycle();
			}
		}
	}

	@Override
	public void setBitmap(Bitmap bitmap) {
		// The previous bitmap is recycled before replacement, unless the same bitmap is passed
		// in again.
		if (resBitmap != null) {
			Bitmap oldBitmap = resBitmap.get();
			if ((oldBitmap != null) && (oldBitmap != bitmap) && !oldBitmap.isRecycled()) {
				oldBitmap.recycle();
			}
		}
		// A null or already recycled bitmap clears the reference instead of being wrapped.
		if ((bitmap == null) || bitmap.isRecycled()) {
			resBitmap = null;
		} else {
			resBitmap = new SoftReference<>(bitmap);
		}
	}

	@Override
	public String getHeight() {
		return mHeight;
	}

	/**
	 * Keeps only the last two path segments when the URL has at least one '/'. For "x/img/p.jpg",
	 * lastPos is 5, tempPath is "x/img" and startIndex is 1, so mUrl becomes "img/p.jpg". With a
	 * single slash, as in "img/p.jpg", startIndex is -1 and the whole URL is kept.
	 */
	@Override
	public void setUrl(String url) {
		if (url != null) {
			int lastPos = url.lastIndexOf('/');
			String tempPath = url.substring(0, lastPos);
			int startIndex = tempPath.lastIndexOf('/');
			String img = url.substring(startIndex + 1, url.length());
			mUrl = img;
		}
	}

	/**
	 * Stores the URL unchanged, unlike setUrl; null leaves the current value.
	 */
	public void setNewsUrl(String url) {
		if (url != null) {
			mUrl = url;
		}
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
	public ImageView getImageView() {
		return mImageView;
	}

	@Override
	public void setImageView(ImageView image) {
		this.mImageView = image;
	}

	public String getMDesc() {
		return mDesc;
	}

	@Override
	public JustifyTextView getTextView() {
		return this.mTextView;
	}

	@Override
	public void setTextView(JustifyTextView textView) {
		this.mTextView = textView;
	}

	@Override
	public void setHeight(String height) {
		this.mHeight = height;
	}

	@Override
	public void setWidth(String width) {
		this.mWidth = width;
	}
}
