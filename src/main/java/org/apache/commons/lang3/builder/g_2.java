package org.apache.commons.lang3.builder;

import java.io.Serializable;

// Serializable supplier over a byte array; b selects which computation runs.
public final class g_2 implements DiffBuilder.SerializableSupplier, Serializable {
    public final int b;
    public final byte[] c;

    /**
     * Kind 0 runs DiffBuilder.q; every other kind runs DiffBuilder.e. The array is held as passed.
     */
    @Override
    public final Object get() {
        switch (this.b) {
            case 0:
                return DiffBuilder.q(this.c);
        }
        return DiffBuilder.e(this.c);
    }

    public g_2(byte[] bytes, int kind) {
        this.b = kind;
        this.c = bytes;
    }
}
