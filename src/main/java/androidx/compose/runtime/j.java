/*
 * Adapts a stored call into the BinaryFunction form whose arguments are a Composer and a boxed
 * int. invoke unboxes the second argument before choosing a case, so a null Integer throws
 * NullPointerException. b selects the target method, and f, c and e are forwarded in the order
 * each case requires.
 */
package androidx.compose.runtime;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaNImpl;

import app.fn.BinaryFunction;

public final class j implements BinaryFunction {
    /**
     * Selects the case in invoke. The array constructor always sets it to 4.
     */
    public final int b;
    public final Object f;
    public final Object c;
    /**
     * An int forwarded unchanged to every case, alongside the unboxed call argument.
     */
    public final int e;

    /**
     * Parameter order differs from field order: first goes to f, second to c, value to e and kind
     * to b.
     */
    public j(Object first, Object second, int value, int kind) {
        this.b = kind;
        this.f = first;
        this.c = second;
        this.e = value;
    }

    @Override // app.fn.BinaryFunction
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        int intValue = ((Integer) second).intValue();
        switch (this.b) {
            case 0:
                return CompositionLocalKt.a((ProvidedValue) this.f, (BinaryFunction) this.c, this.e, composer, intValue);
            case 1:
                return CompositionLocalKt.c((ProvidedValue[]) this.f, (BinaryFunction) this.c, this.e, composer, intValue);
            case 2:
                return CompositionLocalKt.b((CompositionLocalContext) this.f, (BinaryFunction) this.c, this.e, composer, intValue);
            case 3:
                // Case 3 forwards c uncast, unlike cases 0 to 2, which require it to be a
                // BinaryFunction.
                return ComposableLambdaImpl.o((ComposableLambdaImpl) this.f, this.c, this.e, composer, intValue);
            case 4:
                // Case 4 alone passes the int before the second stored object, matching the
                // parameter order of ComposableLambdaNImpl.a.
                return ComposableLambdaNImpl.a((Object[]) this.f, this.e, (ComposableLambdaNImpl) this.c, composer, intValue);
            default:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.c0_2.a((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.c0_2) this.f, (BinaryFunction) this.c, this.e, composer, intValue);
        }
    }

    /**
     * Shortcut for case 4. new j(args, n, lambda) builds the same state as new j(args, lambda, n,
     * 4).
     */
    public j(Object[] args, int i, ComposableLambdaNImpl composableLambdaNImpl) {
        this.b = 4;
        this.f = args;
        this.e = i;
        this.c = composableLambdaNImpl;
    }
}
