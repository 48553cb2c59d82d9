/*
 * Declares one public int constant, DEFAULT, whose value is zero.
 */
package com.jalralix.threetiles.norlatix.race.ui.race;

public final class ValraNorConstants {
    public static final int DEFAULT = 0;
}
