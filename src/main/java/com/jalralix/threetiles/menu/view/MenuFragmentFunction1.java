/*
 * One-argument callback that routes its argument to one of six menu fragment handlers, picked by
 * the index fixed at construction, returning either the handler's result or Unit.
 */
package com.jalralix.threetiles.menu.view;

import android.view.View;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.menu.MenuTab;
import app.refill.RefillAction;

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
        // The argument is cast to the type its branch expects, so a mismatched type throws
        // ClassCastException. Case 2 also unboxes, so null there throws NullPointerException.
        // Indices 5 and above, and negatives, reach the bonus-list handler.
        switch (index) {
            case 0:
                menuFragment.updateCollectionBadge((Integer) obj);
                return Unit.INSTANCE;
            case 1:
                menuFragment.onCollectionHintClick((View) obj);
                return Unit.INSTANCE;
            case 2:
                return menuFragment.createSectionFragment(((Integer) obj).intValue());
            case 3:
                menuFragment.selectMenuItem((MenuTab) obj);
                return Unit.INSTANCE;
            case 4:
                return menuFragment.findRefillTarget((RefillAction) obj);
            default:
                menuFragment.onRefillBonusesChanged((List) obj);
                return Unit.INSTANCE;
        }
    }
}
