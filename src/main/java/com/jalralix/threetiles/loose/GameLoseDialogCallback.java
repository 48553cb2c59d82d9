/*
 * Adapts a one-argument function call to one of six static GameLoseDialog handlers and passes the
 * stored dialog as the first argument. The int given at construction fixes which handler an
 * instance calls for its whole life.
 */
package com.jalralix.threetiles.loose;

import android.view.View;

import app.campaign.promo.ShowBannerInfo;

import app.fn.Function1;

// Dispatches to one of the dialog's handlers, chosen by switching_field.
public final class GameLoseDialogCallback implements Function1 {
    public final int switching_field;
    public final GameLoseDialog target;

    public GameLoseDialogCallback(GameLoseDialog gameLoseDialog, int i) {
        this.switching_field = i;
        this.target = gameLoseDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        // Values 0 to 4 pick fixed handlers, and any other value, such as 5 or -1, goes to the
        // second revive handler. An argument of the wrong type for the chosen case throws
        // ClassCastException.
        switch (this.switching_field) {
            case 0:
                return GameLoseDialog.onRestartButtonClicked(this.target, (View) obj);
            case 1:
                return GameLoseDialog.onPromoBannerClicked2(this.target, (View) obj);
            case 2:
                return GameLoseDialog.handlePromoBannerData(this.target, (ShowBannerInfo) obj);
            case 3:
                return GameLoseDialog.handleDialogResult(this.target, (Reward) obj);
            case 4:
                return GameLoseDialog.onReviveButtonClicked(this.target, (View) obj);
            default:
                return GameLoseDialog.onReviveSecondButtonClicked(this.target, (View) obj);
        }
    }
}
