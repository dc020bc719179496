/*
 * Stand-in for the Explorestack consent SDK (com.explorestack.consent), which no registry here serves: only the members
 * that the app calls, answering as the service does on a device with no network: no one is asked, so consent stays unknown.
 */
package com.explorestack.consent;

import com.explorestack.consent.exception.ConsentManagerException;

public interface ConsentFormListener {
    void onConsentFormLoaded();

    void onConsentFormError(ConsentManagerException error);

    void onConsentFormOpened();

    void onConsentFormClosed(Consent consent);
}
