/*
 * Fetches the ad-tech provider list through the base repository's HTTP helper and parses the JSON
 * body into a map of providers. It then keeps only entries whose key is a numeric id found in the
 * selected ids, and marks each kept provider as consented when its id is also in the consented
 * ids.
 */
package app.evmedor

import api.AdTechProviderApi

import com.usercentrics.sdk.AdTechProvider
import com.usercentrics.sdk.acm.data.AdditionalConsentModeListResponse

import etag.EtagCacheStorage

import json.JsonParser

import logger.Logger

import remote.RemoteRepository

import strategy.NetworkStrategy

internal class RemoteAdTechProviderRepository(
    private val api: AdTechProviderApi,
    private val jsonParser: JsonParser,
    logger: Logger,
    etagCacheStorage: EtagCacheStorage,
    networkStrategy: NetworkStrategy
) : RemoteRepository(logger, etagCacheStorage, networkStrategy), AdTechProviderRepository {
    override val namespace = "acp"

    override suspend fun loadAdTechProviderList(
        selectedIds: List<Int>,
        consentedIds: List<Int>
    ): List<AdTechProvider> {
        val response = resolveHttp2 { api.loadAdTechProviderList(getApiHeaders()) }
        val providers = jsonParser.decodeFromString<AdditionalConsentModeListResponse>(response.body).providers
        // Keys are provider ids; entries whose id is not numeric or not selected are skipped
        return providers.mapNotNull { (key, value) ->
            val id = key.toIntOrNull()
            if (id != null && selectedIds.contains(id)) {
                // Each value must hold at least two entries, which are read by position. Example:
                // with selected [12] and consented [], key "12" yields AdTechProvider(12,
                // value[0], value[1], false).
                AdTechProvider(id, value[0], value[1], consentedIds.contains(id))
            } else {
                null
            }
        }
    }
}
