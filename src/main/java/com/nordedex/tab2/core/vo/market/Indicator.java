/*
 * Trade date and time plus a list of Data rows, empty until filled.
 */
package com.nordedex.tab2.core.vo.market;

import java.util.ArrayList;
import java.util.List;

/**
 * [시장지표]
 * BONDS, COMMODITIES, CURRENCIES
 */
public class Indicator extends Trade {

    public List<Data> mData = new ArrayList<Data>();
}
