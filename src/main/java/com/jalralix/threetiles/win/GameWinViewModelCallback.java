/*
 * Wraps two GameWinViewModel static handlers as a Kotlin Function1, picked by index, and casts the
 * argument to the handler's parameter type.
 */
package com.jalralix.threetiles.win;

import app.purchase.f;

import kotlin.jvm.functions.Function1;

import app.campaign.promo.s_2;

public final  class GameWinViewModelCallback implements Function1 {
    public final GameWinViewModel viewModel;
    public final int index;

    public GameWinViewModelCallback(GameWinViewModel viewModel,int i ) {
        this.index = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke( Object obj) {
        switch (this.index) {
            case 0:
                return GameWinViewModel.handleInAppPurchase(this.viewModel, (f) obj);
            // Every index except 0 posts the promo banner, so the argument must then be an s_2.
            default:
                return GameWinViewModel.postPromoBanner(this.viewModel, (s_2) obj);
        }
    }
}
