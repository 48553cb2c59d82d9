package app.collection.ui

import com.jalralix.threetiles.theme.Theme
import tile.master.connect.matching.game.R

/**
 * The game-pass buy button looks the same in every theme: green, with white text.
 */
@Suppress("UNUSED_PARAMETER")
fun getTleGamePassDialogButtonBgResId(theme: Theme?): Int = R.drawable.bg_green_btn

@Suppress("UNUSED_PARAMETER")
fun getTleGamePassDialogButtonTextColorResId(theme: Theme?): Int = R.color.white
