/*
 * No-argument function that returns the result of a static U call on the stored target: caseIndex
 * 0 yields U.c(target), and any other index yields U.b(target).
 */
package app.dispatch5;

import app.fn.NoArgFunction;

import com.inmobi.media.U;

public final class ComponentSupplier implements NoArgFunction {
    public final int caseIndex;

    public final U target;

    public ComponentSupplier(U target, int i) {
        this.caseIndex = i;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                return U.c(target);
            default:
                return U.b(target);
        }
    }
}
