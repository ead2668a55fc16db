package com.nordedex.tab2.core.vo.market;

/**
 * Plain holder of quote fields shared by index, futures and currency screens; every value is kept
 * as the text received, so callers parse numbers themselves.
 */
public class BaseStockIndex {
    /**
     -10,10
     일부 증권의 경우 장마감 후 지수정정으로 변화치, 상승률이 공란으로 보여짐
     CHANGE 값이 빈값일 경우 적용되어 있는 별도의 이미지 표시.
     CHANGE = 12394.27
     */
    public String mCHANGE;
    /*
     * 거래대금(원)
     */
    public String mAMOUNT;
    /**
     * Traded volume, kept as text like the other fields.
     */
    public String mVOLUME;
    /*
     * 	등락 구분값 	4
     * 매도 상승, 매수 상승	 0 / 하락	5
     * 매수 하락, 매도 하락	 1 / 보합	3
     */
    public String  mSIGN;
    /*
     *  변동률
     */
    public String  mRATE;
    /*
     * 현재가 	 0.79
     */
    public String  mLAST;

}
