/*
 * Turns each remote-config update into a parsed main badges config. Only updates whose stored JSON
 * parses are emitted.
 */
package app.badge

import app.optional.Optional
import app.optional.asOptional
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import com.jalralix.threetiles.badge.config.MainBadgesConfig
import com.jalralix.threetiles.badge.config.buildParser
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

@Singleton
class MainBadgesConfigHolder @Inject constructor(
    private val remoteConfig: RemoteConfig
) {

    private val json = MainBadgesConfig.buildParser()

    fun observeMainBadgesConfig(): Flow<MainBadgesConfig> =
        remoteConfig
            .observeRemotesAsFlow()
            .map {
                // Decoding runs on the Default dispatcher rather than on the thread collecting the
                // flow.
                withContext(Dispatchers.Default) {
                    try {
                        // A missing key makes the !! throw. The catch turns that, like malformed
                        // JSON, into an empty value, and the filter drops it. A bad update
                        // therefore emits nothing, and the flow stays open for the next update.
                        json.decodeFromString<MainBadgesConfig>(remoteConfig.getStringJson(RemoteConfigKey.MainBadges)!!).asOptional()
                    } catch (e: Exception) {
                        Optional.empty<MainBadgesConfig>()
                    }
                }
            }
            .filter { !it.isEmpty() }
            .map { it.value!! }

}
