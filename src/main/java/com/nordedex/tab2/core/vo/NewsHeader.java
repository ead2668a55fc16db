/*
 * Implements the header of one news listing, storing each field as given from the XML text. The
 * count is kept as its raw string and parsed only when getCount is called. The news list is
 * created on the first addNews call.
 */
package com.nordedex.tab2.core.vo;

import com.nordedex.tab2.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsHeader implements INewsHeader {

	// CID
	private String mCID;
	// count
	private String mCount;
	// Device
	private String mDevice;
	// LNO
	private String mLNO;
	// Layout
	private String mLayout;
	// News List
	private List<INews> mNews;
	// SNO
	private String mSNO;
	// 날짜NEWS/VIEW
	private String mTime;
	// Header 설명
	private String mDesc = null;
	
	/**
	 * <code>NewsHeader</code> Instance를 생성한다
	 */
	public NewsHeader() {}
	
    @Override
    public boolean addNews(INews news) {
    	// getNews returns null until the first addNews or setNews call.
    	if ( mNews == null ) {
    		mNews = new ArrayList<INews>();
    	}
    	return mNews.add(news);
    }
    
	@Override
	public String getCID() {
		return mCID;
	}

	@Override
	public int getCount() {
		// Parses on every call through the one-argument StringUtil.parseInteger, so the result for
		// null or unreadable text depends on that helper.
		return StringUtil.parseInteger(mCount);
	}

	@Override
	public String getDevice() {
		return mDevice;
	}

	@Override
	public String getLNO() {
		return mLNO;
	}

	@Override
	public String getLayout() {
		return mLayout;
	}

	@Override
	public List<INews> getNews() {
		return mNews;
	}

	@Override
	public String getSNO() {
		return mSNO;
	}

	@Override
	public String getTime() {
		return mTime;
	}

	@Override
	public void setCID(String cid) {
		this.mCID = cid;
	}

	@Override
	public void setCount(String count) {
		// Stored unparsed; an unreadable value only affects getCount.
		this.mCount = count;
	}

	@Override
	public void setDevice(String device) {
		this.mDevice = device;
	}

	@Override
	public void setLNO(String lno) {
		this.mLNO = lno;
	}

	@Override
	public void setLayout(String layout) {
		this.mLayout = layout;
	}

	@Override
	public void setNews(List<INews> news) {
		this.mNews = news;
	}

	@Override
	public void setSNO(String sno) {
		this.mSNO = sno;
	}

	@Override
	public void setTime(String time) {
		this.mTime = time;
	}
	
	@Override
	public String getDesc() {
		return mDesc;
	}

	@Override
	public void setDesc(String xmlDesc) {
		this.mDesc = xmlDesc;
	}
	
}
