package com.jalralix.threetiles.notifications.nextSeasonClose;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Lets Hilt's worker factory build NextSeasonCloseWorker with run-time Context and
 * WorkerParameters.
 */
public abstract interface NextSeasonCloseWorker_AssistedFactory extends WorkerAssistedFactory<NextSeasonCloseWorker> {}
