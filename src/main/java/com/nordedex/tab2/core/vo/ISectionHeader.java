/*
 * Declares the top-level header of a section feed. It holds app, news and XML version strings, a
 * date, a description, download size and URL, the menu list and the list of sections. isNewVersion
 * is overloaded: the form with a boolean sets the flag, and the form without arguments reads it.
 */
package com.nordedex.tab2.core.vo;

import java.util.List;

public interface ISectionHeader extends IHeader {
	// 앱 버전
	String getAppVersion();
	void setAppVersion(String appVersion);
	// 작성일시
	String getDate();
	void setDate(String date);
	// 설명
	String getDesc();
	void setDesc(String desc);
	// 다운로드 크기
	String getDownloadSize();
	void setDownloadSize(String downloadSize);
	// 다운로드 URL
	String getDownloadUrl();
	void setDownloadUrl(String downloadUrl);
	
	String getXmlVer();
	void setXmlVer(String xmlVer);
	// 메뉴리스트
	List<MenuVO> getMenuList();
	void setMenuList(List<MenuVO> menuList);
	// 뉴스 버전
	String getNewsVersion();
	void setNewsVersion(String newsVersion);
	// 섹션 리스트
	List<ISectionData> getSections();
	void setSections(List<ISectionData> sections);
	
	void isNewVersion(boolean isNewVersion);
	boolean isNewVersion();
	boolean addSection(ISectionData sectionData);
}
