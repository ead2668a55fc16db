package com.nordedex.tab2.core.vo.market;

/**
 * One row of a world market or indicator list; the trade date and time come from Trade.
 */
public class Data extends Trade {
    /*
     * 단위
     */
    public String mUNIT;
    /*
     * 	등락 구분값 	4
     */
    public String  mSIGN;
    /*
     *  변동률
     */
    public String  mRATE;
    /**
     -10,10
     일부 증권의 경우 장마감 후 지수정정으로 변화치, 상승률이 공란으로 보여짐
     CHANGE 값이 빈값일 경우 적용되어 있는 별도의 이미지 표시.
     CHANGE = 12394.27
     */
    public String  mCHANGE;
    /*
     * 현재가 	 0.79
     */
    public String  mLAST;
    /*
     * 해외종목
     */
    public String mSYMBOL;

}
