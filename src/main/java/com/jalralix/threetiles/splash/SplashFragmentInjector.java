/*
 * Declares the call that injects the members of a SplashFragment.
 */
package com.jalralix.threetiles.splash;

public interface SplashFragmentInjector {
    void injectSplashFragment(SplashFragment splashFragment);
}
