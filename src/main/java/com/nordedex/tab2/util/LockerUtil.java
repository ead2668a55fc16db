/*
 * Pairs a CPU wake lock with a Wi-Fi lock under one description, so a caller can hold both while
 * it works and free both together. lock acquires both, and release frees whichever is held.
 */
package com.nordedex.tab2.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

public class LockerUtil {

    private PowerManager.WakeLock mWakeLock;
    private WifiManager.WifiLock mWifiLock;

    /**
     * Uses a partial wake lock; the other constructor takes the wake-lock flags from the caller.
     */
    public LockerUtil(Context context, String description) {
        ContextWrapper cw = new ContextWrapper(context);
        PowerManager pm = (PowerManager) cw.getSystemService(Context.POWER_SERVICE);
        this.mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, description);

        WifiManager wm = (WifiManager) cw.getSystemService(Context.WIFI_SERVICE);
        this.mWifiLock = wm.createWifiLock(description);
    }

    public LockerUtil(Context context, int flags, String description) {
        ContextWrapper cw = new ContextWrapper(context);
        PowerManager pm = (PowerManager) cw.getSystemService(Context.POWER_SERVICE);
        this.mWakeLock = pm.newWakeLock(flags, description);

        WifiManager wm = (WifiManager) cw.getSystemService(Context.WIFI_SERVICE);
        this.mWifiLock = wm.createWifiLock(description);
    }

    public void lock() {
        this.mWakeLock.acquire();
        this.mWifiLock.acquire();
    }

    /**
     * Checks isHeld first, so calling this without a prior lock, or twice, skips release on a lock
     * that isn't held.
     */
    public void release() {
        if (this.mWakeLock.isHeld())
            this.mWakeLock.release();

        if (this.mWifiLock.isHeld())
            this.mWifiLock.release();
    }
}
