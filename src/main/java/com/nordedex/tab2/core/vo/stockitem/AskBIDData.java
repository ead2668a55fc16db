/*
 * One order-book side: two volume strings and a price-level list that starts empty.
 */
package com.nordedex.tab2.core.vo.stockitem;

import java.util.ArrayList;
import java.util.List;

public class AskBIDData {

	// 장전거래량
	public String mAFTER_MARKET;				
	
	// 총 잔량
	public String mTOTAL_VOLUME;				
	
	// 매수호가/매도호가
	public List<AskBIDRawData> mASKorBID = new ArrayList<AskBIDRawData>();				
}
