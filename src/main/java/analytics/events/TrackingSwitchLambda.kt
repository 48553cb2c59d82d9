/*
 * One function object whose index chooses unrelated behaviour. Indexes 0 to 4 configure an
 * AnalyticEvent; the higher indexes cast or test other argument types. Any argument that does not
 * match its index's type throws ClassCastException.
 */
package analytics.events

import app.analytics.AnalyticEvent
import app.game.model.GameEvent
import app.game.model.FieldTransportItem
import game.fieldview.FieldViewItem
import kotlin.coroutines.CoroutineContext

class TrackingSwitchLambda(val index: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?) : Any? =  when (index) {
        // Networks are reset before the single flag is set, so the flag is applied last.
        0 -> (p1 as AnalyticEvent).let { it.disableAllNetworks(); it.isFirebaseEnabled = true }
        1 -> (p1 as AnalyticEvent).let { it.disableAllNetworks(); it.isAdjustEnabled = true }
        2 -> { (p1 as AnalyticEvent).put("Action", "Close"); Unit }
        3 -> (p1 as AnalyticEvent).let { it.disableAllNetworks(); it.isAdjustEnabled = true }
        4 -> (p1 as AnalyticEvent).let { it.disableAllNetworks(); it.isAdjustEnabled = true }
        5 -> { p1 as GameEvent; Unit }
        // True only when the tile view has been measured with both width and height above zero.
        6 -> with(p1 as FieldViewItem) { tileView.measuredWidth > 0 && tileView.measuredHeight > 0 }
        7 -> (((p1 as Pair<*, *>)).second as FieldTransportItem).tile
        8 -> ((p1 as Map.Entry<*, *>).value as Number).toInt() > 0
        9 -> ((p1 as Map.Entry<*, *>).value as Number).toLong() > 0
        else -> (p1 as CoroutineContext.Element?) as? kotlinx.coroutines.CoroutineDispatcher
    }

}
