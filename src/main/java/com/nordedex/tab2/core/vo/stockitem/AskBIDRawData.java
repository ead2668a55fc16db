package com.nordedex.tab2.core.vo.stockitem;

/**
 * One price level, with price and remaining volume as unparsed strings.
 */
public class AskBIDRawData {

	// 가격
	public String mPRICE;				
	
	// 가격당 잔량
	public String mVOLUME;				
}
