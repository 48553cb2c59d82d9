/*
 * Keeps the latest ad entry seen for each ad format and overall, built from raw data maps that
 * subclasses turn into a format and an entry. Every data map and event is first passed on to the
 * listener taken from the config, even when parsing then fails. One lock guards both the
 * per-format map and the current entry, and reset empties them while keeping the listener.
 */
package io.bidmachine.analytics.internal.cache

import android.content.Context
import io.bidmachine.analytics.internal.component.BaseAdComponent
import io.bidmachine.analytics.internal.event.AdEvent
import io.bidmachine.analytics.internal.listener.AdEventListener
import java.util.UUID

abstract class AbstractAdCache : BaseAdComponent(), AdEventListener {

    enum class Format {
        UNSPECIFIED,
        BANNER,
        INTERSTITIAL,
        REWARDED,
        NATIVE,
    }

    /**
     * An entry built without an ad unit ID gets a fresh random one, so onData always counts it as
     * a new ad unit.
     */
    data class AdCacheEntry(
        val adUnitId: String = UUID.randomUUID().toString(),
        val count: Int = 0,
        private val price: Float? = null,
        val placement: String? = null,
        val creative: String? = null,
        val expired: Boolean = false,
    ) {
        /**
         * Price scaled by 1000, e.g. 1.5 becomes 1500.0; null when no price is given.
         */
        val priceMillis: Float? = price?.let { it * 1000 }

        /**
         * Calls Any's toString, so the printed form shows no field values.
         */
        override fun toString(): String = super.toString()
    }

    private var adSource: AdEventListener? = null
    private val lock = Any()
    private val cache: MutableMap<Format, AdCacheEntry> = mutableMapOf()
    private var currentCacheEntry: AdCacheEntry? = null

    @Throws(ClassNotFoundException::class)
    open fun setAdSource(config: BaseAdComponent.Config) {
        this.adSource = config.listener
    }

    override fun onData(map: Map<String, Any?>) {
        adSource?.onData(map)

        val format = parseFormat(map) ?: return
        val entry = parseEntry(map) ?: return

        synchronized(lock) {
            // The count grows each time a different ad unit replaces the previous one
            currentCacheEntry = entry.copy(count = currentCacheEntry?.count ?: 0)
                .let {
                    // Example: current unit A with count 2; a new entry for B gets 3, another for
                    // A keeps 2; the very first entry, with no current one, gets 1.
                    if (it.adUnitId == currentCacheEntry?.adUnitId) {
                        it
                    } else {
                        it.copy(count = it.count + 1)
                    }
                }

            // Same rule applied per format, except that the first entry of a format starts at 1.
            cache[format] = cache[format]?.let { prev ->
                entry.copy(count = prev.count)
                    .let {
                        if (it.adUnitId == prev.adUnitId) {
                            it
                        } else {
                            it.copy(count = it.count + 1)
                        }
                    }
            } ?: entry.copy(count = 1)
        }
    }

    fun getFromCache(format: Format): AdCacheEntry? {
        synchronized(lock) {
            return cache[format]
        }
    }

    abstract fun parseFormat(data: Map<String, Any?>): Format?

    abstract fun parseEntry(data: Map<String, Any?>): AdCacheEntry?

    override fun onEvent(event: AdEvent) {
        adSource?.onEvent(event)
    }

    fun getCurrentCacheEntry(): AdCacheEntry? {
        synchronized(lock) {
            return currentCacheEntry
        }
    }

    /**
     * The listener set through setAdSource is kept.
     */
    override fun reset(context: Context) {
        synchronized(lock) {
            cache.clear()
            currentCacheEntry = null
        }
    }
}
