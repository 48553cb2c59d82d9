/*
 * Runs deferred work selected by kind. Kind 0 plays the joker flash-and-collapse animation, kind 1
 * plays the hint light, effect frames and collapse animation, and kind 2 or any other value
 * forwards a campaign product to the in-app or mixed handler. Each public constructor packs its
 * arguments into five untyped slots and invoke casts them back, so the slot order in a constructor
 * must match the casts in its branch. The joker kinds ignore the invoke argument; the campaign
 * kinds treat it as the resolved product.
 */
package app.mibero

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.joker.animation.translateToCenter
import app.sound.SoundEffectPlayer
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.game.view.fieldview.view.EffectsView
import com.jalralix.threetiles.gandalf.campaignHandlers.CampaignHandler
import com.jalralix.threetiles.gandalf.campaignHandlers.InAppCampaignHandler
import com.jalralix.threetiles.gandalf.campaignHandlers.MixedCampaignHandler
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.loose.LooseAnimatorListener
import com.jalralix.threetiles.utils.animation.getAnimationDrawable
import com.jalralix.threetiles.utils.animation.asAnimator
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.CampaignInAppProduct
import com.talvotix.sdk.model.CampaignProduct
import com.talvotix.sdk.model.InAppCampaign
import com.talvotix.sdk.model.MixedCampaign
import game.fieldview.attachTo
import game.fieldview.HintViewItem
import game.fieldview.TileItem
import java.util.LinkedList
import kotlin.random.Random

class JokerAnimationAction : Function1<Any?, Unit> {

    /**
     * Selects the branch in invoke; the campaign constructor passes its kind through, so it must
     * be 2 for in-app products or a value other than 0, 1 and 2 for mixed ones.
     */
    val kind: Int
    /**
     * Slot meaning depends on kind; for kind 0, first holds the jokers, second the flash views,
     * third the effects view, fourth the sound player and fifth the completion.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?

    // JokerAnimator.animate inner lambda: (View) -> Unit
    constructor(
        jokers: List<TileItem>,
        jokerAnimator: JokerAnimator,
        flashViews: ArrayList<ImageView>,
        effectsView: EffectsView,
        soundEffectPlayer: SoundEffectPlayer,
        onComplete: () -> Unit
    ) : this(0, jokers, flashViews, effectsView, soundEffectPlayer, onComplete)

    // JokerCollapseAnimator.animate inner lambda: (View) -> Unit
    constructor(
        hints: List<HintViewItem>,
        effectBitmaps: List<ImageView>,
        jokerCollapseAnimator: JokerCollapseAnimator,
        sourceView: ImageView,
        effectsView: EffectsView,
        onComplete: () -> Unit
    ) : this(1, hints, effectBitmaps, effectsView, sourceView, onComplete)

    // Campaign product callback: kind 2 handles in-app products, any other kind mixed products
    constructor(
        gameMode: GameMode,
        campaign: Campaign,
        handler: CampaignHandler<*>,
        activity: AppCompatActivity,
        refillParams: RefillParams,
        kind: Int
    ) : this(kind, gameMode, campaign, handler, activity, refillParams)

    private constructor(
        kind: Int,
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?
    ) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val jokers = first as List<TileItem>
                val flashViews = second as ArrayList<ImageView>
                @Suppress("UNCHECKED_CAST")
                val soundEffectPlayer = fourth as SoundEffectPlayer

                // Balances the increment made in JokerAnimator.animate before this action was
                // scheduled.
                jokers.forEach { it.decrementAnimationHolders() }

                val animators = LinkedList<Animator>()
                jokers.forEachIndexed { index, tileItem ->
                    val fadeAnimator = buildCollapseAnimator(tileItem.tileView).apply {
                        // Random.nextLong(1001) gives 0 to 1000 inclusive, so jokers start
                        // collapsing at scattered moments within about a second.
                        startDelay = Random.nextLong(1001)
                    }
                    animators.add(fadeAnimator)

                    // flashViews is read by the joker's index, so it needs at least as many
                    // entries as there are jokers; JokerAnimator.animate builds exactly one per
                    // joker.
                    flashViews[index].apply {
                        translateToCenter(tileItem.tileView)
                        visibility = View.INVISIBLE
                        val animationDrawable = getAnimationDrawable()
                        if (animationDrawable != null) {
                            val flashAnimator = animationDrawable.asAnimator()
                            if (flashAnimator != null) {
                                // The flash starts halfway through its joker's collapse: a 300 ms
                                // collapse delayed by 400 gives 150 + 400 = 550.
                                flashAnimator.startDelay = (fadeAnimator.duration * 0.5f + fadeAnimator.startDelay).toLong()
                                flashAnimator.addListener(JokerPopListener(this, soundEffectPlayer))
                                flashAnimator.addListener(FreeViewListener(third as EffectsView, this))
                                animators.add(flashAnimator)
                            }
                        }
                    }
                }

                val jokerAnimatorSet = AnimatorSet()
                jokerAnimatorSet.playTogether(animators)
                // first() throws on an empty list, so this branch needs at least one joker.
                jokerAnimatorSet.attachTo(jokers.first())
                // JokerEndListener runs the completion stored in fifth once the whole set ends.
                jokerAnimatorSet.addListener(JokerAnimator.JokerEndListener(fifth as () -> Unit))
                jokerAnimatorSet.start()
            }
            1 -> {
                val hints = first as List<HintViewItem>
                val bitmaps = second as List<ImageView>
                @Suppress("UNCHECKED_CAST")
                val effectsView = third as EffectsView

                hints.forEach { it.decrementAnimationHolders() }

                val lightAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 400
                    interpolator = LinearInterpolator()
                }

                val firstHint = hints.first()
                // Aligns the source view's left edge with the first hint tile's on-screen left,
                // counting the tile's current translation.
                val offsetX = firstHint.tileView.run { left + translationX } - (fourth as ImageView).left
                // Vertically centres the source view on the tile and shifts it up by half the
                // overlap: tile top 500, source height 200, tile height 120, overlap 20 and source
                // top 100 give 500 - 40 - 10 - 100 = 350.
                val offsetY = firstHint.tileView.run { top + translationY } -
                        fourth.height.minus(firstHint.tileView.height).div(2) -
                        firstHint.tileView.getTileOverlap().div(2) -
                        fourth.top
                fourth.translationX = offsetX
                fourth.translationY = offsetY

                val lastHint = hints.last()
                val offsetX1 = fourth.translationX
                // The pivot lies 82/116 of the way across the last hint's width without its
                // overlap: left 600, width 136 and overlap 20 give 600 + 116 * 82 / 116 = 682.
                val pivotX = lastHint.tileView.run { left + translationX + (width - getTileOverlap()) * 82 / 116f }

                lightAnimator.addListener(LightViewListener(fourth))
                lightAnimator.addListener(StopAndFreeListener(fourth, effectsView))
                lightAnimator.addUpdateListener(LooseAnimatorListener(fourth, offsetX1, pivotX))

                val animators = ArrayList<Animator>()
                // bitmaps is read against hints by index, so hints needs at least as many entries;
                // a bitmap without an animation drawable is skipped.
                bitmaps.forEachIndexed { index, bitmapView ->
                    bitmapView.translateToCenter(hints[index].tileView)
                    bitmapView.visibility = View.INVISIBLE
                    val bitmapAnimator = bitmapView.getAnimationDrawable()?.asAnimator()
                    if (bitmapAnimator != null) {
                        // Staggers the effect frames by 100 ms each: indexes 0, 1 and 2 start at
                        // 100, 200 and 300.
                        bitmapAnimator.startDelay = 100L * (index + 1)
                        bitmapAnimator.addListener(LightViewListener(bitmapView))
                        bitmapAnimator.addListener(FreeViewListener2(effectsView, bitmapView))
                        animators.add(bitmapAnimator)
                    }
                }

                val collapseAnimator = JokerCollapseAnimator.createCollapseSet(hints).apply {
                    startDelay = 100L
                }

                val animatorSet = AnimatorSet()
                val sequence = LinkedList<Animator>()
                sequence.add(lightAnimator)
                sequence.addAll(animators)
                sequence.add(collapseAnimator)
                // All animators run together, so their order comes only from start delays, with
                // the light at 0 and the collapse at 100.
                animatorSet.playTogether(sequence)
                animatorSet.addListener(CardSlideEndListener(fifth as () -> Unit))
                hints.forEach { hint -> animatorSet.attachTo(hint) }
                animatorSet.start()
            }
            // Passes the stored campaign arguments and the product from invoke's argument to the
            // in-app handler; the casts throw if the slots or the argument do not match.
            2 -> {
                InAppCampaignHandler.handleInAppProduct(
                    first as GameMode,
                    second as InAppCampaign,
                    third as InAppCampaignHandler,
                    fourth as AppCompatActivity,
                    fifth as RefillParams,
                    p1 as CampaignInAppProduct
                )
            }
            else -> {
                // Any kind not matched above lands here and treats the argument as a standard
                // product of a mixed campaign.
                MixedCampaignHandler.handleStandardProductResolved(
                    first as GameMode,
                    second as MixedCampaign,
                    third as MixedCampaignHandler,
                    fourth as AppCompatActivity,
                    fifth as RefillParams,
                    p1 as CampaignProduct
                )
            }
        }
    }
}
