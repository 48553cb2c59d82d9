/*
 * Splits themes into required and recommended lists. The current theme is always required. The
 * next theme, when present, is always recommended. It also becomes required once at least half the
 * layers, rounded, are free or affordable with the player's stars.
 */
package com.jalralix.threetiles.meta.core

import com.jalralix.threetiles.theme.Theme
import kotlin.math.roundToInt
import app.refill2.StarCounter

class RequiredThemesCalculator {

  operator fun invoke(metaState: MetaState, starCounter: StarCounter): Pair<List<Theme>, List<Theme>> {
    val nextTheme = metaState.themeState.nextTheme
    val required = mutableListOf(metaState.themeState.currentTheme)
    val recommended = mutableListOf<Theme>().apply {
      add(nextTheme ?: return@apply)
    }
    // With no next theme or no layers, only the current theme is required.
    if (nextTheme == null || metaState.layersAndConfigs.isEmpty()) return required to recommended
    val maxPurchasesCount = metaState.layersAndConfigs.asSequence()
      .filter { it.price <= 0 }
      .count()
    val totalLayersCount = metaState.layersAndConfigs.size

    // Half the layers, rounded, must be free or affordable; for 5 layers 2.5 rounds to 3.
    if (maxPurchasesCount >= (totalLayersCount / 2f).roundToInt()) {
      required.add(nextTheme)
    } else if (starCounter.amount > 0) {
      var currentStars = starCounter.amount
      var canBuyOnTopCount = 0
      // Spend the available stars on the cheapest layers first
      for (layer in metaState
        .layersAndConfigs
        .asSequence()
        .filter { it.price > 0 }
        .sortedWith(PriceComparator())) {
        // Example: with 10 stars and paid prices 3, 5 and 8, the loop buys 3 and 5 and keeps 2. It
        // stops at 8, because sorted prices only grow.
        if (currentStars < layer.price) {
          break
        }
        currentStars -= layer.price
        ++canBuyOnTopCount
      }
      if (maxPurchasesCount + canBuyOnTopCount >= (totalLayersCount / 2f).roundToInt()) {
        required.add(nextTheme)
      }
    }
    return required to recommended
  }

}
