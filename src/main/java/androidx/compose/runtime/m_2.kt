/*
 * Implements a two-argument function picked by b, capturing an int c and a value e. The first
 * constructor always selects branch 2, and the second takes the branch as label. Branches 0 and 1
 * forward Composer and change flags; 2 and 3 are index tests.
 */
@file:Suppress("UNCHECKED_CAST")

package androidx.compose.runtime

import android.app.Activity
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.view.player.TileColumnView

// Shared two-argument lambda capturing an int; b selects which body runs.
class m_2 : (Any?, Any?) -> Any? {

    @JvmField val b: Int
    @JvmField val c: Int
    @JvmField val e: Any?

    constructor(count: Int, themes: List<*>) {
        b = 2
        this.c = count
        this.e = themes
    }

    constructor(target: Any?, count: Int, label: Int) {
        b = label
        e = target
        c = count
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        when (b) {
            0 -> {
                val content = e as (Composer, Int) -> Unit
                val composer = o as Composer
                val changed = o1 as Int
                return EffectsKt.a(content, c, composer, changed)
            }
            1 -> {
                val activity = e as Activity
                val composer = o as Composer
                val changed = o1 as Int
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.c0_2.a(activity, c, composer, changed)
            }
            2 -> {
                val themes = e as List<*>
                val index = o as Int
                val theme = o1 as Theme
                // True only for an index strictly above c whose theme is listed, so with c = 3,
                // index 3 fails.
                return index > c && themes.contains(theme)
            }
            else -> {
                val column = e as TileColumnView
                val index = o as Int
                // Accepts the last c child positions: with 10 children and c = 3, indices 7 to 9
                // pass.
                return index >= column.childCount - c
            }
        }
    }
}
