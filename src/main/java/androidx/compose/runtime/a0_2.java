/*
 * Adapts one of three two-argument callbacks to BinaryFunction, with the captured object fixed at
 * construction. The case number chooses which static method receives that object together with
 * both call arguments.
 */
package androidx.compose.runtime;

import androidx.compose.runtime.snapshots.Snapshot;

import app.channels.Channel;

import app.fn.BinaryFunction;

import java.util.Set;

public final class a0_2 implements BinaryFunction {
    public final int b;
    public final Object c;

    public a0_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // app.fn.BinaryFunction
    public final Object invoke(Object first, Object second) {
        int i = this.b;
        Object target = this.c;
        switch (i) {
            // Cases 0 and 1 take the arguments as a Set then a Snapshot. The default takes an
            // Integer then any object.
            case 0:
                return Recomposer$recompositionRunner$2.a((Recomposer) target, (Set) first, (Snapshot) second);
            case 1:
                return SnapshotStateKt__SnapshotFlowKt$snapshotFlow$1.a((Channel) target, (Set) first, (Snapshot) second);
            default:
                return ComposerKt.a((RememberManager) target, (Integer) first, second);
        }
    }
}
