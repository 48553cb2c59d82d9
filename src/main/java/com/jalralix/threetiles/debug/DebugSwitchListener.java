/*
 * Sends a compound button's change, together with the owning fragment, to one of four static
 * DebugTweaksFragment handlers selected by id.
 */
package com.jalralix.threetiles.debug;

import android.widget.CompoundButton;

public final class DebugSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int id;
    public final DebugTweaksFragment fragment;

    public DebugSwitchListener(DebugTweaksFragment debugTweaksFragment, int id) {
        this.id = id;
        this.fragment = debugTweaksFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Cases 0 to 2 are explicit. Every other id, not just 3, goes to confirmGandalfChange, so
        // an out-of-range id is not rejected but lands there.
        switch (this.id) {
            case 0:
                DebugTweaksFragment.onGandalfGeoIpChanged(this.fragment, compoundButton, isChecked);
                return;
            case 1:
                DebugTweaksFragment.onReleaseBillingChanged(this.fragment, compoundButton, isChecked);
                return;
            case 2:
                DebugTweaksFragment.confirmForcePremiumChange(this.fragment, compoundButton, isChecked);
                return;
            default:
                DebugTweaksFragment.confirmGandalfChange(this.fragment, compoundButton, isChecked);
                return;
        }
    }
}
