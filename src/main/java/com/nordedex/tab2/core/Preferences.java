/*
 * Wraps one private SharedPreferences file: getters fall back to false, 0, null or "" when a key
 * is unset, and setters write through commit(), which finishes before returning. The push-switch
 * pair is a plain alias of the boolean accessors and shares their keys. The Twitter string setters
 * treat null as a request to delete the key.
 */
package com.nordedex.tab2.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app settings in the PreferencesCon.SHARED_PREFERENCES_FILE store. Every
 * method, including the push switch (getC2dmUseValue) and getBoolean, uses that one store.
 */
public class Preferences {

	/**
	 * Looked up again on every call with MODE_PRIVATE, so any Context of the app reaches the same
	 * values.
	 */
	private SharedPreferences getStore(Context context) {
		return context.getSharedPreferences(PreferencesCon.SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE);
	}

	/**
	 * A key that was never stored reads false.
	 */
	public boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}

	public boolean getBoolean(Context context, String key, boolean defValue) {
		return getStore(context).getBoolean(key, defValue);
	}

	/**
	 * commit() writes synchronously on the calling thread; the boolean it returns is not checked.
	 */
	public void setBoolean(Context context, String key, boolean value) {
		getStore(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * Same key space as getBoolean, so a key written by setBoolean reads back here and the other
	 * way round.
	 */
	public boolean getC2dmUseValue(Context context, String key, boolean defValue) {
		return getBoolean(context, key, defValue);
	}

	public void setC2dmUseValue(Context context, String key, boolean value) {
		setBoolean(context, key, value);
	}

	/**
	 * Reads 0 when no font size has been stored.
	 */
	public int getFontSize(Context context) {
		return getStore(context).getInt(PreferencesCon.FONT_SIZE, 0);
	}

	public void setFontSize(Context context, int fontSize) {
		getStore(context).edit().putInt(PreferencesCon.FONT_SIZE, fontSize).commit();
	}

	/**
	 * Reads null until a version is stored; putString with null removes the key, so this reads
	 * null again afterwards.
	 */
	public String getVersionCheck(Context context) {
		return getStore(context).getString(PreferencesCon.VERSIONCHECK, null);
	}

	public void setVersionCheck(Context context, String version) {
		getStore(context).edit().putString(PreferencesCon.VERSIONCHECK, version).commit();
	}

	/**
	 * Twitter values read "" when unset, since callers test their length; setting null removes the
	 * key.
	 */
	private String getString(Context context, String key) {
		return getStore(context).getString(key, "");
	}

	/**
	 * Removing the key makes the next read fall back to the "" default in getString.
	 */
	private void setString(Context context, String key, String value) {
		if (value == null) {
			getStore(context).edit().remove(key).commit();
		} else {
			getStore(context).edit().putString(key, value).commit();
		}
	}

	/**
	 * Each Twitter getter and setter pair maps to one key under
	 * PreferencesCon.TwitterSharedPreferences.
	 */
	public String getTwitterAccessToken(Context context) {
		return getString(context, PreferencesCon.TwitterSharedPreferences.TWITTER_ACCESS_TOKEN);
	}

	public void setTwitterAccessToken(Context context, String token) {
		setString(context, PreferencesCon.TwitterSharedPreferences.TWITTER_ACCESS_TOKEN, token);
	}

	public String getTwitterSecretToken(Context context) {
		return getString(context, PreferencesCon.TwitterSharedPreferences.TWITTER_SECRET_TOKEN);
	}

	public void setTwitterSecretToken(Context context, String token) {
		setString(context, PreferencesCon.TwitterSharedPreferences.TWITTER_SECRET_TOKEN, token);
	}

	public String getTwitterId(Context context) {
		return getString(context, PreferencesCon.TwitterSharedPreferences.TWITTER_ID);
	}

	public void setTwitterId(Context context, String id) {
		setString(context, PreferencesCon.TwitterSharedPreferences.TWITTER_ID, id);
	}

	public String getTwitterPassWd(Context context) {
		return getString(context, PreferencesCon.TwitterSharedPreferences.TWITTER_PASSWD);
	}

	public void setTwitterPassWd(Context context, String passWd) {
		setString(context, PreferencesCon.TwitterSharedPreferences.TWITTER_PASSWD, passWd);
	}
}
