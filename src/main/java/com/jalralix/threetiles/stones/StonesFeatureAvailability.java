/*
 * Reports the stones feature as available; provide returns true on every call.
 */
package com.jalralix.threetiles.stones;

public final class StonesFeatureAvailability {
	public static boolean provide() {
		return true;
	}
}
