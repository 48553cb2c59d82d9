/*
 * Presents campaigns when a level opens and at later idle points. onLevelStart records the level
 * and, for a new level id, pushes it to levelSubject and runs processCurrentLevel.
 * processCurrentLevel presents a LEVEL_IDLE campaign for the current level, or waits on
 * levelSubject for the first one. onLevelPrepared presents a core or TLE LEVEL_OPENED campaign
 * unless the saved state or one-shot flags suppress it. Subscriptions from onViewCreated rerun
 * processCurrentLevel when a dialog closes or the refill turns inactive, and onViewDestroyed
 * clears them.
 */
package app.game

import androidx.lifecycle.SavedStateHandle
import app.badge.StarterPackObserver
import app.badge.withStarterPackParam
import app.chest.getTleType
import app.levels.Level
import app.optional.Optional
import app.optional.asOptional
import app.refill2.addToolsLeft
import appscope.AppScope
import com.jalralix.threetiles.boosters.BoostersManager
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.tle.TleManager
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class LevelOpenedEventTracker @Inject constructor(
    private val gandalfManager: GandalfManager,
    private val boosterManager: BoostersManager,
    private val dialogObserver: DialogObserver,
    private val refillStatusHolder: ProductBonusManager,
    private val starterPackObserver: StarterPackObserver,
    private val tleManager: TleManager,
    private val appScope: AppScope
) {

    private var currentLevel: Level? = null
    private var previousLevel: Level? = null
    /**
     * Set by onStartLevelBonusShown, then read and reset in onLevelPrepared; the next two flags
     * work the same way.
     */
    private var cyriTiaShown = false
    private var tleBonusShown = false
    private var returnedFromTle = false

    private val levelSubject = BehaviorSubject.createDefault(Optional.empty<Level>())
    private val disposables = CompositeDisposable()
    /**
     * Holds the single wait on levelSubject, so repeated calls before any level starts do not
     * stack subscriptions.
     */
    private var pendingLevelDisposable: Disposable? = null

    private fun launchCampaignEvent(campaignEvent: CampaignEvent, level: Level, silent: Boolean) {
        // The booster mode comes from the TLE info for the level's season and falls back to Core
        // when the status or info is missing.
        val mode = tleManager.status.value?.tleInfo(level.season)?.boosterGameMode
        val boosterMode = mode ?: GameMode.Core
        val params = mutableMapOf<String, Any>().apply {
            boosterManager.addToolsLeft(this, boosterMode)
            if (silent) {
                // Only silent calls, the LEVEL_IDLE ones, carry the starter pack parameter.
                withStarterPackParam(starterPackObserver)
            }
        }
        // The launch runs on the app scope, so it is not cancelled when the view is destroyed.
        appScope.launch {
            gandalfManager.presentCampaign(campaignEvent, params.toMutableMap())
        }
    }

    fun onLevelStart(level: Level, previousLevel: Level?) {
        currentLevel = level
        this.previousLevel = previousLevel
        // Restarting the level with the same id skips both the subject update and idle processing.
        if (level.id != previousLevel?.id) {
            levelSubject.onNext(level.asOptional())
            processCurrentLevel()
        }
    }

    fun onLevelPrepared(savedState: SavedStateHandle) {
        val level = currentLevel
        // Does nothing before onLevelStart or when the level repeats the previous id.
        if (level != null && level.id != previousLevel?.id) {
            val silent = savedState.get<Boolean>("ARG_SKIP_LEVEL_OPENED_EVENT") ?: false
            // The flag is removed after reading, so it suppresses only this one opening.
            savedState.remove<Boolean>("ARG_SKIP_LEVEL_OPENED_EVENT")

            if (!silent && !cyriTiaShown) {
                if (level.isTle()) {
                    if (!tleBonusShown) {
                        launchCampaignEvent(
                            campaignEvent = CampaignEvent.LEVEL_OPENED.forTle(level.season.getTleType()),
                            level = level,
                            silent = false
                        )
                    }
                } else if (!returnedFromTle) {
                    launchCampaignEvent(
                        campaignEvent = CampaignEvent.LEVEL_OPENED.forCore(),
                        level = level,
                        silent = false
                    )
                }
            }
            // The flags are reset whether or not a campaign was presented, so each one affects
            // only one level preparation.
            cyriTiaShown = false
            tleBonusShown = false
            returnedFromTle = false
        }
    }

    fun onViewDestroyed() {
        // This also disposes any pending level wait, and onViewCreated must run again to restore
        // the triggers.
        disposables.clear()
    }

    fun onResume() {
        processCurrentLevel()
    }

    fun onViewCreated() {
        // The first emission is ignored, and the 500 ms debounce lets quick dialog swaps settle.
        // The level is processed only once no dialog is on screen.
        dialogObserver.observeIsDialogOnScreen()
            .skip(1)
            .debounce(500L, TimeUnit.MILLISECONDS)
            .filter { isShown -> !isShown }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                processCurrentLevel()
            }.addTo(disposables)
        // The first emission is ignored here too, so only a later switch to inactive triggers
        // processing.
        refillStatusHolder.observeIsActive()
            .skip(1)
            .filter { isActive -> !isActive }
            .subscribe {
                processCurrentLevel()
            }
            .addTo(disposables)
    }

    fun onReturnFromTleToCore() {
        returnedFromTle = true
    }

    fun onStartLevelBonusShown() {
        cyriTiaShown = true
    }

    fun onTleLevelBonusShown() {
        tleBonusShown = true
    }

    private fun processCurrentLevel() {
        val presentCampaign: (Level) -> Unit = { level ->
            launchCampaignEvent(CampaignEvent.LEVEL_IDLE, level, silent = true)
        }
        // With a level already known, the campaign is presented at once and the wait below is not
        // set up.
        currentLevel?.let {
            return presentCampaign(it)
        }
        // No level started yet: wait for the first one
        if (pendingLevelDisposable?.isDisposed == false) return
        // take(1) ends the wait after the first non-empty level, and it is presented on the main
        // thread.
        pendingLevelDisposable = levelSubject
            .filter { optionalLevel ->
                !optionalLevel.isEmpty()
            }
            .map { it.value!! }
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { presentCampaign(it) }
            .addTo(disposables)
    }
}
