package com.jalralix.threetiles.notifications.tleStarted;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Lets Hilt's worker factory build TleStartedWorker with run-time Context and WorkerParameters.
 */
public abstract interface TleStartedWorker_AssistedFactory extends WorkerAssistedFactory<TleStartedWorker> {}
