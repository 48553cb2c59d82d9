/*
 * No-argument function that returns one of fourteen static Ql results for the stored target. The
 * index is final and set at construction, so each instance always yields the result of the same
 * getter, and one class serves many deferred lookups.
 */
package app.dispatch5;

import app.fn.NoArgFunction;

import com.inmobi.media.Ql;

public final class SettingsSupplier implements NoArgFunction {
    public final int caseIndex;

    public final Ql target;

    public SettingsSupplier(Ql target, int i) {
        this.caseIndex = i;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Indices 0 to 12 each map to their own method, in the order d, i, m, j, n, k, l, h, a, e,
        // c, f, g; any other value falls to Ql.b.
        switch (caseIndex) {
            case 0:
                return Ql.d(target);
            case 1:
                return Ql.i(target);
            case 2:
                return Ql.m(target);
            case 3:
                return Ql.j(target);
            case 4:
                return Ql.n(target);
            case 5:
                return Ql.k(target);
            case 6:
                return Ql.l(target);
            case 7:
                return Ql.h(target);
            case 8:
                return Ql.a(target);
            case 9:
                return Ql.e(target);
            case 10:
                return Ql.c(target);
            case 11:
                return Ql.f(target);
            case 12:
                return Ql.g(target);
            default:
                return Ql.b(target);
        }
    }
}
