/*
 * Routes view clicks to per-screen handlers through one listener class. Each instance pairs a
 * target object with an integer kind. On a click, it casts the target to the type that kind
 * expects and calls that type's handler, usually passing the clicked view. A kind not listed in
 * the when does nothing.
 */
package app.click

import android.view.View
import app.joker.animation.TileView
import com.obnenor.core.gdpr.ui.GDPRFragment
import com.obnenor.core.gdpr.ui.WebViewActivity
import com.jalralix.threetiles.ads.rewards.loading.RvLoadingDialog
import com.jalralix.threetiles.ixrerio.wheel.view.DailyWheelDialog
import com.jalralix.threetiles.inapps.triple.TripleItemView
import com.jalralix.threetiles.norlatix.rush.ui.rush.ObraTraFragment
import com.jalralix.threetiles.loose.GameLoseDialog
import com.jalralix.threetiles.memories.memory.view.MemoryFragment
import com.jalralix.threetiles.tle.map.view.TleMapDialog
import app.game.model.CellState

/** Forwards a click to the handler of [target] that is selected by [kind]. */
class ClickDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Each kind fixes the target's type, so a target of another type throws ClassCastException
        // at its cast.
        when (kind) {
            4 -> GDPRFragment.onViewClicked(target as GDPRFragment, view)
            5 -> WebViewActivity.onCloseClicked(target as WebViewActivity, view)
            7 -> RvLoadingDialog.onRetryClick(target as RvLoadingDialog, view)
            8 -> DailyWheelDialog.onSpinButtonClicked(target as DailyWheelDialog, view)
            9 -> {
                val callback = (target as TripleItemView).btnClickListener
                // If btnClickListener is null, the click does nothing.
                if (callback != null) {
                    callback.invoke()
                }
            }
            10 -> ObraTraFragment.onViewClicked(target as ObraTraFragment, view)
            11 -> GameLoseDialog.onExitClicked(target as GameLoseDialog, view)
            12 -> MemoryFragment.onViewClicked(target as MemoryFragment, view)
            13 -> TleMapDialog.hideErrorGroup(target as TleMapDialog, view)
            23 -> {
                val tileView = target as TileView
                // Only tiles in the Clickable state react, and a tile whose fieldPosition is null
                // is skipped, so tileClickListener always receives a non-null position.
                if (tileView.state == CellState.Clickable) {
                    val pos = tileView.fieldPosition
                    if (pos != null) {
                        tileView.tileClickListener.invoke(pos)
                    }
                }
            }
        }
    }
}
