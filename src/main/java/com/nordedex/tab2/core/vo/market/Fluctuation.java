package com.nordedex.tab2.core.vo.market;

/**
 * 52주 및 당일 고저 지수
 */
public class Fluctuation {
    /*
     * 	고가
     */
    public String mHIGH;
    /*
     * 	저가
     */
    public String mLOW;
    /*
     * 	( 1 - (저가 / 현재지수)) * 100
     */
    public String mRATE;
}
