package com.jalralix.threetiles.notifications.tleLevelUnlocked;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Hilt's worker factory uses this to build TleLevelUnlockedWorker with run-time arguments.
 */
public interface TleLevelUnlockedWorker_AssistedFactory extends WorkerAssistedFactory<TleLevelUnlockedWorker> {
}
