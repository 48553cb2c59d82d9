/*
 * Runnable that defers an L0.a call carrying the owner, a time value, a flag and a Th config;
 * caseIndex decides whether the stored callback is passed as an Activity (0) or a View (any other
 * value).
 */
package app.dispatch5;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.L0;
import com.inmobi.media.Th;

public final class KeyDispatchTask implements Runnable {
    public final int caseIndex;

    public final L0 owner;
    public final KeyEvent.Callback callback;
    public final long timeMillis;
    public final boolean flag;
    public final Th config;

    public KeyDispatchTask(L0 owner, KeyEvent.Callback callback, long timeMillis, boolean flag, Th config, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.callback = callback;
        this.timeMillis = timeMillis;
        this.flag = flag;
        this.config = config;
    }

    @Override
    public final void run() {
        // The cast is not checked at construction, so a callback of the wrong kind for its index
        // fails with ClassCastException only when run.
        if (caseIndex == 0) {
            L0.a(this.owner, (Activity) this.callback, this.timeMillis, this.flag, this.config);
        } else {
            L0.a(this.owner, (View) this.callback, this.timeMillis, this.flag, this.config);
        }
    }
}
