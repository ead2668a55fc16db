/*
 * Callbacks that report an image download's outcome by key: bitmap, out of memory, bad URL, or
 * rejected execution.
 */
package com.nordedex.tab2.net;

import android.graphics.Bitmap;

public interface OnDownloadedImage {
	public void onDownloadedImage(Object key, Bitmap bitmap);

	public void onOutOfMemory(Object key);

	public void onDownloadedUrlError(Object key);

	public void onRejectedExecutionException(Object key);
}
