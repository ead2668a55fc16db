/*
 * Stand-in for the helpers of the old Facebook Android SDK (com.facebook.android) that the login
 * screens call: form/query encoding of a Bundle, parsing of the login redirect URL, and an alert.
 */
package com.facebook.android;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class Util {
    private Util() {
    }

    /** "k1=v1&k2=v2", URL-encoded; a null value throws NullPointerException. */
    public static String encodeUrl(Bundle parameters) {
        StringBuilder sb = new StringBuilder();
        // The SDK skips values that are not strings, null among them, where this stub throws.
        for (String key : parameters.keySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(parameters.getString(key), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    /** The parameters of both the query and the #fragment of a URL. */
    public static Bundle parseUrl(String url) {
        Bundle params = new Bundle();
        String[] parts = url.split("[?#]", 2);
        if (parts.length > 1) {
            for (String pair : parts[1].split("[&#]")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    params.putString(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                            URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    public static void showAlert(Context context, String title, String text) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(text).show();
    }
}
