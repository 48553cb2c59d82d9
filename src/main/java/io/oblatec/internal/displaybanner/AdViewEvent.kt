package io.oblatec.internal.displaybanner

import io.oblatec.internal.error.AdView
import io.oblatec.internal.tracking2.DisplayBannerTrackingData

/**
 * Sealed, so a when over AdViewEvent with no else branch must cover ViewClicked, AdShown and
 * ViewError. Adding a subtype breaks those call sites until they handle it.
 */
internal sealed class AdViewEvent {
  /**
   * Represents an event triggered when the view is clicked.
   *
   * @property url The URL associated with the click event.
   */
  data class ViewClicked(
    val url: String?,
    val trackingData: DisplayBannerTrackingData? = null
  ) : AdViewEvent()

  /**
   * Represents an event triggered when the view is shown.
   *
   * @property webView The WebView associated with the ad.
   */
  public data class AdShown(val webView: AdView) : AdViewEvent()

  /**
   * Represents an event triggered when a view error occurs.
   *
   * @property webView The WebView associated with the ad.
   * @property errorCode The error code associated with the view error.
   */
  data class ViewError(val webView: AdView, val errorCode: Int) : AdViewEvent()
}
