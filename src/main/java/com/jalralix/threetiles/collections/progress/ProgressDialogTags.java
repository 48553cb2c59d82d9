/*
 * Holds one public static int constant, value, which is set to zero.
 */
package com.jalralix.threetiles.collections.progress;

public final class ProgressDialogTags {

    public static final int value = 0;
}
