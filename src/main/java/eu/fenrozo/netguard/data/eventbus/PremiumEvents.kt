package eu.fenrozo.netguard.data.eventbus

/** Consent and premium events on CoroutineBus. */
sealed class PremiumEvents {
    object GDPRConsentUpdated : PremiumEvents()
}
