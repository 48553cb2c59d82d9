/*
 * Builds the level cells for one season and routes taps on them. Each emission from the season's
 * level stream or its availability stream rebuilds the whole LevelItem list on the main thread and
 * posts it to levelsData. The subscription starts in init and is disposed in onCleared, so the
 * list stays live for the ViewModel's lifetime.
 */
package com.jalralix.threetiles.seasons.levels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import b.m.a.a.g
import b.m.a.a.m.e_2
import com.jalralix.threetiles.core.fragments.BaseViewModel
import com.jalralix.threetiles.gandalf.GandalfManager
import game.core.app.campaign.CampaignEvent
import game.core.app.data.model.Level
import game.core.app.data.model.Season
import game.core.app.data.repository.LevelRepository
import game.core.app.debug.DebugPrefs
import game.core.app.navigation.LevelScreen
import game.core.app.navigation.LockedLevelScreen
import game.core.app.navigation.Router
import game.core.app.ui.levels.LevelItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import tile.master.connect.matching.game.R
import timber.log.Timber
import javax.inject.Inject

class LevelsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val levelsRepository: LevelRepository,
    private val router: Router,
    private val debugPrefs: DebugPrefs,
    private val gandalfManager: GandalfManager,
) : BaseViewModel() {

    /**
     * Read from saved state under the "season" key; the !! makes construction throw if the key is
     * absent.
     */
    private val season: Season = savedStateHandle.get<Season>("season")!!

    val levelsData: MutableLiveData<List<LevelItem>> = MutableLiveData()

    private var levelsDisposable: Disposable? = null

    init {
        fetchLevelsForSeason()
    }

    private fun fetchLevelsForSeason() {
        // combineLatest emits only after both streams have produced a value, then again whenever
        // either one emits.
        levelsDisposable = Flowable.combineLatest(
            levelsRepository.getSeasonLevelsStream(season),
            levelsRepository.isSeasonAvailableStream(season)
        ) { levels: List<Level>, isSeasonAvailable: Boolean ->
            levels.mapIndexed { index: Int, item: Level ->
                val previousLevel = levels.getOrNull(index = index - 1)

                // The first level has no predecessor, so it counts as complete; e.g. levels [A
                // done, B not done, C] in an available season give A and B enabled and C disabled.
                val isPreviousLevelComplete = previousLevel == null || previousLevel.isComplete

                // Open once the previous level is complete in an available season, or unlocked by the debug setting
                val isEnabled = (isPreviousLevelComplete && isSeasonAvailable) || item.index < debugPrefs.unlockLevelsBefore.get()

                // The completed badge wins over the lock, so a finished level never shows the lock
                // even when isEnabled is false.
                val secondaryImage: Int? = when {
                    item.isComplete -> R.drawable.ic_level_completed
                    !isEnabled -> R.drawable.ic_level_locked_small
                    else -> null
                }

                // The label is one-based (index 0 shows "1"), and completed levels stay clickable
                // even when isEnabled is false.
                return@mapIndexed LevelItem(item.id, (item.index + 1).toString(), isEnabled || item.isComplete, secondaryImage, item)
            }
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    levelsData.value = it
                },
                {
                    // Errors are only logged; the stream ends and levelsData keeps its last value.
                    Timber.d(it, "Failed to fetch levels for season $season")
                }
            )
    }

    fun onListItemClicked(listItem: LevelItem) {
        // This flag is the LevelItem one, which is true for enabled or completed levels.
        if (listItem.isEnabled) {
            router.c(e_2(null, LevelScreen(listItem.level.id, false)))

            gandalfManager.presentCampaign(CampaignEvent.LEVEL_TAP)
        } else {
            router.a(g(e_2(null, LockedLevelScreen), false))
        }
    }

    override fun onCleared() {
        // Disposing stops both streams from writing to levelsData after the ViewModel is gone.
        levelsDisposable?.dispose()
        super.onCleared()
    }
}
