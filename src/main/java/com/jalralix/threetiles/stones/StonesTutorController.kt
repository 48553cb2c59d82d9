/*
 * Decides whether stone tiles are enabled and how many merges destroy one, preferring the level
 * scheme and falling back to a remote config object, and shows the stones tutorial dialog once.
 * handleGameChange feeds a signal that the init pipeline combines with dialog, activity, refill
 * and preference state before it shows the dialog.
 */
package com.jalralix.threetiles.stones

import android.annotation.SuppressLint
import app.game.ProductBonusManager
import app.game.model.GameChange
import app.game.model.FieldItem
import app.game.model.LevelPreparedChange
import app.level.LevelScheme
import app.prefs.GamePrefs
import app.prefs.asObservableRx3
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.stones.StoneTilesConfig
import activity.ActivityTracker
import com.jalralix.threetiles.content.data.TileMap
import com.jalralix.threetiles.debug.DebugPreferences
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.max
import tiles.isStone

@Singleton
@SuppressLint("CheckResult")
class StonesTutorController @Inject constructor(
    val remoteConfig: RemoteConfig,
    generalPrefs: GamePrefs,
    val dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    activityTracker: ActivityTracker,
    refillStatusHolder: ProductBonusManager,
    debugPrefs: DebugPreferences,
) {

    companion object

    val generalPrefs: GamePrefs = generalPrefs

    private val debugPrefs: DebugPreferences = debugPrefs

    @Volatile
    private var cachedMergesConfig: StoneTilesConfig? = null

    /**
     * A null result is stored as null, so the remote value is requested again on every read until
     * it is ready; after that the first non-null object is kept and never refreshed.
     */
    private val mergesConfig: StoneTilesConfig?
        get() = cachedMergesConfig
            ?: remoteConfig.getCustomObjectIfReadyOrNull(RemoteConfigKey.StoneTilesConfig, StoneTilesConfig::class.java)
                .also { cachedMergesConfig = it }

    /**
     * A positive scheme value wins, e.g. 4 returns 4; with 0 or less the config value is used, and
     * null means the config is not ready yet.
     */
    fun getMergesToDestroyStoneTile(scheme: LevelScheme): Int? {
        if (scheme.mergesToDestroyStoneTile > 0) {
            return scheme.mergesToDestroyStoneTile
        }
        return mergesConfig?.mergesToDestroy
    }

    /**
     * Reads false until the remote config is available.
     */
    val isStoneTilesEnabled: Boolean get() = mergesConfig?.isEnabled ?: false

    val isTranslucentStonesEnabled: Boolean get() = debugPrefs.translucentStones.get()

    private val changeSignal = io.reactivex.rxjava3.subjects.PublishSubject.create<Unit>()

    /**
     * Only a prepared level holding at least one stone tile emits; a null field never does.
     */
    fun handleGameChange(change: GameChange, field: TileMap<FieldItem>?) {
        if (change is LevelPreparedChange && field?.any { it.tile.isStone } == true) {
            changeSignal.onNext(Unit)
        }
    }

    // Shows the tutorial once, after a level with stones is prepared and nothing blocks the screen.
    init {
        // combineLatest emits only after all five sources have emitted once, so nothing happens
        // before the first signal; the 800 ms debounce needs the combined state to stay unchanged,
        // and take(1) ends the subscription after the first true value.
        Observable
            .combineLatest(
                changeSignal,
                dialogObserver.observeIsDialogOnScreen(),
                activityTracker.observeIsResumed(true),
                refillStatusHolder.observeIsActive(),
                generalPrefs.isStonesTutorShown.asObservableRx3(),
                { _, dialogOnScreen, isAppResumed, isRefillRunning, isTutorShown ->
                    val can = isAppResumed
                            && !dialogOnScreen
                            && !isRefillRunning
                            && !isTutorShown
                    can
                }
            )
            .debounce(800, TimeUnit.MILLISECONDS)
            .filter { it }
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The preference is checked again on the main thread and written before show is
                // called.
                if (!generalPrefs.isStonesTutorShown.get()) {
                    generalPrefs.isStonesTutorShown.set(true)
                    dialogManager.show(StonesTutorDialogProvider()) {
                        showInFragment = true
                        waitResumedActivity = true
                        waitNoDialogs = true
                    }
                }
            }
    }

    /**
     * Valid when max is at least min and not above size, e.g. min 2, max 5, size 4 fails, as does
     * min 3, max 1.
     */
    fun isStoneSchemeValid(levelScheme: LevelScheme, size: Int): Boolean {
        return max(levelScheme.maxStoneTiles, levelScheme.minStoneTiles) <= size
                && levelScheme.maxStoneTiles >= levelScheme.minStoneTiles
    }

}
