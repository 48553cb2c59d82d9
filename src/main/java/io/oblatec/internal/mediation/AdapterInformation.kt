package io.oblatec.internal.mediation

/**
 * Mediation name and version plus adapter version. Equality compares all three.
 */
internal data class AdapterInformation(
    val mediationName: String,
    val mediationVersion: String,
    val adapterVersion: String
)
