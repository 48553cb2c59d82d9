/*
 * Holds an acString together with its list of AdTechProvider entries as one value.
 */
package app.ui2

import com.usercentrics.sdk.AdTechProvider

internal data class AdditionalEvmeDorData(
    val acString: String,
    val adTechProviders: List<AdTechProvider>
)
