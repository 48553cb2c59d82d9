/*
 * Orders Invalidation objects by delegating to ComposerKt.c. Both arguments are cast, so sorting
 * anything else throws ClassCastException.
 */
package androidx.compose.runtime;

import java.util.Comparator;

public final class i_2 implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ComposerKt.c((Invalidation) first, (Invalidation) second);
    }
}
