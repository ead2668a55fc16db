/*
 * Declares one picture entry: its URL and size as text, the bitmap loaded for it, and the image
 * and text views that show it. recycledBitmap frees that bitmap.
 */
package com.nordedex.tab2.core.vo;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nordedex.tab2.core.widget.JustifyTextView;

public interface IPhotoData extends IRawData {
	
	Bitmap getBitmap();
	
	String getHeight();
	ImageView getImageView();
	JustifyTextView getTextView();
	
	String getUrl();
	String getWidth();
	
	void recycledBitmap();
	
	void setBitmap(Bitmap bitmap);
	
	void setHeight(String height);
	void setImageView(ImageView image);
	void setTextView(JustifyTextView text);
	
	void setUrl(String url);
	void setWidth(String width);
}
