/*
 * Lists the ad formats, each with the string used as its header value, and derives from the format
 * whether it is rewarded, whether it is an icon, and which pop-up type it uses.
 */
package io.oblatec.internal.error2

import io.oblatec.sdk.AdUnit

internal enum class AdFormat(
    val headerValue: String,
) {
    AudioBannerAd("banner"),
    RewardedAudioBannerAd("rewarded_banner"),
    AudioIconAd("icon"),
    RewardedAudioIconAd("rewarded_icon");

    val isPlainAd
        get() = !isRewardedAd

    val isRewardedAd
        get() = this == RewardedAudioBannerAd || this == RewardedAudioIconAd

    val isIconAd
        get() = this == AudioIconAd || this == RewardedAudioIconAd

    /**
     * Non-rewarded formats, even AudioBannerAd, fall back to IconPopUp.
     */
    val rewardedPopUpType
        get() =
            when (this) {
                RewardedAudioBannerAd -> AdUnit.PopUpType.BannerPopUp
                RewardedAudioIconAd -> AdUnit.PopUpType.IconPopUp
                else -> AdUnit.PopUpType.IconPopUp
            }
}
