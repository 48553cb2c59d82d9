/*
 * Three-argument callback that switches on index over unrelated jobs, using the two objects
 * captured at construction. Index 0 passes a flight info, a wheel item view and the three call
 * arguments to RobberyWheelDialog.updateTrayCount. Index 1 hands second to the captured function
 * through callUndeliveredElement. Index 2 unlocks a captured MutexImpl with second as the owner.
 * Any other index takes the owner from a captured continuation and unlocks the mutex with it.
 */
package com.jalralix.threetiles.wheel.robbery;

import com.jalralix.threetiles.wheel.WheelItemView;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.internal.OnUndeliveredElementKt;
import kotlinx.coroutines.sync.MutexImpl;

public final class RobberyWheelTripleAction implements Function3 {

    public final int index;
    public final Object first;
    public final Object second;

    /**
     * first and second have no fixed types; each case casts them, so the pair must match the index
     * or ClassCastException follows.
     */
    public RobberyWheelTripleAction(int i11, Object obj, Object obj2) {
        this.index = i11;
        this.first = obj;
        this.second = obj2;
    }

    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int index = this.index;
        Object obj4 = this.second;
        Object obj5 = this.first;
        switch (index) {
            case 0:
                return RobberyWheelDialog.updateTrayCount((FlightAnimationInfo) obj5, (WheelItemView) obj4, (Integer) obj, (Integer) obj2, (Boolean) obj3);
            case 1:
                Function1 unaryFunction = (Function1) obj5;
                Throwable th2 = (Throwable) obj;
                CoroutineContext coroutineContext = (CoroutineContext) obj3;
                AtomicLongFieldUpdater atomicLongFieldUpdater = h60.d.f_3;
                // The third call argument, the coroutine context, is handed on together with the
                // element held in second.
                OnUndeliveredElementKt.callUndeliveredElement(unaryFunction, obj4, coroutineContext);
                return Unit.INSTANCE;
            case 2:
                MutexImpl mutex = (MutexImpl) obj5;
                Throwable th3 = (Throwable) obj;
                CoroutineContext coroutineContext2 = (CoroutineContext) obj3;
                AtomicReferenceFieldUpdater ownerUpdater = MutexImpl.k;
                // second is the owner given to unlock.
                mutex.unlock(obj4);
                return Unit.INSTANCE;
            default:
                MutexImpl mutex2 = (MutexImpl) obj5;
                MutexImpl.CancellableContinuationWithOwner continuation = (MutexImpl.CancellableContinuationWithOwner) obj4;
                Throwable th4 = (Throwable) obj;
                Unit unit = (Unit) obj2;
                CoroutineContext coroutineContext3 = (CoroutineContext) obj3;
                // Both steps use continuation.owner, so the value written and the owner passed to
                // unlock are the same object.
                MutexImpl.k.set(mutex2, continuation.owner);
                mutex2.unlock(continuation.owner);
                return Unit.INSTANCE;
        }
    }
}
