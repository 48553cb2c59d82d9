/*
 * Holds a single integer constant, DEFAULT, equal to zero.
 */
package com.jalralix.threetiles.splash;

public final class SplashDefaults {

    public static final int DEFAULT = 0;
}
