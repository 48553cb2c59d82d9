/*
 * Runs one of two RobberyWheelDialog tutorial steps as a Runnable: index 0 starts the tutorial
 * animation, and any other index shows the tutorial on a dim tap.
 */
package com.jalralix.threetiles.wheel.robbery;

public final class RobberyWheelRunnable implements Runnable {

    public final int index;
    public final RobberyWheelDialog dialog;

    public RobberyWheelRunnable(RobberyWheelDialog robberyWheelDialog, int i11) {
        this.index = i11;
        this.dialog = robberyWheelDialog;
    }

    public final void run() {
        switch (this.index) {
            case 0:
                this.dialog.startTutorialAnimation();
                return;
            default:
                this.dialog.showTutorialOnDimTap();
                return;
        }
    }
}
