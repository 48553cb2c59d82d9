/*
 * Builds a one-second effect for swapping the booster views. The visible parts of each booster
 * view shrink, a caller action runs, and the parts grow back to 1.1 and hold. Meanwhile each
 * booster's boom frame animation plays. The three steps run in order inside one AnimatorSet, and
 * the caller must start it.
 */
package com.jalralix.threetiles.box.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.databinding.ViewBoxBonusBinding
import com.jalralix.threetiles.utils.animation.delayAnimator
import com.jalralix.threetiles.utils.animation.scaleAnimator
import tile.master.connect.matching.game.R

fun buildDoubleGiftAnimation(boosters: Map<BoosterType, ViewBoxBonusBinding>, middleAction: () -> Unit): Animator =
        AnimatorSet().apply {
            // The view list is fixed when this is built. A counter, badge or background that is
            // hidden now is not scaled, even if middleAction shows it.
            val rootViews = mutableListOf<View>()
            boosters.values.forEach {
                rootViews.add(it.bonus)
                if (it.bonusCounter.visibility == View.VISIBLE) {
                    rootViews.add(it.bonusCounter)
                }
                if (it.infinityBadge.visibility == View.VISIBLE) {
                    rootViews.add(it.infinityBadge)
                }
                if (it.infinityBackground.visibility == View.VISIBLE) {
                    rootViews.add(it.infinityBackground)
                }
            }
            // After the shrink, middleAction runs in the end callback, before the grow step.
            // Android also calls onAnimationEnd after a cancel, so the action still runs if the
            // set is cancelled during this step.
            val descendAnimator = rootViews
                    .scaleAnimator(1f, 0f)
                    .apply {
                        duration = 200
                        interpolator = LinearInterpolator()
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator?) {
                            }

                            override fun onAnimationEnd(animation: Animator?) {
                                middleAction()
                            }

                            override fun onAnimationCancel(animation: Animator?) {
                            }

                            override fun onAnimationStart(animation: Animator?) {
                            }

                        })
                    }

            // The grow step ends at 1.1, not 1, and nothing in this set scales the views back.
            val ascendAnimator = rootViews
                    .scaleAnimator(0f, 1.1f)
                    .apply {
                        duration = 200
                        interpolator = DecelerateInterpolator()
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator?) {
                            }

                            override fun onAnimationEnd(animation: Animator?) {
                                // Asks each scaled view to lay out again once the grow step
                                // finishes.
                                rootViews.forEach { it.requestLayout() }
                            }

                            override fun onAnimationCancel(animation: Animator?) {
                            }

                            override fun onAnimationStart(animation: Animator?) {
                            }

                        })
                    }

            // A 600 ms pause, so the whole set lasts 200 + 200 + 600 = 1000 ms.
            val delayAnimator = delayAnimator(600)

            // The boom image is set when the set is built, not when it starts.
            boosters.values.forEach {
                it.boom.setImageResource(R.drawable.booster_shot)
            }

            playSequentially(descendAnimator, ascendAnimator, delayAnimator)

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {

                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                // On start of the whole set, every boom view is shown. Its frame animation runs
                // only if its drawable is an AnimationDrawable. Nothing here hides it again.
                override fun onAnimationStart(animation: Animator?) {
                    boosters.values.forEach {
                        it.boom.visibility = View.VISIBLE
                        (it.boom.drawable as? AnimationDrawable)?.start()
                    }
                }
            })
        }
