/*
 * Holds intent extra key names for social share data and view mode.
 */
package com.nordedex.tab2.share;

public interface IShare {

	public static final String INTENT_SHARE_SOCIAL_DATA = "SocialData";

	public static final String INTENT_SHARE_VIEW_MODE = "ViewMode";

}
