package com.nordedex.tab2.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * Size of the internal storage, in bytes; FileUtil.getAvailableExternalMemorySize does the same
 * for external storage.
 */
public class MemoryStatus {

	public static long getTotalInternalMemorySize() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		// Both factors are longs, so large volumes cannot overflow as int would.
		return stat.getBlockCountLong() * stat.getBlockSizeLong();
	}

	public static long getAvailableInternalMemorySize() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		// Counts only the blocks available to apps, not the reserved ones.
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}
}
