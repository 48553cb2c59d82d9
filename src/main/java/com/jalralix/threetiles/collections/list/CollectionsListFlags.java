/*
 * provide() takes no input and always returns true.
 */
package com.jalralix.threetiles.collections.list;

public final class CollectionsListFlags {
    public static boolean provide() {
        return true;
    }
}
