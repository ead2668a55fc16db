package com.nordedex.tab2.core.vo.market;

/**
 * [Market > Today's Market Movers]
 */
public class TodayMarketMovers {
    /*
     * [Market > Today's Market Movers] KOSPI
     */
    public Market mKOSPI_MARKET;
    /*
     * [Market > Today's Market Movers] KOSDAQ
     */
    public Market mKOSDAQ_MARKET;
}
