package app.collection.ui

import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.view.theme_decor.ThemeDecorView
import tile.master.connect.matching.game.R

/**
 * The corner and bottom pieces a TLE theme's background shows. A theme with no pieces of its own
 * gets ids 0, which leave the image views empty.
 */
object TleBackgroundDecorProvider {

    fun getTleBackgroundDecor(theme: Theme): ThemeDecorView.DecorPack<Int> = when (theme) {
        Theme.Xmas -> ThemeDecorView.DecorPack(
            leftTop = R.drawable.xmas_up_left,
            rightTop = R.drawable.xmas_up_right,
            bottom = R.drawable.xmas_down,
        )
        else -> ThemeDecorView.DecorPack(0, 0, 0)
    }
}
