package com.nordedex.tab2.main;

import com.nordedex.tab2.core.vo.INewsHeader;

/**
 * Events from the news section screen: ticker loads, article taps and showing the menu list.
 */
public interface OnNewsSectionListener {
	public void onStartTickerData();
	public void onNewsClick(INewsHeader item, int pos);
	public void onStartTickerDetailData(TickerDetailView tickerView, String aid);
	public void onStartMenuListVisible();

	/**
	 * Overload that also takes a listener to call back for a refresh, and whether to start a
	 * download now.
	 */
	public void onStartTickerData(OnRefreshNewsListener listener, boolean startDownload);
}
