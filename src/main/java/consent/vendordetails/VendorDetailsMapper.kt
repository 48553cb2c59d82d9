/*
 * Turns one TCF vendor into an ordered list of detail rows for display. These rows cover purposes,
 * legitimate-interest purposes, special purposes, features, special features, data categories, a
 * third-country transfer notice, privacy and legitimate-interest links, and a standard retention
 * period. Each row is built only when its source data is present and is left null otherwise. Row
 * titles come from the settings labels and their TCF2 section; the outside-EU text comes from the
 * Labels object.
 */
package consent.vendordetails

import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.v2.settings.data.TCF2Settings
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import detailitems.ItemState
import translations.Labels
import vendorurls.VendorUrlResolver

class VendorDetailsMapper(private val settings: UsercentricsSettings, private val labels: Labels) {

    /**
     * Evaluated on every access, not cached, so settings.tcf2 must be non-null whenever map builds
     * a row that reads it, or the !! throws.
     */
    private val tcf2Settings: TCF2Settings
        get() = settings.tcf2!!

    fun map(vendor: TCFVendor): List<ItemState> {
        val purposesEntry = if (vendor.purposes.isNotEmpty()) {
            // Each purpose is paired with its retention data, and that retention data may be null.
            ItemState.Entry(tcf2Settings.vendorPurpose, ItemState.mapPurposesWithRetention(vendor.purposes, vendor.dataRetention?.purposes, tcf2Settings.dataRetentionPeriodLabel))
        } else null

        val legIntPurposeEntry = if (vendor.legitimateInterestPurposes.isNotEmpty()) {
            val mappedPurposes = ItemState.mapContent(vendor.legitimateInterestPurposes.map { it.name })
            ItemState.Entry(tcf2Settings.vendorLegitimateInterestPurposes, mappedPurposes)
        } else null

        val specialPurposesEntry = if (vendor.specialPurposes.isNotEmpty()) {
            ItemState.Entry(tcf2Settings.vendorSpecialPurposes, ItemState.mapPurposesWithRetention(vendor.specialPurposes, vendor.dataRetention?.specialPurposes, tcf2Settings.dataRetentionPeriodLabel))
        } else null

        val featuresEntry = if (vendor.features.isNotEmpty()) {
            val mappedFeatures = ItemState.mapContent(vendor.features.map { it.name })
            ItemState.Entry(tcf2Settings.vendorFeatures, mappedFeatures)
        } else null

        val featuresSpecialEntry = if (vendor.specialFeatures.isNotEmpty()) {
            val mappedSpecialFeatures = ItemState.mapContent(vendor.specialFeatures.map { it.name })
            ItemState.Entry(tcf2Settings.vendorSpecialFeatures, mappedSpecialFeatures)
        } else null

        val categoriesEntry = if (vendor.dataCategories.isNotEmpty()) {
            val mappedDataCategories = ItemState.mapContent(vendor.dataCategories.map { it.name })
            ItemState.Entry(tcf2Settings.categoriesOfDataLabel, mappedDataCategories)
        } else null

        // A null or false dataSharedOutsideEU fails the == true check, and a blank label on either
        // side also suppresses this row.
        val hasDataSharedOutsideEU = settings.labels.transferToThirdCountries.isNotBlank() && labels.vendorsOutsideEU.isNotBlank() && vendor.dataSharedOutsideEU == true
        val startTransferToThirdCountriesEntry = if (hasDataSharedOutsideEU) {
            ItemState.Entry(settings.labels.transferToThirdCountries, labels.vendorsOutsideEU)
        } else null

        // A null result from getVendorUrls or a null privacy URL leaves the link out.
        val privacyPolicyItem = VendorUrlResolver.getVendorUrls(vendor, settings)?.privacy?.let {
            ItemState.Link(settings.labels.privacyPolicyLinkText, settings.labels.policyOf, it)
        }

        val legIntClaimItem = VendorUrlResolver.getVendorUrls(vendor, settings)?.legIntClaim?.let {
            ItemState.Link(tcf2Settings.legitimateInterestLabel, settings.labels.policyOf, it)
        }

        // The standard retention value is shown through toString under the retention label, with
        // no unit added.
        val streamIDSItem = vendor.dataRetention
            ?.stdRetention
            ?.let { ItemState.Entry(tcf2Settings.dataRetentionPeriodLabel, it.toString()) }

        // The list order is the display order, and filterNotNull drops absent rows, so a vendor
        // with no data yields an empty list.
        return listOf(
            purposesEntry,
            legIntPurposeEntry,
            specialPurposesEntry,
            featuresEntry,
            featuresSpecialEntry,
            categoriesEntry,
            startTransferToThirdCountriesEntry,
            privacyPolicyItem,
            legIntClaimItem,
            streamIDSItem,
        ).filterNotNull()
    }
}
