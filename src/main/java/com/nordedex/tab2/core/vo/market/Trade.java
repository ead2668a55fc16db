package com.nordedex.tab2.core.vo.market;

/**
 * 공통 변수 데이터
 */
public class Trade {

    /*
     * 	거래일자
     */
    public String mTRADEDATE;
    /*
     * 	거래시간
     */
    public String mTRADETIME;
}
