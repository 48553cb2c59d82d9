/*
 * Declares one public static int constant, value, fixed at zero.
 */
package com.jalralix.threetiles.collections.unavailable;

public final class UnavailableCollectionLayouts {

    public static final int value = 0;
}
