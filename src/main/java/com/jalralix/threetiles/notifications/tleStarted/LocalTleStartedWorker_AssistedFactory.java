/*
 * Assisted factory type that builds a LocalTleStartedWorker from a Context and WorkerParameters.
 */
package com.jalralix.threetiles.notifications.tleStarted;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface LocalTleStartedWorker_AssistedFactory extends WorkerAssistedFactory<LocalTleStartedWorker> {
}
