/*
 * One-argument adapter. Case 0 passes the argument with the captured SaveableStateHolderImpl. The
 * default passes a UnaryFunction target and the argument cast to List to MapSaverKt.b, so non-list
 * input throws ClassCastException there.
 */
package androidx.compose.runtime.saveable;

import java.util.List;

import app.fn.UnaryFunction;

public final class d implements UnaryFunction {
    public final int b;
    public final Object c;

    public d(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // app.fn.UnaryFunction
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return SaveableStateHolderImpl.d((SaveableStateHolderImpl) this.c, obj);
            default:
                return MapSaverKt.b((UnaryFunction) this.c, (List) obj);
        }
    }
}
