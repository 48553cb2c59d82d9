/*
 * Routes a click to one of three RobberyWheelDialog handlers, chosen by the index given at
 * construction: 0 exit, 1 spin, and any other value the dim view.
 */
package com.jalralix.threetiles.wheel.robbery;

import android.view.View;

public final class RobberyWheelClickListener implements View.OnClickListener {

    public final int index;
    public final RobberyWheelDialog dialog;

    public RobberyWheelClickListener(RobberyWheelDialog robberyWheelDialog, int i11) {
        this.index = i11;
        this.dialog = robberyWheelDialog;
    }

    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                RobberyWheelDialog.onExitClick(this.dialog, view);
                return;
            case 1:
                RobberyWheelDialog.onSpinClick(this.dialog, view);
                return;
            // Every index other than 0 or 1, negative ones included, lands here.
            default:
                RobberyWheelDialog.onDimViewClick(this.dialog, view);
                return;
        }
    }
}
