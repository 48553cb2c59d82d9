/*
 * Holds the default status code, zero, as a compile-time constant.
 */
package com.jalralix.threetiles.inapps.playable;

public final class PlayableStatusCodes {
    
    public static final int STATUS_DEFAULT = 0;

}
