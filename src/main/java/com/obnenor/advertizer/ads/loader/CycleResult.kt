package com.obnenor.advertizer.ads.loader

import com.obnenor.advertizer.common.AdsError

/** Outcome of a waterfall load cycle: either a filled [loader], or none. */
sealed class CycleResult {
    data class Filled(val loader: AdUnitLoader) : CycleResult()
    /**
     * Holds the last unit's no-fill error, or AdsError.NoFill when no unit returned one.
     */
    data class NoAd(val error: AdsError) : CycleResult()
}
