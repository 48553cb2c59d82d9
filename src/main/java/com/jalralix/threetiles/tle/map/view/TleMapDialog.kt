/*
 * Shows a themed dialog with a paged map of levels, driven entirely by TleMapViewModel. The levels
 * LiveData feeds the pager adapter, the action buttons and the bottom "no levels" message. The
 * tleInfo flow drives a one-second CountDownTimer that refreshes the header timer, the adapter's
 * notion of current time and the bottom message. Button taps and level taps go to the view model,
 * and its dialogClosedEvent results are forwarded to a TleMapCallbacks found on the parent
 * fragment, a started sibling fragment or the activity. The timer field is the one piece of
 * mutable state, replaced on each tleInfo emission and cleared in onStop.
 */
package com.jalralix.threetiles.tle.map.view

import app.collection.ui.getMapHeader
import app.collection.ui.getTleHeaderTitleColorId
import app.collection.ui.getTleMapErrorSubtitleColorId
import app.collection.ui.getTleMapErrorTimerColorId
import app.collection.ui.getTleMapErrorTitleColorId
import app.collection.ui.getTleMapNoLevelsMessageResId
import app.collection.ui.getTleMapPagerColorId
import app.collection.ui.getTleMapTimerBackground
import app.collection.ui.getTleMapTimerTextColor
import app.collection.ui.getTleNameResId
import app.collection.ui.setTleDialogBackground
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.jalralix.threetiles.databinding.DialogTleMapBinding
import com.jalralix.threetiles.dialogs.wait.BaseLock
import com.jalralix.threetiles.dialogs.wait.CompositeLock
import com.jalralix.threetiles.dialogs.wait.LiveDataLock
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.map.view.adapter.FullTleMapAdapter
import com.jalralix.threetiles.tle.map.view.adapter.ShortTleMapAdapter
import com.jalralix.threetiles.tle.map.view.adapter.TleMapAdapter
import com.jalralix.threetiles.tle.map.vm.LevelItem
import com.jalralix.threetiles.tle.map.vm.TleMapViewModel
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import app.confetti.addConfettiPlugin
import app.confetti.getConfettiPlugin
import analytics.events.trackAdventCloseButtonTapped
import analytics.events.trackTleContinueTapped
import app.badge.TimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.levelmap.GameMode2
import app.levelmap.LevelAvailable
import app.levelmap.LevelLocked
import app.levelmap.LevelPassed
import app.levelmap.UnlockAllBefore
import io.reactivex.rxjava3.kotlin.addTo
import app.sound.bindClickSound
import app.sound.doWithSound1
import app.span.highlightText
import app.streak.addStreakProgressPlugin
import app.streak.getStreakUpdatePlugin
import tile.master.connect.matching.game.R
import app.chest.GamePassMode
import app.chest.LongTleInfo
import app.chest.TleInfo
import app.chest.isActual
import app.chest.isCategory
import tlemap.TleMapCallbacks
import tlemap.TleMapCallbacksProvider
import result.TleMapResult
import app.collection.ui.getTleGamePassDialogButtonBgResId
import app.collection.ui.getTleGamePassDialogButtonTextColorResId
import app.collection.ui.getConfettiConfig
import app.collection.ui.getTleMapErrorFinalLevelIcon
import app.collection.ui.getTleMapErrorLevelClosedIcon
import app.collection.ui.tleMapErrorSubtitle
import app.collection.ui.tleMapErrorTitle
import app.analytics.AnalyticsTracker
import app.util.getColorCompat

/**
 * Fragment-side half of the map: it only renders state and forwards taps, while level data, mode,
 * theme and click handling live in the view model whose class is passed to the generated base.
 */
class TleMapDialog : Hilt_TleMapDialog<TleMapViewModel>(TleMapViewModel::class) {

    companion object {
        const val TAG = "TleMapDialog"
    }


    /**             **     I  N  J  E  C  T  S       **             **/

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Formats millisecond durations for the header timer, the locked-level error text and the
     * bottom message, and is also handed to the pager adapters.
     */
    @Inject
    lateinit var formatter: TimeFormatter

    /**
     * Bound to the view lifecycle and pager in onViewCreated; it is switched on there only if
     * levels are already loaded, otherwise when the enter animation ends.
     */
    @Inject
    lateinit var itemAnimationController: TleItemAnimationController

    /**
     * The single running countdown; startTimer cancels the previous one before replacing it, and
     * onStop cancels and clears it.
     */
    private var timer: CountDownTimer? = null


    /**             **     V  I  E  W       **             **/

    override val layoutId: Int get() = R.layout.dialog_tle_map

    /**
     * Bound to the view inflated from layoutId, so it may only be touched while that view exists,
     * which is why every observer below uses viewLifecycleOwner.
     */
    private val binding by viewBinding(DialogTleMapBinding::bind)

    override val dimView: View get() = binding.dim

    override val showDim: Boolean = true

    override val transitionAnimateViews get() = mutableListOf<View>(binding.content)

    /**
     * Lazy so viewModel is read only when the lock is first requested; the single lock wraps the
     * levels LiveData with this fragment as owner.
     */
    override val enterAnimationLock: BaseLock by lazy {
        CompositeLock(listOf(
                LiveDataLock(this, viewModel.levels)
        ))
    }

    /**             **     M  A  N  A  G  E  R       **             **/

    override val callback: TleMapCallbacks? get() {
        // Recomputed on every read, searching in order: the parent fragment itself, then the first
        // fragment in the parent's childFragmentManager that is at least STARTED and implements
        // the provider, then the activity. If none matches the result is null and onResultEvent
        // silently drops the event.
        return (
                (parentFragment as? TleMapCallbacksProvider)
                        ?:
                        parentFragment
                                ?.childFragmentManager
                                ?.fragments
                                ?.firstOrNull { fragment ->
                                    fragment.lifecycle.currentState.isAtLeast(
                                            Lifecycle.State.STARTED
                                    )
                                            &&
                                            fragment is TleMapCallbacksProvider
                                }
                        as? TleMapCallbacksProvider
                        ?:
                        (activity as? TleMapCallbacksProvider)
                )?.tleMapDialogCallbacks()
    }


    /**             **     S  E  T  U  P       **             **/

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered on attach, before onViewCreated, so getStreakUpdatePlugin in setupButtons can
        // find it.
        addStreakProgressPlugin(soundEffectPlayer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // start confetti on Victory mode
        if (viewModel.mode == GameMode2.Victory) {
            // Confetti exists only in Victory mode; its config comes from the tle type, and its
            // onCreate is invoked directly with this fragment, null-safely in case the plugin
            // lookup returns nothing.
            addConfettiPlugin(viewModel.tleType.getConfettiConfig())
            getConfettiPlugin()?.onCreate(this)
        }
    }

    /**
     * Only Map mode lets the dialog be cancelled; GameOver and Victory return false.
     */
    override val isDialogCancelable: Boolean get() = viewModel.mode == GameMode2.Map

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When tleInfo is not actual the dialog closes before any setup, so no observers,
        // listeners or timer are registered.
        if (!viewModel.tleInfo.value.isActual()) {
            closeDialog()
            return
        }

        // Order matters: setupPager sets the adapter that setupArrows reads, and setupButtons must
        // run before the streak plugin can report completion.
        applyDecor()

        setupPager()

        setupArrows()

        setupButtons()

        setupError()

        setupTleStatus()

        setupResultHandling()

        itemAnimationController.onViewCreated(viewLifecycleOwner.lifecycle, binding.viewPager)
        // Example: if levels is still null or empty here, the controller stays off until
        // afterAnimation(enter = true) turns it on.
        itemAnimationController.setEnabled(!viewModel.levels.value.isNullOrEmpty())
    }

    override fun afterAnimation(enter: Boolean) {
        super.afterAnimation(enter)

        if (enter) {
            // Enables the controller after the enter animation regardless of whether level data
            // has arrived.
            itemAnimationController.setEnabled(true)
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops ticks from touching the binding while stopped; the timer comes back only when
        // setupTleStatus's flow collects again after the view returns to STARTED and tleInfo emits
        // again.
        timer?.cancel()
        timer = null
    }

    /**             **     P  A  G  E       **             **/

    private fun setupPager() {
        // ViewPager2 keeps up to five pages on each side of the current one laid out.
        binding.viewPager.offscreenPageLimit = 5
        with(binding.viewPager) {
            // pages are left untransformed
            setPageTransformer { _, _ -> }

            // Full and Advent share the full adapter, Short gets the short one; the when is an
            // expression, so a new category needs its own branch. theme!! throws if the view model
            // has no theme.
            val adapter = when (viewModel.tleType.category) {
                TleCategory.Full,
                TleCategory.Advent ->
                    FullTleMapAdapter(
                        theme = viewModel.theme!!,
                        timeFormatter = formatter
                    )
                TleCategory.Short ->
                    ShortTleMapAdapter(
                        theme = viewModel.theme!!,
                        timeFormatter = formatter
                    )
            }

            // Set before setupArrows runs, since that reads adapter.itemCount.
            setAdapter(adapter)

            // disable over scrolling in pager's child RecyclerView
            getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER

            // Each emission reruns onLevelsChanged, which also adds a fresh one-shot layout
            // listener to re-aim the pager.
            viewModel.levels.observe(viewLifecycleOwner) { levels ->
                onLevelsChanged(adapter, binding, levels)
            }

            // Level taps reach viewModel.onItemClicked through the doWithSound1 wrapper.
            adapter.itemClickListener =
                    doWithSound1 {
                        viewModel.onItemClicked(it)
                    }
        }
    }

    private fun onLevelsChanged(
        adapter: TleMapAdapter<*, *>,
        viewBinding: DialogTleMapBinding,
        levels: List<LevelItem>
    ) {
        // Data goes to the adapter first so the page mapping used by the layout listener matches
        // this list; adjustActionButtons reads viewModel.levels.value rather than this parameter.
        adapter.updateData(levels)
        updateBottomMessageVisibility(levels)
        this.adjustActionButtons()

        // set default position on next layout
        viewBinding.viewPager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removed first so it fires once; otherwise every later layout would snap the
                // pager back to this position.
                v.removeOnLayoutChangeListener(this)

                // Example: states [Complete, Complete, Active, Locked] give index 2. With no
                // Active or NextToUnlock item, the last completed level is used, and with none of
                // those either the index is -1.
                val firstUnsolvedLevelPos = levels.indexOfFirst {
                    it.state == LevelItem.LevelState.Active || it.state == LevelItem.LevelState.NextToUnlock
                }
                val targetLevelPos = if (firstUnsolvedLevelPos < 0) {
                    levels.indexOfLast { la -> la.level.isComplete }  // if there is no active or next-to-unlock level set pager position on last completed level
                } else {
                    firstUnsolvedLevelPos
                }

                // The adapter turns a level index into a pager page; a negative page leaves the
                // pager where it is.
                val targetPagerLevelPos = adapter.getLevelPage(
                    index = targetLevelPos
                )
                if (targetPagerLevelPos >= 0) {
                    viewBinding.viewPager.setCurrentItem(targetPagerLevelPos, false)
                }
            }
        })
    }

    /**             **     A  R  R  O  W  S       **             **/

    // show if pager has more than 1 page
    // hide if user is on first/last page
    private fun setupArrows() {
        // Evaluated once, with whatever item count the adapter has at setup; later data changes
        // update the arrows only through onPageSelected.
        binding.leftBtn.isVisible = (binding.viewPager.adapter?.itemCount ?: 0) > 1
        binding.rightBtn.isVisible = (binding.viewPager.adapter?.itemCount ?: 0) > 1

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                val itemCount = binding.viewPager.adapter?.itemCount

                // isInvisible keeps layout space, unlike the GONE used above. Example: with 4
                // pages, position 0 hides left, position 3 hides right, and a null adapter hides
                // both.
                binding.leftBtn.isInvisible = !(itemCount != null && position != 0)

                binding.rightBtn.isInvisible = !(itemCount != null && position != itemCount - 1)
            }
        })

        bindClickSound(binding.leftBtn) { _ -> onLeftArrowClick() }
        bindClickSound(binding.rightBtn) { _ -> onRightArrowClick() }
    }

    private fun onLeftArrowClick() = switchPage(-1)

    private fun onRightArrowClick() = switchPage(+1)

    /**
     * No bounds check here; the arrows are made invisible at the ends, so in normal use delta
     * stays in range.
     */
    private fun switchPage(delta: Int) {
        val position = binding.viewPager.currentItem + delta
        binding.viewPager.setCurrentItem(position, true)
    }

    /**             **     B  U  T  T  O  N  S       **             **/

    private fun setupButtons() {
        // Sets visibility now if levels are already loaded; otherwise adjustActionButtons returns
        // early and onLevelsChanged sets it later.
        adjustActionButtons()

        binding.playForInAppBtn.setBackgroundResource(
                getTleGamePassDialogButtonBgResId(viewModel.theme)
        )
        binding.playForInAppBtn.setTextColor(
                requireContext().getColorCompat(
                        getTleGamePassDialogButtonTextColorResId(viewModel.theme)
                )
        )

        bindClickSound(binding.getBonusBtn) { _ -> onGetBonusClick() }
        bindClickSound(binding.continueBtn) { _ -> onContinueClick() }
        bindClickSound(binding.exitBtn) { _ -> onCloseClick() }
        bindClickSound(binding.playForRvBtn) { _ -> onPlayForRvClick() }
        bindClickSound(binding.playForInAppBtn) { _ -> onPlayForInAppClick() }
        bindClickSound(binding.closeBtn) { _ -> onAdventCloseClick() }

        // These stay disabled until the streak update plugin reports its update complete; closeBtn
        // is not disabled. If either plugin in the chain is null, no subscription is made and they
        // keep isEnabled false.
        binding.getBonusBtn.isEnabled = false
        binding.continueBtn.isEnabled = false
        binding.exitBtn.isEnabled = false
        binding.playForRvBtn.isEnabled = false
        binding.playForInAppBtn.isEnabled = false

        val updatePlugin = getStreakUpdatePlugin()

        updatePlugin
                ?.requiredViewModelPlugin
                ?.observeUpdateComplete()
                ?.subscribe {
                    binding.getBonusBtn.isEnabled = true
                    binding.continueBtn.isEnabled = true
                    binding.exitBtn.isEnabled = true
                    binding.playForRvBtn.isEnabled = true
                    binding.playForInAppBtn.isEnabled = true
                }
                ?.addTo(onDestroyViewDisposable)
    }

    /**
     * Picks one button set from category, mode, level states and, for Advent, the game pass info;
     * it returns without changes if levels are not loaded or Advent info is not a LongTleInfo.
     */
    private fun adjustActionButtons() {
        val levelItems = viewModel.levels.value ?: return

        val mode = viewModel.mode
        val category = viewModel.tleType.category

        if (category == TleCategory.Advent) {
            val tleInfo = viewModel.tleInfo.value
                    ?.let { it as? LongTleInfo }
                    ?: return

            when (mode) {
                GameMode2.Map, GameMode2.GameOver -> {
                    // A required pass decides alone: obtained shows only Continue, missing shows
                    // Close plus the in-app pass button.
                    if (tleInfo.gamePassMode == GamePassMode.Required && tleInfo.isGamePassObtained) {
                        showButtons(category, continueVisible = true)
                    } else if (tleInfo.gamePassMode == GamePassMode.Required && !tleInfo.isGamePassObtained) {
                        showButtons(category, closeVisible = true, playForInAppVisible = true)
                    } else {
                        // Otherwise level states decide: an Active level shows Continue, a
                        // NextToUnlock level shows Close plus the RV button when RV for levels is
                        // enabled, and anything else shows Close; the pass button follows
                        // shouldShowGamePassButton in all three.
                        val hasActiveLevel = levelItems.any { it.state == LevelItem.LevelState.Active }
                        if (hasActiveLevel) {
                            showButtons(category, continueVisible = true, playForInAppVisible = tleInfo.shouldShowGamePassButton())
                        } else {
                            val hasNextToUnlock = levelItems.any { it.state == LevelItem.LevelState.NextToUnlock }
                            if (hasNextToUnlock) {
                                showButtons(category, closeVisible = true, playForRvVisible = tleInfo.isRvForLevelsEnabled, playForInAppVisible = tleInfo.shouldShowGamePassButton())
                            } else {
                                showButtons(category, closeVisible = true, playForInAppVisible = tleInfo.shouldShowGamePassButton())
                            }
                        }
                    }
                }

                GameMode2.Victory -> {
                    // Once every level is complete, Victory shows only Get Bonus; otherwise it
                    // follows the same state rules as Map.
                    val hasIncompleteLevels = levelItems.any { !it.level.isComplete }
                    if (hasIncompleteLevels) {
                        val hasActiveLevel = levelItems.any { it.state == LevelItem.LevelState.Active }
                        if (hasActiveLevel) {
                            showButtons(category, continueVisible = true, playForInAppVisible = tleInfo.shouldShowGamePassButton())
                        } else {
                            val hasNextToUnlock = levelItems.any { it.state == LevelItem.LevelState.NextToUnlock }
                            if (hasNextToUnlock) {
                                showButtons(category, closeVisible = true, playForRvVisible = tleInfo.isRvForLevelsEnabled, playForInAppVisible = tleInfo.shouldShowGamePassButton())
                            } else {
                                showButtons(category, closeVisible = true, playForInAppVisible = tleInfo.shouldShowGamePassButton())
                            }
                        }
                    } else {
                        showButtons(category, getBonusVisible = true)
                    }
                }
            }
        } else {
            // Non-Advent categories never show the RV or in-app buttons, only Continue, Close or
            // Get Bonus.
            when (mode) {

                GameMode2.Map, GameMode2.GameOver -> {
                    val hasActiveLevel = levelItems.any { it.state == LevelItem.LevelState.Active }

                    if (hasActiveLevel) {
                        showButtons(
                            category,
                            continueVisible = true
                        )
                    } else {
                        showButtons(
                            category,
                            closeVisible = true
                        )
                    }
                }

                GameMode2.Victory -> {
                    val hasIncompleteLevels = levelItems.any { !it.level.isComplete }

                    if (hasIncompleteLevels) {
                        val hasActiveLevel = levelItems.any { it.state == LevelItem.LevelState.Active }

                        if (hasActiveLevel) {
                            showButtons(
                                    category,
                                    continueVisible = true
                            )
                        } else {
                            showButtons(
                                    category,
                                    closeVisible = true
                            )
                        }
                    } else {
                        showButtons(
                            category,
                            getBonusVisible = true
                        )
                    }
                }
            }
        }
    }

    private fun LongTleInfo.shouldShowGamePassButton(): Boolean {
        // True only when the pass is not yet obtained, its requirement is relevant and the mode is
        // anything but NotAllowed.
        return !isGamePassObtained && isGamePassRequirementRelevant && gamePassMode != GamePassMode.NotAllowed
    }

    private fun showButtons(
        tleCategory: TleCategory,
        continueVisible: Boolean = false,
        closeVisible: Boolean = false,
        getBonusVisible: Boolean = false,
        playForRvVisible: Boolean = false,
        playForInAppVisible: Boolean = false
    ) {
        // Every button is written on each call, so buttons from an earlier state are hidden;
        // closeVisible maps to closeBtn for Advent and to exitBtn for other categories, and the ad
        // badge follows the RV button.
        binding.apply {
            playAdBadge.isVisible = playForRvVisible
            playForRvBtn.isVisible = playForRvVisible
            playForInAppBtn.isVisible = playForInAppVisible
            continueBtn.isVisible = continueVisible
            getBonusBtn.isVisible = getBonusVisible
            closeBtn.isVisible =
                tleCategory == TleCategory.Advent && closeVisible
            exitBtn.isVisible =
                tleCategory != TleCategory.Advent && closeVisible
        }
    }

    private fun onContinueClick() {
        // The view model is notified first; the tap is tracked only in Victory or Map mode, not
        // GameOver.
        viewModel.onContinueClicked()

        if (
                viewModel.mode == GameMode2.Victory ||
                viewModel.mode == GameMode2.Map
        ) {
            analytics.trackTleContinueTapped(viewModel.tleType)
        }
    }

    private fun onCloseClick() = viewModel.onCloseTleClicked()

    private fun onAdventCloseClick() {
        viewModel.onCloseTleClicked()

        // closeBtn is made visible only for Advent, and tracking is also guarded by the category
        // here.
        if (viewModel.tleType.isCategory(TleCategory.Advent)) {
            analytics.trackAdventCloseButtonTapped()
        }
    }

    private fun onGetBonusClick() = viewModel.onGetBonusClicked()

    private fun onPlayForRvClick() = viewModel.onPlayForRvClicked()
    private fun onPlayForInAppClick() = viewModel.onPlayForInAppClicked()

    /**             **     E  R  R  O  R       **             **/

    private fun setupError() {
        // Tapping the error background hides the whole error group.
        binding.errorBg.setOnClickListener {
            binding.errorGroup.isVisible = false
        }

        // Every showError emission reshows the group and reapplies theme colors, icon, title and
        // message.
        viewModel.showError.observe(viewLifecycleOwner) { error ->
            binding.errorGroup.isVisible = true

            binding.errorTitle.setTextColor(
                    requireContext().getColorCompat(
                            getTleMapErrorTitleColorId(viewModel.theme)
                    )
            )
            binding.errorMessage.setTextColor(
                    requireContext().getColorCompat(
                            getTleMapErrorSubtitleColorId(viewModel.theme)
                    )
            )

            binding.errorIcon.isVisible = true
            // The when covers each error type as an expression. Locked and available levels pick
            // the final or closed icon by isLastLevel, while LevelPassed uses one fixed drawable
            // whatever the theme.
            binding.errorIcon.setImageResource(
                    when (error) {
                        is LevelLocked -> {
                            if (error.isLastLevel)
                                getTleMapErrorFinalLevelIcon(viewModel.theme)
                            else
                                getTleMapErrorLevelClosedIcon(viewModel.theme)
                        }
                        is LevelAvailable -> {
                            if (error.isLastLevel)
                                getTleMapErrorFinalLevelIcon(viewModel.theme)
                            else
                                getTleMapErrorLevelClosedIcon(viewModel.theme)
                        }
                        is LevelPassed -> R.drawable.error_passed_level_short_tle
                        is UnlockAllBefore -> getTleMapErrorFinalLevelIcon(viewModel.theme)
                    }
            )

            binding.errorTitle.setText(
                tleMapErrorTitle(
                    viewModel.theme,
                    error
                )
            )

            val errorMessageResId = tleMapErrorSubtitle(
                viewModel.theme,
                error
            )

            // Only LevelLocked fills a time into the subtitle, highlighted in the theme's timer
            // color; it is formatted once when shown and does not tick.
            binding.errorMessage.text = if (error is LevelLocked) {
                val timerText = formatter.format(error.timeToUnlock)

                getString(errorMessageResId, timerText).highlightText(
                    timerText,
                    requireContext().getColorCompat(
                        getTleMapErrorTimerColorId(viewModel.theme)
                    )
                )
            } else {
                getString(errorMessageResId)
            }
        }
    }

    private fun setupResultHandling() {
        // Each result event is forwarded with the current tle type; a null event does nothing.
        viewModel.dialogClosedEvent.observe(viewLifecycleOwner) {
            onResultEvent(it)
        }
    }

    private fun onResultEvent(event: TleMapResult?) {
        when (event) {
            is TleMapResult.LevelSelected -> {
                // callback is looked up anew for each event; if no provider is found the event is
                // dropped.
                callback?.onTleLevelClicked(
                        event.levelId,
                        viewModel.tleType
                )
            }
            is TleMapResult.CloseTle -> {
                callback?.onCloseTleClicked(
                        viewModel.tleType
                )
            }
            is TleMapResult.ContinueTle -> {
                callback?.onResumeClicked(
                        viewModel.tleType
                )
            }
            is TleMapResult.GetBonus -> {
                callback?.onGetTleBonusClicked(viewModel.tleType)
            }
            null -> Unit
        }
    }

    private fun applyDecor() {
        binding.dim.setTleDialogBackground(viewModel.theme)

        // A null header resource leaves the layout's own header image in place.
        getMapHeader(viewModel.theme)?.let {
            binding.header.setImageResource(it)
        }
        binding.tleName.setText(getTleNameResId(viewModel.theme))
        binding.tleName.setTextColor(
            requireContext().getColorCompat(
                getTleHeaderTitleColorId(viewModel.theme)
            )
        )

        binding.viewPager.setBackgroundColor(
            requireContext().getColorCompat(
                getTleMapPagerColorId(viewModel.theme)
            )
        )

        binding.errorBg.setTleDialogBackground(viewModel.theme)

        binding.tleTimer.setBackgroundResource(
                getTleMapTimerBackground(viewModel.theme)
        )
        binding.tleTimer.setTextColor(
            requireContext().getColorCompat(
                getTleMapTimerTextColor(viewModel.theme)
            )
        )
    }

    private fun setupTleStatus() {
        // Null values are skipped; each non-null value restarts the timer and refreshes the bottom
        // message, and collection runs only while the view is at least STARTED.
        viewModel.tleInfo
            .filterNotNull()
            .onEach { startTimer(it); updateBottomMessage(it) }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun startTimer(tleInfo: TleInfo) {
        timer?.cancel()

        // Both times are needed; if either is null the old timer is already cancelled, so no timer
        // runs.
        val start = tleInfo.nextLevelTime ?: return
        val end = tleInfo.endTime ?: return

        val current = System.currentTimeMillis()
        // The countdown runs for the longer of the two remainders. Example: now 1,000,
        // nextLevelTime 61,000, endTime 3,601,000 gives 3,600,000 ms; if both are in the past no
        // timer starts.
        val timerMillis = maxOf(
            start - current,
            end - current
        )

        if (timerMillis <= 0) {
            return
        }

        // Ticks once per second until timerMillis runs out.
        timer = object : CountDownTimer(timerMillis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val currentTime = System.currentTimeMillis()
                // Adapter time and the bottom message are refreshed only when nextLevelTime is
                // positive; the header always shows endTime minus now.
                if (start > 0) {
                    (binding.viewPager.adapter as? TleMapAdapter<*, *>)?.updateCurrentTime(currentTime)
                    updateBottomMessage(tleInfo, currentTime)
                }
                binding.tleTimer.text = formatter.format(end - currentTime)
            }

            // Nothing happens on finish, so the last tick's text stays on screen.
            override fun onFinish() {
                // Do nothing
            }

        }.apply {
            start()
        }
    }

    private fun updateBottomMessage(
        tleInfo: TleInfo,
        currentTime: Long? = null
    ) {
        // Updates text only while the no-levels message is visible and a positive nextLevelTime
        // exists. Example: nextLevelTime 90,000 ms after now formats 90,000 ms into the theme's
        // message.
        if (binding.noLevelsMsg.isVisible && (tleInfo.nextLevelTime ?: 0) > 0) {
            val time = currentTime ?: System.currentTimeMillis()
            val timeString = formatter.format((tleInfo.nextLevelTime ?: 0) - time)

            binding.noLevelsMsg.text = getString(
                    getTleMapNoLevelsMessageResId(viewModel.theme),
                    timeString
            )
        }
    }

    private fun updateBottomMessageVisibility(levels: List<LevelItem>) {
        // Active and Unlocked count as playable, NextToUnlock does not; the message shows only
        // when no level is playable.
        val hasAvailableLevels = levels.any {
            it.state == LevelItem.LevelState.Active ||
                    it.state == LevelItem.LevelState.Unlocked
        }
        binding.noLevelsMsg.isVisible = !hasAvailableLevels
        // Visibility is set first because updateBottomMessage checks it; this fills the text at
        // once instead of waiting up to a second for the next timer tick.
        viewModel.tleInfo.value?.let { updateBottomMessage(it) }
    }

}
