/*
 * Asks the consent SDK for the user's consent state, shows its consent form, and records whether
 * ads may be personalized before the activity closes. onCreate leads to resolveUserConsent, and a
 * successful update leads to showConsentForm. The form's close callback and every failure callback
 * end in startMainActivity(boolean), which saves the choice in default shared preferences and
 * finishes the activity.
 */
package com.privezo.factbook;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.explorestack.consent.Consent;
import com.explorestack.consent.ConsentForm;
import com.explorestack.consent.ConsentFormListener;
import com.explorestack.consent.ConsentInfoUpdateListener;
import com.explorestack.consent.ConsentManager;
import com.explorestack.consent.exception.ConsentManagerException;

public class ConsentActivity extends Activity {

    /**
     * Built once on first use and then reused; its listener reads this field back to show the form
     * once loading completes.
     */
    private ConsentForm consentForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consent);
        resolveUserConsent();
    }

    private void resolveUserConsent() {
        ConsentManager consentManager = ConsentManager.getInstance(this);
        consentManager.requestConsentInfoUpdate("YOUR_CONSENT_APP_KEY",
                new ConsentInfoUpdateListener() {
                    // Any successful update shows the form, whatever status the returned consent
                    // holds.
                    @Override
                    public void onConsentInfoUpdated(Consent consent) {
                        showConsentForm();
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(ConsentManagerException e) {
                        // A failed update skips the form entirely and records consent as
                        // personalized.
                        startMainActivity();
                    }
                });
    }

    private void showConsentForm() {
        if (consentForm == null) {
            consentForm = new ConsentForm.Builder(this)
                    .withListener(new ConsentFormListener() {
                        @Override
                        public void onConsentFormLoaded() {
                            // Reached after load() in showConsentForm, so the field is already
                            // assigned when this runs.
                            consentForm.showAsActivity();
                        }

                        @Override
                        public void onConsentFormError(ConsentManagerException error) {
                            startMainActivity();
                        }

                        @Override
                        public void onConsentFormOpened() {
                        }

                        @Override
                        public void onConsentFormClosed(Consent consent) {
                            // Only PERSONALIZED maps to true; every other status is stored as
                            // false.
                            boolean isPersonalized =
                                    consent.getStatus() == Consent.Status.PERSONALIZED;
                            startMainActivity(isPersonalized);
                        }
                    })
                    .build();
        }
        // A form loaded by an earlier call is shown at once; otherwise load() starts and
        // onConsentFormLoaded shows it.
        if (consentForm.isLoaded()) consentForm.showAsActivity();
        else consentForm.load();
    }

    /**
     * Both error callbacks use this overload, so any failure records consent as true.
     */
    private void startMainActivity() {
        startMainActivity(true);
    }

    /**
     * No other activity is started here: it toasts the choice, saves it and finishes this
     * activity.
     */
    private void startMainActivity(boolean personalisedAd) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final SharedPreferences.Editor prefEditor = preferences.edit();

        if (personalisedAd) {
            Toast.makeText(getApplicationContext(), "PERSONALIZED ADS" , Toast.LENGTH_LONG).show();

        } else {

            Toast.makeText(getApplicationContext(), "NON PERSONALIZED ADS" , Toast.LENGTH_LONG).show();
        }

        // Stored as the string "true" or "false", not as a boolean, so it must be read back with
        // getString.
        prefEditor.putString("CONSENT", String.valueOf(personalisedAd));
        prefEditor.apply();

        finish();
    }
}
