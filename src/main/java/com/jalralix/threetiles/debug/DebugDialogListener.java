/*
 * Carries a fragment, a checked flag and a dialog builder into a dialog button click. On a click
 * it passes all three, plus the click details, to a static DebugTweaksFragment method chosen by
 * id.
 */
package com.jalralix.threetiles.debug;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DebugDialogListener implements DialogInterface.OnClickListener {
    public final int id;
    public final AlertDialog.Builder builder;
    /**
     * This is the value captured when the listener was built, not a state read from the dialog at
     * click time.
     */
    public final boolean checked;
    public final DebugTweaksFragment fragment;

    public DebugDialogListener(DebugTweaksFragment debugTweaksFragment, boolean checked, AlertDialog.Builder builder, int id) {
        this.id = id;
        this.fragment = debugTweaksFragment;
        this.checked = checked;
        this.builder = builder;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only id 0 reaches launchGandalfChange, and any other id goes to applyForcePremium. A new
        // action therefore needs its own case above the default.
        switch (this.id) {
            case 0:
                DebugTweaksFragment.launchGandalfChange(this.fragment, this.checked, this.builder, dialogInterface, which);
                return;
            default:
                DebugTweaksFragment.applyForcePremium(this.fragment, this.checked, this.builder, dialogInterface, which);
                return;
        }
    }
}
