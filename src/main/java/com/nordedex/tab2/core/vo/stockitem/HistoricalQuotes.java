package com.nordedex.tab2.core.vo.stockitem;

/**
 * One day's closing quote, its change and sign, all unparsed strings.
 */
public class HistoricalQuotes {

	// 날짜
	public String mDATE;			
	
	// 종가
	public String mLAST;				
	
	// 전일비
	public String mCHANGE;				
	
	// 비율
	public String mRATE;			
	
	// 전일대비부호
	public String mSIGN;			
}
