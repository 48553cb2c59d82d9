/*
 * Holds one shared gift index constant, whose value is zero.
 */
package com.jalralix.threetiles.subscription.gift;

public final class SubscriptionGiftConstants {
	public static final int DEFAULT_INDEX = 0;
}
