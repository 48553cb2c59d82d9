package com.jalralix.threetiles.main.view.view

import android.content.Context
import android.graphics.Paint
import androidx.core.content.ContextCompat
import tile.master.connect.matching.game.R

/**
 * The fill under the play button's level progress bar.
 */
class BackgroundPaintProvider(private val context: Context) : () -> Paint {
    override fun invoke(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.main_button_progress_background)
    }
}

/**
 * The border of the progress bar and of its filled part; drawn as a filled pill under them.
 */
object StrokePaintProvider : () -> Paint {
    override fun invoke(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = 0xFF5D4037.toInt()
    }
}

/**
 * The filled part of the progress bar.
 */
class ProgressPaintProvider(private val context: Context) : () -> Paint {
    override fun invoke(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.main_button_progress)
    }
}
