package com.nordedex.tab2.core.vo.market;

/**
 * [Market > Top Sector Gainers]
 * Top Sector Gainers - Companies 별 현재지수
 */
public class Companies {
    /*
     * 등락 구분값 	4
     */
    public String mSIGN;
    /*
     *  변동률
     */
    public String mRATE;
    /*
     * 종목차트
     */
    public String mCODE;
    /*
     * 현재가 	 0.79
     */
    public String mLAST;
    /*
     * 거래대금
     */
    public String mAMOUNT;
    /*
     * 거래량(주)
     */
    public String mVOLUME;

    /**
     -10,10
     일부 증권의 경우 장마감 후 지수정정으로 변화치, 상승률이 공란으로 보여짐
     CHANGE 값이 빈값일 경우 적용되어 있는 별도의 이미지 표시.
     CHANGE = 12394.27
     */
    public String mCHANGE;
    /**
     * Kept as received text; no code here reads or parses it.
     */
    public String mCDATA;

}
