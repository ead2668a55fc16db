/*
 * Holds the character-set names used for requests, responses, local XML and market data; the
 * fields are public, static and not final.
 */
package com.nordedex.tab2.core;

/**
 * Network Control 용 클래스
 */
public class ConnectInfo {

	public static String RESPONSE_ENCODING = "EUC-KR";

	public static String REQUEST_ENCODING = "EUC-KR";

	public static String REQUEST_UTF_8_ENCODING = "UTF-8";

	public static String CLIENT_LOCAL_XML_ENCODING = "UTF-8";
	
	public static String CLIENT_MARKET_ENCODING = "EUC-KR";

	public static String CLIENT_ENCODING_UTF_8 = "UTF-8";
}
