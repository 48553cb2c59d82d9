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

@Suppress("UNUSED_PARAMETER")
fun getTleGamePassPriceColorResId(theme: Theme?): Int = R.color.white

/**
 * The title keeps the TLE dialog title colour of the theme; null leaves the layout's colour.
 */
fun getTleGamePassDialogTitleColorResId(theme: Theme?): Int? = getTleDialogTitleColorId(theme)

@Suppress("UNUSED_PARAMETER")
fun getTleLevelRvCloseBtnIcon(theme: Theme?): Int = android.R.drawable.ic_menu_close_clear_cancel

/**
 * Title, message and button texts of the game-pass dialog when it opens on entering a TLE.
 */
@Suppress("UNUSED_PARAMETER")
fun getTleGamePassDialogTextsPaid(theme: Theme?): Triple<Int, Int, Int> = Triple(
    R.string.tiles_mini_tle_started_title,
    R.string.tiles_mini_tle_started_subtitle,
    R.string.tiles_shop_buy_button,
)

/**
 * Title, message and button texts of the game-pass dialog on any other entry.
 */
@Suppress("UNUSED_PARAMETER")
fun getTleGamePassDialogTextsFree(theme: Theme?): Triple<Int, Int, Int> = Triple(
    R.string.tiles_mini_tle_start_bonus_title,
    R.string.tiles_mini_tle_start_bonus_subtitle,
    R.string.tiles_notification_unlock_button,
)

/**
 * Title, message and watch-button texts of the level-RV dialog.
 */
@Suppress("UNUSED_PARAMETER")
fun getTleLevelRvDialogTexts(theme: Theme?): Triple<Int, Int, Int> = Triple(
    R.string.tiles_mini_tle_started_title,
    R.string.tiles_mini_tle_started_subtitle,
    R.string.tiles_notification_play_button,
)
