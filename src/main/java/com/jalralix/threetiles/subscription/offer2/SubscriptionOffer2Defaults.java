/*
 * Holds one integer default, value, set to zero.
 */
package com.jalralix.threetiles.subscription.offer2;

public final class SubscriptionOffer2Defaults {
    public static final int value = 0;
}
