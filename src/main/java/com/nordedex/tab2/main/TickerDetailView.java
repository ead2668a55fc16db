/*
 * Plain holder that bundles the body text, timestamp and photo views of one ticker detail entry
 * with the RssItem they show.
 */
package com.nordedex.tab2.main;

import android.widget.ImageView;
import android.widget.TextView;

import com.nordedex.tab2.core.vo.etc.RssItem;
import com.nordedex.tab2.core.widget.JustifyTextView;

/**
 * tickerDetailのクラスです。
 *
 */
public class TickerDetailView {
	/** 本文 */
	public JustifyTextView justifyTextView;	
	/** 入稿時刻	 */
	public TextView modifyDate;
	/** 写真地 */
	public ImageView photoImage;
	
	public RssItem rssItem; 
	
	public TickerDetailView() {
	}
}
