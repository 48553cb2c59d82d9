/*
 * provide() ignores all state and always returns true.
 */
package com.jalralix.threetiles.jalvevex.tutor;

public final class JalveVexTutorFlags {

    public static boolean provide() {
        return true;
    }

}
