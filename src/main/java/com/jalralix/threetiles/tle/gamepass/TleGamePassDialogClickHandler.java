/*
 * Turns a UnaryFunction call into one of three TleGamePassDialog actions, chosen by an integer
 * fixed at construction, and always returns Unit.INSTANCE.
 */
package com.jalralix.threetiles.tle.gamepass;

import android.view.View;

import app.fn.UnaryFunction;

import kotlin.Unit;

public final class TleGamePassDialogClickHandler implements UnaryFunction {
    /**
     * 0 starts the view model's buy(), 1 runs the close handler, and any other value is treated as
     * a game pass result.
     */
    public final int callbackId;
    public final TleGamePassDialog dialog;

    // Routes the call to the dialog callback selected by callbackId.
    @Override
    public final Object invoke(Object view) {
        switch (this.callbackId) {
            case 0:
                this.dialog.getViewModel().buy();
                return Unit.INSTANCE;
            case 1:
                // The argument must be a View here.
                this.dialog.onCloseClicked((View) view);
                return Unit.INSTANCE;
            default:
                // The default branch expects a Boolean argument; a View would fail the cast, and
                // null would fail when unboxed.
                this.dialog.handleGamePassResult(((Boolean) view).booleanValue());
                return Unit.INSTANCE;
        }
    }

    public TleGamePassDialogClickHandler(TleGamePassDialog tleGamePassDialog, int i) {
        this.callbackId = i;
        this.dialog = tleGamePassDialog;
    }
}
