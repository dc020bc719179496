/*
 * Stand-in for the Appodeal SDK (com.appodeal.ads), which no registry here serves: only the members
 * that the app calls, answering as the service does on a device with no network: no ad fills.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class Appodeal {
    public static final int INTERSTITIAL = 3;

    private static InterstitialCallbacks interstitialCallbacks;

    private Appodeal() {
    }

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
    }

    public static void disableLocationPermissionCheck() {
    }

    public static void disableWriteExternalStoragePermissionCheck() {
    }

    public static void setAutoCache(int adTypes, boolean autoCache) {
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    /** Reports the failed load once the caller's code has run, to the callbacks set by then. */
    public static void cache(Activity activity, int adTypes) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (interstitialCallbacks != null) interstitialCallbacks.onInterstitialFailedToLoad();
        });
    }

    /** Nothing is ever cached, so nothing is shown. */
    public static boolean show(Activity activity, int adTypes) {
        return false;
    }
}
