/*
 * Groups all decision lists; purposes, special features and vendors may be null, while
 * adTechProviders defaults to an empty list.
 */
package app.tcf

internal data class UserDecisions(
    val purposes: List<PurposeDecision>?,
    val specialFeatures: List<SpecialFeatureDecision>?,
    val vendors: List<VendorDecision>?,
    val adTechProviders: List<AdTechProviderDecision> = emptyList()
) {
    override fun toString(): String {
        return "TCFUserDecisions(purposes=$purposes, specialFeatures=$specialFeatures, vendors=$vendors, adTechProviders=$adTechProviders)"
    }
}
