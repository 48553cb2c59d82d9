/*
 * Stateless two-argument callback whose selector alone picks the method. The first argument is
 * always cast to SaverScope, and case 0 also requires the second to be a SaveableStateHolderImpl.
 */
package androidx.compose.runtime.saveable;

import app.fn.BinaryFunction;

public final class g_2 implements BinaryFunction {
    public final int b;

    public g_2(int i) {
        this.b = i;
    }

    @Override // app.fn.BinaryFunction
    public final Object invoke(Object first, Object second) {
        switch (this.b) {
            case 0:
                return SaveableStateHolderImpl.b((SaverScope) first, (SaveableStateHolderImpl) second);
            default:
                return SaverKt.a((SaverScope) first, second);
        }
    }
}
