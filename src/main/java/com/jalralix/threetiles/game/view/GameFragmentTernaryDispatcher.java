/*
 * Packs several unrelated three-argument callbacks into one class, choosing by dispatchId how to
 * cast target and which arguments to use.
 */
package com.jalralix.threetiles.game.view;

import com.jalralix.threetiles.menu.view.MenuFragment;
import com.jalralix.threetiles.wheel.robbery.RobberyWheelTripleAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import q60.m_2;

import app.refill.RefillAction;

// Three-argument callback whose behaviour depends on dispatchId; target is the captured receiver.
public final class GameFragmentTernaryDispatcher implements Function3 {

    public final int dispatchId;
    public final Object target;


    public GameFragmentTernaryDispatcher(Object target, int dispatchId) {
        this.dispatchId = dispatchId;
        this.target = target;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // Each case casts target to the type it expects, so a target of the wrong type throws
        // ClassCastException.
        switch (dispatchId) {
            // Uses only p2; p1 and p3 are ignored.
            case 4:
                return new RobberyWheelTripleAction(2, (kotlinx.coroutines.sync.Mutex) target, p2);
            case 0:
                return GameFragment.onRefill((GameFragment) target, (RefillAction) p1, (Integer) p2, (Integer) p3);
            case 1:
                return MenuFragment.onStarRefilled((MenuFragment) target, (RefillAction) p1, (Integer) p2, (Integer) p3);
            // Uses p1 and p3, ignoring p2.
            case 3:
                return new h60.c((h60.d) target, (m_2) p1, p3);
            // Taken by any id above 4 or below 0, e.g. 5; it ignores all three arguments and just
            // releases target.
            default:
                ((r60.e) target).release();
                return Unit.INSTANCE;
            // Forwards only p1 to the wrapped one-argument function and discards its return value.
            case 2:
                ((Function1) target).invoke(p1);
                return Unit.INSTANCE;
        }
    }
}
