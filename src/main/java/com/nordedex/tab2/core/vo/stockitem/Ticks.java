package com.nordedex.tab2.core.vo.stockitem;

/**
 * One intraday tick, with values as strings.
 */
public class Ticks {

	// 시간
	public String mTIME;				
	
	// 현재가
	public String mLAST;				
	
	// 전일대비부호
	public String mSIGN;				
	
	// 거래량
	public String mVALUME;				
	
	// 전일비
	public String mCHANGE;				
}
