/*
 * Holds one shared offer index constant, whose value is zero.
 */
package com.jalralix.threetiles.subscription.offer;

public final class SubscriptionOfferConstants {
	public static final int DEFAULT_INDEX = 0;
}
