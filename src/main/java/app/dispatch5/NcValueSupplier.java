/*
 * No-argument function returning one of five static Nc results for the stored target. caseIndex
 * maps 0 to c, 1 to e, 2 to b, 3 to a, and every other value, including negatives, to d.
 */
package app.dispatch5;

import app.fn.NoArgFunction;

import com.inmobi.media.Nc;

public final class NcValueSupplier implements NoArgFunction {
    public final int caseIndex;

    public final Nc target;

    public NcValueSupplier(Nc target, int i) {
        this.caseIndex = i;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                return Nc.c(target);
            case 1:
                return Nc.e(target);
            case 2:
                return Nc.b(target);
            case 3:
                return Nc.a(target);
            default:
                return Nc.d(target);
        }
    }
}
