/*
 * Stand-in for the Explorestack consent SDK (com.explorestack.consent), which no registry here serves: only the members
 * that the app calls, answering as the service does on a device with no network: no one is asked, so consent stays unknown.
 */
package com.explorestack.consent;

import android.content.Context;

public final class ConsentManager {
    private static ConsentManager instance;

    Consent consent = new Consent(Consent.Status.UNKNOWN);

    private ConsentManager() {
    }

    public static synchronized ConsentManager getInstance(Context context) {
        if (instance == null) instance = new ConsentManager();
        return instance;
    }

    public void requestConsentInfoUpdate(String appKey, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(consent);
    }
}
