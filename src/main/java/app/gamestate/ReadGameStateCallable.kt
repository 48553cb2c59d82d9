package app.gamestate

import app.chest.getTleType
import app.levels.Level
import app.optional.Optional
import com.jalralix.threetiles.game.vm.state.storage.PersistedGame
import com.jalralix.threetiles.theme.Theme
import java.util.concurrent.Callable
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * Reads the saved game of the level's game mode, brings it up to the newest state version, and
 * keeps it only if it was played in the given theme's event (or outside any event, as the theme).
 */
internal class ReadGameStateCallable(
    private val storage: GameStateStorage,
    private val level: Level,
    private val theme: Theme,
) : Callable<Optional<PersistedGame>> {

    override fun call(): Optional<PersistedGame> {
        val file = storage.fileFor(level)
        if (!file.exists()) return Optional.empty()
        var json: Any = JSONObject(file.readText())
        val version = (json as JSONObject).optInt(SaveGameStateAction.VERSION_KEY, storage.migrations.fromVersion)
        storage.migrations.migrations
            .filter { it.version > version }
            .forEach { json = it.migrate(json) }
        val game = (storage.ioScheduler.value as Json).decodeFromString(PersistedGame.serializer(), json.toString())
        return if (game.tleType == theme.getTleType()) Optional.of(game) else Optional.empty()
    }
}
