/*
 * Maps a product bonus's booster type to the drawable shown for it on the banner, or to null when
 * that type has no banner icon.
 */
package com.jalralix.threetiles.dialogs

import game.boosters.FiniteType
import com.jalralix.threetiles.inapps.model.ProductBonus
import tile.master.connect.matching.game.R

/**
 * Five single-booster types and ten two-booster combinations get icons; any other finiteType falls
 * to else and yields null, so callers must handle a missing icon.
 */
fun ProductBonus.rvBannerBoostersIcon(): Int? {
    return when (finiteType) {
        FiniteType.Shuffle -> R.drawable.tripple_shuffle_2_icon
        FiniteType.Hint -> R.drawable.tripple_hint_2_icon
        FiniteType.UNDOS -> R.drawable.tripple_undo_2_icon
        FiniteType.Revive -> R.drawable.tripple_revive_2_icon
        FiniteType.ExtraCell -> R.drawable.tripple_add_cell_2_icon

        FiniteType.UndoShuffle -> R.drawable.tripple_undo_shuffle_1_icon
        FiniteType.ShuffleHint -> R.drawable.tripple_hint_shuffle_1_icon
        FiniteType.UndoHint -> R.drawable.tripple_undo_hint_1_icon
        FiniteType.ReviveHint -> R.drawable.tripple_revive_hint_1_icon
        FiniteType.ReviveUndo -> R.drawable.tripple_undo_revive_1_icon
        FiniteType.ReviveShuffle -> R.drawable.tripple_revive_shuffle_1_icon
        FiniteType.ShuffleExtraCell -> R.drawable.tripple_add_cell_shuffle_1_icon
        FiniteType.UndoExtraCell -> R.drawable.tripple_add_cell_undo_1_icon
        FiniteType.HintExtraCell -> R.drawable.tripple_add_cell_hint_1_icon
        FiniteType.ReviveExtraCell -> R.drawable.tripple_add_cell_revive_1_icon

        else -> null
    }
}
