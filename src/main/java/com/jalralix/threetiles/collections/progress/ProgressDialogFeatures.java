/*
 * provide() takes nothing, reads no state and returns true on every call.
 */
package com.jalralix.threetiles.collections.progress;

public final class ProgressDialogFeatures {

    public static boolean provide() {
        return true;
    }
}
