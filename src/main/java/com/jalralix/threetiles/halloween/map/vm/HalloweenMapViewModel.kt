/*
 * Backs the Halloween level map screen. It combines the season's levels with ready Tle statuses,
 * gives each level a map state, and publishes the items, an action-button kind, and one-shot open,
 * close and error events. The mode and the id of the already opened level come from saved state.
 * Mode decides what Continue and Close do, and item clicks become opening a level, closing, or a
 * typed LevelError.
 */
package com.jalralix.threetiles.halloween.map.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.data.TleType
import com.jalralix.threetiles.utils.livedata.SingleLiveEvent
import javax.inject.Inject
import tle.TleManager
import tle.TleStatusEvent
import modes.TleMode
import app.theme.GameThemeHolder as ActiveThemeHolder
import leveldata.Season
import leveldata.Level
import repository.LevelRepository
import themes.ThemeProvider
import errors.LastLevelLocked
import errors.LevelAlreadyPassed
import errors.LevelError
import errors.LevelLockedTimer
import errors.LevelNotActive
import livedata.rx.toLiveData
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo

class HalloweenMapViewModel @Inject constructor(
    savedState: SavedStateHandle,
    dialogBackgroundManager: DialogBackgroundManager,
    activeThemeHolder: ActiveThemeHolder,
    private val levelRepository: LevelRepository,
    private val tleManager: TleManager,
    private val gandalfManager: GandalfManager,
) : BaseDialogViewModel(savedState, dialogBackgroundManager, activeThemeHolder) {

    val tleType: TleType = TleType.Halloween

    val levels = MutableLiveData<List<HalloweenLevelItem>>()
    val tleStatus: LiveData<TleStatusEvent> = tleManager.observe()
        .toLiveData()
    /**
     * ARG_MODE must hold a valid TleMode ordinal. If it is missing or out of range, getOrNull
     * gives null and !! throws during construction.
     */
    val mode: TleMode = TleMode.values().getOrNull(savedState.get<Int>(ARG_MODE) ?: -1)!!
    /**
     * If the Active level has this id, clicking it or Continue closes the screen instead of
     * opening the level again.
     */
    private val openedLevelId: String? = savedState.get<String?>(ARG_CURRENT_LEVEL)
    val actionButton = MutableLiveData<ActionType>()
    val showError = SingleLiveEvent<LevelError>()
    val openLevel = SingleLiveEvent<String>()
    val closeTle = SingleLiveEvent<Unit>()
    val resumeClicked = SingleLiveEvent<Unit>()
    override val theme: Theme = ThemeProvider.themeOf(tleType)
    private val season: Season = ThemeProvider.seasonOf(tleType)

    init {
        // Only ready statuses pass, and equal repeats are dropped so the items are not rebuilt for
        // nothing.
        val observable = tleManager.observe()
            .filter { it.isReady }
            .observeOn(Schedulers.io())
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())

        val levelsObservable = levelRepository.getSeasonLevels(season)
            .toObservable()
            .distinctUntilChanged()

        // combineLatest waits until both sources have emitted once, then rebuilds the items on
        // each later emission from either. The mapping and the action button run on io, and levels
        // is assigned on the main thread.
        val disposable = Observables.combineLatest(
            levelsObservable,
            observable
        ).observeOn(Schedulers.io())
            .map { (allLevels, tleStatus) -> toItems(tleStatus, allLevels) }
            .doOnNext { updateActionButton(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { levels.value = it }

        disposable.addTo(onClearedDisposable)
    }

    private fun toItems(status: TleStatusEvent, allLevels: List<Level>): List<HalloweenLevelItem> {
        // status.status must be non-null here, or !! throws.
        val tle = status.status!!

        // With unlockedLevels = 5 and levelsPerUnlock = 3, indices 5..7 are NextToUnlock and 8
        // onward are Locked. coerceAtLeast keeps index nextStart in the window even when
        // levelsPerUnlock is 0.
        val nextStart = tle.unlockedLevels
        val nextEnd = (nextStart + tle.config.levelsPerUnlock - 1).coerceAtLeast(nextStart)
        // This searches the full season list and is null when every level is passed.
        val nextLevelIndex = allLevels.indexOfFirst { !it.isPassed }
            .let { if (it == -1) null else it }

        // Levels beyond the event's level count are dropped, and a shorter list is kept whole.
        val levels = allLevels.subList(0, minOf(tleType.levelCount(), allLevels.size))
        return levels.mapIndexed { index, level ->
            val state = when {
                // The window and lock checks come before isPassed, so passed levels at or after
                // nextStart still take those states.
                index in (nextStart..nextEnd) && nextStart <= index ->
                    HalloweenLevelItem.LevelState.NextToUnlock
                index >= nextStart -> HalloweenLevelItem.LevelState.Locked
                level.isPassed -> HalloweenLevelItem.LevelState.Passed
                index == nextLevelIndex -> HalloweenLevelItem.LevelState.Active
                else -> HalloweenLevelItem.LevelState.Unlocked
            }
            // isLocked comes from the manager for each level and is separate from the computed
            // state.
            val isLocked = tleManager.isTleLocked(level)
            HalloweenLevelItem(level, state, isLocked)
        }
    }

    // After a victory: bonus once every level is passed, exit when no level is left active.
    private fun updateActionButton(items: List<HalloweenLevelItem>) {
        // None is never chosen here. Pause and Map always give Continue.
        val action = when (mode) {
            TleMode.Pause, TleMode.Map -> ActionType.Continue
            TleMode.Victory, TleMode.PostVictory -> when {
                items.all { it.level.isPassed } -> ActionType.GetBonus
                items.none { it.state == HalloweenLevelItem.LevelState.Active } -> ActionType.Exit
                else -> ActionType.Continue
            }
        }
        // postValue is used because this runs on the io thread inside doOnNext.
        actionButton.postValue(action)
    }

    /**
     * Does nothing until levels are loaded and one item is Active.
     */
    private fun onNextLevelClicked() {
        val levels = levels.value ?: return
        val activeLevel = levels.find { it.state == HalloweenLevelItem.LevelState.Active } ?: return
        if (activeLevel.level.id == openedLevelId) {
            close()
        } else {
            openLevel.value = activeLevel.level.id
        }
    }

    /**
     * Only Map mode closes, and then the campaign event is presented. In other modes the button
     * does nothing.
     */
    fun onCloseBtnClicked() {
        if (mode == TleMode.Map) {
            close()
            gandalfManager.presentCampaign(CampaignEvent.TLE_LEVEL_SELECTION_CLOSED)
        }
    }

    fun onCloseTleClicked() {
        closeTle.call()
        close()
    }

    /**
     * In Victory mode this moves to the Active level. Every other mode closes and signals
     * resumeClicked.
     */
    fun onContinueClicked() {
        if (mode == TleMode.Victory) {
            onNextLevelClicked()
        } else {
            close()
            resumeClicked.call()
        }
    }

    /**
     * levelIndex is the absolute index from the adapter. Clicks before levels load, or past the
     * end of the list, are ignored.
     */
    fun onItemClicked(levelIndex: Int) {
        val levels = levels.value ?: return
        val levelItem = levels.getOrNull(levelIndex) ?: return

        if (levelItem.state == HalloweenLevelItem.LevelState.Active &&
            levelItem.level.id == openedLevelId) {
            close()
        } else {
            when (levelItem.state) {
                HalloweenLevelItem.LevelState.Locked,
                HalloweenLevelItem.LevelState.NextToUnlock -> {
                    // A locked last item reports LastLevelLocked with no time. Otherwise the wait
                    // is computed from the event start time, and nothing is shown if no status is
                    // present yet.
                    if (levelIndex == levels.size - 1 &&
                        levelItem.state == HalloweenLevelItem.LevelState.Locked) {
                        showError.value = LastLevelLocked
                    } else {
                        val state = tleStatus.value ?: return
                        val tleStatus = state.status ?: return
                        val seconds = tleManager.timeUntilUnlock(levelIndex, tleStatus.startTime, tleType)
                        showError.value = LevelLockedTimer(seconds)
                    }
                }
                HalloweenLevelItem.LevelState.Passed -> showError.value = LevelAlreadyPassed
                HalloweenLevelItem.LevelState.Unlocked -> showError.value = LevelNotActive
                // An Active level other than the opened one is opened.
                HalloweenLevelItem.LevelState.Active -> openLevel.value = levelItem.level.id
            }
        }
    }

    companion object {
        const val ARG_MODE = "mode"
        const val ARG_CURRENT_LEVEL = "current_level"
    }

    enum class ActionType {
        None, Continue, GetBonus, Exit;
    }
}
