/*
 * Fetches the language codes available for a settings id and version, decoding the JSON body of
 * the response that resolveHttp2 returns into LanguageData and wrapping its list with the response
 * location in a FetchResult.
 */
package app.language.repository

import api.LanguageApi
import com.usercentrics.sdk.v2.language.data.LanguageData
import kotlinx.serialization.decodeFromString
import logging.Logger
import network.NetworkStrategy
import parser.JsonFormat
import parser.JsonParser
import repository.BaseRepository
import result.FetchResult
import storage.EtagCacheStorage

internal class LanguageRepository(
    private val languageApi: LanguageApi,
    jsonParser: JsonParser,
    logger: Logger,
    etagCacheStorage: EtagCacheStorage,
    networkStrategy: NetworkStrategy
) : BaseRepository(logger, etagCacheStorage, networkStrategy), LanguageSource {
    override fun getStorageKey(): String = "languages"

    override suspend fun fetchAvailableLanguages(
        settingsId: String,
        version: String,
        bypassCache: Boolean
    ): FetchResult<List<String>>? {
        val response = resolveHttp2(bypassCache = bypassCache) {
            languageApi.getAvailableLanguages(
                settingsId, version, getApiHeaders()
            )
        }
        // A malformed body makes decodeFromString throw, and nothing here catches it.
        val data = JsonFormat.json.decodeFromString<LanguageData>(response.body)

        return FetchResult(
            data = data.languagesAvailable,
            location = response.parseLocation(),
            shouldStore = if (!bypassCache) response.statusCode.shouldLoadFromApi() else true
        )
    }
}
