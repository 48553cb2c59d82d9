package com.jalralix.threetiles.notifications.tleStarted;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Hilt's worker factory uses this to build LocalTleStartedWorker with run-time arguments.
 */
public interface LocalTleStartedWorker_AssistedFactory extends WorkerAssistedFactory<LocalTleStartedWorker> {
}
