package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import logging.ErrorLogger

/**
 * The Firebase consent template is applied as one flag; each of Firebase's consent types follows
 * it.
 */
internal fun Boolean.getAdPersonalizationGranted() = this

internal fun Boolean.getAnalyticsVendorGranted() = this

internal fun Boolean.getAdStoragePersonalizationGranted() = this

internal fun Boolean.getAnalyticsStorageGranted() = this

internal fun Boolean.toFirebaseConsent(): Map<ConsentType, ConsentStatus> {
    val status = if (this) ConsentStatus.GRANTED else ConsentStatus.DENIED
    return mapOf(
        ConsentType.AD_PERSONALIZATION to status,
        ConsentType.AD_USER_DATA to status,
        ConsentType.AD_STORAGE to status,
        ConsentType.ANALYTICS_STORAGE to status,
    )
}

/**
 * Builds the consent types a setConsent call changes.
 */
internal class FirebaseConsentBuilder {
    val consent = mutableMapOf<ConsentType, ConsentStatus>()

    fun analyticsStorageConsentGranted(granted: Boolean) {
        consent[ConsentType.ANALYTICS_STORAGE] = if (granted) ConsentStatus.GRANTED else ConsentStatus.DENIED
    }
}

internal fun consent(block: FirebaseConsentBuilder.() -> Unit): Map<ConsentType, ConsentStatus> =
    FirebaseConsentBuilder().apply(block).consent

/**
 * A debug line of the analytics trackers; the message is built only here.
 */
internal inline fun logger(message: () -> String) {
    ErrorLogger.d(message())
}
