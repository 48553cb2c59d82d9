package com.jalralix.threetiles.subscription.offer;

/**
 * Reports the offer feature as available; provide returns true on every call.
 */
public final class SubscriptionOfferFeatureAvailability {
	public static boolean provide() {
		return true;
	}
}
