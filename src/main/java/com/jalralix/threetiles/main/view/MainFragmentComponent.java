/*
 * Declares the injection entry point that Hilt_MainFragment.inject casts its component to.
 */
package com.jalralix.threetiles.main.view;

public interface MainFragmentComponent {
    void injectMainFragment(MainFragment mainFragment);
}
