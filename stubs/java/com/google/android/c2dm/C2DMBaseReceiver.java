/*
 * Stand-in for the base class of the app's push receiver in Google's C2DM client library (the push
 * service itself was shut down and the library is not published). It is an IntentService: the
 * intents the push service (here C2DMessaging) hands to the app's receiver service are handled on
 * its worker thread and passed to the subclass.
 */
package com.google.android.c2dm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class C2DMBaseReceiver extends IntentService {
    static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";
    static final String EXTRA_ERROR = "error";

    public C2DMBaseReceiver(String senderId) {
        super(senderId);
    }

    /** Spelled as the app spells it. */
    public abstract void onRegistrered(Context context, String registrationId);

    public abstract void onUnregistered(Context context);

    public abstract void onError(Context context, String errorId);

    protected abstract void onMessage(Context context, Intent intent);

    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        // This stub never calls onUnregistered; the C2DM library calls it for a registration
        // intent with an "unregistered" extra.
        if (REGISTRATION.equals(intent.getAction())) {
            String error = intent.getStringExtra(EXTRA_ERROR);
            if (error != null) {
                onError(context, error);
            } else {
                onRegistrered(context, intent.getStringExtra(EXTRA_REGISTRATION_ID));
            }
        } else if (RECEIVE.equals(intent.getAction())) {
            onMessage(context, intent);
        }
    }
}
