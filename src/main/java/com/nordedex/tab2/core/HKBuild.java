/*
 * Exposes build details: OS name and version read from Java system properties when the class
 * loads, the device model from android.os.Build, and app identification strings in the nested
 * VERSION class, which are mutable statics.
 */
package com.nordedex.tab2.core;

import android.os.Build;

/**
 * 빌드 정보 가져오기 전용클래스
 */
public class HKBuild {

	public static final String OS_NAME = getString("os.name");
	public static final String OS_VERSION = getString("os.version");
	public static final String DEVICE_MODEL = Build.MODEL;

	public HKBuild() {
	};

	private static String getString(String key) {
		return System.getProperty(key);
	}

	/**
	 * 앱정보 넣는곳
	 */
	public static class VERSION {

		public static  String APP_VERSION = "1.0";
		public  static String COMPANY = "examplecorp";
		public static  String PRODUCT_NAME = "ExampleNews";
		public static  String BUILDER_DATE = "bulid date : 2011-10-17";

	}


}
