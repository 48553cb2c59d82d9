/*
 * Holds a name paired with a flag telling whether it was mediated.
 */
package app.consent2

internal data class AdjustMediationResult(
    val name: String,
    val mediated: Boolean
)
