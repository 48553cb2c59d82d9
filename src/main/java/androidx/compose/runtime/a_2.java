/*
 * Supplies one of two values on demand and captures nothing but the selector. A selector of 0
 * picks the frame-clock factory, and any other value picks the second.
 */
package androidx.compose.runtime;

import app.fn.NoArgFunction;

public final class a_2 implements NoArgFunction {
    public final int b;

    public a_2(int i) {
        this.b = i;
    }

    @Override // app.fn.NoArgFunction
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return ActualAndroid_androidKt__MonotonicFrameClock_androidKt.a();
            default:
                return ComputedProvidableCompositionLocal.a();
        }
    }
}
