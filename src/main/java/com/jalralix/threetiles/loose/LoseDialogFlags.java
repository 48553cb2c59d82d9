/*
 * provide always returns true and takes no input or state.
 */
package com.jalralix.threetiles.loose;

public final class LoseDialogFlags {
    public static boolean provide() {
        return true;
    }
}
