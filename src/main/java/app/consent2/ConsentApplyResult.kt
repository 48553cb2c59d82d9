/*
 * Records one applied consent outcome; template, consent and granular details default to null.
 */
package app.consent2

internal data class ConsentApplyResult(
    val name: String,
    val mediated: Boolean,
    val templateId: String? = null,
    val consent: Boolean? = null,
    val granularConsent: GranularConsent? = null
)
