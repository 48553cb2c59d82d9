/*
 * Packs several unrelated callbacks into one UnaryFunction, where each kind casts the four stored
 * values and the argument to fixed types and runs one job. Kind 1 places the bubble tip over a
 * badge slot on the game screen and shows or hides it. Kind 4 adds refill animation views for one
 * action, and kind 5 records an income transaction. Every other kind forwards to
 * SubscriptionCampaignHandler.handleCampaignProduct and returns its result. If the stored values
 * don't match the types a kind expects, the cast throws ClassCastException.
 */
package app.platform

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import app.campaign.promo.TalvotixTracker
import app.collection.ui.applyForTleTip
import app.fn.UnaryFunction
import app.game.BubbleHint
import app.game.TleBubbleHint
import app.refill.RefillAction
import app.sound.setSoundClickListener
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.databinding.FragmentGameBinding
import com.jalralix.threetiles.game.view.GameFragment
import com.jalralix.threetiles.game.view.tools.TleTipController
import com.jalralix.threetiles.game.vm.GameViewModel
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.campaignHandlers.SubscriptionCampaignHandler
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.inapps.transactionSourceName
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.utils.view.getBoundsOnScreen
import com.jalralix.threetiles.view.refill.RefillView
import com.talvotix.sdk.analytics.model.ProductInfo
import com.talvotix.sdk.model.CampaignProduct
import com.talvotix.sdk.model.SubscriptionCampaign
import app.campaign.isTablet
import tile.master.connect.matching.game.R

/**
 * Shared function object: [kind] selects which block runs with the four captured values.
 */
class TaskDispatcher(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
) : UnaryFunction<Any?, Any?> {

    /**
     * Needed for the generic casts to the view pack map and the product list, which cannot be
     * checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            1 -> {
                val gameViewModel = first as GameViewModel
                val binding = second as FragmentGameBinding
                val fragment = third as GameFragment
                val tleTipController = fourth as TleTipController
                val tip = p1 as BubbleHint
                // Outside Core mode the hint is ignored and Unit is returned.
                if (gameViewModel.gameMode == GameMode.Core) {
                    val tleTipContainer: View = binding.tleTipContainer
                    // Acts only when the container's current visibility differs from what the hint
                    // asks for, so a hint matching the shown state changes nothing.
                    if ((tleTipContainer.visibility == View.VISIBLE) != tip.isVisible) {
                        val isTle = tip is TleBubbleHint
                        // TLE hints anchor to the TLE badge slot and others to the cross-promo
                        // slot; when the controller reports no such slot, nothing is changed.
                        val slotInfo = (if (isTle) {
                            fragment.badgesController.getTleSlotInfo()
                        } else {
                            fragment.badgesController.getCrossPromoSlotInfo()
                        }) ?: return Unit
                        val slotView = slotInfo.slotView
                        // Screen bounds are only meaningful once the slot view is laid out with no
                        // layout pending; otherwise the work is deferred to a listener.
                        if (slotView.isLaidOut && !slotView.isLayoutRequested) {
                            // Fraction of the root width at the slot's centre, e.g. a centre at x
                            // = 270 in a 1080-wide root gives a tail bias of 0.25.
                            val tailBias =
                                slotView.getBoundsOnScreen().centerX().toFloat() / binding.rootView.width
                            // Slot 0 maps to 0.25, slot 1 to 0.5 and any other index to 0.75; this
                            // bias is used only on tablets.
                            val containerBias = when (slotInfo.slotIndex) {
                                0 -> 0.25F
                                1 -> 0.5F
                                else -> 0.75F
                            }
                            binding.tleTipTail.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                horizontalBias = tailBias
                            }
                            // Cloning the root's current constraints keeps every other view as it
                            // is, so applying the set changes only the tip container's horizontal
                            // constraints.
                            val set = ConstraintSet()
                            set.clone(binding.rootView)
                            val context = fragment.requireContext()
                            // On tablets the container is pinned to the tail's start and end and
                            // shifted by the slot bias; on other devices it spans the parent,
                            // centred.
                            if (isTablet(context)) {
                                set.connect(R.id.tleTipContainer, ConstraintSet.START, R.id.tleTipTail, ConstraintSet.START)
                                set.connect(R.id.tleTipContainer, ConstraintSet.END, R.id.tleTipTail, ConstraintSet.END)
                                set.setHorizontalBias(R.id.tleTipContainer, containerBias)
                            } else {
                                set.connect(R.id.tleTipContainer, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                                set.connect(R.id.tleTipContainer, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                                set.setHorizontalBias(R.id.tleTipContainer, 0.5F)
                            }
                            set.applyTo(binding.rootView)
                            tip.applyForTleTip(
                                binding.tleTipContent,
                                binding.tleTipTail,
                                binding.tleTipImage,
                                binding.tleTipMessage,
                                binding.tleTipBtn,
                                binding.tleTipBg,
                            )
                            // Click listeners are set again on each pass so they carry the current
                            // hint and view model.
                            binding.tleTipBtn.setSoundClickListener(
                                playerHolder = fragment,
                                listener = TleTipController.TipButtonClickListener(gameViewModel, tip),
                            )
                            binding.tleTipContainer.setSoundClickListener(
                                playerHolder = fragment,
                                listener = TleTipController.TipContainerClickListener(gameViewModel, tip),
                            )
                            // Only a TLE hint supplies a close-button delay; other hints pass
                            // null.
                            if (tip.isVisible) {
                                tleTipController.showTleTip(
                                    binding,
                                    slotInfo.slotView,
                                    (tip as? TleBubbleHint)?.closeBtnDelay,
                                )
                            } else {
                                tleTipController.hideTleTip(binding, slotInfo.slotView)
                            }
                        } else {
                            // Before layout, a layout-change listener on the slot view is given
                            // the same binding, slot, fragment, hint, controller and view model to
                            // finish the job later.
                            slotView.addOnLayoutChangeListener(
                                TleTipController.TleTipLayoutListener(binding, slotInfo, fragment, tip, tleTipController, gameViewModel)
                            )
                        }
                    }
                }
                return Unit
            }
            // Returns whatever the action's animation provider returns from addViews; an action
            // missing from the view pack map passes a null pack.
            4 -> {
                val refillView = first as RefillView
                val productBonus = second as ProductBonus
                val theme = third as Theme
                val viewPacks = fourth as LinkedHashMap<RefillAction, RefillView.ViewPack>
                val action = p1 as RefillAction
                return refillView.getAnimationProvider(action).addViews(
                    productBonus,
                    action,
                    theme,
                    viewPacks[action],
                )
            }
            // The bonus source is turned into its transaction source name; product info may be
            // null and is passed on as is.
            5 -> {
                val tracker = first as TalvotixTracker
                val source = second as BonusSource
                val products = third as List<Nothing>
                val productInfo = fourth as ProductInfo?
                tracker.gandalfProvider.gandalf.trackIncomeTransaction(source.transactionSourceName(), products, productInfo)
                return Unit
            }
            else -> return SubscriptionCampaignHandler.handleCampaignProduct(
                first as SubscriptionCampaignHandler,
                second as String,
                third as SubscriptionCampaign,
                fourth as CampaignEvent,
                p1 as CampaignProduct,
            )
        }
    }
}
