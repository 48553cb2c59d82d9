/*
 * Static hooks over an entry object: both readers always return null and reportEvent does nothing,
 * so callers must handle the null results.
 */
package app.oblatec;

import androidx.annotation.Nullable;

import io.oblatec.internal.d.a0_2;
import io.oblatec.internal.d.t_2;

public final class OblatecStubLoader {

    @Nullable
    public static t_2 readMetadata(io.oblatec.internal.u.a_2.b_2 entry) {
        return null;
    }

    @Nullable
    public static byte[] readPayload(io.oblatec.internal.u.a_2.b_2 entry) {
        return null;
    }

    public static void reportEvent(io.oblatec.internal.u.a_2.b_2 entry, a0_2.b_2 event) {
    }

}
