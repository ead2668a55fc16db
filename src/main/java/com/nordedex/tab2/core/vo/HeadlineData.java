/*
 * Carries one headline block of a news item: its kind, its top and bottom margins, and its text.
 * The kind is either an IVoType.IHeadlineDataType constant mapped from a text keyword or an int
 * given directly. Margins arrive as strings and are parsed to ints. getBottom adds a kind-specific
 * adjustment for landscape and section2 headlines.
 */
package com.nordedex.tab2.core.vo;

import com.nordedex.tab2.core.StaticValues;
import com.nordedex.tab2.util.StringUtil;

public class HeadlineData extends ViewLayoutData {
	// 헤드라인 타입
	private int mHeadlineDataType = IVoType.IHeadlineDataType.NONE;
	// 여백(위)
	private int mTop;
	// 여백(아래)
	private int mBottom;
	// 컨텐츠
	private String mHeadlineData;
	
	
	/**
	 * Null becomes the empty string before matching through StringUtil.equalData, and any keyword
	 * that matches none of the five resets the kind to NONE.
	 */
	public void setHeadlineDataType(String headlineDataType) {
		String data = StringUtil.nvl(headlineDataType ,"");
		
		if ( StringUtil.equalData(data, "portrait") ) {
			mHeadlineDataType   = IVoType.IHeadlineDataType.PORTRAIT;
		} else if ( StringUtil.equalData(data, "landscape") ) {
			mHeadlineDataType = IVoType.IHeadlineDataType.LANDSCAPE;
		} else if ( StringUtil.equalData(data, "section2") ) {
			mHeadlineDataType = IVoType.IHeadlineDataType.SECTION2;
		} else if ( StringUtil.equalData(data, "view") ) {
			mHeadlineDataType = IVoType.IHeadlineDataType.VIEW;
		} else if ( StringUtil.equalData(data, "view2") ) {
			mHeadlineDataType = IVoType.IHeadlineDataType.VIEW2;
		} else {
			mHeadlineDataType = IVoType.IHeadlineDataType.NONE;
		}
	}
	public void setHeadlineDataType(int headlineDataType) {
		this.mHeadlineDataType = headlineDataType;
	}
	public int getHeadlineDataType() {
		return mHeadlineDataType;
	}
	
	public int getTop() {
		return mTop;
	}
	public void setTop(String top) {
		// Null is read as "0", and 0 is also the fallback handed to StringUtil.parseInteger.
		this.mTop = StringUtil.parseInteger(StringUtil.nvl(top ,"0"), 0);
	}
	public int getBottom() {
		if ( mHeadlineDataType == IVoType.IHeadlineDataType.LANDSCAPE ) {
			// The adjusted sum is returned only when it is positive; a zero or negative sum falls
			// back to the stored margin.
			int npx = mBottom + StaticValues.ADJUST_HEAD_MARGIN_SIZE;
			return ( npx > 0 ) ? npx : mBottom;
		} else if ( mHeadlineDataType == IVoType.IHeadlineDataType.SECTION2 ) {
			int npx = mBottom + StaticValues.ADJUST_SUB_HEAD_MARGIN_SIZE;
			return ( npx > 0 ) ? npx : mBottom;
		}
		return mBottom;
	}
	public void setBottom(String bottom) {
		this.mBottom = StringUtil.parseInteger(StringUtil.nvl(bottom ,"0"), 0);
	}
	public String getHeadlineData() {
		return mHeadlineData;
	}
	public void setHeadlineData(String headlineData) {
		// Expects non-null text; each carriage return is turned into a line feed.
		mHeadlineData = headlineData.replace('\r', '\n');
	}
}
