package com.jalralix.threetiles.notifications.notStartPlaying;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Lets Hilt's worker factory build NotStartPlayingWorker with run-time Context and
 * WorkerParameters.
 */
public abstract interface NotStartPlayingWorker_AssistedFactory extends WorkerAssistedFactory<NotStartPlayingWorker> {}
