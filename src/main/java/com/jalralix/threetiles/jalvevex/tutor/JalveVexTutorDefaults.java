package com.jalralix.threetiles.jalvevex.tutor;

public final class JalveVexTutorDefaults {

    /**
     * Constant zero, the same as JalveVexTutorLimits.VALUE.
     */
    public static final int VALUE = 0;
}
