package com.jalralix.threetiles.menu.view;

import android.view.View;

import java.util.List;

import functions.Function1;
import app.menu.MenuTab;
import app.refill.RefillAction;

/**
 * One class for several MenuFragment callbacks. caseIndex picks the callback and obj is cast to
 * its argument type, so a mismatched index throws ClassCastException.
 */
public final class MenuFragmentFunction1 implements Function1 {
    public final int caseIndex;
    public final MenuFragment fragment;

    public MenuFragmentFunction1(MenuFragment menuFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = menuFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int index = this.caseIndex;
        MenuFragment menuFragment = this.fragment;
        switch (index) {
            case 0:
                return MenuFragment.updateCollectionBadge(menuFragment, (Integer) obj);
            case 1:
                return MenuFragment.onCollectionHintClick(menuFragment, (View) obj);
            case 2:
                return MenuFragment.createSectionFragment(menuFragment, ((Integer) obj).intValue());
            case 3:
                return MenuFragment.selectMenuItem(menuFragment, (MenuTab) obj);
            case 4:
                return MenuFragment.findRefillTarget(menuFragment, (RefillAction) obj);
            default:
                // Any index other than 0 to 4 lands here.
                return MenuFragment.onRefillBonusesChanged(menuFragment, (List) obj);
        }
    }
}
