/*
 * No-argument function that returns one of nineteen static lj_2 results for the stored target. The
 * final caseIndex chooses once, so each instance acts as a fixed getter that can be handed to code
 * expecting a NoArgFunction.
 */
package app.dispatch5;

import app.fn.NoArgFunction;

import com.inmobi.media.lj_2;

public final class StateSupplier implements NoArgFunction {
    public final int caseIndex;

    public final lj_2 target;

    public StateSupplier(lj_2 target, int i) {
        this.caseIndex = i;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Indices 0 and 1 map to a and b, 2 to 9 map to l through s, 10 to 17 map to c through j,
        // and any other value, including negatives, falls to k.
        switch (caseIndex) {
            case 0:
                return lj_2.a(target);
            case 1:
                return lj_2.b(target);
            case 2:
                return lj_2.l(target);
            case 3:
                return lj_2.m(target);
            case 4:
                return lj_2.n(target);
            case 5:
                return lj_2.o(target);
            case 6:
                return lj_2.p(target);
            case 7:
                return lj_2.q(target);
            case 8:
                return lj_2.r(target);
            case 9:
                return lj_2.s(target);
            case 10:
                return lj_2.c(target);
            case 11:
                return lj_2.d(target);
            case 12:
                return lj_2.e(target);
            case 13:
                return lj_2.f(target);
            case 14:
                return lj_2.g(target);
            case 15:
                return lj_2.h(target);
            case 16:
                return lj_2.i(target);
            case 17:
                return lj_2.j(target);
            default:
                return lj_2.k(target);
        }
    }
}
