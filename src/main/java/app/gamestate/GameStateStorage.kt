/*
 * Keeps one saved game per game mode as a file in the app's files directory. Every save, read and
 * clear is wrapped in Rx and runs on the lazily created backup scheduler. The actual work is done
 * by SaveGameStateAction, ReadGameStateCallable and BackgroundTask, each of which receives this
 * storage instance.
 */
package app.gamestate

import android.app.Application
import app.billing3.BackgroundTask
import app.file.FileManager
import app.game.model.DependencyFactory
import com.jalralix.threetiles.database.entity.GameMode
import app.levels.Level
import app.levels.getGameMode
import app.migration.Migrator
import app.optional.Optional
import com.jalralix.threetiles.game.vm.state.storage.PersistedGame
import com.jalralix.threetiles.theme.Theme
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import tiles.TileAssetResolver

@Singleton
class GameStateStorage @Inject constructor(
    val app: Application,
    val fileTool: FileManager,
    val tileStore: TileAssetResolver
) {

    val migrations = Migrator(1, 5, GameStateMigrations.migrations)

    fun save(game: PersistedGame, level: Level) {
        // This is fire and forget: onErrorComplete swallows any failure, so a failed save is never
        // reported to the caller.
        Completable.fromAction(SaveGameStateAction(this, level, game))
            .subscribeOn(backupScheduler.value as Scheduler)
            .onErrorComplete()
            .subscribe()
    }

    /**
     * The returned Single is cold, so nothing is read until it is subscribed. Any error becomes an
     * empty Optional instead of an error signal.
     */
    fun read(level: Level, theme: Theme): Single<Optional<PersistedGame>> {
        return Single.fromCallable(
            ReadGameStateCallable(this, level, theme)
        ).onErrorReturn { Optional.empty() }.subscribeOn(backupScheduler.value as Scheduler)
    }

    fun clear(level: Level) {
        Completable.fromRunnable(BackgroundTask(9, this, level))
            .onErrorComplete()
            .subscribeOn(backupScheduler.value as Scheduler)
            .subscribe()
    }

    /**
     * Levels whose season maps to the same game mode share one file, so saving one of them
     * replaces the other's state. The when is an expression and so must cover every GameMode
     * value.
     */
    fun fileFor(level: Level): File {
        val gameMode = level.season.getGameMode()

        val fileName = when (gameMode) {
            GameMode.Core -> "3t_game_state"
            GameMode.FullTle -> "3t_game_state_tle"
            GameMode.ShortTle -> "3t_game_state_short_tle"
            GameMode.AdventTle -> "3t_game_state_advent"
        }

        return File(app.filesDir, fileName)
    }

    val ioScheduler = lazy(DependencyFactory(10))

    val backupScheduler = lazy(DependencyFactory(11))
}
