package app.tiles

import android.view.View
import game.fieldview.TileItem
import java.util.EnumMap
import java.util.LinkedList
import javax.inject.Inject

/**
 * Pools hidden extra views per type: put sets a view to GONE and appends it, and getExtraView
 * returns them first in, first out, or null when none are left.
 */
class ExtraViewPool @Inject constructor() {

    private val extraViews = EnumMap<TileItem.ExtraViewType, MutableList<View>>(TileItem.ExtraViewType::class.java)

    fun clear() {
        extraViews.clear()
    }

    /**
     * The view leaves the pool even when the cast fails and null is returned.
     */
    inline fun <reified ExtraView> get(extraViewType: TileItem.ExtraViewType): ExtraView? {
        return getExtraView(extraViewType) as? ExtraView
    }

    fun getExtraView(extraViewType: TileItem.ExtraViewType): View? {
        return extraViews[extraViewType]?.removeFirstOrNull()
    }

    fun put(extraViewType: TileItem.ExtraViewType, view: View) {
        view.visibility = View.GONE
        extraViews.getOrPut(extraViewType, ::LinkedList).add(view)
    }
}
