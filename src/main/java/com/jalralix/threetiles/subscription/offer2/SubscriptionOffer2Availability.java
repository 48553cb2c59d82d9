/*
 * Reports the offer as available: provide() always returns true.
 */
package com.jalralix.threetiles.subscription.offer2;

public final class SubscriptionOffer2Availability {
    public static boolean provide() {
        return true;
    }
}
