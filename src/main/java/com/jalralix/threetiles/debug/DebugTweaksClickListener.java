/*
 * Dispatches a view click to one of twelve static DebugTweaksFragment actions, passing along the
 * fragment and the clicked view. The id given at construction fixes the action, so one class can
 * back many buttons, each with its own id.
 */
package com.jalralix.threetiles.debug;

import android.view.View;

public final class DebugTweaksClickListener implements View.OnClickListener {
    public final int id;
    public final DebugTweaksFragment fragment;

    /**
     * The listener holds the fragment reference for its whole life, so the fragment stays
     * reachable for as long as the view that owns this listener.
     */
    public DebugTweaksClickListener(DebugTweaksFragment debugTweaksFragment, int id) {
        this.id = id;
        this.fragment = debugTweaksFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 0 to 10 each select one action. Id 11 and every value outside 0 to 10 fall through
        // to clearPurchases, so an unexpected id triggers that action instead of failing.
        switch (this.id) {
            case 0:
                DebugTweaksFragment.forceIxreRio(this.fragment, view);
                return;
            case 1:
                DebugTweaksFragment.openRobbery(this.fragment, view);
                return;
            case 2:
                DebugTweaksFragment.completeFirstLevels(this.fragment, view);
                return;
            case 3:
                DebugTweaksFragment.closeDebugScreen(this.fragment, view);
                return;
            case 4:
                DebugTweaksFragment.showMediationDebugger(this.fragment, view);
                return;
            case 5:
                DebugTweaksFragment.completeTleLevelsExceptLast(this.fragment, view);
                return;
            case 6:
                DebugTweaksFragment.resetConsent(this.fragment, view);
                return;
            case 7:
                DebugTweaksFragment.showMetaPricesDialog(this.fragment, view);
                return;
            case 8:
                DebugTweaksFragment.disableOnboarding(this.fragment, view);
                return;
            case 9:
                DebugTweaksFragment.showValraNorInfo(this.fragment, view);
                return;
            case 10:
                DebugTweaksFragment.saveStoneTiles(this.fragment, view);
                return;
            default:
                DebugTweaksFragment.clearPurchases(this.fragment, view);
                return;
        }
    }
}
