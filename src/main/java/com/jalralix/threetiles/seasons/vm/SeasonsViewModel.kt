/*
 * Collects the distinct regular seasons, pairs each one with a theme, and publishes the result to
 * seasonsData on the main thread. The fetch starts in init. The themes come from ThemeManager
 * first, then any remaining Theme values.
 */
package com.jalralix.threetiles.seasons.vm

import androidx.lifecycle.MutableLiveData
import com.jalralix.threetiles.core.fragments.BaseViewModel
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.theme.ThemedSeason
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import navigation.Router
import navigation.Routes
import themes.ThemeManager
import model.Level
import model.SeasonType
import logging.Logger
import repository.LevelsRepository
import schedulers.UiSchedulers
import reactive.SingleValue

@HiltViewModel
class SeasonsViewModel @Inject constructor(
  private val levelsRepository: LevelsRepository,
  private val router: Router,
  private val themeManager: ThemeManager
) : BaseViewModel() {

  val seasonsData = MutableLiveData<List<ThemedSeason>>()

  init {
    fetchSeasons()
  }

  private fun fetchSeasons() {
    // toSortedSet removes duplicate seasons shared by many levels and puts them in natural order.
    val seasonsItems =
      levelsRepository
        .getLevelsOfType(SeasonType.Regular)
        .map { levels -> levels.map(Level::season).toSortedSet() }

    SingleValue
      .zip(
        seasonsItems,
        themeManager.getThemes()
      ) { seasons, themes ->
        val offerThemes = themes + (Theme.values().toList() - themes.toSet())

        // The season at position i takes offerThemes[i]. Past the end of that list it falls back
        // to Theme.lastBasic.
        seasons.mapIndexed { i, season ->
          ThemedSeason(season, offerThemes.getOrNull(i) ?: Theme.lastBasic)
        }
      }
      .observeOn(UiSchedulers.mainThread())
      .subscribe({ data ->
        seasonsData.value = data
      }, {
        // On error no list is published.
        Logger.error(it, "Failed to fetch levels")
      })
  }

  fun onDevButtonClick() {
    router.navigate(Routes.dev())
  }
}
