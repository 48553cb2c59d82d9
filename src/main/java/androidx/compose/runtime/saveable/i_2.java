/*
 * Stateless factory that returns the result of one of two no-argument static calls. b of 0 picks
 * SaveableStateHolderKt.a, and any other value picks SaveableStateRegistryKt.a.
 */
package androidx.compose.runtime.saveable;

import app.fn.NoArgFunction;

public final class i_2 implements NoArgFunction {
    public final int b;

    public i_2(int i) {
        this.b = i;
    }

    @Override // app.fn.NoArgFunction
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SaveableStateHolderKt.a();
            default:
                return SaveableStateRegistryKt.a();
        }
    }
}
