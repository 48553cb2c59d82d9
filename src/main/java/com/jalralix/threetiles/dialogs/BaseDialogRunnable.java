/*
 * Runs one of three actions on the held target, chosen by type: 0 finishes a BaseDialogFragment
 * action, 1 unlocks a CompositeLock, and any other type clears a NotificationIconManager's
 * isDownloading flag.
 */
package com.jalralix.threetiles.dialogs;

import com.jalralix.threetiles.dialogs.wait.CompositeLock;
import localnotification.NotificationIconManager;
import rxjava.Action;

public final class BaseDialogRunnable implements Action {

    public final int type;

    /**
     * Stored untyped and cast in each branch, so its class must match the type or run throws
     * ClassCastException.
     */
    public final Object target;

    public BaseDialogRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                BaseDialogFragment.onActionFinished((BaseDialogFragment) this.target);
                return;
            case 1:
                ((CompositeLock) this.target).unlock();
                return;
            default:
                ((NotificationIconManager) this.target).isDownloading.set(false);
                return;
        }
    }
}
