/*
 * One-argument adapter that pairs a captured object with the call argument and forwards both to
 * one of eleven static methods chosen by b. Any b above 9, or below 0, reaches the default. Cases
 * 2 and the default pass the argument uncast, while the others cast it to the type their method
 * needs.
 */
package androidx.compose.runtime;

import androidx.collection.MutableScatterSet;

import app.fn.UnaryFunction;

public final class w_2 implements UnaryFunction {
    public final int b;
    public final Object c;

    public w_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // app.fn.UnaryFunction
    public final Object invoke(Object obj) {
        int i = this.b;
        Object target = this.c;
        switch (i) {
            case 0:
                return NestedContentMap.a((MovableContentStateReference) target, (NestedMovableContent) obj);
            case 1:
                return SnapshotStateKt__SnapshotFlowKt$snapshotFlow$1.b((MutableScatterSet) target, obj);
            case 2:
                return ComposerImpl.c(target, obj);
            case 3:
                return MovableContentState.a((MovableContentState) target, (MovableContentStateReference) obj);
            case 4:
                return Recomposer.a((ControlledComposition) target, obj);
            case 5:
                // The argument must be a Throwable, or null, which the cast lets through.
                return Recomposer.g((Recomposer) target, (Throwable) obj);
            // Cases 6 to 9 each pair a state holder with a boxed value of its own primitive kind.
            // For example, an Integer sent to case 6 fails the cast to Double.
            case 6:
                return SnapshotMutableDoubleStateImpl.a((SnapshotMutableDoubleStateImpl) target, (Double) obj);
            case 7:
                return SnapshotMutableFloatStateImpl.a((SnapshotMutableFloatStateImpl) target, (Float) obj);
            case 8:
                return SnapshotMutableIntStateImpl.a((SnapshotMutableIntStateImpl) target, (Integer) obj);
            case 9:
                return SnapshotMutableLongStateImpl.a((SnapshotMutableLongStateImpl) target, (Long) obj);
            default:
                return SnapshotMutableStateImpl.a((SnapshotMutableStateImpl) target, obj);
        }
    }
}
