/*
 * WebView that sets itself up and loads the URL from the string resource config_NewsViewEndAdView
 * as soon as it is constructed. Both constructors run the same setup, so the view behaves the same
 * whether it is inflated from XML or created in code.
 */
package com.nordedex.tab2.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nordedex.tab2.R;

/**
 * 뉴스글 하단 광고 뷰
 *
 */
public class NewsViewBannerView extends WebView {

    public NewsViewBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startBanner();
    }

    public NewsViewBannerView(Context context) {
        super(context);
        startBanner();
    }

    /**
     * Turns on JavaScript and automatic image loading, and turns off zoom controls and scrollbars,
     * before starting the load.
     */
    void startBanner() {
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        getSettings().setLoadsImagesAutomatically(true);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setSupportMultipleWindows(false);
        getSettings().setJavaScriptEnabled(true);

        getSettings().setDisplayZoomControls(false);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setPluginState(WebSettings.PluginState.ON);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        loadUrl(getContext().getString(R.string.config_NewsViewEndAdView));
        setWebViewClient(new DefaultWebViewClient());
        
    }

}
