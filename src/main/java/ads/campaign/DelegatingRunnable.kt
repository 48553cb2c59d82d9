/*
 * A Runnable that forwards run to the listener's runPending.
 */
package ads.campaign

internal class DelegatingRunnable(private val target: CardSlideEndListener) : Runnable  {
    override fun run() {
        target.runPending()
    }
}
