/*
 * Routes many one-argument callbacks through a single function class. The constructor stores a
 * receiver and an integer kind, and invoke casts both the receiver and the argument to the types
 * that kind expects. Most kinds forward to a static handler on the receiver's class, such as
 * dialog click handlers or view-model product callbacks. A few branches do their work inline:
 * timer predicates, showing the add-cell bubble, hiding an animation and building a theme state
 * flow. A kind whose types don't match fails with ClassCastException on the first call.
 */
package com.jalralix.threetiles.dialogs

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.transition.TransitionManager
import anim.AnimationEvent
import app.billing.model.Product2
import app.game.AddCellBubbleConfig
import com.jalralix.threetiles.core.MainActivity
import com.jalralix.threetiles.databinding.FragmentGameBinding
import com.jalralix.threetiles.game.view.infinity.InfiniteBoosterTimer
import com.jalralix.threetiles.game.view.tools.AddCellBubbleRunnable
import com.jalralix.threetiles.game.view.tools.AddCellBubbleViewHelper
import com.jalralix.threetiles.game.view.tools.UserInteractionForwarder
import com.jalralix.threetiles.inapps.triple.TripleProductViewModel
import com.jalralix.threetiles.infinity.tutorial.view.InfinityTutorialDialog
import com.jalralix.threetiles.joker_streak.tutor.JokersStreakTutorDialog
import com.jalralix.threetiles.norlatix.race.ui.race.ValraNorFragment
import com.jalralix.threetiles.main.view.view.EnterTleBannerView
import com.jalralix.threetiles.memories.list.view.MemoriesFragment
import com.jalralix.threetiles.memories.list.vm.ThemeItem
import com.jalralix.threetiles.meta.core.DetermineStateFlow
import com.jalralix.threetiles.meta.core.MetaStateManager
import com.jalralix.threetiles.onboarding.boosterunlock.BoosterUnlockedDialog
import com.jalralix.threetiles.onboarding.ordertutor.OrderTutorialDialog
import com.jalralix.threetiles.shop.view.CarouselItem
import com.jalralix.threetiles.shop.view.SeparateShopFragment
import com.jalralix.threetiles.shop.view.ShopAdapter
import com.jalralix.threetiles.stones.StonesTutorDialog
import com.jalralix.threetiles.subscription.gift.SubscriptionGiftDialog
import com.jalralix.threetiles.subscription.offer2.SubscriptionOffer2ViewModel
import com.jalralix.threetiles.subscription.offer3.SubscriptionOffer3ViewModel
import com.jalralix.threetiles.sync.core.filterRelevantSyncState
import com.jalralix.threetiles.tle.gamepass.TleGamePassViewModel
import com.jalralix.threetiles.triple_bonus.view.BaseTripleBonusDialog
import com.ironsource.x8_2
import com.moloco.sdk.internal.publisher.y_2
import d00.e0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest

/**
 * Shared function object: [kind] selects which callback body runs with the [captured] value.
 */
class DialogActionFunction(val captured: Any?, val kind: Int) : (Any?) -> Any? {

    /**
     * The result depends on the branch: a Boolean for kinds 2 and 3, Unit for kinds 4 and 5, a
     * Flow for kind 12, otherwise the handler's own result. Any kind outside 0 to 28 falls into
     * the final else branch instead of failing.
     */
    override operator fun invoke(arg: Any?): Any? {
        val captured = this.captured
        return when (kind) {
            0 -> BaseDialogFragment.onAnimatorEvent(captured as ValueAnimator, arg as AnimationEvent)

            // Kinds 1, 7, 8, 9, 13, 14, 15, 17, 18 and 22 pass the clicked View to the matching
            // class's click handler, with the receiver first.
            1 -> BaseTemplateDialogFragment.onViewClicked(captured as BaseTemplateDialogFragment, arg as View)

            2 -> {
                val timer = captured as InfiniteBoosterTimer
                val subscription = arg as InfiniteBoosterTimer.Subscription
                // A subscription is due once its target time is at or before the current time:
                // target 5000 with current 5000 gives true, target 5001 gives false.
                subscription.targetTime <= timer.currentTime
            }

            3 -> {
                val listener = captured as InfiniteBoosterTimer.Listener
                val subscription = arg as InfiniteBoosterTimer.Subscription
                // Matches only subscriptions whose listener equals the captured one.
                subscription.listener == listener
            }

            4 -> {
                val helper = captured as AddCellBubbleViewHelper
                val config = arg as AddCellBubbleConfig
                val shown = AddCellBubbleViewHelper.State.Shown
                val interrupting = AddCellBubbleViewHelper.State.Interrupting
                val state = helper.state
                // Showing happens only from a state other than Shown or Interrupting, so a
                // repeated call while visible leaves the pending timeout as it is.
                if (state != shown && state != interrupting) {
                    // Falls back to 4 seconds when no show time is configured
                    val showTime = if (config.showTime > 0L) config.showTime else 4000L
                    val current = helper.state
                    if (current != shown && current != interrupting) {
                        helper.state = shown
                        (helper.binding?.addCellBubble?.parent as? ViewGroup)?.let {
                            // Animates the visibility change inside the parent; skipped when there
                            // is no binding or the parent is not a ViewGroup.
                            TransitionManager.beginDelayedTransition(it)
                        }
                        helper.binding?.addCellBubble?.visibility = View.VISIBLE
                        helper.shownAt = System.currentTimeMillis()
                        // The forwarder is created once per helper and reused. If the activity is
                        // not a MainActivity, it is stored but never registered.
                        if (helper.interactionListener == null) {
                            helper.interactionListener = UserInteractionForwarder(helper)
                            (helper.fragment?.activity as? MainActivity)
                                ?.addUserInteractionListener(helper.interactionListener!!)
                        }
                        // Clearing every pending callback on this handler leaves one
                        // AddCellBubbleRunnable, which runs showTime ms after this show.
                        helper.handler.removeCallbacksAndMessages(null)
                        helper.handler.postDelayed(AddCellBubbleRunnable(helper), showTime)
                    }
                }
                Unit
            }

            5 -> {
                val binding = captured as FragmentGameBinding
                binding.extensionAnimation.visibility = View.GONE
                Unit
            }

            // Kinds 6, 19, 20 and 21 hand loaded products or an updated list to a view-model
            // handler; kind 21 captures the state flow itself.
            6 -> TripleProductViewModel.onProductsLoaded(captured as TripleProductViewModel, arg as List<*>)

            7 -> InfinityTutorialDialog.onViewClicked(captured as InfinityTutorialDialog, arg as View)

            8 -> JokersStreakTutorDialog.onViewClicked(captured as JokersStreakTutorDialog, arg as View)

            9 -> ValraNorFragment.onViewClicked(captured as ValraNorFragment, arg as View)

            10 -> EnterTleBannerView.onTimerTick(captured as EnterTleBannerView, arg as Long)

            11 -> MemoriesFragment.onThemeClicked(captured as MemoriesFragment, arg as ThemeItem)

            12 -> {
                val manager = captured as MetaStateManager
                val id = arg as String
                // Kind 12 returns a cold flow for the theme id. Null states are dropped and the
                // rest are filtered by sync state. transformLatest cancels the running
                // DetermineStateFlow block when a newer state arrives. flowOn runs all upstream
                // work on IO, and nothing starts until the flow is collected.
                manager.themeStateSource.themeState
                    .filterNotNull()
                    .filterRelevantSyncState(manager.syncStateHolder)
                    .transformLatest(DetermineStateFlow(null, manager, id))
                    .flowOn(Dispatchers.IO)
            }

            13 -> BoosterUnlockedDialog.onViewClicked(captured as BoosterUnlockedDialog, arg as View)

            14 -> OrderTutorialDialog.onViewClicked(captured as OrderTutorialDialog, arg as View)

            15 -> SeparateShopFragment.onViewClicked(captured as SeparateShopFragment, arg as View)

            16 -> ShopAdapter.TopCarouselHolder.onCarouselItemClicked(captured as ShopAdapter, arg as CarouselItem)

            17 -> StonesTutorDialog.onViewClicked(captured as StonesTutorDialog, arg as View)

            18 -> SubscriptionGiftDialog.onViewClicked(captured as SubscriptionGiftDialog, arg as View)

            19 -> SubscriptionOffer2ViewModel.onProductLoaded(captured as SubscriptionOffer2ViewModel, arg as Product2)

            20 -> SubscriptionOffer3ViewModel.onProductLoaded(captured as SubscriptionOffer3ViewModel, arg as Product2)

            21 -> TleGamePassViewModel.onListUpdated(captured as MutableStateFlow<*>, arg as List<*>)

            22 -> BaseTripleBonusDialog.onViewClicked(captured as BaseTripleBonusDialog, arg as View)

            // Kinds 23 to 28 and the else branch pass the receiver and argument unchanged to
            // static functions of library classes.
            23 -> com.ironsource.sdk.controller.v_2.c(captured as com.ironsource.sdk.controller.v_2, arg as x8_2)

            24 -> y_2.a(captured as y_2, arg as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c)

            25 -> com.moloco.sdk.internal.publisher.nativead.ui.d.a(
                captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.n,
                arg as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c
            )

            26 -> com.moloco.sdk.internal.services.bidtoken.e.a(
                captured as com.moloco.sdk.internal.services.bidtoken.e,
                arg as k00.w_2
            )

            27 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.b_2.a(captured as ImageBitmap, arg as DrawScope)

            28 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.c.a(
                captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.c,
                arg as e0_2
            )

            else -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d.a(
                captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d,
                arg as e0_2
            )
        }
    }
}
