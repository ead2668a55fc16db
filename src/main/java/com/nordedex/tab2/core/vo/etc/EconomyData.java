/*
 * Header value holding the list of term entries and the page string.
 */
package com.nordedex.tab2.core.vo.etc;

import com.nordedex.tab2.core.vo.IHeader;

import java.util.List;

public class EconomyData implements IHeader {
    //경제용어 xml 데이터
    public List<EconomyRawData> mEconomyData;
    public String mPage;
}
