/*
 * Stand-in for the Appodeal SDK (com.appodeal.ads), which no registry here serves: only the members
 * that the app calls, answering as the service does on a device with no network: no ad fills.
 */
package com.appodeal.ads;

public interface InterstitialCallbacks {
    void onInterstitialLoaded(boolean isPrecache);

    void onInterstitialFailedToLoad();

    void onInterstitialShown();

    void onInterstitialShowFailed();

    void onInterstitialClosed();

    void onInterstitialClicked();

    void onInterstitialExpired();
}
