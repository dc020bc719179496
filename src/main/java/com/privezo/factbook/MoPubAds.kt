/*
 * Starts the MoPub SDK with an ad unit. Once the SDK reports initialization, it loads and shows
 * the SDK's GDPR consent dialog when the personal info manager says the dialog should be shown.
 * The calls run as a fixed chain: init, the initialization listener, loadGDPRConsent, then the
 * dialog listener. That order is why mPersonalInfoManager is already set when showConsentDialog
 * runs.
 */
package com.privezo.factbook

import android.content.Context
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.common.logging.MoPubLog
import com.mopub.common.privacy.ConsentDialogListener
import com.mopub.common.privacy.PersonalInfoManager
import com.mopub.mobileads.MoPubErrorCode

class MoPubAds {

    private lateinit var mPersonalInfoManager: PersonalInfoManager
    private lateinit var mContext: Context

    @Suppress("unused")
    fun init(context: Context,adunit:String) {
        mContext = context
        MoPub.initializeSdk(mContext, SdkConfiguration.Builder(adunit)
            .withLogLevel(MoPubLog.LogLevel.NONE)
            .withLegitimateInterestAllowed(false)
            .build(), initSdkListener())
    }

    //region show the GDPR consent dialog once the SDK is initialized
    private fun initSdkListener(): SdkInitializationListener {
        return SdkInitializationListener { loadGDPRConsent() }
    }

    private fun loadGDPRConsent() {
        mPersonalInfoManager = MoPub.getPersonalInformationManager()!!
        if (mPersonalInfoManager.shouldShowConsentDialog()) {
            mPersonalInfoManager.loadConsentDialog(initDialogLoadListener())
        }
    }

    private fun initDialogLoadListener(): ConsentDialogListener {
        return object : ConsentDialogListener {
            override fun onConsentDialogLoaded() {
                mPersonalInfoManager.showConsentDialog()
            }

            /**
             * A failed dialog load is ignored, and nothing retries it.
             */
            override fun onConsentDialogLoadFailed(moPubErrorCode: MoPubErrorCode) {
            }
        }
    }
    //endregion
}
