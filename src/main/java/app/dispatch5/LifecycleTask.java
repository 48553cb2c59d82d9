/*
 * Runnable that applies one static la_2 method to the stored target, chosen by caseIndex: 0 runs
 * la_2.c, 1 runs la_2.b, 2 runs la_2.a and any other index runs la_2.e.
 */
package app.dispatch5;

import com.inmobi.media.la_2;

public final class LifecycleTask implements Runnable {
    public final int caseIndex;

    public final la_2 target;

    public LifecycleTask(la_2 target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                la_2.c(target);
                return;
            case 1:
                la_2.b(target);
                return;
            case 2:
                la_2.a(target);
                return;
            default:
                la_2.e(target);
        }
    }
}
