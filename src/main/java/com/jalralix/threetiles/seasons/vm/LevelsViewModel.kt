/*
 * Loads one season's levels together with whether that season is available, and turns each level
 * into a list item with a lock state and a corner icon. The items are published to levelsData on
 * the main thread. The fetch starts in init, so it runs once per ViewModel instance. Taps open the
 * game for enabled items and the locked screen for the rest.
 */
package com.jalralix.threetiles.seasons.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.jalralix.threetiles.core.fragments.BaseViewModel
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.seasons.view.levels.CornerIconType
import com.jalralix.threetiles.theme.ThemedSeason
import dagger.hilt.android.lifecycle.HiltViewModel
import listitems.LevelItem
import javax.inject.Inject
import navigation.Router
import navigation.Routes
import logging.Logger
import repository.LevelsRepository
import prefs.DebugPrefs
import schedulers.UiSchedulers
import reactive.SingleValue

@HiltViewModel
class LevelsViewModel @Inject constructor(
  savedStateHandle: SavedStateHandle,
  private val levelsRepository: LevelsRepository,
  private val router: Router,
  private val debugPrefs: DebugPrefs,
  private val gandalfManager: GandalfManager
) : BaseViewModel() {

  /**
   * The `!!` makes construction throw if no "season" entry was put in the saved state.
   */
  val themedSeason = savedStateHandle.get<ThemedSeason>("season")!!

  val levelsData = MutableLiveData<List<LevelItem>>()

  init {
    fetchLevelsForSeason()
  }

  private fun fetchLevelsForSeason() {
    SingleValue
      .zip(
        levelsRepository.getSeasonLevels(themedSeason.season),
        levelsRepository.isSeasonAvailable(themedSeason.season)
      ) { levels, isSeasonAvailable -> levels.mapIndexed { i, level ->
        val prevLevel = levels.getOrNull(i - 1)
        // A level opens once the previous one is completed in an available season,
        // otherwise only levels below the debug threshold are open
        val isLocked = if ((prevLevel?.isCompleted ?: true) && isSeasonAvailable) {
          // The first level has no previous level, so it counts as completed-before and is open
          // whenever the season is available.
          false
        } else {
          // Example: with unlockLevelsBefore set to 5, index 4 is open and index 5 is locked.
          level.index >= debugPrefs.unlockLevelsBefore.get()
        }

        // Completion is checked first, so a completed level shows Unlocked even when isLocked is
        // true.
        val cornerIconType = when {
          level.isCompleted -> CornerIconType.Unlocked
          isLocked -> CornerIconType.Locked
          else -> CornerIconType.Empty
        }

        // The label is 1-based, so index 0 shows "1". A completed level stays enabled even if it
        // is locked.
        LevelItem(
          level.id,
          (level.index + 1).toString(),
          !isLocked || level.isCompleted,
          cornerIconType,
          level,
          themedSeason.theme
        )
      }}
      .observeOn(UiSchedulers.mainThread())
      .subscribe({ data ->
        levelsData.value = data
      }, {
        // On failure levelsData keeps its previous value, or stays empty if it never had one.
        Logger.error(it, "Failed to fetch levels for season $themedSeason")
      })
  }

  fun onListItemClicked(listItem: LevelItem) {
    if (listItem.isEnabled) {
      router.navigate(
        Routes.game(
          listItem.level.id,
          false,
          listItem.level.season,
          listItem.theme
        )
      )
      // The campaign event fires only for taps on enabled items, after navigation has been
      // requested.
      gandalfManager.presentCampaign(CampaignEvent.LEVEL_TAP)
    } else {
      router.navigate(Routes.lockedLevel())
    }
  }
}
