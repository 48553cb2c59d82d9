package org.apache.commons.lang3.builder;

import java.io.Serializable;

// Serializable supplier over an int array; b selects which computation runs.
public final class o_2
implements DiffBuilder.SerializableSupplier,
Serializable {
    public final int[] c;
    public final int b;

    @Override
    public final Object get() {
        // Kind 0 runs DiffBuilder.y; every other kind runs DiffBuilder.d. The array is held as
        // passed.
        switch (this.b) {
            case 0: {
                return DiffBuilder.y(this.c);
            }
        }
        return DiffBuilder.d(this.c);
    }

    public o_2(int[] values, int kind) {
        this.b = kind;
        this.c = values;
    }
}
