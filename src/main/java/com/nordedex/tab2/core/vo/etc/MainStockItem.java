/*
 * Holds one stock quote's code, name, end price, change, rate, sign, and trade time and date, all
 * as strings.
 */
package com.nordedex.tab2.core.vo.etc;

public class MainStockItem {
    public String mCode;
    public String mName;
    public String mEndPrice;
    public String mChangePrice;
    public String mChangeRate;
    public String mSign;
    public String mTradeTime;
    public String mTradeDate;

    public MainStockItem() {
        super();
    }
}
