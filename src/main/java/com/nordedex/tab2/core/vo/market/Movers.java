package com.nordedex.tab2.core.vo.market;

/**
 * 시장별 상승/하락 종목수
 */
public class Movers {
    /*
     * 	하한가 종목수
     */
    public String mLOWER_LIMIT_COUNT;
    /*
     * 	상한가 비율
     */
    public String mUPPER_LIMIT_RATE;
    /*
     * 	보합 비율
     */
    public String mNOCHANGE_RATE;
    /*
     * 	하락 종목수
     */
    public String mDOWN_COUNT;
    /*
     * 	하한가 비율
     */
    public String mLOWER_LIMIT_RATE;
    /*
     * 	하락 비율
     */
    public String mDOWN_RATE;
    /*
     * 	상승 종목수
     */
    public String mUP_COUNT;
    /*
     * 	보합 종목수
     */
    public String mNOCHANGE_COUNT;
    /*
     * 	상승 비율
     */
    public String mUP_RATE;
    /*
     * 	상한가 종목수
     */
    public String mUPPER_LIMIT_COUNT;
}
