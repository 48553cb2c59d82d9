/*
 * Forwards a one-argument callback to the splash fragment by kind. Kind 0 casts to SplashHintInfo
 * and shows the hint, and 1 casts to Long and handles the progress value. Any other kind casts to
 * Unit and starts the progress animation. Each branch returns the result of the fragment method it
 * calls.
 */
package com.jalralix.threetiles.splash;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SplashEventHandler implements Function1 {
    public final int kind;
    public final SplashFragment fragment;

    public SplashEventHandler(SplashFragment splashFragment, int i) {
        this.kind = i;
        this.fragment = splashFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return SplashFragment.showHintChange(this.fragment, (SplashHintInfo) obj);
            case 1:
                return SplashFragment.onProgressValue(this.fragment, (Long) obj);
            default:
                // Reached for any kind other than 0 or 1, and the argument must be a Unit or null.
                return SplashFragment.startProgressAnimation(this.fragment, (Unit) obj);
        }
    }
}
