/*
 * Translates the internal ad format to the public placement type one-to-one.
 */
package io.oblatec.internal.timer

import io.oblatec.internal.error2.AdFormat
import io.oblatec.sdk.AdUnit

internal object PlacementTypeMapper {
    fun map(placementType: AdFormat): AdUnit.PlacementType {
        // The when has no else branch, so adding an AdFormat entry stops compilation until that
        // entry is mapped here.
        return when (placementType) {
            AdFormat.AudioBannerAd -> AdUnit.PlacementType.AudioBannerAd
            AdFormat.RewardedAudioBannerAd -> AdUnit.PlacementType.RewardedAudioBannerAd
            AdFormat.AudioIconAd -> AdUnit.PlacementType.AudioIconAd
            AdFormat.RewardedAudioIconAd -> AdUnit.PlacementType.RewardedAudioIconAd
        }
    }
}
