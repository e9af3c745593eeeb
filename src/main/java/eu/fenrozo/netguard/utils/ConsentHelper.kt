package eu.fenrozo.netguard.utils

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.MobileAds

import eu.fenrozo.netguard.data.eventbus.CoroutineBus
import eu.fenrozo.netguard.data.eventbus.PremiumEvents

import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds consent state for the whole process, so showingForm and the Mobile Ads flag are shared by
 * every activity that calls in.
 */
object ConsentHelper {
    private const val TAG = "ConsentHelper"
    /**
     * Flips to true on the first initializeMobileAdsSdk call, even for premium users, so a later
     * switch away from premium does not initialize Mobile Ads until the process restarts.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)

    /**
     * Helper method to call the UMP SDK methods to request consent information.
     *
     * It will indicate to the caller if can show ads and caller will show ads.
     * It will also handle the initialize the MobileAds SDK.
     */
    fun obtainConsentAndShow(
        context: AppCompatActivity,
        loadAds: () -> Unit
    ) {

        // Set tag for under age of consent. false means users are not under age
        // of consent.
        val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
        val consentInformation = UserMessagingPlatform.getConsentInformation(context)
        consentInformation.requestConsentInfoUpdate(
            context,
            params,
            {
                // The consent information state was updated.
                // You are now ready to check if a form is available.
                if (!showingForm) {
                    // Set before the form is requested and cleared only in its dismissal callback, so
                    // a second update arriving while the form is open does not open another form.
                    showingForm = true
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        context
                    ) {
                        showingForm = false
                        // Form dismissed, handle the resulting consent state.
                        handleConsentResult(context, consentInformation, loadAds)
                    }
                }
            }, {
                // Handle the error.
                LLog.i(
                    "AD_HANDLER",
                    "${it.errorCode}: ${it.message}"
                )
            }
        )
        // This check runs as soon as the request call returns, not from its callbacks, so it reads
        // canRequestAds() as it stands at that point. Both branches store the flag and post
        // GDPRConsentUpdated.
        if (consentInformation.canRequestAds()) {
            // We recommend initializing the Mobile Ads SDK as soon as possible regardless
            // of whether the form returned an error or the CMP was previously initialized.
            initializeMobileAdsSdk(context.applicationContext)
            loadAds.invoke()
            CustomPreferenceManager.setPref("gdpr_consent_collected", true)
            CoroutineBus.postEvent(PremiumEvents.GDPRConsentUpdated)
        } else {
            CustomPreferenceManager.setPref("gdpr_consent_collected", false)
            CoroutineBus.postEvent(PremiumEvents.GDPRConsentUpdated)
        }
    }

    /**
     * Only the lambdas in obtainConsentAndShow read and write this flag.
     */
    private var showingForm = false

    /**
     * Shows the consent form again and handles the updated consent.
     */
    fun updateConsent(context: Activity) {
        UserMessagingPlatform.showPrivacyOptionsForm(context) {
            val consentInformation = UserMessagingPlatform.getConsentInformation(context)
            handleConsentResult(context, consentInformation) {
                // Nothing to load once the consent is updated.
            }
        }
    }

    private fun handleConsentResult(
        activity: Activity,
        consentInformation: ConsentInformation,
        onDone: () -> Unit
    ) {

        // Both branches log the consent choices. Only the true branch initializes ads and calls
        // onDone.
        if (consentInformation.canRequestAds()) {
            // We recommend initializing the Mobile Ads SDK as soon as possible regardless
            // of whether the form returned an error or the CMP was previously initialized.
            initializeMobileAdsSdk(activity.applicationContext)
            logConsentChoices(activity)
            onDone.invoke()
            CustomPreferenceManager.setPref("gdpr_consent_collected", true)
            CoroutineScope(Dispatchers.Main).launch {
                CoroutineBus.postEvent(PremiumEvents.GDPRConsentUpdated)
            }
        } else {
            CustomPreferenceManager.setPref("gdpr_consent_collected", false)
            CoroutineBus.postEvent(PremiumEvents.GDPRConsentUpdated)
            logConsentChoices(activity)
        }
    }

    private fun initializeMobileAdsSdk(applicationContext: Context) {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }

        // Initialize the Google Mobile Ads SDK.
        if (!PremiumUtil.INSTANCE.isPremiumUser) {
            MobileAds.initialize(applicationContext) { }
        }
    }

    private fun logConsentChoices(activity: Activity) {
        val canShowAds = canShowAds(activity)
        val isGdpr = isGDPR(activity)
        LLog.i(TAG, "TEST:    user consent choices")
        LLog.i(TAG, "TEST:      is EEA = $isGdpr")
        LLog.i(TAG, "TEST:      can show ads = $canShowAds")
        LLog.i(TAG, "TEST:      can show personalized ads = ${canShowPersonalizedAds(activity)}")
    }

    /**
     * Checks the stored IAB TCF consent strings for the minimum consent
     * needed to show ads.
     */
    fun canShowAds(context: Activity): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        // A missing key reads as an empty string, and every hasAttribute check on it is false.
        // With no stored TCF data, this returns false.
        val purposeConsent = preferences.getString("IABTCF_PurposeConsents", "") ?: ""
        val vendorConsent = preferences.getString("IABTCF_VendorConsents", "") ?: ""
        val vendorLI = preferences.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
        val purposeLI = preferences.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""
        // A 1-based position in the vendor strings. The strings must be at least 755 characters
        // long for this position to count.
        val googleId = 755
        val hasGoogleVendorConsent = hasAttribute(vendorConsent, index = googleId)
        val hasGoogleVendorLI = hasAttribute(vendorLI, index = googleId)

        // Minimum required for at least non-personalized ads
        return hasConsentFor(
            listOf(1),
            purposeConsent,
            hasGoogleVendorConsent
        ) && hasConsentOrLegitimateInterestFor(
            listOf(2, 7, 9, 10),
            purposeConsent,
            purposeLI,
            hasGoogleVendorConsent,
            hasGoogleVendorLI
        )
    }

    /**
     * Checks the stored IAB TCF consent strings for the consent
     * needed to show personalized ads.
     */
    fun canShowPersonalizedAds(context: Activity): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        val purposeConsent = preferences.getString("IABTCF_PurposeConsents", "") ?: ""
        val vendorConsent = preferences.getString("IABTCF_VendorConsents", "") ?: ""
        val vendorLI = preferences.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
        val purposeLI = preferences.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""
        val googleId = 755
        val hasGoogleVendorConsent = hasAttribute(vendorConsent, index = googleId)
        val hasGoogleVendorLI = hasAttribute(vendorLI, index = googleId)

        // Minimum required for personalized ads
        return hasConsentFor(
            listOf(1, 3, 4),
            purposeConsent,
            hasGoogleVendorConsent
        ) && hasConsentOrLegitimateInterestFor(
            listOf(2, 7, 9, 10),
            purposeConsent,
            purposeLI,
            hasGoogleVendorConsent,
            hasGoogleVendorLI
        )
    }

    /**
     * Helper method to return whether the activity is in EEA or not.
     */
    fun isGDPR(context: Activity): Boolean {
        val preferences =
            PreferenceManager.getDefaultSharedPreferences(context)
        val gdpr = preferences.getInt("IABTCF_gdprApplies", 0)
        // A missing key defaults to 0, so it reads as not GDPR.
        return gdpr == 1
    }

    private fun hasAttribute(input: String, index: Int): Boolean {
        // Positions are 1-based. For example, "0101" at index 2 checks input[1] = '1', which is
        // true. At index 5 the length 4 < 5 fails before indexing, which is false. The index must
        // be at least 1.
        return input.length >= index && input[index - 1] == '1'
    }

    private fun hasConsentFor(
        indices: List<Int>,
        purposeConsent: String,
        hasVendorConsent: Boolean
    ): Boolean {
        // Every listed purpose and the vendor consent must all be present. Legitimate interest is
        // not accepted here.
        return (indices.all { hasAttribute(purposeConsent, index = it) }
                && hasVendorConsent)
    }

    private fun hasConsentOrLegitimateInterestFor(
        indices: List<Int>,
        purposeConsent: String,
        purposeLI: String,
        hasVendorConsent: Boolean,
        hasVendorLI: Boolean
    ): Boolean {
        // For each purpose, either legitimate interest for both the purpose and the vendor, or
        // consent for both, is enough. The two may differ from one purpose to the next.
        return indices.all {
            (hasAttribute(purposeLI, index = it) && hasVendorLI)
                    || (hasAttribute(purposeConsent, index = it) && hasVendorConsent)
        }
    }
}
