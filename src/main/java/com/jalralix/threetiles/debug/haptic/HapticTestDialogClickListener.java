/*
 * Routes a click to one of two static HapticTestDialog handlers, chosen by the type fixed at
 * construction.
 */
package com.jalralix.threetiles.debug.haptic;

import android.view.View;

public final class HapticTestDialogClickListener implements View.OnClickListener {

    public final int type;

    public final HapticTestDialog dialog;

    public HapticTestDialogClickListener(HapticTestDialog hapticTestDialog, int i) {
        this.type = i;
        this.dialog = hapticTestDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                HapticTestDialog.onOneShotTestClick(this.dialog, view);
                return;
            // Any type other than 0 closes the dialog, so 1 and -1 both reach onCloseClick.
            default:
                HapticTestDialog.onCloseClick(this.dialog, view);
                return;
        }
    }
}
