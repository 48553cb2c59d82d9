/*
 * Wraps a SimpleInAppDialogFragment as a no-argument Kotlin function, and a fixed index chooses
 * which static fragment accessor supplies the result. Index 0 gives transitionViews, 1 gives
 * firstProduct, and any other value gives isExtraCellEnabledValue.
 */
package com.jalralix.threetiles.inapps.simple;

import kotlin.jvm.functions.Function0;

public final class SimpleInAppDialogFragmentInvoker implements Function0 {
    public final int switchIndex;
    public final SimpleInAppDialogFragment fragment;

    public SimpleInAppDialogFragmentInvoker(SimpleInAppDialogFragment fragment, int switchIndex) {
        this.switchIndex = switchIndex;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // The index selects which of the fragment's suppliers this instance stands for.
        switch (this.switchIndex) {
            case 0: {
                // Results are returned as plain Object without a cast, so each caller must cast
                // them to the type its index implies.
                return SimpleInAppDialogFragment.transitionViews(this.fragment);
            }
            case 1: {
                return SimpleInAppDialogFragment.firstProduct(this.fragment);
            }
            default: {
                return SimpleInAppDialogFragment.isExtraCellEnabledValue(this.fragment);
            }
        }
    }
}
