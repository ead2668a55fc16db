package com.nordedex.tab2.core.vo.market;

/**
 * [KOSPI 및 KOSDAQ 지수별 거래량]
 */
public class TradingTrend extends Trade {
    /**
     * Per-market trend figures; null until filled.
     */
    public TradingTrendData mKOSPI;
    public TradingTrendData mKOSDAQ;
}
