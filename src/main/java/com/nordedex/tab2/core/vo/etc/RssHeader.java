/*
 * Feed header with TTL, cache time, total count and page strings; the item list starts null.
 */
package com.nordedex.tab2.core.vo.etc;

import com.nordedex.tab2.core.vo.IHeader;

import java.util.List;

public class RssHeader implements IHeader  {
	public String mTTL;
	public String mCacheTime;
	public String mTotalCount;
	public String mPage;
	public List<RssItem> mRssItem;
}
