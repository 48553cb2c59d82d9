/*
 * Mutable purpose decision; consent and legitimate interest may each be null, and toString prints
 * it as TCFUserDecisionOnPurpose.
 */
package app.tcf

internal data class PurposeDecision(
    override var id: Int,
    override var consent: Boolean?,
    override var legitimateInterestConsent: Boolean?
) : TcfDecision, LegitimateInterestDecision {
    override fun toString(): String {
        return "TCFUserDecisionOnPurpose(id=$id, consent=$consent, legitimateInterestConsent=$legitimateInterestConsent)"
    }
}
