/*
 * Stand-in for the page-view tracker of the old Google Analytics SDK for Android (v1), which is not
 * published on any package registry. Nothing is sent anywhere: the tracker keeps, in memory, the
 * page views it is given.
 */
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
    private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

    private final List<String> pageViews = new ArrayList<String>();

    public static GoogleAnalyticsTracker getInstance() {
        return INSTANCE;
    }

    /** Nothing is dispatched, so a session needs no set-up. */
    public void startNewSession(String accountId, int dispatchPeriod, Context context) {
    }

    public synchronized void trackPageView(String page) {
        pageViews.add(page);
    }

    public void stopSession() {
    }
}
