/*
 * Supplies a constant flag: provide() returns true on every call.
 */
package com.jalralix.threetiles.wheel.robbery;

public final class RobberyWheelProvider {

    public static boolean provide() {
        return true;
    }
}
