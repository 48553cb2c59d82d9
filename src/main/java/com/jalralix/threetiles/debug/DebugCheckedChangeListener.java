/*
 * Forwards a widget's checked-state change, together with the stored Preference, to a static
 * DebugTweaksFragment handler chosen by id.
 */
package com.jalralix.threetiles.debug;

import android.widget.CompoundButton;

import preference.Preference;

public final class DebugCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int id;
    public final Preference preference;

    public DebugCheckedChangeListener(Preference preference, int id) {
        this.id = id;
        this.preference = preference;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // id 0 selects the switch handler. Any other value, negatives included, falls through to
        // the checkbox handler.
        switch (this.id) {
            case 0:
                DebugTweaksFragment.setPrefFromSwitch(this.preference, compoundButton, isChecked);
                return;
            default:
                DebugTweaksFragment.setPrefFromCheckBox(this.preference, compoundButton, isChecked);
                return;
        }
    }
}
