/*
 * Holds the default error code, zero, as a compile-time constant.
 */
package com.jalralix.threetiles.inapps.playable;

public final class PlayableErrorCodes {
    
    public static final int ERROR_DEFAULT = 0;

}
