/*
 * Represents one ad-load outcome: a filled MaxAd, or a no-fill carrying an AdsError.
 */
package com.obnenor.advertizer.ads.loader

import com.obnenor.advertizer.common.AdsError
import com.applovin.mediation.MaxAd

internal sealed class LoadResult {
    data class Filled(val ad: MaxAd) : LoadResult()
    data class NoFill(val error: AdsError) : LoadResult()
}
