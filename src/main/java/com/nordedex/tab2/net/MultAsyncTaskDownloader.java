/*
 * Base for a download that runs as one background task and splits its work into child tasks held
 * in mListDownloadThread. The subclass's download() runs off the main thread, and children report
 * bytes through downloaded(), which keeps a running total and passes it to the listener. When a
 * child posts its result, innerComplete removes it and, if the child marked itself finished,
 * lowers mDownloadCnt; at zero the state moves to COMPLETED. Cancellation and errors also go
 * through setState, where CANCELLED and ERROR are final.
 */
package com.nordedex.tab2.net;

import android.os.AsyncTask;

import com.nordedex.tab2.util.Logger;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class MultAsyncTaskDownloader extends AsyncTask<Void, Void, Boolean> {
	public enum DownloadState {
		NONE, PREPARED, DOWNLOADING, COMPLETED, CANCELLED, ERROR
	};
	
	/**
	 * Equals 245760 bytes.
	 */
	protected static final int MIN_DOWNLOAD_SIZE = 240 * 1024;
	protected static final int BUFFER_SIZE = 4096;
	protected static final int BLOCK_SIZE = 4096;
	protected int mSocketTimeOut = 600000;
	protected URL mURL;
	protected String mOutputFolder;
	protected int mNumConnections;
	/**
	 * Starts at -1 from the constructor; getProgressPercent divides by it, so it must hold the
	 * real positive size before that call.
	 */
	protected long mFileSize;
	protected int mDownloaded;
	protected DownloadState mState = DownloadState.NONE;
	protected ArrayList<DownloadAsyncTask> mListDownloadThread;
	/**
	 * Starts at 0 and is only lowered in this class; innerComplete treats a value of 0 or less as
	 * all parts done.
	 */
	protected int mDownloadCnt = 0;
	protected Object mKey = null;

	IMultDownloaderListener mMultDownloaderListener = null;

	

	protected MultAsyncTaskDownloader(IMultDownloaderListener listener, Object key, URL url, String outputFolder, int numConnections) {
		mKey = key;
		mURL = url;
		mOutputFolder = outputFolder;
		mNumConnections = numConnections;
		mFileSize = -1;
		mDownloaded = 0;
		mListDownloadThread = new ArrayList<DownloadAsyncTask>();

		setDownloadListener(listener);
	}
	
	public void setDownloadListener(IMultDownloaderListener listener) {
		mMultDownloaderListener = listener;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return download();
	}

	protected abstract boolean download();
	
	/**
	 * Cancels every child with interruption and empties the list before cancelling this task. The
	 * state becomes CANCELLED first, and the listener is told unless the state was already
	 * CANCELLED or ERROR. Returns the result of cancel.
	 */
	public final boolean cancelExt(boolean mayInterruptIfRunning) {
		if (mListDownloadThread != null) {
			Iterator<DownloadAsyncTask> iter = mListDownloadThread.iterator();
	    	while (iter.hasNext())
				iter.next().cancel(true);
	    	mListDownloadThread.clear();
		}
		
		setState(DownloadState.CANCELLED);
		
		return this.cancel(mayInterruptIfRunning);
	}
	
	/**
	 * Runs on the main thread after cancellation and stops any children still listed. The listener
	 * is then called whatever setState did, so after cancelExt it sees CANCELLED twice, and if the
	 * state was ERROR it hears ERROR again because setState leaves that state in place.
	 */
	@Override
	protected void onCancelled() {
		if (mListDownloadThread != null) {
			Iterator<DownloadAsyncTask> iter = mListDownloadThread.iterator();
	    	while (iter.hasNext())
				(iter.next()).cancel(true);
	    	mListDownloadThread.clear();
		}
		
		setState(DownloadState.CANCELLED);
		
		if (mMultDownloaderListener != null) {
			mMultDownloaderListener.OnStateChanged(mState, mKey);
		}
	}
	@Override
	protected void onPostExecute(Boolean v) {
		if (this.isCancelled()) {
		}
	}
	
	/**
	 * Synchronized so children adding counts from different threads don't lose increments. The
	 * listener gets the running total, not the delta, on the caller's thread: two calls of 4096
	 * end with OnDownload(8192, key).
	 */
	protected synchronized void downloaded(int value) {
		mDownloaded += value;

		if (mMultDownloaderListener != null) {
			mMultDownloaderListener.OnDownload(mDownloaded, mKey);
		}
	}
	
	protected void error() {
		Logger.d("ERROR");
		setState(DownloadState.ERROR);
	}
	
	/**
	 * Ignores a repeat of the current state and any change once CANCELLED or ERROR is reached, so
	 * ERROR followed by COMPLETED stays ERROR. Otherwise it stores the state and notifies the
	 * listener.
	 */
	protected void setState(DownloadState state) {
		if (state != mState && DownloadState.CANCELLED != mState && DownloadState.ERROR != mState) {
			mState = state;
			if (mMultDownloaderListener != null) {
				Logger.d("receive ERROR");
				mMultDownloaderListener.OnStateChanged(mState, mKey);
			}
		}
	}

	public String getURL() {
		return mURL.toString();
	}

	public long getFileSize() {
		return mFileSize;
	}
	
	public int getProgress() {
		return this.mDownloaded;
	}
	
	/**
	 * The 100L does the multiplication in long, because 30,000,000 bytes times 100 would overflow
	 * an int. For example, 512000 of 1024000 gives 50.
	 */
	public synchronized int getProgressPercent() {
		return (int)(this.mDownloaded * 100L / this.mFileSize);
	}

	public DownloadState getState() {
		return mState;
	}

	public String getLocalPath() {
		return mOutputFolder;
	}

	/**
	 * Removes the child whatever its outcome, but only a child whose isFinished() is true lowers
	 * the count. A part that posts without finishing therefore never leads to COMPLETED. With
	 * mDownloadCnt at 3, the third finished child brings it to 0 and sets COMPLETED.
	 */
	private void innerComplete(DownloadAsyncTask asyncTask, boolean isComplete) {
		boolean finish = asyncTask.isFinished();
		mListDownloadThread.remove(asyncTask);

		if(finish) {
			mDownloadCnt--;
			if (mDownloadCnt <= 0) {
				setState(DownloadState.COMPLETED);
			}
		}
	}

	/**
	 * One child part that covers the range mStartByte to mEndByte of mURL into mOutputFile. The
	 * subclass's download() does the transfer in the background.
	 */
	protected abstract class DownloadAsyncTask extends AsyncTask<Void, Void, Boolean> {
		protected int mThreadID;
		protected URL mURL;
		protected String mOutputFile;
		protected long mStartByte;
		protected long mEndByte;
		protected boolean mIsFinished;
		protected boolean mIsComplete;
		
		public DownloadAsyncTask(int threadID, URL url, String outputFile,
				long startByte, long endByte) {
			mThreadID = threadID;
			mURL = url;
			mOutputFile = outputFile;
			mStartByte = startByte;
			mEndByte = endByte;
			mIsFinished = false;
			mIsComplete = false;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Logger.d("doInBackground");
			return download();
		}
		
		public abstract boolean download();
		
		/**
		 * Runs on the main thread. Unless the task was cancelled, it marks the part complete and
		 * hands it to innerComplete.
		 */
		@Override
		protected void onPostExecute(Boolean v) {
			Logger.d("onPostExecute");
			if (this.isCancelled()) {
				Logger.d("return onPostExecute");
				return;
			}

			mIsComplete = true;
			innerComplete(this, true);
		}

		public boolean isFinished() {
			return mIsFinished;
		}

		public boolean isComplete() { return mIsComplete; }

		/**
		 * True only when the part has both posted its result and set mIsFinished.
		 */
		public boolean isDownloadComplete() { return (mIsComplete && mIsFinished); }
	}
}
