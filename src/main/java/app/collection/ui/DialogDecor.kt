/*
 * Picks the eight corner drawables for a themed dialog from the theme's ordinal. Each
 * DialogDecorPack holds an above image and an under image for each of the four corners. Every set
 * names them by the same up/down, left/right and 1/2 pattern. Any ordinal that is not matched gets
 * the decor_mix set, so the function always returns a pack.
 */
package app.collection.ui

import com.jalralix.threetiles.dialogs.ThemeDecorType
import com.jalralix.threetiles.view.DialogDecorPack
import tile.master.connect.matching.game.R

// Branches are keyed by Theme ordinal.
fun ThemeDecorType.getTleDialogDecor(): DialogDecorPack<Int> = when (theme.ordinal) {
    // Because branches use ordinals, inserting or reordering Theme entries moves themes onto other
    // decor sets without any compile error. The same ordinals key getDialogBgColor and
    // getTleDialogTitleColorId, so those would shift along with this.
    20 -> {
        // Ordinal 20 alone uses the lunar set; in each pack the _1 drawable fills the Above slot
        // and the _2 drawable fills the Under slot.
        DialogDecorPack(
            leftTopAbove = R.drawable.tmp_tle_lunar_up_left_1,
            leftTopUnder = R.drawable.tmp_tle_lunar_up_left_2,
            rightTopAbove = R.drawable.tmp_tle_lunar_up_right_1,
            rightTopUnder = R.drawable.tmp_tle_lunar_up_right_2,
            leftBottomAbove = R.drawable.tmp_tle_lunar_down_left_1,
            leftBottomUnder = R.drawable.tmp_tle_lunar_down_left_2,
            rightBottomAbove = R.drawable.tmp_tle_lunar_down_right_1,
            rightBottomUnder = R.drawable.tmp_tle_lunar_down_right_2
        )
    }
    // Ordinals 40 and 22 share the patrick set; they also share a background color and a title
    // color in DialogColors.
    40,
    22 -> {
        DialogDecorPack(
            leftTopAbove = R.drawable.tmp_advent_patrick_up_left_1,
            leftTopUnder = R.drawable.tmp_advent_patrick_up_left_2,
            rightTopAbove = R.drawable.tmp_advent_patrick_up_right_1,
            rightTopUnder = R.drawable.tmp_advent_patrick_up_right_2,
            leftBottomAbove = R.drawable.tmp_advent_patrick_down_left_1,
            leftBottomUnder = R.drawable.tmp_advent_patrick_down_left_2,
            rightBottomAbove = R.drawable.tmp_advent_patrick_down_right_1,
            rightBottomUnder = R.drawable.tmp_advent_patrick_down_right_2
        )
    }
    // 39 and 21 share the valentine set and, in getDialogBgColor, the cotton_candy background.
    39,
    21 -> {
        DialogDecorPack(
            leftTopAbove = R.drawable.tmp_advent_valentine_up_left_1,
            leftTopUnder = R.drawable.tmp_advent_valentine_up_left_2,
            rightTopAbove = R.drawable.tmp_advent_valentine_up_right_1,
            rightTopUnder = R.drawable.tmp_advent_valentine_up_right_2,
            leftBottomAbove = R.drawable.tmp_advent_valentine_down_left_1,
            leftBottomUnder = R.drawable.tmp_advent_valentine_down_left_2,
            rightBottomAbove = R.drawable.tmp_advent_valentine_down_right_1,
            rightBottomUnder = R.drawable.tmp_advent_valentine_down_right_2
        )
    }
    // Only 49 gets the easter set, although getDialogBgColor pairs it with 23; 23 falls to the mix
    // set here.
    49 -> {
        DialogDecorPack(
            leftTopAbove = R.drawable.tmp_advent_easter_up_left_1,
            leftTopUnder = R.drawable.tmp_advent_easter_up_left_2,
            rightTopAbove = R.drawable.tmp_advent_easter_up_right_1,
            rightTopUnder = R.drawable.tmp_advent_easter_up_right_2,
            leftBottomAbove = R.drawable.tmp_advent_easter_down_left_1,
            leftBottomUnder = R.drawable.tmp_advent_easter_down_left_2,
            rightBottomAbove = R.drawable.tmp_advent_easter_down_right_1,
            rightBottomUnder = R.drawable.tmp_advent_easter_down_right_2
        )
    }
    // 57, 56 and 55 have sets of their own here but no branch in getDialogBgColor, so their
    // background is old_lace.
    57 -> {
        DialogDecorPack(
            leftTopAbove = R.drawable.chemistry_up_left_1,
            leftTopUnder = R.drawable.chemistry_up_left_2,
            rightTopAbove = R.drawable.chemistry_up_right_1,
            rightTopUnder = R.drawable.chemistry_up_right_2,
            leftBottomAbove = R.drawable.chemistry_down_left_1,
            leftBottomUnder = R.drawable.chemistry_down_left_2,
            rightBottomAbove = R.drawable.chemistry_down_right_1,
            rightBottomUnder = R.drawable.chemistry_down_right_2
        )
    }
    // The magic set follows the same up/down, left/right and _1/_2 slot mapping as the others.
    56 -> {
        DialogDecorPack(
            leftTopAbove = R.drawable.magic_up_left_1,
            leftTopUnder = R.drawable.magic_up_left_2,
            rightTopAbove = R.drawable.magic_up_right_1,
            rightTopUnder = R.drawable.magic_up_right_2,
            leftBottomAbove = R.drawable.magic_down_left_1,
            leftBottomUnder = R.drawable.magic_down_left_2,
            rightBottomAbove = R.drawable.magic_down_right_1,
            rightBottomUnder = R.drawable.magic_down_right_2
        )
    }
    // 55 gets the sweets set; as with 56 and 57, the title color lookup returns null for it.
    55 -> {
        DialogDecorPack(
            leftTopAbove = R.drawable.sweets_up_left_1,
            leftTopUnder = R.drawable.sweets_up_left_2,
            rightTopAbove = R.drawable.sweets_up_right_1,
            rightTopUnder = R.drawable.sweets_up_right_2,
            leftBottomAbove = R.drawable.sweets_down_left_1,
            leftBottomUnder = R.drawable.sweets_down_left_2,
            rightBottomAbove = R.drawable.sweets_down_right_1,
            rightBottomUnder = R.drawable.sweets_down_right_2
        )
    }
    else -> {
        // Fallback for every other ordinal, including 18, 53 and others that have their own colors
        // in DialogColors.
        DialogDecorPack(
            leftTopAbove = R.drawable.decor_mix_up_left_1,
            leftTopUnder = R.drawable.decor_mix_up_left_2,
            rightTopAbove = R.drawable.decor_mix_up_right_1,
            rightTopUnder = R.drawable.decor_mix_up_right_2,
            leftBottomAbove = R.drawable.decor_mix_down_left_1,
            leftBottomUnder = R.drawable.decor_mix_down_left_2,
            rightBottomAbove = R.drawable.decor_mix_down_right_1,
            rightBottomUnder = R.drawable.decor_mix_down_right_2
        )
    }
}
