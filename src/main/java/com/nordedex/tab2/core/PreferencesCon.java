/*
 * Holds the name of the app's shared-preferences file and its keys: version check, continuing on
 * mobile data, font size, and two nested groups for push-registration flags and account
 * credentials and tokens.
 */
package com.nordedex.tab2.core;

public class PreferencesCon {

	
    public static final String SHARED_PREFERENCES_FILE = "nordedex_setting";
	
    public static final String VERSIONCHECK = "version";
    public static final String CONTINUE_3G = "CONTINUE_3G";
    public static final String FONT_SIZE = "font_size";
    
	
    public class C2dmSharedPreferences {
    	public static final String C2DM_USE = "c2dm_isuse";
    	public static final String C2DM_SUCCESS = "c2dm_isSuccess";
    }

    public class TwitterSharedPreferences {
    	public static final String TWITTER_ID = "twitter_id";
    	public static final String TWITTER_PASSWD = "twitter_passwd";
    	public static final String TWITTER_ACCESS_TOKEN = "twitter_access_token";
    	public static final String TWITTER_SECRET_TOKEN = "twitter_secret_token";
    }
}
