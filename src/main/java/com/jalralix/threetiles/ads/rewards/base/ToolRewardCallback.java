/*
 * Adapts one BaseToolRewardDialogFragment to a no-argument Kotlin function, running one of two
 * static fragment hooks chosen by the index fixed at construction.
 */
package com.jalralix.threetiles.ads.rewards.base;

import kotlin.jvm.functions.Function0;

public final class ToolRewardCallback implements Function0 {
    public final BaseToolRewardDialogFragment fragment;
    public final int index;

    public ToolRewardCallback(BaseToolRewardDialogFragment baseToolRewardDialogFragment, int i) {
        this.index = i;
        this.fragment = baseToolRewardDialogFragment;
    }

    // Dispatches to the fragment callback selected by index.
    @Override
    public final Object invoke() {
        // Index 0 loads the product. Any other value, not only 1, builds the transition views.
        switch (index) {
            case 0:
                return BaseToolRewardDialogFragment.loadProduct(fragment);
            default:
                return BaseToolRewardDialogFragment.createTransitionViews(fragment);
        }
    }
}
