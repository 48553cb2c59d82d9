package app.content.update

import app.difficulty.LevelSchemeLoader
import app.levelfile.LevelFileInfo
import app.levelfile.LevelFileParser
import com.jalralix.threetiles.database.dao.DispatchLambda

abstract class BaseLevelUpdater(
    val levelSchemeLoader: LevelSchemeLoader,
    val levelFileNameParser: LevelFileParser,
) {

    /**
     * Keeps the level files whose names the parser accepts for the type and whose schemes load
     * with a tile count that can be cleared in threes.
     */
    fun Sequence<String>.filterLevels(
        isBundled: Boolean,
        type: LevelFileInfo.LevelFileType,
        isJalveVexEnabled: Boolean,
    ): Sequence<LevelFileInfo> {
        return this
            .filter { it.contains(".json") }
            .filter { levelFileNameParser.isLevelFile(it, type) }
            .map { levelFileNameParser.parse(it, isBundled, type) }
            .filter { DispatchLambda(this@BaseLevelUpdater, isJalveVexEnabled, 3)(it) as Boolean }
    }

    abstract suspend fun update()

}
