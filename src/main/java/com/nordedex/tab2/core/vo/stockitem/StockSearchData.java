/*
 * Search results: the item list starts null rather than empty, beside a keyword string.
 */
package com.nordedex.tab2.core.vo.stockitem;

import com.nordedex.tab2.core.vo.IHeader;

import java.util.List;

public class StockSearchData implements IHeader {

	// 검색 리스트
	public List<StockSearchItem> mItem = null;				
	
	// 검색한 키워드
	public String mTTL;				
}
