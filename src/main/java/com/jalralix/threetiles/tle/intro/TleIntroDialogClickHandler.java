/*
 * Turns a UnaryFunction call into one of three static TleIntroDialog handlers. It passes the
 * dialog and the cast argument and returns whatever that handler returns.
 */
package com.jalralix.threetiles.tle.intro;

import android.view.View;

import app.fn.UnaryFunction;

public final class TleIntroDialogClickHandler implements UnaryFunction {
    /**
     * 0 selects the close handler and 1 the OK handler; every other value goes to handleResult.
     */
    public final int callbackId;
    public final TleIntroDialog dialog;

    // Routes the call to the dialog callback selected by callbackId.
    @Override
    public final Object invoke(Object view) {
        switch (this.callbackId) {
            case 0:
                return TleIntroDialog.handleCloseClick(this.dialog, (View)view);
            case 1:
                return TleIntroDialog.handleOkClick(this.dialog, (View)view);
            default:
                // The argument must be a TleIntroResult here; a View would throw
                // ClassCastException.
                return TleIntroDialog.handleResult(this.dialog, (TleIntroResult)view);
        }
    }

    public TleIntroDialogClickHandler(TleIntroDialog tleIntroDialog, int i) {
        this.callbackId = i;
        this.dialog = tleIntroDialog;
    }
}
