/*
 * A title and body string pair that can be passed wherever IHeader is expected.
 */
package com.nordedex.tab2.core.vo.stockitem;

import com.nordedex.tab2.core.vo.IHeader;

public class StockNewData implements IHeader {

	// 제목
	public String mTitle;				
	
	// 본문
	public String mContent;				
}
