/*
 * Adapts an Animator callback to Function1 for a collection holder. The argument is cast to
 * Animator and passed, with the holder and adapter, to the top icon start handler when the id is
 * 0. For every other id it goes to the unlock end handler instead, and the handler's result is
 * returned.
 */
package com.jalralix.threetiles.collections.list;

import android.animation.Animator;

import kotlin.jvm.functions.Function1;

public final class CollectionHolderAnimatorCallback implements Function1 {
    public final int id;
    public final CollectionsAdapter.CollectionHolder holder;
    public final CollectionsAdapter adapter;

    public CollectionHolderAnimatorCallback(CollectionsAdapter.CollectionHolder collectionHolder, CollectionsAdapter collectionsAdapter, int i) {
        this.id = i;
        this.holder = collectionHolder;
        this.adapter = collectionsAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                return CollectionsAdapter.CollectionHolder.onTopIconAnimationStart(this.holder, this.adapter, (Animator) obj);
            default:
                return CollectionsAdapter.CollectionHolder.onUnlockAnimationEnd(this.holder, this.adapter, (Animator) obj);
        }
    }
}
