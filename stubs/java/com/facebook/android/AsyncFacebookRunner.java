/*
 * Stand-in for the asynchronous request runner of the old Facebook Android SDK
 * (com.facebook.android). request() sends the parameters and the access token as a form to the
 * stand-in server's graph path on a worker thread and reports to exactly one listener method.
 */
package com.facebook.android;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AsyncFacebookRunner {
    private final Facebook facebook;

    public AsyncFacebookRunner(Facebook facebook) {
        this.facebook = facebook;
    }

    /**
     * The form is built on the calling thread, so a missing access token throws
     * NullPointerException here.
     */
    public void request(final String graphPath, Bundle parameters, final String httpMethod,
            final RequestListener listener, final Object state) {
        Bundle params = new Bundle(parameters);
        // The token is always added; the SDK adds it only while the session is valid.
        params.putString(Facebook.TOKEN, facebook.getAccessToken());
        final byte[] form = Util.encodeUrl(params).getBytes(StandardCharsets.UTF_8);
        new Thread() {
            @Override
            public void run() {
                String response;
                try {
                    response = send(Facebook.GRAPH_BASE_URL + graphPath, httpMethod, form);
                } catch (FileNotFoundException e) {
                    listener.onFileNotFoundException(e, state);
                    return;
                } catch (MalformedURLException e) {
                    listener.onMalformedURLException(e, state);
                    return;
                } catch (IOException e) {
                    listener.onIOException(e, state);
                    return;
                } catch (FacebookError e) {
                    listener.onFacebookError(e, state);
                    return;
                }
                listener.onComplete(response, state);
            }
        }.start();
    }

    /** A 400 answer is the server refusing the request, reported as a FacebookError. */
    private static String send(String url, String method, byte[] form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(form);
            out.close();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
                throw new FacebookError(conn.getResponseMessage());
            }
            return read(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    public static interface RequestListener {
        void onComplete(String response, Object state);

        void onIOException(IOException e, Object state);

        void onFileNotFoundException(FileNotFoundException e, Object state);

        void onMalformedURLException(MalformedURLException e, Object state);

        void onFacebookError(FacebookError e, Object state);
    }
}
