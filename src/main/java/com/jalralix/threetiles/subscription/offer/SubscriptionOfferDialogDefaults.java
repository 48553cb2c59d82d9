/*
 * Holds one shared offer dialog index constant, whose value is zero.
 */
package com.jalralix.threetiles.subscription.offer;

public final class SubscriptionOfferDialogDefaults {
    public static final int DEFAULT_INDEX = 0;
}
