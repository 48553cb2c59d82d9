/*
 * Adapts a SimpleInAppDialogFragment's click handlers to a one-argument Kotlin function, with a
 * fixed index picking the handler. Index 0 routes to handleBuyClick, and any other index routes to
 * handleCloseClick.
 */
package com.jalralix.threetiles.inapps.simple;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class SimpleInAppDialogFragmentViewListener implements Function1 {
    public final int switchIndex;
    public final SimpleInAppDialogFragment fragment;

    public SimpleInAppDialogFragmentViewListener(SimpleInAppDialogFragment fragment, int switchIndex) {
        this.switchIndex = switchIndex;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        // The index selects which click handler of the fragment this instance stands for.
        switch (this.switchIndex) {
            case 0: {
                // The argument is cast to View, so a non-View argument throws ClassCastException,
                // while null passes the cast unchanged.
                return SimpleInAppDialogFragment.handleBuyClick(this.fragment, (View)o);
            }
            default: {
                return SimpleInAppDialogFragment.handleCloseClick(this.fragment, (View)o);
            }
        }
    }
}
