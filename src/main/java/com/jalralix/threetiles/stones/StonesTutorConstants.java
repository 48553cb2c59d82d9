/*
 * Holds one shared tutor index constant, whose value is zero.
 */
package com.jalralix.threetiles.stones;

public final class StonesTutorConstants {
	public static final int DEFAULT_INDEX = 0;
}
