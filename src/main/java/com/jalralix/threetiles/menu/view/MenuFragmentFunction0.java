/*
 * Zero-argument callback that runs one of three menu fragment actions, picked by the index fixed
 * at construction.
 */
package com.jalralix.threetiles.menu.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MenuFragmentFunction0 implements Function0 {
    public final int caseIndex;
    public final MenuFragment fragment;

    public MenuFragmentFunction0(MenuFragment menuFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = menuFragment;
    }

    @Override
    public final Object invoke() {
        int index = this.caseIndex;
        MenuFragment menuFragment = this.fragment;
        // Only index 0 yields a real value, the fragment switcher; 1 and any value besides 0 and 1
        // run a side effect and return Unit.
        switch (index) {
            case 0:
                return menuFragment.createFragmentSwitcher();
            case 1:
                menuFragment.onRefillFinished();
                return Unit.INSTANCE;
            default:
                menuFragment.releaseStartupLock();
                return Unit.INSTANCE;
        }
    }
}
