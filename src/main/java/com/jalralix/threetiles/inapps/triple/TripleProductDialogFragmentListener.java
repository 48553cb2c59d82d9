/*
 * Routes one-argument Kotlin callbacks to TripleProductDialogFragment's static handlers by a fixed
 * index. Index 0 takes a List of loaded prices, indexes 1 to 3 take a clicked View for close,
 * cancel and retry, and any other index takes a RobberyLooseState.
 */
package com.jalralix.threetiles.inapps.triple;

import android.view.View;

import java.util.List;

import app.ads.rewards.RobberyLooseState;
import kotlin.jvm.functions.Function1;

public final class TripleProductDialogFragmentListener implements Function1 {
    /**
     * Chosen once at construction; if the index does not match the argument's type, the cast in
     * invoke throws ClassCastException for a non-null argument.
     */
    public final int switchIndex;
    public final TripleProductDialogFragment fragment;

    public TripleProductDialogFragmentListener(TripleProductDialogFragment fragment, int switchIndex) {
        this.switchIndex = switchIndex;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        // The index selects which handler of the fragment this instance stands for.
        switch (this.switchIndex) {
            case 0: {
                // This is a raw List cast, so the types of the elements are not checked here.
                return TripleProductDialogFragment.onPricesLoaded(this.fragment, (List) o);
            }
            case 1: {
                return TripleProductDialogFragment.onCloseClicked2(this.fragment, (View) o);
            }
            case 2: {
                return TripleProductDialogFragment.onCancelRvClicked(this.fragment, (View) o);
            }
            case 3: {
                return TripleProductDialogFragment.onRetryClicked(this.fragment, (View) o);
            }
            default: {
                // Every index outside 0 to 3, negative ones included, lands in this video-state
                // branch.
                return TripleProductDialogFragment.videoStateObserver(this.fragment, (RobberyLooseState) o);
            }
        }
    }
}
