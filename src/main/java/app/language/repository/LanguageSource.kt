/*
 * Contract for fetching the language codes of a settings id and version; the result may be null.
 */
package app.language.repository

import result.FetchResult

internal interface LanguageSource {
    suspend fun fetchAvailableLanguages(
        settingsId: String,
        version: String,
        bypassCache: Boolean
    ): FetchResult<List<String>>?
}
