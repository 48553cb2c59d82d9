/*
 * Wraps a SimplePlayableDialog as a no-argument Kotlin function, and a fixed index picks the
 * view-model handler it runs. Index 0 forwards to handleActionClicked, and every other index
 * forwards to handleCloseClicked.
 */
package com.jalralix.threetiles.inapps.playable.simple;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SimplePlayableDialogInvoker implements Function0 {
    /**
     * Set once in the constructor, so each instance always runs the same handler; values such as
     * 1, 7 or -1 all reach the close branch.
     */
    public final int switchIndex;
    public final SimplePlayableDialog dialog;

    public SimplePlayableDialogInvoker(SimplePlayableDialog dialog, int switchIndex) {
        this.switchIndex = switchIndex;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        // The index selects which of the dialog's callbacks this instance stands for.
        switch (this.switchIndex) {
            case 0: {
                this.dialog.getViewModel().handleActionClicked();
                // Both branches return Unit so that the call meets Function0's Object result.
                return Unit.INSTANCE;
            }
            default: {
                this.dialog.getViewModel().handleCloseClicked();
                return Unit.INSTANCE;
            }
        }
    }
}
