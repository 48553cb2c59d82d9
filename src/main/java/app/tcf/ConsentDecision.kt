/*
 * Mutable id, consent and legitimate interest record; toString labels it TCFConsentDecision and
 * prints null flags as null.
 */
package app.tcf

internal data class ConsentDecision(
    override var consent: Boolean?,
    override var id: Int,
    override var legitimateInterestConsent: Boolean?
) : LegitimateInterestDecision {
    override fun toString(): String {
        return "TCFConsentDecision(consent=$consent, id=$id, legitimateInterestConsent=$legitimateInterestConsent)"
    }
}
