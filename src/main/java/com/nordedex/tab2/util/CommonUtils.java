package com.nordedex.tab2.util;

import java.io.File;

public class CommonUtils {

	/**
	 * Creates the directory and any missing parents.
	 */
	public static boolean makeDirectory(String path) {
		// Also false when the directory already exists.
		return new File(path).mkdirs();
	}

	public static boolean isEmpty(String str) {
		return StringUtil.isEmpty(str);
	}
}
