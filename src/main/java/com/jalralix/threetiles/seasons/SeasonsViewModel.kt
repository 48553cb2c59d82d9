/*
 * Builds the state for the seasons list screen and handles leaving it and clicks on its seasons.
 * fetchSeasons listens to theme updates on the io scheduler. It turns each visible theme into a
 * list item with one progress snapshot and posts the whole list to seasonsData on the main thread.
 * The subscription and the delayed opening campaign are registered with onClearedDisposable.
 * Clicking an active item opens the finished-season screen, passing the theme ordinal in its
 * arguments.
 */
package com.jalralix.threetiles.seasons

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.jalralix.threetiles.core.fragments.BaseViewModel
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.seasons.finished.FinishedSeasonFragment
import androidx.core.os.bundleOf
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import levels.LevelsRepository
import navigation.Router
import scheduling.runDelayed
import screens.FinishedSeasonScreen
import themes.RainTheme
import themes.ThemeManager
import tracking.Analytics
import tracking.ScreenActionParams
import tracking.logScreenAction
import tracking.trackEvent

class SeasonsViewModel @Inject constructor(
    private val levelsRepository: LevelsRepository,
    private val router: Router,
    private val gandalfManager: GandalfManager,
    private val analytics: Analytics,
    private val themeManager: ThemeManager
) : BaseViewModel() {

    val seasonsData = MutableLiveData<SeasonsState>()

    init {
        fetchSeasons()
        // The opening campaign appears one second after creation, and the delay is registered with
        // onClearedDisposable.
        runDelayed(onClearedDisposable, 1000L) {
            gandalfManager.presentCampaign(CampaignEvent.SEASONS_OPENED)
        }
        analytics.trackEvent("ftue_32_seasons_opened", null)
    }

    private fun fetchSeasons() {
        // Every theme emission rebuilds the entire list. concatMap keeps the themes in order, and
        // take(1) ends each progress stream so that toList can complete. The last flag compares
        // the original index with themes.lastIndex. For example, with three themes where the one
        // at index 2 is hidden, no item is flagged as last.
        val disposable = themeManager.themeStorage
            .observeThemes()
            .flatMapSingle { themes ->
                Flowable.fromIterable(themes.withIndex())
                    .filter { (_, season) -> season.isVisible }
                    .concatMap { (index, season) ->
                        levelsRepository.observeSeasonProgress(season)
                            .take(1)
                            .map { progress ->
                                SeasonsListItem(season, progress, index == themes.lastIndex)
                            }
                    }
                    .toList()
                    .map { items -> SeasonsState(items) }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { seasonsData.value = it }
        onClearedDisposable.add(disposable)
    }

    fun exit() {
        logScreenAction(analytics, "SeasonsScreen", ScreenActionParams(4))
        router.exit()
        // This delay goes through a main-looper Handler rather than onClearedDisposable, so
        // SEASONS_CLOSED is still posted 800 ms later after the router has exited.
        Handler(Looper.getMainLooper()).postDelayed({
            gandalfManager.presentCampaign(CampaignEvent.SEASONS_CLOSED)
        }, 800L)
    }

    fun onSeasonClicked(seasonListItem: SeasonsListItem) {
        // 0 means the click is not reported
        val action = when {
            seasonListItem.isActive -> 3
            seasonListItem.isCurrentlyPlaying -> 1
            seasonListItem.levelId != null -> 2
            else -> 0
        }
        if (action != 0) {
            logScreenAction(analytics, "SeasonsScreen", ScreenActionParams(action))
        }
        if (seasonListItem.isActive) {
            // A theme index outside RainTheme's range falls back to the default theme instead of
            // failing.
            val extraTheme = RainTheme.values().getOrNull(seasonListItem.info.theme)
                ?: RainTheme.getDefault()
            router.navigateTo(
                FinishedSeasonScreen(
                    { FinishedSeasonFragment().apply { arguments = bundleOf("ARG_THEME" to extraTheme.ordinal) } },
                    "FINISHED SEASON",
                    true
                )
            )
        }
    }
}
