package com.nordedex.tab2.core.vo.stockitem;

/**
 * Detailed quote figures for one item, each kept as the received string with no numeric
 * conversion.
 */
public class Quotes {

	// 시가
	public String mOPEN;				
	
	// 고가
	public String mHIGH;				
	
	// 저가
	public String mLOW;				
	
	// 상한가
	public String mUPPER_LIMIT;				
	
	// 하한가
	public String mLOWER_LIMIT;				
	
	// 전일종가
	public String mPREVIOUS_CLOSE;				
	
	// 거래대금
	public String mAMOUNT;				
	
	// 주식수
	public String mNO_OF_SHARES;				
	
	// 시가총액
	public String mMARKET_CAP;				
	
	// 액면가
	public String mFACE_VALUE;				
	
	// 증거금
	public String mGROSS_CAP;				
	
	// Per
	public String mPER;				

	// PBR
	public String mPBR;				
	
	// Eps
	public String mEPS;				
	
	// Bps
	public String mBPS;				
	
	// 외인비율
	public String mFOREIGN_RATE;				
}
