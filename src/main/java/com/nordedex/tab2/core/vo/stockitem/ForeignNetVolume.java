package com.nordedex.tab2.core.vo.stockitem;

/**
 * One day of foreign holding data; all values are strings as received.
 */
public class ForeignNetVolume {

	// 날짜
	public String mDATE;			
	
	// 가능범위
	public String mAVAILABLE;			
	
	// 순매수/순매도
	public String mNET_SIGN;		
	
	// 순매수액량
	public String mNET_VOLUME;			
	
	// 보유 주수
	public String mHOLDING_SHARES;			
	
	// 보유비율
	public String mHOLDING_RATE;			
}
