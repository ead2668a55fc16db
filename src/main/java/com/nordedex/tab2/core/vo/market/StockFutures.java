package com.nordedex.tab2.core.vo.market;

import com.nordedex.tab2.core.vo.ImageVO;

/**
 * Futures quote; shares change, rate, sign and last price with BaseStockIndex and adds contract
 * month, limits and charts.
 */
public class StockFutures extends BaseStockIndex {
    /*
     * 한국거래소
     * KOSPI200 선물 데이터
     *
     * 월선물 및 만기월
     */
    public String mMONTH;
    /*
     * 전일 종가 현재가 3995.80
     */
    public String mPREVIOUS_CLOSE;
    /*
     * 시가
     */
    public String mOPEN;
    /*
     * 당일 고가
     */
    public String mHIGH;
    /*
     * 당일 저가
     */
    public String mLOW;

    /*
     * 만기일	20180913
     */
    public String mEXPIRATION_DATE;
    /*
     * 당일 상한가
     */
    public String mUPPER_LIMIT;
    /*
     *	당일 하한가
     */
    public String mLOWER_LIMIT;

    /*
     * [차트] 1D (1일)
     */
    public ImageVO mChartADAYImage = new ImageVO();
    /*
     * [차트] 1M (1개월)
     */
    public ImageVO mChartAMONTHImage = new ImageVO();

}
