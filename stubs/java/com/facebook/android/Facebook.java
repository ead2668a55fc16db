/*
 * Stand-in for the session class of the old Facebook Android SDK (com.facebook.android), whose
 * servers are unreachable here. It points at the stand-in server (/fb/dialog/ for the login page
 * the app opens in its own WebView, /fb/graph/ for AsyncFacebookRunner) and holds the access token
 * the app gives it.
 */
package com.facebook.android;

import android.content.Context;
import android.webkit.CookieManager;

import java.io.IOException;

public class Facebook {
    public static final String TOKEN = "access_token";
    public static final String EXPIRES = "expires_in";
    public static final String DIALOG_BASE_URL = "http://localhost:18080/fb/dialog/";
    static final String GRAPH_BASE_URL = "http://localhost:18080/fb/graph/";

    /** The site whose login cookie (c_user) the settings screens check. */
    private static final String COOKIE_URL = "https://m.facebook.com";

    private String accessToken;

    /** The stand-in server serves any app, so the app id is not needed. */
    public Facebook(String appId) {
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    String getAccessToken() {
        return accessToken;
    }

    /**
     * Forgets the token and expires the login cookies (a cookie store that keeps them anyway keeps
     * them empty); nothing goes over the network.
     */
    public void logout(Context context) throws IOException {
        accessToken = null;
        CookieManager cookieManager = CookieManager.getInstance();
        String cookies = cookieManager.getCookie(COOKIE_URL);
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String name = cookie.split("=", 2)[0].trim();
                cookieManager.setCookie(COOKIE_URL, name + "=; Max-Age=0");
            }
            cookieManager.flush();
        }
    }
}
