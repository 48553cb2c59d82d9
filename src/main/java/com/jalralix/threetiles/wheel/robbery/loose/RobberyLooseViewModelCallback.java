/*
 * Wraps two RobberyLooseViewModel static handlers as a Kotlin Function1, picked by index, and
 * casts the argument to that handler's parameter type.
 */
package com.jalralix.threetiles.wheel.robbery.loose;

import kotlin.jvm.functions.Function1;

import app.ads.rewards.a_2;
import app.ads.rewards.b_2;

public final  class RobberyLooseViewModelCallback implements Function1 {
    public final int index;
    public final RobberyLooseViewModel viewModel;

    public RobberyLooseViewModelCallback(RobberyLooseViewModel viewModel,int i) {
        this.index = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke( Object obj) {
        switch (this.index) {
            case 0:
                return RobberyLooseViewModel.onRewardGranted(this.viewModel, (a_2) obj);
            // Any index other than 0 selects videoStateChanged, so the argument must be a b_2 or
            // the cast throws.
            default:
                return RobberyLooseViewModel.videoStateChanged(this.viewModel, (b_2) obj);
        }
    }
}
