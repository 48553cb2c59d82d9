/*
 * Builds and manages a small popup window laid over an ad view during a rewarded audio ad. It
 * shows an image that the user taps to accept a volume change, plus a skip button that appears
 * only for non-rewarded ads. buildView must run first to create the PopupWindow; show then
 * positions and opens it, and dismiss closes it and reports a close reason through dismissed. A
 * countdown runs only while the popup is shown, not suspended and the SDK is not paused, and it
 * closes the popup with a timeout reason when it ends. release cancels the countdown and its
 * coroutine scope.
 */
package io.oblatec.internal.skipreward

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.annotation.VisibleForTesting
import androidx.core.view.ViewCompat
import io.oblatec.internal.image.PopUpImageController
import io.oblatec.internal.player.PlayerErrorData
import io.oblatec.internal.timer.DisplayUtils
import io.oblatec.internal.timer.PausableCountdown
import io.oblatec.internal.timer.dpToPx
import io.oblatec.internal.timer.positionByAdPosition
import io.oblatec.sdk.AdPosition
import io.oblatec.sdk.AdUnit
import io.oblatec.sdk.AdUnit.PopUpType
import io.oblatec.sdk.AudioAd
import io.oblatec.sdk.OblatecSDK
import io.oblatec.sdk.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

internal class SkipRewardPopup() {
    /**
     * Invoked by dismiss only while the popup is still showing, so a second dismiss call does not
     * report a second reason.
     */
    internal var dismissed: (AdUnit.CloseReason) -> Unit = {}

    private val popUpController: PopUpImageController by lazy { OblatecSDK.appComponent.getPopUpImageController() }

    // content visibility saved by suspendPopup() and restored by resumePopup()
    private var savedVisibility: Int = -1

    // true after show(), false after dismiss()
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val _isShowed = MutableStateFlow(false)

    // true between suspendPopup() and resumePopup()
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val _isSuspended = MutableStateFlow(false)

    // countdown is paused while the SDK is paused, the popup is not showed or the popup is suspended
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val countdownTimerIsPausedFlow: Flow<Boolean> = combine(
        OblatecSDK.isPausedFlow.combine(_isShowed) { globalIsPaused, isShowed ->
            globalIsPaused || !isShowed
        },
        _isSuspended,
    ) { aIsPaused, bIsPaused ->
        aIsPaused || bIsPaused
    }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others, including the
     * countdown, which shares this scope.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + OblatecSDK.OBLATEC_MAIN_THREAD_DISPATCHER)

    /**
     * Must be declared after the flows and the scope it reads, because Kotlin initializes
     * properties in declaration order. Placed earlier, it would receive null references. The
     * duration comes from the global config's rewardPopupTimeoutMs.
     */
    private val countdownTimer = PausableCountdown(
        OblatecSDK.poParameters.configManager.getGlobalConfig().rewardPopupTimeoutMs.toLong(),
        coroutineScope = coroutineScope,
        isPausedFlow = countdownTimerIsPausedFlow,
        onAdCountdownFinished = {
            coroutineScope.launch(OblatecSDK.OBLATEC_MAIN_THREAD_DISPATCHER) {
                // Launched on the main dispatcher because dismissing touches the PopupWindow.
                dismiss(AdUnit.CloseReason.RewardedPopupTimeout)
            }
        },
    )

    internal var popUp: PopupWindow? = null
    internal var skipBtn: View? = null

    /**
     * Does nothing until buildView replaces it with a dismiss that reports VolumeChanged.
     */
    var onClose = {}

    /**
     * Must run before show, since show positions and opens the popUp created here.
     */
    fun buildView(adView: AutoShowState<*>, audioAd: AudioAd) {
        val container = FrameLayout(adView.getContext())
        container.background = ColorDrawable(android.graphics.Color.TRANSPARENT)
        container.systemUiVisibility = adView.getPlacementData().windowFlags
        container.visibility = View.VISIBLE

        // IconPopUp uses the icon layout, and every other popup type uses the banner layout.
        val skipRewardView = LayoutInflater.from(adView.getContext()).inflate(
            if (adView.getRewardedData().popupType == PopUpType.IconPopUp) R.layout.skip_reward_btn_icon else R.layout.skip_reward_btn_banner,
            null,
            false,
        )
        skipBtn = skipRewardView
        // Kept hidden here; show decides whether it appears, based on isRewarded.
        skipRewardView.visibility = View.GONE
        skipRewardView.setDebounceClickListener {
            // Dismisses first, while the popup is still showing, so dismissed receives UserCancel
            // before the ad finishes with an error.
            dismiss(AdUnit.CloseReason.UserCancel)
            adView.finishWithError(PlayerErrorData(8012))
        }
        var popUpImage = ImageView(adView.getContext())
        // The ImageView's minimum size serves as a default and is used only for popup types other
        // than banner and icon.
        var popW = DisplayUtils.densityPixelsToPixels(adView.getDensityPixelsToPixelScale(), popUpImage.minimumWidth)
        var popH = DisplayUtils.densityPixelsToPixels(adView.getDensityPixelsToPixelScale(), popUpImage.minimumHeight)
        when (adView.getRewardedData().popupType) {
            PopUpType.BannerPopUp -> {
                getPopUpImageController().showImage(
                    OblatecSDK.poParameters.configManager.getGlobalConfig().rewardEndlevelPopup,
                    popUpImage,
                    R.drawable.endlevel_popup,
                    audioAd.getViewModel().getLifecycleOwner(),
                    adView.getRewardedData().popupType,
                )
                // For example, at a scale of 2.0 the banner becomes 640 x 50 dp → 640 x 100 px.
                // Its offsets are reset to 0, so getXPopupOffset and getYPopupOffset yield 0 when
                // isPositionSet is true.
                popW = DisplayUtils.densityPixelsToPixels(adView.getDensityPixelsToPixelScale(), 320)
                popH = DisplayUtils.densityPixelsToPixels(adView.getDensityPixelsToPixelScale(), 50)
                adView.getRewardedData().xOffset = 0
                adView.getRewardedData().yOffset = 0
            }
            PopUpType.IconPopUp -> {
                getPopUpImageController().showImage(
                    OblatecSDK.poParameters.configManager.getGlobalConfig().rewardInlevelPopup,
                    popUpImage,
                    R.drawable.icon_popup_bckg,
                    audioAd.getViewModel().getLifecycleOwner(),
                    adView.getRewardedData().popupType,
                )
                // The icon is 120 x 120 dp, and its rewarded offsets are kept as they are.
                popW = DisplayUtils.densityPixelsToPixels(adView.getDensityPixelsToPixelScale(), 120)
                popH = DisplayUtils.densityPixelsToPixels(adView.getDensityPixelsToPixelScale(), 120)
            }
            else -> {}
        }
        onClose = {
            dismiss(AdUnit.CloseReason.VolumeChanged)
        }

        popUpImage.setDebounceClickListener {
            audioAd.setMinimRewardVolumeLevel()
            dismiss(AdUnit.CloseReason.VolumeChanged)
            // Because of short-circuiting, resumePlayer is not called when the ad is covered. The
            // ad view is made visible whether or not playback resumes.
            if (audioAd.checkIsCovered() == false && audioAd.resumePlayer()) adView.resume()
            adView.setVisibility(View.VISIBLE)
        }
        container.addView(popUpImage)
        // Aligns the skip button to the right. It stretches to full height for the banner and
        // wraps its content for other types.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            if (adView.getRewardedData().popupType == PopUpType.BannerPopUp) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.RIGHT,
        )
        container.addView(skipRewardView, params)
        popUp = PopupWindow(container, popW, popH)
        popUp?.contentView?.systemUiVisibility = adView.getPlacementData().windowFlags

        // Uses the sub-panel window type so the popup is placed as a panel attached to its parent
        // window.
        DisplayUtils.setPopUpWindowLayoutType(popUp, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL)

        popUp?.isTouchable = true
    }

    fun dismiss(closeReason: AdUnit.CloseReason) {
        // Checks before closing, because after popUp.dismiss() isShowing turns false and the
        // reason would be lost. Setting _isShowed to false also pauses the countdown.
        if (isShowing() == true) dismissed(closeReason)
        _isShowed.value = false
        popUp?.dismiss()
    }

    /**
     * Returns null when buildView has not run, which is why callers compare the result with true.
     */
    fun isShowing() = popUp?.isShowing

    fun getPopUpImageController(): PopUpImageController {
        return popUpController
    }

    /**
     * Works in dp: it uses the rewarded offset when isPositionSet is true, otherwise the placement
     * x, and then converts to pixels.
     */
    internal fun getXPopupOffset(adView: AutoShowState<*>, context: Context) =
        dpToPx(
            if (adView.getRewardedData().isPositionSet) {
                adView.getRewardedData().xOffset
            } else {
                adView.getPlacementData().x
            },
            context,
        )

    internal fun getYPopupOffset(adView: AutoShowState<*>, context: Context) =
        dpToPx(
            if (adView.getRewardedData().isPositionSet) {
                adView.getRewardedData().yOffset
            } else {
                adView.getPlacementData().y
            },
            context,
        )

    /**
     * Cancelling the scope also stops any pending timeout dismissal, so the instance is not meant
     * to be shown again afterwards.
     */
    fun release() {
        countdownTimer.cancel()
        coroutineScope.cancel()
    }

    fun suspendPopup() {
        // Records GONE when there is no popup, so resumePopup then leaves the content hidden.
        savedVisibility = popUp?.contentView?.visibility ?: View.GONE
        popUp?.contentView?.visibility = View.GONE
        _isSuspended.value = true
    }

    fun resumePopup() {
        // Only a saved VISIBLE is restored. A content view saved as INVISIBLE stays GONE.
        if (savedVisibility == View.VISIBLE) popUp?.contentView?.visibility = View.VISIBLE
        _isSuspended.value = false
    }

    fun show(
        isRewarded: Boolean,
        adView: AutoShowState<*>,
        rootView: View,
        adPosition: AdPosition,
    ) {
        // The skip button appears only for non-rewarded ads.
        skipBtn?.visibility = if (isRewarded) View.GONE else View.VISIBLE

        // Falls back to the ad view's size when buildView has not created a popup.
        val popUpWidth = popUp?.width ?: adView.getWidth()
        val popUpHeight = popUp?.height ?: adView.getHeight()

        val context = rootView.context

        // Computes the top-left pixel position from the root size, the popup size, adPosition, the
        // dp-derived offsets and the root window insets.
        val position = positionByAdPosition(
            rootView.width,
            rootView.height,
            popUpWidth,
            popUpHeight,
            adPosition,
            getXPopupOffset(adView, context),
            getYPopupOffset(adView, context),
            ViewCompat.getRootWindowInsets(rootView),
        )

        popUp?.showAtLocation(rootView, Gravity.NO_GRAVITY, position.first, position.second)

        // Marks the popup as shown, which lets the countdown run unless the popup is suspended or
        // the SDK is paused.
        _isShowed.value = true
    }
}
