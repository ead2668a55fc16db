/*
 * Keeps one registry of downloads for the whole process, keyed by objects the caller chooses.
 * createDownload builds an HTTP downloader, stores it under its key (replacing any earlier entry)
 * and returns it without starting it, so the caller must execute it. cancelAll stops unfinished
 * tasks and empties the map, and verifyURL screens a string before it becomes a download URL.
 */
package com.nordedex.tab2.net;

import android.os.AsyncTask;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class MultDownloadAsyncManager {
	/**
	 * Used when createDownload is called without a connection count.
	 */
	private static final int DEFAULT_NUM_CONN_PER_DOWNLOAD = 8;

	private static MultDownloadAsyncManager sInstance = null;
	public static String DEFAULT_OUTPUT_FOLDER = "";
	
	private int mNumConnPerDownload = DEFAULT_NUM_CONN_PER_DOWNLOAD;
	private HashMap<Object, MultAsyncTaskDownloader> mDownloadList; 
	
	protected MultDownloadAsyncManager() {
		mDownloadList = new HashMap<Object, MultAsyncTaskDownloader>();
	}
	
	public int getNumConnPerDownload() {
		return mNumConnPerDownload;
	}
	
	public void setNumConnPerDownload(int value) {
		mNumConnPerDownload = value;
	}
	
	public MultAsyncTaskDownloader getDownload(Object key) {
		return mDownloadList.get(key);
	}
	
	public void removeDownload(Object key) {
		mDownloadList.remove(key);
	}
	
	/**
	 * Returns the live map, so the caller's changes affect the registry itself.
	 */
	public HashMap<Object, MultAsyncTaskDownloader> getDownloadList() {
		return mDownloadList;
	}
	
	public MultAsyncTaskDownloader createDownload(IMultDownloaderListener listener, Object key, URL verifiedURL, String outputFolder) {
		MultHttpAsyncTaskDownloader fd = new MultHttpAsyncTaskDownloader(listener, key, verifiedURL, outputFolder, mNumConnPerDownload);
		
		mDownloadList.put(key, fd);
		
		return fd;
	}

	/**
	 * Works like the other overload but takes an explicit connection count instead of
	 * mNumConnPerDownload.
	 */
	public MultAsyncTaskDownloader createDownload(IMultDownloaderListener listener, Object key, URL verifiedURL, String outputFolder, int conNum) {
		MultHttpAsyncTaskDownloader fd = new MultHttpAsyncTaskDownloader(listener, key, verifiedURL, outputFolder, conNum);

		mDownloadList.put(key, fd);

		return fd;
	}
	
	/**
	 * Calls cancel(true), not cancelExt, on each task that is not yet FINISHED, which leaves
	 * stopping the children to each task's onCancelled. The map is cleared afterwards either way.
	 */
	public void cancelAll() {
		if (!mDownloadList.isEmpty()) {
			synchronized (mDownloadList) {
				Set<Object> taskSet = mDownloadList.keySet();
				if (taskSet != null) {
					Iterator<Object> iter = taskSet.iterator();
					if (iter != null) {
						while(iter.hasNext())
						{
							Object object = iter.next();
							if (object != null) {
								MultAsyncTaskDownloader task = mDownloadList.get(object);
								if (task != null) {
									if(task.getStatus() != AsyncTask.Status.FINISHED) task.cancel(true);
								}
							}
						}
					}
				}
				mDownloadList.clear();
			}
		}
	}
	
	/**
	 * Created lazily on the first call and reused after that.
	 */
	public static MultDownloadAsyncManager getInstance() {
		if (sInstance == null)
			sInstance = new MultDownloadAsyncManager();

		return sInstance;
	}
	
	
	public static URL verifyURL(String fileURL) {
		if (fileURL == null || !(fileURL.toLowerCase().startsWith("http:") || fileURL.toLowerCase().startsWith("https:")))
			return null;

		URL url = null;
		try {
			url = new URL(fileURL);
		} catch (Exception e) {
			return null;
		}

		if (url.getFile().length() < 2)
			return null;

		return url;
	}
}
