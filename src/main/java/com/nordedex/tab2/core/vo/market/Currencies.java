package com.nordedex.tab2.core.vo.market;

import com.nordedex.tab2.core.vo.ImageVO;

/**
 * [해외 환율(국제금융)] 상단 주요국 주요환율
 */
public class Currencies extends BaseStockIndex {

    /*
     * 당일 종가 현재가 3995.80
     */
    public String mSETTLE_PRICE;
    /*
     * 전일 종가 현재가 3995.80
     */
    public String mPREVIOUS_CLOSE;

    /**
     * Bid quote, kept as text.
     */
    public String mBID;
    /**
     * Ask quote, kept as text.
     */
    public String mASK;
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
     * 전일거래량
     */
    public String mPREVIOUS_VOLUME;

    /*
     * 환전시세
     */
    public String mSETTLE_TIME;

    /**
     * Created up front so a one-day chart holder is never null, even when no chart is received.
     */
    public ImageVO mChartADAYImage = new ImageVO();
}
