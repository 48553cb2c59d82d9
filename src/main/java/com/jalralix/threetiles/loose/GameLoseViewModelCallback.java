/*
 * Adapts a one-argument function call to one of two static GameLoseViewModel handlers and passes
 * the stored view model first.
 */
package com.jalralix.threetiles.loose;

import app.campaign.promo.ShowBannerInfo;

import app.purchase.RewardedInAppEvent;

import app.fn.Function1;

// Dispatches to one of the view model's handlers, chosen by switching_field.
public final class GameLoseViewModelCallback implements Function1 {
    public final int switching_field;
    public final GameLoseViewModel instance;

    public GameLoseViewModelCallback(GameLoseViewModel gameLoseViewModel, int i) {
        this.switching_field = i;
        this.instance = gameLoseViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only 0 selects the in-app reward handler, and every other value, such as 1 or 7, posts
        // banner data. An argument of the wrong type throws ClassCastException.
        switch (this.switching_field) {
            case 0:
                return GameLoseViewModel.onInAppRewardPurchased(this.instance, (RewardedInAppEvent) obj);
            default:
                return GameLoseViewModel.postPromoBannerData(this.instance, (ShowBannerInfo) obj);
        }
    }
}
