/*
 * Declares the loader for ad-tech providers filtered by selected and consented ids.
 */
package app.evmedor

import com.usercentrics.sdk.AdTechProvider

internal interface AdTechProviderRepository {
    suspend fun loadAdTechProviderList(
        selectedProviderIds: List<Int>,
        consentedProviderIds: List<Int>
    ): List<AdTechProvider>
}
