/*
 * A single shared instance, reachable only through the companion because the constructor is
 * private.
 */
package app.sentinel

class FourthSentinel private constructor(): SentinelBase() {
    companion object {
        val instance: FourthSentinel = FourthSentinel()
    }
}
