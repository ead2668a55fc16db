/*
 * Header for a radio feed page: total count, current page and language strings, plus items whose
 * list stays null until assigned.
 */
package com.nordedex.tab2.core.vo.etc;

import com.nordedex.tab2.core.vo.IHeader;

import java.util.List;

public class RadioRSSHeader implements IHeader{
    public String mTotalCount;
    public String mCurrentPage;
    public String mLanguage;

    public List<RadioRSSItem> mRssItem;

    public RadioRSSHeader() {
		super();
	}
}
