/*
 * Rx consumer that ignores the emitted value and sends its captured event to Gandalf through
 * AnalyticsTracker.sendToGandalf.
 */
package app.analytics

internal class GandalfEventConsumer(
    private val tracker: AnalyticsTracker,
    private val event: AnalyticEvent,
) : io.reactivex.rxjava3.functions.Consumer<Boolean> {
    override fun accept(t: Boolean) {
        AnalyticsTracker.sendToGandalf(tracker = tracker, event = event)
    }
}
