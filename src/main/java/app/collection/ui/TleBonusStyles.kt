/*
 * Chooses the themed look of the TLE bonus screen from a Theme's enum position: background and
 * tint colors, chest animation asset paths, and the start dialog's title and subtitle strings.
 * resolveBonusColors turns an ordinal into a BonusColors, which applyToBonusBackground writes onto
 * the three views it is given. Each function sends a null Theme to its else branch, like an
 * unlisted one.
 */
package app.collection.ui

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.util.getColorCompat
import com.jalralix.threetiles.theme.Theme
import tile.master.connect.matching.game.R

// Themes are matched by their position in the Theme enum (Theme.ordinal).

/**
 * Colors of the themed TLE bonus screen: background, zipper tint and ray tint.
 * A null [raysColor] leaves the rays untinted; a non-null [raysAlpha] is applied to the rays.
 */
private data class BonusColors(
    @ColorRes val bgColor: Int,
    @ColorRes val alteroColor: Int,
    @ColorRes val raysColor: Int?,
    val raysAlpha: Float? = null
)

/**
 * A null theme has a null ordinal, which no branch matches, so it returns null. The branches cover
 * each ordinal from 18 to 57 exactly once; any other ordinal, such as 17 or 58, also returns null.
 */
private fun resolveBonusColors(theme: Theme?): BonusColors? = when (theme?.ordinal) {
    /**
     * Only this branch sets raysAlpha, so only these four ordinals change the rays' alpha, to 0.4.
     */
    21, 39, 23, 49 -> BonusColors(
        bgColor = R.color.dark_sienna3,
        alteroColor = R.color.caput_mortuum5,
        raysColor = R.color.caput_mortuum4,
        raysAlpha = 0.4F
    )
    /**
     * raysColor is null here and in the 41, 36, 25, 51 branch, so for these themes the rays' tint
     * is not touched.
     */
    18, 53, 55, 56, 57, 40, 22, 28, 29 -> BonusColors(
        bgColor = R.color.dark_jungle_green2,
        alteroColor = R.color.purple_taupe,
        raysColor = null
    )
    38 -> BonusColors(
        bgColor = R.color.dark_sienna2,
        alteroColor = R.color.caput_mortuum,
        raysColor = R.color.caput_mortuum2
    )
    31, 48 -> BonusColors(
        bgColor = R.color.dark_jungle_green4,
        alteroColor = R.color.charcoal2,
        raysColor = R.color.medium_jungle_green
    )
    43, 35 -> BonusColors(
        bgColor = R.color.oxford_blue2,
        alteroColor = R.color.charcoal3,
        raysColor = R.color.saint_patrick_blue
    )
    20, 32, 34, 52, 19 -> BonusColors(
        bgColor = R.color.medium_jungle_green2,
        alteroColor = R.color.charcoal5,
        raysColor = R.color.charcoal4
    )
    41, 36, 25, 51 -> BonusColors(
        bgColor = R.color.msu_green,
        alteroColor = R.color.charcoal6,
        raysColor = null
    )
    24, 50 -> BonusColors(
        bgColor = R.color.dark_jungle_green5,
        alteroColor = R.color.taupe4,
        raysColor = R.color.taupe5
    )
    42, 26 -> BonusColors(
        bgColor = R.color.cafe_noir,
        alteroColor = R.color.coffee3,
        raysColor = R.color.coffee2
    )
    33, 54 -> BonusColors(
        bgColor = R.color.dark_jungle_green2,
        alteroColor = R.color.charcoal9,
        raysColor = R.color.charcoal8
    )
    44, 27 -> BonusColors(
        bgColor = R.color.bistre5,
        alteroColor = R.color.purple_taupe2,
        raysColor = R.color.purple_taupe3
    )
    45 -> BonusColors(
        bgColor = R.color.medium_jungle_green3,
        alteroColor = R.color.rifle_green5,
        raysColor = R.color.rifle_green4
    )
    46, 37 -> BonusColors(
        bgColor = R.color.bistre6,
        alteroColor = R.color.taupe6,
        raysColor = R.color.taupe7
    )
    47, 30 -> BonusColors(
        bgColor = R.color.dark_slate_grey,
        alteroColor = R.color.dark_slate_grey2,
        raysColor = R.color.dark_slate_grey3
    )
    else -> null
}

/**
 * All colors are resolved through the context of backgroundColor. The background gets a plain
 * color, while altero and rays get an image tint.
 */
fun applyToBonusBackground(
    theme: Theme?,
    backgroundColor: View,
    altero: ImageView,
    rays: ImageView
) {
    val context = backgroundColor.context
    // Themes without bonus colors keep the views untouched.
    val colors = resolveBonusColors(theme) ?: return
    // Null fields are skipped rather than reset, so a rays view reused across themes keeps a tint
    // or alpha set by an earlier call.
    backgroundColor.setBackgroundColor(context.getColorCompat(colors.bgColor))
    altero.imageTintList = ColorStateList.valueOf(context.getColorCompat(colors.alteroColor))
    colors.raysColor?.let {
        rays.imageTintList = ColorStateList.valueOf(context.getColorCompat(it))
    }
    colors.raysAlpha?.let {
        rays.alpha = it
    }
}

/**
 * For a theme whose directory is d and fileName level_bonus_open, this yields
 * lottie/d/level_bonus_open.json.
 */
private fun lottieAssetPath(theme: Theme, fileName: String): String =
    "lottie/${theme.directory}/$fileName.json"

/**
 * theme!! cannot throw, because a null theme has a null ordinal and always takes the else branch.
 * This list matches the one in getGarlaLinAssetOpen, so a theme gets either both themed chest
 * animations or both daily gift ones.
 */
fun getGarlaLinAssetCycle(theme: Theme?): String = when (theme?.ordinal) {
    // Each of these nine ordinals also has a non-null raysColor in resolveBonusColors. Any other
    // ordinal, or a null theme, gets the shared daily gift animation instead of a path in a theme
    // directory.
    21,
    39,
    23,
    49,
    31,
    48,
    32,
    44,
    27 -> lottieAssetPath(theme, "level_bonus_cycle")
    else -> "lottie/ixrerio/daily_gift_cycle.json"
}

fun getGarlaLinAssetOpen(theme: Theme?): String = when (theme?.ordinal) {
    21,
    39,
    23,
    49,
    31,
    48,
    32,
    44,
    27 -> lottieAssetPath(theme, "level_bonus_open")
    else -> "lottie/ixrerio/daily_gift_open.json"
}

/**
 * Only ordinals 55, 56 and 57 get the mini title; every other theme, and a null theme, get the
 * squid title.
 */
@StringRes
fun getStartTleBonusDialogTitle(theme: Theme?): Int = when (theme?.ordinal) {
    55,
    56,
    57 -> R.string.tiles_mini_tle_start_bonus_title
    else -> R.string.tiles_squid_tle_start_bonus_title
}

@StringRes
fun getStartTleBonusDialogSubtitle(theme: Theme?): Int = when (theme?.ordinal) {
    // Some branches pair ordinals that also share a BonusColors branch, such as 23 and 49. Ordinal
    // 31 gets the squid subtitle, while its BonusColors partner 48 falls to the else branch.
    18,
    53 -> R.string.tiles_halloween_tle_start_bonus_subtitle
    23,
    49 -> R.string.tiles_easter_tle_start_bonus_subtitle
    25,
    51 -> R.string.tiles_summer_tle_start_bonus_subtitle
    19 -> R.string.tiles_xmas_tle_start_bonus_subtitle
    20 -> R.string.tiles_lunar_tle_start_bonus_subtitle
    31 -> R.string.tiles_squid_tle_start_bonus_subtitle
    // 55, 56 and 57 return the same string on three branches, matching the three ordinals of the
    // mini branch in getStartTleBonusDialogTitle.
    55 -> R.string.tiles_mini_tle_start_bonus_subtitle
    56 -> R.string.tiles_mini_tle_start_bonus_subtitle
    57 -> R.string.tiles_mini_tle_start_bonus_subtitle
    21 -> R.string.tiles_valentine_tle_start_bonus_subtitle
    else -> R.string.tiles_pets_tle_start_bonus_subtitle
}
