/*
 * A change value and its up or down sign, both kept as strings.
 */
package com.nordedex.tab2.core.vo.market;

public class Trend {
    /*
     *  변화값
     */
    public String mCHANGE;
    /*
     *  등락 구분값
     */
    public String mSIGN;
}
