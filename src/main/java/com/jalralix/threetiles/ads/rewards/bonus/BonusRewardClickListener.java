/*
 * Adapts a BonusRewardDialogFragment to a one-argument Kotlin function, so one class handles state
 * changes and the ok, retry and close clicks, chosen by the index given at construction.
 */
package com.jalralix.threetiles.ads.rewards.bonus;

import android.view.View;

import app.ads.rewards.RobberyLooseState;
import kotlin.jvm.functions.Function1;

public final class BonusRewardClickListener implements Function1 {
    public final BonusRewardDialogFragment fragment;
    public final int index;

    public BonusRewardClickListener(BonusRewardDialogFragment bonusRewardDialogFragment, int i) {
        this.index = i;
        this.fragment = bonusRewardDialogFragment;
    }

    // Dispatches to the fragment callback selected by index.
    @Override
    public final Object invoke(Object obj) {
        // Index 0 expects a RobberyLooseState and 1 and 2 expect a View. Any other index runs
        // close, and an argument of the wrong type throws ClassCastException.
        switch (index) {
            case 0:
                return BonusRewardDialogFragment.onStateChanged(fragment, (RobberyLooseState) obj);
            case 1:
                return BonusRewardDialogFragment.onOkClick(fragment, (View) obj);
            case 2:
                return BonusRewardDialogFragment.onRetryClick(fragment, (View) obj);
            default:
                return BonusRewardDialogFragment.onCloseClick(fragment, (View) obj);
        }
    }
}
