/*
 * Uses the same parent and child download scheme as MultAsyncTaskDownloader, with its
 * DownloadState, but also tracks progress across several downloads. mTotalDownloaded and
 * mCompleteCount are static, so every instance adds to the same byte total and the same
 * completed-download count. mDownloaded and mFileSize stay per instance. Callers seed the totals
 * with setTotalSize, addSize, setTotalDownloaded and setCompleteCount. Each finished download
 * raises mCompleteCount in innerComplete before it switches to COMPLETED.
 */
package com.nordedex.tab2.net;

import android.os.AsyncTask;

import com.nordedex.tab2.util.Logger;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class MultAsyncTaskPageDownloader extends AsyncTask<Void, Void, Boolean> {
	protected static final int MIN_DOWNLOAD_SIZE = 240 * 1024;
	protected static final int BUFFER_SIZE = 4096;
	protected static final int BLOCK_SIZE = 4096;
	protected int mSocketTimeOut = 600000;
	protected URL mURL;
	protected String mOutputFolder;
	protected int mNumConnections;
	protected long mFileSize;
	/**
	 * Defaults to 0; getTotalProgressPercent divides by it, so set it through setTotalSize or
	 * addSize first.
	 */
	protected long mTotalSize;
	protected int mDownloaded;
	/**
	 * Static and shared by every instance, so it sums bytes across all downloads until
	 * setTotalDownloaded overwrites it.
	 */
	protected static int mTotalDownloaded;
	/**
	 * Static and public; it counts instances whose innerComplete reached zero parts, shared across
	 * all of them.
	 */
	public static int mCompleteCount = 0;
	protected MultAsyncTaskDownloader.DownloadState mState = MultAsyncTaskDownloader.DownloadState.NONE;
	protected ArrayList<DownloadAsyncTask> mListDownloadThread;
	protected int mDownloadCnt = 0;
	protected Object mKey = null;

	IMultDownloaderListener mMultDownloaderListener = null;



	protected MultAsyncTaskPageDownloader(IMultDownloaderListener listener, Object key, URL url, String outputFolder, int numConnections) {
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
	 * Cancels and drops each child, then sets CANCELLED, which is ignored if the state is already
	 * CANCELLED or ERROR. Last it cancels this task and returns that result.
	 */
	public final boolean cancelExt(boolean mayInterruptIfRunning) {
		if (mListDownloadThread != null) {
			Iterator<DownloadAsyncTask> iter = mListDownloadThread.iterator();
			while (iter.hasNext())
				iter.next().cancel(true);
			mListDownloadThread.clear();
		}

		setState(MultAsyncTaskDownloader.DownloadState.CANCELLED);

		return this.cancel(mayInterruptIfRunning);
	}

	/**
	 * After cancellation on the main thread, it stops the remaining children. The listener is then
	 * called even when setState changed nothing, so it may see CANCELLED twice or ERROR repeated.
	 */
	@Override
	protected void onCancelled() {
		if (mListDownloadThread != null) {
			Iterator<DownloadAsyncTask> iter = mListDownloadThread.iterator();
			while (iter.hasNext())
				(iter.next()).cancel(true);
			mListDownloadThread.clear();
		}

		setState(MultAsyncTaskDownloader.DownloadState.CANCELLED);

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
	 * Adds to both this download's count and the shared total. The listener gets only this
	 * download's running total: 8192 plus 4096 reports 12288.
	 */
	protected synchronized void downloaded(int value) {
		mDownloaded += value;
		mTotalDownloaded += value;

		if (mMultDownloaderListener != null) {
			mMultDownloaderListener.OnDownload(mDownloaded, mKey);
		}
	}

	protected void error() {
		Logger.d("ERROR");
		setState(MultAsyncTaskDownloader.DownloadState.ERROR);
	}

	/**
	 * Ignores a repeat of the current state and any change once CANCELLED or ERROR is reached.
	 * Otherwise it stores the state and notifies the listener.
	 */
	protected void setState(MultAsyncTaskDownloader.DownloadState state) {
		if (state != mState && MultAsyncTaskDownloader.DownloadState.CANCELLED != mState && MultAsyncTaskDownloader.DownloadState.ERROR != mState) {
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

	public long getTotalSize() { return mTotalSize; }

	public int getProgress() {
		return this.mDownloaded;
	}

	public int getTotalProgress() {
		return this.mTotalDownloaded;
	}

	/**
	 * Does the math in long through 100L. mFileSize starts at -1, so it must be set first.
	 */
	public synchronized int getProgressPercent() {
		return (int)(this.mDownloaded * 100L / this.mFileSize);
	}

	/**
	 * 3,000,000 of 12,000,000 gives 25; the 100L keeps the product from overflowing an int.
	 */
	public synchronized int getTotalProgressPercent() {
		return (int)(this.mTotalDownloaded * 100L / this.mTotalSize);
	}

	/**
	 * Sets the total to this download's size plus the given size, whatever the total held before:
	 * with mFileSize 500 and fileSize 300 it becomes 800.
	 */
	public void addSize(long fileSize) {
		mTotalSize = mFileSize + fileSize;
	}

	public void setTotalSize(long fileSize) {
		Logger.d("setTotalSize=" + fileSize);
		mTotalSize = fileSize;
	}

	/**
	 * Writes the shared static total, so it changes the value every instance reports.
	 */
	public void setTotalDownloaded(int downloaded) {
		mTotalDownloaded = downloaded;
	}

	public MultAsyncTaskDownloader.DownloadState getState() {
		return mState;
	}

	public String getLocalPath() {
		return mOutputFolder;
	}

	public int getCompleteCount() {
		Logger.d("getCompleteCount() mCompleteCount=" + mCompleteCount);
		return mCompleteCount;
	}

	/**
	 * Writes the shared static count, so it changes the value for every instance.
	 */
	public void setCompleteCount(int completeCount) {
		mCompleteCount = completeCount;
	}

	/**
	 * Drops the child, and only a child whose isFinished() is true lowers mDownloadCnt. At 0 or
	 * below the shared completed count rises and the state moves to COMPLETED. If the state is
	 * already CANCELLED or ERROR, the count still rises but the state stays.
	 */
	private void innerComplete(DownloadAsyncTask asyncTask, boolean isComplete) {
		boolean finish = asyncTask.isFinished();
		mListDownloadThread.remove(asyncTask);

		if(finish) {
			mDownloadCnt--;
			if (mDownloadCnt <= 0) {
				mCompleteCount++;
				Logger.d("CompleteCount=" + mCompleteCount);
				setState(MultAsyncTaskDownloader.DownloadState.COMPLETED);
			}
		}
	}

	/**
	 * One part of a download over the range mStartByte to mEndByte; subclasses do the transfer in
	 * download().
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
		 * On the main thread, unless the task was cancelled, it marks the part complete and
		 * reports it to innerComplete.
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
		 * Requires both a posted result and mIsFinished.
		 */
		public boolean isDownloadComplete() { return (mIsComplete && mIsFinished); }
	}



	/**
	 * Plain holder for one file's URL, size, progress, output folder and part count.
	 */
	class DownloadInfo {
		public URL mURL;
		public long mFileSize;
		protected int mDownloaded;
		public String mOutputFolder;
		protected int mDownloadCnt = 0;
	}
}
