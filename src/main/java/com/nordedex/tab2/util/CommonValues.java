package com.nordedex.tab2.util;

import android.content.Context;

public class CommonValues {

	/**
	 * The app's files directory with a trailing "/", so callers can append "images/...".
	 */
	public static String getInternalPath(Context context) {
		// getAbsolutePath has no trailing separator, hence the added "/".
		return context.getFilesDir().getAbsolutePath() + "/";
	}
}
