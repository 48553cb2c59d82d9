package com.jalralix.threetiles.dialogs;

public final class BaseDialogModule {

    /**
     * Always returns true, and nothing can change the result.
     */
    public static boolean provide() {
        return true;
    }

}
