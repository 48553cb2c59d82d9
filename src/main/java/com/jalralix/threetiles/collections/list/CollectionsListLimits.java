/*
 * Holds one public constant, VALUE, equal to zero.
 */
package com.jalralix.threetiles.collections.list;

public final class CollectionsListLimits {

    public static final int VALUE = 0;
}
