package com.nordedex.tab2.core.vo.market;

import java.util.ArrayList;
import java.util.List;

/**
 * [Market > Today's Market Movers]
 * Top Sector Gainers
 */
public class SectorGainers extends Trade {

    /**
     * Starts empty, never null unless reassigned.
     */
    public List<SectorGainer> mSECTOR_GAINER = new ArrayList<SectorGainer>();
}
