package com.nordedex.tab2.core.vo.market;

/**
 * [Market > Today's Market Movers > Top Sector Gainers]
 * Top Sector Gainers에서 사용되는 두번째 뎁스
 */
public class MarketSecondData extends SectorGainer {

    /*
     * Second	산업종류
     */
    public String mINDUSTRY_TYPE;
    /**
     * These fields hide the same-named ones in SectorGainer, so a SectorGainer reference reads the
     * parent copies.
     */
    public String mCODE;
    public String mCDATA;
    public String mLAST;
    public String mAMOUNT;
    public String mCHANGE;
    public String mRATE;
    public String mSIGN;
}
