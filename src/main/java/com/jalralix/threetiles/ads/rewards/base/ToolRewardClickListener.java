/*
 * Adapts a BaseToolRewardDialogFragment to a one-argument Kotlin function. One class serves as the
 * view-state observer and as the start, retry and close click handlers, chosen by the index given
 * at construction.
 */
package com.jalralix.threetiles.ads.rewards.base;

import android.view.View;

import app.ads.rewards.RobberyLooseState;
import kotlin.jvm.functions.Function1;

public final class ToolRewardClickListener implements Function1 {
    public final BaseToolRewardDialogFragment fragment;
    public final int index;

    public ToolRewardClickListener(BaseToolRewardDialogFragment baseToolRewardDialogFragment, int i) {
        this.index = i;
        this.fragment = baseToolRewardDialogFragment;
    }

    // Dispatches to the fragment callback selected by index.
    @Override
    public final Object invoke(Object obj) {
        // Index 0 casts the argument to RobberyLooseState, and 1 and 2 cast it to View. Every
        // other index falls through to close, and an argument of the wrong type fails with
        // ClassCastException.
        switch (index) {
            case 0:
                return BaseToolRewardDialogFragment.handleViewState(fragment, (RobberyLooseState) obj);
            case 1:
                return BaseToolRewardDialogFragment.handleStartClick(fragment, (View) obj);
            case 2:
                return BaseToolRewardDialogFragment.handleRetryClick(fragment, (View) obj);
            default:
                return BaseToolRewardDialogFragment.handleCloseClick(fragment, (View) obj);
        }
    }
}
