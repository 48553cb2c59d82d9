/*
 * Holds ANIMATION_DURATION, a compile-time int constant of 0 inlined by callers.
 */
package com.jalralix.threetiles.dialogs;

public final class BaseDialogConstantsA {

    public static final int ANIMATION_DURATION = 0;
}
