/*
 * Special feature decision with a nullable consent flag and no legitimate interest flag.
 */
package app.tcf

internal data class SpecialFeatureDecision(
    override var id: Int,
    override var consent: Boolean?
) : TcfDecision {
    override fun toString(): String {
        return "TCFUserDecisionOnSpecialFeature(id=$id, consent=$consent)"
    }
}
