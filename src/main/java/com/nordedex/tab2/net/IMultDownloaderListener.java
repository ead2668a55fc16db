/*
 * Callback contract for cumulative byte progress and state changes, tagged with each download's
 * key.
 */
package com.nordedex.tab2.net;

public interface IMultDownloaderListener {
	void OnDownload(int downloaded, Object key);
	void OnStateChanged(MultAsyncTaskDownloader.DownloadState state, Object key);
}
