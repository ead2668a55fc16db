package com.nordedex.tab2.core.vo.market;

import java.util.ArrayList;
import java.util.List;

/**
 * [Market > Today's Market Movers ]
 * Gainers, Losers, Foreigners' Trading, Institutional Trading, Most Active
 */
public class TradingRank extends Trade {

    /**
     * Ranked companies; starts empty so an absent list reads as zero rows.
     */
    public List<Companies> mCOMPANIES = new ArrayList<Companies>();
}
