/*
 * Holds TCF consent states for purposes and vendors, keyed by id, together with an EEA flag. The
 * secondary constructor builds these maps from TCFPurpose and TCFVendor lists and turns any value
 * whose toggle is hidden into null. hasConsentFor tests one vendor state against a set of purpose
 * ids. buildGranularConsent looks up a vendor and folds fixed purpose-id groups into a
 * GranularConsent.
 */
package app.consent2

import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

/**
 * Represents TCF consent payload DTO.
 */
internal data class TcfConsentPayload(
    val eea: Boolean,
    val purposes: Map<Int, ConsentState>,
    val vendors: Map<Int, ConsentState>
) {
    companion object {
        /**
         * A hidden toggle yields null, meaning no decision, so showToggle false with value true
         * gives null rather than true.
         */
        private fun valueAwareOfToggleVisibility(value: Boolean?, showToggle: Boolean): Boolean? =
            if (showToggle) value else null
    }

    /**
     * associate keeps the last entry for a repeated id, so duplicate purposes or vendors overwrite
     * earlier ones.
     */
    constructor(eea: Boolean, purposes: List<TCFPurpose>, vendors: List<TCFVendor>) :
        this(
            eea,
            purposes.associate {
                it.id to
                    ConsentState(
                        consent = valueAwareOfToggleVisibility(it.consent, it.showConsentToggle),
                        legitimateInterest =
                            valueAwareOfToggleVisibility(
                                it.legitimateInterestConsent,
                                it.showLegitimateInterestToggle
                            )
                    )
            },
            vendors.associate {
                it.id to
                    ConsentState(
                        consent = valueAwareOfToggleVisibility(it.consent, it.showConsentToggle),
                        legitimateInterest =
                            valueAwareOfToggleVisibility(
                                it.legitimateInterestConsent,
                                it.showLegitimateInterestToggle
                            )
                    )
            }
        )

    /**
     * Checks whether all of the given purposes allow processing for the given vendor state.
     * Outside purposes 1, 3, 4, 5 and 6, a consent refused on both sides falls back to
     * legitimate interest.
     */
    @Suppress("ComplexMethod")
    fun hasConsentFor(state: ConsentState, vararg id: Int): Boolean {
        // Purposes in this group never take the legitimate-interest fallback below, so a refused
        // consent on them stays refused.
        val purposeGroupWithSpecialOptionalCase = setOf(1, 3, 4, 5, 6)

        // An empty id list passes trivially, and an id with no stored purpose fails the whole
        // check.
        return id.all {
            val purpose = purposes[it] ?: return@all false

            val hasNoConsent = state.consent == false

            // Refused consent outside the special group: decided by legitimate interest.
            if (
                it !in purposeGroupWithSpecialOptionalCase &&
                purpose.consent == false &&
                hasNoConsent &&
                purpose.legitimateInterest != null
            ) {
                // When the vendor states legitimate interest, both sides must be true. For
                // example, vendor true and purpose false gives false.
                if (state.legitimateInterest != null) {
                    return@all state.legitimateInterest == true && purpose.legitimateInterest == true
                }
                // Decides this id by the purpose's legitimate interest.
                return@all purpose.legitimateInterest
            }

            // When the purpose consent is known, a null vendor consent defers to the purpose;
            // otherwise both must be true. For example, purpose true and vendor false gives false.
            if (purpose.consent != null) {
                if (state.consent == null) {
                    purpose.consent!!
                } else {
                    state.consent!! && purpose.consent!!
                }
            } else if (purpose.legitimateInterest != null) {
                // The purpose has no consent value, so legitimate interest decides, with a null
                // vendor value deferring to the purpose.
                if (state.legitimateInterest == null) {
                    // Decides this id by the purpose's legitimate interest.
                    return@all purpose.legitimateInterest!!
                } else {
                    state.legitimateInterest!! && purpose.legitimateInterest!!
                }
            } else {
                // Neither consent nor legitimate interest is set on the purpose, so the id fails.
                false
            }
        }
    }

    /**
     * Returns null for a vendor id absent from the map.
     */
    fun buildGranularConsent(vendorId: Int): GranularConsent? {
        val vendor = vendors[vendorId] ?: return null
        // Each flag passes only if every listed purpose id passes hasConsentFor;
        // measurePerformance, for example, needs both purposes 1 and 7.
        val allowsAllSpecialFeatures = hasConsentFor(vendor, 9, 10)
        val allowStorageAccess = hasConsentFor(vendor, 1)
        val showPersonalized = hasConsentFor(vendor, 3, 4)
        val measurePerformance = hasConsentFor(vendor, 1, 7)

        return GranularConsent(
            eea = eea,
            allowAllSpecialFeatures = allowsAllSpecialFeatures,
            allowsStorageAccess = allowStorageAccess,
            shouldProvidePersonalisedAds = showPersonalized,
            canMeasurePerformance = measurePerformance
        )
    }
}
