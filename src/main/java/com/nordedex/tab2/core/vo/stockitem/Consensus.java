package com.nordedex.tab2.core.vo.stockitem;

import java.util.List;

/**
 * Analyst consensus values; mOPINION_LIST has no default and may be null.
 */
public class Consensus {

	// 의견점수
	public String mOPINION_SCORE;				
	
	// 의견
	public String mOPINION_RATE;				
	
	// 최고가
	public String mOPINION_HIGH_PRICE;				
	
	// 최저가
	public String mOPINION_LOW_PRICE;				
	
	// 평균가
	public String mOPINION_AVERAGE_PRICE;				
	
	// 오피니언 의견 리스트
	public List<Option> mOPINION_LIST;				
}
