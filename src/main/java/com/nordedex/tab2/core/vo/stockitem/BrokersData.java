/*
 * One broker entry holding two public text fields, a name and a volume.
 */
package com.nordedex.tab2.core.vo.stockitem;

public class BrokersData {

	// 회사이름
	public String mCDATA;				
	
	// 수량
	public String mVOLUME;				
}
