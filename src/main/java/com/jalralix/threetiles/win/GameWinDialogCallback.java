/*
 * Adapts six GameWinDialog static handlers to a Kotlin Function1, selected by the index given at
 * construction. Click handlers receive the View, and the others receive a state or data object
 * cast to the type their handler declares.
 */
package com.jalralix.threetiles.win;

import android.view.View;

import c50.h0_2;

import kotlin.jvm.functions.Function1;

import app.levels.k;

import app.campaign.promo.s_2;

public final  class GameWinDialogCallback implements Function1 {
    public final GameWinDialog dialog;
    public final int index;

    public GameWinDialogCallback(GameWinDialog dialog, int i) {
        this.index = i;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return GameWinDialog.nextButtonClickHandler(this.dialog, (View) obj);
            case 1:
                return GameWinDialog.resultHandler(this.dialog, (WinState) obj);
            case 2:
                return GameWinDialog.promoBannerClickHandler(this.dialog, (View) obj);
            case 3:
                return GameWinDialog.promoBannerInfoHandler(this.dialog, (s_2) obj);
            case 4:
                return GameWinDialog.pauseAnimationsHandler(this.dialog, (h0_2) obj);
            // Indexes 5 and above, and any negative index, call scoreDisplayHandler, which needs
            // the argument to be a k.
            default:
                return GameWinDialog.scoreDisplayHandler(this.dialog, (k) obj);
        }
    }
}
