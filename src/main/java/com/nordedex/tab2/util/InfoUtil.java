/*
 * Reads the installed app's version name and code from PackageManager and the device's Android
 * release string, with fixed fallbacks when the package lookup fails.
 */
package com.nordedex.tab2.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class InfoUtil {

	/**
	 * Falls back to "1.0.0" if the app's own package can't be found.
	 */
	public static String getThisAppVersion(Context context) {
		PackageInfo pinfo = null;
		String versionName = "1.0.0";
		try {
			pinfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = pinfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
      Log.e("InfoUtil","CANNOT CHECK APP VERSION..."); 
		}
		return versionName;
	}

    /**
     * Compares versions as integers after removing dots, and returns true only when the installed
     * version is greater than baseVersion. A three-character name is padded first: "1.2" becomes
     * "1.2.0", then 120, so against baseVersion "1.1.5" (115) it returns true. A failed lookup
     * returns false.
     */
    public static boolean isOldVersion(Context context, String baseVersion) {

        boolean result = false;

        PackageInfo pinfo;
        try {
            pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String thisVersion = pinfo.versionName;

            if (thisVersion.length() == 3) {
                thisVersion = thisVersion + ".0";
            }

            thisVersion = thisVersion.replace(".", "");
            baseVersion = baseVersion.replace(".", "");

            int tv = Integer.parseInt(thisVersion);
            int bv = Integer.parseInt(baseVersion);

            if (bv < tv) {
                result = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("InfoUtil", "CANNOT CHECK APP VERSION...");
        }

        return result;
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        int result = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            result = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }
    
	/**
	 * The context argument is not used.
	 */
	public static String getOSVersion(Context context) {
		return android.os.Build.VERSION.RELEASE;
	}
}
