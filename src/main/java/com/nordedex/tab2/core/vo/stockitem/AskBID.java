package com.nordedex.tab2.core.vo.stockitem;

/**
 * Expected price and volume plus the ask and bid books of one item.
 */
public class AskBID {
	
	// 예상가
	public String mEXP_PRICE;				
	
	// 예상 거래량
	public String mEXP_VOLUME;			
	
	// 매도호가
	public AskBIDData mASKS;				
	
	// 매수호가
	public AskBIDData mBIDS;				
}
