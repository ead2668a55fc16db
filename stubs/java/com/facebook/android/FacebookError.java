/*
 * Stand-in for the error type of the old Facebook Android SDK (com.facebook.android), which is not
 * usable here (see Facebook.java): an error the graph stand-in reports for a request.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {
    public FacebookError(String message) {
        super(message);
    }
}
