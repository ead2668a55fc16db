/*
 * Holds one term entry with its string fields, a numeric id and the linked news URLs.
 */
package com.nordedex.tab2.core.vo.etc;

import java.util.ArrayList;
import java.util.List;

public class EconomyRawData {
	//경제용어 xml 데이터 아이템
    public String mWord;
    public String mContent;
    public String mSeq;
    public String mEword;
    public String mRdate;
    public String mRepnum;
    public String mRownum;
    public int mID;
    public List<EconomyUrl> mNewsUrl;

	public EconomyRawData() {
		super();
		// Starts with an empty list so URLs can be added without a null check.
		mNewsUrl = new ArrayList<>();
	}

}
