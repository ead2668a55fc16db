/*
 * Declares one news item: its identifiers, reporter, numeric index set from text, source location
 * and content. It also holds lists of headline blocks and media blocks that can be replaced whole,
 * appended to, or searched by type constant. releaseRes lets holders free the item's resources.
 */
package com.nordedex.tab2.core.vo;

import java.util.List;

public interface INews extends IRawData {
	// AID
	String getAid();
	void setAid(String aid);
	// 기자명
	String getJournalist();
	void setJournalist(String journalist);
	// News Index
	int getNo();
	void setNo(String no);
	// URL
	// 뉴스가 담겨있는 XML상의 위치
	String getURL();
	void setURL(String url);
	// VID
	String getVid();
	void setVid(String vid);
	
	String getContentsData();
	void setContentsData(String contentsData);
	
	List<HeadlineData> getHeadlineData();
	HeadlineData getHeadlineData(int headlineDataType);
	void setHeadlineData(List<HeadlineData> headlineData);
	boolean addHeadlineData(HeadlineData headlineDataType);
	
	ViewLayoutData getViewCSSData();
	void setViewCSSData(ViewLayoutData viewCSSData);
	
	List<MediaData> getMediaData();
	MediaData getMediaData(int mediaType);
	void setMediaData(List<MediaData> mediaData);
	boolean addMediaData(MediaData mediaData);
	
	void releaseRes();
}
