/*
 * Stand-in for the registration call of Google's C2DM client library (the push service was shut
 * down). It plays the push service's side: it finds the app's receiver service through the
 * service's REGISTRATION intent filter in the manifest and hands it a registration id for this
 * device, app and sender.
 */
package com.google.android.c2dm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

public class C2DMessaging {

    public static void register(Context context, String senderId) {
        // Unlike the real library, this asks no push service and hands the app's service a made-up
        // id.
        Intent intent = new Intent(C2DMBaseReceiver.REGISTRATION).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) {
            return;
        }
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String registrationId = UUID.nameUUIDFromBytes(
                (deviceId + "/" + context.getPackageName() + "/" + senderId).getBytes(StandardCharsets.UTF_8)).toString();
        intent.setClassName(context, services.get(0).serviceInfo.name);
        intent.putExtra(C2DMBaseReceiver.EXTRA_REGISTRATION_ID, registrationId);
        context.startService(intent);
    }
}
