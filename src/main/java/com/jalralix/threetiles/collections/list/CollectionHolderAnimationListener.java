/*
 * Sends ValueAnimator frame updates to one of two CollectionHolder fade handlers, chosen by the id
 * given at construction. Id 0 drives the progress fade, and any other id, such as 1, drives the
 * completed fade, so one class serves both animators.
 */
package com.jalralix.threetiles.collections.list;

import android.animation.ValueAnimator;

public final class CollectionHolderAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int id;
    public final CollectionsAdapter.CollectionHolder holder;

    public CollectionHolderAnimationListener(CollectionsAdapter.CollectionHolder collectionHolder, int i) {
        this.id = i;
        this.holder = collectionHolder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.id) {
            case 0:
                CollectionsAdapter.CollectionHolder.onProgressFadeUpdate(this.holder, valueAnimator);
                return;
            default:
                CollectionsAdapter.CollectionHolder.onCompletedFadeUpdate(this.holder, valueAnimator);
                return;
        }
    }
}
