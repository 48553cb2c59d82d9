package com.jalralix.threetiles.norlatix.common.ui.intro;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * One class serves three dialog handlers, chosen by callbackId.
 */
public final class NorlaTixIntroDialogCallback implements Function1 {
    public final int callbackId;
    public final NorlaTixIntroDialog dialog;

    public NorlaTixIntroDialogCallback(NorlaTixIntroDialog norlaTixIntroDialog, int callbackId) {
        this.callbackId = callbackId;
        this.dialog = norlaTixIntroDialog;
    }

    // Dispatches to the dialog handler selected by callbackId.
    @Override
    public final Object invoke(Object object) {
        // Ids other than 0 and 1 go to onNorlaTixResult and need a NorlaTixIntroEvent; 0 and 1 need
        // a View, or the cast fails.
        switch (this.callbackId) {
            default: {
                object = NorlaTixIntroDialog.onNorlaTixResult(this.dialog, (NorlaTixIntroEvent)object);
                break;
            }
            case 1: {
                object = NorlaTixIntroDialog.onStartClick(this.dialog, (View)object);
                break;
            }
            case 0: {
                object = NorlaTixIntroDialog.onCloseClick(this.dialog, (View)object);
                break;
            }
        }
        return object;
    }
}
