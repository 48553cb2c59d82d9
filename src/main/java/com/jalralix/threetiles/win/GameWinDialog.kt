/*
 * Shows the victory dialog after a level is won, with texts, header animation and button label
 * chosen by whether the view model has a tleType. For a level without a tleType it also fills an
 * extra panel with chest progress, best score and best time, and a message that highlights the
 * finished level count. The entry animation waits on the header animation and two LiveData values.
 * Confetti and streak plugins are attached in onAttach, and the setup in onViewCreated subscribes
 * to them. Results from the view model go to callbacks found on the parent fragment, a started
 * child of it, or the activity.
 */
package com.jalralix.threetiles.win

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.campaign.promo.RvPromoBanner
import app.chest.getTheme
import app.collection.ui.getTleDialogTitleColorId
import app.collection.ui.WinDialogTexts
import app.confetti.addConfettiPlugin
import app.confetti.getConfettiPlugin
import app.sound.bindClickSound
import app.streak.addStreakProgressPlugin
import app.streak.getStreakUpdatePlugin
import app.util.formatPoints
import app.util.formatToHoursMinutesSeconds
import com.jalralix.threetiles.databinding.DialogWinExtraContentViewBinding
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.dialogs.DialogHeaderType
import com.jalralix.threetiles.dialogs.wait.BaseLock
import com.jalralix.threetiles.dialogs.wait.CompositeLock
import com.jalralix.threetiles.dialogs.wait.LiveDataLock
import com.jalralix.threetiles.dialogs.wait.LottieLock
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.tle.data.TleType
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.core.Observable
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class GameWinDialog :
    Hilt_GameWinDialog<GameWinViewModel>(GameWinViewModel::class) {

    companion object {
        const val TAG = "GameWinDialog"
        const val ARG_TLE_TYPE = "arg_tle_type"
        const val ARG_LEVEL_ID = "arg_level_id"
    }

    override val showCloseBtn: Boolean = false

    override val showDim: Boolean
        get() = true

    /**
     * Lazy, so the text is built once on first access; a later change to viewModel.tleType does
     * not change it.
     */
    override val title: CharSequence by lazy {
        buildWinTitle(viewModel.tleType)
    }

    override val message: String by lazy {
        buildWinMessage(viewModel.tleType)
    }

    override val primaryBtnTextResId: Int by lazy {
        buildButtonTextId(viewModel.tleType)
    }

    override val contentLayoutId: Int = R.layout.dialog_win_extra_content_view

    /**
     * A null tleType gives the fixed star animation; otherwise the path is built from the theme
     * directory, so directory "x" gives "lottie/x/header.json".
     */
    override val headerAnimationName: String? by lazy {
        buildHeaderAnimation(viewModel.tleType)
    }

    override val dialogHeaderType: DialogHeaderType = DialogHeaderType.BIG_LOTTIE_HEADER
    val extraBinding: DialogWinExtraContentViewBinding by viewBinding(DialogWinExtraContentViewBinding::bind)

    /**
     * Groups three waits into one lock: the header Lottie view, plus the level and levelStats
     * LiveData. Lazy, so binding and viewModel are read only when the lock is first used.
     */
    override val enterAnimationLock: BaseLock by lazy {
        CompositeLock(
            listOf(
                LottieLock(binding.imvAnimatedHeader),
                LiveDataLock(this, viewModel.level),
                LiveDataLock(this, viewModel.levelStats)
            )
        )
    }

    /**
     * setupChestProgressView reads this visibility, so chest progress is set up only when tleType
     * is null.
     */
    override fun setupExtraContent() {
        binding.extraContent.isVisible = viewModel.tleType == null
    }

    // Looks for the callbacks provider in the parent fragment, its started children, then the activity.
    override val callback: WinDialogCallbacks? get() {
        val parent = parentFragment
        var topParent: Any? = parent

        // If the parent fragment is a provider it is used directly. Otherwise the first child of
        // the parent that is at least STARTED and is a provider is used, then the activity. If
        // none matches, the result is null and every callback?. call in setupResultHandling does
        // nothing.
        if (topParent !is WinDialogCallbacksProvider) {
            topParent = parent
                ?.childFragmentManager
                ?.fragments
                ?.firstOrNull { it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && (it is WinDialogCallbacksProvider) }
                as? WinDialogCallbacksProvider

            if (topParent == null) {
                topParent = activity as? WinDialogCallbacksProvider
            }
        }
        return topParent?.winDialogCallbacks()
    }

    private fun buildHeaderAnimation(tleType: TleType?): String {
        return if (tleType == null) {
            "lottie/meta/dialog_girl_with_star.json"
        } else {
            "lottie/" + tleType.getTheme().directory + "/header.json"
        }
    }

    /**
     * Picks a different continue label for levels with a tleType.
     */
    private fun buildButtonTextId(tleType: TleType?): Int {
        return if (tleType == null) {
            R.string.tiles_victory_continue_button
        } else {
            R.string.tiles_mini_tle_victory_continue_button_title
        }
    }

    /**
     * Message and title both resolve a string resource id, using WinDialogTexts when a tleType is
     * present.
     */
    private fun buildWinMessage(tleType: TleType?): String {
        return getString(
            if (tleType == null) {
                R.string.tiles_victory_subtitle
            } else {
                WinDialogTexts.getWinDialogMessage(tleType)
            }
        )
    }

    private fun buildWinTitle(tleType: TleType?): String {
        return getString(
            if (tleType == null) {
                R.string.tiles_victory_title
            } else {
                WinDialogTexts.getWinDialogTitle(tleType)
            }
        )
    }

    @SuppressLint("StringFormatMatches")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Titles for levels with a tleType may use two lines. They are recolored only when the
        // theme maps to a color id.
        if (viewModel.tleType != null) {
            binding.tvDialogTitle.maxLines = 2
            getTleDialogTitleColorId(viewModel.theme)
                ?.let {
                    binding.tvDialogTitle.setTextColor(requireContext().getColor(it))
                }
        }

        // These calls only attach views, listeners and subscriptions. The plugins they read must
        // already exist from onAttach.
        setupChestProgressView()
        setupNextButton()
        setupPromoBanner()
        setupResultHandling()
        setupPassedLevel()

        // When the chest has opened, both looping animations are paused.
        viewModel.chestOpenedEvent.observe(viewLifecycleOwner) {
            binding.imvAnimatedHeader.pauseAnimation()
            extraBinding.chestProgress.pauseAnimation()
        }

        // Each new levelStats value rewrites the best score and best time in the extra panel.
        viewModel.levelStats.observe(viewLifecycleOwner) {
            extraBinding.tvScore.text = it.bestScore.formatPoints()
            extraBinding.tvTime.text = it.bestTime.formatToHoursMinutesSeconds()
        }
    }

    private fun setupPassedLevel() {
        // The collect restarts each time the view reaches STARTED and is cancelled below it, so
        // the message is rebuilt from the latest count after a return.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.finishedLevelsCount.collect { gameLevelsCount ->
                    viewModel.tleType?.let { return@collect }
                    val levelsInGame = getString(R.string.tiles_level_action_phase, gameLevelsCount.toString())
                    val finalText = getString(R.string.tiles_victory_subtitle, levelsInGame)
                    // The level phrase is located inside the formatted subtitle so that only that
                    // span is colored. For example, a phrase of length 8 starting at index 10
                    // colors indices 10 to 18, end exclusive.
                    val levelNumberStartIndex = finalText.indexOf(levelsInGame)
                    val levelNumberEndIndex = levelNumberStartIndex + levelsInGame.length

                    binding.tvDialogMessage.text = SpannableString(finalText).apply {
                        setSpan(
                            ForegroundColorSpan(Color.WHITE),
                            levelNumberStartIndex,
                            levelNumberEndIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        }
    }

    private fun setupChestProgressView() {
        binding.extraContent.apply {
            if (visibility == View.VISIBLE) {
                // Without a chest status the extra panel keeps its default chest view state.
                val chestStatus = viewModel.chestStatus ?: return@apply
                extraBinding.chestProgress.isVisible = chestStatus.isStepIncremented
                if (extraBinding.chestProgress.isVisible) {
                    // With a collected chest of 5 slots, the bar starts at 4 of 5. Otherwise step
                    // 3 gives 2 of the current chest's slots, and step 0 is clamped to 0.
                    extraBinding.chestProgress.setProgress(
                        progress = chestStatus.collectedChest?.let { it.slots - 1 }
                            ?: (chestStatus.step - 1).coerceAtLeast(0),
                        max = (chestStatus.collectedChest ?: chestStatus.chest).slots
                    )
                    extraBinding.chestProgress.setChestType((chestStatus.collectedChest ?: chestStatus.chest).type)

                    // The chest view reports the end of its opening animation to the view model.
                    extraBinding.chestProgress.onChestOpenedListener = viewModel::onChestAnimationFinished

                    // Every confetti emission returns the chest view to its idle animation. The
                    // subscription is disposed with the view.
                    getConfettiPlugin()!!.requiredViewModelPlugin
                        .observeConfettiShown()
                        .subscribe { extraBinding.chestProgress.playIdleAnimation() }
                        .addTo(onDestroyViewDisposable)

                    // Chest animation starts once both the confetti and the streak update are done
                    Observable.combineLatest(
                        getConfettiPlugin()!!.requiredViewModelPlugin.observeConfettiShown(),
                        getStreakUpdatePlugin()!!.requiredViewModelPlugin.observeUpdateComplete()
                    ) { _, _ -> }
                        .subscribe {
                            when {
                                !chestStatus.isStepIncremented -> {
                                    extraBinding.chestProgress.playIdleAnimation()
                                }

                                chestStatus.collectedChest == null -> {
                                    extraBinding.chestProgress.playIdleAnimation()
                                    extraBinding.chestProgress.playProgressAnimation()
                                }

                                else -> {
                                    extraBinding.chestProgress.playOpenChestAnimation()
                                }
                            }
                        }.addTo(onDestroyViewDisposable)
                }
            }
        }
    }

    private fun setupNextButton() {
        // The button starts disabled. When the streak update completes it is enabled only if no
        // chest was collected; otherwise this code leaves it disabled.
        binding.btnCenterGreen.isEnabled = false
        bindClickSound(binding.btnCenterGreen) {
            viewModel.onNextClick()
        }

        getStreakUpdatePlugin()!!.requiredViewModelPlugin
            .observeUpdateComplete()
            .subscribe {
                binding.btnCenterGreen.isEnabled = viewModel.chestStatus?.collectedChest == null
            }
            .addTo(onDestroyViewDisposable)
    }

    private fun setupPromoBanner() {
        bindClickSound(binding.promoBannerView) {
            viewModel.onPromoBannerClicked()
        }

        // Banner data arriving while promo banners are unsupported is ignored.
        viewModel.promoBannerData.observe(viewLifecycleOwner) { showBannerInfo ->
            if (viewModel.isPromoBannerSupported) {
                showPromoBanner(showBannerInfo)
            }
        }
    }

    private fun setupResultHandling() {
        // Each closing result is mapped to one callback method. The callback is looked up again
        // for every event, and a null result does nothing.
        viewModel.dialogClosedEvent.observe(viewLifecycleOwner) { result ->
            when (result) {
                is OpenNextLevel -> callback?.onNextClicked()
                is OpenTleScreen -> callback?.onTleBannerClicked(result.tleType)
                is InAppPurchased -> callback?.onInAppBannerPurchased(result.product)
                is TleWinState -> callback?.onTleStyledNextClicked(result.tleType)
                is OpenRobberyWheel -> callback?.openRobberyWheel()
                is BannerWinState -> callback?.onRvPromoBannerClicked(result.banner)
                null -> Unit
            }
        }

    }

    /**
     * Adding the plugins here means they exist before onViewCreated calls getConfettiPlugin()!!
     * and getStreakUpdatePlugin()!!, which would throw if they were absent.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        addConfettiPlugin()
        addStreakProgressPlugin(soundEffectPlayer)
    }

    /**
     * onDialogDismissed has an empty default, so implementers only supply the navigation methods.
     */
    interface WinDialogCallbacks : BaseDialogFragment.DialogCallback {
        fun onNextClicked()
        fun onTleStyledNextClicked(tleType: TleType)
        fun openRobberyWheel()
        fun onRvPromoBannerClicked(banner: RvPromoBanner)
        fun onTleBannerClicked(banner: TleType)
        fun onInAppBannerPurchased(product: ProductBonus)
        override fun onDialogDismissed() {}
    }

    /**
     * Implemented by a fragment or activity that hands this dialog its callbacks, as searched for
     * in callback.
     */
    interface WinDialogCallbacksProvider {
        fun winDialogCallbacks(): WinDialogCallbacks
    }
}
