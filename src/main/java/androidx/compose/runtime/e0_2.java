/*
 * Turns a captured UnaryFunction into a two-argument callback for Updater. Selector 0 calls
 * Updater.a and anything else calls Updater.b. The second argument is cast to Unit before the
 * call, so any other type throws ClassCastException.
 */
package androidx.compose.runtime;

import app.core.Unit;

import app.fn.BinaryFunction;
import app.fn.UnaryFunction;

public final class e0_2 implements BinaryFunction {
    public final int b;
    public final UnaryFunction c;

    public e0_2(UnaryFunction unaryFunction, int i) {
        this.b = i;
        this.c = unaryFunction;
    }

    @Override // app.fn.BinaryFunction
    public final Object invoke(Object first, Object second) {
        switch (this.b) {
            case 0:
                return Updater.a(this.c, first, (Unit) second);
            default:
                return Updater.b(this.c, first, (Unit) second);
        }
    }
}
