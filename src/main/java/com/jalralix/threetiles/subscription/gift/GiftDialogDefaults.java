/*
 * Holds one shared gift dialog index constant, whose value is zero.
 */
package com.jalralix.threetiles.subscription.gift;

public final class GiftDialogDefaults {
	public static final int DEFAULT_INDEX = 0;
}
