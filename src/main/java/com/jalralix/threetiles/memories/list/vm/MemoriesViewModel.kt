/*
 * Builds the ordered list of themes shown on the memories screen and opens a theme's memory screen
 * when a row is tapped. At construction it combines the current theme, the stored layers and the
 * theme order, recomputing the list on Dispatchers.Default whenever any of them emits. The result
 * is published to data. Each row's state comes from how many of that theme's layers are used.
 */
package com.jalralix.threetiles.memories.list.vm

import androidx.lifecycle.viewModelScope
import analytics.events.trackMemoryViewed
import app.analytics.AnalyticsTracker
import app.data.MetaRepository
import app.navigation.AppRouter
import app.navigation.Screens
import com.jalralix.threetiles.deeplink.resumption.MenuResumptionHandler
import com.jalralix.threetiles.menu.vm.MenuSectionViewModel
import com.jalralix.threetiles.theme.ThemeManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MemoriesViewModel @Inject constructor(
    private val router: AppRouter,
    private val analytics: AnalyticsTracker,
    private val themeManager: ThemeManager,
    private val metaRepository: MetaRepository,
    appResumptionHandlerFactory: MenuResumptionHandler.ResumptionHandlerFactory,
) : MenuSectionViewModel(appResumptionHandlerFactory.create("MEMORIES LIST")) {

    /**
     * Null until the first combined result, then replaced whole on each recomputation.
     */
    val data = MutableStateFlow<List<ThemeItem>?>(null)
    val themeState = themeManager.themeState

    init {
        observeData()
    }

    private fun observeData() {
        combine(
            themeManager.themeState.filterNotNull().distinctUntilChanged(),
            metaRepository.observeLayers(),
            themeManager.themesOrder.filterNotNull().distinctUntilChanged()
        ) { theme, meta, order ->
            val layersByTheme = meta.groupBy { it.theme }
            // Keeps the most recently used layer of each theme; on equal usedAt the earlier one
            // wins, and groupBy never makes empty groups, so reduce cannot fail.
            val lastLayerPerTheme = layersByTheme.mapValues { entry ->
                entry.value.reduce { acc, next ->
                    if (acc.usedAt < next.usedAt) next else acc
                }
            }

            // Themes that have layers, except the current one, most recently used first.
            val enabledThemes =
                lastLayerPerTheme
                    .values
                    .asSequence()
                    .filter { it.theme != theme.currentTheme }
                    .sortedByDescending { it.usedAt }
                    .map { it.theme }
                    .toList()

            // Themes in the configured order without layers; the current theme stays here even if
            // it has layers, because enabledThemes excludes it.
            val remainingThemes = order - enabledThemes.toSet()

            // Remaining themes that follow the current one, or all of them if the current one is absent
            val afterCurrent =
                if (remainingThemes.isEmpty()) {
                    emptyList()
                } else {
                    // Example: with order [A, B, C, D], current theme C and no layers,
                    // afterCurrent is [D], beforeCurrent is [A, B], and orderedThemes is [C, D, A,
                    // B].
                    val indexOfLast = remainingThemes.indexOfLast { it == theme.currentTheme }
                    if (indexOfLast < 0) {
                        remainingThemes.toList()
                    } else {
                        remainingThemes.subList(indexOfLast + 1, remainingThemes.size).toList()
                    }
                }

            val beforeCurrent = if (theme.currentTheme in remainingThemes) {
                remainingThemes.takeWhile { it != theme.currentTheme }
            } else {
                emptyList()
            }

            val orderedThemes = enabledThemes +
                    theme.currentTheme +
                    afterCurrent +
                    beforeCurrent

            orderedThemes
                .map {
                    val themeLayers = layersByTheme[it]
                    val passedLevelsCount = themeLayers?.count { it.isUsed } ?: 0
                    // A theme with no layers counts as 0 of 100, so it is Locked unless it is
                    // current, and then it is InProgress(0, 100).
                    val totalLevelsCount = themeLayers?.size ?: 100

                    val state = when {
                        // Checked first, so a theme whose layers are all used is Finished even
                        // when it is current.
                        passedLevelsCount == totalLevelsCount -> ThemeItem.ThemeState.Finished
                        it != theme.currentTheme && passedLevelsCount <= 0 -> ThemeItem.ThemeState.Locked
                        else -> ThemeItem.ThemeState.InProgress(passedLevelsCount, totalLevelsCount)
                    }

                    ThemeItem(
                        theme = it,
                        state = state,
                    )
                }
        }
            .flowOn(Dispatchers.Default)
            .onEach { data.emit(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Navigates to the theme's memory screen, then records the view in analytics.
     */
    fun onViewClicked(item: ThemeItem) {
        router.navigateTo(Screens.memory(item.theme))
        analytics.trackMemoryViewed(item.theme)
    }
}
