/*
 * Seeds the level repository and the level pool from level files packaged in the app's assets. It
 * fills only stores that are still empty. update runs on the IO dispatcher: it loads regular
 * levels first, then levels for each TleType season, then the pool. loadLevels lists an asset
 * folder, prefixes each name with the folder path and passes the paths through filterLevels, with
 * each file marked as bundled.
 */
package app.content.update

import android.app.Application
import app.chest.getSeason
import app.data.LevelRepository
import app.difficulty.LevelSchemeLoader
import app.levelfile.LevelFileInfo
import app.levelfile.LevelFileParser
import app.levels.Season
import app.levels.SeasonType
import pool.LevelPool
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import com.jalralix.threetiles.tle.data.TleType
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BundledContentUpdater @Inject constructor(
    private val app: Application,
    private val levelRepository: LevelRepository,
    private val levelPool: LevelPool,
    levelSchemeLoader: LevelSchemeLoader,
    levelFileNameParser: LevelFileParser,
    private val remoteConfig: RemoteConfig,
) : BaseLevelUpdater(levelSchemeLoader, levelFileNameParser) {

    override suspend fun update() {
        withContext(Dispatchers.IO) {
            // A missing flag value counts as false. The pool load below passes false regardless of
            // this flag.
            val shuffleChests = remoteConfig.getBoolean(RemoteConfigKey.IsJalveVexEnabled) ?: false

            // Regular levels are merged only when the repository has none, so stored levels are
            // never replaced. An empty load leaves the repository untouched.
            if (!levelRepository.hasLevels(SeasonType.Regular)) {
                val regularLevels = loadLevels("levels", shuffleChests, LevelFileInfo.LevelFileType.Regular)
                if (regularLevels.isNotEmpty()) {
                    levelRepository.mergeRegularLevels(regularLevels)
                }
            }

            // Stays null until a season first lacks levels. This way "levels_tle" is listed and
            // parsed at most once per update, and not at all when every season already has levels.
            var tleLevels: List<LevelFileInfo>? = null
            TleType.entries.asSequence().forEach { tleType ->
                val season = tleType.getSeason()
                if (!levelRepository.hasLevels(season)) {
                    if (tleLevels == null) {
                        tleLevels = loadLevels("levels_tle", shuffleChests, LevelFileInfo.LevelFileType.Tle)
                    }

                    // Keeps only the files whose seasonFileId maps back to this season.
                    val levels = tleLevels?.filter { Season.findByFileId(it.seasonFileId) == season }
                    if (levels != null) {
                        if (levels.isNotEmpty()) {
                            levelRepository.mergeTleSeason(levels)
                        } else {
                            // No bundled file matched this season, so its levels are deleted
                            // instead of merged.
                            levelRepository.deleteAll(season)
                        }
                    }
                }
            }

            // Only an empty pool is filled, and mergeItems is called even when the folder yields
            // no levels.
            if (levelPool.isEmpty()) {
                val levels = loadLevels("level_pool", false, LevelFileInfo.LevelFileType.Pool)
                levelPool.mergeItems(levels)
            }
        }
    }

    private fun loadLevels(
        folderPath: String,
        shuffleChests: Boolean,
        type: LevelFileInfo.LevelFileType,
    ): List<LevelFileInfo> {
        // A null listing yields an empty list instead of an error.
        val fileNames = app.assets.list(folderPath)
        return if (fileNames != null) {
            val sequence = fileNames
                .asSequence()
                .map { "$folderPath${File.separator}$it" }
            sequence.filterLevels(true, type, shuffleChests).toList()
        } else
            emptyList()
    }
}
