package com.obnenor.advertizer.ads.loader

import com.obnenor.advertizer.bidfloor.BidFloorUnit
import com.obnenor.advertizer.common.AdsError

import timber.log.Timber

/**
 * Owns the per-ad-type set of [AdUnitLoader]s (bid-floor units + default) and runs the
 * loading waterfall over them.
 *
 * - [rebuild] creates / updates / removes the loaders when the bid-floor config changes.
 * - [runLoadCycle] `suspend`s while it walks the units strictly in order — a unit that is
 *   already ready is returned instantly; a unit with a skip reason is passed over; any other
 *   unit gets a fresh load; if a unit fails, the next one is tried immediately.
 */
class AdWaterfall(
    private val tag: String,
    private val defaultAdUnitId: String,
    initialBidFloorUnits: List<BidFloorUnit>,
    private val loaderFactory: (
        adUnitId: String,
        isBidFloor: Boolean,
        timeoutSeconds: Int,
        maxCalls: Int,
        maxFailedAttempts: Int
    ) -> AdUnitLoader,
) {

    /** All loaders in priority order: bid-floor units first, the default ad unit last. */
    private var loaders: List<AdUnitLoader> = emptyList()
    /**
     * Stays null until the first rebuild, so the first call always builds, even for an empty list.
     * release() clears it, so a later rebuild always builds again.
     */
    private var currentConfig: List<BidFloorUnit>? = null

    init {
        rebuild(initialBidFloorUnits)
    }

    val hasReadyAd: Boolean get() = loaders.any { it.isReady() }

    val readyLoader: AdUnitLoader? get() = loaders.firstOrNull { it.isReady() }

    // --- Lifecycle --------------------------------------------------------------------

    /**
     * Rebuilds the waterfall for a new bid-floor config: existing loaders whose ad-unit-id
     * is still present are reused (and their bid-floor settings updated); new ones are created;
     * loaders whose ad-unit-id is gone are released. No-op if the config is identical.
     */
    fun rebuild(bidFloorUnits: List<BidFloorUnit>) {
        // List equality compares elements, so an equal config keeps every loader together with its
        // loaded ad and counters.
        if (currentConfig != null && currentConfig == bidFloorUnits) {
            Timber.Forest.d("[Advertizer] [$tag] config unchanged")
            return
        }
        currentConfig = bidFloorUnits
        Timber.Forest.d("[Advertizer] [$tag] rebuild waterfall — ${bidFloorUnits.size} bid-floor unit(s): ${bidFloorUnits.map { it.adUnitId }} + default=$defaultAdUnitId")

        val newLoaders = mutableListOf<AdUnitLoader>()

        // Bid-floor units (priority order).
        bidFloorUnits.forEach { unit ->
            if (unit.adUnitId.isEmpty()) return@forEach
            // Reusing the loader keeps any ad it has already loaded instead of dropping it on a
            // config change.
            val existing = loaders.find { it.adUnitId == unit.adUnitId }
            val loader = if (existing != null) {
                existing.update(true, unit.timeoutSeconds, unit.maxCalls, unit.maxFailedAttempts)
                existing
            } else {
                loaderFactory(
                    unit.adUnitId,
                    true,
                    unit.timeoutSeconds,
                    unit.maxCalls,
                    unit.maxFailedAttempts
                )
            }
            newLoaders.add(loader)
        }

        // Default ad unit — always last.
        val defaultLoader = loaders.find { it.adUnitId == defaultAdUnitId }
            ?: loaderFactory(defaultAdUnitId, false, 0, -1, -1)
        newLoaders.add(defaultLoader)

        // Release loaders that aren't part of the new config.
        (loaders - newLoaders.toSet()).forEach { it.release() }
        loaders = newLoaders
        Timber.Forest.d("[Advertizer] [$tag] waterfall rebuilt with ${loaders.size} loader(s)")
    }

    /** Releases every loader; the waterfall is empty afterwards (until the next [rebuild]). */
    fun release() {
        Timber.Forest.d("[Advertizer] [$tag] release waterfall (${loaders.size} loader(s))")
        loaders.forEach { it.release() }
        loaders = emptyList()
        currentConfig = null
    }

    /** Resets the counters of every loader. */
    fun resetCounters() {
        loaders.forEach { it.resetCounters() }
    }

    // --- Load cycle -------------------------------------------------------------------

    /**
     * Walks the units in order and either finds a ready ad or exhausts them all.
     * A skipped or failed unit falls through to the next.
     */
    suspend fun runLoadCycle(): CycleResult {
        Timber.Forest.d("[Advertizer] [$tag] start load cycle over ${loaders.size} loader(s)")
        var lastError: AdsError? = null

        for (loader in loaders) {
            val unitId = loader.adUnitId

            // Readiness is checked before skipReason, so a cached ad is still served from a unit
            // that would otherwise be skipped.
            if (loader.isReady()) {
                Timber.Forest.d("[Advertizer] [$tag] [$unitId] cached ad ready")
                loader.countCachedCall()
                return CycleResult.Filled(loader)
            }

            // return@let yields Unit, which is non-null, so the run branch is bypassed. A skipped
            // unit loads nothing and leaves lastError unchanged.
            loader.skipReason()?.let {
                Timber.Forest.d("[Advertizer] [$tag] [$unitId] skipped — $it")
                return@let
            } ?: run {
                Timber.Forest.d("[Advertizer] [$tag] [$unitId] waterfall request")
                when (val result = loader.load()) {
                    is LoadResult.Filled -> {
                        Timber.Forest.d("[Advertizer] [$tag] [$unitId] fill")
                        return CycleResult.Filled(loader)
                    }
                    is LoadResult.NoFill -> {
                        Timber.Forest.d("[Advertizer] [$tag] [$unitId] no-fill")
                        // Keeps only the latest no-fill error. A later failure overwrites an
                        // earlier one.
                        lastError = result.error
                    }
                }
            }
        }

        // With no loaders, or with every unit skipped, no error was recorded, so the generic
        // NoFill is reported.
        val error = lastError ?: AdsError.NoFill
        Timber.Forest.d("[Advertizer] [$tag] load cycle finished with no ad — $error")
        return CycleResult.NoAd(error)
    }
}
