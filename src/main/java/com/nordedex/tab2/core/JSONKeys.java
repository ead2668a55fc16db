/*
 * String constants for field names such as content, title, url and rdate; as interface fields they
 * are implicitly public static final, so implementers can use them unqualified.
 */
package com.nordedex.tab2.core;

public interface JSONKeys {
	
	public static String ECONOMY_KEY_CONTENT = "content";
	public static String ECONOMY_KEY_TITLE = "title";
	public static String ECONOMY_KEY_URL = "url";
	public static String ECONOMY_KEY_RDATE = "rdate";
	
	public static String ECONOMY_KEY_NEWS = "news";
	public static String ECONOMY_KEY_EWORD = "eword";
	public static String ECONOMY_KEY_SEQ = "seq";
	public static String ECONOMY_KEY_REPNUM = "repnum";
	public static String ECONOMY_KEY_WORD = "word";
	public static String ECONOMY_KEY_ROWNUM = "rownum";
	
}
