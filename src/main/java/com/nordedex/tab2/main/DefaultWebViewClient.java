/*
 * Routes link navigation in a WebView. shouldOverrideUrlLoading passes a navigated URL to a
 * registered listener, or, when none is set, opens it through an ACTION_VIEW intent and stops the
 * WebView load. onPageStarted and onPageFinished toggle the public isPageLoadingFinished flag and
 * notify the listener. onLoadResource checks that flag, so a touched anchor link is opened
 * externally only while no page load is in progress.
 */
package com.nordedex.tab2.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DefaultWebViewClient extends WebViewClient {
    /**
     * Callbacks a host implements to follow page loads and to take over link handling; pageClick
     * receives the WebView and the URL it was about to load.
     */
    interface OnloadControlListner {
        public void pageLoadStart();
        public void pageLoadFinished();
        public void pageClick(WebView view, String apntUrl);
    }

    private OnloadControlListner onloadControlListner;
    /**
     * Starts true, so a resource load before any page has started is still checked; it is false
     * from onPageStarted until onPageFinished.
     */
    public boolean isPageLoadingFinished = true;

    public void setOnloadControlListner(OnloadControlListner listner) {
        onloadControlListner = listner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean ret = false;
        try {
            if(onloadControlListner != null) {
                onloadControlListner.pageClick(view, url);
            }else {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse(url)));

                view.stopLoading();
            }
            // Reached whether the listener or the external intent handled the URL, so true tells
            // the WebView not to load it itself; if either throws, ret stays false and the WebView
            // loads the URL normally.
            ret = true;
        } catch(Exception e) {
        }

        return ret;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // 페이지가 로딩중인 경우 url변경을 막는다.
        if(isPageLoadingFinished) {
            try {
                // Only a load of the link the user touched is treated as a click and opened
                // externally; other resource loads of the page are left alone.
                WebView.HitTestResult hit = view.getHitTestResult();
                if (hit.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE && url.equals(hit.getExtra())) {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url)));

                    view.stopLoading();
                }
            } catch(Exception e) {
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        isPageLoadingFinished = false;
        if(onloadControlListner != null) onloadControlListner.pageLoadStart();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        isPageLoadingFinished = true;
        if(onloadControlListner != null) onloadControlListner.pageLoadFinished();
    }
}
