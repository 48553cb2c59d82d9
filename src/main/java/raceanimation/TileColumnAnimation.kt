package raceanimation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import com.jalralix.threetiles.view.player.TileColumnView

/**
 * The last [levelsDelta] tiles of the column appear one after another; the counter already shows
 * the new count.
 */
fun createTileColumnAnimation(counter: TextView, column: TileColumnView, levelsDelta: Int): Animator {
    val newTiles = column.children.toList().takeLast(levelsDelta)
    newTiles.forEach { it.alpha = 0f }
    return AnimatorSet().apply {
        playSequentially(newTiles.map { ObjectAnimator.ofFloat(it, View.ALPHA, 0f, 1f).setDuration(150L) })
    }
}
