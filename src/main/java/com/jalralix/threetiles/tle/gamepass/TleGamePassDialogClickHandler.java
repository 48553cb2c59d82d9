package com.jalralix.threetiles.tle.gamepass;

import android.view.View;

import app.fn.UnaryFunction;

/**
 * Adapts one dialog callback to UnaryFunction; callbackId picks the callback.
 */
public final class TleGamePassDialogClickHandler implements UnaryFunction {
    public final int callbackId;
    public final TleGamePassDialog dialog;

    // Routes the call to the dialog callback selected by callbackId.
    @Override
    public final Object invoke(Object view) {
        switch (this.callbackId) {
            case 0:
                return TleGamePassDialog.onBuyClicked(this.dialog, (View) view);
            case 1:
                return TleGamePassDialog.onCloseClicked(this.dialog, (View) view);
            // Any other id needs a Boolean argument. Other types fail the cast, and null fails
            // unboxing.
            default:
                return TleGamePassDialog.handleGamePassResult(this.dialog, ((Boolean) view).booleanValue());
        }
    }

    public TleGamePassDialogClickHandler(TleGamePassDialog tleGamePassDialog, int i) {
        this.callbackId = i;
        this.dialog = tleGamePassDialog;
    }
}
