/*
 * Picks a per-level tile difficulty from remote config: the season's category chooses a key whose
 * JSON is a list of numbers indexed by level.
 */
package app.difficulty

import app.chest.getTleType
import app.levels.Level
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import com.jalralix.threetiles.tle.data.TleCategory
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import javax.inject.Inject

class DifficultyModifierProvider @Inject constructor(
    private val remoteConfig: RemoteConfig
) {

    private val lazyJson by lazy { Json { ignoreUnknownKeys = true } }

    fun getDifficultyModifier(level: Level): DifficultyModifier? {
        val key = when (level.season.getTleType()?.category) {
            TleCategory.Full -> RemoteConfigKey.FullTleDifficulty
            TleCategory.Short -> RemoteConfigKey.ShortTleDifficulty
            else -> null
        }
        return runCatching {
            // No key or an unready config gives null, and bad JSON is swallowed by runCatching and
            // also gives null.
            val jsonStr = remoteConfig.getStringJsonIfReadyOrNull(key ?: return null) ?: return null
            // For [0, 1.7, 2] and index 1 the result is 1, after truncation, while an index past
            // the end gives null.
            lazyJson
                .decodeFromString<List<Float>>(jsonStr)
                .getOrNull(level.index)
                ?.toInt()
                ?.let(::DifficultyModifier)
        }
            .getOrNull()
    }
}
