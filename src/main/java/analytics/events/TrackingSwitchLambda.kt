package analytics.events

import app.analytics.AnalyticEvent
import app.game.model.GameEvent
import app.game.model.FieldTransportItem
import com.yandex.div.internal.parser.JsonParser
import com.yandex.div.internal.parser.JsonParsers
import game.fieldview.FieldViewItem
import kotlin.coroutines.CoroutineContext

/**
 * Behaviour depends on index. Each branch casts p1 without checking, so an argument of the wrong
 * type throws ClassCastException.
 */
class TrackingSwitchLambda(val index: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?) : Any? =  when (index) {
        // disableAllNetworks must run first, so the flag set after it is the only network left
        // enabled.
        0 -> (p1 as AnalyticEvent).let { it.disableAllNetworks(); it.firebaseEnabled = true }
        1 -> (p1 as AnalyticEvent).let { it.disableAllNetworks(); it.adjustEnabled = true }
        2 -> { (p1 as AnalyticEvent).put("Action", "Close"); Unit }
        3 -> (p1 as AnalyticEvent).let { it.disableAllNetworks(); it.adjustEnabled = true }
        4 -> (p1 as AnalyticEvent).let { it.disableAllNetworks(); it.adjustEnabled = true }
        5 -> { p1 as GameEvent; Unit }
        // True only after the tile view has been laid out with a nonzero width and height.
        6 -> with(p1 as FieldViewItem) { tileView.measuredWidth > 0 && tileView.measuredHeight > 0 }
        7 -> (((p1 as Pair<*, *>)).second as FieldTransportItem).tile
        // Keeps only positive values; zero and negative entries are rejected.
        8 -> ((p1 as Map.Entry<*, *>).value as Number).toInt() > 0
        // Compares as Long, so values past the Int range are not truncated first.
        9 -> ((p1 as Map.Entry<*, *>).value as Number).toLong() > 0
        10 -> JsonParser.a(p1)
        11 -> JsonParsers.b(p1)
        12 -> { p1 as g00.d; Unit }
        13 -> { p1 as g00.d; Unit }
        14 -> { p1 as g00.d; Unit }
        15 -> { p1 as g00.d; Unit }
        16 -> { p1 as g00.d; Unit }
        17 -> { p1 as g00.d; Unit }
        18 -> { p1 as g00.d; Unit }
        19 -> { p1 as g00.d; Unit }
        20 -> { p1 as g00.d; Unit }
        21 -> { p1 as g00.d; Unit }
        22 -> { p1 as g00.d; Unit }
        23 -> { p1 as g00.d; Unit }
        24 -> { p1 as g00.d; Unit }
        25 -> { p1 as g00.d; Unit }
        26 -> { p1 as g00.d; Unit }
        27 -> { p1 as g00.d; Unit }
        // Reads the four settings from pluginConfig and registers a handler built from them. It
        // then adds a response interceptor.
        28 -> (p1 as e00.c).let {
            val reconnectionTime = (it.pluginConfig as f00.l).reconnectionTime
            val showCommentEvents = (it.pluginConfig as f00.l).showCommentEvents
            val showRetryEvents = (it.pluginConfig as f00.l).showRetryEvents
            val maxReconnectionAttempts = (it.pluginConfig as f00.l).maxReconnectionAttempts

            it.on(f00.a_2.a,
                f00.m_2.b(it, reconnectionTime, showCommentEvents, showRetryEvents, maxReconnectionAttempts, null)
            )

            it.client.responsePipeline.intercept(
                h00.f.g.transform,
                f00.m_2.c(3, null)
            )
            Unit
        }
        else -> (p1 as CoroutineContext.Element?) as? f60.g0_2
    }

}
