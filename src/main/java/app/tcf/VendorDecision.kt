/*
 * Vendor decision; data class equality compares id, consent and legitimate interest, and either
 * flag may be null.
 */
package app.tcf

internal data class VendorDecision(
    override var id: Int,
    override var consent: Boolean?,
    override var legitimateInterestConsent: Boolean?
) : TcfDecision, LegitimateInterestDecision {
    override fun toString(): String {
        return "TCFUserDecisionOnVendor(id=$id, consent=$consent, legitimateInterestConsent=$legitimateInterestConsent)"
    }
}
