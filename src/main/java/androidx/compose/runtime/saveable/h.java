/*
 * Stateless one-argument callback. Selector 0 sends the argument, cast to Map, to
 * SaveableStateHolderImpl.a, and any other selector passes it uncast to SaverKt.b.
 */
package androidx.compose.runtime.saveable;

import java.util.Map;

import app.fn.UnaryFunction;

public final class h implements UnaryFunction {
    public final int b;

    public h(int i) {
        this.b = i;
    }

    @Override // app.fn.UnaryFunction
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return SaveableStateHolderImpl.a((Map) obj);
            default:
                return SaverKt.b(obj);
        }
    }
}
