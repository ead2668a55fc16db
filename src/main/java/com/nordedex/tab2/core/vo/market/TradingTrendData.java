/*
 * Three Trend change and sign pairs, each null until assigned.
 */
package com.nordedex.tab2.core.vo.market;

/**
 * [투자자별 매매주식 현황]
 */
public class TradingTrendData {
    public Trend mTrendData01;
    public Trend mTrendData02;
    public Trend mTrendData03;
}
