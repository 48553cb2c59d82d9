package com.jalralix.threetiles.notifications.tleAlmostEnded;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Hilt's worker factory uses this to build TleAlmostEndedWorker with run-time arguments.
 */
public interface TleAlmostEndedWorker_AssistedFactory extends WorkerAssistedFactory<TleAlmostEndedWorker> {
}
