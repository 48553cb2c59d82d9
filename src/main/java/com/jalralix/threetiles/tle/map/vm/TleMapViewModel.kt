/*
 * Builds the tile list for a level map screen from a season's levels and the current tle progress,
 * then turns taps into results that close the dialog or into campaign presentations. The init
 * block combines the repository's season flow with tleInfo, computes a LevelItem for each level
 * off the main thread, and publishes the list to levels. Every click handler reads levels.value,
 * so taps do nothing until the first list arrives. levelIdForRv links unlockForRv to the combine
 * collector: once a presented unlock leads to a list where that level is Active, the screen closes
 * with LevelSelected. Victory mode adds confetti, plays a win sound and sends Continue to the next
 * Active level.
 */
package com.jalralix.threetiles.tle.map.vm

import app.chest.getSeason
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.chest.LongTleInfo

import app.confetti.addConfettiPlugin
import app.data.LevelRepository
import app.levelmap.GameMode2
import app.levelmap.LevelAvailable
import app.levelmap.LevelLocked
import app.levelmap.LevelPassed
import app.levelmap.LevelState
import app.levelmap.UnlockAllBefore
import app.sound.SoundEffect
import app.sound.SoundEffectPlayer
import app.streak.addStreakProgressPlugin
import app.theme.GameThemeHolder
import result.TleMapResult
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.tle.TleManager
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType
import com.jalralix.threetiles.utils.livedata.SingleLiveEvent
import evbeza.EvbeZaManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import javax.inject.Inject

class TleMapViewModel @Inject constructor(
  savedState: SavedStateHandle,
  gameThemeHolder: GameThemeHolder,
  private val levelRepository: LevelRepository,
  private val tleManager: TleManager,
  private val gandalfManager: GandalfManager,
  private val soundEffectPlayer: SoundEffectPlayer,
  dialogManager: DialogManager,
  dialogObserver: DialogObserver,
  private val streakManager: EvbeZaManager,
) : BaseDialogViewModel<TleMapResult>(
  savedState,
  null,
  gameThemeHolder,
  dialogManager,
  dialogObserver
) {

  companion object {
    const val ARG_CURRENT_LEVEL = "current_level"
    const val ARG_MODE = "mode"
    const val ARG_OPENED_FROM_MAIN_SCREEN = "ARG_OPENED_FROM_MAIN_SCREEN"
  }

  // Level waiting for a rewarded-video unlock; it is selected once it turns active.
  private var levelIdForRv: String? = null

  /**
   * Read by ordinal from saved state; a missing or out-of-range value gives null and the !!
   * throws. season forces this during construction, so the argument must always be supplied.
   */
  val tleType by lazy {
    TleType.values().getOrNull(savedState.get<Int>("tleType") ?: -1)!!
  }

  val levels = MutableLiveData<List<LevelItem>>()

  /**
   * Eagerly started with the current status's info as its start value, which may be null; later
   * null statuses or infos are dropped, so value keeps the last non-null info.
   */
  val tleInfo by lazy {
    tleManager.status
      .filterNotNull()
      .mapNotNull { it.tleInfo(tleType) }
      .stateIn(viewModelScope, SharingStarted.Eagerly, tleManager.status.value?.tleInfo(tleType))
  }

  /**
   * Same ordinal rule as tleType; init reads it, so a missing mode throws at construction.
   */
  val mode by lazy {
    GameMode2.values().getOrNull(savedState.get<Int>(ARG_MODE) ?: -1)!!
  }

  private val openedLevelId by lazy {
    savedState.get<String>(ARG_CURRENT_LEVEL)
  }

  val showError = SingleLiveEvent<LevelState>()

  private val season = tleType.getSeason()

  init {
    addStreakProgressPlugin(streakManager)

    if (mode == GameMode2.Victory) {
      addConfettiPlugin()
    }

    // Recomputes whenever either source emits; distinctUntilChanged skips identical level lists
    // from the repository.
    combine(
      levelRepository.observeSeason(season).distinctUntilChanged(),
      tleInfo.filterNotNull()
    ) { levelList, info ->
      withContext(Dispatchers.Default) {
        val unlockedLevelsCount = info.unlockedLevelsCount
        // Is -1 when every level is complete, so no item becomes Active.
        val firstIncompleteIndex = levelList.indexOfFirst { !it.isComplete }
        // Caps the map at levelsCount: 30 stored levels with levelsCount 20 give 20 items, and a
        // levelsCount above the list size keeps them all.
        levelList
          .subList(0, info.settings.levelsCount.coerceAtMost(levelList.size))
          .mapIndexed { i, level ->
            val hasChest = info.chestProvider.afterLevel(i) != null
            val unlockTime = tleManager.computeUnlockTime(info, i)
            LevelItem(
              level,
              if (tleType.category == TleCategory.Advent) when {
                (info as LongTleInfo).isGamePassObtained -> {
                  // With the game pass nothing is Locked or NextToUnlock; the first incomplete
                  // level is Active and the other incomplete ones are Unlocked.
                  when {
                    level.isComplete -> LevelItem.LevelState.Passed
                    i == firstIncompleteIndex -> LevelItem.LevelState.Active
                    else -> LevelItem.LevelState.Unlocked
                  }
                }
                // In Advent without the pass, completion is checked first, so finished levels show
                // Passed even past the unlocked count.
                level.isComplete -> {
                  LevelItem.LevelState.Passed
                }
                // With unlockedLevelsCount 3 and levels 0 to 2 done, index 3 is NextToUnlock; if
                // level 2 is unfinished, level 2 is Active and index 3 falls to Locked.
                i == unlockedLevelsCount && i == firstIncompleteIndex -> {
                  LevelItem.LevelState.NextToUnlock
                }
                i >= unlockedLevelsCount -> {
                  LevelItem.LevelState.Locked
                }
                i == firstIncompleteIndex -> {
                  LevelItem.LevelState.Active
                }
                else -> {
                  LevelItem.LevelState.Unlocked
                }
              }
              else when {
                // Outside Advent the index checks come before completion, so a level at or past
                // unlockedLevelsCount shows NextToUnlock or Locked even if complete; with 5
                // unlocked, index 5 is NextToUnlock and 6 onward Locked.
                i == unlockedLevelsCount -> {
                  LevelItem.LevelState.NextToUnlock
                }
                i >= unlockedLevelsCount -> {
                  LevelItem.LevelState.Locked
                }
                level.isComplete -> {
                  LevelItem.LevelState.Passed
                }
                i == firstIncompleteIndex -> {
                  LevelItem.LevelState.Active
                }
                else -> {
                  LevelItem.LevelState.Unlocked
                }
              },
              hasChest,
              unlockTime
            )
          }
      }
    }.onEach { levelList ->
      levelIdForRv?.let { levelId ->
        val openedLevel = levelList.firstOrNull { it.level.id == levelId }
        // The pending level turned Active, so the screen closes straight into it without
        // publishing the list; until then each new list is shown and the id stays pending.
        if (openedLevel?.state == LevelItem.LevelState.Active) {
          closeWithResult(TleMapResult.LevelSelected(levelId))
          levelIdForRv = null
        } else {
          levels.value = levelList
        }
      } ?: run {
        levels.value = levelList
      }
    }.launchIn(viewModelScope)
  }

  /**
   * Targets the first Active level; if it is the level the map was opened from, the player just
   * continues instead of reselecting it.
   */
  private fun onNextLevelClicked() {
    val levels = levels.value ?: return

    val nextLevel = levels.firstOrNull { it.state == LevelItem.LevelState.Active } ?: return
    if (nextLevel.level.id == openedLevelId) {
      closeWithResult(TleMapResult.ContinueTle)
    } else {
      closeWithResult(TleMapResult.LevelSelected(nextLevel.level.id))
    }
  }

  /**
   * The campaign is launched asynchronously, but the pending id is set at once, so the collector
   * watches for the level to become Active from the next emission on.
   */
  private fun unlockForRv(item: LevelItem) {
    val params = mutableMapOf<String, Any>(
      "tleType" to tleType,
      "ARG_LEVEL_INDEX" to item.level.index
    )
    viewModelScope.launch {
      gandalfManager.presentCampaign(CampaignEvent.TLE_LEVEL_UNLOCK.forTle(tleType), viewParams = params)
    }
    levelIdForRv = item.level.id
  }

  fun onCloseTleClicked() {
    closeWithResult(TleMapResult.CloseTle)
  }

  fun onContinueClicked() {
    if (mode == GameMode2.Victory) {
      onNextLevelClicked()
      return
    }
    closeWithResult(TleMapResult.ContinueTle)
  }

  fun onGetBonusClicked() {
    closeWithResult(TleMapResult.GetBonus)
  }

  fun onItemClicked(index: Int) {
    val levels = levels.value ?: return

    val item = levels.getOrNull(index) ?: return
    // Tapping the Active level the player came from continues the current one.
    if (item.state == LevelItem.LevelState.Active && item.level.id == openedLevelId) {
      closeWithResult(TleMapResult.ContinueTle)
      return
    }
    when (item.state) {
      LevelItem.LevelState.NextToUnlock,
      LevelItem.LevelState.Locked,
      LevelItem.LevelState.Unlocked -> {
        // Only Advent sends NextToUnlock to the unlock flow; other categories fall through to the
        // locked message below.
        if (item.state == LevelItem.LevelState.NextToUnlock && tleType.category == TleCategory.Advent) {
          unlockForRv(item)
          return
        }
        val isLast = index == levels.size - 1
        showError.value = when {
          // The last level, when merely Unlocked, asks the player to finish all earlier levels.
          isLast && item.state == LevelItem.LevelState.Unlocked -> {
            UnlockAllBefore
          }
          item.state == LevelItem.LevelState.Unlocked -> {
            LevelAvailable(isLast, item, index)
          }
          else -> {
            // If no info has arrived yet, the tap is ignored. The remaining time is the unlock
            // time minus now in milliseconds and can be negative once that moment has passed.
            val tleInfo = tleInfo.value ?: return
            val unlockTime = tleManager.computeUnlockTime(tleInfo, index)
            LevelLocked(unlockTime - System.currentTimeMillis(), isLast, item, index)
          }
        }
      }
      LevelItem.LevelState.Active -> {
        closeWithResult(TleMapResult.LevelSelected(item.level.id))
      }
      LevelItem.LevelState.Passed -> {
        showError.value = LevelPassed
      }
    }
  }

  fun onPlayForInAppClicked() {
    val params = mutableMapOf<String, Any>(
      "tleType" to tleType,
      "ARG_IS_ENTER_TO_TLE" to false
    )
    viewModelScope.launch {
      gandalfManager.presentCampaign(
        CampaignEvent.TLE_FULL_ACCESS.forTle(tleType),
        viewParams = params
      )
    }
  }

  fun onPlayForRvClicked() {
    val items = levels.value ?: return
    // Unlocks the first NextToUnlock level; with none, nothing happens.
    val nextLevel = items.firstOrNull { it.state == LevelItem.LevelState.NextToUnlock } ?: return
    unlockForRv(nextLevel)
  }

  override fun onViewCreated() {
    super.onViewCreated()

    if (mode == GameMode2.Victory) {
      soundEffectPlayer.play(SoundEffect.Win)
    }
  }

  override fun onDialogResultReady(result: TleMapResult?) {
    super.onDialogResultReady(result)
    // A dialog dismissed by tapping outside skips the closing campaign.
    if (isCanceledOutside) {
      return
    }

    // A null result counts as closing. Outside Victory mode the closing campaign is told whether
    // the map was opened from the main screen or the core screen.
    if (result is TleMapResult.CloseTle || result == null) {
      if (mode != GameMode2.Victory) {
        val params = linkedMapOf<String, Any?>(
          "screenExit" to if (savedState.get<Boolean>(ARG_OPENED_FROM_MAIN_SCREEN) == true) {
            "mainScreen"
          } else {
            "coreScreen"
          }
        )

        viewModelScope.launch {
          gandalfManager.presentCampaign(
            CampaignEvent.TLE_LEVEL_SELECTION_CLOSED.forTle(tleType),
            params
          )
        }
      }
    }
  }
}
