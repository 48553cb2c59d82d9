package app.meta.layers

import app.chest.data.ChestConfig

// Uses the chest mapped to the theme number, falling back to the default chest name.
fun ChestsConfig.chooseChest(themeNumber: Int): ChestConfig? =
    chests[chestsAfterSpecificThemeNumber[themeNumber] ?: defaultChestName]
