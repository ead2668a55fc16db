/*
 * Header pairing a TTL string with stock items; the list starts empty rather than null.
 */
package com.nordedex.tab2.core.vo.etc;

import com.nordedex.tab2.core.vo.IHeader;

import java.util.ArrayList;
import java.util.List;

public class MainStock implements IHeader {
    public String mTTL;
    public List<MainStockItem> mItem;

    public MainStock() {
        mItem = new ArrayList<>();
    }
}
