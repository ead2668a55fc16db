/*
 * Turns layout attribute strings into typed values: an enable flag, font size, line height, font
 * name and a color converted on read.
 */
package com.nordedex.tab2.core.vo;

import com.nordedex.tab2.core.ColorString;
import com.nordedex.tab2.util.StringUtil;

public class ViewLayoutData {
	protected boolean mEnable = false;
	public int mFkId;
	
	public boolean isEnable() {
		return mEnable;
	}

	/**
	 * Null is mapped to an empty string before the comparison with "true"; anything that does not
	 * match sets the flag to false.
	 */
	public void setEnable(String enable) {
		if( StringUtil.equalData( StringUtil.nvl(enable, ""), "true") ){
			mEnable = true;
		}
		else{
			mEnable = false;
		}
	}

	public int getFontSize() {
		return mFSize;
	}

	/**
	 * Null falls back to "16", and 16 is also passed to parseInteger as its default.
	 */
	public void setFontSize(String fontSize) {
		String sFontSize = StringUtil.nvl(fontSize, "16");
		this.mFSize = StringUtil.parseInteger(sFontSize, 16);
	}

	public void setFontName(String fontName) {
		mFName = fontName;
	}

	public String getFontName() {
		return this.mFName;
	}

	public int getLineHeight() {
		return mLineHeight;
	}

	/**
	 * Null falls back to "7", and 7 is also passed to parseInteger as its default.
	 */
	public void setLineHeight(String lineHeight) {
		String sLineHeight = StringUtil.nvl(lineHeight, "7");
		this.mLineHeight = StringUtil.parseInteger(sLineHeight, 7);
	}

	/**
	 * Until the setters run these stay 0 and null, so getFontSize returns 0 before setFontSize is
	 * called.
	 */
	protected int mFSize;
	protected String mFName;
	protected int mLineHeight;

	protected String mFColor;

	/**
	 * Converts the stored string on every call; the result is not cached.
	 */
	public int getFontColor() {
		return ColorString.toRGB(mFColor);
	}

	public void setFontColor(String fColor) {
		this.mFColor = fColor;
	}
}
