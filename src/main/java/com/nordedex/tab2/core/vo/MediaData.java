/*
 * Describes one media block of a news item: its kind, enabled flag, photo count, size, margins,
 * column position and span, and advertisement fields, along with the photos it shows. Numeric
 * values arrive as XML text and are parsed to ints, with 0 as the fallback. The kind keyword maps
 * to an IVoType.IMediaDataType constant. The photo list is created lazily by addPhoto, and
 * releaseBitmapData detaches each photo's view and recycles its bitmap.
 */
package com.nordedex.tab2.core.vo;

import com.nordedex.tab2.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MediaData {
	public int mId;
	public int mFkId;
	// 미디어 타입 (IVoType.IMediaDataType 참조)
	private int     mIMediaDataType   = IVoType.IMediaDataType.NONE;
	// 사용한지 여부
	private boolean mEnable;
	// 사진갯수
	private int     mCount;
	// 가로 폭
	private int     mWidth;
	// 세로 크기
	private int     mHeight;
	// 여백(왼쪽)
	private int     mLeft;
	// 여백(오른쪽)
	private int     mRight;
	// 여백(위)
	private int     mTop;
	// 여백(아래)
	private int     mBottom;
	// 이미지데이터
	private List<IPhotoData> mIPhotoData;
	//칼럼 위치
	private String mColPos;
	//칼럼 사이즈
	private String mColSpan;
	//광고 url
	private String mADUrl; 
	//광고 종류(0-텍스트,1-사진)
	private String mADType;
	//광고만을 위한 url
	private String mAction;
	
	/**
	 * <code>MediaData</code> Instance를 생성한다
	 */
	public MediaData() {}
	
	/**
	 * Null becomes the empty string before matching through StringUtil.equalData; any keyword that
	 * matches none of the five resets the kind to NONE.
	 */
	public void setMediaDataType(String headlineDataType) {
		String data = StringUtil.nvl(headlineDataType ,"");
		
		if ( StringUtil.equalData(data, "sectionSlideMedia") ) {
			mIMediaDataType   = IVoType.IMediaDataType.SECTION_SLIDE_MEDIA;
		} else if ( StringUtil.equalData(data, "sectionMedia") ) {
			mIMediaDataType = IVoType.IMediaDataType.SECTION_MEDIA;
		} else if ( StringUtil.equalData(data, "viewSlideMedia") ) {
			mIMediaDataType = IVoType.IMediaDataType.VIEW_SLIDE_MEDIA;
		} else if ( StringUtil.equalData(data, "viewMedia") ) {
			mIMediaDataType = IVoType.IMediaDataType.VIEW_MEDIA;
		} else if ( StringUtil.equalData(data, "adMedia") ) {
			mIMediaDataType = IVoType.IMediaDataType.AD_MEDIA;
		}else {
			mIMediaDataType = IVoType.IMediaDataType.NONE;
		}
	}
	/**
	 * Stores the constant as given, without checking that it is one of the IMediaDataType values.
	 */
	public void setMediaDataType(int headlineDataType) {
		this.mIMediaDataType = headlineDataType;
	}
	public int getMediaDataType() {
		return mIMediaDataType;
	}
	
	/**
	 * False until setEnable receives text matching "true".
	 */
	public boolean isEnable() {
		return mEnable;
	}
	public void setEnable(String enable) {
		String data = StringUtil.nvl(enable ,"");
		
		// Only text that StringUtil.equalData matches to "true" enables the block; null and every
		// other value disable it.
		if ( StringUtil.equalData(data, "true") ) {
			this.mEnable = true;
		} else {
			this.mEnable = false;
		}
	}
	
	public int getCount() {
		return mCount;
	}
	public void setCount(String count) {
		// Null is read as "0", and 0 is also the fallback handed to StringUtil.parseInteger. The
		// size and margin setters below follow the same pattern, so a missing attribute yields 0.
		this.mCount = StringUtil.parseInteger(StringUtil.nvl(count ,"0"), 0);
	}
	
	public int getWidth() {
		return mWidth;
	}
	public void setWidth(String width) {
		this.mWidth = StringUtil.parseInteger(StringUtil.nvl(width ,"0"), 0);
	}
	public int getHeight() {
		return mHeight;
	}
	public void setHeight(String height) {
		this.mHeight = StringUtil.parseInteger(StringUtil.nvl(height ,"0"), 0);
	}
	public int getLeft() {
		return mLeft;
	}
	public void setLeft(String left) {
		this.mLeft = StringUtil.parseInteger(StringUtil.nvl(left ,"0"), 0);
	}
	public int getRight() {
		return mRight;
	}
	public void setRight(String right) {
		this.mRight = StringUtil.parseInteger(StringUtil.nvl(right ,"0"), 0);
	}
	public int getTop() {
		return mTop;
	}
	public void setTop(String top) {
		this.mTop = StringUtil.parseInteger(StringUtil.nvl(top ,"0"), 0);
	}
	public int getBottom() {
		return mBottom;
	}
	public void setBottom(String bottom) {
		this.mBottom = StringUtil.parseInteger(StringUtil.nvl(bottom ,"0"), 0);
	}
	
	/**
	 * Stores the caller's list object itself, so later addPhoto calls append to that same list.
	 */
	public void setPhotos(List<IPhotoData> url) {
		this.mIPhotoData = url;
	}
	public List<IPhotoData> getPhotos() {
		return mIPhotoData;
	}
	
	/**
	 * Clears and detaches each view before recycling its bitmap, so views stop drawing freed
	 * bitmaps; a null list does nothing.
	 */
	public void releaseBitmapData() {
		if ( mIPhotoData != null ) {
			Iterator<IPhotoData> iter = mIPhotoData.iterator();
			while ( iter.hasNext() ) {
				IPhotoData iPhotoData = iter.next();
				if ( iPhotoData.getImageView() != null ) {
					iPhotoData.getImageView().setImageDrawable(null);
				}
				iPhotoData.setImageView(null);
				iPhotoData.recycledBitmap();
			}
		}
	}
	/**
	 * The list is created on first use, so getPhotos returns null until a photo is added or a list
	 * is set.
	 */
	public boolean addPhoto(IPhotoData iPhoto) {
		if ( mIPhotoData == null ) {
			mIPhotoData = new ArrayList<IPhotoData>();
		}
		return mIPhotoData.add(iPhoto);
	}
	
	//-칼럼 위치
	public String getColPos() {
		return mColPos;
	}
	public void setColPos(String colPos) {
		this.mColPos = colPos;
	}	
	
	//-칼럼 사이즈
	public String getColSpan() {
		return mColSpan;
	}
	public void setColSpan(String colSpan) {
		this.mColSpan = colSpan;
	}	
	
	//-광고 url
	public String getADUrl() {
		return mADUrl;
	}
	public void setADUrl(String adurl) {
		this.mADUrl = adurl;
	}
	//-광고 종류
	public String getADType() {
		return mADType;
	}
	public void setADType(String adtype) {
		this.mADType = adtype;
	}
	
	//광고값
	public String getAction() {
		return mAction;
	}
	public void setAction(String action) {
		this.mAction = action;
	}
	
}
