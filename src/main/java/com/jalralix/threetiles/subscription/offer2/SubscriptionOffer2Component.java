/*
 * Injection entry point that the dialog base casts its component to.
 */
package com.jalralix.threetiles.subscription.offer2;

public interface SubscriptionOffer2Component {
    void injectSubscriptionOffer2Dialog(SubscriptionOffer2Dialog dialog);
}
