/*
 * Drives a two-phase reveal on one shared RevealRect. with() records the center, radius and
 * direction, resets the rect's edges, and builds an AnimatorSet that plays two integer
 * ValueAnimators one after the other, each for half of animationDuration. Every animated value is
 * written to one edge of rect, and then the rect is handed to the inherited listener. progress()
 * seeks the set by hand, spreading a fraction of the total duration over the children in order,
 * and does nothing while animator is null.
 */
package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;

import java.util.List;

import ll.ValueController.AnimationConfig;
import nl.RevealRect;

public class RevealAnimator extends BaseAnimator<AnimatorSet> {
    /**
     * One instance is mutated in place by both phases and passed to the listener on every frame,
     * so listeners receive the live object rather than a copy.
     */
    public final RevealRect rect = new RevealRect();
    public int extent;
    /**
     * These start at zero and false, so a first call of with(0, 0, 0, false) matches them and
     * builds no animator.
     */
    public int radius, centerX, centerY;
    public boolean reverse;

    public RevealAnimator(@NonNull AnimationConfig listener) {
        super(listener);
    }

    /**
     * Holds two value ranges rather than a rectangle: left and top are the first phase's start and
     * end values, right and bottom are the second phase's.
     */
    public final class Bounds {
        public final int left, top, right, bottom;

        public Bounds(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    @NonNull
    public final Bounds computeBounds(boolean reverse) {
        int startLeft, startTop, endLeft, endTop;
        // Reversing swaps each start value with its end value, so both phases run backwards over
        // the same numbers.
        if (reverse) {
            startLeft = centerX + radius;
            startTop = centerY + radius;
            endLeft = centerX - radius;
            endTop = centerY - radius;
        } else {
            startLeft = centerX - radius;
            startTop = centerY - radius;
            endLeft = centerX + radius;
            endTop = centerY + radius;
        }
        return new Bounds(startLeft, startTop, endLeft, endTop);
    }

    public final ValueAnimator createValueAnimator(int startValue, int endValue,
                                                   long duration, boolean atEnd, final RevealRect rect) {

        ValueAnimator valueAnimator = ValueAnimator.ofInt(startValue, endValue);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int value = (int) animation.getAnimatedValue();
                // Which edge moves depends on the direction and on the animator's phase
                if (!reverse) {
                    // reverse is read from the field on each frame rather than captured, and
                    // with() rebuilds the animators whenever it changes.
                    if (!atEnd) {
                        rect.setRectStart(value);
                    } else {
                        rect.setRectEnd(value);
                    }
                } else {
                    if (!atEnd) {
                        rect.setRectEnd(value);
                    } else {
                        rect.setRectStart(value);
                    }
                }
                // With no listener, rect still changes but nothing is notified.
                if (RevealAnimator.this.listener != null) {
                    RevealAnimator.this.listener.onValueUpdated(rect);
                }
            }
        });
        return valueAnimator;
    }

    public RevealAnimator with(int centerX, int centerY, int radius, boolean reverse) {
        // Rebuilding only on a change keeps the existing set, and any seek applied to it, when the
        // same arguments are passed again.
        if (this.centerX != centerX || this.centerY != centerY
                || this.radius != radius || this.reverse != reverse) {

            animator = createAnimator();

            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
            this.reverse = reverse;

            this.extent = centerX + radius;
            // Both edges are reset to the full span, from centerX - radius to centerX + radius,
            // before either phase moves them.
            rect.setRectStart(centerX - radius);
            rect.setRectEnd(extent);

            final Bounds bounds = computeBounds(reverse);
            // Integer division halves the total, so a duration of 1001 gives two phases of 500 and
            // drops 1.
            final long durationStart = animationDuration / 2L;
            final long durationEnd = animationDuration / 2L;
            ValueAnimator startValueAnimator = createValueAnimator(bounds.left, bounds.top, durationStart, false, rect);
            ValueAnimator endValueAnimator = createValueAnimator(bounds.right, bounds.bottom, durationEnd, true, rect);
            // playSequentially starts the end phase only after the start phase finishes, which is
            // the order progress() relies on when it fills the children.
            animator.playSequentially(startValueAnimator, endValueAnimator);
        }
        return this;
    }

    @Override
    @NonNull
    public AnimatorSet createAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return animatorSet;
    }

    @Override
    public RevealAnimator duration(long duration) {
        super.duration(duration);
        return this;
    }

    @Override
    public RevealAnimator progress(float progress) {
        if (animator != null) {
            // Example: animationDuration 1000 with two 500 children and progress 0.7 gives time
            // 700; the first child is seeked to 500, leaving 200 for the second.
            long time = (long) (animationDuration * progress);
            List<Animator> children = ((AnimatorSet) animator).getChildAnimations();
            for (int i = 0, len = children.size(); i < len; i++) {
                // Assumes every child is a ValueAnimator, as with() adds; any other child type
                // throws ClassCastException.
                ValueAnimator va = (ValueAnimator) children.get(i);
                final long duration = time > va.getDuration() ? va.getDuration() : time;
                va.setCurrentPlayTime(duration);
                time -= duration;
            }
        }
        return this;
    }
}
