/*
 * Gathers one object per market panel (currencies, two stock indexes, futures, two trading trends,
 * world market, indicators, movers and capital flow), each null until assigned.
 */
package com.nordedex.tab2.core.vo.market;

import com.nordedex.tab2.core.vo.IHeader;

/**
 * [Market]
 * Market 관련 데이터 통합
 */
public class MarketData implements IHeader {

    public Currencies mCURRENCIES;
    public StockIndex mKOSPI;
    public StockIndex mKOSDAQ;
    public StockFutures mFUTURES;
    public TradingTrend mINVESTOR_TRADING;
    public TradingTrend mPROGRAM_TRADING;
    public TodayWorldMarket mTODAY_WORLD_MARKET;
    public MarketIndicator mMARKET_INDICATOR;
    public TodayMarketMovers mTODAY_MARKET_MOVERS;
    public MarketCapitalFlow mMARKET_CAPITAL_FLOW;
}
