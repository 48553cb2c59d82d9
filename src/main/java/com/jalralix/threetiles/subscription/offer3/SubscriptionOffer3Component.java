/*
 * Entry point the dialog base casts its component to for injection.
 */
package com.jalralix.threetiles.subscription.offer3;

public interface SubscriptionOffer3Component {
    void injectSubscriptionOffer3Dialog(SubscriptionOffer3Dialog dialog);
}
