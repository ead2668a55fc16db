/*
 * Implements one news item: identifiers, reporter, index and text, plus lazily created lists of
 * headline and media blocks. A lookup by type walks the list in order and returns the first block
 * whose type constant equals the argument, so when a type is duplicated the earliest one added
 * wins. releaseRes goes through every media block to free its photo bitmaps and leaves headline
 * blocks alone.
 */
package com.nordedex.tab2.core.vo;

import com.nordedex.tab2.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewsData implements INews {
	public int mId;
	// AID
	private String mAid;
	// 기자명
	private String mJournalist;
	// News Index
	private int mNo;
	// URL
	// 뉴스가 담겨있는 XML상의 위치
	private String mUrl;
	// VID
	private String mVid;
	// 컨텐츠
	private String mContentsData;
	public String mNewsTime;
	public long mRegDate;
	// HeadlineData
	private List<HeadlineData> mHeadlineData;
	// JustifyViewData
	private ViewLayoutData mViewCSSData;
	// MediaData
	private List<MediaData> mMediaData;
	
	/**
	 * <code>NewsData</code> Instance를 생성한다
	 */
	public NewsData() {}
	
	@Override
    public boolean addHeadlineData(HeadlineData headlineDataType) {
    	// Created on first add, so getHeadlineData returns null until something is added or a list
    	// is set.
    	if ( mHeadlineData == null ) {
    		mHeadlineData = new ArrayList<HeadlineData>();
    	}
    	return mHeadlineData.add(headlineDataType);
    }
	
	@Override
	public List<HeadlineData> getHeadlineData() {
		return mHeadlineData;
	}
	@Override
	public HeadlineData getHeadlineData(int headlineDataType) {
		// Types are compared for plain equality, not as bit flags; the result is null when the
		// list is missing or no block matches.
		if ( mHeadlineData != null ) {
			Iterator<HeadlineData> iter = mHeadlineData.iterator();
			while ( iter.hasNext() ) {
				HeadlineData headlineData = iter.next();
				if ( headlineDataType == headlineData.getHeadlineDataType() ) {
					return headlineData;
				}
			}
		}
		return null;
	}
	@Override
	public void setHeadlineData(List<HeadlineData> headlineData) {
		this.mHeadlineData = headlineData;
	}
    @Override
    public void setViewCSSData(ViewLayoutData viewCSSData) {
    	this.mViewCSSData = viewCSSData;
    }
    @Override
    public ViewLayoutData getViewCSSData() {
    	return mViewCSSData;
    }

    @Override
    public boolean addMediaData(MediaData mediaData) {
    	// Created on first add, like the headline list.
    	if ( mMediaData == null ) {
    		mMediaData = new ArrayList<MediaData>();
    	}
    	return mMediaData.add(mediaData);
    }
	@Override
	public List<MediaData> getMediaData() {
		return mMediaData;
	}
	@Override
	public MediaData getMediaData(int mediaType) {
		if ( mMediaData != null ) {
			Iterator<MediaData> iter = mMediaData.iterator();
			while ( iter.hasNext() ) {
				MediaData mediaDataItem = iter.next();
				if ( mediaType == mediaDataItem.getMediaDataType() ) {
					return mediaDataItem;
				}
			}
		}
		return null;
	}
	@Override
	public void setMediaData(List<MediaData> mediaData) {
		this.mMediaData = mediaData;
	}

	@Override
	public String getAid() {
		return mAid;
	}


	@Override
	public String getJournalist() {
		return mJournalist;
	}


	@Override
	public int getNo() {
		return mNo;
	}


	@Override
	public String getURL() {
		return mUrl;
	}


	@Override
	public String getVid() {
		return mVid;
	}


	@Override
	public void setAid(String aid) {
		this.mAid = aid;
	}


	@Override
	public void setJournalist(String journalist) {
		this.mJournalist = journalist;
	}


	@Override
	public void setNo(String no) {
		// Null is read as "0" and so gives 0, while -1 is the fallback handed to
		// StringUtil.parseInteger for text it cannot read.
		this.mNo = StringUtil.parseInteger(StringUtil.nvl(no ,"0"), -1);
	}


	@Override
	public void setURL(String url) {
		this.mUrl = url;
	}


	@Override
	public void setVid(String vid) {
		this.mVid = vid;
	}

	@Override
	public String getContentsData() {
		return mContentsData;
	}

	@Override
	public void setContentsData(String contentsData) {
		// Expects non-null text. Each space followed by a carriage return first becomes one line
		// feed, then every remaining carriage return becomes a line feed; for example, "a \rb\rc"
		// first becomes "a\nb\rc" and ends as "a\nb\nc".
		this.mContentsData = contentsData.replaceAll(" \r", "\n").replace('\r', '\n');
	}

	@Override
	public void releaseRes() {
    	// Delegates to each media block's releaseBitmapData; a null media list does nothing, and
    	// the lists themselves stay in place.
    	if ( mMediaData != null ) {
    		Iterator<MediaData> mediaIter = mMediaData.iterator();
    		while ( mediaIter.hasNext() ) {
    			MediaData mediaDataItem = mediaIter.next();
    			mediaDataItem.releaseBitmapData();
    		}
    	}
	}

}
