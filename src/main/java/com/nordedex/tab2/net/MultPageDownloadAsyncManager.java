/*
 * Keeps one process-wide registry of page downloads, each filed under a key the caller chooses.
 * createDownload builds an HTTP downloader with a connection count and stores it under its key.
 * Callers then look a download up, remove it, or cancel everything with cancelAll. verifyURL
 * screens a string before it is used for a download.
 */
package com.nordedex.tab2.net;

import android.os.AsyncTask;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class MultPageDownloadAsyncManager {

	private static final int DEFAULT_NUM_CONN_PER_DOWNLOAD = 8;
	
	private static MultPageDownloadAsyncManager sInstance  = null;

	public static String DEFAULT_OUTPUT_FOLDER = ""; 

	/**
	 * Connection count for the four-argument createDownload; it is passed in when a downloader is
	 * built, so changing it affects only later downloads.
	 */
	private int mNumConnPerDownload = DEFAULT_NUM_CONN_PER_DOWNLOAD;

	/**
	 * A repeated key makes put replace the earlier downloader without cancelling it, so that task
	 * is no longer reachable through the map.
	 */
	private HashMap<Object, MultAsyncTaskPageDownloader> mDownloadList =
			new HashMap<Object, MultAsyncTaskPageDownloader>();

	/**
	 * Protected so that instances come from getInstance or from subclasses.
	 */
	protected MultPageDownloadAsyncManager() {
	}

	public int getNumConnPerDownload(){
		return mNumConnPerDownload;
	}

	public void setNumConnPerDownload(int value){
		mNumConnPerDownload = value;
	}

	public MultAsyncTaskPageDownloader getDownload(Object key){
		return mDownloadList.get(key);
	}

	public void removeDownload(Object key){
		mDownloadList.remove(key);
	}

	/**
	 * Returns the live map, not a copy, so changes a caller makes here change the registry.
	 */
	public HashMap<Object, MultAsyncTaskPageDownloader> getDownloadList(){
		return mDownloadList;
	}

	public MultAsyncTaskPageDownloader createDownload(
			IMultDownloaderListener listener,
			Object key,
			URL verifiedURL,
			String outputFolder) {
		MultHttpAsyncTaskPageDownloader fd = new MultHttpAsyncTaskPageDownloader(listener, key, verifiedURL, outputFolder, mNumConnPerDownload);
		mDownloadList.put(key, fd);
		return fd;
	}

	/**
	 * Same as the other overload, but conNum replaces the manager-wide connection count for this
	 * download only.
	 */
	public MultAsyncTaskPageDownloader createDownload(
			IMultDownloaderListener listener,
			Object key,
			URL verifiedURL,
			String outputFolder,
			int conNum) {
		MultHttpAsyncTaskPageDownloader fd = new MultHttpAsyncTaskPageDownloader(listener, key, verifiedURL, outputFolder, conNum);
		mDownloadList.put(key, fd);
		return fd;
	}

	/**
	 * Cancels with true, so a running task may be interrupted; tasks already FINISHED are skipped.
	 * Then it clears the map, so every key is dropped, finished or not.
	 */
	public void cancelAll()
	{
		if(mDownloadList.isEmpty() == false){
			synchronized (mDownloadList) {
				Set<Object> taskSet = mDownloadList.keySet();
				if(taskSet != null) {
					Iterator<Object> iter = taskSet.iterator();
					if (iter != null) {
						while (iter.hasNext()) {
							Object object = iter.next();
							if (object != null) {
								MultAsyncTaskPageDownloader task = mDownloadList.get(object);
								if (task != null) {
									if (task.getStatus() != AsyncTask.Status.FINISHED) task.cancel(true);
								}
							}
						}
					}
				}

				mDownloadList.clear();
				return;
			}
		}
	}


    /**
     * Creates the single instance on the first call and returns the same object afterwards.
     */
    public static MultPageDownloadAsyncManager getInstance() {
    	if(sInstance == null){
    		sInstance = new MultPageDownloadAsyncManager(); 
    	}
    	return sInstance;
    }	

	public static URL verifyURL(String fileURL) {
		if (fileURL == null || 
				(!fileURL.toLowerCase().startsWith("http:") && !fileURL.toLowerCase().startsWith("https:")))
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
