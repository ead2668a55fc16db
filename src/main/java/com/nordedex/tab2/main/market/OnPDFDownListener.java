/*
 * A callback that receives a row position and a document URL string to download.
 */
package com.nordedex.tab2.main.market;

public interface OnPDFDownListener {
	
    public void onPDFDownLoad(int position, String strUrl);
    


}
