/*
 * Holds one public constant, VALUE, set to zero.
 */
package com.jalralix.threetiles.jalvevex.tutor;

public final class JalveVexTutorLimits {

    public static final int VALUE = 0;
}
