package com.jalralix.threetiles.notifications.tutorNotFinished;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Lets Hilt's worker factory build TutorNotFinishedWorker with run-time Context and
 * WorkerParameters.
 */
public abstract interface TutorNotFinishedWorker_AssistedFactory extends WorkerAssistedFactory<TutorNotFinishedWorker> {}
