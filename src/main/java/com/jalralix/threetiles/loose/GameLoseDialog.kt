/*
 * Shows the game-lost dialog, which offers a revive or a restart and reports the player's choice
 * to a host. onViewCreated fills in the text and wires the buttons, the promo banner and the
 * view-model observers. It then either lays out the restart view at once or starts a timed revive
 * phase. In that phase the first revive button fills over a remote-config time while pulsing; when
 * the fill ends, that button and the texts fade out and the restart and second revive buttons fade
 * in with restart wording. Clicks go to the view model, and its closed events are mapped onto
 * Callbacks of the host returned by the callback getter.
 */
package com.jalralix.threetiles.loose

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker
import app.chest.getTheme
import app.chest.getTleType
import app.campaign.promo.RvPromoBanner
import app.campaign.promo.ShowBannerInfo
import app.collection.ui.getLosingDialogReviveTitle
import app.collection.ui.getLosingDialogRestartSubtitle
import app.collection.ui.getLosingDialogRestartTitle
import app.collection.ui.getTleDialogTitleColorId
import app.collection.ui.setTleDialogBackground
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.sound.bindClickSound
import app.streak.addStreakProgressPlugin
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.dialogs.DialogHeaderType
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.inapps.simple.boosterPlurals
import com.jalralix.threetiles.tle.data.TleType
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import com.jalralix.threetiles.utils.view.scale
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import javax.inject.Inject
import tile.master.connect.matching.game.R
import com.jalralix.threetiles.databinding.DialogLoseExtraContentViewBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Lost-game dialog fragment driven by GameLoseViewModel; the four animator fields below hold the
 * only running animations, so each setup step can cancel or replace its own.
 */
class GameLoseDialog : Hilt_GameLoseDialog<GameLoseViewModel>(GameLoseViewModel::class) {

    companion object {
        const val TAG = "GameLooseDialog"
        const val ARG_RESTART_MODE = "ARG_RESTART_MODE"

        // One frame of the revive button's fill: the animator's value is the mask progress.
        fun onReviveFillUpdate(dialog: GameLoseDialog, animation: ValueAnimator) {
            dialog.extraBinding.reviveBtn1.maskProgress = animation.animatedValue as Float
        }

        // One frame of the content-in: restart and second revive buttons scale from startScale to
        // endScale and fade in with the title, message and close button.
        fun onReviveContentUpdate(startScale: Float, endScale: Float, dialog: GameLoseDialog, animation: ValueAnimator) {
            val value = animation.animatedValue as Float
            // Linear blend from startScale to endScale; for example startScale 0.4, endScale 1 and
            // value 0.5 give 0.4 + 0.6 × 0.5 = 0.7.
            val scale = startScale + (endScale - startScale) * value
            dialog.extraBinding.restartBtn.scale(scale)
            dialog.extraBinding.reviveBtn2.scale(scale)
            dialog.extraBinding.restartBtn.alpha = value
            dialog.extraBinding.reviveBtn2.alpha = value
            dialog.binding.tvDialogTitle.alpha = value
            dialog.binding.tvDialogMessage.alpha = value
            dialog.binding.btnClose.alpha = value
        }
    }

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var remoteConfig: RemoteConfig

    interface LooseDialogHost {
        fun looseDialogCallbacks(): Callbacks
    }

    /**
     * Every result of the dialog reaches the host through one of these methods, called from
     * setupResultHandling.
     */
    interface Callbacks : BaseDialogFragment.DialogCallback {
        fun onReviveClicked(cost: Int)
        fun onRestartClicked()
        override fun onDialogDismissed() {}
        fun onClosed()
        fun onRvPromoBannerClicked(showBannerInfo: RvPromoBanner)
        fun onTleBannerClicked(tleType: TleType)
        fun onInAppBannerPurchased(bonus: ProductBonus)
    }

    // Host lookup order: parent fragment, its started child fragments, then the activity.
    override val callback: Callbacks? get() {
        val host = parentFragment as? LooseDialogHost
            ?: parentFragment?.childFragmentManager?.fragments?.find {
                it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                        && it is LooseDialogHost
            } as? LooseDialogHost
            ?: activity as? LooseDialogHost
        // With no host found this is null, and every callback?. call in setupResultHandling does
        // nothing.
        return host?.looseDialogCallbacks()
    }

    /**
     * Binds the views of the layout named by contentLayoutId: the two revive buttons and the
     * restart button.
     */
    private val extraBinding by viewBinding(DialogLoseExtraContentViewBinding::bind)
    private var contentInAnimator: Animator? = null
    private var contentOutAnimator: Animator? = null
    private var reviveFillAnimator: Animator? = null
    private var pulseAnimator: Animator? = null

    override val dialogHeaderType = DialogHeaderType.BIG_LOTTIE_HEADER

    override val contentLayoutId: Int = R.layout.dialog_lose_extra_content_view

    override fun onAttach(context: Context) {
        super.onAttach(context)
        addStreakProgressPlugin(soundEffectPlayer)
    }

    override fun onDestroyView() {
        // Stopped before super.onDestroyView because their update and end listeners write to
        // binding and extraBinding; a plain cancel() would also call onAnimationEnd, which here
        // swaps buttons and starts new animations.
        reviveFillAnimator?.cancelWithoutNotification()
        pulseAnimator?.cancelWithoutNotification()
        contentOutAnimator?.cancelWithoutNotification()
        contentInAnimator?.cancelWithoutNotification()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restart mode gets restart wording from the start; otherwise the revive wording stays
        // until onAnimationEnd of the content-out calls setupText again.
        setupText(withRestart = viewModel.isStartInRestartMode)

        setupHeader()

        setupResultHandling()

        setupButtons()

        // Must run after setupButtons, because the ad badge depends on each button's current
        // visibility.
        updateReviveButtons()
        setupPromoBanner()
        setupState()

        binding.dim.setTleDialogBackground(viewModel.theme)
        binding.btnClose.setOnClickListener {
            // All three action buttons are disabled first, so no revive or restart click can
            // follow the exit.
            extraBinding.reviveBtn1.isEnabled = false
            extraBinding.reviveBtn2.isEnabled = false
            extraBinding.restartBtn.isEnabled = false
            viewModel.exit()
        }

        if (viewModel.isStartInRestartMode) {
            // Restart mode skips the fill and pulse animations entirely and shows the end layout
            // of the revive phase directly.
            setupForRestart()
        } else {
            startReviveAnimations()
        }
    }

    override fun setupTitle() {
        super.setupTitle()
        binding.tvDialogTitle.isVisible = true
    }

    override fun setupMessage() {
        super.setupMessage()
        binding.tvDialogMessage.isVisible = true
    }

    override val headerAnimationName: String? get() {
        val streakGrade = viewModel.getStreakGrade()
        val directory = viewModel.theme.getTleType()?.getTheme()?.directory
        // Priority is streak grade, then the theme's directory, then the default; with no grade
        // and a directory d the path is lottie/d/lose.json.
        return when {
            streakGrade != null -> "lottie/dialog_joker_streak_loose_header_animation.json"
            directory != null -> "lottie/$directory/lose.json"
            else -> "lottie/dialog_loose_header_animation.json"
        }
    }

    override val showDim: Boolean
        get() = true

    private fun handlePromoBannerData(showBannerInfo: ShowBannerInfo) {
        if (viewModel.isPromoBannerSupported) {
            showPromoBanner(showBannerInfo)
        }
    }

    private fun onReviveTimePassed() {
        // The close button becomes visible but stays transparent; the content-in animation raises
        // its alpha together with the new buttons.
        binding.btnClose.isVisible = viewModel.getShowCloseButton()
        binding.btnClose.alpha = 0f
        animateContentOut(
            duration = 250L,
            startAlpha = 1f,
            startScale = 1f,
            endScale = 0.4f
        )
    }

    /**
     * Its listener scales the restart and second revive buttons from endScale at value 0 to
     * startAlpha at value 1 and fades them, the texts and the close button in.
     */
    private fun animateContentIn(
        duration: Long,
        startAlpha: Float,
        endScale: Float
    ) {
        contentInAnimator?.cancel()

        contentInAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            // The overshoot pushes the value past 1 before it settles, so the buttons briefly grow
            // beyond their final size.
            interpolator = OvershootInterpolator(2f)
            addUpdateListener { animator ->
                val value: Float = animator.getAnimatedValue() as Float
                val scale: Float =
                    endScale + (startAlpha - endScale) * value
                extraBinding.restartBtn.scale(scale)
                extraBinding.reviveBtn2.scale(scale)
                extraBinding.restartBtn.alpha = value
                extraBinding.reviveBtn2.alpha = value
                binding.tvDialogTitle.alpha = value
                binding.tvDialogMessage.alpha = value
                binding.btnClose.alpha = value
            }
        }
        contentInAnimator?.start()
    }

    private fun animateContentOut(
        duration: Long,
        startScale: Float,
        endScale: Float,
        startAlpha: Float
    ) {
        contentOutAnimator?.cancel()

        contentOutAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            interpolator = DecelerateInterpolator(1.5f)
            addUpdateListener { animator ->
                val value: Float = animator.getAnimatedValue() as Float
                // Called with 1 and 0.4, the first revive button shrinks from 1 to 0.4 as alpha
                // falls from 1 to 0; setting the scale each frame also overrides any scale the
                // pulse left behind.
                extraBinding.reviveBtn1.scale(startScale - (startScale - endScale) * value)
                extraBinding.reviveBtn1.alpha = startAlpha - value
                binding.tvDialogTitle.alpha = startAlpha - value
                binding.tvDialogMessage.alpha = startAlpha - value
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) = Unit

                override fun onAnimationEnd(animator: Animator) {
                    // The swap happens only at the end, so the first revive button and the new
                    // pair are never shown together; a cancel leaves the faded state as it is.
                    extraBinding.reviveBtn1.visibility = View.INVISIBLE
                    extraBinding.reviveBtn2.visibility = View.VISIBLE
                    extraBinding.restartBtn.visibility = View.VISIBLE
                    // Rerun after the visibility change so the second revive button can get the ad
                    // badge, which is granted only to visible buttons.
                    updateReviveButtons()

                    // Pre-scaled to the start size of the content-in, so no frame shows them at
                    // full size.
                    extraBinding.restartBtn.scale(endScale)
                    extraBinding.reviveBtn2.scale(endScale)
                    setupText(withRestart = true)
                    animateContentIn(
                        duration = duration,
                        startAlpha = startScale,
                        endScale = endScale
                    )
                }

                override fun onAnimationCancel(animator: Animator) = Unit
                override fun onAnimationRepeat(animator: Animator) = Unit
            })
        }
        contentOutAnimator?.start()
    }

    private fun setupButtons() {
        extraBinding.reviveBtn1.isVisible = true
        // Initial revive-phase layout: only the first revive button shows, and the other two keep
        // their space while hidden.
        extraBinding.reviveBtn2.isInvisible = true
        extraBinding.restartBtn.isInvisible = true

        bindClickSound(extraBinding.reviveBtn1) {
            viewModel.onReviveClicked()
        }
        bindClickSound(extraBinding.reviveBtn2) {
            viewModel.onReviveClicked()
        }

        // Restart disables all buttons before notifying the view model, so a following tap cannot
        // also trigger a revive.
        bindClickSound(extraBinding.restartBtn) {
            extraBinding.reviveBtn1.isEnabled = false
            extraBinding.reviveBtn2.isEnabled = false
            extraBinding.restartBtn.isEnabled = false
            viewModel.onRestartClicked()
        }
    }

    private fun setupForRestart() {
        extraBinding.restartBtn.isVisible = true
        extraBinding.reviveBtn2.isVisible = true
        binding.tvDialogTitle.isVisible = true
        binding.tvDialogMessage.isVisible = true
        binding.btnClose.isVisible = viewModel.getShowCloseButton()
        extraBinding.reviveBtn1.isInvisible = true
        // Recomputed after the visibility change, since the badge rules read isVisible.
        updateReviveButtons()
    }

    private fun setupPromoBanner() {
        bindClickSound(binding.promoBannerView) {
            viewModel.onPromoBannerClicked()
        }
        // Banner data is only shown when the view model reports the promo banner as supported.
        viewModel.promoBannerData.observe(viewLifecycleOwner) { promoBanner ->
            handlePromoBannerData(promoBanner)
        }
    }

    private fun setupResultHandling() {
        viewModel.dialogClosedEvent.observe(viewLifecycleOwner) { reward ->
            when (reward) {
                is Reward.DismissedReward -> callback?.onRestartClicked()
                is Reward.ClosedReward -> callback?.onReviveClicked(
                    viewModel.state.value?.reviveCost ?: 1
                )
                is Reward.UnspecifiedReward -> callback?.onClosed()
                is Reward.TleTypeReward -> callback?.onTleBannerClicked(reward.tleType)
                is Reward.BannerReward -> callback?.onRvPromoBannerClicked(reward.banner)
                is Reward.ProductBonusReward -> callback?.onInAppBannerPurchased(reward.product)
                // A null event and RetryReward produce no host callback.
                null -> Unit
                is Reward.RetryReward -> Unit
            }
        }
    }

    private fun setupState() {
        // Both flows are collected only while the view lifecycle is at least STARTED and stop with
        // the view.
        viewModel.state
            .filterNotNull()
            .onEach { updateReviveButtons() }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The root is made INVISIBLE rather than GONE, so the dialog keeps its layout while
        // hidden.
        viewModel.shouldHide
            .onEach { binding.root.isInvisible = it }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupText(withRestart: Boolean) {
        val grade = viewModel.getStreakGrade()

        // Title priority: streak grade first, then restart or revive wording picked by the theme.
        val titleRes = when {
            grade != null -> R.string.tiles_joker_defeat_title
            withRestart -> viewModel.theme.getLosingDialogRestartTitle()
            else -> viewModel.theme.getLosingDialogReviveTitle()
        }

        val messageRes = when {
            grade != null -> {
                // The quantity string is built for exactly one revive.
                val reviveAmount = 1
                val plurals = boosterPlurals(BoosterType.REVIVE)
                val quantity = requireContext().resources.getQuantityString(
                    plurals, reviveAmount
                )
                requireContext().getString(
                    R.string.tiles_joker_defeat_subtitle, quantity
                )
            }
            withRestart -> requireContext().getString(
                viewModel.theme.getLosingDialogRestartSubtitle()
            )
            else -> requireContext().getString(
                R.string.tiles_defeat_revive_subtitle
            )
        }

        binding.tvDialogTitle.setText(titleRes)
        // Color is changed only when the theme supplies one; otherwise the title keeps the color
        // it already has.
        getTleDialogTitleColorId(viewModel.theme)?.let {
            binding.tvDialogTitle.setTextColor(
                requireContext().getColor(it)
            )
        }
        binding.tvDialogMessage.text = messageRes
        val buttonText = when {
            grade != null -> R.string.tiles_mini_tle_joker_defeat_button
            else -> R.string.tiles_defeat_revive_button
        }
        // Both revive buttons always share one label.
        extraBinding.reviveBtn1.titleResId = buttonText
        extraBinding.reviveBtn2.titleResId = buttonText
    }

    private fun startPulseAnimation() {
        pulseAnimator?.cancel()
        // Each cycle scales the first revive button 1 → 1.1 → 1 in 600 ms and repeats until the
        // fill animation ends and cancels it.
        val scaleX = PropertyValuesHolder.ofFloat(
            View.SCALE_X,
            1f,
            1.1f,
            1f
        )
        val scaleY = PropertyValuesHolder.ofFloat(
            View.SCALE_Y,
            1f,
            1.1f,
            1f
        )
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(
            extraBinding.reviveBtn1,
            scaleX,
            scaleY
        ).apply {
            interpolator = DecelerateInterpolator()
            repeatCount = ObjectAnimator.INFINITE
            duration = 600L
            start()
        }
    }

    private fun startReviveAnimations() {
        binding.btnClose.isVisible = viewModel.getShowCloseButton()
        val reviveTime =
            remoteConfig.getLongIfReadyOrNull(RemoteConfigKey.GameLooseReviveTimeS) ?: 0L
        startReviveFillAnimation(duration = reviveTime * 1000L)
        startPulseAnimation()
    }

    private fun startReviveFillAnimation(duration: Long) {
        reviveFillAnimator?.cancel()
        reviveFillAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            addUpdateListener { animation ->
                extraBinding.reviveBtn1.maskProgress = animation.animatedValue as Float
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                // The pulse is stopped and both fields cleared before the layout switch, which
                // then owns the first revive button's scale.
                override fun onAnimationEnd(animation: Animator) {
                    pulseAnimator?.cancel()
                    reviveFillAnimator = null
                    pulseAnimator = null
                    onReviveTimePassed()
                }

                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
        }
        reviveFillAnimator?.start()
    }

    private fun updateReviveButtons() {
        // Without a state nothing is changed; the state flow calls this again once a value
        // arrives.
        val state = viewModel.state.value ?: return

        val boosterCount = state.boosterState.amount

        extraBinding.reviveBtn1.boosterCount = boosterCount
        extraBinding.reviveBtn2.boosterCount = boosterCount

        val hasBoosters = boosterCount > 0
        // With boosters the revive costs state.reviveCost and no rewarded-video counters or badge
        // are shown.
        if (hasBoosters) {
            extraBinding.reviveBtn1.isAdBadgeVisible = false
            extraBinding.reviveBtn2.isAdBadgeVisible = false
            extraBinding.reviveBtn1.setRvCount(0, 0)
            extraBinding.reviveBtn2.setRvCount(0, 0)
            extraBinding.reviveBtn1.cost = state.reviveCost
            extraBinding.reviveBtn2.cost = state.reviveCost
        } else {
            val hasNoAdCampaign = viewModel.state.value?.hasNoUiAdCampaign ?: false
            // Badge only when the campaign flag is set, exactly one video is required and the
            // button is visible; for example target 2 hides it even with the flag set.
            extraBinding.reviveBtn1.isAdBadgeVisible = (hasNoAdCampaign
                    && state.targetRvCount == 1
                    && extraBinding.reviveBtn1.isVisible
            )
            extraBinding.reviveBtn2.isAdBadgeVisible = (
                hasNoAdCampaign && state.targetRvCount == 1 && extraBinding.reviveBtn2.isVisible
            )

            // Counters show watched/target videos only with the campaign flag; otherwise they are
            // reset to 0/0.
            if (hasNoAdCampaign) {
                extraBinding.reviveBtn1.setRvCount(state.watchedRvCount, state.targetRvCount)
                extraBinding.reviveBtn2.setRvCount(state.watchedRvCount, state.targetRvCount)
            } else {
                extraBinding.reviveBtn1.setRvCount(0, 0)
                extraBinding.reviveBtn2.setRvCount(0, 0)
            }
            extraBinding.reviveBtn1.cost = 0
            extraBinding.reviveBtn2.cost = 0
        }
    }

    /**
     * Built on first access, which needs the view binding to exist; the list holds only the root
     * view.
     */
    override val transitionAnimateViews: List<View> by lazy { mutableListOf<View>(binding.root) }
}
