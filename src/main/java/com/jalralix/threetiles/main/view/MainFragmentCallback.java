/*
 * Adapts a one-argument function call to one of six static MainFragment handlers and passes the
 * stored fragment first. Five handlers take a clicked View and one takes a BadgeState.
 */
package com.jalralix.threetiles.main.view;

import android.view.View;

import app.badge.BadgeState;

import app.fn.Function1;

// Dispatches to one of the fragment's handlers, chosen by switching_field.
public final class MainFragmentCallback implements Function1 {
    public final int switching_field;
    public final MainFragment target;

    public MainFragmentCallback(MainFragment mainFragment, int i) {
        this.switching_field = i;
        this.target = mainFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Cases 0 to 4 are fixed, and any other value, such as 5, goes to the fifth view handler.
        // An argument of the wrong type throws ClassCastException.
        switch (this.switching_field) {
            case 0:
                return MainFragment.onFirstViewClicked(this.target, (View) obj);
            case 1:
                return MainFragment.onSecondViewClicked(this.target, (View) obj);
            case 2:
                return MainFragment.onThirdViewClicked(this.target, (View) obj);
            case 3:
                return MainFragment.onFourthViewClicked(this.target, (View) obj);
            case 4:
                return MainFragment.onBadgeStateChanged(this.target, (BadgeState) obj);
            default:
                return MainFragment.onFifthViewClicked(this.target, (View) obj);
        }
    }
}
