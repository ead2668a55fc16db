package com.nordedex.tab2.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.nordedex.tab2.util.Logger;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images off the UI thread, from a local file or by HTTP GET, and reports to the listener
 * on the UI thread with the key it was given. cancelAll drops every pending load; dropped loads
 * report nothing.
 */
public class DownloadImageManager {

	/**
	 * A main-looper handler, so listener callbacks always run on the UI thread.
	 */
	private static final Handler mHandler = new Handler(Looper.getMainLooper());
	private static volatile ExecutorService mExecutor = Executors.newFixedThreadPool(3);

	public static synchronized void startDownload(final boolean isLocal, final OnDownloadedImage listener,
			final Object key, final String path) {
		// Captured so the delivery step can tell whether cancelAll has replaced the pool since
		// this load was queued.
		final ExecutorService executor = mExecutor;
		executor.execute(new Runnable() {
			public void run() {
				Bitmap bitmap = null;
				boolean outOfMemory = false;
				try {
					bitmap = isLocal ? BitmapFactory.decodeFile(path) : download(path);
				} catch (OutOfMemoryError e) {
					outOfMemory = true;
				} catch (Exception e) {
					Logger.w("image load failed: " + path + " " + e);
				}
				final Bitmap result = bitmap;
				final boolean oom = outOfMemory;
				mHandler.post(new Runnable() {
					public void run() {
						// The pool was replaced by cancelAll, so this load counts as cancelled and
						// nothing is reported.
						if (executor != mExecutor) {
							return;
						}
						if (oom) {
							listener.onOutOfMemory(key);
						} else if (result == null) {
							listener.onDownloadedUrlError(key);
						} else {
							listener.onDownloadedImage(key, result);
						}
					}
				});
			}
		});
	}

	/**
	 * Stops running loads and forgets queued ones; loads already finished but not yet delivered
	 * are dropped on the UI thread, where this is called.
	 */
	public static synchronized void cancelAll() {
		mExecutor.shutdownNow();
		// A shut-down executor rejects new tasks, so later loads need a fresh pool.
		mExecutor = Executors.newFixedThreadPool(3);
	}

	private static Bitmap download(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(20000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return BitmapFactory.decodeStream(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}
}
