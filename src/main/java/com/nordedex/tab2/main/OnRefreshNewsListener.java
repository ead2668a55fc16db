/*
 * One-method callback, passed to OnNewsSectionListener.onStartTickerData, that signals a refresh.
 */
package com.nordedex.tab2.main;

public interface OnRefreshNewsListener {
	public void onRefresh();
}
