package com.jalralix.threetiles.subscription.gift;

/**
 * Reports the gift feature as available; provide returns true on every call.
 */
public final class SubscriptionGiftFeatureAvailability {
	public static boolean provide() {
		return true;
	}
}
