/*
 * Shows the lose dialog after a failed game, with a header animation, themed text, and buttons to
 * revive, restart or close; each choice goes to the view model, and its result comes back through
 * dialogClosedEvent to a callback. A normal start runs a timed fill on the revive mask while the
 * first revive button pulses. When the fill ends, the first button group shrinks and fades out,
 * then the second revive button and the restart button fade in with revive-priority text. Restart
 * mode skips the timer and shows that second layout at once. The ad badges and revive counters
 * take their visibility from their buttons, so they are refreshed after every visibility swap.
 */
package com.jalralix.threetiles.loose

import F2.E_2
import app.theme.GameTheme as Theme
import Sd.X1_2
import Z2.j
import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.annotation.LayoutRes
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.R
import com.jalralix.threetiles.databinding.DialogLoseBinding
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.simple.c
import com.jalralix.threetiles.utils.view.d_2
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import j1.m_2
import o0.I_2
import o0.T_2
import javax.inject.Inject

class GameLooseDialog : Hilt_GameLooseDialog<GameLooseViewModel>(GameLooseViewModel::class) {

    companion object {
        const val TAG = "GameLooseDialog"

        const val ARG_THEME = "ARG_THEME"
        const val ARG_RESTART_MODE = "ARG_RESTART_MODE"
    }

    @get:LayoutRes
    override val layoutId: Int = R.layout.dialog_lose

    /**
     * Lazy, so binding.root is read on first use, which must come after the view is created.
     */
    override val transitionAnimateViews: List<View> by lazy {
        listOf(binding.root)
    }

    override val lottieIcon: LottieAnimationView
        get() = binding.icon

    /**
     * Re-resolved on every access: first the parent fragment itself, then the first of the
     * parent's child fragments that is at least STARTED and is a provider, then the activity. If
     * none matches, the result is null and onDialogResult does nothing.
     */
    override val callback: Callback?
        get() {
            val callbacksProvider = parentFragment as? LooseDialogCallbacksProvider
                ?: parentFragment?.childFragmentManager?.fragments?.firstOrNull { it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && it is LooseDialogCallbacksProvider } as? LooseDialogCallbacksProvider
                ?: activity as? LooseDialogCallbacksProvider
            return callbacksProvider?.looseDialogCallbacks()
        }

    @Inject
    lateinit var analytics: n0.i_2

    @Inject
    lateinit var remoteConfig: A2.h

    @Inject
    lateinit var gandalfManager: GandalfManager

    private val binding by viewBinding(DialogLoseBinding::bind)

    /**
     * Each animator is kept so that starting a new one cancels the previous run, and so
     * onDestroyView can pass it to the helper.
     */
    private var reviveFillAnimator: ValueAnimator? = null
    private var pulseAnimator: AnimatorSet? = null
    private var contentInAnimator: ValueAnimator? = null
    private var contentOutAnimator: ValueAnimator? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        m_2.b(this, soundEffectPlayer)
    }

    /**
     * The animators are handled before super.onDestroyView, while the binding still exists,
     * because their listeners write to binding views.
     */
    override fun onDestroyView() {
        reviveFillAnimator?.let { com.jalralix.threetiles.utils.animation.c.a(it) }
        pulseAnimator?.let { com.jalralix.threetiles.utils.animation.c.a(it) }
        contentOutAnimator?.let { com.jalralix.threetiles.utils.animation.c.a(it) }
        contentInAnimator?.let { com.jalralix.threetiles.utils.animation.c.a(it) }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupButtons must run before updateAdBadge and updateReviveCounter, because both read
        // the buttons' visibility to decide what to show.
        setupText(false)
        setupHeader()
        setupAdBadge()
        setupResultHandling()
        setupButtons()
        updateAdBadge()
        updateReviveCounter()
        // Disables all three action buttons first, so a tap that arrives during the exit cannot
        // also start a revive or a restart.
        binding.closeBtn.setOnClickListener {
            binding.reviveBtn1.isEnabled = false
            binding.reviveBtn2Container.isEnabled = false
            binding.restartBtn.isEnabled = false
            viewModel.exit()
        }
        viewModel.reviveState.observe(viewLifecycleOwner, ::onReviveStateChanged)

        // In restart mode the second layout is shown without animation; otherwise the revive
        // countdown and the pulse start.
        if (viewModel.isStartInRestartMode) {
            setupForRestart()
        } else {
            startReviveAnimations()
        }
    }

    private fun onReviveTimePassed() {
        // The close button becomes visible but starts fully transparent, so animateContentIn fades
        // it in together with the second button group.
        binding.closeBtn.isVisible = viewModel.showCloseButton
        binding.closeBtn.alpha = 0f

        // Animate button1 out, buttons 2, 3 in
        animateContentOut(fromScale = 1f, toScale = 0.4f, fromAlpha = 1f, duration = 250L)
    }

    /**
     * Progress runs from 0 to 1, but OvershootInterpolator(2f) carries it past 1 before it
     * settles. The same progress drives both the scale, computed by X1_2.b, and the alpha of every
     * view in the second group. Title and message fade back in here after animateContentOut faded
     * them out.
     */
    private fun animateContentIn(toScale: Float, fromScale: Float, duration: Long) {
        contentInAnimator?.cancel()
        contentInAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            interpolator = OvershootInterpolator(2f)
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                val scale = X1_2.b(fromScale, toScale, progress, toScale)

                d_2.d(binding.restartBtn, scale)
                d_2.d(binding.reviveBtn2, scale)
                d_2.d(binding.reviveCounter2, scale)
                d_2.d(binding.adBadge2, scale)

                binding.restartBtn.alpha = progress
                binding.reviveBtn2.alpha = progress
                binding.reviveCounter2.alpha = progress
                binding.adBadge2.alpha = progress
                binding.title.alpha = progress
                binding.message.alpha = progress

                binding.closeBtn.alpha = progress
            }
            start()
        }
    }

    /**
     * Scale falls linearly: with fromScale 1, toScale 0.4 and progress 0.5, scale = 1 - 0.5 * 0.6
     * = 0.7. Alpha is fromAlpha - progress, so with fromAlpha 1 it goes from 1 to 0.
     */
    private fun animateContentOut(toScale: Float, fromScale: Float, fromAlpha: Float, duration: Long) {
        contentOutAnimator?.cancel()
        contentOutAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            interpolator = DecelerateInterpolator(1.5f)
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                val scale = fromScale - progress * (fromScale - toScale)
                val alpha = fromAlpha - progress

                d_2.d(binding.reviveBtn1, scale)
                d_2.d(binding.reviveCounter1, scale)
                d_2.d(binding.adBadge1, scale)

                binding.reviveBtn1.alpha = alpha
                binding.reviveCounter1.alpha = alpha
                binding.adBadge1.alpha = alpha
                binding.title.alpha = alpha
                binding.message.alpha = alpha
            }
            addListener(object : AnimatorListener {
                // Uses isInvisible rather than gone for button 1, so it keeps its layout space.
                // The counters and badges are refreshed only after the swap, because they depend
                // on the new visibility.
                override fun onAnimationEnd(animation: Animator) {
                    binding.reviveBtn1.isInvisible = true
                    binding.reviveBtn2Container.isVisible = true
                    binding.restartBtn.isVisible = true

                    updateReviveCounter()
                    updateAdBadge()

                    // Sets the second group to the small scale before it fades in, so the first
                    // frame does not flash at full size.
                    d_2.d(binding.restartBtn, toScale)
                    d_2.d(binding.reviveBtn2, toScale)
                    d_2.d(binding.reviveCounter2, toScale)
                    d_2.d(binding.adBadge2, toScale)

                    setupText(true)
                    // Chains the fade-in with the same scales and duration, so the out and in
                    // phases together take twice the duration.
                    animateContentIn(toScale = toScale, fromScale = fromScale, duration = duration)
                }

                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }

    private fun setupAdBadge() {
        viewModel.hasAdCampaign.observe(viewLifecycleOwner, ::onAdCampaignChanged)
    }

    private fun onAdCampaignChanged(hasAdCampaign: Boolean) {
        updateAdBadge()
    }

    private fun setupButtons() {
        // Sets the starting layout: only revive button 1 is shown, and the others use invisible
        // rather than gone, so they keep their space for the later swap.
        binding.reviveBtn1.isVisible = true
        binding.reviveBtn2Container.isInvisible = true
        binding.restartBtn.isInvisible = true
        // Each click is wired through E_2.d with this fragment and the view.
        E_2.d(this, binding.reviveBtn1) { onReviveClick(it) }
        E_2.d(this, binding.reviveBtn2Container) { onReviveContainerClick(it) }
        E_2.d(this, binding.restartBtn) { onRestartClick(it) }
    }

    private fun onReviveClick(@Suppress("UNUSED_PARAMETER") v: View) {
        viewModel.onReviveClicked()
    }

    private fun onReviveContainerClick(@Suppress("UNUSED_PARAMETER") v: View) {
        viewModel.onReviveClicked()
    }

    private fun onRestartClick(@Suppress("UNUSED_PARAMETER") v: View) {
        // Disables all buttons before the view model call, so a second tap cannot send another
        // action. The analytics event is then logged under "Lose Screen".
        binding.reviveBtn1.isEnabled = false
        binding.reviveBtn2Container.isEnabled = false
        binding.restartBtn.isEnabled = false
        viewModel.onRestartClicked()
        I_2.b(analytics, "Lose Screen") { T_2.Restart }
    }

    private fun setupForRestart() {
        setupText(true)
        binding.restartBtn.isVisible = true
        binding.reviveBtn2Container.isVisible = true
        binding.title.isVisible = true
        binding.message.isVisible = true
        binding.closeBtn.isVisible = viewModel.showCloseButton
        binding.reviveBtn1.isInvisible = true
        updateReviveCounter()
        updateAdBadge()
    }

    private fun setupHeader() {
        // Header choice in priority order: a streak grade wins, then a breed folder derived from
        // the theme's tile type, then the default animation.
        val streakGrade = viewModel.streakGrade
        val currentTleType = O2.I_2.d(viewModel.theme)
        val breed = currentTleType?.let { O2.I_2.b(it).c }

        val path = when {
            streakGrade != null -> "lottie/dialog_joker_streak_loose_header_animation.json"
            breed != null -> "lottie/" + breed + "/lose.json"
            else -> "lottie/dialog_loose_header_animation.json"
        }
        binding.icon.setAnimation(path)
    }

    private fun setupResultHandling() {
        viewModel.dialogClosedEvent.observe(viewLifecycleOwner, ::onDialogResult)
    }

    /**
     * Turns the view model's close result into one callback method; if no callback provider is
     * found, the result is ignored.
     */
    private fun onDialogResult(
        action: LooseDialogResult,
    ) = when (action) {
        LooseDialogResult.RESTART -> callback?.onRestart()
        LooseDialogResult.REVIVE -> callback?.onRevive()
        LooseDialogResult.CLOSED -> callback?.onClosed()
    }

    private fun setupText(revivePriority: Boolean) {
        val grade = viewModel.streakGrade

        // A streak grade overrides the theme. Without one, revivePriority picks between two title
        // sets. For example, SUGAR gives dialog_lose_title_sugar before the swap and
        // loose_dialog_title_sugar after it. PARTY has its own title only in the revive-priority
        // set.
        val titleStringRes = when {
            grade != null -> R.string.dialog_lose_not_enough_tles_title
            !revivePriority -> when (viewModel.theme) {
                Theme.BLOOM, Theme.CANDY, Theme.BUDDY -> R.string.dialog_lose_title_candy
                Theme.SUGAR -> R.string.dialog_lose_title_sugar
                else -> R.string.dialog_lose_title_classic
            }
            else -> when (viewModel.theme) {
                Theme.BLOOM, Theme.CANDY, Theme.BUDDY -> R.string.loose_dialog_title_candy
                Theme.SUGAR -> R.string.loose_dialog_title_sugar
                Theme.PARTY -> R.string.loose_dialog_title_party
                else -> R.string.dialog_lose_title
            }
        }
        val messageString = when {
            grade != null -> {
                viewModel.tleStatus?.d(O2.I_2.d(viewModel.theme))?.a()

                // A fixed count of 1 selects the singular quantity form of the revive plural.
                val reviveCount = 1

                val pluralRes = c.a(B0.h.REVIVE)
                val reviveTitle = requireContext().resources.getQuantityString(pluralRes, reviveCount)

                requireContext().getString(R.string.dialog_lose_not_enough_tles_message, reviveTitle)
            }
            revivePriority -> {
                val revive = requireContext().getString(
                    when (viewModel.theme) {
                        Theme.BLOOM, Theme.CANDY, Theme.BUDDY -> R.string.loose_dialog_message_candy
                        else -> R.string.loose_dialog_message
                    }
                )
                revive
            }
            else -> requireContext().getString(R.string.dialog_lose_message)
        }
        binding.title.setText(titleStringRes)
        // The title color changes only when j.b returns a resource for the theme; otherwise it
        // keeps its current color.
        j.b(viewModel.theme)?.let { binding.title.setTextColor(requireContext().getColor(it)) }
        binding.message.text = messageString
        // Both revive buttons share one label: the currency text when there is a streak grade, the
        // revive text otherwise.
        val reviveButtonText =
            if (grade != null) R.string.simple_currency_get else R.string.dialog_lose_revive
        binding.reviveTitle.setText(reviveButtonText)
        binding.reviveBtn2.setText(reviveButtonText)
    }


    /**
     * Pulses revive button 1 between scale 1 and 1.1, while the counter and badge move right by
     * counterRadius and up by badgeRadius and then return. Each radius is 2.5% of its dimension;
     * for example, a 40 px size gives 1 px. The 600 ms duration on the set applies to every child.
     * The children repeat forever, so the set never ends by itself and is cancelled when the fill
     * finishes.
     */
    private fun startPulseAnimation() {
        pulseAnimator?.cancel()
        pulseAnimator = AnimatorSet()

        val scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f)
        val scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f)
        val buttonAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.reviveBtn1, scaleXHolder, scaleYHolder).apply {
            repeatCount = ObjectAnimator.INFINITE
        }

        val counterRadius = resources.getDimensionPixelSize(R.dimen.revive_counter_size) * 0.025f
        val badgeRadius = resources.getDimensionPixelSize(R.dimen.revive_badge_size) * 0.025f

        val counterTranslateXHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, counterRadius, 0f)
        val counterTranslateYHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -badgeRadius, 0f)
        val counterAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.reviveCounter1, counterTranslateXHolder, counterTranslateYHolder).apply {
            repeatCount = ObjectAnimator.INFINITE
        }

        val badgeTranslateXHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, counterRadius, 0f)
        val badgeTranslateYHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -badgeRadius, 0f)
        val badgeAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.adBadge1, badgeTranslateXHolder, badgeTranslateYHolder).apply {
            repeatCount = ObjectAnimator.INFINITE
        }

        pulseAnimator?.apply {
            interpolator = DecelerateInterpolator()
            duration = 600L
            playTogether(buttonAnimator, counterAnimator, badgeAnimator)
        }

        pulseAnimator?.start()
    }


    private fun startReviveAnimations() {
        // The remote config value is in seconds; for example, 5 becomes 5000 ms of fill time.
        val reviveDurationMs = remoteConfig.e(A2.n_2.GameLooseReviveTimeS) * 1000L
        startReviveFillAnimation(reviveDurationMs)
        startPulseAnimation()
    }

    private fun startReviveFillAnimation(duration: Long) {
        reviveFillAnimator?.cancel()
        // 0..10000 is the full ClipDrawable level range, from fully clipped to fully shown. The
        // drawable is looked up once. If the background is not a StateListDrawable whose current
        // drawable is a ClipDrawable, nothing fills, but the timer still runs and triggers the
        // swap.
        reviveFillAnimator = ValueAnimator.ofInt(0, 10000).apply {
            setDuration(duration)
            val drawable = binding.reviveMask.background as? StateListDrawable
            val clipDrawable = drawable?.current as? ClipDrawable
            addUpdateListener { clipDrawable?.level = it.animatedValue as Int }
            addListener(object : AnimatorListener {
                override fun onAnimationStart(par1: Animator) = Unit

                // Stops the endless pulse and clears both fields before the content swap begins.
                override fun onAnimationEnd(par1: Animator) {
                    pulseAnimator?.cancel()
                    reviveFillAnimator = null
                    pulseAnimator = null
                    onReviveTimePassed()
                }

                override fun onAnimationCancel(par1: Animator) = Unit
                override fun onAnimationRepeat(par1: Animator) = Unit
            })
            start()
        }

    }

    private fun updateAdBadge() {
        // A null LiveData value counts as no campaign. Each badge shows only while its own revive
        // button is visible.
        val hasAdCampaign = viewModel.hasAdCampaign.value ?: false
        with(binding.adBadge1) {
            isInvisible = !(hasAdCampaign && binding.reviveBtn1.isVisible)
        }
        with(binding.adBadge2) {
            isInvisible = !(hasAdCampaign && binding.reviveBtn2.isVisible)
        }
    }

    private fun updateReviveCounter() {
        // A missing revive state counts as 0. Each counter shows only while its button is visible
        // and the count is above 0, and its text is written only when it is shown. For example, a
        // count of 0 hides both counters.
        val reviveState = viewModel.reviveState.value
        val reviveCount = reviveState?.a ?: 0
        binding.reviveCounter1.isInvisible = !(binding.reviveBtn1.isVisible && reviveCount > 0)
        binding.reviveCounter2.isInvisible = !(binding.reviveBtn2.isVisible && reviveCount > 0)
        if (binding.reviveCounter1.isVisible) {
            binding.reviveCounter1.text = reviveCount.toString()
        }
        if (binding.reviveCounter2.isVisible) {
            binding.reviveCounter2.text = reviveCount.toString()
        }
    }

    private fun onReviveStateChanged(reviveState: B0.f_2) {
        updateReviveCounter()
    }

    /**
     * Implemented by the parent fragment, one of its child fragments or the activity, which supply
     * the callback this dialog reports to.
     */
    interface LooseDialogCallbacksProvider {
        fun looseDialogCallbacks(): Callback
    }

    /**
     * Exactly one of these methods is called for each close result delivered by the view model.
     */
    interface Callback : BaseDialogFragment.Callback {
        fun onRestart()
        fun onRevive()
        fun onClosed()
    }
}
