/*
 * Game-field decoration helpers: one hides the old decor views and one picks a per-theme decor
 * layout.
 */
package app.collection.ui

import android.view.View
import com.jalralix.threetiles.databinding.FragmentGameBinding
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.utils.view.setImageResourceLite
import tile.master.connect.matching.game.R

@Deprecated(message = "Use tleGameFieldDecorLayoutId")
fun applyGameFieldDecor(theme: Theme?, binding: FragmentGameBinding) {
    // The theme is ignored: every call hides the decor and clears all three images.
    binding.xmasDecor.visibility = View.GONE
    binding.xmasDecorBottom.setImageResourceLite(0)
    binding.xmasDecorMiddle.setImageResourceLite(0)
    binding.xmasDecorTop.setImageResourceLite(0)
}

/**
 * Only Lunar has a layout; any other theme or null gives null.
 */
fun getTleGameFieldDecorLayoutId(theme: Theme?) = when (theme) {
    Theme.Lunar -> R.layout.view_game_decor_lunar
    else -> null
}
