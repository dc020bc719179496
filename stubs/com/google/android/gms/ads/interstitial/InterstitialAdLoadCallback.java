/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves: only the members
 * that the app calls, answering as the service does on a device with no network: no ad fills.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
