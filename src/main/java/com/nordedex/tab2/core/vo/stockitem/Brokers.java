/*
 * Broker activity at one time, with separate seller and buyer lists that both start empty.
 */
package com.nordedex.tab2.core.vo.stockitem;

import java.util.ArrayList;
import java.util.List;

public class Brokers {
	
	// 시간
	public String mTIME;				
	
	// 매도
	public List<BrokersData> mSELLERS = new ArrayList<BrokersData>();				
	
	// 매수
	public List<BrokersData> mBUYERS = new ArrayList<BrokersData>();				
}
