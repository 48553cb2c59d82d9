package com.jalralix.threetiles.notifications.tleUnfinishedLevel;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Lets Hilt's worker factory build TleUnfinishedLevelWorker with run-time Context and
 * WorkerParameters.
 */
public abstract interface TleUnfinishedLevelWorker_AssistedFactory extends WorkerAssistedFactory<TleUnfinishedLevelWorker> {}
