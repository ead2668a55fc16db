package com.nordedex.tab2.core.vo.stockitem;

import com.nordedex.tab2.core.vo.ImageVO;

/**
 * Headline data for one item; both chart images are created up front so they are never null unless
 * reassigned.
 */
public class ItemMaster {

	// 종목카테고리
	public String   mEXCHANGE;
	
	// 종목심볼
	public String mSYMBOL;			
	
	// 회사명
	public String mCOMPANY;
	
	// 전일대비부호
	public String mSIGN;
	
	// 현재가
	public String mLAST;
	
	// 등락폭
	public String mCHANGE;
	
	// 등락률
	public String mRATE;
	
	// 52주 최고치
	public String mWK52_HIGH;
	
	// 52주 최소치
	public String mWK52_LOW;
	
	// 52주 등락율
	public String mWK52_RATE;
	
	// 제일 높은거래가
	public String mDAY_HIGH;
	
	// 제일 낮은 거래가
	public String mDAY_LOW;
	
	// 일중 등락률
	public String mDAY_RATE;
	
	// 거래량
	public String mVOLUME;
	
	// 거래일자
	public String mTRADEDATE;
	
	// 거래시간
	public String mTRADETIME;
	
	// 시가총액
	public String mMARKET_CAP;
	
	// 1일 차트 이미지
	public ImageVO mChartADAYImage = new ImageVO();
	
	// 1년 차트 이미지
	public ImageVO mChartAYEARImage = new ImageVO();
}
