package com.nordedex.tab2.core.vo;

/**
 * One section entry, with its news header attached as an object.
 */
public interface ISectionData extends IRawData {
	// 그룹 ID
	String getGroup();
	void setGroup(String group);
	// 섹션 Index
	String getIndex();
	void setIndex(String index);
	// 레이아웃 Type
	String getLayout();
	void setLayout(String layout);
	// 섹션 이름
	String getName();
	void setName(String name);
	// 뉴스 등록 건수
	String getNews();
	void setNews(String news);
	// 뉴스 정보(Object)
	INewsHeader getRawNewsData();
	void setRawNewsData(INewsHeader newsData);
}
