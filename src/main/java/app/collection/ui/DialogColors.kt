/*
 * Chooses dialog styling by Theme: a background color resource, an optional title color and a
 * header animation path. setTleDialogBackground asks for a drawable first and, when none is given,
 * resolves the color id through getColorCompat and sets it.
 */
package app.collection.ui

import android.view.View
import app.util.getColorCompat
import com.jalralix.threetiles.theme.Theme
import tile.master.connect.matching.game.R

fun getDialogBgDrawableResId(
    theme: Theme?
): Int? {
    // No theme gets a drawable, so setTleDialogBackground always goes on to the color branch.
    return null
}

// Branches are keyed by Theme ordinal.
fun getDialogBgColor(
    theme: Theme?
): Int {
    // A null theme gives a null ordinal and lands in else, as does any unlisted ordinal; the
    // result is a color resource id, not a color value.
    return when (theme?.ordinal) {
        23,
        49 -> R.color.cotton_candy2
        44,
        27 -> R.color.light_purple_mountain_majesty
        21,
        39 -> R.color.cotton_candy
        18,
        53 -> R.color.dark_slate_blue
        19 -> R.color.columbia_blue2
        25,
        51 -> R.color.blizzard_blue3
        38 -> R.color.caput_mortuum3
        31,
        48 -> R.color.alice_blue
        20 -> R.color.payne_grey
        32 -> R.color.columbia_blue2
        40,
        22 -> R.color.fern_green5
        41,
        36 -> R.color.pale_blue2
        42,
        26 -> R.color.pale_gold
        33,
        54 -> R.color.payne_gre2
        43 -> R.color.blizzard_blue2
        34,
        52 -> R.color.blue_gray2
        45 -> R.color.dim_green
        35 -> R.color.blizzard_blue4
        46,
        37 -> R.color.rose_taupe
        47,
        30 -> R.color.pearl_aqua
        else -> R.color.old_lace
    }
}

fun Theme.getTleDialogHeaderAsset(): String {
    // Builds a path under the lottie asset folder from the theme's directory, so a directory of x
    // gives lottie/x/header.json.
    return "lottie/$directory/header.json"
}

// Branches are keyed by Theme ordinal.
fun getTleDialogTitleColorId(
    theme: Theme?
): Int? {
    // Null for a null theme or any unlisted ordinal.
    return when (theme?.ordinal) {
        44,
        27 -> R.color.pastel_pink
        18,
        53 -> R.color.saffron2
        20 -> R.color.sunglow2
        34,
        52 -> R.color.lavender_mist
        46,
        37 -> R.color.saffron2
        40,
        22 -> R.color.fluorescent_orange
        41,
        36 -> R.color.mantis
        42,
        26 -> R.color.saffron2
        33,
        54 -> R.color.mauve2
        else -> null
    }
}

fun View.setTleDialogBackground(theme: Theme?) {
    getDialogBgDrawableResId(theme)?.let {
        setBackgroundResource(it)
        // This returns from setTleDialogBackground, not just from the lambda, so the color below
        // never overrides a drawable.
        return
    }

    getDialogBgColor(theme).let {
        setBackgroundColor(context.getColorCompat(it))
    }
}
