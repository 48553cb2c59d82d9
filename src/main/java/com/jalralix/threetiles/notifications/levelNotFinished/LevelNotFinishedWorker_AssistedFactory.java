package com.jalralix.threetiles.notifications.levelNotFinished;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Lets Hilt's worker factory build LevelNotFinishedWorker with run-time Context and
 * WorkerParameters.
 */
public abstract interface LevelNotFinishedWorker_AssistedFactory extends WorkerAssistedFactory<LevelNotFinishedWorker> {}
