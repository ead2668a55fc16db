package com.nordedex.tab2.core.vo.market;

/**
 * [시장지표]
 * BONDS, COMMODITIES, CURRENCIES
 */
public class MarketIndicator
{
    /*
     * [MarketIndicator] BONDS
     */
    public Indicator mBONDS;
    /*
     * [MarketIndicator] COMMODITIES
     */
    public Indicator mCOMMODITIES;
    /*
     * [MarketIndicator] CURRENCIES
     */
    public Indicator mCURRENCIES;
}
