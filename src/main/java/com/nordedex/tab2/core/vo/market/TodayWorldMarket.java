package com.nordedex.tab2.core.vo.market;

import java.util.ArrayList;
import java.util.List;

/**
 * [Market]
 * Today's World Market
 */
public class TodayWorldMarket extends Trade {
    /*
     * [Today's World Market] EUROPE
     */
    public List<Data> mEUROPE = new ArrayList<Data>();
    /*
     * [Today's World Market] ASIA
     */
    public List<Data> mASIA = new ArrayList<Data>();
    /*
     * [Today's World Market] AMERICA
     */
    public List<Data> mAMERICA = new ArrayList<Data>();

}
