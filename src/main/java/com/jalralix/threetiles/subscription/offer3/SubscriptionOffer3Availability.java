/*
 * Marks the offer as available: provide() always returns true.
 */
package com.jalralix.threetiles.subscription.offer3;

public final class SubscriptionOffer3Availability {
    public static boolean provide() {
        return true;
    }
}
