/*
 * Declares the callbacks an ad listener implements: availability changes, plus show, click,
 * impression, pause and resume, mute, reward and close events, which it redeclares from g.
 */
package io.oblatec.sdk

import io.oblatec.sdk.callbackData.AdData
import io.oblatec.sdk.callbackData.ImpressionData

interface AdListener : g {
    /**
     * The only callback not inherited from g; it reports availability together with the ad's data.
     */
    fun onAvailabilityChanged(isAvailable: Boolean, adData: AdData)

    override fun onClick()

    override fun onClose(closeReason: AdUnit.CloseReason)

    override fun onImpression(impressionData: ImpressionData)

    override fun onMute(isMuted: Boolean)

    override fun onPause(reason: AdUnit.StateChangeReason)

    override fun onResume(reason: AdUnit.StateChangeReason)

    override fun onReward(amount: Float)

    override fun onRewardedPopupAppear()

    override fun onRewardedPopupClosed(closeReason: AdUnit.CloseReason)

    override fun onShow()

    override fun onShowFailed(message: String, errorShowReason: AdUnit.ErrorShowReason, details: String?)
}
