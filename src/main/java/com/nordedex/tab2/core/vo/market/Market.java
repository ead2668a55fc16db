/*
 * Groups five TradingRank company lists and one SectorGainers block for a single market; every
 * field stays null until assigned.
 */
package com.nordedex.tab2.core.vo.market;

public class Market {
    public TradingRank mGAINERS;
    public TradingRank mLOSERS;
    public TradingRank mFOREIGNERS_TRADING;
    public TradingRank mINSTITUTIONAL_TRADING;
    public TradingRank mMOST_ACTIVE;
    public SectorGainers mSECTOR_GAINERS;
}
