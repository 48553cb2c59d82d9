package com.jalralix.threetiles.notifications.free_boosters_on_exit;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Hilt's worker factory uses this to build FreeBoostersOnExitWorker with run-time arguments.
 */
public interface FreeBoostersOnExitWorker_AssistedFactory extends WorkerAssistedFactory<FreeBoostersOnExitWorker> {
}
