/*
 * Holds one integer default, value, set to zero.
 */
package com.jalralix.threetiles.subscription.offer3;

public final class SubscriptionOffer3Defaults {
    public static final int value = 0;
}
