/*
 * Stand-in for the Explorestack consent SDK (com.explorestack.consent), which no registry here serves: only the members
 * that the app calls, answering as the service does on a device with no network: no one is asked, so consent stays unknown.
 */
package com.explorestack.consent;

import android.content.Context;

/** A form that opens and closes at once, leaving the consent as it was. */
public final class ConsentForm {
    private final ConsentManager manager;
    private final ConsentFormListener listener;
    private boolean loaded;

    private ConsentForm(Context context, ConsentFormListener listener) {
        this.manager = ConsentManager.getInstance(context);
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void load() {
        loaded = true;
        listener.onConsentFormLoaded();
    }

    public void showAsActivity() {
        listener.onConsentFormOpened();
        listener.onConsentFormClosed(manager.consent);
    }

    public static final class Builder {
        private final Context context;
        private ConsentFormListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(context, listener);
        }
    }
}
