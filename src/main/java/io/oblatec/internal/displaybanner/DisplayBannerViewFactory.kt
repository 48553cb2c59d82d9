/*
 * Creates the ad view for a banner; the default wraps the given activity in a BannerWrapper.
 */
package io.oblatec.internal.displaybanner

import android.app.Activity
import io.oblatec.internal.error.AdView

internal fun interface DisplayBannerViewFactory {
  fun create(activity: Activity): AdView

  class Default : DisplayBannerViewFactory {
    override fun create(activity: Activity): AdView = BannerWrapper(activity)
  }
}
