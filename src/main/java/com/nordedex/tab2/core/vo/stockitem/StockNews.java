package com.nordedex.tab2.core.vo.stockitem;

/**
 * One stock news entry; mAID and mNO are separate fields even though both are commented as the
 * news number.
 */
public class StockNews{

	// 제목
	public String mTITLE;				
	
	// 내용
	public String mContent;				
	
	// doc 부분 
	public String mXML_URL;				
	
	// 뉴스 번호
	public String mAID;				
	
	// 뉴스 번호
	public String mNO;				
}
