/*
 * Exposes five GameWinDialog static getters as a no-argument Kotlin Function0, chosen by index.
 * The value is read only when invoke is called, not when the wrapper is built.
 */
package com.jalralix.threetiles.win;

import kotlin.jvm.functions.Function0;

public final  class GameWinDialogThunk implements Function0 {
    public final int index;
    public final GameWinDialog dialog;

    public GameWinDialogThunk(GameWinDialog dialog, int i) {
        this.index = i;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return GameWinDialog.titleOf(this.dialog);
            case 1:
                return GameWinDialog.messageOf(this.dialog);
            case 2:
                return GameWinDialog.primaryBtnTextResIdOf(this.dialog);
            case 3:
                return GameWinDialog.headerAnimationNameOf(this.dialog);
            // Any index not matched above, such as 4, returns enterAnimationLockOf.
            default:
                return GameWinDialog.enterAnimationLockOf(this.dialog);
        }
    }
}
