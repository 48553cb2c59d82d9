/*
 * Bundles ad info, custom tag and placement id for viewability callbacks.
 */
package io.oblatec.internal.tracking2

import io.oblatec.sdk.advertisement.data.AdInfo

internal data class DisplayBannerTrackingData(
    val adInfo: AdInfo, val customTag: String, val placementId: String,
)
