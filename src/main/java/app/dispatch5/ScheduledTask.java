/*
 * Runnable that runs one static na_2 method on the stored manager: caseIndex 0 runs na_2.a, 1 runs
 * na_2.b, and any other index runs na_2.c.
 */
package app.dispatch5;

import com.inmobi.media.na_2;

public final class ScheduledTask implements Runnable {
    public final int caseIndex;

    public final na_2 manager;

    public ScheduledTask(na_2 manager, int i) {
        this.caseIndex = i;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                na_2.a(manager);
                return;
            case 1:
                na_2.b(manager);
                return;
            default:
                na_2.c(manager);
        }
    }
}
