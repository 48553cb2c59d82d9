/*
 * Reports availability; provide() always returns true.
 */
package com.jalralix.threetiles.wheel.robbery.loose;

public final class RobberyLooseAvailability {
    public static boolean provide() {
        return true;
    }
}
