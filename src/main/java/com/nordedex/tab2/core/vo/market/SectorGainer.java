package com.nordedex.tab2.core.vo.market;

import java.util.ArrayList;
import java.util.List;

/**
 * [Market > Today's Market Movers > Top Sector Gainers]
 * Top Sector Gainers
 */
public class SectorGainer {
    /*
     * 	등락 구분값 	4
     */
    public String mSIGN;
    /*
     * 	Second Rate the List
     */
    public List<Companies> mCOMPANIES = new ArrayList<Companies>();

    /**
     * Change rate of the whole sector, kept as text.
     */
    public String mRATE;
    /*
     * Second	산업종류
     */
    public String mINDUSTRY_TYPE;
}
