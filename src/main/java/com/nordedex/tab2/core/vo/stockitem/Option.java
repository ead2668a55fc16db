package com.nordedex.tab2.core.vo.stockitem;

/**
 * One analyst opinion entry listed inside Consensus.
 */
public class Option {

	// 출처
	public String mDOC;				
	
	// 증권사
	public String mSECURITIES;				
	
	// 분석가
	public String mANALYST;				
	
	// 추천
	public String mRECOMMENDATION;				
	
	// 추천 부호
	public String mRECOMMENDATION_SIGN;				
	
	// 가격
	public String mPRICE_OFFER;				
	
	// 날짜
	public String mDATE;				
	
}
