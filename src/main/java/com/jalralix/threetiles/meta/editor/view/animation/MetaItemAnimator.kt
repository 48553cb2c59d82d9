/*
 * Animates the meta editor's RecyclerView rows in two phases. The animate* callbacks only record
 * each removal, move and change, and runPendingAnimations later starts them with removals first
 * and the rest delayed behind them. Adds become moves that slide up from one parent height below.
 * Moves of items whose ids were passed to prepareToUnlock also play a bounce, a lock animation and
 * a fade of the lock overlays. Each started AnimatorSet is kept with its holder in one of four
 * running lists until its end listener dispatches the finished callback, resets the row's views
 * and drops the entry, which lets endAnimation and endAnimations cancel by holder.
 */
package com.jalralix.threetiles.meta.editor.view.animation

import Ig.k
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jalralix.threetiles.meta.editor.view.adapter.MetaEditorAdapter
import com.jalralix.threetiles.utils.animation.j_2
import com.jalralix.threetiles.utils.view.c
import kotlin.math.max
import p2.h
import p2.i

internal class MetaItemAnimator : SimpleItemAnimator() {

    /**
     * One queued move. fromX and fromY already include the translation the view had when the move
     * was recorded, and shouldUnlock adds the unlock sequence after the slide.
     */
    data class MoveInfo(
        val holder: RecyclerView.ViewHolder,
        val fromX: Int,
        val fromY: Int,
        val toX: Int,
        val toY: Int,
        val shouldUnlock: Boolean
    )

    /**
     * The holders are mutable so each side can be set to null once its change is finished. The
     * entry is dropped from pendingChanges only after both are null.
     */
    data class ChangeInfo(
        var oldHolder: RecyclerView.ViewHolder?,
        var newHolder: RecyclerView.ViewHolder?,
        val fromX: Int,
        val fromY: Int,
        val toX: Int,
        val toY: Int
    )

    /**
     * Pairs a started animator with its row so endAnimation can find and cancel every animator
     * belonging to one holder.
     */
    data class AnimatorHolder(
        val viewHolder: RecyclerView.ViewHolder,
        val animator: Animator
    )

    /**
     * These are filled by animateRemove, animateMove (also reached from animateAdd) and
     * animateChange. They are drained by runPendingAnimations or by the end methods.
     */
    private val pendingRemovals = mutableListOf<RecyclerView.ViewHolder>()
    private val pendingAdditions = mutableListOf<RecyclerView.ViewHolder>()
    private val pendingMoves = mutableListOf<MoveInfo>()
    private val pendingChanges = mutableListOf<ChangeInfo>()

    /**
     * Running sets by kind. Each entry stays until its set's end listener removes it, and
     * isRunning stays true while any entry exists.
     */
    private val addAnimations = mutableListOf<AnimatorHolder>()
    private val moveAnimations = mutableListOf<AnimatorHolder>()
    private val removeAnimations = mutableListOf<AnimatorHolder>()
    private val changeAnimations = mutableListOf<AnimatorHolder>()

    /**
     * One linear interpolator is shared by the move, change, add and unlock animators. The removal
     * animators create their own.
     */
    private val interpolator = LinearInterpolator()

    /**
     * Item ids whose next recorded move plays the unlock sequence. animateMove removes each id as
     * it uses it, so every id unlocks once.
     */
    private val idsToUnlock = mutableListOf<Long>()

    override fun canReuseUpdatedViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ): Boolean {
        /**
         * A non-empty payload keeps the same holder. animateChange then gets oldHolder equal to
         * newHolder and animates the row as a plain move instead of a crossfade.
         */
        return payloads.isNotEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads)
    }

    override fun runPendingAnimations() {
        val removalsPending = pendingRemovals.isNotEmpty()
        val movesPending = pendingMoves.isNotEmpty()
        val changesPending = pendingChanges.isNotEmpty()
        val additionsPending = pendingAdditions.isNotEmpty()

        // Nothing was recorded since the last run, so there is nothing to start.
        if (!removalsPending && !movesPending && !additionsPending && !changesPending) {
            return
        }

        // Removals start first because each animateRemoveImpl call also sets removeDuration, which
        // the move, change and add delays below read.
        pendingRemovals.forEach(::animateRemoveImpl)
        pendingRemovals.clear()

        if (movesPending) {
            // Moves wait for the removals to finish, or start at once when no removal was queued
            // in this run.
            val removeDuration =
                if (removalsPending) removeDuration else 0L
            pendingMoves.forEach { move ->
                animateMoveImpl(
                    move.holder,
                    move.fromX,
                    move.fromY,
                    move.toX,
                    move.toY,
                    move.shouldUnlock,
                    removeDuration
                )
            }
            pendingMoves.clear()
        }

        // Changes use the same delay as moves, so both run in the same time window after the
        // removals.
        if (changesPending) {
            val removeDuration =
                if (removalsPending) removeDuration else 0L
            pendingChanges.forEach { change ->
                animateChangeImpl(change, removeDuration)
            }
            pendingChanges.clear()
        }

        if (additionsPending) {
            val removeDuration =
                if (removalsPending) removeDuration else 0L
            val moveDuration =
                if (movesPending) moveDuration else 0L
            val changeDuration =
                if (changesPending) changeDuration else 0L
            // Additions wait for the removals plus the longer of moves and changes. For example,
            // with removals (628 ms), moves and a moveDuration of 250, additions start at 878 ms.
            val additionDelay = removeDuration + max(moveDuration, changeDuration)

            pendingAdditions.forEach { viewHolder ->
                animateAddImpl(viewHolder, additionDelay)
            }
            pendingAdditions.clear()
        }

    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        // Stops anything still running on this holder before queueing it. Returning true tells
        // RecyclerView to call runPendingAnimations.
        endAnimation(holder)
        pendingRemovals.add(holder)
        return true
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        // Starts the view one parent height below its slot, or at its slot if the parent is not a
        // View. For example, top 200 in a parent 1000 high gives fromY 1200, and the view slides
        // up into place.
        val viewTop = holder.itemView.top + holder.itemView.parent
                .let { (it as? View)?.height ?: 0 }
        val viewLeft = holder.itemView.left + holder.itemView.translationX.toInt()

        // Adds are queued as moves. The result is false, with the move reported finished at once,
        // when the view neither has a translation nor a View parent.
        return animateMove(
            holder,
            viewLeft,
            viewTop,
            viewLeft,
            holder.itemView.top
        )
    }

    /**
     * Only LayerViewHolder rows are reset; other holders are left as they are. The item view and
     * its used mark, lock and use button get alpha 1, zero translation and a call to c.d with 1f,
     * clearing whatever any animator left behind.
     */
    private fun resetAnimatedProperties(holder: RecyclerView.ViewHolder) {
        (holder as? MetaEditorAdapter.LayerViewHolder)?.also {
            val itemView = holder.itemView

            fun View.reset() {
                alpha = 1f
                c.d(this, 1f)
                translationX = 0f
                translationY = 0f
            }

            itemView.reset()
            it.binding.usedMark.reset()
            it.binding.lock.reset()
            it.binding.useBtn.reset()
        }
    }

    override fun animateMove(
        holder: RecyclerView.ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {

        val view = holder.itemView
        // Folds the current translation into the start point, so a view caught mid-animation
        // continues from where it is drawn. This must be read before endAnimation, which can zero
        // the translation.
        val updatedFromX = fromX + holder.itemView.translationX.toInt()
        val updatedFromY = fromY + holder.itemView.translationY.toInt()
        endAnimation(holder)

        val deltaX = toX - updatedFromX
        val deltaY = toY - updatedFromY

        // Zero distance: the move is reported finished immediately. False means
        // runPendingAnimations has nothing to start for it.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder)
            return false
        }
        if (deltaX != 0) {
            // The negative delta draws the view back at its old spot. For example, fromY 300 and
            // toY 100 give deltaY -200 and translationY 200, which animateMoveImpl then runs to 0.
            view.translationX = -deltaX.toFloat()
        }
        if (deltaY != 0) {
            view.translationY = -deltaY.toFloat()
        }
        // remove returns true only when the id was listed. The lock overlays are shown now, so the
        // row looks locked during the slide and until the fade.
        val shouldUnlock = idsToUnlock.remove(holder.itemId)
        if (shouldUnlock && holder is MetaEditorAdapter.LayerViewHolder) {
            holder.binding.lockedBackground.visibility = View.VISIBLE
            holder.binding.lock.visibility = View.VISIBLE
        }
        pendingMoves.add(
            MoveInfo(
                holder,
                updatedFromX,
                updatedFromY,
                toX,
                toY,
                shouldUnlock = shouldUnlock
            )
        )
        return true
    }

    @SuppressLint("Recycle")
    private fun animateMoveImpl(
        holder: RecyclerView.ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int,
        shouldUnlock: Boolean,
        delay: Long
    ) {
        val view = holder.itemView
        // The deltas only decide which axes get an animator. Each axis runs from the view's
        // current translation to 0.
        val deltaX = toX - fromX
        val deltaY = toY - fromY

        // Every axis animator lasts moveDuration and starts after delay, which is removeDuration
        // when removals ran in the same pass.
        fun Animator.setupAnimation(delay: Long): Animator = apply {
            interpolator = this@MetaItemAnimator.interpolator
            duration = moveDuration
            startDelay = delay
        }

        val animations = mutableListOf<Animator>()

        if (deltaX != 0) {
            // j_2.h gets the current translationX and 0f. ResetTranslationXListener zeroes
            // translationX at the end.
            animations += j_2.h(view, view.translationX, 0f).setupAnimation(delay).apply {
                addListener(ResetTranslationXListener(view))
            }
        }

        if (deltaY != 0) {
            // Only vertical moves are raised at start by ElevateOnStartListener.
            // ResetTranslationListener then clears Y and Z at the end.
            animations += j_2.i(view, view.translationY, 0f).setupAnimation(delay).apply {
                addListener(ElevateOnStartListener(view, holder))
                addListener(ResetTranslationListener(view))
            }
        }

        if (holder is MetaEditorAdapter.LayerViewHolder && shouldUnlock) {
            // The unlock sequence begins when the slide ends.
            val unlockDelay = delay + moveDuration.toLong()
            // keyframes are frame indices at 30 fps (33.3 ms per frame)
            val bounceAnimator = com.jalralix.threetiles.utils.animation.k.c(
                k(0, view.scaleX),
                k(6, 0.95f),
                k(11, 1.05f),
                k(16, 0.98f),
                k(19, 1f)
            )
            bounceAnimator.interpolator = interpolator
            // 19 frames at 30 fps give 633 ms.
            bounceAnimator.duration = (19 * 33.333332f).toLong()
            bounceAnimator.startDelay = unlockDelay

            bounceAnimator.addUpdateListener {
                c.d(view, it.animatedValue as Float)
            }
            // PlayLockListener starts the lock view when the bounce begins. ResetScaleListener
            // sets scale 1 when it ends.
            bounceAnimator.addListener(PlayLockListener(holder))
            bounceAnimator.addListener(ResetScaleListener(holder))
            // j_2.b gets the lockedBackground and lock views with 1f and 0f. At its end,
            // ResetLockListener restores both alphas, hides both views and rewinds the lock.
            val fadeAnimator = j_2.b(
                listOf(holder.binding.lockedBackground, holder.binding.lock),
                1f,
                0f
            )
            fadeAnimator.interpolator = interpolator
            fadeAnimator.duration = (5 * 33.333332f).toLong()
            // The fade starts 466 ms into the unlock and lasts 166 ms, so it ends at unlockDelay +
            // 632, just before the bounce ends at unlockDelay + 633.
            fadeAnimator.startDelay = unlockDelay + (14 * 33.333332f).toLong()
            fadeAnimator.addListener(ResetLockListener(holder))

            // This takes the later of the two end times, here unlockDelay + 633 ms.
            val totalDurationAnim =
                j_2.e(
                    kotlin.math.max(
                        bounceAnimator.duration + bounceAnimator.startDelay,
                        fadeAnimator.duration + fadeAnimator.startDelay
                    )
                )
            // The inner set ends only after its longest child, so the row is reset once the whole
            // unlock sequence is over.
            val animation = AnimatorSet()
            animation.playTogether(
                bounceAnimator,
                fadeAnimator,
                totalDurationAnim
            )
            animation.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    resetAnimatedProperties(holder)
                }

                override fun onAnimationStart(animation: Animator) = Unit

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationRepeat(animation: Animator) = Unit
            })
            // Because the unlock set joins the slide animators, the move is reported finished only
            // after the unlock ends, at delay + moveDuration + 633 ms.
            animations += animation
        }

        val animation = AnimatorSet()
        animation.playTogether(animations)

        val animatorHolder = AnimatorHolder(holder, animation)
        // The set is registered before it starts, so endAnimation can cancel it as soon as it
        // exists.
        moveAnimations.add(animatorHolder)

        animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                dispatchMoveStarting(holder)
            }

            override fun onAnimationEnd(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })

        animation.addListener(object : Animator.AnimatorListener {
            // This also runs after cancel, because Animator.cancel calls onAnimationEnd too. The
            // holder is then reported finished and untracked however the set stops.
            override fun onAnimationEnd(animation: Animator) {
                dispatchMoveFinished(holder)
                moveAnimations.remove(animatorHolder)
                dispatchFinishedWhenDone()
            }

            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })

        animation.start()
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder?,
        fromLeft: Int,
        fromTop: Int,
        toLeft: Int,
        toTop: Int
    ): Boolean {
        // The same holder reused through a payload only needs its position animated.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop)
        }
        val prevTranslationX = oldHolder.itemView.translationX
        val prevTranslationY = oldHolder.itemView.translationY
        val prevAlpha = oldHolder.itemView.alpha
        // endAnimation may reset the old view's translation and alpha, so they are saved first and
        // restored after. For example, fromLeft 0, toLeft 100 and a current translationX of 20
        // give deltaX 80.
        endAnimation(oldHolder)
        val deltaX = (toLeft - fromLeft - prevTranslationX).toInt()
        val deltaY = (toTop - fromTop - prevTranslationY).toInt()
        // recover prev translation state after ending animation
        oldHolder.itemView.translationX = prevTranslationX
        oldHolder.itemView.translationY = prevTranslationY
        oldHolder.itemView.alpha = prevAlpha
        if (newHolder != null) {
            // carry over translation values
            endAnimation(newHolder)
            // The new view starts invisible at the old view's drawn position. animateChangeSide
            // then brings it to translation 0 and alpha 1.
            newHolder.itemView.translationX = -deltaX.toFloat()
            newHolder.itemView.translationY = -deltaY.toFloat()
            newHolder.itemView.alpha = 0f
        }
        pendingChanges.add(ChangeInfo(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop))
        return true
    }

    private fun animateChangeImpl(changeInfo: ChangeInfo, delay: Long) {
        val holder = changeInfo.oldHolder
        val newHolder = changeInfo.newHolder
        if (holder != null) {
            // The old view slides by the layout distance toward the new position while fading to
            // 0. The new view returns to its own slot at full alpha.
            val deltaX = (changeInfo.toX - changeInfo.fromX).toFloat()
            val deltaY = (changeInfo.toY - changeInfo.fromY).toFloat()

            animateChangeSide(holder, true, deltaX, deltaY, 0f, delay)
        }
        if (newHolder != null) {
            animateChangeSide(newHolder, false, 0f, 0f, 1f, delay)
        }
    }

    private fun animateChangeSide(
        holder: RecyclerView.ViewHolder,
        isOldView: Boolean,
        targetTranslationX: Float,
        targetTranslationY: Float,
        targetAlpha: Float,
        delay: Long
    ) {
        val view = holder.itemView

        // All three animators run from the view's current value to the target, last moveDuration
        // and share the same start delay.
        fun Animator.setupAnimation(delay: Long): Animator = apply {
            interpolator = this@MetaItemAnimator.interpolator
            duration = moveDuration
            startDelay = delay
        }

        val animations = mutableListOf<Animator>().also {
            val currentXTranslation = view.translationX
            it += j_2.h(
                view,
                currentXTranslation,
                targetTranslationX
            ).setupAnimation(delay)

            val currentYTranslation = view.translationY
            it += j_2.i(
                view,
                currentYTranslation,
                targetTranslationY
            ).setupAnimation(delay)

            val currentAlpha = view.alpha
            it += j_2.a(
                view,
                currentAlpha,
                targetAlpha
            ).setupAnimation(delay)
        }

        val animation = AnimatorSet()
        val animatorHolder = AnimatorHolder(holder, animation)
        // The set is tracked before it starts, so endAnimation can find it by holder.
        changeAnimations.add(animatorHolder)

        animation.playTogether(animations)

        animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                dispatchChangeStarting(holder, isOldView)
            }

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })

        animation.addListener(object : Animator.AnimatorListener {
            // Runs on normal end and after cancel. It resets the row, reports which side finished,
            // and may signal that all animations are done.
            override fun onAnimationEnd(animation: Animator) {
                resetAnimatedProperties(holder)
                dispatchChangeFinished(holder, isOldView)
                changeAnimations.remove(animatorHolder)
                dispatchFinishedWhenDone()
            }

            override fun onAnimationRepeat(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationStart(animation: Animator) = Unit
        })

        animation.start()
    }

    private fun animateAddImpl(holder: RecyclerView.ViewHolder, delay: Long) {
        val view = holder.itemView
        val animatorHolder: AnimatorHolder
        // j_2.a gets the view and 1f. The result runs for addDuration after the delay computed in
        // runPendingAnimations.
        val animation = j_2.a(view, 1f)
        animatorHolder = AnimatorHolder(holder, animation)
        addAnimations.add(animatorHolder)
        animation.interpolator = interpolator
        animation.duration = addDuration
        animation.startDelay = delay

        animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                dispatchAddStarting(holder)
            }

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) = Unit
        })

        animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                resetAnimatedProperties(holder)
                dispatchAddFinished(holder)
                addAnimations.remove(animatorHolder)
                dispatchFinishedWhenDone()
            }

            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        animation.start()
    }

    private fun animateRemoveImpl(viewHolder: RecyclerView.ViewHolder) {

        // Removals are handled only for LayerViewHolder rows; any other holder makes this cast
        // throw.
        val holder = viewHolder as MetaEditorAdapter.LayerViewHolder

        val animations = ArrayList<Animator>()

        // all removal timings are scaled by 0.9
        animations += com.jalralix.threetiles.utils.animation.k.c(
            k(0, 1f),
            k(5, 1.07f),
            k(9, 0f)
        ).also {
            it.interpolator = LinearInterpolator()
            val duration2 = (300L * 0.9f).toLong()
            it.duration = duration2
            it.addUpdateListener(h(holder))
        }

        holder.binding.usedMark.run {
            // The used mark is made visible and passed to c.d with 0f before its animator starts
            // at 209 ms.
            visibility = View.VISIBLE
            c.d(this, 0f)
        }
        animations += (j_2.f(
            holder.binding.usedMark,
            0f,
            1.37f,
            1f
        ).also {
            it.interpolator = LinearInterpolator()
            val delay2 = (233L * 0.9f).toLong()
            it.startDelay = delay2
            val duration2 = (200L * 0.9f).toLong()
            it.duration = duration2
        })

        animations += com.jalralix.threetiles.utils.animation.k.c(
            k(0, 1f),
            k(6, 1.05f),
            k(9, 0.67f)
        ).also {
            it.interpolator = LinearInterpolator()
            val duration2 = (300L * 0.9f).toLong()
            it.startDelay = duration2
            it.duration = duration2
            it.addUpdateListener(i(holder))
        }

        // The whole item view fades out last, from 509 to 628 ms, after the other animators are
        // mostly done.
        animations += ObjectAnimator.ofFloat(
            holder.itemView, View.ALPHA, 1f, 0f
        ).also {
            it.interpolator = LinearInterpolator()
            val delay2 = (566L * 0.9f).toLong()

            it.startDelay = delay2
            val duration2 = (133L * 0.9f).toLong()

            it.duration = duration2
        }

        val animator = AnimatorSet()
        animator.playTogether(animations)
        val animatorHolder = AnimatorHolder(viewHolder, animator)
        removeAnimations.add(animatorHolder)

        // removeDuration becomes the latest child end time, 628 ms with the timings above.
        // runPendingAnimations uses it to delay the moves, changes and adds queued in the same
        // pass.
        removeDuration = animator.childAnimations.maxByOrNull {
            it.startDelay + it.duration
        }?.let { it.startDelay + it.duration } ?: 0L

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                dispatchRemoveStarting(viewHolder)
            }

            override fun onAnimationEnd(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // Runs after cancel as well, so a removed row never keeps its faded or shrunk
                // state when reused.
                resetAnimatedProperties(viewHolder)
                dispatchRemoveFinished(viewHolder)
                removeAnimations.remove(animatorHolder)
                dispatchFinishedWhenDone()
            }

            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        animator.start()
    }

    /**
     * True while anything is queued but not yet started, or any set is still running.
     */
    override fun isRunning() =
        pendingAdditions.isNotEmpty() ||
                pendingChanges.isNotEmpty() ||
                pendingMoves.isNotEmpty() ||
                pendingRemovals.isNotEmpty() ||
                moveAnimations.isNotEmpty() ||
                removeAnimations.isNotEmpty() ||
                addAnimations.isNotEmpty() ||
                changeAnimations.isNotEmpty()

    override fun endAnimations() {
        // Nothing is queued or running, so no finished callbacks are due.
        if (!isRunning) return

        // Pending moves never started, so the overlays shown by animateMove are hidden by calling
        // ResetLockListener directly. Its end handler ignores the animator argument, which is why
        // a new AnimatorSet can be passed.
        pendingMoves.forEach { move ->
            if (move.shouldUnlock && move.holder is MetaEditorAdapter.LayerViewHolder) {
                ResetLockListener(move.holder).onAnimationEnd(AnimatorSet())
            }
            dispatchMoveFinished(move.holder)
            resetAnimatedProperties(move.holder)
        }
        pendingMoves.clear()

        pendingRemovals.forEach { holder ->
            dispatchRemoveFinished(holder)
            resetAnimatedProperties(holder)
        }
        pendingRemovals.clear()

        pendingAdditions.forEach { holder ->
            dispatchAddFinished(holder)
            resetAnimatedProperties(holder)
        }
        pendingAdditions.clear()

        pendingChanges.forEach { change ->
            endChangeAnimationIfNecessary(change)
            change.newHolder?.also(::resetAnimatedProperties)
            change.oldHolder?.also(::resetAnimatedProperties)
        }

        pendingChanges.clear()

        // Iterates a reversed copy, because each cancel normally runs the set's end listener, and
        // that listener removes the entry from this same list.
        fun endAnimationsCancelAll(list: MutableList<AnimatorHolder>) {
            list.reversed().forEach {
                it.animator.cancel()
                resetAnimatedProperties(it.viewHolder)
            }

            list.clear()
        }

        endAnimationsCancelAll(removeAnimations)
        endAnimationsCancelAll(moveAnimations)
        endAnimationsCancelAll(addAnimations)
        endAnimationsCancelAll(changeAnimations)

        // Tells RecyclerView that the animator is idle once every list has been emptied.
        dispatchAnimationsFinished()
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        if (!isRunning) return

        val itemView = item.itemView

        fun endAnimationStop(list: List<AnimatorHolder>) {
            // Walking the indices backwards keeps removals made by the end listeners during cancel
            // from skipping entries.
            for (i in list.indices.reversed()) {
                val animatorHolder = list[i]
                if (animatorHolder.viewHolder == item) {
                    animatorHolder.animator.cancel()
                }
            }
        }

        endAnimationStop(addAnimations)
        endAnimationStop(removeAnimations)
        endAnimationStop(changeAnimations)
        endAnimationStop(moveAnimations)

        // A queued move never started, so its offset translation is cleared here and the move is
        // reported finished.
        pendingMoves.removeAll {
            if (it.holder == item) {
                itemView.translationY = 0f
                itemView.translationX = 0f
                dispatchMoveFinished(item)
                return@removeAll true
            }
            false
        }

        // Nulls whichever side of each pending change is this holder. An entry is removed once
        // both of its sides are gone.
        endChangeAnimation(pendingChanges, item)

        // A queued removal or addition is reported finished with the view fully visible again.
        if (pendingRemovals.remove(item)) {
            itemView.alpha = 1f
            dispatchRemoveFinished(item)
        }

        if (pendingAdditions.remove(item)) {
            itemView.alpha = 1f
            dispatchAddFinished(item)
        }

        // Restores the row's views and reports idle if this was the last pending or running
        // animation.
        resetAnimatedProperties(item)
        dispatchFinishedWhenDone()
    }

    private fun endChangeAnimation(
        infoList: MutableList<ChangeInfo>,
        item: RecyclerView.ViewHolder
    ) {
        infoList.removeAll {
            // && stops early, so the null checks run only when this holder matched a side. For
            // example, with old A and new B, ending A keeps the entry, and ending B afterwards
            // removes it.
            endChangeAnimationIfNecessary(it, item) && it.oldHolder == null && it.newHolder == null
        }
    }

    private fun endChangeAnimationIfNecessary(change: ChangeInfo) {
        change.oldHolder?.also { endChangeAnimationIfNecessary(change, it) }
        change.newHolder?.also { endChangeAnimationIfNecessary(change, it) }
    }

    private fun endChangeAnimationIfNecessary(
        change: ChangeInfo,
        changeViewHolder: RecyclerView.ViewHolder
    ): Boolean {

        var oldItem = false
        // newHolder is checked first. Only the side that matches is cleared, and oldItem records
        // whether that was the old view.
        when {
            change.newHolder == changeViewHolder -> {
                change.newHolder = null
            }
            change.oldHolder == changeViewHolder -> {
                change.oldHolder = null
                oldItem = true
            }
            else -> return false
        }
        changeViewHolder.itemView.alpha = 1f
        changeViewHolder.itemView.translationX = 0f
        changeViewHolder.itemView.translationY = 0f
        // The view gets full alpha and zero translation before RecyclerView is told that this side
        // of the change is finished.
        dispatchChangeFinished(changeViewHolder, oldItem)
        return true
    }

    private fun dispatchFinishedWhenDone() {
        if (!isRunning) {
            dispatchAnimationsFinished()
        }
    }

    fun prepareToUnlock(ids: List<Long>) {
        // Finishes everything first, so queued or running holders don't use the new ids. Earlier
        // ids are discarded, so this must be called before the layout change whose moves should
        // unlock.
        endAnimations()
        idsToUnlock.clear()
        idsToUnlock.addAll(ids)
    }
}
