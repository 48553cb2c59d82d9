package com.jalralix.threetiles.notifications.tleNotStartedLevel;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Lets Hilt's worker factory build TleNotStartedLevelWorker with run-time Context and
 * WorkerParameters.
 */
public abstract interface TleNotStartedLevelWorker_AssistedFactory extends WorkerAssistedFactory<TleNotStartedLevelWorker> {}
