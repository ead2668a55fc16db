package com.nordedex.tab2.core.vo.stockitem;

/**
 * One search result row; isChecked holds selection state alongside the data.
 */
public class StockSearchItem {

	// 아이디
	public int mId;
	
	// 종목번호(db 식별자값)
	public String mCode;				
	
	// 종목표준코드
	public String mStandardCode;				
	
	// 종목명
	public String mName;				
	
	// 전일가
	public String mEndPrice;			
	
	// 전일대비부호
	public String mSign;				
	
	// 전일대비
	public String mChangePrice;				
	
	// 등락률
	public String mChangeRate;				
	
	// 거래량
	public String mTradeVolumn;
	
	// 상장일
	public String mRegDate;
	
	// 밀리초
	public long mRegMills;
	
	// 선택되었는지 유무
	public boolean isChecked;
	
}
