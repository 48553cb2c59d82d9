/*
 * Contract for an ad surface that shows an ad with its tracking data, removes or destroys it, and
 * exposes events and its View.
 */
package io.oblatec.internal.error

import android.view.View
import io.oblatec.internal.displaybanner.AdViewEvent
import io.oblatec.internal.tracking2.Ad2
import io.oblatec.internal.tracking2.DisplayBannerTrackingData
import kotlinx.coroutines.flow.Flow

interface AdView {
    fun showAd(ad: Ad2, trackingData: DisplayBannerTrackingData)
    fun removeAd()
    fun destroyAd()
    val events: Flow<AdViewEvent>
    val view: View
}
