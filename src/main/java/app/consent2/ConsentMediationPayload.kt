/*
 * Groups per-key consent flags, optional TCF and CCPA opt-out data, and a consent variant.
 */
package app.consent2

import app.mediation.ConsentVariant

internal data class ConsentMediationPayload(
    val dps: Map<String, Boolean>,
    val tcf: TcfConsentPayload?,
    val ccpaOptedOut: Boolean?,
    val variant: ConsentVariant
)
