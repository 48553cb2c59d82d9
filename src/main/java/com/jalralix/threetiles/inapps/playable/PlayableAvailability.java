/*
 * Availability check whose provide method returns true unconditionally.
 */
package com.jalralix.threetiles.inapps.playable;

public final class PlayableAvailability {
    
    public static boolean provide(  ) {
        return true;
    }

}
