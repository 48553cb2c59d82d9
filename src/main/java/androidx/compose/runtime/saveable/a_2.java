/*
 * Binds a captured object to one of three save callbacks, with the first argument always cast to
 * SaverScope. Cases 0 and 1 treat the target as a BinaryFunction for list and map saving. The
 * default treats it as a Saver and casts the second argument to MutableState.
 */
package androidx.compose.runtime.saveable;

import androidx.compose.runtime.MutableState;

import app.fn.BinaryFunction;

public final class a_2 implements BinaryFunction {
    public final int b;
    public final Object c;

    public a_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // app.fn.BinaryFunction
    public final Object invoke(Object first, Object second) {
        int i = this.b;
        Object target = this.c;
        switch (i) {
            case 0:
                return ListSaverKt.a((BinaryFunction) target, (SaverScope) first, second);
            case 1:
                return MapSaverKt.a((BinaryFunction) target, (SaverScope) first, second);
            default:
                return RememberSaveableKt.a((Saver) target, (SaverScope) first, (MutableState) second);
        }
    }
}
