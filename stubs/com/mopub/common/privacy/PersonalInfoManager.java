/*
 * Stand-in for the MoPub SDK (com.mopub), which no registry here serves: only the members
 * that the app calls, answering as the service does on a device with no network: no ad fills.
 */
package com.mopub.common.privacy;

import com.mopub.mobileads.MoPubErrorCode;

/** No consent was ever given here, so the dialog should be shown, but it can't be loaded offline. */
public final class PersonalInfoManager {
    public boolean shouldShowConsentDialog() {
        return true;
    }

    public void loadConsentDialog(ConsentDialogListener listener) {
        listener.onConsentDialogLoadFailed(MoPubErrorCode.NO_CONNECTION);
    }

    /**
     * Empty here; MoPub displays a loaded dialog.
     */
    public void showConsentDialog() {
    }
}
