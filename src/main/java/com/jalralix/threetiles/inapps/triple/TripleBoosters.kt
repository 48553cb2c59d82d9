/*
 * Maps triple-pack offer attributes to Android drawable, color and string resource ids for the
 * offer screens. The TriplePackSize properties match on named constants, so the compiler requires
 * a branch for every constant. The button style, text color and border properties match on ordinal
 * instead, so reordering those types' constants silently changes which resource each one gets.
 * tripleBoostersIcon combines a product's bonus finite type with its pack size to pick one of
 * three icons per booster kind. Every member is a pure lookup with no shared state, so call order
 * does not matter.
 */
package com.jalralix.threetiles.inapps.triple

import game.boosters.FiniteType
import com.jalralix.threetiles.inapps.model.Product
import app.offers.TripleButtonType as PackButton
import app.offers.TripleTextColorType as PackColor
import app.offers.TripleBorderType as PackLevel
import app.offers.TriplePackSize
import tile.master.connect.matching.game.R

/**
 * Picks the button background from the pack size. SMALL, MEDIUM and LARGE get the white, yellow
 * and green backgrounds, the same three that PackButton ordinals 0 to 2 use.
 */
internal val TriplePackSize.buttonDrawableRes: Int
    get() = when (this) {
        TriplePackSize.SMALL -> R.drawable.bg_white_btn
        TriplePackSize.MEDIUM -> R.drawable.bg_yellow_btn
        TriplePackSize.LARGE -> R.drawable.bg_green_btn
    }

/**
 * Picks the accent color from the pack size. It matches PackColor and PackLevel ordinals 0 to 2
 * (beige, saffron, pear), so a size and a style at the same position share a color.
 */
internal val TriplePackSize.colorRes: Int
    get() = when (this) {
        TriplePackSize.SMALL -> R.color.beige
        TriplePackSize.MEDIUM -> R.color.saffron
        TriplePackSize.LARGE -> R.color.pear
    }

// Button background by declaration order of the style.
internal val PackButton.drawableRes: Int
    get() = when (ordinal) {
        // The ordinal is the constant's declaration index, so the fourth declared style has
        // ordinal 3 and gets bg_blue_btn. Any ordinal above 4 reaches the else branch and throws.
        0 -> R.drawable.bg_white_btn
        1 -> R.drawable.bg_yellow_btn
        2 -> R.drawable.bg_green_btn
        3 -> R.drawable.bg_blue_btn
        4 -> R.drawable.bg_purple_btn
        else -> throw NoWhenBranchMatchedException()
    }

/**
 * Picks the bonus-shop subtitle string, from standard for SMALL up to extra for LARGE.
 */
internal val TriplePackSize.infoTitleRes: Int
    get() = when (this) {
        TriplePackSize.SMALL -> R.string.tiles_inapp_bonus_shop_subtitle_standard
        TriplePackSize.MEDIUM -> R.string.tiles_inapp_bonus_shop_subtitle_special
        TriplePackSize.LARGE -> R.string.tiles_inapp_bonus_shop_subtitle_extra
    }

/**
 * Returns a drawable id, or null when the bonus finite type has no triple icon. The _1, _2 and _3
 * suffixes follow SMALL, MEDIUM and LARGE.
 */
fun Product.tripleBoostersIcon(): Int? {
    // Products without a pack size are shown with the smallest pack icon.
    val packSize = this.triplePackSize ?: TriplePackSize.SMALL
    // The outer match is on the booster kind and the inner match is on the size. For example, Hint
    // with MEDIUM gives tripple_hint_2_icon, and Revive with no pack size gives
    // tripple_revive_1_icon. Any finite type not listed here falls through to null.
    return when (bonus.finiteType) {
        FiniteType.UNDOS -> when (packSize) {
            TriplePackSize.SMALL -> R.drawable.tripple_undo_1_icon
            TriplePackSize.MEDIUM -> R.drawable.tripple_undo_2_icon
            TriplePackSize.LARGE -> R.drawable.tripple_undo_3_icon
        }
        FiniteType.Shuffle -> when (packSize) {
            TriplePackSize.SMALL -> R.drawable.tripple_shuffle_1_icon
            TriplePackSize.MEDIUM -> R.drawable.tripple_shuffle_2_icon
            TriplePackSize.LARGE -> R.drawable.tripple_shuffle_3_icon
        }
        FiniteType.Revive -> when (packSize) {
            TriplePackSize.SMALL -> R.drawable.tripple_revive_1_icon
            TriplePackSize.MEDIUM -> R.drawable.tripple_revive_2_icon
            TriplePackSize.LARGE -> R.drawable.tripple_revive_3_icon
        }
        FiniteType.ExtraCell -> when (packSize) {
            TriplePackSize.SMALL -> R.drawable.tripple_add_cell_1_icon
            TriplePackSize.MEDIUM -> R.drawable.tripple_add_cell_2_icon
            TriplePackSize.LARGE -> R.drawable.tripple_add_cell_3_icon
        }
        FiniteType.Hint -> when (packSize) {
            TriplePackSize.SMALL -> R.drawable.tripple_hint_1_icon
            TriplePackSize.MEDIUM -> R.drawable.tripple_hint_2_icon
            TriplePackSize.LARGE -> R.drawable.tripple_hint_3_icon
        }
        FiniteType.UndoHint -> when (packSize) {
            TriplePackSize.SMALL -> R.drawable.tripple_undo_hint_1_icon
            TriplePackSize.MEDIUM -> R.drawable.tripple_undo_hint_2_icon
            TriplePackSize.LARGE -> R.drawable.tripple_undo_hint_3_icon
        }
        FiniteType.UndoShuffle -> when (packSize) {
            TriplePackSize.SMALL -> R.drawable.tripple_undo_shuffle_1_icon
            TriplePackSize.MEDIUM -> R.drawable.tripple_undo_shuffle_2_icon
            TriplePackSize.LARGE -> R.drawable.tripple_undo_shuffle_3_icon
        }
        FiniteType.ShuffleHint -> when (packSize) {
            TriplePackSize.SMALL -> R.drawable.tripple_hint_shuffle_1_icon
            TriplePackSize.MEDIUM -> R.drawable.tripple_hint_shuffle_2_icon
            TriplePackSize.LARGE -> R.drawable.tripple_hint_shuffle_3_icon
        }
        // In the combined kinds, the drawable names can list the boosters in a different order
        // from the type name. HintExtraCell uses add_cell_hint, and ReviveUndo further down uses
        // undo_revive, so look names up here rather than building them from the type.
        FiniteType.HintExtraCell -> when (packSize) {
            TriplePackSize.SMALL -> R.drawable.tripple_add_cell_hint_1_icon
            TriplePackSize.MEDIUM -> R.drawable.tripple_add_cell_hint_2_icon
            TriplePackSize.LARGE -> R.drawable.tripple_add_cell_hint_3_icon
        }
        FiniteType.ShuffleExtraCell -> when (packSize) {
            TriplePackSize.SMALL -> R.drawable.tripple_add_cell_shuffle_1_icon
            TriplePackSize.MEDIUM -> R.drawable.tripple_add_cell_shuffle_2_icon
            TriplePackSize.LARGE -> R.drawable.tripple_add_cell_shuffle_3_icon
        }
        FiniteType.UndoExtraCell -> when (packSize) {
            TriplePackSize.SMALL -> R.drawable.tripple_add_cell_undo_1_icon
            TriplePackSize.MEDIUM -> R.drawable.tripple_add_cell_undo_2_icon
            TriplePackSize.LARGE -> R.drawable.tripple_add_cell_undo_3_icon
        }
        FiniteType.ReviveExtraCell -> when (packSize) {
            TriplePackSize.SMALL -> R.drawable.tripple_add_cell_revive_1_icon
            TriplePackSize.MEDIUM -> R.drawable.tripple_add_cell_revive_2_icon
            TriplePackSize.LARGE -> R.drawable.tripple_add_cell_revive_3_icon
        }
        FiniteType.ReviveHint -> when (packSize) {
            TriplePackSize.SMALL -> R.drawable.tripple_revive_hint_1_icon
            TriplePackSize.MEDIUM -> R.drawable.tripple_revive_hint_2_icon
            TriplePackSize.LARGE -> R.drawable.tripple_revive_hint_3_icon
        }
        FiniteType.ReviveShuffle -> when (packSize) {
            TriplePackSize.SMALL -> R.drawable.tripple_revive_shuffle_1_icon
            TriplePackSize.MEDIUM -> R.drawable.tripple_revive_shuffle_2_icon
            TriplePackSize.LARGE -> R.drawable.tripple_revive_shuffle_3_icon
        }
        FiniteType.ReviveUndo -> when (packSize) {
            TriplePackSize.SMALL -> R.drawable.tripple_undo_revive_1_icon
            TriplePackSize.MEDIUM -> R.drawable.tripple_undo_revive_2_icon
            TriplePackSize.LARGE -> R.drawable.tripple_undo_revive_3_icon
        }
        else -> null
    }
}

// Color by declaration order of the pack color.
internal val PackColor.colorRes: Int
    get() = when (ordinal) {
        // Same five-color table as PackLevel.colorRes below. The two are kept separately, so
        // editing one does not change the other. An ordinal above 4 throws.
        0 -> R.color.beige
        1 -> R.color.saffron
        2 -> R.color.pear
        3 -> R.color.blue
        4 -> R.color.violet
        else -> throw NoWhenBranchMatchedException()
    }

// Color by declaration order of the pack level.
internal val PackLevel.colorRes: Int
    get() = when (ordinal) {
        // Ordinal 3 gives blue and ordinal 4 gives violet. These are the two colors TriplePackSize
        // never uses.
        0 -> R.color.beige
        1 -> R.color.saffron
        2 -> R.color.pear
        3 -> R.color.blue
        4 -> R.color.violet
        else -> throw NoWhenBranchMatchedException()
    }
