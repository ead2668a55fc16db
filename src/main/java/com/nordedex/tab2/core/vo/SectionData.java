/*
 * Carries one section's string attributes (index, group, name, layout, news) plus the parsed news
 * header for that section, which the raw news data accessors store and return as the same object.
 * The public ticker RSS header has no accessor and is assigned directly. Setters just assign, so
 * null is kept as given.
 */
package com.nordedex.tab2.core.vo;

import com.nordedex.tab2.core.vo.etc.RssHeader;

public class SectionData implements ISectionData {

	/* PUBLIC ATTRIBUTS */
	public RssHeader mTickerRssHeader;

	/* PRIVATE INSTANCE ATTRIBUTS */
	private String mIndex;
	private String mGroup;
	private String mName;
	private String mLayout;
	private String mNews;

	private INewsHeader mINewsHeader;

	public SectionData() {
	}

	@Override
	public String getGroup() {
		return mGroup;
	}

	@Override
	public String getIndex() {
		return mIndex;
	}

	@Override
	public String getLayout() {
		return mLayout;
	}

	@Override
	public String getName() {
		return mName;
	}

	@Override
	public String getNews() {
		return mNews;
	}


	@Override
	public void setGroup(String group) {
		mGroup = group;
	}

	@Override
	public void setIndex(String index) {
		mIndex = index;
	}

	@Override
	public void setLayout(String layout) {
		mLayout = layout;
	}

	@Override
	public void setName(String name) {
		mName = name;
	}

	@Override
	public void setNews(String news) {
		mNews = news;
	}

	@Override
	public INewsHeader getRawNewsData() {
		return mINewsHeader;
	}

	@Override
	public void setRawNewsData(INewsHeader iNewsHeader) {
		mINewsHeader = iNewsHeader;
	}

}
