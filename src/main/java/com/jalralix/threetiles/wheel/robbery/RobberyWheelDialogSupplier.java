/*
 * Zero-argument callback for RobberyWheelDialog: index 0 reports the fly animation done, 1 builds
 * the transition views, and any other index handles a wheel pin tick, returning that method's
 * result.
 */
package com.jalralix.threetiles.wheel.robbery;

import kotlin.jvm.functions.Function0;

public final class RobberyWheelDialogSupplier implements Function0 {

    public final int index;
    public final RobberyWheelDialog dialog;

    public RobberyWheelDialogSupplier(RobberyWheelDialog robberyWheelDialog, int i11) {
        this.index = i11;
        this.dialog = robberyWheelDialog;
    }

    public final Object invoke() {
        switch (this.index) {
            case 0:
                return RobberyWheelDialog.onFlyAnimationDone(this.dialog);
            case 1:
                return RobberyWheelDialog.buildTransitionViews(this.dialog);
            default:
                return RobberyWheelDialog.onWheelPinTick(this.dialog);
        }
    }
}
