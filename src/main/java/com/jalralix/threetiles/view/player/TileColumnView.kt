/*
 * Rebuilds a vertical stack of identical tile images; setup clears the old children first, so
 * calling it again replaces the tiles rather than adding to them.
 */
package com.jalralix.threetiles.view.player

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import tile.master.connect.matching.game.R

/**
 * Column of tiles, one per completed level, stacked from the bottom.
 */
class TileColumnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    enum class Color { Red, Blue }

    init {
        orientation = VERTICAL
        // BOTTOM keeps the tiles packed at the foot when the column is taller than they are.
        gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    }

    fun setup(count: Int, color: Color) {
        removeAllViews()
        val tileRes = when (color) {
            Color.Red -> R.drawable.tile_bg
            Color.Blue -> R.drawable.tile_bg_blue
        }
        // A count of 0 or less leaves the column empty.
        repeat(count) {
            addView(ImageView(context).apply { setImageResource(tileRes) })
        }
    }
}
