package com.nordedex.tab2.io;

import android.content.Context;

/**
 * <pre>
 * 지면기사 BrowserTask (PaperBrowserTaskManager 가 관리)
 * </pre>
 * 
 */
public abstract class PaperBrowserTask<T> extends BrowserTask<T> {

	public PaperBrowserTask(Context context, OnBrowserListener<T> listener, int requestIndex, String url) {
		// Adds no behaviour; the subclass only sets these tasks apart for PaperBrowserTaskManager.
		super(context, listener, requestIndex, url);
	}
}
