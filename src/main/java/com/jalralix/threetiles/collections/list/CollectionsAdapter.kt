/*
 * Binds collection list items to their cards in a RecyclerView and plays each card's unlock and
 * opening animations. A full bind runs every bind* method of CollectionHolder. A partial bind
 * reads a map payload and reruns only the bind* methods whose keys are present. The lock icon's
 * Lottie composition is loaded from assets once, when the adapter is built, and every holder that
 * shows an animated lock reuses it. Animations report back through four nullable callback
 * properties, each given the item at the holder's current position, and a recycled holder ends or
 * cancels what it was playing.
 */
package com.jalralix.threetiles.collections.list

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lottie.doOnCancelOnce
import app.lottie.doOnEndOnce
import app.lottie.doOnStartOnce
import app.sound.SoundEffect
import app.sound.SoundEffectPlayer
import app.util.getColorCompat
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.jalralix.threetiles.databinding.ItemCollectionBinding
import com.jalralix.threetiles.utils.view.scale
import tile.master.connect.matching.game.R

/**
 * The context passed here is used only to start the lock composition load; holders read colors and
 * strings through their own view's context.
 */
class CollectionsAdapter(
    private val context: Context,
    private val soundEffectPlayer: SoundEffectPlayer
) : ListAdapter<CollectionListItem, CollectionsAdapter.CollectionHolder>(CollectionsDiffCallback()) {

    /**
     * Stays null until the asset load started in init succeeds, and a failed load leaves it null.
     * While it is null, bindTopIcon loads the same path directly into the view.
     */
    private var lockComposition: LottieComposition? = null
    /**
     * The preload and the per-view fallback both use this path, so they load the same animation.
     */
    private val lockAnimationPath = "lottie/collections/lock_opening.json"

    companion object {
        /**
         * Length of each of the two steps in buildOpenAnimator, so the whole sequence takes 800
         * ms.
         */
        private const val OPEN_ANIMATION_DURATION_MS = 400
        /**
         * Delay between the lock animation starting and the unlock sound playing.
         */
        private const val UNLOCK_ANIMATION_START_DELAY_MS = 1000
    }

    init {
        // The listener runs only when the load succeeds; it caches the composition for later
        // binds, and holders bound before then use the fallback path.
        LottieCompositionFactory.fromAsset(context, lockAnimationPath).apply {
            addListener { lockComposition = it }
        }
    }

    /**
     * Receives the tapped item; while it is null, taps do nothing.
     */
    var itemClickListener: ((CollectionListItem) -> Unit)? = null
    /**
     * Each animation callback receives the item at the holder's position when its animation
     * finishes, or for the two leaves callbacks also when it is canceled. It is skipped if the
     * holder has no position by then.
     */
    var leavesOpenAnimationCompleted: ((CollectionListItem) -> Unit)? = null
    var leavesCloseAnimationCompleted: ((CollectionListItem) -> Unit)? = null
    var unlockAnimationCompleted: ((CollectionListItem) -> Unit)? = null

    /**
     * attachToRoot is false because RecyclerView adds the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionHolder {
        return CollectionHolder(
            ItemCollectionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Stops the holder's animations before the view is reused for another item; see
     * CollectionHolder.onViewRecycled.
     */
    override fun onViewRecycled(holder: CollectionHolder) {
        super.onViewRecycled(holder)
        holder.onViewRecycled()
    }

    override fun onBindViewHolder(holder: CollectionHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(
        holder: CollectionHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is read. With no payloads, super falls back to the full
        // onBindViewHolder. A first payload that is not a map fails this cast.
        val payload = payloads.firstOrNull() as Map<String, Any?>? ?: run {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        // A present key means that part changed, and its value is cast to the type the matching
        // bind* method takes. An absent key leaves that part as it is, and a null value is passed
        // through only where the type allows it (tint, progress, top icon).
        with(holder) {
            if (payload.containsKey("payload_bg")) {
                bindBackground(payload["payload_bg"] as Int)
            }
            if (payload.containsKey("payload_title")) {
                bindTitle(payload["payload_title"] as CollectionTitle)
            }
            if (payload.containsKey("payload_cover")) {
                bindCollectionCover(payload["payload_cover"] as CollectionCoverInfo)
            }
            if (payload.containsKey("payload_tint")) {
                bindCollectionCoverTint(payload["payload_tint"] as Int?)
            }
            if (payload.containsKey("payload_show_completed")) {
                bindCompletedLabel(payload["payload_show_completed"] as Boolean)
            }
            if (payload.containsKey("payload_progress")) {
                bindProgress(payload["payload_progress"] as CollectionProgress?)
            }
            if (payload.containsKey("payload_top_icon")) {
                bindTopIcon(payload["payload_top_icon"] as Icon?)
            }
            // A true value starts the opening sequence on a card that is already shown; false does
            // nothing in bindOpenAnimation.
            if (payload.containsKey("payload_show_open_animation")) {
                bindOpenAnimation(payload["payload_show_open_animation"] as Boolean)
            }
            if (payload.containsKey("payload_new_elements")) {
                bindNewElementsCount(payload["payload_new_elements"] as Int)
            }
        }
    }

    /**
     * Declared inner so holders can call getItem and read the adapter's callbacks, lock
     * composition and sound player.
     */
    inner class CollectionHolder(private val binding: ItemCollectionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Holds the running opening AnimatorSet and is cleared when the set ends, so
         * onViewRecycled can jump it to its end.
         */
        private var openCollectionAnimator: Animator? = null
        /**
         * Shadows the adapter's context with the context the item view was inflated in.
         */
        private val context: Context
            get() = binding.root.context

        init {
            binding.root.setOnClickListener { onItemClick() }
        }

        /**
         * Calls the part binders in the same order as the payload path in onBindViewHolder.
         */
        fun bind(item: CollectionListItem) = with(binding) {
            bindBackground(item.bgResId)
            bindTitle(item.title)
            bindCollectionCover(item.collectionCoverInfo)
            bindCollectionCoverTint(item.tintColorResId)
            bindCompletedLabel(item.showCompleted)
            bindProgress(item.progress)
            bindTopIcon(item.topIcon)
            bindOpenAnimation(item.showOpenAnimation)
            bindNewElementsCount(item.newElementsCount)
        }

        fun bindBackground(bgResId: Int) {
            binding.imvBg.setBackgroundResource(bgResId)
        }

        fun bindCollectionCover(
            coverInfo: CollectionCoverInfo
        ) {
            // A null resource hides the cover but keeps the previous drawable; the saturation
            // filter is set in either case.
            val newCoverResId = coverInfo.collectionCoverResId
            newCoverResId?.let {
                binding.imvCollectionCover.setImageResource(it)
            }
            binding.imvCollectionCover.isVisible = newCoverResId != null
            // Saturation 0 renders the cover in gray; 1 leaves its colors as drawn.
            val saturation = if (coverInfo.isBlackAndWhite) 0F else 1F
            binding.imvCollectionCover.colorFilter = ColorMatrixColorFilter(
                ColorMatrix().also { it.setSaturation(saturation) }
            )
        }

        fun bindCollectionCoverTint(tintColorResId: Int?) {
            // The id is resolved to a color here. A null id makes the tint invisible, keeping its
            // layout space and its last color.
            tintColorResId?.let {
                binding.imvTintCover.setBackgroundColor(context.getColorCompat(it))
            }
            binding.imvTintCover.isInvisible = tintColorResId == null
        }

        fun bindCompletedLabel(showCompleted: Boolean) = with(binding) {
            tvCompleted.isInvisible = !showCompleted
        }

        fun bindNewElementsCount(count: Int) {
            // Any positive count is shown as text, for example 5 shows "5"; zero or a negative
            // count removes the badge from layout.
            if (count > 0) {
                binding.tvBadge.text = count.toString()
                binding.tvBadge.isVisible = true
            } else {
                binding.tvBadge.isGone = true
            }
        }

        fun bindOpenAnimation(showAnimation: Boolean) {
            // Only true does anything; false neither stops a running sequence nor resets the
            // views. The leaves Lottie views play alongside the AnimatorSet, and the set's start
            // triggers them.
            if (showAnimation) {
                buildOpenAnimator().apply {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animator: Animator) {
                            // The close animation plays first, and the open animation is chained
                            // from its end handler below.
                            binding.leavesClose.isVisible = true
                            binding.leavesClose.playAnimation()

                            binding.leavesClose.doOnEndOnce {
                                binding.leavesClose.isGone = true
                                binding.leavesOpen.isVisible = true
                                // The tint is cleared whether the close animation ends or is
                                // canceled.
                                binding.imvTintCover.setBackgroundColor(Color.TRANSPARENT)
                                // By the time the animation ends, the holder may have been removed
                                // and have no position, so the callback is skipped then.
                                adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { position ->
                                    leavesCloseAnimationCompleted?.invoke(getItem(position))
                                }

                                binding.leavesOpen.playAnimation()

                                binding.leavesOpen.doOnEndOnce {
                                    binding.leavesOpen.isGone = true
                                    adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { position ->
                                        leavesOpenAnimationCompleted?.invoke(getItem(position))
                                    }
                                }

                                // A cancel, such as the one from onViewRecycled, rewinds and hides
                                // the view and still reports completion, so listeners hear back
                                // whether the animation finished or was stopped.
                                binding.leavesOpen.doOnCancelOnce {
                                    // Removing every listener also drops the end handler
                                    // registered for this run, so that handler cannot run as well.
                                    binding.leavesOpen.removeAllAnimatorListeners()
                                    binding.leavesOpen.frame = 0
                                    binding.leavesOpen.isGone = true
                                    adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { position ->
                                        leavesOpenAnimationCompleted?.invoke(getItem(position))
                                    }
                                }
                            }

                            // Same cancel handling for the close animation. Because it fires
                            // before the open animation was chained, leavesOpen is never shown in
                            // this case.
                            binding.leavesClose.doOnCancelOnce {
                                binding.leavesClose.removeAllAnimatorListeners()
                                binding.leavesClose.frame = 0
                                binding.leavesClose.isGone = true
                                binding.imvTintCover.setBackgroundColor(Color.TRANSPARENT)
                                adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { position ->
                                    leavesCloseAnimationCompleted?.invoke(getItem(position))
                                }
                            }
                        }

                        override fun onAnimationEnd(animator: Animator) = Unit
                        override fun onAnimationRepeat(animator: Animator) = Unit
                        override fun onAnimationCancel(animator: Animator) = Unit
                    })

                    // Clears the stored animator when the set ends, including when onViewRecycled
                    // calls end().
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animator: Animator) = Unit
                        override fun onAnimationEnd(animator: Animator) {
                            openCollectionAnimator = null
                        }

                        override fun onAnimationRepeat(animator: Animator) = Unit
                        override fun onAnimationCancel(animator: Animator) = Unit
                    })
                }.also { animator ->
                    animator.start()
                    openCollectionAnimator = animator
                }
            }
        }

        // Fades the progress out, then fades the "completed" label in.
        private fun buildOpenAnimator(): Animator {
            // Example: the progress views shrink and fade from 1 to 0 over 0–400 ms, accelerating.
            // Then the label grows and fades in from 0 to 1 over 400–800 ms, decelerating.
            return AnimatorSet().apply {
                playSequentially(
                    ValueAnimator.ofFloat(1f, 0f).apply {
                        addUpdateListener {
                            val value = it.animatedValue as Float
                            binding.progress.alpha = value
                            binding.progressFg.alpha = value
                            binding.tvProgress.alpha = value

                            // One value drives both alpha and scale, so at 0.5 the progress views
                            // are half transparent and are passed 0.5 for scale.
                            binding.progress.scale(value)
                            binding.progressFg.scale(value)
                            binding.tvProgress.scale(value)
                        }
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animator: Animator) = Unit
                            override fun onAnimationEnd(animator: Animator) {
                                // After fading out, the views are made invisible: they keep their
                                // layout space but stay hidden.
                                binding.progress.isInvisible = true
                                binding.progressFg.isInvisible = true
                                binding.tvProgress.isInvisible = true
                            }

                            override fun onAnimationRepeat(animator: Animator) = Unit
                            override fun onAnimationCancel(animator: Animator) = Unit
                        })
                        duration = OPEN_ANIMATION_DURATION_MS.toLong()
                        interpolator = AccelerateInterpolator()
                    },
                    ValueAnimator.ofFloat(0f, 1f).apply {
                        addUpdateListener {
                            val value = it.animatedValue as Float
                            binding.tvCompleted.alpha = value
                            binding.tvCompleted.scale(value)
                        }
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animator: Animator) {
                                // The label is made visible only when its own step starts, after
                                // the progress has faded.
                                binding.tvCompleted.isVisible = true
                            }

                            override fun onAnimationEnd(animator: Animator) = Unit
                            override fun onAnimationRepeat(animator: Animator) = Unit
                            override fun onAnimationCancel(animator: Animator) = Unit
                        })
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animator: Animator) = Unit
                            override fun onAnimationEnd(animator: Animator) {
                                // Puts the now hidden progress views back to full alpha and scale,
                                // so a later bindProgress that shows them does not show them
                                // shrunk or transparent.
                                binding.progress.alpha = 1F
                                binding.progressFg.alpha = 1F
                                binding.tvProgress.alpha = 1F

                                binding.progress.scale(1F)
                                binding.progressFg.scale(1F)
                                binding.tvProgress.scale(1F)
                            }

                            override fun onAnimationRepeat(animator: Animator) = Unit
                            override fun onAnimationCancel(animator: Animator) = Unit
                        })
                        duration = OPEN_ANIMATION_DURATION_MS.toLong()
                        interpolator = DecelerateInterpolator()
                    }
                )
            }
        }

        fun bindProgress(progress: CollectionProgress?) {
            if (progress != null) {
                // Example: 3 of 10 collected sets max 10 and progress 3, and formats "3" and "10"
                // into the progress string. The counts are passed as strings.
                binding.progress.max = progress.totalElementsCount
                binding.progress.progress = progress.collectedElementsCount
                binding.tvProgress.text = String.format(
                    itemView.context.getString(R.string.tiles_collection_screen_progress),
                    progress.collectedElementsCount.toString(),
                    progress.totalElementsCount.toString()
                )

                binding.progress.isVisible = true
                binding.progressFg.isVisible = true
                binding.tvProgress.isVisible = true
            } else {
                // Null hides all three progress views but keeps their layout space.
                binding.progress.isInvisible = true
                binding.progressFg.isInvisible = true
                binding.tvProgress.isInvisible = true
            }
        }

        fun bindTitle(title: CollectionTitle) {
            // A null title resource keeps whatever text the view had; the color is applied every
            // time.
            title.titleResId?.let {
                binding.tvCollectionName.setText(it)
            }
            binding.tvCollectionName.setTextColor(
                context.getColorCompat(title.titleColorResId)
            )
        }

        fun bindTopIcon(icon: Icon?) {
            // For StaticIcon, a null resource keeps the previous image while the view stays
            // visible.
            when (icon) {
                is StaticIcon -> {
                    icon.iconResId?.let {
                        binding.imvTopIcon.setImageResource(it)
                    }
                }
                is AnimatedLockIcon -> {
                    // Uses the preloaded composition once the load from init has finished; until
                    // then, the view loads the asset itself.
                    lockComposition?.let {
                        binding.imvTopIcon.setComposition(it)
                    } ?: run {
                        binding.imvTopIcon.setAnimation(lockAnimationPath)
                    }
                    // Rewinds to the first frame, so a rebound holder does not show a frame left
                    // from a previous item.
                    binding.imvTopIcon.frame = 0
                    if (icon.showAnimation) {
                        // The unlock sound is posted on the view 1000 ms after the animation
                        // starts.
                        binding.imvTopIcon.doOnStartOnce(
                            action = {
                                binding.imvTopIcon.postDelayed(
                                    { soundEffectPlayer.play(SoundEffect.CollectionUnlock) },
                                    UNLOCK_ANIMATION_START_DELAY_MS.toLong()
                                )
                            }
                        )
                        // bindingAdapterPosition is read when the animation ends, so the item
                        // reported is the one at that moment. Nothing is reported if the holder
                        // has lost its position.
                        binding.imvTopIcon.doOnEndOnce(
                            action = {
                                val position = bindingAdapterPosition
                                val item = if (position == RecyclerView.NO_POSITION) {
                                    null
                                } else {
                                    getItem(position)
                                }
                                item?.let {
                                    unlockAnimationCompleted?.invoke(it)
                                }
                            }
                        )
                        binding.imvTopIcon.playAnimation()
                    }
                }
                null -> Unit
            }

            // Only a null icon removes the view; both icon kinds leave it visible.
            binding.imvTopIcon.isGone = icon == null
        }

        private fun onItemClick() {
            // Taps on a holder with no position, for example one being removed, are dropped.
            with(adapterPosition) {
                if (this == RecyclerView.NO_POSITION) return

                itemClickListener?.invoke(getItem(this))
            }
        }

        /**
         * end() jumps the opening set to its final values and runs its end listeners, which hide
         * the progress views, restore their alpha and scale, and clear openCollectionAnimator. The
         * leaves cancels run the handlers from bindOpenAnimation, which rewind, hide and report.
         */
        fun onViewRecycled() {
            openCollectionAnimator?.end()
            binding.imvTopIcon.cancelAnimation()
            binding.leavesOpen.cancelAnimation()
            binding.leavesClose.cancelAnimation()
        }
    }
}
