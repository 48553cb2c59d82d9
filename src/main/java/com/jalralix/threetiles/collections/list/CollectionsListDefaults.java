/*
 * Holds a single public constant, VALUE, set to zero.
 */
package com.jalralix.threetiles.collections.list;

public final class CollectionsListDefaults {

    public static final int VALUE = 0;
}
