/*
 * Adapts five RobberyLooseDialogFragment static handlers to a Kotlin Function1, with the index
 * chosen at construction picking which one invoke calls. This lets one class stand in for several
 * listeners, and each case casts the argument to the type its handler takes.
 */
package com.jalralix.threetiles.wheel.robbery.loose;

import android.view.View;

import kotlin.jvm.functions.Function1;

import app.ads.rewards.b_2;

public final class RobberyLooseDialogFragmentCallback implements Function1 {
    public final int index;
    public final RobberyLooseDialogFragment fragment;

    public RobberyLooseDialogFragmentCallback(RobberyLooseDialogFragment fragment,int i ) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke( Object obj) {
        switch (this.index) {
            case 0:
                return RobberyLooseDialogFragment.onViewStateChanged(this.fragment, (b_2) obj);
            case 1:
                return RobberyLooseDialogFragment.onSaveClick(this.fragment, (View) obj);
            case 2:
                return RobberyLooseDialogFragment.onRetryClick(this.fragment, (View) obj);
            case 3:
                return RobberyLooseDialogFragment.onCloseClick(this.fragment, (View) obj);
            // Every index outside 0 to 3 lands here, so index 4 calls handleViewModelEvent, and
            // the argument must be a RobberyLooseResult or the cast throws ClassCastException.
            default:
                return RobberyLooseDialogFragment.handleViewModelEvent(this.fragment, (RobberyLooseResult) obj);
        }
    }
}
