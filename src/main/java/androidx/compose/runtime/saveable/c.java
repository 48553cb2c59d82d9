/*
 * Defers a no-argument call on a captured holder. Selector 0 routes to SaveableHolder.a, and any
 * other value routes to SaveableStateRegistryWrapper.a, with the target cast at invoke time.
 */
package androidx.compose.runtime.saveable;

import app.fn.NoArgFunction;

public final class c implements NoArgFunction {
    public final int b;
    public final Object c;

    public c(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // app.fn.NoArgFunction
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SaveableHolder.a((SaveableHolder) this.c);
            default:
                return SaveableStateRegistryWrapper.a((SaveableStateRegistryWrapper) this.c);
        }
    }
}
