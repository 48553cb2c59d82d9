/*
 * Unary function that passes its argument through an overloaded static mh_2.a with the stored
 * manager, using caseIndex to pick the overload by casting the argument.
 */
package app.dispatch5;

import app.fn.UnaryFunction;

import com.inmobi.media.Zg;
import com.inmobi.media.hh_2;
import com.inmobi.media.mh_2;

public final class ResultMapper implements UnaryFunction {
    public final int caseIndex;

    public final mh_2 manager;

    public ResultMapper(mh_2 manager, int i) {
        this.caseIndex = i;
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (caseIndex) {
            case 0:
                // Index 0 expects an hh_2 and all others a Zg; an argument of any other type
                // throws ClassCastException.
                return mh_2.a(manager, (hh_2) obj);
            default:
                return mh_2.a(manager, (Zg) obj);
        }
    }
}
