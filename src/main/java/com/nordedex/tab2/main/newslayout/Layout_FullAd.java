package com.nordedex.tab2.main.newslayout;

import com.nordedex.tab2.core.NewsFragment;

/**
 * Page of a full-screen ad section. It shows nothing: the activity opens the ad itself
 * (NewsFulLADView) when this page is selected.
 */
public class Layout_FullAd extends NewsFragment {
    /**
     * The same string as the getLayout() value of the ad section in the edition, which keeps its
     * own page.
     */
    public final static String layoutType = "layout_FullAd.xml";
}
