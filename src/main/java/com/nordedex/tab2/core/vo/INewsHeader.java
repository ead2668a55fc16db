/*
 * Declares the header of one news listing. Its identifiers, device, layout, time and description
 * are strings. The count is set from text but read as an int. The header also holds the list of
 * news items it carries.
 */
package com.nordedex.tab2.core.vo;

import java.util.List;

public interface INewsHeader extends IHeader {
	// CID
	String getCID();
	void setCID(String cid);
	// count
	int getCount();
	void setCount(String count);
	// Device
	String getDevice();
	void setDevice(String device);
	// LNO
	String getLNO();
	void setLNO(String lno);
	// Layout
	String getLayout();
	void setLayout(String layout);
	// News List
	List<INews> getNews();
	void setNews(List<INews> news);
	boolean addNews(INews news);
	// SNO
	String getSNO();
	void setSNO(String sno);
	// 날짜NEWS/VIEW
	String getTime();
	void setTime(String time);
	// Header 설명
	String getDesc();
	void setDesc(String xmlDesc);
}
