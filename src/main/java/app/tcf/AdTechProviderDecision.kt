/*
 * Holds one ad tech provider id and its non-null consent choice.
 */
package app.tcf

internal data class AdTechProviderDecision(val id: Int, val consent: Boolean) {
    override fun toString(): String {
        return "AdTechProviderDecision(id=$id, consent=$consent)"
    }
}
