package com.jalralix.threetiles.subscription.offer;

/**
 * Declares the call through which the component injects a SubscriptionOfferDialog.
 */
public interface SubscriptionOfferDialogInjector {
    void injectSubscriptionOfferDialog(SubscriptionOfferDialog dialog);
}
