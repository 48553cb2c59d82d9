/*
 * Assisted factory type that Hilt's WorkManager support uses to build a TutorNotFinishedWorker
 * from runtime arguments.
 */
package com.jalralix.threetiles.notifications.tutorNotFinished;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public abstract interface TutorNotFinishedWorker_AssistedFactory extends WorkerAssistedFactory<TutorNotFinishedWorker> {}
